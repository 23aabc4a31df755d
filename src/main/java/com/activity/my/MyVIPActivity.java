/*
 * Lets a business buy a VIP product with WeChat Pay or Alipay and then refreshes its stored VIP
 * status. onResume loads the product list and builds the adapter, which preselects the first
 * product; item taps and the pay-method rows update productListBean and payType. The buy button
 * requests a signed order for the chosen product and hands it to the matching payment SDK. A
 * PayEvent on EventBus or a successful Alipay result in mHandler shows the success layout in place
 * of layout1 and calls vipResult, which saves the new VIP fields in shared preferences.
 */
package com.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.VIPRecordActivity;
import com.adapter.my.MyVIPListAdapter;
import com.alipay.sdk.app.PayTask;
import com.base.BaseActivity;
import com.bean.login.LoginResponseBean;
import com.bean.other.PayResult;
import com.bean.other.VIPProductListBean;
import com.bean.other.WeiXinResult;
import com.renremex.qingtu_carmaintenance.R;
import com.event.PayEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVIPActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    /**
     * Selected payment method, "0" for WeChat Pay and "1" for Alipay; it starts as WeChat Pay and
     * onClick only ever assigns these two values.
     */
    private String payType = "0";
    /**
     * Product to pay for; set to the first item each time rvSetAdapter runs and replaced on item
     * taps. It is non-null whenever list is non-empty, which the buy button relies on.
     */
    private VIPProductListBean.ProductListBean productListBean;

    /**
     * Starts empty and is replaced only by a non-empty server list, so the buy button's empty
     * check means no product has loaded yet.
     */
    private List<VIPProductListBean.ProductListBean> list = new ArrayList<>();
    private RecyclerView rv;
    private MyVIPListAdapter adapter;
    private LinearLayout layout2;
    private LinearLayout layout1;
    private LinearLayout radio1;
    private LinearLayout radio2;
    private RadioButton rb_weixin;
    private RadioButton rb_zhifubao;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        this.context=this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener((View v) ->{
            finish();
        });

        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener((View v) ->{
            intent = new Intent(this, VIPRecordActivity.class);
            startActivity("充值记录");
        });
        ((TextView)findViewById(R.id.layout_title_function4_text)).setText("VIP记录");

        initData();
        initView();

        // Registered here and unregistered in onDestroy, so the PayEvent subscriber receives
        // events only while this activity exists.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        layout1 = (LinearLayout) findViewById(R.id.layout1);
        // layout2 is the view with id ll_pay_success; both success paths show it and hide layout1.
        layout2 = (LinearLayout) findViewById(R.id.ll_pay_success);

        radio1 = (LinearLayout) findViewById(R.id.layout_weixin);
        radio2 = (LinearLayout) findViewById(R.id.layout_zhifubao);
        radio1.setOnClickListener(this::onClick);
        radio2.setOnClickListener(this::onClick);
        rb_weixin = (RadioButton) findViewById(R.id.rb_weixin);
        rb_zhifubao = (RadioButton) findViewById(R.id.rb_zhifubao);
        rb_weixin.setOnClickListener(this::onClick);
        rb_zhifubao.setOnClickListener(this::onClick);
        findViewById(R.id.tv_buy).setOnClickListener(this::onClick);
    }

    @Override protected void onResume() {
        super.onResume();
        // The list is fetched on every resume, so returning to this screen rebuilds the adapter
        // and resets the selection to the first product.
        getProductList();
    }

    /**
     * Runs on the main thread when a PayEvent is posted; the event is read only for logging, so
     * any PayEvent is treated as a completed payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEvent event) {
        Log.e("tag", "------PayEvent-------" + event.getMessage());
        layout2.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);
        vipResult();
    }

    /**
     * Asks the server for the current VIP state with the business id and token added by
     * Method.mapAddBusinessidAndToken. On respCode "0" it saves vip, vipEndTime and root under the
     * "qtyc" preferences; a null or empty code becomes "" and falls to the error tip with respMsg.
     */
    private void vipResult() {
        Map<String, String> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());

        NetApi.qtyc_VipResult(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override public void onSuccess(String result) {
                LogUtils.print_e("更新VIP状态", result);
                LoginResponseBean bean = new Gson().fromJson(result, LoginResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    SpUtil.spSave(context, "qtyc", "spSaveVIP", bean.getVip());
                    SpUtil.spSave(context, "qtyc", "spSaveVIPEndTime", bean.getVipEndTime());
                    SpUtil.spSave(context, "qtyc", "spSaveRoot", bean.getRoot());
                } else {
                    NetTipUtil.showShort(MyVIPActivity.this, respCode, bean.getRespMsg());
                }
            }
            @Override public void onFault(String ex) {
                LogUtils.print_e("更新VIP状态err", ex);
                ToastUtil.showShort(context, ex);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                this.finish();
                break;
            case R.id.layout_title_function4:
                intent = new Intent(this, VIPRecordActivity.class);
                startActivity("充值记录");
                break;
            // The row containers and the radio buttons are handled alike, and each branch sets
            // both buttons explicitly, so exactly one stays checked and payType matches it.
            case R.id.layout_weixin:
                rb_weixin.setChecked(true);
                rb_zhifubao.setChecked(false);
                payType = "0";
                break;
            case R.id.layout_zhifubao:
                rb_weixin.setChecked(false);
                rb_zhifubao.setChecked(true);
                payType = "1";
                break;
            case R.id.rb_weixin:
                rb_weixin.setChecked(true);
                rb_zhifubao.setChecked(false);
                payType = "0";
                break;
            case R.id.rb_zhifubao:
                rb_weixin.setChecked(false);
                rb_zhifubao.setChecked(true);
                payType = "1";
                break;
            case R.id.tv_buy:
                // list is non-empty only after a successful load, by which time rvSetAdapter has
                // set productListBean, so the pay methods below can read it without a null check.
                if (list == null || list.isEmpty()) {
                    ToastUtil.showShort(this, "当前没有产品");
                    return;
                }
                // Since payType only ever holds "0" or "1", one of the two pay flows always runs
                // here.
                if (payType.equals("0")) payWeiXinPay();
                else if (payType.equals("1")) payAliPay();
                break;
        }
    }

    /**
     * Sends the selected product's remark as subject, its id and its money as a string, parses the
     * reply into WeiXinResult and copies its fields one-to-one into a PayReq that the WeChat API
     * sends to the WeChat app. This method does not wait for the outcome; the success view is
     * shown only by the PayEvent subscriber or the Alipay handler.
     */
    private void payWeiXinPay() {
        Map<String, String> mapWeiXinPay1 = new HashMap<>();
        mapWeiXinPay1 = Method.mapAddBusinessidAndToken(mapWeiXinPay1, getApplicationContext());

        mapWeiXinPay1.put("subject", productListBean.getRemark());
        mapWeiXinPay1.put("productId", productListBean.getProductId());
        mapWeiXinPay1.put("money", "" + productListBean.getMoney());

        NetApi.qtyc_WxPayVipBusiness(mapWeiXinPay1, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override public void onSuccess(String result) {
                LogUtils.print_e("微信支付商家会员", result);
                WeiXinResult bean = new Gson().fromJson(result, WeiXinResult.class);

                IWXAPI wxapi = WXAPIFactory.createWXAPI(MyVIPActivity.this, null);
                wxapi.registerApp("YOUR_WX_APP_ID");
                PayReq payReq2 = new PayReq();
                payReq2.appId = bean.getAppid();
                payReq2.partnerId = bean.getPartnerid();
                payReq2.prepayId = bean.getPrepayid();
                payReq2.packageValue = bean.getPackageX();
                payReq2.nonceStr = bean.getNoncestr();
                payReq2.timeStamp = bean.getTimestamp();
                payReq2.sign = bean.getSign();
                wxapi.sendReq(payReq2);
            }
            @Override public void onFault(String ex) {
                LogUtils.print_e("微信支付商家会员err", ex);
                ToastUtil.showShort(context, ex);
            }
        }));
    }

    /**
     * Message code that marks an Alipay result posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        layout2.setVisibility(View.VISIBLE);
                        layout1.setVisibility(View.GONE);
                        vipResult();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Requests a signed Alipay order string for the selected product, then runs PayTask.payV2 on a
     * new thread because that call blocks until the Alipay flow ends; the result map comes back
     * through mHandler with what set to SDK_PAY_FLAG.
     */
    private void payAliPay() {
        Map<String, String> alimap11 = new HashMap<>();
        alimap11 = Method.mapAddBusinessidAndToken(alimap11, getApplicationContext());

        alimap11.put("subject", productListBean.getRemark());
        alimap11.put("productId", productListBean.getProductId());
        alimap11.put("money", "" + productListBean.getMoney());

        NetApi.qtyc_AliPayVipBusiness(alimap11, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override public void onSuccess(String result) {
                LogUtils.print_e("阿里支付商家会员", result);
                // When the reply begins with a double quote, the first and last characters are
                // dropped, so a reply of "abc" in quotes becomes abc.
                if (result.indexOf("\"") == 0) {
                    result = result.substring(1, result.length() - 1);
                    LogUtils.print_e("阿里支付商家会员", result);
                }
                String orderInfo = result;
                Runnable payRunnable = new Runnable() {
                    @Override public void run() {
                        PayTask alipay = new PayTask(MyVIPActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
            @Override public void onFault(String ex) {
                LogUtils.print_e("阿里支付商家会员err", ex);
                ToastUtil.showShort(context, ex);
            }
        }));
    }

    /**
     * An empty or missing product list returns early without touching list or the adapter, so
     * earlier products stay shown; only a non-empty list replaces list and rebuilds the adapter.
     */
    private void getProductList() {
        Map<String, String> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());

        NetApi.qtyc_QryProductList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override public void onSuccess(String result) {
                LogUtils.print_e("获取产品列表", result);
                VIPProductListBean bean = new Gson().fromJson(result, VIPProductListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    if (bean.getProductList() == null || bean.getProductList().isEmpty()) return;
                    list = bean.getProductList();
                    rvSetAdapter(bean.getProductList());
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }
            @Override public void onFault(String ex) {
                LogUtils.print_e("获取产品列表err", ex);
                ToastUtil.showShort(context, ex);
            }
        }));
    }

    /**
     * Builds a fresh adapter on each load and preselects position 0 both in the adapter and in
     * productListBean, so a purchase works without a tap. The click listener reads the parameter,
     * which is the same list the caller just stored in the field.
     */
    private void rvSetAdapter(List<VIPProductListBean.ProductListBean> list) {
        adapter = new MyVIPListAdapter(context, list);
        rv.setAdapter(adapter);
        adapter.setChoice(0);
        productListBean = list.get(0);
        adapter.setItemClickListener(new MyVIPListAdapter.OnItemClickListener() {
            @Override public void onItemClick(int pos) {
                productListBean = list.get(pos);
                adapter.setChoice(pos);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() { }
}
