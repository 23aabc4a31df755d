/*
 * Shows one part's details from a serialized bean passed in the launching Intent, lets the user
 * edit them, and sends the changes to the server. onCreate sets the title, initData reads the
 * bean, and initView fills the fields, closing the page if there is no bean. Choosing a part type
 * is a round trip: partsTypeListDataGet fetches the type names and starts SelectActivity, and
 * onActivityResult writes the picked name into the type label. submit checks the fields, builds a
 * request keyed by the bean's partsId and moldId, and finishes the page when the server answers
 * with code "0".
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
import com.bean.my.PartsManagePartsListBean;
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
 * 库存管理-配件代码管理-详情页
 */
public class PartsCodeManageDetailActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Serves as both the request code and the result code that onActivityResult expects back;
     * SelectActivity also receives it as the string extra "resultCode".
     */
    private static final int request_code=4869;
    /**
     * Stays null until initData runs; submit later reads partsId and moldId from it, so it must
     * outlive the form.
     */
    private PartsManagePartsListBean.PartsListBean databean=null;
    /**
     * The part code view is a TextView, not an EditText, but submit still reads it back through
     * getText like the other fields.
     */
    private TextView tv_parts_type,et_parts_code;
    private EditText et_parts_pinpai,et_parts_guige,et_parts_name,et_parts_company,et_enterFactoryPrice,et_getoutFactoryPrice,et_yujingliang
    ,et_factoryCode;
    /**
     * Replaced by each successful type fetch; only the names from it are handed to the chooser.
     */
    private List<RegZhuyingyewuListBean.MoldListBean> partstypes=new ArrayList<>();//配件类型列表
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partscode_manage_detail);
        context=this;
        fullScreen((Activity)context);

        intentPreviousPage=getIntent();
        pageTitle=intentPreviousPage.getStringExtra("pageTitle");
        // Falls back to "" so the title view never gets a null title.
        if(TextUtils.isEmpty(pageTitle))
            pageTitle="";
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData has to run first, because initView decides whether to close the page by
        // checking databean.
        initData();
        initView();
    }

    private void initData(){
        databean=(PartsManagePartsListBean.PartsListBean)getIntent().getSerializableExtra("databean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // finish only schedules the close, so the return is what stops the view lookups and bean
        // reads below from running with a null bean.
        if(databean==null){
            ToastUtil.showShort(context,"详情信息不存在");
            finish();
            return;
        }
        tv_parts_type=(TextView)findViewById(R.id.tv_parts_type);
        et_parts_pinpai=(EditText)findViewById(R.id.et_parts_pinpai);
        et_parts_guige=(EditText)findViewById(R.id.et_parts_guige);
        et_parts_name=(EditText)findViewById(R.id.et_parts_name);
        et_parts_company=(EditText)findViewById(R.id.et_parts_company);
        et_enterFactoryPrice=(EditText)findViewById(R.id.et_enterFactoryPrice);
        et_getoutFactoryPrice=(EditText)findViewById(R.id.et_getoutFactoryPrice);
        et_yujingliang=(EditText)findViewById(R.id.et_yujingliang);
        et_parts_code=(TextView) findViewById(R.id.et_parts_code);
        et_factoryCode=(EditText) findViewById(R.id.et_factoryCode);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        String moldName=databean.getMoldName();
        String partsCode=databean.getPartsCode();
        // Prices are integers on the bean and are shown through Method.getMoneyStr2. submit sends
        // the edited text back through Method.getUploadMoneyStr instead of as typed.
        int accessPrice=databean.getAccessPrice();
        String specification=databean.getSpecification();
        int sellingPrice=databean.getSellingPrice();
        String partsUnit=databean.getPartsUnit();
        String warning=databean.getWarning();
        String partsBrand=databean.getPartsBrand();
        String partsName=databean.getPartsName();
        String factoryCode=databean.getFactoryCode();

        tv_parts_type.setText(moldName);
        et_parts_pinpai.setText(partsBrand);
        et_parts_guige.setText(specification);
        et_parts_name.setText(partsName);
        et_parts_company.setText(partsUnit);
        // The integer prices are formatted for display here; submit converts the edited text back
        // before sending it.
        et_enterFactoryPrice.setText(Method.getMoneyStr2(accessPrice));
        et_getoutFactoryPrice.setText(Method.getMoneyStr2(sellingPrice));
        et_yujingliang.setText(warning);
        et_parts_code.setText(partsCode);
        et_factoryCode.setText(factoryCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_parts_type:
                partsTypeListDataGet();
                break;
            case R.id.tv_submit:
                // submit runs only when Method.isFastClick returns true for this tap.
                if(Method.isFastClick())
                    submit();
                break;
        }
    }

    /***
     * 配件配件类型列表的请求
     */
    private void partsTypeListDataGet(){
        Map<String, Object> ma = new HashMap<>();
        // Uses the same "moldCode" value as the list page's type request, so both pages offer the
        // same set of types.
        ma.put("moldCode", "2");
        NetApi.qtyc_regZhuyingyewuListGet(ma, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改一个配件配件类型列表", result);
                RegZhuyingyewuListBean bean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // A missing respCode has already been turned into "", so it takes the error branch
                // instead of throwing on equals.
                if (respCode.equals("0")) {
                    // 请求 成功了
                    partstypes=bean.getMoldList();
                    if(partstypes==null)
                        partstypes=new ArrayList<>();
                    // An empty list only shows a toast, and the chooser is not opened.
                    if(partstypes.size()==0){
                        ToastUtil.showShort(context,"不存在配件类型");
                        return;
                    }

                    //配件类型
                    intent=new Intent(context, SelectActivity.class);
                    // The names are added in the same order as partstypes, so position i in the
                    // chooser matches partstypes.get(i).
                    ArrayList<String> strlist=new ArrayList<>();
                    for(int i=0;i<partstypes.size();i++)
                        strlist.add(partstypes.get(i).getMoldName());
                    intent.putExtra("strlist",strlist);
                    // Passed as a string, and onActivityResult only accepts the result when
                    // SelectActivity returns this same number as its result code.
                    intent.putExtra("resultCode",""+request_code);
                    startActivityForResult(intent, request_code);
                } else {
                    NetTipUtil.showShort(context,respCode,bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改一个配件配件类型列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case request_code:
                // Other result codes, such as a cancelled chooser, leave the label unchanged; on a
                // match, data is read without a null check.
                if(resultCode==request_code){
                    // 配件类型
                    String str=data.getStringExtra("str");
                    LogUtils.print_e("新建一个配件配件类型列表选择回调",str);

                    tv_parts_type.setText(str);
                }
                break;
        }
    }

    /**
     * 修改配件
     */
    private void submit(){
        String moldName=tv_parts_type.getText().toString().trim();
        String partsBrand=et_parts_pinpai.getText().toString().trim();
        String specification=et_parts_guige.getText().toString().trim();
        String partsName=et_parts_name.getText().toString().trim();
        String partsUnit=et_parts_company.getText().toString().trim();
        String accessPrice=et_enterFactoryPrice.getText().toString().trim();
        String sellingPrice=et_getoutFactoryPrice.getText().toString().trim();
        String warning=et_yujingliang.getText().toString().trim();
        String partsCode=et_parts_code.getText().toString().trim();
        String factoryCode=et_factoryCode.getText().toString().trim();
        // Each failed check overwrites errStr, so only the last missing field is reported. If
        // brand and part code are both empty, the toast asks for the part code. factoryCode is
        // optional and is not checked here.
        String errStr="";
        boolean isRight=true;
        // 1.考虑数据是否填写完整
        if(TextUtils.isEmpty(moldName)){
            isRight=false;
            errStr="请输入配件类型";
        }
        if(TextUtils.isEmpty(partsBrand)){
            isRight=false;
            errStr="请输入配件品牌";
        }
        if(TextUtils.isEmpty(specification)){
            isRight=false;
            errStr="请输入规格";
        }
        if(TextUtils.isEmpty(partsName)){
            isRight=false;
            errStr="请输入配件名";
        }
        if(TextUtils.isEmpty(partsUnit)){
            isRight=false;
            errStr="请输入单位";
        }
        if(TextUtils.isEmpty(accessPrice)){
            isRight=false;
            errStr="请输入进厂价";
        }
        if(TextUtils.isEmpty(sellingPrice)){
            isRight=false;
            errStr="请输入出厂价";
        }
        if(TextUtils.isEmpty(warning)){
            isRight=false;
            errStr="请输入预警量";
        }
        if(TextUtils.isEmpty(partsCode)){
            isRight=false;
            errStr="请输入配件代码";
        }


        if(!isRight){
            ToastUtil.showShort(context,errStr);
            return;
        }
        // 金额数据是否 正确
        if(!Method.isNumber(accessPrice)){
            ToastUtil.showShort(context,"请输入正确的进厂价金额");
            return;
        }
        if(!Method.isNumber(sellingPrice)){
            ToastUtil.showShort(context,"请输入正确的出厂价金额");
            return;
        }

        // 2.网络请求
        int moldId=databean.getMoldId();
        Map<String, Object> ma = new HashMap<>();
        // The map is replaced by whatever mapAddBusinessidAndToken returns, so every put below
        // goes into that returned map.
        ma = Method.mapAddBusinessidAndToken(ma, context);
        ma.put("partsId",databean.getPartsId());
        ma.put("moldId",moldId);//配件类型
        ma.put("partsCode",partsCode);//配件代码
        // An empty factory code is left out of the request instead of being sent as "".
        if(!TextUtils.isEmpty(factoryCode))
            ma.put("factoryCode",factoryCode);//配件原厂代码
        ma.put("partsBrand",partsBrand);//配件品牌
        ma.put("specification",specification);//规格
        ma.put("partsUnit",partsUnit);//单位
        ma.put("partsName",partsName);//配件名
        ma.put("warning",warning);//预警量
        // Prices go out in the form that Method.getUploadMoneyStr returns, not as the typed text.
        ma.put("accessPrice",Method.getUploadMoneyStr(accessPrice));//进厂价
        ma.put("sellingPrice",Method.getUploadMoneyStr(sellingPrice));//出厂价

        LogUtils.print_e("修改一个配件入参",new Gson().toJson(ma));
        NetApi.qtyc_updateOneParts(ma, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改一个配件", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg=bean.getRespMsg();
                    // When the server returns no message, a default success text is shown.
                    if(TextUtils.isEmpty(respMsg))
                        respMsg="成功";
                    ToastUtil.showShort(context,respMsg);
                    // The page closes only on success; on an error code or a failed request the
                    // user stays on the form with their edits.
                    finish();
                } else {
                    NetTipUtil.showShort(context,respCode,bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改一个配件err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        },this));
    }
}
