/*
 * Shows a work order received by intent as a settlement form and submits it, either as a paid
 * settlement or as a credit order. The intent's status picks the mode: "1", also the default,
 * gives a read-only record with the card deductions already stored. Any other value enables the
 * discount field, package-card selection, the payment-method picker and the settle button. One
 * running amount due, payMoney, is derived from three inputs: the order price, the typed discount,
 * and youHuiDiKouPrice summed from the selected card items. The text watcher and both EventBus
 * handlers recompute it, and when it reaches zero they switch payType to card deduction and lock
 * the picker. Crediting can first capture a customer signature, compress and upload it, then send
 * the returned image reference with the credit request.
 */
package com.activity.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.WatchPhotoActivity;
import com.activity.utils.SelectActivity;
import com.activity.utils.WriteViewActivity;
import com.adapter.workorder.NewDiKouListRvAdapter;
import com.adapter.workorder.WorkorderDetailsPartsRvAdapter;
import com.adapter.workorder.YouHuiDiKouListRvAdapter;
import com.base.BaseActivity;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.other.UpImgResponseBean;
import com.bean.workorder.JiesuandanUseTaocancardListBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.ChangeEvent;
import com.event.ClearEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.CookieJarImpl;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.utils.networkRequest2.SPCookieStore;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Relies on BaseActivity for fullScreen, setCustomStatusBarHeight and the inherited intent,
 * intentPreviousPage and pageTitle fields used below; the activity is its own click listener for
 * every clickable view.
 */
