/*
 * Runs the last step of a registration flow: the user picks a doorway photo, it is uploaded, and
 * then the whole form is submitted. A tap on the image goes through a permission check, then
 * PictureSelector, then IMGEditActivity, then Luban compression, then an OkHttp multipart upload.
 * The URL the server returns is kept in netImgUrl4 and shown in iv_image4. submit then sends the
 * Intent extras together with that URL. The upload has to succeed before submit can go ahead,
 * because submit refuses while netImgUrl4 is empty. On success the activity finishes with result
 * code 1.
 */
package com.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.base.BaseActivity;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.other.UpImgResponseBean;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.CookieJarImpl;
import com.utils.networkRequest2.HttpMethods;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.utils.networkRequest2.SPCookieStore;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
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

public class RegisterThreeActivity extends BaseActivity implements View.OnClickListener {
    public static final String SD_APP_DIR_NAME = "TestDir";
    public static final String PHOTO_DIR_NAME = "photo";
    private Context context;
    private String phone;
    private String pwd;
    private String mendian_name;
    private String mendian_phone;
    private String address;
    private String yingyezhizhao_number;
    private String fuzheren_name;
    private String company_allname;
    private String zhuyingyewu;
    private double longitude;
    private double latitude;
    private ImageView iv_image4;
    /**
     * Stays empty until an upload answers with code "0" and a non-empty image URL. submit blocks
     * on this value.
     */
    private String netImgUrl4 = "";
    /**
     * Records the photo slot last requested. The permission callback uses its own final parameter,
     * not this field.
     */
    private int index;
    /**
     * Holds the picker's request code while the editor runs, because the editor result comes back
     * under request code 666 instead.
     */
    private int currentPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_three);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");//S:动态改变页面title的常量标识
        // An empty or missing title becomes "" so the title view always gets a non-null string.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);//S:关联标题栏的返回页面功能
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        // From here on pwd holds the value returned by Method.md5(pwd, true). This is the form
        // sent under the "password" key.
        pwd = Method.md5(pwd, true);
        mendian_name = intent.getStringExtra("mendian_name");
        mendian_phone = intent.getStringExtra("mendian_phone");
        address = intent.getStringExtra("address");
        yingyezhizhao_number = intent.getStringExtra("yingyezhizhao_number");
        fuzheren_name = intent.getStringExtra("fuzheren_name");
        company_allname = intent.getStringExtra("company_allname");
        zhuyingyewu = intent.getStringExtra("zhuyingyewu");
        // Missing coordinates default to 0. submit then sends them as "0.0".
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        iv_image4 = (ImageView) findViewById(R.id.image4);
        iv_image4.setOnClickListener(this);
        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();//S:关闭当前页面
                break;
            case R.id.image4:
                // Slot 3 must match the imgIndex check in post. Only that slot's upload result is
                // stored and displayed.
                imgChoosePermissionCheck(3);
                break;
            case R.id.submit_btn://提交
                // submit runs only when Method.isFastClick() returns true. Otherwise the tap is
                // dropped.
                if (!Method.isFastClick()) {
                    return;
                }
                submit();
                break;
        }
    }

    //提交注册申请
    private void submit() {
        // Nothing is sent until a photo has been uploaded and its server URL saved.
        if (TextUtils.isEmpty(netImgUrl4)) {
            ToastUtil.showShort(context, "门头照片还未选择");
            return;
        }
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", pwd);
        map.put("storeName", mendian_name);
        map.put("storePhone", mendian_phone);
        map.put("address", address);
        // String concatenation turns the doubles into text. For example, 116.4 becomes "116.4" and
        // the default 0 becomes "0.0".
        map.put("longitude", "" + longitude);
        map.put("latitude", "" + latitude);
        map.put("businessName", fuzheren_name);
        map.put("doorwayImage", netImgUrl4);
        map.put("type", zhuyingyewu);
        //日志中不输出密码
        Map logMap = new HashMap<>(map);
        logMap.remove("password");
        LogUtils.print_e("注册提交接口入参", new Gson().toJson(logMap));
        NetApi.qtyc_regSubmit(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("注册提交", result);
                NetRequestCurrencyResponseBean responseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String code = responseBean.getRespCode();
                // A null response code is turned into "" so the equals check below cannot throw.
                if (TextUtils.isEmpty(code)) code = "";
                if (code.equals("0")) {
                    String msg = responseBean.getRespMsg();
                    if (TextUtils.isEmpty(msg)) msg = "注册成功";
                    ToastUtil.showShort(context, msg);
                    // Result code 1 tells the launching activity that registration succeeded.
                    // Failure leaves the page open with a server tip.
                    setResult(1);
                    finish();
                } else {
                    NetTipUtil.showShort(RegisterThreeActivity.this, code, responseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("注册提交err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    private void imgChoose(int index) {
        //index作为请求码在onActivityResult中回传，最大值为6
        PictureSelector.create(this, index)
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    private void imgChoosePermissionCheck(final int index) {
        this.index = index;
        RxPermissions permissions = new RxPermissions(RegisterThreeActivity.this);
        // RxPermissions emits true only if all three permissions are granted. If any one is
        // denied, the user gets the toast and the picker does not open.
        permissions.request(Manifest.permission.CAMERA//相机权限
                , Manifest.permission.WRITE_EXTERNAL_STORAGE//SD卡写入(创建与写入文件)
                , Manifest.permission.READ_EXTERNAL_STORAGE//SD卡读取
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {//权限通过
                    imgChoose(index);
                } else {//拒绝
                    Toast.makeText(RegisterThreeActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /* 接收选择结果 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 to 6 are picker results and 666 is the editor result. The editor step sits
        // between selection and compression.
        if (requestCode >= 0 && requestCode <= 6) {
            // A null data means the picker was cancelled, so nothing happens.
            if (data != null) {
                currentPosition = requestCode;
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                // The editor always saves to abc.jpg at the external storage root. Each edit
                // overwrites the last, and compress reads that same path.
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                // Compression is only triggered when the editor returns RESULT_OK. currentPosition
                // carries the slot chosen before editing.
                compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", currentPosition);
            }
        }
    }

    private void compress(String path, final int index) {
        String imagesPath = getImagesPath();//S:获取外部存储的指定目录
        System.out.println("_Path->" + imagesPath);
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(imagesPath)//压缩图片存储路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression. The GIF check
                        // ignores case because the path is lowercased first.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Luban hands back the compressed file here, and it goes to the uploader
                        // with the same slot.
                        send(file, index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }

    //获取外部存储的指定目录下的照片的路径
    private String getImagesPath() {
        // Builds a directory such as <external storage root>/TestDir/photo, creating it if needed.
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }

    //构建此上传目录
    private String createPathIfNotExist(String dirDbName) {
        String path;
        // Returns null when external storage is not mounted, and also when the directory cannot be
        // created.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        }
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + dirDbName;
        System.out.println("dbDir->" + dbDir);
        File dir = new File(dbDir);
        path = dbDir;
        // An existing directory is reused. mkdirs also creates any missing parent directories.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e("path", "文件夹创建失败");
                return null;
            }
        }
        return path;
    }

    //图片上传
    private void send(File file, int index) {
        try {
            // The upload endpoint is the base URL with "image" appended.
            String host = HttpMethods.baseUrl() + "image";
            post(host, file, index);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    /**
     * POST方式
     *
     * @param url      地址
     * @param file     参数为File类型
     * @param imgIndex 图片在界面的位置
     * @throws IOException
     */
    public void post(String url, File file, int imgIndex) throws IOException {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", fileBody)
                .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        // A new client is built for every upload, with long connect and write timeouts. Its cookie
        // jar reads from SPCookieStore so that saved cookies go with the request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)//连接超时:连接时间
                .writeTimeout(150, TimeUnit.SECONDS)//写入超时:传输时间
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))//携带保存到本地的Cookie上传
                .build();
        // enqueue runs the call off the main thread. For that reason every toast and view update
        // below is posted back with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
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
                // The body is read on the background thread. Only the resulting string is passed
                // to the UI thread.
                final String result = response.body().string();
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any parse or field error is caught below and shown as a data error
                            // toast instead of crashing.
                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String code = bean.getRespCode();
                            if (TextUtils.isEmpty(code)) code = "";
                            if (code.equals("0")) {//S:成功
                                String img = bean.getImage();//获取服务器给的图片下载路径用于界面显示
                                if (TextUtils.isEmpty(img)) {
                                    ToastUtil.showShort(context, "图片上传失败");
                                } else {
                                    ToastUtil.showShort(context, "图片上传成功");
                                    //判断是哪一类照片
                                    if (imgIndex == 3) {
                                        netImgUrl4 = img;//暂存
                                        Glide.with(context).load(img).into(iv_image4);
                                    }
                                }
                            } else if (code.equals("400")) {
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, code, bean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }
        });
    }
}
