package com.utils.networkRequest2;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 注意参数若有中文等特殊需要转码的单独处理
 * 查询参数拼在URL中
 * retrofit 默认是对参数进行URL编码的，也就是对参数进行转码,如果想阻止Retrofit 对我们的参数进行编码，我们需要
 * 添加注解@QueryMap(encoded = true)，加上该注解后，我们的请求就不会被编码了。、
 * 参数名称最好用英文
 */
public interface HttpService {
    // @Query 在作用上比较@Field方法具有相似的功能 只不过@Query用在Get请求中，而@Field用在Post中

    //获取banner图地址
    @GET("index.php?controller=theapi&action=bannerlist")
    Observable<ResponseBody> retrofitTest(@QueryMap Map<String, Integer> options);

    //获取模板列表
    @GET("index.php?controller=viewapi&action=videolist")
    Observable<ResponseBody> templateListDataGet(@QueryMap Map<String, Integer> options);

    //获取首页分类列表
    @GET("index.php?controller=theapi&action=category")
    Observable<ResponseBody> gettitleForMap(@QueryMap Map<String, Integer> options);

    //请求热点词组数据
    @GET("index.php?controller=theapi&action=hotKeyword")
    Observable<ResponseBody> hotKeywords(@QueryMap Map<String, Integer> options);

    //请求商品列表的数据
    @GET("index.php?controller=theapi&action=goods_list")
    Observable<ResponseBody> getGoodList(@QueryMap(encoded = true) Map<String, Integer> options);

    //添加购物车
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=shoppingCart")
    Observable<ResponseBody> addCar(@FieldMap Map<String, Integer> options);

    //获取购物车商品列表
    @GET("index.php?controller=theapi&action=shoppingCart")
    Observable<ResponseBody> getCar(@QueryMap Map<String, Integer> options);

    //删除购物车商品
    @DELETE("index.php?controller=theapi&action=shoppingCart")
    Observable<ResponseBody> delCar(@QueryMap(encoded = true) Map<String, Integer> options);

    //获取帐号下收藏的商品列表
    @GET("index.php?controller=theapi&action=favorite")
    Observable<ResponseBody> getFavorite(@QueryMap Map<String, Integer> options);

    //删除收藏的商品
    @DELETE("index.php?controller=theapi&action=favorite")
    Observable<ResponseBody> delFavorite(@QueryMap(encoded = true) Map<String, Integer> options);

    //获取足迹列表
    @GET("index.php?controller=theapi&action=goodsVisitLog")
    Observable<ResponseBody> footPrint(@QueryMap Map<String, Integer> options);

    //商品收藏(加入心愿单)
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=favorite")
    Observable<ResponseBody> favorite(@Field("gid") String gid);

    //商品详情
    @GET("index.php?controller=theapi&action=goods")
    Observable<ResponseBody> goodsDetails(@QueryMap Map<String, Integer> options);

    //订单确认与支付界面
    @GET("index.php?controller=theapi&action=cart2")
    Observable<ResponseBody> ConfirmationOfOrders(@QueryMap Map<String, Integer> options);

    //创建订单界面
    @GET("index.php?controller=theapi&action=cart3")
    Observable<ResponseBody> CreateOrder(@QueryMap Map<String, Integer> options);

    //app唤醒支付界面
    @GET("index.php?controller=theapi&action=doPay")
    Observable<ResponseBody> AwakeningPayment(@QueryMap Map<String, Integer> options);

    //运费计算
    @GET("index.php?controller=theapi&action=getFreight")
    Observable<ResponseBody> Freight(@QueryMap Map<String, Integer> options);

    //登录
    @GET("index.php?controller=theapi&action=member")
    Observable<ResponseBody> Login(@QueryMap Map<String, Integer> options);

    //修改用户信息(昵称)
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=member")
    Observable<ResponseBody> UpdateUserInfo(@FieldMap Map<String, Integer> options);

    //地区列表
    @GET("index.php?controller=theapi&action=area")
    Observable<ResponseBody> AreaList(@QueryMap Map<String, Integer> options);

