/*
 * Lets the user pick, edit, compress and upload one vehicle-document photo, then keep its server
 * URL in shared preferences, or just view an existing photo in read-only mode. Tapping the image
 * asks for camera and storage permissions and opens a picture selector. The picker result goes to
 * an image editor, whose saved file is compressed with Luban and posted as multipart to the
 * server's image endpoint. A successful response replaces netImgUrl1 and the displayed image. The
 * title-bar button then writes netImgUrl1 to preferences, so a new upload is kept only after that
 * button is pressed.
 */
package com.activity.home.entershop_recordsheet;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.activity.my.WatchPhotoActivity;
import com.base.BaseActivity;
import com.bean.other.UpImgResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.CookieJarImpl;
import com.utils.networkRequest2.SPCookieStore;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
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
 * Flow runs onClick, then imgChoosePermissionCheck, imgChoose, onActivityResult (picker, then
 * editor), compressStr, send, post; netImgUrl1 is the shared state these steps read and replace.
 */
public class XingShiZhengPhotoActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView image1;
    /**
     * URL of the current photo; empty means no photo, which makes a tap on the image open the
     * picker directly instead of the options list.
     */
    private String netImgUrl1 = "";
    private WorkOrderInfoBean bean;
    /**
     * True when the page is opened in view-only mode; read from the intent in initData, before
     * onCreate branches on it.
     */
    private boolean isShow = false;
    private AlertDialog.Builder builder;

    public static final String SD_APP_DIR_NAME = "TestDir";
    public static final String PHOTO_DIR_NAME = "photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_xingshizheng);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();

        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
        // The save button is shown only in edit mode, so a read-only page cannot overwrite the
        // stored URL.
        if (isShow){
        } else {
            findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_title_function4).setOnClickListener(this);
            ((TextView)findViewById(R.id.layout_title_function4_text)).setText("上传照片");
        }

        // In edit mode the last saved URL comes from preferences; in view mode it comes from the
        // passed work order, so bean must be present whenever isShow is true.
        if(!isShow){
            //==本地
            netImgUrl1 = SpUtil.spGet(this, "qtyc", "XingShiZhengUrl", "");
        } else {
            netImgUrl1 = bean.getDrivingLicense();
        }

        // An empty URL leaves the layout's default image in place.
        if (!TextUtils.isEmpty(netImgUrl1)){
            Glide.with(this)
                    .load(netImgUrl1)
                    .into(image1);
        }
    }

    /**
     * Must run before the isShow checks in onCreate, because isShow defaults to false until this
     * reads the extra.
     */
    private void initData() {
        isShow = getIntent().getBooleanExtra("isShow", false);
        bean = (WorkOrderInfoBean) getIntent().getSerializableExtra("bean");
    }

    private void initView(){
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        image1 = (ImageView) findViewById(R.id.image1);
        image1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_title_return) {
            finish();
            return;
        } else if (id == R.id.layout_title_function4) {
            savePhoto();
            return;
        } else if (id == R.id.image1) {
            // In edit mode a tap with an existing photo offers replace, preview or delete; with no
            // photo it goes straight to the picker. View mode only previews.
            if (!isShow){
                if (!TextUtils.isEmpty(netImgUrl1)){
                    showList(0);
                } else {
                    imgChoosePermissionCheck(0);
                }
                return;
            }else {
                intent = new Intent(context, WatchPhotoActivity.class);
                intent.putExtra("phont_url",netImgUrl1);
                startActivity(intent);
            }
        }
    }

    /**
     * Makes no network call: the upload already happened in post, and this only keeps the URL it
     * returned. If nothing was uploaded, the saved value is whatever netImgUrl1 holds, possibly
     * empty.
     */
    private void savePhoto() {
        SpUtil.spSave(this, "qtyc", "XingShiZhengUrl", netImgUrl1);
        ToastUtil.showShort(this,"照片上传成功");
    }

    /**
     * imgVIndex names which image slot the dialog acts on; only slot 0 exists here, so other
     * values make preview send an empty URL and make delete do nothing.
     */
    private void showList(final int imgVIndex) {
        final String[] items = {"更换照片","预览","删除"};
        builder = new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {//添加列表
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            imgChoosePermissionCheck(imgVIndex);
                        } else if (which == 1) {
                            intent = new Intent(context, WatchPhotoActivity.class);
                            String url = "";
                            if (imgVIndex == 0) {
                                url = netImgUrl1;
                            }
                            intent.putExtra("phont_url", url);
                            startActivity(intent);
                        } else if (which == 2) {
                            // Delete clears the stored preference at once, without waiting for the
                            // save button, and puts the placeholder image back.
                            if (imgVIndex == 0){
                                SpUtil.spSave(XingShiZhengPhotoActivity.this, "qtyc", "XingShiZhengUrl", "");
                                netImgUrl1 = "";
                                Glide.with(XingShiZhengPhotoActivity.this)
                                        .load(R.mipmap.reg_imgchoose)
                                        .into(image1);
                            }
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The slot index is used as the request code, so the result reaches onActivityResult in its 0
     * to 1 branch.
     */
    private void imgChoose(int imgVIndex) {
        //参数1 上下文, 参数2 请求码
        PictureSelector
                .create(this, imgVIndex)
                .selectPicture(false, 1200, 1600,3,4);
    }

    private void imgChoosePermissionCheck(final int imgVIndex) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when all three permissions are granted; a partial
        // grant counts as denial and shows the toast.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            imgChoose(imgVIndex);
                        } else {
                            Toast.makeText(XingShiZhengPhotoActivity.this,"未授权权限，部分功能不能使用",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This result is compressed with slot 2, so a successful upload from it updates neither
        // netImgUrl1 nor the displayed image.
        if ((requestCode == 1314) && resultCode == 520){
            compressStr(data.getStringExtra("url"), 2);
        }
        // A picker result for slot 0 or 1 is sent to the editor rather than uploaded; the data
        // null check skips a cancelled pick. The request code 666 marks the editor's return.
        if ((requestCode >= 0) && (requestCode <= 1) && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            intent = new Intent(context, IMGEditActivity.class);
            intent.putExtra("IMAGE_URI", pictureBean.getUri()); //需要编辑图片的路径或uri
            // The editor always writes to the same fixed file, so each edit overwrites the one
            // before it.
            intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory() + "/abc.jpg"); //即保存图片的路径
            startActivityForResult(intent, 666);
        }
        // Only a confirmed edit continues; the file compressed here is the same fixed path the
        // editor was told to save to, and it is sent as slot 0.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            //压缩
            compressStr(Environment.getExternalStorageDirectory() + "/abc.jpg", 0);
        }
    }

    /**
     * Compresses one image into the app photo directory and, on success, uploads the result for
     * the given slot. Luban skips compressing files under 100 KB.
     */
    private void compressStr(String org, final int imgVIndex){
        String imagesPath = getImagesPath();
        System.out.println("_Path->"+imagesPath);
        Luban.with(this)
                .load(org)   //传入要压缩的图片
                .ignoreBy(100)  // 忽略不压缩图片的大小
                .setTargetDir(imagesPath)  // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {        //设置压缩过滤器(单个)
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs fail the predicate, so they are excluded from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));  //判断路径是否为空, 与类型是否为.gif
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //上传
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A compression failure shows the same upload-failed toast as a network
                        // failure, so the user cannot tell the two apart.
                        ToastUtil.showShort(context,"图片上传失败");
                    }
                }).launch();
    }

    private void compress(List<String> photos, final int imgVIndex){
        String imagesPath = getImagesPath();
        System.out.println("_Path->"+imagesPath);
        Luban.with(this)
                .load(photos)   //传入要压缩的图片列表
                .ignoreBy(100)  // 忽略不压缩图片的大小
                .setTargetDir(imagesPath)  // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {        //设置压缩过滤器(单个)
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));  //判断路径是否为空, 与类型是否为.gif
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //上传
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * Builds the app's photo directory under external storage, for example storage root plus
     * /TestDir/photo; it may return null (see createPathIfNotExist).
     */
    private String getImagesPath(){
        return createPathIfNotExist(File.separator + SD_APP_DIR_NAME + File.separator + PHOTO_DIR_NAME);
    }

    /**
     * Returns null when external storage is not mounted or the directory cannot be created; an
     * existing directory is reused unchanged.
     */
    private String createPathIfNotExist(String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Log.e("path", "SD卡不存在");
            return null;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            System.out.println("dbDir->"+path);
            File file = new File(path);
            if (!file.exists()) {
                boolean b = file.mkdirs();
                if (!b) {
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
        }
        return path;
    }

    /**
     * The upload URL is the shared base URL with "image" appended. An IOException thrown while the
     * request is being built becomes a failure toast.
     */
    private void send(File lastFile, int imgVIndex) {
        try {
            String url = com.utils.networkRequest2.HttpMethods.baseUrl() + "image";
            post(url, lastFile, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context,"图片上传失败");
            e.printStackTrace();
        }
    }

    /**
     *
     * @param url 图片上传路径
     * @param f 上传图片
     */
    public void post(String url, File f, final int imgVIndex) throws IOException {
        // Every upload is labelled with a wildcard image type and the fixed file name userId.png
        // under the form field "file", whatever the real format of the compressed file.
        MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("image/*");
        //file 为request key 服务返回参数
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, f);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "userId" + ".png", fileBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // A new client is built for each upload. Cookies are read from the shared cookie store, so
        // the upload carries the same session as other requests; the long timeouts allow large
        // images on slow links.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(150, TimeUnit.SECONDS)//设置写的超时时间
                .cookieJar(new CookieJarImpl(new SPCookieStore(this)))
                .build();


        // enqueue runs the call on an OkHttp background thread, so every UI and field change below
        // is moved onto the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the main thread, because string() blocks until the
                // whole response has arrived.
                final String result = response.body().string();
                LogUtils.print_e("图片上传 ", result);
                XingShiZhengPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any parse problem is caught below, including a null bean from an
                            // empty body, and shows a generic data-error toast instead of
                            // crashing.
                            UpImgResponseBean msgBean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String respCode = msgBean.getRespCode();
                            // A missing code becomes "", which matches neither "0" nor "400" and
                            // so is passed with the message to NetTipUtil.
                            if (TextUtils.isEmpty(respCode)){
                                respCode = "";
                            }
                            // "0" means success, but a success with no image URL is still treated
                            // as a failure.
                            if (respCode.equals("0")){
                                String image = msgBean.getImage();
                                if (TextUtils.isEmpty(image)){
                                    ToastUtil.showShort(context,"图片上传失败");
                                } else {
                                    // Only slot 0 updates the field and the view; the new URL is
                                    // kept only in memory until the save button stores it.
                                    if (imgVIndex == 0){
                                        //===及时更新
                                        XingShiZhengPhotoActivity.this.netImgUrl1 = image;
                                        Glide.with(context).load(image).into(image1);
                                    }
                                }
                            } else if (respCode.equals("400")){
                                // "400" gets the generic failure toast; any other code is shown
                                // through NetTipUtil together with the server's message.
                                ToastUtil.showShort(context,"图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, respCode, msgBean.getRespMsg());
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context,"数据获取异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                XingShiZhengPhotoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context,"图片上传失败");
                    }
                });
            }
        });
    }
}
