/*
 * Sells a package card to a car owner, either as a new sale or to complete a pre-order. onCreate
 * reads the card and price extras and an optional pre-order user bean, binds the views, then
 * pre-fills the owner fields from that bean. The three plate fields share one custom on-screen
 * keyboard held in keyboardUtil, rebuilt on each touch and hidden once a plate reaches 7
 * characters. Submit checks the name and phone, then posts to the pre-order endpoint when a user
 * bean exists, otherwise to the new-sale endpoint, using the payment type picked through
 * SelectActivity. A separate scan path, onClickScan to the ZXing scanner to onActivityResult to
 * pay, sends the scanned code to the Ali or Wx endpoint and shows the success layout instead of
 * closing.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.home.TaoCanCardReserveDetailBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.utils.KeyboardUtil;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaocancardSellActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private EditText userNameEdit,userTelEdit,carNoEdit1,carNoedit2,carNoEdit3;
    private String cardName;
    /**
     * All three come from intent extras and default to 0 when an extra is missing; cardId and
     * price are sent as ints in every request map.
     */
    private int cardId,payCardId,price;//套餐卡ID
    /**
     * Stays null until the first touch on a plate field; each touch replaces it with a keyboard
     * bound to that field, so every use below checks for null first.
     */
    private KeyboardUtil keyboardUtil;
    private LinearLayout normalLayout,paySuccessLayout;
    /**
     * Identifies the payment-method picker's answer in onActivityResult; the picker is also told
     * to reply with result code 4869, which is checked there.
     */
    private static final int request_code2 = 4888;// 点击收款方式的请求码

    private TextView tv_fukuanfangshi;//收款方式的textview
    /**
     * Non-null only when the caller passes a "userBean" extra; its presence chooses reserveSellPay
     * over newPay and supplies the userId and payCardId sent.
     */
    private TaoCanCardReserveDetailBean.UserListBean userBean;//预购套餐卡的信息
    /**
     * Starts at 1 so a sale can be submitted without opening the picker; onActivityResult maps 现金
     * to 2, 微信 to 1 and 支付宝 to 0.
     */
    private int payType = 1;//收款方式 微信1、支付宝 0、现金 2
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_sell);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // A missing or empty title extra becomes "" so setText gets a non-null value.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // Order matters: initData must fill userBean before initPreData reads it, and initView
        // must bind the EditTexts before initPreData writes into them.
        initData();
        initView();
        initPreData();
    }

    private void initPreData(){
        if(userBean != null){//如果是预购单购买，更新各个EditText的值
            userNameEdit.setText(userBean.getNickName());
            userTelEdit.setText(userBean.getPhone());
            // Only the first three plates are used; with a two-element list, fields 1 and 2 are
            // filled and field 3 stays empty, and any plates past the third are ignored.
            List<String> list = userBean.getCarNoList();
            if(list.size() > 0){
                carNoEdit1.setText(list.get(0));
            }
            if(list.size() > 1){
                carNoedit2.setText(list.get(1));
            }
            if(list.size() > 2){
                carNoEdit3.setText(list.get(2));
            }
        }
    }

    private void initData(){
        cardName = getIntent().getStringExtra("cardName");
        cardId = getIntent().getIntExtra("cardId",0);
        payCardId = getIntent().getIntExtra("payCardId",0);
        price = getIntent().getIntExtra("price",0);
        userBean = (TaoCanCardReserveDetailBean.UserListBean) getIntent().getSerializableExtra("userBean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.tv_submit).setOnClickListener(this);
        userNameEdit = (EditText) findViewById(R.id.user_name_edit);
        tv_fukuanfangshi = (TextView) findViewById(R.id.tv_fukuanfangshi);
        tv_fukuanfangshi.setOnClickListener(this);
        userTelEdit = (EditText) findViewById(R.id.user_tel_edit);
        carNoEdit1 = (EditText) findViewById(R.id.carno_edit1);
        carNoedit2 = (EditText) findViewById(R.id.carno_edit2);
        carNoEdit3 = (EditText) findViewById(R.id.carno_edit3);
        normalLayout = (LinearLayout) findViewById(R.id.ll_normal);
        paySuccessLayout = (LinearLayout) findViewById(R.id.ll_pay_success);
        carNoEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself, trimmed, rather than s; when it reaches exactly 7
                // characters the custom keyboard is hidden as the plate is taken to be complete.
                String str = carNoEdit1.getText().toString().trim();
                if (str.length() == 7)
                    if (keyboardUtil != null)
                        if (keyboardUtil.isShow())
                            keyboardUtil.hideKeyboard();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        carNoEdit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the system soft keyboard before showing the custom one, so the two never
                // cover the screen together.
                if (manager.isActive())
                    manager.hideSoftInputFromWindow(
                            carNoEdit1.getApplicationWindowToken(), 0);
                // A new KeyboardUtil is built on every touch event, so the shared field always
                // points at the plate field touched last.
                keyboardUtil = new KeyboardUtil(TaocancardSellActivity.this,
                        carNoEdit1, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch, so it gains focus and
                // places its cursor.
                return false;
            }
        });
        carNoedit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 7-character rule as the first plate field.
                String str = carNoedit2.getText().toString().trim();
                if (str.length() == 7)
                    if (keyboardUtil != null)
                        if (keyboardUtil.isShow())
                            keyboardUtil.hideKeyboard();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        carNoedit2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same keyboard swap as the first plate field, bound to the second field.
                if (manager.isActive())
                    manager.hideSoftInputFromWindow(
                            carNoedit2.getApplicationWindowToken(), 0);
                keyboardUtil = new KeyboardUtil(TaocancardSellActivity.this,
                        carNoedit2, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        carNoEdit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 7-character rule as the first plate field.
                String str = carNoEdit3.getText().toString().trim();
                if (str.length() == 7)
                    if (keyboardUtil != null)
                        if (keyboardUtil.isShow())
                            keyboardUtil.hideKeyboard();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        carNoEdit3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same keyboard swap as the first plate field, bound to the third field.
                if (manager.isActive())
                    manager.hideSoftInputFromWindow(
                            carNoEdit3.getApplicationWindowToken(), 0);
                keyboardUtil = new KeyboardUtil(TaocancardSellActivity.this,
                        carNoEdit3, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        userNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the name field hides the custom plate keyboard so the system keyboard
                // can be used; returning false keeps normal focus handling.
                if (keyboardUtil != null)
                    if (keyboardUtil.isShow())
                        keyboardUtil.hideKeyboard();
                return false;
            }
        });
        userTelEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the name field: hides the plate keyboard before phone input.
                if (keyboardUtil != null)
                    if (keyboardUtil.isShow())
                        keyboardUtil.hideKeyboard();
                return false;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes a visible custom keyboard; a second press, or a press
        // when no keyboard was ever created, closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null) {
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        }
        // Returns false for every key without calling super.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_fukuanfangshi:
                // Opens the picker with the three labels; the result code is passed as the string
                // "4869" and checked as the int 4869 on return.
                intent = new Intent(context, SelectActivity.class);
                List<String> list = new ArrayList<String>();
                list.add("现金");
                list.add("微信");
                list.add("支付宝");
                intent.putExtra("strlist", (ArrayList<String>) list);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code2);
                break;
            case R.id.tv_submit:
                // A stored value of "0" under this key blocks every sale and shows the VIP tip;
                // any other value, including the default "", lets submit go on.
                if (SpUtil.spGet(context, "qtyc", "spSaveRoot", "").equals("0")) {
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                    return;
                }
                if(payType == -1){
                    ToastUtil.showShort(this,"请选择收款方式");
                    return;
                }
                // A pre-order bean sends the sale to the reserve endpoint, which also needs the
                // user and pay-card ids; without one it is treated as a new card sale.
                if(userBean != null){
                    //预购单进来
                    reserveSellPay();
                }else {
                    newPay();
                }
                break;

        }
    }

    /**
     * 预购套餐卡收款
     */
    private void reserveSellPay() {
        String userName = userNameEdit.getText().toString().trim();
        String userTel = userTelEdit.getText().toString().trim();
        String carNo1 = carNoEdit1.getText().toString();
        String carNo2 = carNoedit2.getText().toString().trim();
        String carNo3 = carNoEdit3.getText().toString().trim();
        // carNo holds the error text here; both checks run, so when name and phone are both empty,
        // the later phone message is the one shown.
        String carNo = "";
        int flag = 1;
        if (TextUtils.isEmpty(userName)) {
            flag = 0;
            carNo = "请输入车主名";
        }
        if (TextUtils.isEmpty(userTel)) {
            flag = 0;
            carNo = "请输入车主电话";
        }

        if (flag == 0) {
            ToastUtil.showShort(context, carNo);
            return;
        }
        // The format check runs only after the empty check, so an empty phone gets the "enter
        // phone" message, not the "invalid phone" one.
        if(!Method.isMoblie(userTel)){
            ToastUtil.showShort(context, "请输入正确的车主电话");
            return;
        }
        // The map starts with the business id and token added by Method, then gets the sale
        // fields; plates are optional on this path.
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(),this);
        map.put("storeName",SpUtil.spGet(this,"qtyc","spSaveLoginStoreName",""));
        map.put("cardId",cardId);
        map.put("cardName",cardName);
        map.put("price",price);
        map.put("userName",userName);
        map.put("phone",userTel);
        // The user and pay-card ids come from the pre-order bean, not from the intent extras.
        map.put("userId",userBean.getUserId());
        map.put("payCardId",userBean.getPayCardId());

        putCarNo(map, carNo1, carNo2, carNo3);
        map.put("payType",payType);

        NetApi.qtyc_ReserveCardSell(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("预购套餐卡售卖",result);
                // A null or empty respCode is turned into "", so only an exact "0" counts as
                // success; any other code goes to NetTipUtil with the server message.
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result,NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }
                if(respCode.equals("0")){
                    ToastUtil.showShort(context,"售卖成功");
                    // On success the screen closes, returning to the caller.
                    finish();
                }else {
                    NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());

                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("预购套餐卡售卖err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        },this));
    }

    /**
     * New card sale: the same checks and fields as reserveSellPay, but without userId or
     * payCardId, sent to the business card-sell endpoint.
     */
    private void newPay(){
        String userName = userNameEdit.getText().toString().trim();
        String userTel = userTelEdit.getText().toString().trim();
        String carNo1 = carNoEdit1.getText().toString();
        String carNo2 = carNoedit2.getText().toString().trim();
        String carNo3 = carNoEdit3.getText().toString().trim();
        String carNo = "";
        int flag = 1;
        if (TextUtils.isEmpty(userName)) {
            flag = 0;
            carNo = "请输入车主名";
        }
        if (TextUtils.isEmpty(userTel)) {
            flag = 0;
            carNo = "请输入车主电话";
        }

        if (flag == 0) {
            ToastUtil.showShort(context, carNo);
            return;
        }
        if(!Method.isMoblie(userTel)){
            ToastUtil.showShort(context, "请输入正确的车主电话");
            return;
        }
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(),this);
        map.put("storeName",SpUtil.spGet(this,"qtyc","spSaveLoginStoreName",""));
        map.put("cardId",cardId);
        map.put("cardName",cardName);
        map.put("price",price);
        map.put("userName",userName);
        map.put("phone",userTel);
        // 1-3 个车牌号
        putCarNo(map, carNo1, carNo2, carNo3);
        map.put("payType", payType);
        NetApi.qtyc_BusinessCardSellBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡支付",result);
                // Same response handling as the pre-order sale: only respCode "0" succeeds and
                // closes the screen.
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result,NetRequestCurrencyResponseBean.class);
                String respCode = responseBean.getRespCode();
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }
                if(respCode.equals("0")){
                    ToastUtil.showShort(context,"开卡成功");
                    finish();
                }else {
                    NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());

                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("套餐卡支付err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        },this));
    }

    //支付
    private void pay(String authCode){
        // Scan-payment path: unlike the submit paths, a first plate is required here, and payType
        // is not sent because the endpoint is chosen from the code itself.
        String userName = userNameEdit.getText().toString().trim();
        String userTel = userTelEdit.getText().toString().trim();
        String carNo1 = carNoEdit1.getText().toString();
        String carNo2 = carNoedit2.getText().toString().trim();
        String carNo3 = carNoEdit3.getText().toString().trim();
        String carNo = "";
        int flag = 1;
        if (TextUtils.isEmpty(userName)) {
            flag = 0;
            carNo = "请输入车主名";
        }
        if (TextUtils.isEmpty(userTel)) {
            flag = 0;
            carNo = "请输入车主电话";
        }
        if (TextUtils.isEmpty(carNo1)) {
            flag = 0;
            carNo = "请输入常用车牌号";
        }
        // The last failing check sets the message, so an empty first plate shows the plate message
        // even when the name or phone is also empty.
        if (flag == 0) {
            ToastUtil.showShort(context, carNo);
            return;
        }

        Map<String,Object> map = Method.mapAddBusinessidAndToken(new HashMap<String,Object>(),this);
        map.put("storeName",SpUtil.spGet(this,"qtyc","spSaveLoginStoreName",""));
        map.put("cardId",cardId);
        map.put("cardName",cardName);
        map.put("price",price);
        map.put("userName",userName);
        map.put("phone",userTel);
        putCarNo(map, carNo1, carNo2, carNo3);
        // authCode is the text the scanner returned, passed in unchanged.
        map.put("authCode",authCode);

        // A code starting with "28" goes to the Ali endpoint; any other code goes to the Wx
        // endpoint, so "28123" goes to Ali and "13123" goes to Wx.
        if(authCode.indexOf("28") == 0){
            //支付宝
            NetApi.qtyc_AliBusinessCardSellBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("支付",result);
                    NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result,NetRequestCurrencyResponseBean.class);
                    String respCode = responseBean.getRespCode();
                    if(TextUtils.isEmpty(respCode)){
                        respCode = "";
                    }
                    if(respCode.equals("0")){
                        // On success the screen stays open and swaps the form for the success
                        // layout, unlike the submit paths, which finish.
                        paySuccessLayout.setVisibility(View.VISIBLE);
                        normalLayout.setVisibility(View.GONE);
                    }else {
                        NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    LogUtils.print_e("支付err",errorMsg);
                    ToastUtil.showShort(context,errorMsg);
                }
            }));
        }else {
            //微信
            NetApi.qtyc_WxBusinessCardSellBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("支付",result);
                    NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result,NetRequestCurrencyResponseBean.class);
                    String respCode = responseBean.getRespCode();
                    if(TextUtils.isEmpty(respCode)){
                        respCode = "";
                    }
                    if(respCode.equals("0")){
                        paySuccessLayout.setVisibility(View.VISIBLE);
                        normalLayout.setVisibility(View.GONE);
                    }else {
                        NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());

                    }
                }

                @Override
                public void onFault(String errorMsg) {
                    LogUtils.print_e("支付err",errorMsg);
                    ToastUtil.showShort(context,errorMsg);
                }
            }));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator gives a non-null result only for its own scan request, so scan results
        // are handled first and every other request falls to the else branch.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, data);
       if (scanResult != null) {
           String str = scanResult.getContents();
            // A null content means the user cancelled the scan; only a log line is written.
            if (str == null) {
                LogUtils.print_e("结算单扫一扫回调","取消扫描");
            } else {
                LogUtils.print_e("tag", "----------" + scanResult.toString());
                // Both the empty string and the literal text "null" count as a failed scan; any
                // other content starts payment.
                if (!str.equals("") && !("" + str).equals("null")) {
                    pay(scanResult.getContents());
                } else {
                    ToastUtil.showShort(this,"扫码失败");
                }
            }
        }
        else {
            // super is called only for results that are not scans.
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case request_code2:
                    // 收款方式的回调
                    if (resultCode == 4869) {
                        String fukuanfangshi = data.getStringExtra("str");
                        LogUtils.print_e("收款方式回调",fukuanfangshi);
                        // The label is shown whatever it is, but only the three known labels
                        // change payType; any other label keeps the previous type.
                        tv_fukuanfangshi.setText(fukuanfangshi);
                        if (fukuanfangshi.equals("现金")) {
                            payType = 2;
                        } else if (fukuanfangshi.equals("微信")) {
                            payType = 1;
                        } else if (fukuanfangshi.equals("支付宝")) {
                            payType = 0;
                        }
                    }
                    break;


                default:
                    break;
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a still-visible custom keyboard when the screen is destroyed.
        if(keyboardUtil != null && keyboardUtil.isShow()){
            keyboardUtil.hideKeyboard();
        }
    }

    /**
     * 点击扫码支付的点击事件
     */
    public void onClickScan(){
        // Runs the same three checks as pay before opening the camera, so the scanner only starts
        // once the name, phone and first plate are filled in.
        String userName = userNameEdit.getText().toString().trim();
        String userTel = userTelEdit.getText().toString().trim();
        String carNo1 = carNoEdit1.getText().toString();
        String carNo2 = carNoedit2.getText().toString().trim();
        String carNo3 = carNoEdit3.getText().toString().trim();
        String carNo = "";
        int flag = 1;
        if (TextUtils.isEmpty(userName)) {
            flag = 0;
            carNo = "请输入车主名";
        }
        if (TextUtils.isEmpty(userTel)) {
            flag = 0;
            carNo = "请输入车主电话";
        }
        if (TextUtils.isEmpty(carNo1)) {
            flag = 0;
            carNo = "请输入常用车牌号";
        }
        if (flag == 0) {
            ToastUtil.showShort(context, carNo);
            return;
        }
        // 扫码支付 扫描相关
        IntentIntegrator scan = new IntentIntegrator(this);// 扫码
        scan.setPrompt("将二维码放到框内即可");// 底部文字
        scan.setCameraId(0); // 使用哪个 相机 0 back camera 1 video camera
        scan.setBeepEnabled(true);// 开启声音
        scan.setBarcodeImageEnabled(true);// 保存图片
        // The scan gives up after 60000 ms, which is one minute.
        scan.setTimeout(60000L);// 设置超时 1分钟
        scan.initiateScan();
    }

    /**
     * Puts the plates into "carNo", joined in order with blank ones skipped. Example: "A", "", "C"
     * sends "A,C"; "A", "B", "C" sends "A,B,C". A blank first plate sends no carNo at all.
     */
    private static void putCarNo(Map<String, Object> map, String carNo1, String carNo2, String carNo3) {
        // Because it returns before touching the map, a blank first plate means the request
        // carries no "carNo" key at all, not an empty one.
        if (TextUtils.isEmpty(carNo1)) {
            return;
        }
        String carNo = carNo1;
        if (!TextUtils.isEmpty(carNo2)) {
            carNo += "," + carNo2;
        }
        if (!TextUtils.isEmpty(carNo3)) {
            carNo += "," + carNo3;
        }
        map.put("carNo", carNo);
    }
}