    //收获地址Add
    @FormUrlEncoded
    @POST("index.php?controller=theapi&action=address")
    Observable<ResponseBody> HarvestAddressAdd(@FieldMap Map<String, Integer> options);

    //收获地址All
    @GET("index.php?controller=theapi&action=address")
    Observable<ResponseBody> HarvestAddressAll(@QueryMap Map<String, Integer> options);

    //收获地址Delete
    @DELETE("index.php?controller=theapi&action=address")
    Observable<ResponseBody> HarvestAddressDelete(@QueryMap Map<String, Integer> options);

    //获取订单列表   我的
    @GET("index.php?controller=theapi&action=order")
    Observable<ResponseBody> OrderList(@QueryMap Map<String, Integer> options);

    //商城推广佣金
    @GET("index.php?controller=theapi&action=order")
    Observable<ResponseBody> TuiGuangCommissionOrderList(@QueryMap Map<String, Integer> options);

    //商城推荐佣金
    @GET("index.php?controller=theapi&action=order")
    Observable<ResponseBody> TuiJianCommissionOrderList(@QueryMap Map<String, Integer> options);

    //商城自购佣金
    @GET("index.php?controller=theapi&action=order")
    Observable<ResponseBody> ZiGouCommissionOrderList(@QueryMap Map<String, Integer> options);


    /**
     * 注册
     */
    @POST("BusinessRegister")
    Observable<ResponseBody> qtyc_regSubmit(@Body Map<String, Object> options);

    /**
     * 获取注册验证码
     */
    @POST("BusinessRegisterPhoneCode")
    Observable<ResponseBody> qtyc_regGetPhoneCode(@Body Map<String, String> options);

    /**
     * 核对注册验证码
     */
    @POST("BusinessRegisterCode")
    Observable<ResponseBody> qtyc_regCheckPhoneCode(@Body Map<String, String> options);

    /**
     * 查询主营业务列表
     */
    @POST("QryMoldBs")
    Observable<ResponseBody> qtyc_regZhuyingyewuListGet(@Body Map<String, String> options);

    /**
     * 用户登录
     */
    @POST("BusinessLogin")
    Observable<ResponseBody> qtyc_login(@Body Map<String, String> options);

    /**
     * 忘记密码
     */
    @POST("BusinessForgetPassword")
    Observable<ResponseBody> qtyc_forgetpwd(@Body Map<String, String> options);

    /**
     * 轮播图
     */
    @POST("QryBusinessBannerListBs")
    Observable<ResponseBody> qtyc_homeBanner(@Body Map<String, String> options);

    /**
     * 档口首页
     */
    @POST("BusinessHomeBs")
    Observable<ResponseBody> qtyc_BusinessHomeBs(@Body Map<String, String> options);

    /**
     * 资金信息
     */
    @POST("QryBusinessMoneyBs")
    Observable<ResponseBody> qtyc_getBusinessMoney(@Body Map<String, String> options);

    /**
     * 查询档口信息
     */
    @POST("QryBusinessMsgBs")
    Observable<ResponseBody> qtyc_getMaketDetail(@Body Map<String, String> options);

    /**
     * 修改档口信息
     */
    @POST("ModBusinessMsgBs")
    Observable<ResponseBody> qtyc_updateMaketDetail(@Body Map<String, String> options);

    /**
     * 档口主营业务选择列表
     */
    @POST("QryBusinessItemListBs")
    Observable<ResponseBody> qtyc_newOneTaocancardProjectChooseList(@Body Map<String, String> options);

    /**
     * 添加项目
     */
    @POST("AddItem")
    Observable<ResponseBody> qtyc_newOneProject(@Body Map<String, String> options);

    /**
     * 项目管理- 模具列表
     */
    @POST("QryItemMoldList")
    Observable<ResponseBody> qtyc_projectManageListGet(@Body Map<String, String> options);

    /**
     * 项目管理- 项目列表
     */
    @POST("QryItemList")
    Observable<ResponseBody> qtyc_projectManageDetailsListGet(@Body Map<String, String> options);

