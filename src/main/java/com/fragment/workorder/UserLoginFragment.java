/*
 * Shows a phone-and-password login screen for either merchants or their staff, chosen by the id of
 * the tab bean passed in the fragment arguments. onCreateView inflates the layout, initView wires
 * the click targets and picks the mode, and onClick sends the login button to submit or submitUser
 * according to loginType. Both submit methods check the input, hash the password, call their own
 * NetApi endpoint and, on response code "0", save session values through SpUtil under "qtyc", then
 * open MainActivity and finish the host activity. Login is refused while the agreement flag is
 * false.
 */
package com.fragment.workorder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.MainActivity;
import com.activity.login.ForgetPswdActivity;
import com.activity.login.RegisterOneActivity;
import com.activity.utils.WebViewActivity;
import com.base.BaseFragment;
import com.bean.login.LoginResponseBean;
import com.bean.other.tablayout_bean;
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

/**
 * Handles every click in this screen through one switch on the view id, so each listener set in
 * initView lands in onClick.
 */
public class UserLoginFragment extends BaseFragment implements View.OnClickListener {
    private View mmView;
    private Context context;
    private TextView etAccountNumber,etPwd,tvReg;
    private tablayout_bean tablayout_bean;
    /**
     * Gates the login button and mirrors the agreement icon; it is flipped on each tap of the icon
     * or its label.
     */
    private boolean isCheckAgreementLeftBox = false;
    private ImageView iv_agreementLeftBox;
    /**
     * Holds "1" for staff login and "0" for merchant login; onClick compares it against these two
     * values, so any other value would make the login button do nothing.
     */
    private String loginType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads mmView and initData runs first, so the inflate and the context lookup
        // must come before both calls.
        mmView = inflater.inflate(R.layout.fragment_user_login,null);
        context = getActivity();
        initData();
        initView();
        SpUtil.spSave(getContext(),"qtyc","spSaveLoginCheck","1");
        String check = SpUtil.spGet(getContext(),"qtyc","spSaveLoginCheck","");
        // The icon and the flag are set together so that what the user sees always matches the
        // gate checked in onClick.
        if (!check.equals("1")){
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
            isCheckAgreementLeftBox = false;
        }else{
            iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
            isCheckAgreementLeftBox = true;
        }
        return mmView;
    }

    private void initView() {
        // A failure while sizing the status-bar area is swallowed so the rest of the view setup
        // still runs.
        try {
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar),context);
        }catch (Exception e){

        }
        // The fragment must be created with arguments holding a serializable "data_bean"; without
        // it getArguments() or getId() below throws.
        tablayout_bean = (com.bean.other.tablayout_bean) getArguments().getSerializable("data_bean");

        iv_agreementLeftBox = (ImageView) mmView.findViewById(R.id.iv_agreementLeftBox);
        iv_agreementLeftBox.setOnClickListener(this);
        mmView.findViewById(R.id.tv_login).setOnClickListener(this);
        mmView.findViewById(R.id.tv_agreementLeftBox).setOnClickListener(this);
        mmView.findViewById(R.id.tv_forgetPwd).setOnClickListener(this);
        mmView.findViewById(R.id.tv1).setOnClickListener(this);
        mmView.findViewById(R.id.tv3).setOnClickListener(this);
        tvReg = (TextView) mmView.findViewById(R.id.tv_reg);
        tvReg.setOnClickListener(this);

        etAccountNumber = (TextView) mmView.findViewById(R.id.et_account_number);
        etPwd = (TextView) mmView.findViewById(R.id.et_pwd);

        // Picks the mode, e.g. tab id 1 prefills the last staff phone, hides registration and sets
        // loginType "1"; any other id prefills the merchant phone and sets "0". The choice is also
        // saved as "loginType" straight away.
        if (tablayout_bean.getId()==1){
            etAccountNumber.setText(SpUtil.spGet(getContext(),"qtyc","staffLoginPhone",""));
            tvReg.setVisibility(View.INVISIBLE);
            loginType = "1";
            SpUtil.spSave(getContext(),"qtyc","loginType",loginType);
        }else{
            etAccountNumber.setText(SpUtil.spGet(getContext(),"qtyc","loginPhone",""));
            loginType = "0";
            SpUtil.spSave(getContext(),"qtyc","loginType",loginType);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_login:

                // The agreement check runs before the fast-click check, so a refused tap shows the
                // hint without going through Method.isFastClick.
                if (!isCheckAgreementLeftBox){
                    ToastUtil.showShort(context,"您还没有同意青途养车协议");
                    return;
                }
                // Submission goes ahead only when Method.isFastClick() returns true.
                if (Method.isFastClick()){
                    if (loginType.equals("0")){
                        submit();
                    }else
                    if (loginType.equals("1")){
                        submitUser();
                    }
                }
                break;
            case R.id.tv_agreementLeftBox:
            case R.id.iv_agreementLeftBox:
                // The label and the icon share this branch, so tapping either toggles the same
                // flag and saves it as "1" or "0" under spSaveLoginCheck.
                isCheckAgreementLeftBox = !isCheckAgreementLeftBox;
                if (isCheckAgreementLeftBox){
                    SpUtil.spSave(getActivity(),"qtyc","spSaveLoginCheck","1");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checkbox);
                }else{
                    SpUtil.spSave(getActivity(),"qtyc","spSaveLoginCheck","0");
                    iv_agreementLeftBox.setImageResource(R.mipmap.login_checknobox);
                }
                break;
            case R.id.tv_forgetPwd://忘记密码
                // Each branch fills the intent field before calling startActivity with a screen
                // label.
                intent = new Intent(context, ForgetPswdActivity.class);
                startActivity("忘记密码");
                break;
            case R.id.tv1:
                // Both document links refuse to open below API 22 and show an upgrade hint
                // instead.
                if (Build.VERSION.SDK_INT<22){
                    ToastUtil.showShort(getActivity(),"请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                // Loads a bundled asset page into WebViewActivity through the "url" extra.
                intent.putExtra("url","file:////android_asset/Agreement.html");
                startActivity("用户协议");
                break;
            case R.id.tv3:
                if (Build.VERSION.SDK_INT<22){
                    ToastUtil.showShort(getActivity(),"请升级系统版本");
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url","file:////android_asset/Policy.html");
                startActivity("隐私政策");
                break;
            case R.id.tv_reg:
                intent = new Intent(context, RegisterOneActivity.class);
                startActivity("注册");
                break;
        }
    }
    /**
     * 商家登录
     */
    private void submit() {
        // Input is trimmed, then checked in order: empty phone, empty password, then phone format,
        // and the first failure shows its own hint and stops.
        String tel = etAccountNumber.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(tel)){
            ToastUtil.showShort(context,"请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            ToastUtil.showShort(context,"请输入密码");
            return;
        }
        if (!Method.isMoblie(tel)){
            ToastUtil.showShort(context,"请输入正确的手机号");
            return;
        }
        // Only the MD5 hash from Method.md5 is sent, never the typed password.
        String md5pwd = Method.md5(pwd,true);//加密密码
        Map<String,String>map = new HashMap<String,String>();
        map.put("phone",tel);
        map.put("password",md5pwd);
        LogUtils.print_e("登录入参参数",tel);
        NetApi.qtyc_login(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){

            @Override
            public void onSuccess(String result) {
                LoginResponseBean responseBean = new Gson().fromJson(result,LoginResponseBean.class);
                String respCode = responseBean.getRespCode();
                // A null or empty code becomes "" so the equals check below cannot throw and falls
                // through to the error tip.
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }
                // Only code "0" counts as success; the token, business id, phone and frost status
                // are saved before MainActivity opens, so the next screen can read them.
                if (respCode.equals("0")){
                    String businessFrost = responseBean.getBusinessFrost();
                    ToastUtil.showShort(context,"登录成功");
                    SpUtil.spSave(context,"qtyc","loginType","0");
                    String businessId = responseBean.getBusinessId()+"";
                    SpUtil.spSave(context, "qtyc", "businessId", businessId);
                    SpUtil.spSave(context,"qtyc","loginPhone",tel);
                    String token = responseBean.getToken();
                    SpUtil.spSave(context, "qtyc", "token", token);
                    SpUtil.spSave(context,"qtyc","userFrostStatus",businessFrost);
                    intent = new Intent(context, MainActivity.class);
                    startActivity("主页");
                    // Finishing the host activity takes the login screen out of the back stack
                    // once the main page is open.
                    getActivity().finish();
                }else{
                    // Any other code is passed with the server message to NetTipUtil for display.
                    NetTipUtil.showShort(getActivity(),respCode,responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Transport failures are logged and shown as the raw error text.
                LogUtils.print_e("登录err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        },getActivity()));
    }
    /**
     * 员工登录
     */
    private void submitUser() {
        // Staff login repeats the merchant checks in the same order but calls a separate endpoint.
        String tel = etAccountNumber.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(tel)){
            ToastUtil.showShort(context,"请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            ToastUtil.showShort(context,"请输入密码");
            return;
        }
        if (!Method.isMoblie(tel)){
            ToastUtil.showShort(context,"请输入正确的手机号");
            return;
        }

        String md5pwd = Method.md5(pwd,true);//加密密码
        Map<String,String>map = new HashMap<String,String>();
        map.put("phone",tel);
        map.put("password",md5pwd);
        // The staff request also sends loginType "1", which the merchant request leaves out.
        map.put("loginType","1");
        LogUtils.print_e("登录入参参数",tel);
        NetApi.qtyc_BusinessStaffLogin(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){

            @Override
            public void onSuccess(String result) {
                LoginResponseBean responseBean = new Gson().fromJson(result,LoginResponseBean.class);
                String respCode = responseBean.getRespCode();
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }
                if (respCode.equals("0")){
                    String businessFrost = responseBean.getBusinessFrost();
                    ToastUtil.showShort(context,"登录成功");
                    SpUtil.spSave(context,"qtyc","loginType","1");
                    // Besides the shared session values, staff success also saves the position,
                    // the staff id and a separate staffLoginPhone, which initView uses to prefill
                    // the staff tab.
                    SpUtil.spSave(context,"qtyc","staffPosition",responseBean.getPosition());
                    SpUtil.spSave(context,"qtyc","staffLoginPhone",tel);
                    SpUtil.spSave(context,"qtyc","businessStaffId",responseBean.getBusinessStaffId());
                    String businessId = responseBean.getBusinessId()+"";
                    SpUtil.spSave(context, "qtyc", "businessId", businessId);
                    String token = responseBean.getToken();
                    SpUtil.spSave(context, "qtyc", "token", token);
                    SpUtil.spSave(context,"qtyc","userFrostStatus",businessFrost);
                    intent = new Intent(context, MainActivity.class);
                    startActivity("主页");
                    // As with merchant login, the host activity is finished after MainActivity
                    // starts.
                    getActivity().finish();
                }else{
                    NetTipUtil.showShort(getActivity(),respCode,responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("登录err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        },getActivity()));
    }
}
