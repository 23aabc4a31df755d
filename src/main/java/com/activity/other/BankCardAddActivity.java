/*
 * Collects a cardholder name and a card number, checks that both are non-blank after trimming, and
 * posts them with the business id and token to the add-bank endpoint. onCreate sets the title from
 * the "pageTitle" extra and wires the back button, then initView binds the two fields and the add
 * button. A click is routed through onClick to addBank. A response code of "0" shows a success
 * toast and closes the screen; any other code goes to NetTipUtil, and a transport fault is shown
 * as a toast.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.BaseActivity;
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

import java.util.HashMap;
import java.util.Map;

public class BankCardAddActivity extends BaseActivity implements View.OnClickListener {
    private Context context;//上下文
    private EditText name;
    private EditText no;
    private TextView add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard_add);
        context = this;
        this.fullScreen(((Activity) context));//设置全屏
        //获取从上一页面传过来的数据
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing pageTitle extra becomes an empty title rather than null, so setText below
        // never receives null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        //顶部导航条标题
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        //点击事件[返回]
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        //顶部导航条功能键
        findViewById(R.id.layout_title_function).setVisibility(View.GONE);

        initData();
        initView();

        //UI初始化完成
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createStatusBarTextIconColorDepth(true);

        name = (EditText) findViewById(R.id.name);
        no = (EditText) findViewById(R.id.no);
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.add:
                addBank();
                break;
        }
    }

    /**
     * Both checks run before returning, so when both fields are blank the card-number prompt,
     * which is set last, is the one shown.
     */
    private void addBank() {
        String nameStr = name.getText().toString().trim();
        String noStr = no.getText().toString().trim();
        String err = "";
        boolean success = true;

        if (TextUtils.isEmpty(nameStr)) {
            err = "请输入姓名";
            success = false;
        }
        if (TextUtils.isEmpty(noStr)) {
            err = "请输入卡号";
            success = false;
        }
        if (!success) {
            ToastUtil.showShort(context, err);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The map returned by the helper replaces the local one, so the card number and name are
        // added to whatever map it hands back.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("bankNum", noStr);
        map.put("name", nameStr);

        NetApi.qtyc_AddBank(map,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("添加银行卡", result);
                        Gson gson = new Gson();
                        NetRequestCurrencyResponseBean bean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                        String respCode = bean.getRespCode();
                        // A null respCode is turned into an empty string so the equals check
                        // cannot throw; only exactly "0" counts as success.
                        if (TextUtils.isEmpty(respCode)) respCode = "";
                        if (respCode.equals("0")) {
                            ToastUtil.showShort(context, "添加银行卡成功");
                            // Closing returns to the previous screen; when that is the card list,
                            // its onResume reloads the list and the new card appears.
                            finish();
                        } else {
                            NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        }

                    }

                    @Override
                    public void onFault(String err) {
                        LogUtils.print_e("添加银行卡err", err);
                        ToastUtil.showShort(context, err);
                    }
                }));
    }

    private void initData() {
    }

}