    /**
     * 项目-查询关联配件列表
     */
    @POST("QryItem")
    Observable<ResponseBody> qtyc_projectRelationPartsListGet(@Body Map<String, String> options);

    /**
     * 项目-修改项目
     */
    @POST("ModItemBs")
    Observable<ResponseBody> qtyc_projectUpdate(@Body Map<String, String> options);

    /**
     * 项目下架
     */
    @POST("ChangeStateItem")
    Observable<ResponseBody> qtyc_projectXiajia(@Body Map<String, String> options);


    /**
     * 配件列表获取
     */
    @POST("QryPartsList")
    Observable<ResponseBody> qtyc_partsListGet(@Body Map<String, Object> options);

    /**
     * 添加采购计划
     */
    @POST("AddProcurement")
    Observable<ResponseBody> qtyc_newOnePurchasePlan(@Body Map<String, Object> options);

    /**
     * 添加零件
     */
    @POST("AddParts")
    Observable<ResponseBody> qtyc_newOneParts(@Body Map<String, Object> options);

    /**
     * 零件修改
     */
    @POST("ModParts")
    Observable<ResponseBody> qtyc_updateOneParts(@Body Map<String, Object> options);

    /**
     * 采购计划列表
     */
    @POST("QryProcurementList")
    Observable<ResponseBody> qtyc_purchasePlanList(@Body Map<String, Object> options);

    /**
     * 采购计划详情
     */
    @POST("QryProcurement")
    Observable<ResponseBody> qtyc_purchasePlanDetails(@Body Map<String, Object> options);

    /**
     * 采购计划---保存
     */
    @POST("SaveProcurement")
    Observable<ResponseBody> qtyc_purchasePlanDetailsRuku(@Body Map<String, Object> options);

    /**
     * 采购计划---修改
     */
    @POST("UpdateProcurement")
    Observable<ResponseBody> qtyc_purchasePlanDetailsUpdate(@Body Map<String, Object> options);

    /**
     * 出库记录列表
     */
    @POST("QryStockRemovalList")
    Observable<ResponseBody> qtyc_chukuRecordList(@Body Map<String, Object> options);

    /**
     * 出库记录详情
     */
    @POST("QryStockRemoval")
    Observable<ResponseBody> qtyc_chukuRecordDetails(@Body Map<String, Object> options);

    /**
     * 提货  添加出库订单---转货车
     */
    @POST("AddStockRemoval")
    Observable<ResponseBody> qtyc_partsTiaohuo(@Body Map<String, Object> options);

    /**
     * 退货  添加出库订单---退货
     */
    @POST("AddStockRemoval")
    Observable<ResponseBody> qtyc_partsTuihuo(@Body Map<String, Object> options);

    /**
     * 入库记录列表
     */
    @POST("QryEnteringWarehouseList")
    Observable<ResponseBody> qtyc_rukuRecordList(@Body Map<String, Object> options);

    /**
     * 入库记录详情
     */
    @POST("QryEnteringWarehouse")
    Observable<ResponseBody> qtyc_rukuRecordDetails(@Body Map<String, Object> options);

    /**
     * 添加入库订单（购买出去）
     */
    @POST("AddEnteringWarehouse")
    Observable<ResponseBody> qtyc_partsRuku(@Body Map<String, Object> options);

    /**
     * 银行卡列表
     */
    @POST("QryBankListBs")
    Observable<ResponseBody> qtyc_getBankList(@Body Map<String, String> options);

    /**
     * 添加银行卡
     */
    @POST("AddBank")
    Observable<ResponseBody> qtyc_AddBank(@Body Map<String, String> options);


