/*
 * Shows and edits a store's profile: on creation it fetches the profile from the server and fills
 * the name, phone, address, owner, business-type fields and the doorway photo, and submitting
 * sends the edited fields back, saves name and photo locally and closes the screen. Each photo
 * slot (2 to 6) runs a chain of calls: an action dialog, a permission request, the picture picker
 * using the slot as request code, the image editor on request 666 writing a fixed file, Luban
 * compression, then an OkHttp multipart upload whose returned URL goes into the slot's URL field
 * and image view. Business hours come from two chained time pickers, and the business type from
 * SelectActivity on request 4869. The URL strings and currentPositon are the shared state that
 * carries a slot's data across these asynchronous steps.
 */
package com.activity.my;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.login.RegZhuyingyewuListBean;
import com.bean.my.GetMarketDetailBean;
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
 * 门店资料
 */
public class MarketDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity and serves as the Context for toasts, Glide loads, intents and dialogs,
     * including inside the network callbacks.
     */
    private Context context;

    /**
     * Slot number of the most recent photo request, stored before the permission prompt; the
     * picker and upload steps use the slot passed along as an argument or request code instead.
     */
    private int index;

    // 审核状态：0 隐藏底部按钮，2 按钮显示“提交审核”
    private String userAuditStatus = "";

    private Switch auto, push;
    /**
     * Photo views for slots 2 to 6 in order; image4 (slot 3) is the one filled from the server and
     * submitted as the doorway photo.
     */
    private ImageView image3, image4, image5, image6, image7;
    private TextView change;

    // 用作SD卡缓存图片的文件夹
    public final static String SD_APP_DIR_NAME = "TestDir";
    public final static String PHOTO_DIR_NAME = "photo";
    /**
     * Slot carried from the picker result to the editor result, because the editor's request code
     * 666 does not encode it; stays -1 until a picture comes back from the picker.
     */
    private int currentPositon = -1;
    /**
     * Image URLs for slots 2 to 6, filled by the profile load (slot 3 only) or by an upload. An
     * unset slot stays empty, and that empty string is what preview sends. Of these, submit reads
     * only netImgUrl4.
     */
    private String netImgUrl3 = "";
    private String netImgUrl4 = "";
    private String netImgUrl5 = "";
    private String netImgUrl6 = "";
    private String netImgUrl7 = "";

    private AlertDialog.Builder builder;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        // A missing title extra becomes an empty string, so the title view is never given null.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before the audit-status check below, since it sets the value compared
        // there.
        initData();
        initView();

        // The profile request is asynchronous, so the fields keep their layout values until the
        // response fills them.
        getMarketDetail();

        // The equals calls rely on userAuditStatus never being null, which the field initialiser
        // and initData guarantee.
        if (userAuditStatus.equals("0")) {
            change.setVisibility(View.GONE);
        } else if (userAuditStatus.equals("2")) {
            change.setText("提交审核");
        }
    }

    private void initData() {
        userAuditStatus = "1";
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        // 营业时间
        et_yingye_time = findViewById(R.id.time);
        // The hours field opens a picker on tap rather than taking typed input.
        et_yingye_time.setOnClickListener(this);
        // 地址
        et_address = findViewById(R.id.address);
        // 主营业务
        tv_zhuying_yewu = findViewById(R.id.master_yewu);
        // The business type is picked from a server list rather than typed.
        tv_zhuying_yewu.setOnClickListener(this);
        // 门店名称
        et_mendian_name = findViewById(R.id.name);
        // 门店电话
        et_mendian_phone = findViewById(R.id.phone);
        // 负责人名称
        et_fuzheren_name = findViewById(R.id.fzr_name);

        auto = findViewById(R.id.switch1);
        push = findViewById(R.id.switch2);


        image3 = findViewById(R.id.imageview3);
        image4 = findViewById(R.id.imageview4);
        image5 = findViewById(R.id.imageview5);
        image6 = findViewById(R.id.imageview6);
        image7 = findViewById(R.id.imageview7);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        image6.setOnClickListener(this);
        image7.setOnClickListener(this);

        change = findViewById(R.id.change);
        change.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each photo view passes its slot number (imageview3 gives 2, up to imageview7 giving 6);
        // that number later serves as the picker request code and chooses which URL field and view
        // receive the upload.
        switch (view.getId()) {

            case R.id.layout_title_return:
                finish();
                break;
            case R.id.imageview3:
                showList(2);
                break;
            case R.id.imageview4:
                showList(3);
                break;
            case R.id.imageview5:
                showList(4);
                break;
            case R.id.imageview6:
                showList(5);
                break;
            case R.id.imageview7:
                showList(6);
                break;
            case R.id.change:
                // Submit and the business-list fetch run only when Method.isFastClick() returns
                // true.
                if (Method.isFastClick()) submit();
                break;
            case R.id.master_yewu:
                if (Method.isFastClick()) zhuying_yingwu_listget();
                break;
            case R.id.time:
                // 收起输入法
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_mendian_name.getApplicationWindowToken(), 0);
                }
                // 收起输入法
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(et_mendian_phone.getApplicationWindowToken(), 0);
                }

                ToastUtil.showShort(context, "请选择营业开始时间");
                // Type 0 starts the two-step selection; the start picker's callback opens the end
                // picker.
                yingye_time_get(0);
                break;
        }

    }

    private void showList(final int imgVIndex) {

        // The dialog's which index follows this array: 0 previews the slot's photo, 1 replaces it.
        final String[] stringItems = {"预览", "更换照片"};
        builder = new AlertDialog.Builder(this).setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 1) {

                    // Replacing goes through the permission check first; the picker opens only
                    // after a grant.
                    imgChoosePermissionCheck(imgVIndex);
                } else {

                    intent = new Intent(context, WatchPhotoActivity.class);
                    // A slot with no loaded or uploaded image sends an empty URL to the preview
                    // screen.
                    String phont_url = "";
                    if (imgVIndex == 2) {
                        phont_url = netImgUrl3;
                    } else if (imgVIndex == 3) {
                        phont_url = netImgUrl4;
                    } else if (imgVIndex == 4) {
                        phont_url = netImgUrl5;
                    } else if (imgVIndex == 5) {
                        phont_url = netImgUrl6;
                    } else if (imgVIndex == 6) {
                        phont_url = netImgUrl7;
                    }
                    intent.putExtra("phont_url", phont_url);
                    startActivity(intent);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 获取门店资料
     */
    private void getMarketDetail() {
        // The request carries the business id and token added by Method.mapAddBusinessidAndToken.
        Map<String, String> map = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), getApplicationContext());
        NetApi.qtyc_getMaketDetail(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("获取门店资料", result);
                GetMarketDetailBean bean = new Gson().fromJson(result, GetMarketDetailBean.class);
                String respCode = bean.getRespCode();
                // A null respCode is turned into an empty string so the equals check below cannot
                // throw and the response falls into the error branch.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // On code "0" the fields are filled from the response; the phone is only
                // overwritten when the server returns a non-empty value.
                if (respCode.equals("0")) {

                    // 门店名称
                    et_mendian_name.setText(bean.getStoreName());
                    // 门店电话
                    if (!TextUtils.isEmpty(bean.getStorePhone()))
                        et_mendian_phone.setText(bean.getStorePhone());
                    // 地址
                    et_address.setText(bean.getAddress());
                    // 负责人名称
                    et_fuzheren_name.setText(bean.getBusinessName());
                    // 主营业务
                    tv_zhuying_yewu.setText(bean.getType());
                    // 门店照片
                    if (!TextUtils.isEmpty(bean.getDoorwayImage())) {
                        // The doorway photo goes into slot 3 and its URL is kept, so an unchanged
                        // photo is submitted again as the same URL.
                        Glide.with(context).load(bean.getDoorwayImage()).into(image4);
                        netImgUrl4 = bean.getDoorwayImage();
                    }
                } else {
                    // Any other code shows the server's message through NetTipUtil together with
                    // the code.
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("获取门店资料err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * 提交
     */
    private void submit() {

        // Values are trimmed, so input of only spaces counts as empty in the checks below.
        String mendian_name = et_mendian_name.getText().toString().trim();
        String mendian_phone = et_mendian_phone.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String fzr_name = et_fuzheren_name.getText().toString().trim();
        String zhuying_yewu = tv_zhuying_yewu.getText().toString().trim();

        // Only store name and owner name are required. When both are empty the owner-name message
        // wins because it is assigned last: blank name and blank owner shows "请输入负责人姓名".
        boolean isbl = true;
        String msg = "";
        if (TextUtils.isEmpty(mendian_name)) {
            isbl = false;
            msg = "请输入门店名称";
        }

        if (TextUtils.isEmpty(fzr_name)) {
            isbl = false;
            msg = "请输入负责人姓名";
        }

        if (!isbl) {
            ToastUtil.showShort(context, msg);
            return;
        }

        // Phone, address and type may go out as empty strings. doorwayImage is netImgUrl4: the
        // loaded URL, the latest slot-3 upload, or empty if neither happened. The other slots'
        // URLs are not sent.
        Map<String, String> map = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), getApplicationContext());
        // 门店名称
        map.put("storeName", mendian_name);
        // 门店电话
        map.put("storePhone", mendian_phone);
        // 门店地址
        map.put("address", address);
        // 负责人姓名
        map.put("businessName", fzr_name);
        // 门店照片
        map.put("doorwayImage", netImgUrl4);
        // 主营业务
        map.put("type", zhuying_yewu);

        LogUtils.print_e("修改门店资料接口入参", new Gson().toJson(map));
        NetApi.qtyc_updateMaketDetail(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("修改门店资料", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // On code "0" the photo URL and store name are saved under the "qtyc" store before
                // the screen closes.
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    // 保存门店照片
                    SpUtil.spSave(context, "qtyc", "spSavehomePhoto", netImgUrl4);
                    // 保存门店名称
                    SpUtil.spSave(context, "qtyc", "spSaveLoginStoreName", mendian_name);

                    ToastUtil.showShort(context, respMsg);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改门店资料err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    private TextView et_yingye_time;
    /**
     * Start time kept between the two picker steps, formatted as "HH:mm".
     */
    private String yingye_start_time;

    /**
     * 营业时间选择
     *
     * @param type 0 请选择开始时间    1 请选择结束时间
     */
    @SuppressLint("SimpleDateFormat")
    private void yingye_time_get(final int type) {

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                long time_long = date.getTime();

                // Only hour and minute are formatted; a choice of 8:05 pm gives "20:05".
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(time_long);
                // Type 0 stores the start and reopens the picker with type 1; type 1 joins both,
                // e.g. start "08:30" and end "18:00" set the field to "08:30-18:00".
                if (type == 0) {
                    yingye_start_time = format.format(c.getTime());
                    ToastUtil.showShort(context, "请选择营业结束时间");
                    yingye_time_get(1);
                } else {
                    et_yingye_time.setText(yingye_start_time + "-" + format.format(c.getTime()));
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).build();

        // The picker opens at the current time, and the flag array shows only its hour and minute
        // columns.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    private EditText et_address, et_mendian_name, et_mendian_phone, et_fuzheren_name;
    private TextView tv_zhuying_yewu;

    /**
     * Request code for SelectActivity; it is also sent as the "resultCode" extra and must come
     * back as the result code for onActivityResult to accept the selection.
     */
    private static final int request_code = 4869;

    /**
     * 获取注册界面主营业务列表
     */
    private void zhuying_yingwu_listget() {
        // This request adds no business id or token; moldCode "3" is the only parameter.
        Map<String, String> map = new HashMap<>();
        map.put("moldCode", "3");
        NetApi.qtyc_regZhuyingyewuListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册主营业务", result);

                RegZhuyingyewuListBean bean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {

                    List<RegZhuyingyewuListBean.MoldListBean> moldList = bean.getMoldList();
                    // A null list is treated as empty, and an empty list ends with a toast without
                    // opening the selector.
                    if (moldList == null)
                        moldList = new ArrayList<>();

                    if (moldList.size() == 0) {
                        ToastUtil.showShort(context, "不存在主营业务");
                        return;
                    }

                    intent = new Intent(context, SelectActivity.class);
                    // Only the names are passed on; the selection comes back as a single string.
                    ArrayList<String> strlist = new ArrayList<>();
                    for (int i = 0; i < moldList.size(); i++) {
                        strlist.add(moldList.get(i).getMoldName());
                    }
                    intent.putExtra("strlist", strlist);
                    intent.putExtra("resultCode", request_code + "");
                    // Multiple choice is enabled; commas in the returned string are turned into
                    // "-" in onActivityResult.
                    intent.putExtra("isMultipleChoices", "1");
                    startActivityForResult(intent, request_code);
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册主营业务err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * The slot number is the picker's request code, which is why onActivityResult accepts request
     * codes 0 to 6.
     */
    private void imgChoose(int type) {
        // 单选
        PictureSelector.create(this, type)
                .selectPicture(false, 1200, 1600, 3, 4);
    }


    private void imgChoosePermissionCheck(final int imgVIndex) {
        index = imgVIndex;
        final RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions' request emits one Boolean, true only when all three permissions are
        // granted.
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            imgChoose(imgVIndex);
                        } else {
                            // 未获取权限
                            Toast.makeText(MarketDetailActivity.this, "未授权权限，部分功能不能使用",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results use request codes 0 to 6; a result with no data does nothing and the slot
        // is dropped.
        if (requestCode >= 0 && requestCode <= 6) {

            if (data != null) {
                // The slot is kept in a field because the editor request below uses the fixed code
                // 666.
                currentPositon = requestCode;
                PictureBean pictureBean = data.getParcelableExtra("picture_result");

                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                // The editor writes to a fixed abc.jpg at the external storage root; the 666
                // branch reads the same path, so the two strings must stay identical.
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666 && resultCode == Activity.RESULT_OK) {

            // Only a RESULT_OK from the editor continues, compressing the edited file for the
            // remembered slot.
            compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", currentPositon);
        } else if (requestCode == request_code && resultCode == request_code) {

            // The selection branch needs SelectActivity to finish with result code 4869, not
            // RESULT_OK.
            String str = data.getStringExtra("str");
            LogUtils.print_e("主营业务选择回调", str);
            // Commas become dashes, so a returned "A,B" shows as "A-B".
            str = str.replace(",", "-");
            tv_zhuying_yewu.setText(str);
        }
    }


    /**
     * 使用鲁班压缩
     *
     * @param path 图片路径
     */
    private void compress(String path, final int imgVIndex) {
        // The target directory can be null when external storage is unmounted or the folder cannot
        // be created.
        String _Path = getImagesPath();
        System.out.println("_Path->" + _Path);
        // Luban's ignoreBy(100) leaves files under 100 KB uncompressed; launch works
        // asynchronously and reports through the listener below.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(_Path)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression, case-insensitively,
                        // so "X.GIF" is skipped too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        // The compressed file goes straight to upload with the same slot number.
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is printed and reported to the user; no upload
                        // starts.
                        ToastUtil.showShort(context, "图片上传失败");
                        e.printStackTrace();
                    }
                }).launch();
    }


    /**
     * 获取SD卡上的图片缓存目录
     */
    private String getImagesPath() {

        // Resolves to the external storage root followed by "/TestDir/photo", creating it if
        // needed.
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }

    private String createPathIfNotExist(String path) {
        // 判断SD卡是否存在
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        }
        // 存放到SD目录
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
        System.out.println("dbDir->" + dbDir);
        // 判断文件夹是否存在，不存在则创建
        File fileDir = new File(dbDir);
        // An existing folder is reused; otherwise mkdirs creates it with any missing parents, and
        // a failed creation returns null.
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            // 创建文件夹失败
            Log.e("path", "文件夹创建失败");
            return null;
        }
        return dbDir;
    }

    private void send(File file, int imgVIndex) {

        try {
            // The upload endpoint is the base URL followed by "image"; an IOException from
            // building the request shows the failure toast.
            post(com.utils.networkRequest2.HttpMethods.baseUrl() + "image", file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    /**
     * 图片上传
     */
    public void post(String url, File file, final int imgVIndex) throws IOException {

        RequestBody iamgebody = RequestBody.create(MediaType.parse("image/*"), file);
        final MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", iamgebody)
                .build();

        final Request request = new Request.Builder().url(url).post(multipartBody).build();


        // A new client is built per upload, with a 100 s connect timeout, a 150 s write timeout
        // and a cookie jar built over SPCookieStore.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();
        Call call = client.newCall(request);

        // enqueue runs the call off the main thread, and OkHttp calls back on a worker thread, so
        // toasts and view updates are posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the worker thread before switching, since string() performs
                // blocking I/O.
                final String result = response.body().string();
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while parsing or applying the result shows a generic toast
                        // instead of crashing the activity.
                        try {

                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String respCode = bean.getRespCode();
                            if (TextUtils.isEmpty(respCode)) respCode = "";
                            // Success needs code "0" and a non-empty image URL; an empty URL
                            // counts as a failed upload.
                            if (respCode.equals("0")) {
                                String image = bean.getImage();
                                if (TextUtils.isEmpty(image)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                    return;
                                }

                                ToastUtil.showShort(context, "图片上传成功");
                                /*
                                  2的时候 取图片url imageview3
                                  3的时候 取图片url imageview4
                                  4的时候 取图片url imageview5
                                  5的时候 取图片url imageview6
                                  6的时候 取图片url imageview7
                                 */
                                switch (imgVIndex) {
                                    // Slots 2 to 6 map to their URL field and view; any other
                                    // value stops after the success toast with nothing stored.
                                    case 2:
                                        netImgUrl3 = image;
                                        Glide.with(context).load(image).into(image3);
                                        break;
                                    case 3:
                                        netImgUrl4 = image;
                                        Glide.with(context).load(image).into(image4);
                                        break;
                                    case 4:
                                        netImgUrl5 = image;
                                        Glide.with(context).load(image).into(image5);
                                        break;
                                    case 5:
                                        netImgUrl6 = image;
                                        Glide.with(context).load(image).into(image6);
                                        break;
                                    case 6:
                                        netImgUrl7 = image;
                                        Glide.with(context).load(image).into(image7);
                                        break;
                                }

                            } else if (respCode.equals("400")) {
                                // Code "400" shows the plain failure toast; any other code goes
                                // through NetTipUtil with the server's message.
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                            }

                        } catch (Exception ex) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }
        });
    }
}
