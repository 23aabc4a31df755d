/*
 * Lets the user withdraw part of the available balance to a bank card. On create it shows the
 * balance passed in the "have_money" extra and fetches the card list, preselecting the first card;
 * BankCardListActivity can return a different card, which replaces bankId. Tapping get_money
 * validates the input and asks the server for the service charge, then shows the returned surplus
 * and fee in a dialog; the withdrawal application is sent only when the user confirms. Both
 * requests repeat the same checks and send the amount in cents inside an RSA-encrypted JSON body,
 * and both read the card from the shared bankId field.
 */
package com.activity.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.BaseActivity;
import com.bean.my.BankCardListBean;
import com.bean.my.ServiceChargeBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.RSAUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawalsApplyActivity extends BaseActivity implements View.OnClickListener
{
    private Context context;
    private TextView name;
    private TextView no;
    private TextView getMoney;
    /**
     * Rebuilt on every successful fee reply, so each confirmation dialog is a fresh one.
     */
    private AlertDialog.Builder mDialog;
    private EditText et_tixian_money;
    private TextView tv_available_balance;
    /**
     * Business bank id of the chosen card, as text. It stays null until getDataList finds a card
     * or the picker returns one, and both requests stop with 请选择银行 while it is empty.
     */
    private String bankId;
    //--------------------------------------------------------------------------------------------------- 模板链

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_apply);
        context = this;
        fullScreen((Activity) context);

        // pageTitle
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing extra becomes an empty string, so the title view gets non-null text.
        if(TextUtils.isEmpty(pageTitle)) pageTitle = "";
        (((TextView) findViewById(R.id.layout_title_title)))
                .setText( pageTitle );
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setVisibility(View.GONE);

        getMoney = findViewById(R.id.get_money);
        getMoney.setOnClickListener(this);

        // initView runs before getDataList, so name and no are assigned before the card-list reply
        // writes to them.
        initData();
        initView();
        getDataList();

    }

    private void initData()
    {

    }

    private void initView()
    {

        setCustomStatusBarHeight( findViewById(R.id.layout_title_custom_statusbar) );
        createStatusBarTextIconColorDepth(true);
        findViewById(R.id.ll_choose_bankcard).setOnClickListener(this);
        findViewById(R.id.tv_all_tixian).setOnClickListener(this);
        tv_available_balance = findViewById(R.id.tv_available_balance);
        // Shows the caller's "have_money" text exactly as passed; alltixian later copies this same
        // text into the amount field.
        tv_available_balance.setText(getIntent().getStringExtra("have_money"));
        et_tixian_money = findViewById(R.id.et_tixian_money);
        name = findViewById(R.id.name);
        no = findViewById(R.id.no);

    }

    @Override
    public void onClick(View v)
    {
        switch ( v.getId() )
        {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.ll_choose_bankcard:
                Intent intent = new Intent(context, BankCardListActivity.class);
                intent.putExtra("isFromApply", true);
                intent.putExtra("pageTitle", "银行卡");
                // Request code 666 is matched in onActivityResult together with result code 888.
                startActivityForResult(intent,666);
                break;
            case R.id.get_money:
                // This only prices the withdrawal; the application itself is sent from the
                // dialog's confirm button.
                QryServiceCharge();
                break;
            case R.id.tv_all_tixian:
                alltixian();
                break;
        }
    }

    private void getDataList() {
        // 封装请求参数为请求数据
        Map<String, Object> map = new HashMap<>();
        // Adds the business id and token. This map goes to NetApi as it is, not wrapped in an RSA
        // "data" field like the two withdrawal requests.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        Map<String, Object> finalMap1 = map;
        NetApi.qtyc_getBankList(
                finalMap1, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override public void onSuccess(String result)
                    {
                        LogUtils.print_e("获取银行卡列表", result);
                        BankCardListBean bankCardListBean = new Gson().fromJson(result, BankCardListBean.class);
                        String respCode = bankCardListBean.getRespCode();
                        // A missing code becomes empty and so fails the "0" check, which treats it
                        // as an error reply.
                        if (TextUtils.isEmpty(respCode)) respCode = "";
                        if (!respCode.equals("0")) {
                            NetTipUtil.showShort(context, respCode, bankCardListBean.getRespMsg());
                            return;
                        }
                        List<BankCardListBean.BankCardListItemBean> dataList = bankCardListBean.getBankCardList();
                        if (dataList == null) {
                            return;
                        }
                        // Only the first card is preselected. Its number is shown after a
                        // twelve-star mask, and its id is converted to text by concatenating it
                        // with an empty string.
                        if(!dataList.isEmpty()){
                            name.setText(dataList.get(0).getBankName());
                            no.setText("**** **** **** "+dataList.get(0).getBankNum());
                            bankId = dataList.get(0).getBusinessBankId()+"";
                        }else {
                            // With no cards, bankId stays unset, so submitting shows 请选择银行 until a
                            // card is picked.
                            name.setText("选择银行");
                        }

                    }

                    @Override public void onFault(final String errorMsg)
                    {
                        LogUtils.print_e("获取银卡卡列表err", errorMsg);
                    }
                })
        );
    }

    private void QryServiceCharge() {
        // Checks run in order: amount present, card chosen, amount numeric. The first check that
        // fails shows its toast and stops the request.
        String s = et_tixian_money.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {

        }else {
            ToastUtil.showShort(context,"请输入金额");
            return;
        }
        if (!TextUtils.isEmpty(bankId)) {

        }else {
            ToastUtil.showShort(context,"请选择银行");
            return;
        }
        if (!Method.isNumber(s)) {
            ToastUtil.showShort(context,"请输入正确的金额");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        // Yuan to cents: "12.34" gives 1234.0, which is sent as "1234". Math.round absorbs
        // floating error: "0.29" times 100 is 28.999999999999996, which rounds to 29.
        double v1 = Double.valueOf(s) * 100;
        // Only logs the cents value with ".0" removed, e.g. 1234.0 prints as 1234; it has no
        // effect on the request.
        Log.e("tag","-------------"+(""+v1).replace(".0",""));
        // 金额以分为单位的整数发送
        map.put("withdrawDeposit", String.valueOf(Math.round(v1)));
        String json = new Gson().toJson(map);
        String data = "";
        try {
             // The whole parameter map, token included, is sent as one RSA-encrypted JSON string
             // under the single key "data".
             data = RSAUtil.encrypt(json, RSAUtil.pubilckey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> map2 = new HashMap<>();
        map2.put("data",data);
        NetApi.qtyc_QryServiceCharge(map2,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看扣除费用",result);
                ServiceChargeBean serviceChargeBean = new Gson().fromJson(result, ServiceChargeBean.class);
                String respCode = serviceChargeBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // On success, the fee and surplus come back as ints and go to the dialog; nothing
                // is submitted yet.
                if (respCode.equals("0")) {
                    int serviceCharge = serviceChargeBean.getServiceCharge();
                    int surplus = serviceChargeBean.getSurplus();
                    normalUpdate(WithdrawalsApplyActivity.this,surplus,serviceCharge);
                }else {
                    String respMsg = serviceChargeBean.getRespMsg();
                    NetTipUtil.showShort(context,respCode,respMsg);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("查看扣除费用err",errorMsg);
                // Network failures show the raw error text to the user.
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    /**
     * Takes integer amounts from the fee reply; Method.getMoneyStr2 turns the surplus into the
     * title and the charge into the message. The dialog is cancelable, so back or an outside tap
     * closes it like 取消, without submitting.
     */
    private void normalUpdate(Context context,int surplus,int serviceCharge) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle("提现" + Method.getMoneyStr2(surplus) + "元"); // 设置标题
        mDialog.setMessage("手续费" + Method.getMoneyStr2(serviceCharge) + "元");

        // 设置positive button点击后会执行的行为写在这里
        mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                       // Confirming reads the amount field and bankId again instead of reusing the
                       // values sent to the fee query.
                       getMoneyApply();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                })
                .setCancelable(true).create().show();
    }
    private void getMoneyApply() {
        // Repeats the fee query's checks, because the fields are read again at confirm time.
        String s = et_tixian_money.getText().toString().trim();
        if (!TextUtils.isEmpty(s)) {

        }else {
            ToastUtil.showShort(context,"请输入金额");
            return;
        }
        if (!TextUtils.isEmpty(bankId)) {

        }else {
            ToastUtil.showShort(context,"请选择银行");
            return;
        }
        if (!Method.isNumber(s)) {
            ToastUtil.showShort(context,"请输入正确的金额");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        double v1 = Double.valueOf(s) * 100;
        Log.e("tag","-------------"+(""+v1).replace(".0",""));
        // 金额以分为单位的整数发送
        map.put("withdrawDeposit", String.valueOf(Math.round(v1)));
        // Unlike the fee query, the application also carries the chosen card's businessBankId.
        map.put("businessBankId",bankId);
        String json = new Gson().toJson(map);
        String data = "";
        try {
            data = RSAUtil.encrypt(json, RSAUtil.pubilckey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String,Object> map2 = new HashMap<>();
        map2.put("data",data);
        NetApi.qtyc_BusinessApply(map2,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("商家提现申请",result);
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    ToastUtil.showShort(context,"商家提现申请成功");
                    // Success closes the screen. Any other code keeps the user here with the
                    // server's message, so they can retry.
                    finish();
                }else {
                    String respMsg = netRequestCurrencyResponseBean.getRespMsg();
                    NetTipUtil.showShort(context,respCode,respMsg);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("商家提现申请err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    /**一键提现*/
    private void alltixian() {
        // Copies the balance label text verbatim into the amount field; nothing is sent until
        // get_money is tapped.
        String have_money = tv_available_balance.getText().toString();
        et_tixian_money.setText(have_money);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card picker's reply (request 666, result 888) is handled; any other result
        // leaves the current card unchanged.
        if(requestCode==666&&resultCode==888)
        {
            String str = data.getStringExtra("str");// 回调数据--格式为：银行卡id + " " + 银行名称 + " " + 卡号
            LogUtils.print_e("选择银行回调", str);
            // The extra is id, name and number joined by spaces. For example, "12 Name 6789" gives
            // bankId "12", name "Name" and the display "**** **** **** 6789".
            String[] split = str.split(" ");
            name.setText(split[1]);
            no.setText("**** **** **** "+split[2]);
            bankId = split[0];
        }
    }
}