    /**
     * 模版列表
     */
    @POST("QryVideoBs")
    Observable<ResponseBody> qtyc_QryVideoBs(@Body Map<String, String> options);
    /**
     * 查询项目绑定视频
     */
    @POST("QryItemVideoBs")
    Observable<ResponseBody> qtyc_QryItemVideoBs(@Body Map<String, String> options);
    /**
     * 项目绑定视频
     */
    @POST("AddItemVideoBs")
    Observable<ResponseBody> qtyc_AddItemVideoBs(@Body Map<String, String> options);
    /**
     * 添加模版（主播、填词、拍摄、辅助）
     */
    @POST("AddVideoBs")
    Observable<ResponseBody> qtyc_AddVideoBs(@Body Map<String, String> options);
    /**
     * 删除项目绑定模版
     */
    @POST("DelItemVideoBs")
    Observable<ResponseBody> qtyc_DelItemVideoBs(@Body Map<String, String> options);
    /**
     * 删除模板（主播、填词、拍摄、辅助）
     */
    @POST("DelVideoBs")
    Observable<ResponseBody> qtyc_DelVideoBs(@Body Map<String, String> options);
    /**
     * 二维码  销售人员
     */
    @POST("BusinessCardSellBs")
    Observable<ResponseBody> qtyc_BusinessCardSellBs(@Body Map<String, String> options);
    /**
     * 已授权销售人员
     */
    @POST("QryApplyPageBs")
    Observable<ResponseBody> qtyc_QryApplyPageBs(@Body Map<String, String> options);
    /**
     * 授权销售人员审核
     */
    @POST("BusinessAudit")
    Observable<ResponseBody> qtyc_BusinessAudit(@Body Map<String, String> options);
    /**
     * 审核项目列表
     */
    @POST("QryAuditItemList")
    Observable<ResponseBody> qtyc_QryAuditItemList(@Body Map<String, String> options);
    /**
     * 未审核列表/申请表列表
     */
    @POST("QryAuditMsgBs")
    Observable<ResponseBody> qtyc_QryAuditMsgBs(@Body Map<String, String> options);
    /**
     * 已审核列表
     */
    @POST("QryAuditTrueListBs")
    Observable<ResponseBody> qtyc_QryAuditTrueListBs(@Body Map<String, String> options);

    /**
     * 销售员档口名称
     */
    @POST("QryBusinessSalesBs")
    Observable<ResponseBody> qtyc_QryBusinessSalesBs(@Body Map<String, String> options);
    /**
     * 查询申请列表
     */
    @POST("QryBusinessSalesListBs")
    Observable<ResponseBody> qtyc_QryBusinessSalesListBs(@Body Map<String, String> options);
    /**
     * 查询葱卡列表
     */
    @POST("QryBusinessSalesCardMsgBs")
    Observable<ResponseBody> qtyc_QryBusinessSalesCardMsgBs(@Body Map<String, String> options);
    /**
     * 首页 增加销售
     */
    @POST("AddBusinessStaffBs")
    Observable<ResponseBody> qtyc_AddBusinessStaffBs(@Body Map<String, String> options);
    /**
     * 判断手机号是否被注册业务员
     */
    @POST("QryBusinessStaffBs")
    Observable<ResponseBody> qtyc_QryBusinessStaffBs(@Body Map<String, String> options);
    /**
     * 启用/禁用销售员
     */
    @POST("ModBusinessCardStatusBs")
    Observable<ResponseBody> qtyc_ModBusinessCardStatusBs(@Body Map<String, String> options);
    /**
     * 销售员信息
     */
    @POST("QryBusinessStaffListBs")
    Observable<ResponseBody> qtyc_QryBusinessStaffListBs(@Body Map<String, String> options);
    /**
     * 修改销售员信息
     */
    @POST("ModBusinessStaffBs")
    Observable<ResponseBody> qtyc_ModBusinessStaffBs(@Body Map<String, String> options);
    /**
     * 删除销售员
     */
    @POST("DelBusinessStaffBs")
    Observable<ResponseBody> qtyc_DelBusinessStaffBs(@Body Map<String, String> options);
    /**
     * 添加销售信息
     */
    @POST("AddBusinessCardBs")
    Observable<ResponseBody> qtyc_AddBusinessCardBs(@Body Map<String, String> options);
    /**
     * 销售信息--昵称\头像\二维码\单位名称
     */
    @POST("QryBusinessCardListBs")
    Observable<ResponseBody> qtyc_QryBusinessCardListBs(@Body Map<String, String> options);
    /**
     * 修改销售信息--昵称\头像\二维码\单位名称
     */
    @POST("ModBusinessCardBs")
    Observable<ResponseBody> qtyc_ModBusinessCardBs(@Body Map<String, String> options);

