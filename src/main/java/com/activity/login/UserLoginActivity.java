/*
 * Runs the phone-and-password login screen. It prefills the last phone number, keeps an agreement
 * checkbox whose state gates login and is saved in the "qtyc" store, and links to password reset,
 * registration and the two bundled agreement pages. A login tap must pass the agreement check and
 * Method.isFastClick; submit then validates the input, hashes the password with Method.md5 and
 * posts it through NetApi.qtyc_login. On a response code of "0" the account, shop, VIP, staff and
 * token fields are saved to the same store and MainActivity replaces this screen; any other code
 * goes to NetTipUtil, and transport failures are shown as a toast.
 */
package com.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.MainActivity;
import com.activity.utils.WebViewActivity;
import com.base.BaseActivity;
import com.bean.login.LoginResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TextView et_account_number, et_pwd;//账号，密码
    private ImageView iv_agreementLeftBox;//同意服务协议的按钮
    /**
     * Only this flag, not the checkbox image, decides whether a login tap goes ahead, so every
     * place that changes the image also sets it.
     */
    private boolean isCheckAgreementLeftBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        context = this;
        fullScreen((Activity) context);//顶部不留白
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        initData();
        initView();

        // Prefills the phone number saved by the last successful login; this must run after
        // initView, which looks up et_account_number.
        et_account_number.setText(SpUtil.spGet(this, "qtyc", "loginPhone", ""));
        SpUtil.spSave(this, "qtyc", "spSaveLoginCheck", "1");
        // Image and flag are set together so the picture matches what the login check will see.
        if (!SpUtil.spGet(this, "qtyc", "spSaveLoginCheck", "").equals("1")) {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
            isCheckAgreementLeftBox = false;
        } else {
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
            isCheckAgreementLeftBox = true;
        }
    }

    private void initData() {
    }

    private void initView() {
        iv_agreementLeftBox = (ImageView) findViewById(R.id.iv_agreementLeftBox);
        iv_agreementLeftBox.setOnClickListener(this);

        // All clickable controls share this activity as listener, and onClick dispatches on the
        // view id.
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_reg).setOnClickListener(this);
        findViewById(R.id.tv_agreementLeftBox).setOnClickListener(this);//点击协议左边的复选框
        findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
        findViewById(R.id.tv1).setOnClickListener(this);
        findViewById(R.id.tv3).setOnClickListener(this);

        et_account_number = findViewById(R.id.et_account_number);
        et_pwd = findViewById(R.id.et_pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPwd://忘记密码
                // The inherited intent field is assigned first because the title-only
                // startActivity call takes no intent argument.
                intent = new Intent(context, ForgetPswdActivity.class);
                startActivity("忘记密码");
                break;
            case R.id.tv_login://登录
                // Without agreement the tap ends here with a toast, before any input is checked or
                // any request is sent.
                if (!isCheckAgreementLeftBox) {
                    ToastUtil.showShort(context, "您还没有同意青途养车协议");
                    return;
                }
                // submit runs only when Method.isFastClick returns true, so a tap it rejects sends
                // no request and shows nothing.
                if (Method.isFastClick()) {
                    submit();
                }
                break;
            case R.id.tv_reg://注册
                intent = new Intent(context, RegisterOneActivity.class);
                startActivity("注册");
                break;
            case R.id.iv_agreementLeftBox://点击协议左边的复选框
                // The checkbox image and its text label toggle the same flag, and each toggle
                // stores "1" or "0" as spSaveLoginCheck so the choice is persisted.
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(this, "qtyc", "spSaveLoginCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(this, "qtyc", "spSaveLoginCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            case R.id.tv_agreementLeftBox://点击协议左边的复选框
                // Same toggle as the image case above, so tapping the label has the identical
                // effect.
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox) {
                    SpUtil.spSave(this, "qtyc", "spSaveLoginCheck", "1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                } else {
                    SpUtil.spSave(this, "qtyc", "spSaveLoginCheck", "0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            case R.id.tv1://《用户协议》
                // On API levels below 22 the page is not opened and only a toast is shown.
                if (Build.VERSION.SDK_INT < 22/*系统版本号*/) {
                    ToastUtil.showShort(this, "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                // The URL points at a page bundled in the app's assets, so showing it needs no
                // network.
                intent.putExtra("url", "file:////android_asset/Agreement.html");
                startActivity("用户协议");
                break;
            case R.id.tv3://《隐私政策》
                if (Build.VERSION.SDK_INT < 22/*系统版本号*/) {
                    ToastUtil.showShort(this, "请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "file:////android_asset/Policy.html");
                startActivity("隐私政策");
                break;
        }
    }

    private void submit() {
        // Both inputs are trimmed, so a password made only of spaces counts as empty.
        String account_number = et_account_number.getText().toString().trim();
        String password = et_pwd.getText().toString().trim();

        // Checks run in this order: empty phone, empty password, then phone format; the first
        // failure shows its toast and stops.
        if (TextUtils.isEmpty(account_number)) {
            ToastUtil.showShort(context, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(context, "请输入密码");
            return;
        }
        if (!Method.isMoblie(account_number)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return;
        }

        // From here on password holds the Method.md5 result, so the request map and the value
        // later saved as loginPswd carry that result instead of the typed text.
        password = Method.md5(password, true);
        Map<String, String> map = new HashMap<>();
        map.put("phone", account_number);
        map.put("password", password);
        //日志中不输出密码
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        // Only the copy without the password key is logged; map itself still holds the hash for
        // the request.
        LogUtils.print_e("登录入参参数", new Gson().toJson(logMap));
        // The listener is wrapped in OnSuccessAndFaultSub together with this activity; onSuccess
        // receives the raw response text and onFault an error message.
        NetApi.qtyc_login(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("登录", result);
                LoginResponseBean loginResponseBean = new Gson().fromJson(result, LoginResponseBean.class);
                String respCode = loginResponseBean.getRespCode();
                // A missing code is replaced by "", so the equals check below cannot throw and
                // such a response falls to the error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String spSaveFrost = loginResponseBean.getBusinessFrost();//是否被冻结
                    String spSaveAudit = loginResponseBean.getBusinessAudit();//审核状态
                    ToastUtil.showShort(context, "登录成功");
                    // Appending "" turns the id into text whatever type the bean returns, e.g.
                    // 1024 becomes "1024".
                    String businessId = loginResponseBean.getBusinessId() + "";
                    SpUtil.spSave(context, "qtyc", "businessId", businessId);
                    String businessName=loginResponseBean.getBusinessName() ;
                    SpUtil.spSave(context, "qtyc", "businessName", businessName);
                    SpUtil.spSave(context, "qtyc", "loginPhone", account_number);
                    SpUtil.spSave(context, "qtyc", "loginPswd", map.get("password"));//只存MD5，不存明文
                    SpUtil.spSave(context, "qtyc", "spSavehomePhoto", loginResponseBean.getDoorwayImage());
                    SpUtil.spSave(context, "qtyc", "spSaveLoginStoreName", loginResponseBean.getStoreName());
                    SpUtil.spSave(context, "qtyc", "spSaveVIP", loginResponseBean.getVip());
                    SpUtil.spSave(context, "qtyc", "spSaveVIPEndTime", loginResponseBean.getVipEndTime());
                    SpUtil.spSave(context, "qtyc", "spSaveRoot", loginResponseBean.getRoot());

                    // loginType is tested for null before equals is called on it; when it is null
                    // neither loginType nor any staff field is written.
                    if (loginResponseBean.getLoginType() != null) {
                        SpUtil.spSave(context, "qtyc", "loginType", loginResponseBean.getLoginType());
                        // Only loginType "1" also stores the staff position, id and name; for
                        // other values those keys are not written.
                        if (loginResponseBean.getLoginType().equals("1")) {
                            SpUtil.spSave(context, "qtyc", "staffPosition", loginResponseBean.getPosition());
                            SpUtil.spSave(context, "qtyc", "businessStaffId", loginResponseBean.getBusinessStaffId());
                            SpUtil.spSave(context, "qtyc", "businessStaffName", loginResponseBean.getStaffName());
                        }
                    }

                    String token = loginResponseBean.getToken();
                    SpUtil.spSave(context, "qtyc", "token", token);
                    SpUtil.spSave(context, "qtyc", "userAuditStatus", spSaveAudit);//设置审核状态
                    SpUtil.spSave(context, "qtyc", "userFrostStatus", spSaveFrost);//设置冻结状态

                    // Calling finish after starting MainActivity removes the login screen from the
                    // back stack, so going back from the main page does not return here.
                    intent = new Intent(context, MainActivity.class);
                    startActivity("主页");
                    finish();
                } else {
                    // Non-zero codes are passed to NetTipUtil together with the server message for
                    // display; nothing is saved.
                    NetTipUtil.showShort(UserLoginActivity.this, respCode, loginResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Transport failures are logged and their message shown as is; no stored value
                // changes.
                LogUtils.print_e("登录err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

}
