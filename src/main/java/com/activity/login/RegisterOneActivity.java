/*
 * Runs the first step of registration: it requests an SMS code for the entered phone with status
 * "1" and locks the code button for 60 seconds. On confirm it validates phone, code and password
 * locally, then asks the server to check the phone and code. When that reply has respCode "0" it
 * opens RegisterTwoActivity with the phone, the typed password and a fixed title under request
 * code 666, and closes itself only when that page returns result code 1. Replies are parsed with
 * Gson into NetRequestCurrencyResponseBean, and any other respCode is passed to NetTipUtil with
 * the server message.
 */
package com.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

/**
 * 注册第一页
 * */
public class RegisterOneActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Created once in initData; the click handler starts it and onDestroy cancels it, and its
     * callbacks drive getCheckBtn.
     */
    private TimeCount time;
    private TextView getCheckBtn,tv_phone,tv_phoneCode,tv_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_one);
        context=this;
        fullScreen((Activity) context);
        //页面标题相关
        intentPreviousPage=getIntent();
        pageTitle=intentPreviousPage.getStringExtra("pageTitle");
        // A missing extra yields null, which is replaced so the title view gets an empty string
        // instead.
        if (TextUtils.isEmpty(pageTitle)){
            pageTitle="";
        }
        TextView layout_title_title=(TextView)findViewById(R.id.layout_title_title);//页面标题
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
    }
    //初始化数据
    private void initData(){
        // 60000 ms with a 1000 ms step gives about sixty ticks, each updating the seconds shown on
        // the code button.
        time = new TimeCount(60000, 1000);//总时长,和计时的时间间隔
    }

    //初始化控件
    private void initView(){
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.sure_btn).setOnClickListener(this);
        getCheckBtn=(TextView)findViewById(R.id.get_check_text);
        getCheckBtn.setOnClickListener(this);

        tv_phone=(TextView)findViewById(R.id.new_phone_edit);
        tv_phoneCode=(TextView)findViewById(R.id.check_edit);
        tv_pwd=(TextView)findViewById(R.id.new_pswd_edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_title_return:{
                finish();
                break;
            }
            case R.id.get_check_text:{
                LogUtils.print_e("注册1","获取验证码按钮的点击的监听");
                String phone=tv_phone.getText().toString().trim();
                // Only emptiness is checked before sending; the number format is checked only in
                // reg, so a malformed number still gets a request and locks the button.
                if (TextUtils.isEmpty(phone)){
                    ToastUtil.showShort(context,"您的手机号不能为空");
                    return;
                }
                getPhoneCode(phone);
                // Started right after the request is sent rather than on its reply, so a failed
                // request still locks the button for the full minute.
                time.start();//获取验证码倒计时
                break;
            }
            case R.id.sure_btn:{
                reg();
                break;
            }
        }
    }
    //获取手机验证码
    private void getPhoneCode(String phone){
        //请求参数集合
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("phone",phone);
        requestMap.put("status","1");//注册
        //发送请求
        NetApi.qtyc_regGetPhoneCode(requestMap,
                new OnSuccessAndFaultSub(
                        new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.print_e("注册获取手机验证码",result);
                                //将请求返回结果转换为实体类
                                NetRequestCurrencyResponseBean responseBean=new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);//转换对象
                                String respCode=responseBean.getRespCode();
                                // A null or empty respCode becomes "" so equals cannot throw and
                                // the reply counts as a failure.
                                if (TextUtils.isEmpty(respCode)){
                                    respCode="";
                                }
                                if (!respCode.equals("0")){
                                    NetTipUtil.showShort(context,respCode,responseBean.getRespMsg());
                                    return;
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                LogUtils.print_e("注册获取手机验证码err",errorMsg);
                                ToastUtil.showShort(context,errorMsg);
                            }
                        }
                )
        );
    }
    //注册校验
    private void reg(){
        // Each failing check overwrites check1, so the message names the last empty field: with an
        // empty phone and code but a filled password, the toast reads 请输入验证码.
        String check1="";
        String phone=tv_phone.getText().toString().trim();
        String phoneCode=tv_phoneCode.getText().toString().trim();
        String pwd=tv_pwd.getText().toString().trim();
        boolean check2=true;
        if (TextUtils.isEmpty(phone)){
            check1="请输入手机号";
            check2=false;
        }
        if (TextUtils.isEmpty(phoneCode)){
            check1="请输入验证码";
            check2=false;
        }
        if (TextUtils.isEmpty(pwd)){
            check1="请输入密码";
            check2=false;
        }
        if (!check2){
            ToastUtil.showShort(context,check1);
            return;
        }
        // Runs only once all three fields are non-empty; any failure here returns before the
        // request below is built.
        if (!Method.isMoblie(phone)){
            //手机正则判断
            ToastUtil.showShort(context,"请输入正确的手机号");
            return;
        }
        // Length is counted after trimming, so "12345 " becomes "12345" (5) and is rejected, while
        // "123456" (6) passes.
        if (pwd.length()<6){
            //密码位数
            ToastUtil.showShort(context,"密码至少为6位");
            return;
        }

        LogUtils.print_e("注册1表单校验输入框信息",phone);

        //请求参数集合
        Map<String,String> requestMap=new HashMap<>();
        requestMap.put("phone",phone);
        requestMap.put("code",phoneCode);
        requestMap.put("status","1");//注册
        //发送请求
        NetApi.qtyc_regCheckPhoneCode(requestMap,
                new OnSuccessAndFaultSub(
                        new OnSuccessAndFaultListener() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.print_e("注册1提交",result);
                                //将请求返回结果转换为实体类
                                NetRequestCurrencyResponseBean responseBean=new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);//转换对象
                                String respCode=responseBean.getRespCode();
                                // respCode is used without a null check here, unlike in
                                // getPhoneCode; only "0" moves on to the next page.
                                if (respCode.equals("0")){
                                    //跳转下页面
                                    Intent intent=new Intent(context, RegisterTwoActivity.class);
                                    intent.putExtra("phone",phone);
                                    // The password is passed as typed, not hashed, and phone and
                                    // pwd are the values captured when reg ran.
                                    intent.putExtra("pwd",pwd);
                                    intent.putExtra("pageTitle","注册");
                                    // Request code 666 is matched in onActivityResult; this page
                                    // stays on the back stack until that result arrives.
                                    startActivityForResult(intent,666);
                                }else {
                                    NetTipUtil.showShort(RegisterOneActivity.this,respCode,responseBean.getRespMsg());
                                }
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                LogUtils.print_e("注册1提交err",errorMsg);
                                ToastUtil.showShort(context,errorMsg);
                            }
                        }
                )
        );
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the page opened with 666 closes this one; any other result,
        // including a back press, leaves it open for another attempt.
        if (requestCode==666){
            if (resultCode==1){
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops callbacks that would keep writing to getCheckBtn after the activity is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取验证码按钮的倒计时
     * */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            getCheckBtn.setText("重新获取验证码");
            // Runs after the full countdown unless cancelled; this is the only place that makes
            // the code button clickable again.
            getCheckBtn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            getCheckBtn.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left shows (59) and 1500 ms shows
            // (1).
            getCheckBtn.setText("("+millisUntilFinished / 1000+") 秒后可重新发送");
        }
    }
}