    /**
     * 会员管理-根据用户名手机号查看关联用户-获取用户输入关键词后的匹配的用户信息--用来获取用户USER的id，传给其他接口使用
     */
    @POST("QryUserCardKeywordMsBs")
    Observable<ResponseBody> qtyc_QryUserCardKeywordMsBs(@Body Map<String, String> options);

    /**
     * 会员管理1.0-获取会员卡列表以及最近使用5张，查询所有对应的可使用卡户信息列表--列表数据展示
     */
    @POST("QryUserCardMsBs")
    Observable<ResponseBody> qtyc_QryUserCardMsBs(@Body Map<String, String> options);

    /**
     * 点击会员管理右上角的确认后调用这个接口--查询用户名下的所有用户数据
     */
    @POST("QryUserCardKeywordSearchMsBs")
    Observable<ResponseBody> qtyc_QryUserCardKeywordSearchMsBs(@Body Map<String, String> options);

    /**
     * 根据手机号查询会员卡
     */
    @POST("QryUserCardPhoneSearchBs")
    Observable<ResponseBody> qtyc_QryUserCardPhoneSearchBs(@Body Map<String, String> options);

    /**
     * 元道行将返回的车牌号数据传给后台接口
     */
    @POST("CarNoQryUserMsgBs")
    Observable<ResponseBody> qtyc_CarNoQryUserMsgBs(@Body Map<String, String> options);

    //车牌号接口返回数据 qtyc_CarNoQryUserMsgBs 接口数据传给下面接口
    /**
     * 档口车型切换
     */
    @POST("VinQryWorkOrderListBs")
    Observable<ResponseBody> qtyc_VinQryWorkOrderListBs(@Body Map<String, String> options);

    //车牌号接口返回数据 qtyc_CarNoQryUserMsgBs 接口数据传给下面接口
    /**
     * 档口保养切换 ----保养里程编号
     */
    @POST("ModWorkOrderType")
    Observable<ResponseBody> qtyc_ModWorkOrderType(@Body Map<String, String> options);

    /**
     * 会员管理2.0-获取会员卡列表以及最近使用5张
     */
    @POST("QryVipUserCardListApp")
    Observable<ResponseBody> qtyc_QryVipUserCardListApp(@Body Map<String, String> options);

    /**
     * 会员管理1.0-根据用户名手机号查看关联用户-获取所有关联的用户
     */
    @POST("QryVipUserApp")
    Observable<ResponseBody> qtyc_QryVipUserApp(@Body Map<String, String> options);

    /**
     * 会员卡使用信息
     */
    @POST("QryCardUsedInfoApp")
    Observable<ResponseBody> qtyc_QryCardUsedInfoApp(@Body Map<String, String> options);

    /**
     * 用卡订单列表
     */
    @POST("QryUseCardOrderListBs")
    Observable<ResponseBody> qtyc_QryUseCardOrderListBs(@Body Map<String, String> options);

    /**
     * 一维码扫卡支付
     */
    @POST("AliScanUserPayCode")
    Observable<ResponseBody> qtyc_AliScanUserPayCode(@Body Map<String, String> options);

    /**
     * 一维码扫卡支付
     */
    @POST("WxScanUserPayCode")
    Observable<ResponseBody> qtyc_WxScanUserPayCode(@Body Map<String, String> options);

    /**
     * 修改手机号
     */
    @POST("BusinessModPhoneBs")
    Observable<ResponseBody> qtyc_BusinessModPhoneBs(@Body Map<String, String> options);

    /**
     * 忘记密码
     */
    @POST("BusinessStaffForgetPassword")
    Observable<ResponseBody> qtyc_BusinessStaffForgetPassword(@Body Map<String, String> options);

