/*
 * Second registration step: it collects the store's details, sends them with the phone and
 * password from step one to the third step, and reports success back. The address comes from a map
 * screen, which also supplies latitude and longitude. The main business is picked from a
 * server-loaded list in a multi-select screen. Three request codes tie each started screen to its
 * branch in onActivityResult. The third step's result code 1 is passed straight back to the first
 * step.
 */
package com.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.my.BaiduMapActivity;
import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.login.RegZhuyingyewuListBean;
import com.renremex.qingtu_carmaintenance.R;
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
 * 注册第二页：门店资料（名称、电话、地址、营业执照号、负责人、公司全称、主营业务），
 * 交给第三页（门头照片并提交）。第三页注册成功回传1，本页也回传1给第一页。
 */
public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Received from step one and forwarded unchanged to the third step.
     */
    private String phone, pwd;
    private TextView et_mendian_name, et_mendian_phone, tv_address, et_yingyezhizhao_number,
            et_fuzheren_name, et_company_allname, tv_zhuyingyewu;
    /**
     * These stay 0.0 until a map result with result code 1314 has been received.
     */
    private double latitude, longitude;

    private static final int REQUEST_MAP = 520;//地图选点，回传1314
    /**
     * SelectActivity receives this value as its "resultCode" extra, and onActivityResult expects
     * it back as both the request code and the result code.
     */
    private static final int REQUEST_ZHUYINGYEWU = 4869;//主营业务选择，回传同值
    private static final int REQUEST_NEXT = 777;//第三页，注册成功回传1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        context = this;
        fullScreen((Activity) context);
        //页面标题相关
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData reads from intentPreviousPage, so that field has to be set first, as it is just
        // above.
        initData();
        initView();
    }

    //初始化数据
    private void initData() {
        phone = intentPreviousPage.getStringExtra("phone");
        pwd = intentPreviousPage.getStringExtra("pwd");
    }

    //初始化控件
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        et_mendian_name = (TextView) findViewById(R.id.et_mendian_name);
        et_mendian_phone = (TextView) findViewById(R.id.et_mendian_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        et_yingyezhizhao_number = (TextView) findViewById(R.id.et_yingyezhizhao_number);
        et_fuzheren_name = (TextView) findViewById(R.id.et_fuzheren_name);
        et_company_allname = (TextView) findViewById(R.id.et_company_allname);
        tv_zhuyingyewu = (TextView) findViewById(R.id.tv_zhuyingyewu);
        tv_zhuyingyewu.setOnClickListener(this);
        findViewById(R.id.next_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_address://门店地址：地图选点
                intent = new Intent(context, BaiduMapActivity.class);
                intent.putExtra("pageTitle", "门店地址");
                startActivityForResult(intent, REQUEST_MAP);
                break;
            case R.id.tv_zhuyingyewu://主营业务
                zhuyingyewuListGet();
                break;
            case R.id.next_btn:
                next();
                break;
        }
    }

    /**
     * 获取注册界面主营业务列表（moldCode 3），多选
     */
    private void zhuyingyewuListGet() {
        // The map holds only moldCode. The list screens also add business id and token, but this
        // request does not.
        Map<String, String> map = new HashMap<>();
        map.put("moldCode", "3");
        NetApi.qtyc_regZhuyingyewuListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册主营业务", result);
                RegZhuyingyewuListBean bean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                // A missing respCode is made "" here, which then fails the "0" test, so a blank
                // code counts as an error on this screen.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                List<RegZhuyingyewuListBean.MoldListBean> moldList = bean.getMoldList();
                // A null or empty list stops here with a toast, so SelectActivity is never opened
                // with nothing to choose.
                if (moldList == null || moldList.size() == 0) {
                    ToastUtil.showShort(context, "不存在主营业务");
                    return;
                }
                // Only the names are passed to SelectActivity, in server order. The reply comes
                // back as text, not as ids.
                ArrayList<String> strlist = new ArrayList<>();
                for (int i = 0; i < moldList.size(); i++) {
                    strlist.add(moldList.get(i).getMoldName());
                }
                intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", strlist);
                intent.putExtra("resultCode", REQUEST_ZHUYINGYEWU + "");
                intent.putExtra("isMultipleChoices", "1");
                startActivityForResult(intent, REQUEST_ZHUYINGYEWU);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册主营业务err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //校验并进入第三页
    private void next() {
        String mendian_name = et_mendian_name.getText().toString().trim();
        String mendian_phone = et_mendian_phone.getText().toString().trim();
        String address = tv_address.getText().toString().trim();
        String fuzheren_name = et_fuzheren_name.getText().toString().trim();
        String zhuyingyewu = tv_zhuyingyewu.getText().toString().trim();
        // The checks run in order and each failure overwrites check1, so the last failing field's
        // message is shown. With both the name and the business empty, the toast asks for the main
        // business.
        String check1 = "";
        if (TextUtils.isEmpty(mendian_name)) check1 = "请输入门店名称";
        if (TextUtils.isEmpty(address)) check1 = "请选择门店地址";
        if (TextUtils.isEmpty(fuzheren_name)) check1 = "请输入负责人姓名";
        if (TextUtils.isEmpty(zhuyingyewu)) check1 = "请选择主营业务";
        if (!TextUtils.isEmpty(check1)) {
            ToastUtil.showShort(context, check1);
            return;
        }
        intent = new Intent(context, RegisterThreeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        intent.putExtra("mendian_name", mendian_name);
        intent.putExtra("mendian_phone", mendian_phone);
        intent.putExtra("address", address);
        // The phone, licence number and full company name are not checked and may be forwarded
        // empty.
        intent.putExtra("yingyezhizhao_number", et_yingyezhizhao_number.getText().toString().trim());
        intent.putExtra("fuzheren_name", fuzheren_name);
        intent.putExtra("company_allname", et_company_allname.getText().toString().trim());
        intent.putExtra("zhuyingyewu", zhuyingyewu);
        // If no map result has arrived, these are sent as 0.0.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("pageTitle", pageTitle);
        startActivityForResult(intent, REQUEST_NEXT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen answers with 1314 and returns lat and lon as strings, which are parsed
        // into doubles here.
        if (requestCode == REQUEST_MAP && resultCode == 1314) {
            tv_address.setText(data.getStringExtra("address"));
            latitude = Double.parseDouble(data.getStringExtra("lat"));
            longitude = Double.parseDouble(data.getStringExtra("lon"));
        } else if (requestCode == REQUEST_ZHUYINGYEWU && resultCode == REQUEST_ZHUYINGYEWU) {
            String str = data.getStringExtra("str");
            LogUtils.print_e("主营业务选择回调", str);
            //多选以"-"连接显示，作为type提交
            tv_zhuyingyewu.setText(str.replace(",", "-"));
        } else if (requestCode == REQUEST_NEXT && resultCode == 1) {
            // Passes step three's success result back to step one, then closes this step.
            setResult(1);
            finish();
        }
    }
}
