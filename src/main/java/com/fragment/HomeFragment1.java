/*
 * Builds the home tab of a business app. It shows today's takings and vehicle counts and routes
 * taps on menu tiles and test buttons to other screens. When the view is created it asks the
 * server whether a newer APK exists and fetches a Baidu OCR access token, storing it through
 * SpUtil. Each onResume binds the JPush alias and reloads the home figures, so the numbers refresh
 * whenever the tab comes back. All clicks go through one onClick switch, which checks
 * userAuditStatus and, for most tiles, position codes before it opens an activity.
 */
package com.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.activity.home.CarWashOrderActivity;
import com.activity.home.EnterShopRecordSheetActivity;
import com.activity.home.GuaZhangWorkorderListActivity;
import com.activity.home.RepairRecordListActivity;
import com.activity.home.TaocancardSellListActivity;
import com.activity.home.VINnumberQueryActivity;
import com.activity.my.kucun_manage.MyManagementTablayoutActivity;
import com.activity.other.CouponsSendListActivity;
import com.activity.other.DaiShiGongWorkorderListActivity;
import com.activity.other.PaySuccessActivity;
import com.activity.other.PurchasePlanListActivity;
import com.activity.other.SendMsgActivity;
import com.activity.other.ServiceTypeMeirongListActivity;
import com.activity.other.UnsettledWorkorderListActivity;
import com.activity.other.YingyeQueryActivity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.base.BaseFragment;
import com.bean.home.HomeInfoBean;
import com.bean.home.UpdateApkBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.template.TemplateListActivity;
import com.template.TemplateTablayoutActivity;
import com.utils.AppInnerDownLoder;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the click listener for every tile and button wired in initView, so onClick
 * must handle each of those ids.
 */