    /**
     * 员工登录
     */
    @POST("BusinessStaffLogin")
    Observable<ResponseBody> qtyc_BusinessStaffLogin(@Body Map<String, String> options);
    /**
     * 修改密码
     */
    @POST("BusinessStaffModPassword")
    Observable<ResponseBody> qtyc_BusinessStaffModPassword(@Body Map<String, String> options);
    /**
     * 修改手机号
     */
    @POST("BusinessStaffModPhoneBs")
    Observable<ResponseBody> qtyc_BusinessStaffModPhoneBs(@Body Map<String, String> options);
    /**
     * 档口注册
     */
    @POST("BusinessApply")
    Observable<ResponseBody> qtyc_BusinessApply(@Body Map<String, String> options);
    /**
     * app首页
     */
    @POST("QryUserCompletedWorkOrderListBs")
    Observable<ResponseBody> qtyc_QryUserCompletedWorkOrderListBs(@Body Map<String, String> options);
    /**
     * app首页
     */
    @POST("QryWaitDisposeWorkOrderListBs")
    Observable<ResponseBody> qtyc_QryWaitDisposeWorkOrderListBs(@Body Map<String, String> options);
    /**
     * app首页
     */
    @POST("QryWaitRoadWorkOrderBs")
    Observable<ResponseBody> qtyc_QryWaitRoadWorkOrderBs(@Body Map<String, String> options);
    /**
     * 工单详情
     */
    @POST("QryWorkOrderMsgBs")
    Observable<ResponseBody> qtyc_QryWorkOrderMsgBs(@Body Map<String, String> options);
    /**
     * app首页
     */
    @POST("BusinessUserCarListBs")
    Observable<ResponseBody> qtyc_BusinessUserCarListBs(@Body Map<String, String> options);
    /**
     * app首页
     */
    @POST("BusinessUserKeywordListBs")
    Observable<ResponseBody> qtyc_BusinessUserKeywordListBs(@Body Map<String, String> options);
    /**
     * 进行钱包支付
     */
    @POST("CardPayBs")
    Observable<ResponseBody> qtyc_CardPayBs(@Body Map<String, String> options);

    /**
     * app首页
     */
    @POST("BusinessUserListBs")
    Observable<ResponseBody> qtyc_BusinessUserListBs(@Body Map<String, String> options);
    /**
     * 添加服务项目
     */
    @POST("AddReply")
    Observable<ResponseBody> qtyc_AddReply(@Body Map<String, String> options);
    /**
     * 消费
     */
    @POST("ReserveCardSell")
    Observable<ResponseBody> qtyc_ReserveCardSell(@Body Map<String, String> options);

    /**
     * 待接单
     */
    @POST("ReserveWorkOrderList")
    Observable<ResponseBody> qtyc_ReserveWorkOrderList(@Body Map<String, String> options);

    /**
     * 消费使用
     */

    @POST("ReserveCardCountList")
    Observable<ResponseBody> qtyc_ReserveCardCountList(@Body Map<String, String> options);
    /**
     * 消费使用
     */

    @POST("ReserveCardTwoList")
    Observable<ResponseBody> qtyc_ReserveCardTwoList(@Body Map<String, String> options);

    /**
     * 一维码扫卡支付
     */
    @POST("WxBusinessCardSellBs")
    Observable<ResponseBody> qtyc_WxBusinessCardSellBs(@Body Map<String, String> options);

    /**
     二维码扫卡支付
     */
    @POST("AliBusinessCardSellBs")
    Observable<ResponseBody> qtyc_AliBusinessCardSellBs(@Body Map<String, String> options);
    /**
     * 修改密码
     */
    @POST("BusinessModPassword")
    Observable<ResponseBody> qtyc_BusinessModPassword(@Body Map<String, String> options);
    /**
     * 维护结算后，发送短信
     */
    @POST("CreditWorkOrderBs")
    Observable<ResponseBody> qtyc_CreditWorkOrderBs(@Body Map<String, String> options);
    /**
     * 挂账工单列表
     */
    @POST("CreditWorkOrderListBs")
    Observable<ResponseBody> qtyc_CreditWorkOrderListBs(@Body Map<String, String> options);
    /**
     * 录入订单
     */
    @POST("EnterOrder")
    Observable<ResponseBody> qtyc_EnterOrder(@Body Map<String, String> options);

