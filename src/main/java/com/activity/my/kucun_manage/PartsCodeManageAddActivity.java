/*
 * Collects the fields of a new spare part and posts them to the server, closing the screen once
 * the server accepts them. Tapping the type field fetches the part-type list (moldCode 2), keeps
 * it in partstypes and opens SelectActivity with the type names. The picked name comes back
 * through onActivityResult into tv_parts_type. On submit, the fields are checked, the picked name
 * is mapped back to its moldId through partstypes, and the request map is sent. A type must
 * therefore be picked after a successful list fetch, because the id lookup relies on the list from
 * that fetch.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.login.RegZhuyingyewuListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增加一个配件
 */
public class PartsCodeManageAddActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private TextView tv_parts_type;//配件类型
    private EditText et_parts_pinpai;//配件品牌
    private EditText et_parts_guige;//规格
    private EditText et_parts_name;//配件名
    private EditText et_parts_company;//单位
    private EditText et_enterFactoryPrice;//进厂价
    private EditText et_getoutFactoryPrice;//出厂价
    private EditText et_yujingliang;//警预量
    private EditText et_parts_code;//配件代码
    private EditText et_factoryCode;//厂商编码
    private EditText et_inventory;//库存量



    /**
     * Replaced as a whole by each type-list fetch, with null turned into an empty list; submit
     * searches it by name to find the moldId to send.
     */
    private List<RegZhuyingyewuListBean.MoldListBean> partstypes = new ArrayList<>();

    /**
     * Used both as the request code and as the result code that onActivityResult expects, so a
     * result only counts when the selector answers with this same value.
     */
    private static final int request_code = 4869;//请求码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partscode_manage_add);
        context = this;
        fullScreen(((Activity) context));//全屏并且沉侵式状态栏
        intentPreviousPage = getIntent();
        // intentPreviousPage and pageTitle are inherited fields; a missing "pageTitle" extra falls
        // back to an empty title instead of null.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)){pageTitle="";}
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);


        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        tv_parts_type = findViewById(R.id.tv_parts_type);
        tv_parts_type.setOnClickListener(this);
        et_parts_pinpai = findViewById(R.id.et_parts_pinpai);
        et_parts_guige = findViewById(R.id.et_parts_guige);
        et_parts_name = findViewById(R.id.et_parts_name);
        et_parts_company = findViewById(R.id.et_parts_company);
        et_enterFactoryPrice = findViewById(R.id.et_enterFactoryPrice);
        et_getoutFactoryPrice = findViewById(R.id.et_getoutFactoryPrice);
        et_yujingliang = findViewById(R.id.et_yujingliang);
        et_parts_code = findViewById(R.id.et_parts_code);
        et_factoryCode = findViewById(R.id.et_factoryCode);
        et_inventory = findViewById(R.id.et_inventory);

        findViewById(R.id.tv_submit).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: {//返回
                finish();
                break;
            }
            case R.id.tv_parts_type: {//配件类型
                partsTypeListDataGet();
                break;
            }
            case R.id.tv_submit: {//提交（请求网络）
                // Submission goes ahead only when Method.isFastClick() returns true, which is this
                // screen's debounce check against repeated taps.
                if (Method.isFastClick()) {//防抖
                    submit();
                }
                break;
            }
        }
    }


    /**
     * 配件类型列表数据获取
     */
    private void partsTypeListDataGet() {
        Map<String,Object> map =new HashMap<>();
        //2：配件类型
        map.put("moldCode","2");

        NetApi.qtyc_regZhuyingyewuListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("新建一个配件配件类型列表",result);
                RegZhuyingyewuListBean bean=new Gson().fromJson(result,RegZhuyingyewuListBean.class);

                String respCode= bean.getRespCode();
                // A null respCode becomes "" so the equals check cannot throw, and any non-"0"
                // code goes to the failure tip.
                if (TextUtils.isEmpty(respCode)) {respCode="";}
                if (respCode.equals("0")){//请求成功
                    partstypes = bean.getMoldList();
                    if (partstypes==null){partstypes=new ArrayList<>();}
                    // With no types, only a toast is shown and the selector is not opened, so the
                    // type field stays as it was.
                    if (partstypes.size()==0){
                        ToastUtil.showShort(context,"不存在配件类型");
                        return;
                    }
                    intent = new Intent(context, SelectActivity.class);
                    List<String> strs = new ArrayList<>();
                    // The names keep the same order as partstypes; only the chosen string comes
                    // back, and submit matches it by name rather than by position.
                    for (int i = 0; i < partstypes.size(); i++) {strs.add(partstypes.get(i).getMoldName());}
                    intent.putExtra("strlist", ((ArrayList<String>) strs));
                    // The request code is also sent as a string extra under "resultCode";
                    // onActivityResult checks resultCode against the same 4869.
                    intent.putExtra("resultCode",request_code+"");
                    startActivityForResult(intent, request_code);
                }else {//请求失败或错误
                    NetTipUtil.showShort(context,respCode,bean.getRespMsg());
                }
            }
            @Override
            public void onFault(String errMsg) {//请求异常
                LogUtils.print_e("新建一个配件配件类型列表err",errMsg);
                ToastUtil.showShort(context,errMsg);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==request_code&& resultCode ==request_code){
            String str=data.getStringExtra("str");
            LogUtils.print_e("新建一个配件配件类型列表选择回调", str);
            tv_parts_type.setText(str);//配件类型
        }

    }

    /**
     * 提交
     */
    private void submit() {
        String type=tv_parts_type.getText().toString().trim();;//配件类型
        String pinpai=et_parts_pinpai.getText().toString().trim();;//配件品牌
        String guige=et_parts_guige.getText().toString().trim();;//规格
        String name=et_parts_name.getText().toString().trim();;//配件名
        String danwei=et_parts_company.getText().toString().trim();;//单位
        String ruchang=et_enterFactoryPrice.getText().toString().trim();;//进厂价
        String chuchang=et_getoutFactoryPrice.getText().toString().trim();;//出厂价
        String yujingliang=et_yujingliang.getText().toString().trim();;//警预量
        String code=et_parts_code.getText().toString().trim();;//配件代码
        String changshangbianma=et_factoryCode.getText().toString().trim();;//厂商编码
        String kucu=et_inventory.getText().toString().trim();//库存量

        boolean isAllCompleted=true;//是否都已经完善了

        String tip="";
        //校验是否都有值
        if (TextUtils.isEmpty(type)) {tip="请输入配件类型";isAllCompleted=false;}//配件类型
        // Each failed check overwrites tip, so only the last empty field in this order is
        // reported. For example, if both the type and the stock are empty, the toast says
        // "请输入库存量". The factory code is not checked here because it is optional.
        if (TextUtils.isEmpty(pinpai)) {tip="请输入配件品牌";isAllCompleted=false;}//配件品牌
        if (TextUtils.isEmpty(guige)) {tip="请输入规格";isAllCompleted=false;}//规格
        if (TextUtils.isEmpty(name)) {tip="请输入配件名";isAllCompleted=false;}//配件名
        if (TextUtils.isEmpty(danwei)) {tip="请输入单位";isAllCompleted=false;}//单位
        if (TextUtils.isEmpty(ruchang)) {tip="请输入进厂价";isAllCompleted=false;}//进厂价
        if (TextUtils.isEmpty(chuchang)) {tip="请输入出厂价";isAllCompleted=false;}//出厂价
        if (TextUtils.isEmpty(yujingliang)) {tip="请输入预警量";isAllCompleted=false;}//预警量
        if (TextUtils.isEmpty(code)) {tip="请输入配件代码";isAllCompleted=false;}//配件代码
        if (TextUtils.isEmpty(kucu)) {tip="请输入库存量";isAllCompleted=false;}//库存量
        if (!isAllCompleted){
            ToastUtil.showShort(context,tip);
            return;
        }
        //校验进厂价
        if (!Method.isNumber(ruchang)){
            ToastUtil.showShort(context,"请输入正确的进厂价金额");
            return;
        }
        //校验出厂价
        if (!Method.isNumber(chuchang)){
            ToastUtil.showShort(context,"请输入正确的出厂价金额");
            return;
        }
        //获得配件类型id
        int partsTypeId = -1;
        // The first entry whose name equals the shown text wins, so with duplicate names the
        // earlier id is sent. partsTypeId stays -1 when nothing matches, for example when no list
        // was fetched.
        for (int i = 0; i < partstypes.size(); i++) {
            if (partstypes.get(i).getMoldName().equals(type)) {
                partsTypeId = partstypes.get(i).getMoldId();
                break;
            }
        }
        if (partsTypeId == -1){
            ToastUtil.showShort(context,"配件类型关键信息获取失败,请重新选择配件类型");
            return;
        }

        Map<String,Object> map =new HashMap<>();
        // The map returned by the helper is used from here on, and the part fields are added to it
        // afterwards.
        map= Method.mapAddBusinessidAndToken(map,context);
        map.put("moldId",partsTypeId);//配件类型id（是"配件类型列表"的moldId）
        map.put("partsCode",code);//配件代码code
        // factoryCode is left out of the request when empty, rather than being sent as an empty
        // string.
        if (!TextUtils.isEmpty(changshangbianma)){
            map.put("factoryCode",changshangbianma);//厂商编码
        }
        map.put("partsBrand",pinpai);//品牌
        map.put("specification",guige);//规格
        map.put("partsUnit",danwei);//单位
        map.put("partsName",name);//配件名
        map.put("warning",yujingliang);//预警量
        // Both prices go through Method.getUploadMoneyStr before upload, while the other fields
        // are sent as the trimmed text the user typed.
        map.put("accessPrice",Method.getUploadMoneyStr(ruchang));//进厂价
        map.put("sellingPrice",Method.getUploadMoneyStr(chuchang));//出厂价
        map.put("inventory",kucu);//库存量

        LogUtils.print_e("增加一个配件入参",new Gson().toJson(map));

        // Unlike the type-list fetch, this subscriber is also given the activity as a second
        // argument.
        NetApi.qtyc_newOneParts(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("增加一个配件",result);

                NetRequestCurrencyResponseBean bean=new Gson().fromJson(result,NetRequestCurrencyResponseBean.class);
                String respCode=bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {respCode="";}
                if (respCode.equals("0")){//请求成功

                    String msg=bean.getRespMsg();
                    if (TextUtils.isEmpty(msg)){msg="成功";}
                    ToastUtil.showShort(context,msg);

                    // The screen closes only on respCode "0". On a failure code or a request error
                    // it stays open with the input intact, so the user can correct it and submit
                    // again.
                    finish();
                }else {//请求失败或错误
                    NetTipUtil.showShort(context,respCode,bean.getRespMsg());
                }
            }
            @Override
            public void onFault(String errMsg) {//请求异常
                LogUtils.print_e("增加一个配件err",errMsg);
                ToastUtil.showShort(context,errMsg);
            }
        },PartsCodeManageAddActivity.this));
    }


    /**
     * onCreate calls this before initView, so anything added here runs before the views are bound.
     */
    private void initData() {

    }
}
