/*
 * Shows a store's promotion profile for editing and resubmits it for platform review. On start it
 * reads the cached audit status to hide or relabel the submit button, then fetches the current
 * profile to fill in the address, business hours, company name, two switches and the photo slots.
 * Each slot's server URL is kept in netImgUrl1..7. Tapping a slot leads either to a
 * preview/replace menu or to a chain of permission check, picture selection, image editing, Luban
 * compression and multipart upload. The slot index travels as the request code and then in
 * currentPosition. The address comes back from a map screen through onActivityResult, and submit
 * checks every field, posts the form, saves status "0" and finishes on success.
 */
package com.activity.tuiguang;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.activity.my.BaiduMapActivity;
import com.activity.my.WatchPhotoActivity;
import com.base.BaseActivity;
import com.bean.my.TuiGuangMarketDetailBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.other.UpImgResponseBean;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.CookieJarImpl;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.utils.networkRequest2.SPCookieStore;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.minetsh.imaging.IMGEditActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * One onClick switch handles the title return button, the submit button, the seven photo slots,
 * the hours field and the address field.
 */
public class TuiGuangMarketDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * PHOTO_DIR_NAME and SD_APP_DIR_NAME are joined by getImagesPath into "/TestDir/photo" under
     * external storage, where Luban writes compressed photos.
     */
    public static final String PHOTO_DIR_NAME = "photo";        //压缩照片文件名
    public static final String SD_APP_DIR_NAME = "TestDir";
    private static final int request_code = 4869;
    /**
     * Set to this activity in onCreate and used for toasts, dialogs, Glide and preferences.
     */
    private Context context;
    /**
     * Holds "start-end" text such as "08:00-18:00", written by the two-step picker or by the
     * server profile; submit splits it on "-".
     */
    private TextView et_yingye_time;            //营业时间
    private EditText et_company_allname;        //公司全称
    /**
     * When sent, auto becomes the "receiving" parameter and push becomes "shuttle": "1" when
     * checked and "2" when not.
     */
    private Switch auto, push;                  //自动接单，推送接单
    private TextView address;                   //门店地址
    private ImageView image1, image2, image3, image4, image5, image6, image7;       //7种图片

    /**
     * Keeps the start time from the first picker step until the second step writes the full range
     * into et_yingye_time.
     */
    private String yingye_start_time;           //营业开始时间
    private TextView change;                    //修改信息

    //七张图片的服务器地址
    private String netImgUrl1 = "";
    /**
     * Each of these URL fields starts as "", meaning no uploaded image; onClick uses emptiness to
     * choose between the preview menu and a fresh pick, and submit stops while a required one is
     * empty.
     */
    private String netImgUrl2 = "";
    private String netImgUrl3 = "";
    private String netImgUrl4 = "";
    private String netImgUrl5 = "";
    private String netImgUrl6 = "";
    private String netImgUrl7 = "";
    /**
     * Read once from preferences in initData and used only to set the submit button's visibility
     * and label; the click handler reads the preference again.
     */
    private String userAuditStatus = "";
    /**
     * Stays -1 until the first picture selector result arrives; it is needed because the editor
     * result (request 666) does not carry the slot index.
     */
    private int currentPosition = -1;           //照片选择完毕后，接下来的处理需要根据这个值来定住处理哪一个用户选择的图片
    private AlertDialog.Builder mDialog, builder;
    /**
     * Filled from the server profile or from the map screen result; submit requires address,
     * latitude and longitude, and sends province, city and district only when province is
     * non-empty.
     */
    private String addressStr, latStr, lonStr, provinceStr, cityStr, districtStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang_market_detail);
        context = this;
        fullScreen((Activity) context);
        // intentPreviousPage and pageTitle are inherited fields; a missing title extra becomes ""
        // so setText gets a non-null value.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("推广视频");
        // initData must run before the status check below, and initView must run before both the
        // check and the profile callback, since they use the views it binds.
        initData();
        initView();

        // The request is asynchronous, so the status check below relies only on the cached
        // preference, not on the fetched profile.
        getMarketDetail();

        // "0" hides the submit button, "1" and "2" change its label, and any other value,
        // including "", leaves the label from the layout.
        if (userAuditStatus.equals("0")) {
            change.setVisibility(View.GONE);
        } else if (userAuditStatus.equals("1")) {
            change.setText("修改信息");
        } else if (userAuditStatus.equals("2")) {
            change.setText("提交审核");
        }
    }

    private void initData() {
        // Passes "" as the default so the equals checks in onCreate have a string to compare
        // against when nothing is stored.
        userAuditStatus = SpUtil.spGet(context, "qtyc", "userAuditStatus", "");
    }

    private void initView() {
        // The custom status bar view is sized first; the rest binds the views and listeners that
        // onClick and the network callbacks depend on.
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));     //状态栏高度设置
        et_yingye_time = findViewById(R.id.time);
        et_yingye_time.setOnClickListener(this);
        et_company_allname = findViewById(R.id.gs_name_edit);
        auto = findViewById(R.id.switch1);
        push = findViewById(R.id.switch2);
        address = findViewById(R.id.address);
        address.setOnClickListener(this);
        image1 = findViewById(R.id.imageview1);
        image2 = findViewById(R.id.imageview2);
        image3 = findViewById(R.id.imageview3);
        image4 = findViewById(R.id.imageview4);
        image5 = findViewById(R.id.imageview5);
        image6 = findViewById(R.id.imageview6);
        image7 = findViewById(R.id.imageview7);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);
        change = findViewById(R.id.change);
        change.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                //后退
                finish();
                break;
            case R.id.change:
                // The submit path continues only when Method.isFastClick returns true; otherwise
                // the tap is ignored.
                if (Method.isFastClick()) {
                    // When PositionTipUtil.havaPositon returns false for "05", the click stops
                    // here and nothing is submitted.
                    if (!PositionTipUtil.havaPositon(context, "05")) {
                        return;
                    }
                    // Status "1" asks for confirmation first, and only the positive button calls
                    // submit; any other stored status submits straight away.
                    if (SpUtil.spGet(context, "qtyc", "userAuditStatus", "").equals("1")) {
                        mDialog = new AlertDialog.Builder(context);
                        mDialog.setTitle("提示")
                                .setMessage("本次提交将会进入平台审核，审核期间推广功能将暂不可用，是否确认？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submit();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(true).create().show();

                    } else {
                        submit();
                    }
                }
                break;
            case R.id.imageview1:
                // For every slot the pattern is the same: an uploaded URL opens the
                // preview/replace menu, and an empty one goes straight to picking. Indexes 0..6
                // match image1..image7.
                if (!TextUtils.isEmpty(netImgUrl1)) {
                    showList(0);
                } else {
                    imgChoosePermissionCheck(0);
                }
                break;
            case R.id.imageview2:
                if (!TextUtils.isEmpty(netImgUrl2)) {
                    showList(1);
                } else {
                    imgChoosePermissionCheck(1);
                }
                break;
            case R.id.imageview3:
                if (!TextUtils.isEmpty(netImgUrl3)) {
                    showList(2);
                } else {
                    imgChoosePermissionCheck(2);
                }
                break;
            case R.id.imageview4:
                if (!TextUtils.isEmpty(netImgUrl4)) {
                    showList(3);
                } else {
                    imgChoosePermissionCheck(3);
                }
                break;
            case R.id.imageview5:
                if (!TextUtils.isEmpty(netImgUrl5)) {
                    showList(4);
                } else {
                    imgChoosePermissionCheck(4);
                }
                break;
            case R.id.imageview6:
                if (!TextUtils.isEmpty(netImgUrl6)) {
                    showList(5);
                } else {
                    imgChoosePermissionCheck(5);
                }
                break;
            case R.id.imageview7:
                if (!TextUtils.isEmpty(netImgUrl7)) {
                    showList(6);
                } else {
                    imgChoosePermissionCheck(6);
                }
                break;
            case R.id.time:
                // The keyboard opened by the company-name field is hidden before the picker opens;
                // the picker then runs twice, first for the start time (type 0) and then for the
                // end time.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_company_allname.getApplicationWindowToken(), 0);
                }
                if (manager.isActive()) {
                    //隐藏输入法
                    manager.hideSoftInputFromWindow(et_company_allname.getApplicationWindowToken(), 0);
                }
                ToastUtil.showShort(context, "请选择营业开始时间");
                yingye_time_get(0);
                break;
            case R.id.address:
                // Started with request code 520; onActivityResult applies the location only when
                // the map screen returns result code 1314.
                intent = new Intent(context, BaiduMapActivity.class);
                intent.putExtra("pageTitle", "门店地址");
                startActivityForResult(intent, 520);
                break;
        }
    }

    /**
     * Menu item 0 previews the uploaded image and item 1 replaces it; imgVIndex is the slot, 0..6.
     */
    private void showList(final int imgVIndex) {
        final String[] items = new String[]{"预览", "更换照片"};
        builder = new AlertDialog.Builder(TuiGuangMarketDetailActivity.this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Replacing uses the same permission-and-pick flow as tapping an empty
                        // slot, so the new upload overwrites the slot's URL.
                        if (which == 1) {
                            imgChoosePermissionCheck(imgVIndex);
                            return;
                        }
                        intent = new Intent(context, WatchPhotoActivity.class);
                        String url = "";
                        // Maps the slot index to its stored URL; an index outside 0..6 would leave
                        // url as "".
                        if (imgVIndex == 0) {
                            url = netImgUrl1;
                        } else if (imgVIndex == 1) {
                            url = netImgUrl2;
                        } else if (imgVIndex == 2) {
                            url = netImgUrl3;
                        } else if (imgVIndex == 3) {
                            url = netImgUrl4;
                        } else if (imgVIndex == 4) {
                            url = netImgUrl5;
                        } else if (imgVIndex == 5) {
                            url = netImgUrl6;
                        } else if (imgVIndex == 6) {
                            url = netImgUrl7;
                        }
                        intent.putExtra("phont_url", url);
                        startActivity(intent);
                    }
                });
        builder.create().show();
    }

    //获取当前门店信息
    private void getMarketDetail() {
        // Method.mapAddBusinessidAndToken adds the business id and token to the request map; the
        // result arrives in the listener below.
        Map m = Method.mapAddBusinessidAndToken(new HashMap<>(), getApplicationContext());
        NetApi.qtyc_QryAuditMsgBs(m, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取门店资料", result);
                TuiGuangMarketDetailBean tuiGuangMarketDetailBean = new Gson().fromJson(result, TuiGuangMarketDetailBean.class);
                String respCode = tuiGuangMarketDetailBean.getRespCode();
                // A missing respCode becomes "" so the equals check cannot fail on null and falls
                // through to NetTipUtil.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    //解析数据包
                    addressStr = tuiGuangMarketDetailBean.getAddress();
                    address.setText(tuiGuangMarketDetailBean.getAddress());
                    latStr = tuiGuangMarketDetailBean.getLatitude();
                    lonStr = tuiGuangMarketDetailBean.getLongitude();
                    provinceStr = tuiGuangMarketDetailBean.getProvince();
                    cityStr = tuiGuangMarketDetailBean.getCity();
                    districtStr = tuiGuangMarketDetailBean.getDistrict();

                    // Hours are shown only when both start and end are present; otherwise the
                    // field keeps its layout text and submit asks for a choice.
                    if (!TextUtils.isEmpty(tuiGuangMarketDetailBean.getBusinessStartTime())
                            && !TextUtils.isEmpty(tuiGuangMarketDetailBean.getBusinessEndTime())) {
                        et_yingye_time.setText(tuiGuangMarketDetailBean.getBusinessStartTime()
                                + "-" + tuiGuangMarketDetailBean.getBusinessEndTime());
                    }

                    String corporateName = tuiGuangMarketDetailBean.getCorporateName();           //公司名称
                    if (TextUtils.isEmpty(corporateName)) {
                        corporateName = "";
                    }
                    et_company_allname.setText(corporateName);
                    auto.setChecked(tuiGuangMarketDetailBean.getReceiving().equals("1") ? true : false);        //接单
                    push.setChecked(tuiGuangMarketDetailBean.getShuttle().equals("1") ? true : false);          //穿梭

                    // The ID-card slots always get a placeholder and an error image, and their
                    // URLs are copied as returned, which may be empty.
                    Glide.with(context).load(tuiGuangMarketDetailBean.getIdNofront())
                            .placeholder(R.mipmap.icon_card_front).error(R.mipmap.icon_card_front).into(image1); //身份证正面
                    netImgUrl1 = tuiGuangMarketDetailBean.getIdNofront();

                    Glide.with(context).load(tuiGuangMarketDetailBean.getIdNoback())
                            .placeholder(R.mipmap.icon_card_back).error(R.mipmap.icon_card_back).into(image2); //身份证反面
                    netImgUrl2 = tuiGuangMarketDetailBean.getIdNoback();

                    // The license URL is assigned only when present, so netImgUrl3 stays "" and
                    // tapping image3 opens the picker instead of the preview menu.
                    if (!TextUtils.isEmpty(tuiGuangMarketDetailBean.getBusinessLicenseImage())) {
                        Glide.with(context).load(tuiGuangMarketDetailBean.getBusinessLicenseImage())
                                .into(image3); //营业执照
                        netImgUrl3 = tuiGuangMarketDetailBean.getBusinessLicenseImage();
                    }

                    // Positions 0, 1 and 2 of the shop image list fill slots image5, image6 and
                    // image7, and submit sends them back in the same order.
                    Glide.with(context).load(tuiGuangMarketDetailBean.getShopImage().get(0))
                            .into(image5); //店内照片
                    netImgUrl5 = tuiGuangMarketDetailBean.getShopImage().get(0);
                    Glide.with(context).load(tuiGuangMarketDetailBean.getShopImage().get(1))
                            .into(image6); //店内照片
                    netImgUrl6 = tuiGuangMarketDetailBean.getShopImage().get(1);
                    Glide.with(context).load(tuiGuangMarketDetailBean.getShopImage().get(2))
                            .into(image7); //店内照片
                    netImgUrl7 = tuiGuangMarketDetailBean.getShopImage().get(2);
                } else {
                    NetTipUtil.showShort(context, respCode, tuiGuangMarketDetailBean.getRespMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取门店资料err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    //修改门店资料
    private void submit() {
        // Builds the form from the current views and fields; it runs either directly from onClick
        // or from the confirmation dialog.
        final String yingye_time = et_yingye_time.getText().toString().trim();                      //营业时间
        final String company_allname = et_company_allname.getText().toString().trim();          //公司全称
        String toast = "";
        boolean judge = true;
        // These checks do not return, and each failing one overwrites toast, so the last failure
        // wins: if hours and company name are both empty, the toast is "请输入公司全称".
        if (TextUtils.isEmpty(yingye_time)) {
            toast = "请选择营业时间";
            judge = false;
        }
        if (TextUtils.isEmpty(company_allname)) {
            toast = "请输入公司全称";
            judge = false;
        }
        if (TextUtils.isEmpty(addressStr)) {
            toast = "请选择门店地址";
            judge = false;
        }
        if (TextUtils.isEmpty(latStr)) {
            toast = "请选择门店地址";
            judge = false;
        }
        if (TextUtils.isEmpty(lonStr)) {
            toast = "请选择门店地址";
            judge = false;
        }

        // Photo checks return at once, so a missing photo is reported before any text-field
        // problem collected above.
        if (TextUtils.isEmpty(netImgUrl1)) {
            ToastUtil.showShort(context, "法人身份证正面图片还未选择");
            return;
        }
        if (TextUtils.isEmpty(netImgUrl2)) {
            ToastUtil.showShort(context, "法人身份证反面图片还未选择");
            return;
        }
        if (TextUtils.isEmpty(netImgUrl3)) {
            ToastUtil.showShort(context, "营业执照图片还未选择");
            return;
        }
        if (TextUtils.isEmpty(netImgUrl5)) {
            ToastUtil.showShort(context, "店内环境照图还未全部选择");
            return;
        }
        if (TextUtils.isEmpty(netImgUrl6)) {
            ToastUtil.showShort(context, "店内环境照图还未全部选择");
            return;
        }
        if (TextUtils.isEmpty(netImgUrl7)) {
            ToastUtil.showShort(context, "店内环境照图还未全部选择");
            return;
        }

        if (!judge) {
            ToastUtil.showShort(context, toast);
            return;
        }

        //提交门店资料审核
        Map m = Method.mapAddBusinessidAndToken(new HashMap<>(), getApplicationContext());
        // For "08:00-18:00", index 0 gives "08:00" and index 1 gives "18:00"; the text comes from
        // the picker or the server in "start-end" form.
        m.put("businessStartTime", yingye_time.split("-")[0]);
        m.put("businessEndTime", yingye_time.split("-")[1]);
        m.put("businessLicenseImage", netImgUrl3);
        if (!TextUtils.isEmpty(company_allname)) {
            m.put("corporateName", company_allname);
        }
        m.put("idNoFront", netImgUrl1);
        m.put("idNoBack", netImgUrl2);

        // Shop images go out as a list in slot order 5, 6, 7, matching the server positions 0, 1,
        // 2 read in getMarketDetail.
        List<String> list = new ArrayList<>();
        list.add(netImgUrl5);
        list.add(netImgUrl6);
        list.add(netImgUrl7);
        m.put("shopImage", list);

        m.put("receiving", auto.isChecked() ? "1" : "2");
        m.put("shuttle", push.isChecked() ? "1" : "2");

        m.put("address", addressStr);
        m.put("longitude", lonStr);
        m.put("latitude", latStr);

        // City and district are added together with province, so they are sent whenever province
        // is non-empty.
        if (!TextUtils.isEmpty(provinceStr)) {
            m.put("province", provinceStr);
            m.put("city", cityStr);
            m.put("district", districtStr);
        }

        LogUtils.print_e("修改门店资料接口入参", new Gson().toJson(m));

        // Here the subscriber also gets this activity, unlike the profile fetch.
        NetApi.qtyc_BusinessAudit(m, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("商家提交审核", result);
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = netRequestCurrencyResponseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // On success the cached status becomes "0", so the button is hidden on the next
                // visit; the caller receives result code 1314 before the page closes.
                if (respCode.equals("0")) {
                    String respMsg = netRequestCurrencyResponseBean.getRespMsg();
                    //将审核标志设置为 0
                    SpUtil.spSave(context, "qtyc", "userAuditStatus", "0");
                    ToastUtil.showShort(context, respMsg);
                    setResult(1314);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, netRequestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改门店资料err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, TuiGuangMarketDetailActivity.this));
    }

    //营业时间选择
    private void yingye_time_get(final int type) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is formatted as 24-hour "HH:mm"; for example, 9:05 pm becomes
                // "21:05".
                long timeL = date.getTime();
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeL);
                // Type 0 stores the start and chains a second picker with type 1, whose pick
                // writes "start-end" into the hours field.
                if (type == 0) {
                    yingye_start_time = format.format(calendar.getTime());//选择营业开始日期
                    ToastUtil.showShort(context, "请选择营业结束时间");
                    yingye_time_get(1);
                } else {
                    et_yingye_time.setText(yingye_start_time + "-" + format.format(calendar.getTime()));
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).build();
        // Each picker opens at the current time, not at any previously chosen value.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    //图片选择
    private void imgChoose(int imgVIndex) {
        // The slot index is passed as the request code, so the selector's result reaches
        // onActivityResult with requestCode 0..6.
        PictureSelector.create(TuiGuangMarketDetailActivity.this, imgVIndex).selectPicture(false, 1200, 1600, 3, 4);
    }

    private int index;

    //照片选择权限检查
    private void imgChoosePermissionCheck(final int imgVIndex) {
        index = imgVIndex;
        // Requests camera and both storage permissions together; RxPermissions emits a single true
        // only when all are granted, and only then does picking start.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 在android 6.0之前会默认返回true
                            // 已经获取权限
                            imgChoose(imgVIndex);
                        } else {
                            // 未获取权限
                            Toast.makeText(TuiGuangMarketDetailActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes outside 0..6 are the editor (666) and map (520) results; anything else in this
        // range is ignored, and the early return keeps them away from the selector branch.
        if (requestCode < 0 || requestCode > 6) {
            if (requestCode == 666 && resultCode == RESULT_OK) {
                // The editor saved its output to the fixed abc.jpg path, which is compressed and
                // uploaded for the slot kept in currentPosition.
                compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", currentPosition);
            } else if (requestCode == 520 && resultCode == 1314) {
                //修改门店
                latStr = data.getStringExtra("lat");
                // The map result replaces all location fields; getStringExtra gives null for any
                // extra the result lacks.
                lonStr = data.getStringExtra("lon");
                addressStr = data.getStringExtra("address");

                provinceStr = data.getStringExtra("provinceStr");
                cityStr = data.getStringExtra("cityStr");
                districtStr = data.getStringExtra("districtStr");
                address.setText(addressStr);
            }
            return;
        }
        // A selector result without data, such as a cancelled pick, changes nothing and leaves
        // currentPosition as it was.
        if (data != null) {
            // The slot is saved here because the editor round-trip under request 666 loses the
            // request code.
            currentPosition = requestCode;
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            intent = new Intent(context, IMGEditActivity.class);
            intent.putExtra("IMAGE_URI", pictureBean.getUri());
            // Every edit writes to the same abc.jpg path, so each new pick overwrites the previous
            // edited file.
            intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
            startActivityForResult(intent, 666);
        }
    }

    //压缩
    private void compress(String originPicPath, final int imgVIndex) {
        // getImagesPath returns null when storage is not mounted or the folder cannot be created;
        // Luban gets that value as its target directory.
        String path = getImagesPath();
        System.out.println("_Path->" + path);
        Luban.with(this)
                .load(originPicPath)
                .ignoreBy(100)
                .setTargetDir(path)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files are filtered out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded for the same slot; compression errors
                        // end with a failure toast and no upload.
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }

    //获取路径
    private String getImagesPath() {
        // Gives "<external storage root>/TestDir/photo", creating it if needed.
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/"
                + PHOTO_DIR_NAME);
    }

    //创建文件夹
    private String createPathIfNotExist(String path) {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state returns null.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        }
        String dbDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + path;
        System.out.println("dbDir->" + dbDir);
        File fileDir = new File(dbDir);
        // mkdirs runs only when the folder is missing, and a failed creation returns null instead
        // of the path.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            Log.e("path", "文件夹创建失败");
            return null;

        }
        return dbDir;
    }

    private void send(File file, int imgVIndex) {
        try {
            // The upload endpoint is HttpMethods.baseUrl() followed by "image"; an IOException
            // from post shows the failure toast.
            post(com.utils.networkRequest2.HttpMethods.baseUrl() + "image", file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    public void post(String url, final File file, final int imgVIndex) throws IOException {
        // The file is sent as a single multipart form part named "file" with the fixed file name
        // "userId.png".
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                //表单类型
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // A new client is built for each upload, with 100-second connect and 150-second write
        // timeouts, and cookies from SPCookieStore through CookieJarImpl.
        new OkHttpClient.Builder()
                //连接超时
                .connectTimeout(100, TimeUnit.SECONDS)
                //写入超时
                .writeTimeout(150, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on OkHttp's callback thread; parsing and view updates
                        // are posted to the UI thread because they touch views and fields used
                        // there.
                        final String result = response.body().string();
                        LogUtils.print_e("图片上传 ", result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpImgResponseBean upImgResponseBean = new Gson().fromJson(result, UpImgResponseBean.class);
                                    String respCode = upImgResponseBean.getRespCode();
                                    if (TextUtils.isEmpty(respCode)) {
                                        respCode = "";
                                    }
                                    // Only respCode "0" with a non-empty image URL stores the URL
                                    // in the slot's field and shows it; the switch maps slots 0..6
                                    // to image1..image7.
                                    if (respCode.equals("0")) {
                                        String img = upImgResponseBean.getImage();
                                        if (TextUtils.isEmpty(img)) {
                                            ToastUtil.showShort(context, "图片上传失败");
                                            return;
                                        } else {
                                            ToastUtil.showShort(context, "图片上传成功");
                                            switch (imgVIndex) {
                                                case 0:
                                                    //图片展示
                                                    netImgUrl1 = img;
                                                    Glide.with(context).load(img).placeholder(R.mipmap.icon_card_front)
                                                            .error(R.mipmap.icon_card_front).into(image1);
                                                    break;
                                                case 1:
                                                    //图片展示
                                                    netImgUrl2 = img;
                                                    Glide.with(context).load(img).placeholder(R.mipmap.icon_card_back)
                                                            .error(R.mipmap.icon_card_back).into(image2);
                                                    break;
                                                case 2:
                                                    //图片展示
                                                    netImgUrl3 = img;
                                                    Glide.with(context).load(img).into(image3);
                                                    break;
                                                case 3:
                                                    //图片展示
                                                    netImgUrl4 = img;
                                                    Glide.with(context).load(img).into(image4);
                                                    break;
                                                case 4:
                                                    //图片展示
                                                    netImgUrl5 = img;
                                                    Glide.with(context).load(img).into(image5);
                                                    break;
                                                case 5:
                                                    //图片展示
                                                    netImgUrl6 = img;
                                                    Glide.with(context).load(img).into(image6);
                                                    break;
                                                case 6:
                                                    //图片展示
                                                    netImgUrl7 = img;
                                                    Glide.with(context).load(img).into(image7);
                                                    break;
                                            }
                                        }
                                    } else if (respCode.equals("400")) {
                                        // Code "400" gets a generic failure toast, and any other
                                        // code is passed to NetTipUtil with the server message.
                                        ToastUtil.showShort(context, "图片上传失败");
                                    } else {
                                        NetTipUtil.showShort(context, respCode, upImgResponseBean.getRespMsg());
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or applying the response, such
                                    // as malformed JSON, ends in this toast without changing the
                                    // slot.
                                    ToastUtil.showShort(context, "数据获取异常");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Network failures are reported on the UI thread and leave the
                                // slot's previous URL and image as they were.
                                ToastUtil.showShort(context, "图片上传失败");
                            }
                        });
                    }
                });
    }

}