    /**
     * 产品列表
     */
    @POST("QryProductList")
    Observable<ResponseBody> qtyc_QryProductList(@Body Map<String, String> options);
    /**
     * 维护详情
     */
    @POST("QryAllWorkOrderListBs")
    Observable<ResponseBody> qtyc_QryAllWorkOrderListBs(@Body Map<String, String> options);
    /**
     * 维护详情
     */
    @POST("QryCompletedWorkOrderListBs")
    Observable<ResponseBody> qtyc_QryCompletedWorkOrderListBs(@Body Map<String, String> options);

    /**
     * 档口首页 业务列表
     */
    @POST("QryMaintenancePositionList")
    Observable<ResponseBody> qtyc_QryMaintenancePositionList(@Body Map<String, String> options);

    /**
     * *****************************************预约下单********************************************
     */
    /**
     * 根据车牌号查询车辆
     */
    @POST("QryCarByCarNo")
    Observable<ResponseBody> qtyc_QryCarByCarNo(@Body Map<String, String> options);

    /**
     * 查询车辆信息
     */
    @POST("QryCarMsBs")
    Observable<ResponseBody> qtyc_QryCarMsBs(@Body Map<String, String> options);

    /**
     * 洗车工单
     */
    @POST("CarWashWorkOrder")
    Observable<ResponseBody> qtyc_CarWashWorkOrder(@Body Map<String, String> options);


    /**
     * 充值记录信息
     */
    @POST("QryRechargeRecordMsg")
    Observable<ResponseBody> qtyc_QryRechargeRecordMsg(@Body Map<String, String> options);

    /**
     * 首页的轮播图
     */
    @POST("QryOneBusinessPushListBs")
    Observable<ResponseBody> qtyc_QryOneBusinessPushListBs(@Body Map<String, String> options);

    /**
     * 服务费优惠列表
     */
    @POST("QryServiceCharge")
    Observable<ResponseBody> qtyc_QryServiceCharge(@Body Map<String, String> options);

    /**
     * 作废
     */
    @POST("RefuseWorkOrder")
    Observable<ResponseBody> qtyc_RefuseWorkOrder(@Body Map<String, String> options);
    /**
     * 接单
     */
    @POST("AcceptWorkOrder")
    Observable<ResponseBody> qtyc_AcceptWorkOrder(@Body Map<String, String> options);
    /**
     * 配料
     */
    @POST("WorkOrderPicking")
    Observable<ResponseBody> qtyc_WorkOrderPicking(@Body Map<String, String> options);
    /**
     * 代金券使用列表
     */
    @POST("CashTicketUseListBs")
    Observable<ResponseBody> qtyc_CashTicketUseListBs(@Body Map<String, String> options);
    /**
     * 备用车列表
     */
    @POST("QryReceptionList")
    Observable<ResponseBody> qtyc_QryReceptionList(@Body Map<String, String> options);

    /**
     * 可用项目
     */
    @POST("QryUsableMoldItemBs")
    Observable<ResponseBody> qtyc_QryUsableMoldItemBs(@Body Map<String, String> options);

    /**
     * 版本
     */
    @POST("AndroidVersion")
    Observable<ResponseBody> qtyc_AndroidVersion(@Body Map<String, String> options);

    /**
     * Vip计算
     */
    @POST("VipResult")
    Observable<ResponseBody> qtyc_VipResult(@Body Map<String, String> options);

    /**
     * 小钱包包支付
     */
    @POST("XjPayBs")
    Observable<ResponseBody> qtyc_XjPayBs(@Body Map<String, String> options);
    /**
     * 使用代金券
     */
    @POST("UseCashTicketBs")
    Observable<ResponseBody> qtyc_UseCashTicketBs(@Body Map<String, String> options);
    /**
     * 支付宝支付会员
     */
    @POST("AliPayVipBusiness")
    Observable<ResponseBody> qtyc_AliPayVipBusiness(@Body Map<String, String> options);
    /**
     * 微信支付会员
     */
    @POST("WxPayVipBusiness")
    Observable<ResponseBody> qtyc_WxPayVipBusiness(@Body Map<String, String> options);
}