public class SettlementOrderActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Display mode read from the intent extra "status". "1", also used when the extra is missing,
     * means read-only; any other value enables editing and shows the bottom buttons.
     */
    private String status;
    /**
     * Work order from the intent extra "bean". Almost every handler dereferences it, while
     * initView fills the screen only when it is non-null.
     */
    private WorkOrderInfoBean bean;
    /**
     * Service items of the order. They are passed to the card picker and supply the per-item
     * allowed counts and unit prices when a card use count changes.
     */
    private List<WorkOrderInfoBean.ItemListBean> itemList;
    private TextView tv_orderNo, tv_orderType, tv_fuwu_people, tv_create_people, tv_car_user, tv_tel, tv_carNo, tv_vinNo,
            tv_fadongjiNo, tv_carType, tv_car_in, tv_car_out, tv_parts_num, tv_order_price, tv_price;
    private LinearLayout ll_engineNumber, ll_bottomBtnModule;
    private RecyclerView rv, rv2;
    private TextView tv_fukuanfangshi, tv_jiesuanwancheng;
    /**
     * Request code for the payment-method picker. The matching branch in onActivityResult also
     * needs result code 4869, the same value handed to the picker as its "resultCode" extra.
     */
    private final static int request_code2 = 4888;
    private EditText et_discountMoney;
    private NewDiKouListRvAdapter newDiKouListRvAdapter;
    /**
     * Card rows returned by the package-card picker, each with a useCount that ChangeEvent edits
     * and settlement turns into uploadResistInfoList. Null until a selection returns, and null
     * again after ClearEvent.
     */
    private List<JiesuandanUseTaocancardListBean.ItemListBean> selectItem;
    //拼接url所需要的
    public static final String PHOTO_DIR_NAME = "photo";//文件夹名称
    /**
     * Together with PHOTO_DIR_NAME forms the relative folder TestDir/photo under external storage
     * that receives compressed signature images.
     */
    public static final String SD_APP_DIR_NAME = "TestDir";//app在sd卡的文件夹名称
    //应付金额
    private String payMoney;

    /**
     * Total taken off by selected cards: the sum of useCount times item price over the selected
     * rows. Unlike payMoney, a display string from Method.getMoneyStr, it stays an int in the same
     * units as bean.getPrice(). It is rebuilt by ChangeEvent and reset to 0 by ClearEvent.
     */
    private int youHuiDiKouPrice;
    /**
     * Card usages to submit. Each settle click rebuilds it from the selectItem rows whose useCount
     * is above zero, so rows left at zero are never sent.
     */
    private List<WorkOrderInfoBean.ResistInfoListBean> uploadResistInfoList = new ArrayList<>();
    /**
     * Payment type sent with the settlement. The picker sets 2, 1 or 0 for cash, WeChat and
     * Alipay, and 11 is set whenever card deductions bring the amount due to exactly zero. The
     * start value 1 matches WeChat.
     */
    private int payType = 1;
    /**
     * True while the zero-amount card state is active. Later recalculations check it to restore
     * WeChat through payByWechat once money is owed again.
     */
    private boolean isTaoCanCard0 = false;//套餐卡优惠后是否为0元

    /**
     * Order matters here. initData must run before initView, because initView branches on status
     * and reads bean. EventBus registration comes last, so the handlers, which touch rv2,
     * et_discountMoney and bean, can only fire after those are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_order);
        context = this;
        fullScreen((Activity) context);
        //获取标题
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView tv_title = (TextView) findViewById(R.id.layout_title_title);
        tv_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();//初始化数据
        initView();
        //EventBus
        EventBus.getDefault().register(this);
    }
    /**
     * Reads the two extras the rest of the screen depends on; bean stays null if its extra is
     * absent.
     */
    private void initData() {
        status = getIntent().getStringExtra("status");
        if (TextUtils.isEmpty(status)) {
            status = "1";
        }
        bean = (WorkOrderInfoBean) getIntent().getSerializableExtra("bean");
    }
    /**
     * Binds views, wires listeners, applies the mode chosen by status and fills the form from
     * bean. In editable mode it also seeds payMoney with the full order price, which the discount
     * watcher and card events later replace.
     */
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.iv_phone).setOnClickListener(this);

        //备件
        rv = (RecyclerView) findViewById(R.id.rv);
        // Both lists get a layout manager with scrolling switched off, so neither list scrolls on
        // its own.
        NoScrollLinearLayoutManager recyclerViewLayoutManager = new NoScrollLinearLayoutManager(context);
        recyclerViewLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(recyclerViewLayoutManager);
        //优惠抵扣;
        rv2 = (RecyclerView) findViewById(R.id.rv2);
        NoScrollLinearLayoutManager recyclerViewLayoutManager2 = new NoScrollLinearLayoutManager(context);
        recyclerViewLayoutManager2.setScrollEnabled(false);
        rv2.setLayoutManager(recyclerViewLayoutManager2);

        tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
        tv_orderType = (TextView) findViewById(R.id.tv_orderType);
        tv_fuwu_people = (TextView) findViewById(R.id.tv_fuwu_people);
        tv_create_people = (TextView) findViewById(R.id.tv_create_people);
        tv_car_user = (TextView) findViewById(R.id.tv_car_user);

        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_tel.setOnClickListener(this);
        tv_carNo = (TextView) findViewById(R.id.tv_carNo);
        tv_vinNo = (TextView) findViewById(R.id.tv_vinNo);
        tv_fadongjiNo = (TextView) findViewById(R.id.tv_fadongjiNo);
        tv_carType = (TextView) findViewById(R.id.tv_carType);
        tv_car_in = (TextView) findViewById(R.id.tv_car_in);
        tv_car_out = (TextView) findViewById(R.id.tv_car_out);

        tv_parts_num = (TextView) findViewById(R.id.tv_parts_num);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_price = (TextView) findViewById(R.id.tv_price);

        ll_engineNumber = (LinearLayout) findViewById(R.id.ll_engineNumber);
        ll_bottomBtnModule = (LinearLayout) findViewById(R.id.ll_bottomBtnModule);
        et_discountMoney = (EditText) findViewById(R.id.et_discountMoney);

        // Recomputes the amount due on every change to the discount field. Non-numeric input is
        // cleared, which re-enters this watcher with empty text and restores the undiscounted
        // amount. tv_fukuanfangshi is assigned just below, but the watcher only reaches it when
        // the text changes, which happens after initView has returned.
        et_discountMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(et_discountMoney.getText().toString().trim())) {
                    if (!Method.isNumber(et_discountMoney.getText().toString().trim())) {
                        ToastUtil.showShort(SettlementOrderActivity.this, "请输入正确的金额");
                        et_discountMoney.setText("");
                    } else {
                        // Without card deductions, price 10000 and a discount that converts to
                        // 2000 give pay 8000. A discount above the price makes pay negative, so
                        // the field is cleared instead. A zero result in this branch still leaves
                        // the payment picker usable.
                        int  price = bean.getPrice();
                        int youHui1 = Integer.parseInt(Method.getUploadMoneyStr(et_discountMoney.getText().toString().trim()));
                        int pay;
                        //无优惠抵扣则减全部优惠,，有则减掉部分优惠
                        if (youHuiDiKouPrice==0) {
                            pay = price - youHui1;
                            if (pay<0){
                                ToastUtil.showShort(SettlementOrderActivity.this, "请输入正确的优惠金额");
                                et_discountMoney.setText("");
                                return;
                            }
                            tv_fukuanfangshi.setClickable(true);
                            payMoney = Method.getMoneyStr(pay);
                        }else {
                            // With card deductions the discount stacks on top: price 10000,
                            // discount 2000 and a card total of 3000 give 5000, which restores
                            // WeChat. If the two add up to the price, pay is 0 and the card state
                            // takes over, with payType 11 and a locked picker.
                            pay = price - youHui1-youHuiDiKouPrice;
                            if (pay<0){
                                ToastUtil.showShort(SettlementOrderActivity.this, "请输入正确的优惠金额");
                                et_discountMoney.setText("");
                                return;
                            }
                            if (pay==0){
                                payMoney = "0";
                                payType = 11;
                                isTaoCanCard0 = true;
                                tv_fukuanfangshi.setText("套餐卡抵扣");
                                tv_fukuanfangshi.setClickable(false);
                            }else {
                                payByWechat();
                                payMoney = Method.getMoneyStr(pay);
                            }
                        }
                        tv_price.setText("金额￥" + payMoney);
                    }
                } else {
                    // With the field empty only card deductions count, e.g. 10000 minus 3000 gives
                    // 7000. If the zero-amount card state was active and money is owed again,
                    // WeChat is restored so a payment method can be chosen.
                    int pay1 = bean.getPrice() - youHuiDiKouPrice;
                    payMoney = Method.getMoneyStr(pay1);
                    if (isTaoCanCard0 && pay1 > 0) {
                        payByWechat();
                    }
                    tv_price.setText("金额￥" + payMoney);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tv_fukuanfangshi = (TextView) findViewById(R.id.tv_fukuanfangshi);
        tv_jiesuanwancheng = (TextView) findViewById(R.id.tv_jiesuan);
        tv_jiesuanwancheng.setOnClickListener(this);
        tv_fukuanfangshi.setOnClickListener(this);
        findViewById(R.id.tv_useTaocancard).setOnClickListener(this);

        //status为1时不展示底部按钮
        ll_engineNumber.setVisibility(View.GONE);
        // The engine row and the bottom buttons start hidden. The engine row reappears only when
        // the order has an engine number, and the buttons only in editable mode.
        ll_bottomBtnModule.setVisibility(View.GONE);
        if (status.equals("1")) {
            et_discountMoney.setFocusable(false);
            et_discountMoney.setFocusableInTouchMode(false);
            TextView tv_useTaocancard = (TextView) findViewById(R.id.tv_useTaocancard);
            // Turning clicks off must come after setOnClickListener above, because setting a
            // listener makes a view clickable again.
            tv_useTaocancard.setClickable(false);
        } else {
            et_discountMoney.setFocusableInTouchMode(true);
            et_discountMoney.setFocusable(true);
            et_discountMoney.requestFocus();
            TextView tv_useTaocancard = (TextView) findViewById(R.id.tv_useTaocancard);
            tv_useTaocancard.setClickable(true);
            ll_bottomBtnModule.setVisibility(View.VISIBLE);
        }
        // Without bean every field keeps its layout default, and itemList stays null as well.
        if (bean != null) {
            itemList = bean.getItemList();
            tv_orderNo.setText(bean.getOrderNo());
            tv_orderType.setText(bean.getMoldName());
            tv_fuwu_people.setText(bean.getReception());
            tv_create_people.setText(bean.getReception());
            tv_car_user.setText(bean.getUserName());
            tv_carNo.setText(bean.getCarNo());

            tv_tel.setText(bean.getPhone());
            tv_vinNo.setText(bean.getVin());
            if (!TextUtils.isEmpty(bean.getEngineNo())) {
                ll_engineNumber.setVisibility(View.VISIBLE);
                tv_fadongjiNo.setText(bean.getEngineNo());
            }
            tv_carType.setText(bean.getCarType());
            tv_car_in.setText(bean.getComeTime());
            tv_car_out.setText(bean.getOutTime());
            //备件
            List<WorkOrderInfoBean.PartsListItemBean> partsList = bean.getPartsList();
            if (partsList != null && !partsList.isEmpty()) {
                // Converts each order part into the bean the parts adapter expects, putting the
                // part's amount into inventory and adding it to the count label. Parts with
                // amounts 2 and 3 show "5".
                int partsNum = 0;
                List<PartsManagePartsListBean.PartsListBean> listBeans = new ArrayList<>();
                for (int i = 0; i < partsList.size(); i++) {
                    PartsManagePartsListBean.PartsListBean b = new PartsManagePartsListBean.PartsListBean();
                    partsNum = partsNum + partsList.get(i).getPrivateAmount();
                    b.setInventory(partsList.get(i).getPrivateAmount());
                    b.setPartsBrand(partsList.get(i).getPartsBrand());
                    b.setPartsCode(partsList.get(i).getPartsCode());
                    b.setPartsId(partsList.get(i).getPartsId());
                    b.setPartsName(partsList.get(i).getPartsName());
                    b.setPartsUnit(partsList.get(i).getPartsUnit());
                    b.setSellingPrice(partsList.get(i).getSellingPrice());
                    b.setSpecification(partsList.get(i).getSpecification());
                    b.setLingliaoName(bean.getPickingName());
                    listBeans.add(b);
                }
                rvSetAdapter(listBeans);
                tv_parts_num.setText(""+partsNum);
            }else {
                tv_parts_num.setText("0");
            }
            tv_order_price.setText("￥" + Method.getMoneyStr(bean.getPrice()));

            // Read-only mode shows the stored total and the deductions already recorded on the
            // order. Editable mode starts the amount due at the full price, before any discount or
            // card.
            if (status.equals("1")) {
                tv_price.setText("金额￥"+Method.getMoneyStr(bean.getTotalAmount()));
                List<WorkOrderInfoBean.ResistInfoListBean> resistInfoList = bean.getResistInfoList();
                if (resistInfoList!=null && !resistInfoList.isEmpty()) {
                    rvSetAdapter2(resistInfoList);
                }
            }else {
                payMoney = Method.getMoneyStr(bean.getPrice());
                tv_price.setText("金额￥"+Method.getMoneyStr(bean.getPrice()));
            }
            //挂账
            if (bean.getOrderType().equals("5")) {
                // Order type "5" shows the credit action in the title bar. With credit type "0"
                // the label and the click lead to the credit dialog; any other credit type labels
                // it as the signature, and tapping opens the stored signature image.
                findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_title_function4).setOnClickListener(this);
                guazhuang = (TextView) findViewById(R.id.layout_title_function4_text);
                if (bean.getCreditType().equals("0")) {
                    guazhuang.setText("挂账");
                } else {
                    guazhuang.setText("挂账签名");
                }
            }
        }
    }

    /**
     * Handles every click on this screen. The credit, settle and card actions first pass
     * PositionTipUtil.havaPositon with "02" and return without acting when it reports false.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tel://客户电话
            case R.id.iv_phone:
                // The phone text and the phone icon both open the dialer with the order's phone
                // number.
                call_permission_check(bean.getPhone());
                break;
            case R.id.layout_title_function4://挂账
                //定位
                if (!PositionTipUtil.havaPositon(context, "02")) {
                    return;
                }
                if (!bean.getCreditType().equals("0")) {
                    if (TextUtils.isEmpty(bean.getCreditSignature())) {
                        ToastUtil.showShort(this,"客户未签名");
                    } else {
                        intent = new Intent(context, WatchPhotoActivity.class);
                        intent.putExtra("phont_url", bean.getCreditSignature());
                        startActivity(intent);
                    }
                } else {
                    showThree();
                }
                break;
            case R.id.layout_title_return://标题栏返回
                finish();
                break;
            case R.id.tv_jiesuan://结算完成
                if (payType == -1) {
                    ToastUtil.showShort(SettlementOrderActivity.this,"请选择收款方式");
                    return;
                }
                //定位
                if (!PositionTipUtil.havaPositon(context, "02")) {
                    return;
                }
                // The upload list is rebuilt from scratch, so repeated clicks never duplicate
                // entries. If cards were picked but every row has a use count of 0, settlement is
                // refused; with no card selection at all it goes ahead without deductions.
                uploadResistInfoList.clear();
                if (selectItem!=null && !selectItem.isEmpty()) {
                    for (int i = 0; i < selectItem.size(); i++) {
                        if (selectItem.get(i).getUseCount()>0) {
                            WorkOrderInfoBean.ResistInfoListBean listBean = new WorkOrderInfoBean.ResistInfoListBean();
                            listBean.setCardName(selectItem.get(i).getCardName());
                            listBean.setCardUserName(selectItem.get(i).getUserName());
                            listBean.setItemName(selectItem.get(i).getItemName());
                            listBean.setPayCardItemId(selectItem.get(i).getItemId());
                            listBean.setPayCardId(selectItem.get(i).getPayCardId());
                            listBean.setItemPrice(selectItem.get(i).getItemPrice());
                            listBean.setUseCount(selectItem.get(i).getUseCount());
                            uploadResistInfoList.add(listBean);
                        }
                    }
                    if (uploadResistInfoList==null || uploadResistInfoList.isEmpty()) {
                        ToastUtil.showShort(this,"请至少使用一张套餐卡");
                        return;
                    }
                }
                // Only once the card usages are collected can newPay send them, because it reads
                // uploadResistInfoList.
                newPay();
                break;
            case R.id.tv_useTaocancard://使用套餐卡
                //定位
                if (!PositionTipUtil.havaPositon(context, "02")) {
                    return;
                }
                //如果应支付金额为0则提示不能在使用卡进行抵扣
                if (!payMoney.equals("0")) {
                    // Card selection is offered only while something is owed, since payMoney
                    // becomes "0" when card deductions cover the whole remaining price. The
                    // selection comes back with request code 520 and result code 1314.
                    intent = new Intent(context, JiesuandanUseTaocancardActivity.class);
                    intent.putExtra("pageTitle", "使用套餐卡");
                    intent.putExtra("moldName", bean.getMoldName());
                    intent.putExtra("itemList", (Serializable) itemList);
                    startActivityForResult(intent, 520);
                } else {
                    ToastUtil.showShort(this,"不能再使用套餐卡进行抵扣");
                }
                break;
            case R.id.tv_fukuanfangshi:
                //跳转到选择页面
                intent = new Intent(context, SelectActivity.class);
                List<String> list = new ArrayList<>();
                list.add("现金");
                list.add("微信");
                list.add("支付宝");
                intent.putExtra("strlist", (Serializable) list);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code2);
                break;
        }
    }

    /**
     * Posts the settlement through NetApi.qtyc_XjPayBs. Amounts go out after conversion by
     * Method.getUploadMoneyStr, a blank discount is sent as "0", and the store name saved at login
     * becomes the subject. Card usages are attached as a list of maps only when there are any. On
     * respCode "0" the screen returns result 1314 and closes; any other code is shown through
     * NetTipUtil.
     */
    private void newPay() {
        // Stops the request when payMoney was never computed.
        if (TextUtils.isEmpty(payMoney) == true) {
            ToastUtil.showShort(context, "您还有相关信息未填写");
            return;
        }
        // mapAddBusinessidAndToken returns the map to use, so its result replaces the empty one
        // before the order fields are added.
        Map<String, Object> okHttpParame = new HashMap<>();
        okHttpParame = Method.mapAddBusinessidAndToken(okHttpParame, this);
        okHttpParame.put("workOrderId", bean.getWorkOrderId());
        //订单编号
        okHttpParame.put("orderNo", bean.getOrderNo());
        //订单来源标识
        okHttpParame.put("orderSource", bean.getOrderSource());
        //收款类型
        okHttpParame.put("payType", payType);
        //应收金额
        okHttpParame.put("receivableMoney", Method.getUploadMoneyStr(payMoney));
        //抵扣金额
        if (!TextUtils.isEmpty(et_discountMoney.getText().toString().trim())) {
            okHttpParame.put("discountsMoney", Method.getUploadMoneyStr(et_discountMoney.getText().toString().trim()));
        }else {
            okHttpParame.put("discountsMoney", "0");
        }
        //备注
        String subject = (String) SpUtil.spGet(this, "qtyc", "spSaveLoginStoreName", "");
        okHttpParame.put("subject", subject);
        //套餐卡抵扣
        if (uploadResistInfoList!=null && !uploadResistInfoList.isEmpty()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < uploadResistInfoList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("cardName", uploadResistInfoList.get(i).getCardName());
                map.put("cardUserName", uploadResistInfoList.get(i).getCardUserName());
                map.put("itemName", uploadResistInfoList.get(i).getItemName());
                map.put("itemPrice", uploadResistInfoList.get(i).getItemPrice());
                map.put("payCardItemId", uploadResistInfoList.get(i).getPayCardItemId());
                map.put("payCardId", uploadResistInfoList.get(i).getPayCardId());
                map.put("useCount", uploadResistInfoList.get(i).getUseCount());
                list.add(map);
            }
            okHttpParame.put("resistInfoList", list);
        }
        NetApi.qtyc_XjPayBs(okHttpParame, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("新支付", result);
                NetRequestCurrencyResponseBean netResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netResponseBean.getRespCode();
                // A missing respCode becomes an empty string, so the equals check below cannot
                // throw and falls to the error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "结算成功");
                    // The caller gets 1314 for a completed settlement, the same result the credit
                    // request returns on success.
                    setResult(1314);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, netResponseBean.getRespMsg());
                }
            }
            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("新支付err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private TextView guazhuang;

    private AlertDialog.Builder builder;
    /**
     * Asks whether the customer should sign before crediting. The first item requests storage
     * permissions and, once they are granted, opens the signature pad with request code 1314. The
     * second item credits at once without a signature, and the third only closes the dialog.
     */
    private void showThree() {
        final String[] stringItems = {"需要", "不需要", "取消"};
        builder = new AlertDialog.Builder(this).setTitle("是否需要客户签名").setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    RxPermissions rxPermission = new RxPermissions(SettlementOrderActivity.this);
                    // Both storage permissions are requested together, and the consumer receives
                    // true only when all of them are granted.
                    rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                intent = new Intent(SettlementOrderActivity.this, WriteViewActivity.class);
                                startActivityForResult(intent, 1314);
                            } else {
                                Toast.makeText(SettlementOrderActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else if (which == 1) {
                    CreditWorkOrderBs();
                } else if (which == 2) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    private AlertDialog.Builder mDialog;
    /**
     * Image reference returned by the signature upload; CreditWorkOrderBs adds it to the request
     * only when it is non-empty.
     */
    private String creditSignature;

    /**
     * 挂账
     */
    private void CreditWorkOrderBs() {
        // Sends the credit request for this work order through NetApi.qtyc_CreditWorkOrderBs. It
        // is reached from the dialog's second item, from the no-signature confirmation, or after a
        // signature upload succeeds. Success returns result 1314 and closes the screen, just as
        // settlement does.
        Map<String, Object> okHttpParame = new HashMap<>();
        okHttpParame = Method.mapAddBusinessidAndToken(okHttpParame, getApplicationContext());
        okHttpParame.put("workOrderId", bean.getWorkOrderId());
        if (!TextUtils.isEmpty(creditSignature)) {
            okHttpParame.put("creditSignature", creditSignature);
        }
        NetApi.qtyc_CreditWorkOrderBs(okHttpParame, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("挂账", result);
                NetRequestCurrencyResponseBean netResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netResponseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context, "挂账成功");
                    setResult(1314);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, netResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("挂账err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //拨打电话
    private void call_permission_check(String phone) {
        call(phone);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still places the call,
     * so no call permission is involved.
     */
    private void call(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Shows the order's parts; item clicks do nothing.
     */
    private void rvSetAdapter(List<PartsManagePartsListBean.PartsListBean> beans) {
        WorkorderDetailsPartsRvAdapter adapter = new WorkorderDetailsPartsRvAdapter(context, beans);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new WorkorderDetailsPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
    /**
     * Read-only view of the deductions already stored on the order.
     */
    private void rvSetAdapter2(List<WorkOrderInfoBean.ResistInfoListBean> listBeans) {
        //优惠抵扣列表
        YouHuiDiKouListRvAdapter youHuiDiKouListRvAdapter2 = new YouHuiDiKouListRvAdapter(context, listBeans);
        rv2.setAdapter(youHuiDiKouListRvAdapter2);
        youHuiDiKouListRvAdapter2.setItemClickListener(new YouHuiDiKouListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
    /**
     * Shows the cards returned by the picker in rv2, replacing any earlier adapter. The adapter is
     * kept in a field so ChangeEvent can refresh it after a use count changes.
     */
    private void rvSetAdapter3(List<JiesuandanUseTaocancardListBean.ItemListBean> listBeans) {
        //优惠抵扣列表
        newDiKouListRvAdapter = new NewDiKouListRvAdapter(context, listBeans);
        rv2.setAdapter(newDiKouListRvAdapter);
        newDiKouListRvAdapter.setItemClickListener(new NewDiKouListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {}
        });
    }
    /*
     * 获取返回结果
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Each branch matches a pair of request and result codes: 520/1314 is card selection,
        // 1314/520 a signature image, 1314/521 the signature pad closed without a signature, and
        // request_code2/4869 the payment method. Any other pair, including a cancelled screen, is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // An empty returned selection still replaces selectItem but leaves the previous rv2
        // adapter on screen.
        if (requestCode == 520 && resultCode == 1314) {
            selectItem = (List<JiesuandanUseTaocancardListBean.ItemListBean>) data.getSerializableExtra("selectItem");
            if (selectItem!=null && !selectItem.isEmpty()) {
                rvSetAdapter3(selectItem);
            }
        }else if (requestCode == 1314 && resultCode == 520) {
            // The signature pad returns a local image path under "url". The image is compressed
            // and uploaded, and crediting follows only if the upload succeeds.
            String url = data.getStringExtra("url");
            compressStr(url);
        } else if (requestCode == 1314 && resultCode == 521) {
            // Without a signature the user confirms whether to credit anyway. Confirming calls
            // CreditWorkOrderBs, which sends creditSignature only if an earlier upload set it.
            mDialog = new AlertDialog.Builder(context);
            mDialog.setTitle("客户未签名");
            mDialog.setMessage("工单是否挂账");
            mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CreditWorkOrderBs();//挂账
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setCancelable(true).create().show();
        }else if (requestCode == request_code2 && resultCode == 4869) {
            // A label other than the three offered still replaces the text but leaves payType
            // unchanged.
            String str = data.getStringExtra("str");
            LogUtils.print_e("收款方式回调",str);
            tv_fukuanfangshi.setText(str);
            if (str.equals("现金")) {
                payType = 2;
            }else if (str.equals("微信")) {
                payType = 1;
            }else if (str.equals("支付宝")) {
                payType = 0;
            }
        }
    }
    //压缩签名图片后上传
    private void compressStr(String str1) {
        // Compresses the signature image with Luban into the app photo folder. ignoreBy(100) sets
        // the size threshold below which Luban does not compress, and the filter keeps empty paths
        // and .gif files out of compression. The resulting file goes to send; a compression error
        // only shows a toast.
        String path = getImagesPath();// 获取文件夹
        System.out.println("_Path->" + path);
        Luban.with(this)
                .load(str1)
                .ignoreBy(100)
                .setTargetDir(path)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returning true marks the path for compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //  压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        //  压缩成功后调用，上传压缩后的图片文件
                        send(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //  当压缩过程出现问题时调用
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }
    //获取图片根目录的文件夹path(如果文件夹创建失败或者SD卡不存在则返回null)
    private String getImagesPath() {
        // Resolves to the absolute folder path, or null when external storage is not mounted or
        // the folder cannot be created.
        String path = createPathIfNotExist(File.separator + SD_APP_DIR_NAME + File.separator + PHOTO_DIR_NAME);
        return path;
    }

    //创建文件夹，成功创建时返回文件夹名，反之返回null
    private String createPathIfNotExist(String path) {
        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())))//SD卡不存在
        {
            Log.e("path", "SD卡不存在");
            return null;
        } else {
            // The relative path starts with a separator, so it is appended directly to the storage
            // root path.
            String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + path;//sdcard下的目录
            System.out.println("dbDir->"+dbDir);
            File folderDir = new File(dbDir);
            // An existing folder is reused; null comes back only when mkdirs fails.
            if (!folderDir.exists()) {
                if (!folderDir.mkdirs()) //创建文件夹
                {
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
            return dbDir;
        }
    }
    /**
     * Post请求发送数据
     */
    private void send(File file) {
        // Uploads to baseUrl() plus "image". Network failures arrive later through the callback
        // set up in post, not through this catch.
        try {
            post(com.utils.networkRequest2.HttpMethods.baseUrl() + "image", file);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }
    /**
     * 图片文件上传
     */
    public void post(String url, File file) throws IOException {
        // The whole file is sent as a multipart form field named "file" with a fixed file name.
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody mRequestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", body)
                .build();
        Request request = new Request.Builder().url(url).post(mRequestBody).build();
        // Each upload builds its own client with long connect and write timeouts. The
        // SPCookieStore-backed cookie jar sends the stored cookies along with the upload.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so the body is read here, and every
        // toast and follow-up call is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The response body can be read only once, so it is stored in a final string for
                // logging and for the UI runnable.
                final String result = response.body().string();
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An upload with respCode "0" and a non-empty image value stores it in
                            // creditSignature and immediately sends the credit request. Code "400"
                            // or an empty image only shows a failure toast, and an unparseable
                            // response falls into the catch.
                            UpImgResponseBean netResponseBean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String respCode = netResponseBean.getRespCode();
                            if (TextUtils.isEmpty(respCode)) {
                                respCode = "";
                            }
                            if (respCode.equals("0")) {
                                String image = netResponseBean.getImage();
                                if (TextUtils.isEmpty(image)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                } else {
                                    creditSignature = image;
                                    CreditWorkOrderBs();
                                }
                            } else if (respCode.equals("400")) {
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, netResponseBean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }
        });
    }

    /** Leaves card deduction: WeChat (payType 1) is chosen and the payment picker unlocked. */
    private void payByWechat() {
        payType = 1;
        tv_fukuanfangshi.setText("微信");
        isTaoCanCard0 = false;
        tv_fukuanfangshi.setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ClearEvent events) {
        // Drops every card selection: it clears both card lists and the rv2 adapter and zeroes the
        // card total. The amount due is then recomputed from the price and the typed discount
        // alone, e.g. price 10000 and discount 2000 give 8000. If cards had brought the amount to
        // zero, WeChat is restored.
        Log.e("tag", "-------------" + events.getMessage());
        //清空之前返回的套餐卡数据
        uploadResistInfoList.clear();
        selectItem = null;
        rv2.setAdapter(null);
        youHuiDiKouPrice = 0;
        String discountStr = et_discountMoney.getText().toString().trim();
        int discount = TextUtils.isEmpty(discountStr) ? 0
                : Integer.parseInt(Method.getUploadMoneyStr(discountStr));
        int pay1 = bean.getPrice() - discount - youHuiDiKouPrice;
        payMoney = Method.getMoneyStr(pay1);
        if (isTaoCanCard0) {
            payByWechat();
        }
        tv_price.setText("金额￥" + payMoney);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChangeEvent events) {
        Log.e("tag", "-----count--------" + events.getCount());
        Log.e("tag", "-----positon--------" + events.getPosition());
        // Applies a new use count to one selected card row. The item's allowed total comes from
        // the order item with the same id. The counts of every selected row with that id, with the
        // new count for the edited row, must not exceed it. Example: allowed 3 and another row
        // using 1; a new count of 2 sums to 3 and is accepted, while 3 sums to 4 and is rejected
        // with a toast, leaving the row unchanged.
        int itemId = selectItem.get(events.getPosition()).getItemId();
        int allCount = 0;
        int addCount = 0;
        //取出总次数
        for (int i=0;i<itemList.size();i++) {
            // When several order items share the id, the last match sets allCount. With no match
            // it stays 0, so any positive count is rejected.
            if (itemId == itemList.get(i).getItemId()) {
                allCount = itemList.get(i).getPrivateAmount();
            }
        }
        //每次增加都汇总次数以来跟总次数比较
        for (int z=0;z<selectItem.size();z++) {
            if (itemId==selectItem.get(z).getItemId()) {
                if (z!=events.getPosition()) {
                    addCount = addCount + selectItem.get(z).getUseCount();
                }else {
                    addCount = addCount + events.getCount();
                }
            }
        }
        if (addCount<=allCount) {
            // After the new count is stored, the card total is rebuilt from zero. Each selected
            // row that matches an order item gets that item's price copied in and adds useCount
            // times price, e.g. counts 2 and 1 at price 1500 give 4500.
            youHuiDiKouPrice = 0;
            selectItem.get(events.getPosition()).setUseCount(events.getCount());
            newDiKouListRvAdapter.notifyDataSetChanged();
            //选择的总优惠金额，每次选择都需要重新计算
            for (int j=0;j<itemList.size();j++) {
                int itemId1 = itemList.get(j).getItemId();
                int itemPrice = itemList.get(j).getItemPrice();
                for (int i=0;i<selectItem.size();i++) {
                    if (itemId1==selectItem.get(i).getItemId()) {
                        selectItem.get(i).setItemPrice(itemList.get(j).getItemPrice());
                        youHuiDiKouPrice += selectItem.get(i).getUseCount()*itemPrice;
                    }
                }
            }
            // With a typed discount both deductions apply. A negative result clears the discount
            // field, which re-runs the text watcher with the discount removed.
            if (!TextUtils.isEmpty(et_discountMoney.getText().toString().trim())) {
                int pay = bean.getPrice() - Integer.parseInt(Method.getUploadMoneyStr(et_discountMoney.getText().toString().trim())) - youHuiDiKouPrice;
                if (pay<0){
                    ToastUtil.showShort(SettlementOrderActivity.this, "请输入正确的优惠金额");
                    et_discountMoney.setText("");
                    return;
                }
                // Exactly zero switches to payType 11 and locks the picker, while any positive
                // amount restores WeChat.
                if (pay==0){
                    payMoney = "0";
                    payType = 11;
                    isTaoCanCard0 = true;
                    tv_fukuanfangshi.setText("套餐卡");
                    tv_fukuanfangshi.setClickable(false);
                }else {
                    payByWechat();
                    payMoney = Method.getMoneyStr(pay);
                }
                tv_price.setText("金额￥" + payMoney);
            }else{
                // Without a discount only card deductions count. A negative result only shows a
                // toast; the new count stays stored and payMoney keeps its previous value.
                int pay1 = bean.getPrice() - youHuiDiKouPrice;
                if (pay1<0){
                    ToastUtil.showShort(SettlementOrderActivity.this, "请输入正确的优惠金额");
                    return;
                }
                if (pay1==0){
                    payMoney = "0";
                    payType = 11;
                    isTaoCanCard0 = true;
                    tv_fukuanfangshi.setText("套餐卡抵扣");
                    tv_fukuanfangshi.setClickable(false);
                }else {
                    payByWechat();
                    payMoney = Method.getMoneyStr(pay1);
                }
                tv_price.setText("金额￥" + payMoney);
            }
        }else {
            //次数超过总次数
            ToastUtil.showShort(this,"不能超过工单中该项目总次数");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to, and
        // holding, this activity once it is destroyed.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }
}