public class HomeFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; every findViewById in this class goes through it, so it must be
     * set before initView runs.
     */
    private View mmView;
    /**
     * Payment totals for today (Alipay, WeChat and cash), filled with money strings by
     * getHomeInfo.
     */
    private TextView tv_weixin, tv_zhifubao, tv_xianjin;
    /**
     * Work order and vehicle counters plus the on-credit amount; all are written only in the
     * success branch of getHomeInfo.
     */
    private TextView todayWorkOrderNum, onCarNum, inCarNum, leaveCarNum, tv_guanzhuang_money;
    /**
     * Taken from getActivity in onCreateView and used by the network callbacks and toasts.
     */
    private Context context;
    /**
     * ll_test is a panel that btn_test toggles; initView hides both, so the panel can only appear
     * once btn_test is made visible.
     */
    private View ll_test,btn_test;
    /**
     * onClick blocks the tiles when this equals "0" or "2". It starts empty and onResume sets it
     * to "1".
     */
    private String userAuditStatus = "";
    /**
     * Shared builder field; each call to forceUpdate or normalUpdate overwrites it with a new
     * builder.
     */
    private AlertDialog.Builder mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // the container.
        mmView = inflater.inflate(R.layout.fragment_home1, null);
        // Must be assigned before initView, because setCustomStatusBarHeight receives context.
        context = getActivity();
        initView();
        // Both the update check and the OCR token request run each time the view is created, not
        // once per app start.
        updateApk();

        getToken();
        return mmView;
    }
    /**
     * Requests an OCR access token from the Baidu SDK. On success it writes the token string under
     * the key spSaveBaiDuToken so other screens can read it later.
     */
    private void getToken(){
        // 获取百度OCR的AccessToken并保存
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();

                SpUtil.spSave(getContext(),"qtyc","spSaveBaiDuToken",token);
            }
            // Failures are ignored: no toast is shown and nothing is written to storage.
            @Override
            public void onError(OCRError error) {

            }
        }, getActivity());

    }

    /**
     * Sets the title bar, caches the summary TextViews and routes the listed tile and button ids
     * to this fragment's onClick.
     */
    private void initView() {
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        ((TextView) mmView.findViewById(R.id.layout_title_title)).setText("首页");
        // The back arrow is hidden because this is a top-level tab.
        mmView.findViewById(R.id.layout_title_return).setVisibility(View.GONE);
        tv_weixin = mmView.findViewById(R.id.tv_weixin);
        tv_zhifubao = mmView.findViewById(R.id.tv_zhifubao);
        tv_xianjin = mmView.findViewById(R.id.tv_xianjin);
        todayWorkOrderNum = mmView.findViewById(R.id.workorder_num);
        onCarNum = mmView.findViewById(R.id.on_car_num);
        inCarNum = mmView.findViewById(R.id.incar_num);
        leaveCarNum = mmView.findViewById(R.id.leavecar_num);
        tv_guanzhuang_money = mmView.findViewById(R.id.tv_guanzhuang_money);
        mmView.findViewById(R.id.ll_menu1).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu2).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu3).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu4).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu5).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu7).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu8).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu9).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu12).setOnClickListener(this);
        mmView.findViewById(R.id.ll_menu13).setOnClickListener(this);
        mmView.findViewById(R.id.tv_businessSituation).setOnClickListener(this);
        mmView.findViewById(R.id.btn_retrofitTest).setOnClickListener(this);
        mmView.findViewById(R.id.btn_templateList).setOnClickListener(this);
        mmView.findViewById(R.id.btn_pay_success).setOnClickListener(this);
        mmView.findViewById(R.id.btn_send_msg).setOnClickListener(this);
        mmView.findViewById(R.id.btn_test1).setOnClickListener(this);
        mmView.findViewById(R.id.btn_tablayout_template).setOnClickListener(this);
        mmView.findViewById(R.id.btn_serviceTypeMeirong).setOnClickListener(this);
        mmView.findViewById(R.id.btn_couponSend).setOnClickListener(this);
        // The test panel and its toggle button both start GONE, so neither is reachable until
        // something makes btn_test visible.
        ll_test = mmView.findViewById(R.id.ll_test);
        ll_test.setVisibility(View.GONE);
        btn_test = mmView.findViewById(R.id.btn_test);
        btn_test.setVisibility(View.GONE);
        btn_test.setOnClickListener(this);
    }

    /**
     * Runs on every return to this tab. It rebinds the push alias and then refreshes the figures.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")){//为1时是员工登录
            // Staff logins use the staff id as alias and all others use the business id. The
            // second argument is the sequence number passed to JPush, and an empty string is used
            // when the stored value is missing.
            JPushInterface.setAlias(context, 0, SpUtil.spGet(context, "qtyc", "businessStaffId", ""));
        }else {
            JPushInterface.setAlias(context, 0, SpUtil.spGet(context, "qtyc", "businessId", ""));
        }
        // The request is asynchronous, so the TextViews update later, when the callback fires.
        getHomeInfo();
        // Set after the request is dispatched; the value the click checks compare against is
        // whatever was assigned last.
        userAuditStatus = "1";
    }


    /**
     * Only delegates to the superclass and adds no behaviour.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * 获取当前程序的版本号
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Sends the current versionCode to the server and parses the reply as UpdateApkBean. An update
     * dialog appears only when respCode is "0", versionNo is non-empty and both storage
     * permissions are granted.
     */
    private void updateApk() {
        Map<String ,Object> paramMap = new HashMap<>();
        paramMap.put("versionCode",packageCode(getActivity()));
        NetApi.qtyc_AndroidVersion(paramMap,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("版本更新", result);
                UpdateApkBean bean = new Gson().fromJson(result,UpdateApkBean.class);
                String respCode = bean.getRespCode();
                // A null or empty respCode becomes "" so the equals check below cannot throw, and
                // the update path is skipped.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // An empty versionNo is read as there being nothing to install, so no
                    // permission request or dialog follows.
                    if (!TextUtils.isEmpty(bean.getVersionNo())) {
                        // The permissions are requested here because the APK download that follows
                        // needs external storage access.
                        RxPermissions rxPermissions = new RxPermissions(getActivity());
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            //申请的权限全部允许
                                            if (bean.getUpdateMode().equals("1")){//1是强制更新
                                                // Only updateMode "1" leads to the dialog that
                                                // cannot be dismissed; every other value goes to
                                                // normalUpdate.
                                                forceUpdate(getContext(),bean.getVersionName(),bean.getVersionAddress(),bean.getVersionContent());
                                            }else {
                                                normalUpdate(getContext(),bean.getVersionName(),bean.getVersionAddress(),bean.getVersionContent());
                                            }


                                        } else {
                                            //只要有一个权限被拒绝，就会执行
                                            Toast.makeText(getActivity(), "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("版本更新err", errorMsg);
            }
        }));
    }

    /**
     * Shows an update dialog with no way out: it cannot be cancelled and has no negative button.
     * The positive listener is null at build time and is attached to the button after show().
     * getButton returns null before show, and a listener set this way replaces the one that would
     * close the dialog, so the dialog stays up after each tap.
     */
    private void forceUpdate(Context context, String appName, String downUrl,String message) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName);
        mDialog.setMessage(message);
        mDialog.setPositiveButton("立即更新", null).setCancelable(false);
        AlertDialog forceDialog = mDialog.create();
        forceDialog.show();
        forceDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // If the system download manager is disabled, tapping opens its settings page
                // instead of downloading, and the dialog stays open so the user can tap again
                // after enabling it.
                if (!canDownloadState()) {//下载管理器未启用时，跳转到系统设置界面
                    showDownloadSetting();
                    return;
                } else {
                    // Passes the server-given address and version name to AppInnerDownLoder; the
                    // activity is fetched again here rather than using the context parameter.
                    AppInnerDownLoder.downLoadApk(getActivity(), downUrl, appName);
                }

            }
        });
    }

    /**
     * Shows an optional update dialog. Both buttons close it automatically through the builder's
     * listeners, and because it is cancelable, back or an outside tap also closes it.
     */
    private void normalUpdate(Context context, String appName, String downUrl,String message) {
        mDialog = new AlertDialog.Builder(context);
        mDialog.setTitle(appName);
        mDialog.setMessage(message);
        mDialog.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Same download-manager check as in forceUpdate, but this dialog is
                        // already closing, so the user must trigger the update check again to
                        // retry.
                        if (!canDownloadState()) {//下载管理器未启用时，跳转到系统设置界面
                            showDownloadSetting();
                            return;
                        } else {
                            AppInnerDownLoder.downLoadApk(getActivity(), downUrl, appName);
                        }

                    }
                }).setNegativeButton("暂不更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Closing is all that happens here; the next onCreateView asks the server
                        // again.
                        dialogInterface.dismiss();
                    }
                }).setCancelable(true).create().show();
    }

    /**
     * 显示下载管理
     */
    private void showDownloadSetting() {
        // Opens the system app-details page for the download provider package, where the user can
        // re-enable it.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
        startActivity(intent);
    }

    /**
     * 检测【下载管理】应用是否已启用
     */
    private boolean canDownloadState() {
        try {
            int state = getActivity().getPackageManager()
                    .getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Loads today's summary. It sends an empty map through Method.mapAddBusinessidAndToken before
     * the request, and on respCode "0" fills every summary view from HomeInfoBean.
     */
    public void getHomeInfo() {
        Map<String ,Object> paramMap = new HashMap<>();
        NetApi.qtyc_BusinessHomeBs(Method.mapAddBusinessidAndToken(paramMap,getContext()),new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取商家首页", result);
                Log.e("tag", "----result----"+ result);
                HomeInfoBean bean = new Gson().fromJson(result,HomeInfoBean.class);
                String respCode = bean.getRespCode();
                // Null or empty respCode is normalised so a malformed reply falls into the else
                // branch instead of throwing.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // Each amount is formatted by Method.getMoneyStr and then suffixed with the
                    // yuan sign, e.g. a formatted "12.50" shows as "12.50元".
                    tv_zhifubao.setText(Method.getMoneyStr(bean.getDayMoneyAli())+ "元");
                    tv_weixin.setText(Method.getMoneyStr(bean.getDayMoneyWx())+ "元");
                    tv_xianjin.setText(Method.getMoneyStr(bean.getDayMoneyXj())+ "元");
                    todayWorkOrderNum.setText("今日工单数  "+bean.getDayWorkSun());
                    onCarNum.setText("在场"+bean.getWorkCar());
                    inCarNum.setText("进厂"+bean.getDayWorkCom());
                    leaveCarNum.setText("离场"+bean.getDayWorkLeave());
                    tv_guanzhuang_money.setText("挂账金额  "+Method.getMoneyStr(bean.getCreditMoney())+"元");

                } else {
                    // A server-side error shows the returned code and message through NetTipUtil;
                    // the old figures stay on screen.
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取商家首页err", errorMsg);
                // Transport errors are shown to the user as a toast, unlike the silent failure in
                // updateApk.
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    /**
     * Every business tile first refuses access when userAuditStatus is "0" (under review) or "2"
     * (rejected). Most tiles then check position codes, and the target is opened through the
     * intent field inherited from BaseFragment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_businessSituation:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Single-code checks use havaPositon and return quietly when it is false; this
                // class shows no toast itself on that path.
                if (!PositionTipUtil.havaPositon(context,"02")){
                    return;
                }
                // intent is not declared here; it is a field of BaseFragment that
                // startActivity(String) relies on, so it must be assigned first.
                intent = new Intent(context, YingyeQueryActivity.class);
                startActivity("营业情况");
                break;
            case R.id.ll_menu1:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                if (!PositionTipUtil.havaPositon(context,"01")){
                    return;
                }
                intent = new Intent(context, EnterShopRecordSheetActivity.class);
                startActivity("进店录单");
                break;
            case R.id.ll_menu2:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                if (!PositionTipUtil.havaPositon(context,"01")){
                    return;
                }
                intent = new Intent(context, CarWashOrderActivity.class);
                startActivity("洗车工单");
                break;
            case R.id.ll_menu3:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // This tile and ll_menu4 and ll_menu9 check only the audit status, with no
                // position code.
                intent = new Intent(context, UnsettledWorkorderListActivity.class);
                startActivity("未结算工单");
                break;
            case R.id.ll_menu4:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                intent = new Intent(context, DaiShiGongWorkorderListActivity.class);
                startActivity("施工工单");
                break;
            case R.id.ll_menu5:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Access is allowed if any of codes 05, 01 or 02 matches, because the block runs
                // only when all three NoToast checks fail. For a user holding only "02", the third
                // check is true, its negation is false, the && is false and the tile opens. When
                // none match, one toast is shown here.
                if (!PositionTipUtil.havaPositonNoToast(context,"05")&&
                        !PositionTipUtil.havaPositonNoToast(context,"01")&&
                        !PositionTipUtil.havaPositonNoToast(context,"02")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, TaocancardSellListActivity.class);
                // This tile calls startActivity(Intent) directly, so the home flag and page title
                // are put on the intent as extras.
                intent.putExtra("isFromHome",true);
                intent.putExtra("pageTitle","套餐卡开卡");
                startActivity(intent);
                break;
            case R.id.ll_menu7:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Opens if the user holds any of codes 01, 02 or 03.
                if (!PositionTipUtil.havaPositonNoToast(context,"01")&&
                        !PositionTipUtil.havaPositonNoToast(context,"02")&&
                        !PositionTipUtil.havaPositonNoToast(context,"03")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, RepairRecordListActivity.class);
                startActivity("服务记录");
                break;
            case R.id.ll_menu8:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Opens if the user holds any of codes 01, 03 or 04.
                if (!PositionTipUtil.havaPositonNoToast(context,"01")&&
                        !PositionTipUtil.havaPositonNoToast(context,"03")&&
                        !PositionTipUtil.havaPositonNoToast(context,"04")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, VINnumberQueryActivity.class);
                startActivity("VIN码查询");
                break;
            case R.id.ll_menu9:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                intent = new Intent(context, GuaZhangWorkorderListActivity.class);
                startActivity("挂账工单");
                break;
            case R.id.ll_menu12:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Opens if the user holds code 04 or 02.
                if (!PositionTipUtil.havaPositonNoToast(context,"04")&&
                        !PositionTipUtil.havaPositonNoToast(context,"02")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, PurchasePlanListActivity.class);
                startActivity("采购计划");
                break;
            case R.id.ll_menu13:
                if (userAuditStatus.equals("0")){
                    ToastUtil.showShort(context,"您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context,"您的账户审核失败");
                    return;
                }
                // Unlike ll_menu12, this tile needs code 04 itself, checked with the variant that
                // returns quietly here.
                if (!PositionTipUtil.havaPositon(context,"04")){
                    return;
                }
                intent = new Intent(context, MyManagementTablayoutActivity.class);
                startActivity("我的仓库");
                break;
            // The entries from here down skip both the audit check and position codes.
            case R.id.btn_retrofitTest:
                retrofitTest();
                break;
            // btn_test1 is registered as a listener but does nothing when tapped.
            case R.id.btn_test1:
                break;
            case R.id.btn_templateList:
                intent = new Intent(context, TemplateListActivity.class);
                startActivity("模板列表");
                break;
            case R.id.btn_tablayout_template:
                intent = new Intent(context, TemplateTablayoutActivity.class);
                startActivity("tablayout模板");
                break;
            case R.id.btn_test:
                // Toggles the test panel between VISIBLE and GONE; GONE is used rather than
                // INVISIBLE, so the hidden panel takes no layout space.
                if (ll_test.getVisibility() == View.VISIBLE) {
                    ll_test.setVisibility(View.GONE);
                } else {
                    ll_test.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay_success:
                intent = new Intent(context, PaySuccessActivity.class);
                startActivity("支付成功");
                break;
            case R.id.btn_send_msg:
                intent = new Intent(context, SendMsgActivity.class);
                startActivity("发送消息");
                break;
            case R.id.btn_serviceTypeMeirong:
               intent = new Intent(context, ServiceTypeMeirongListActivity.class);
                startActivity("服务类型(美容)");
                break;
            case R.id.btn_couponSend:
                intent = new Intent(context, CouponsSendListActivity.class);
                startActivity("发优惠券");
                break;
        }
    }



    /**
     * Sends an empty request through NetApi.retrofitTest. Success is only logged, while a failure
     * is both logged and shown as a toast.
     */
    private void retrofitTest() {
        Map<String, Object> paramMap = new HashMap<>();
        NetApi.retrofitTest(paramMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("retrofit网络框架测试", result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("retrofit网络框架测试err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }
}
