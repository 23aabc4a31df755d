/*
 * Captures and uploads the photos for one work-order record: a single photo shown in image1, a
 * customer signature shown in image3, and a variable-length grid of photos backed by photoUrls. In
 * edit mode (isShow false), a tap asks for permissions, opens the picture selector, sends the
 * picked image to IMGEditActivity, compresses the edited file with Luban, and posts it as
 * multipart to the "image" endpoint. The URL the server returns lands in the slot chosen by the
 * index carried through the request codes and by the isGride flag. The title-bar button stores the
 * three URLs in the "qtyc" preferences. In view mode the URLs come from the WorkOrderInfoBean
 * extra, and taps only open WatchPhotoActivity.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.activity.my.WatchPhotoActivity;
import com.activity.utils.WriteViewActivity;
import com.adapter.home.entershop_recordsheet.GridViewAddImgesAdpter;
import com.base.BaseActivity;
import com.bean.other.UpImgResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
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

public class PhotoCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Joined with PHOTO_DIR_NAME under the external storage root to give the folder Luban writes
     * compressed files to, e.g. root + "/TestDir/photo".
     */
    public static final String SD_APP_DIR_NAME = "TestDir";
    public static final String PHOTO_DIR_NAME = "photo";
    private Context context;

    private ImageView image1, image3;
    private GridView gw;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;

    /**
     * Remote URLs of the single photo and the signature; an empty string means no image, and every
     * check uses TextUtils.isEmpty.
     */
    private String netImgUrl1 = "";
    private String netImgUrl3 = "";
    /**
     * Grid URLs kept as a JSON array string, the same form savePhoto writes to preferences and
     * onCreate parses back into photoUrls.
     */
    private String netImgUrlWaiGuan = "";
    private AlertDialog.Builder builder;
    /**
     * Grid taps set this to true; image1 and signature taps set it to false. onActivityResult and
     * the upload callback read its value at the time they run, not the value from when the upload
     * started.
     */
    private boolean isGride = false;
    /**
     * The parse in onCreate replaces this list with a new instance, so the adapter is handed the
     * current list again through notifyDataSetChanged(photoUrls).
     */
    private List<String> photoUrls;
    private TextView user_write_text;
    private WorkOrderInfoBean bean;
    /**
     * True for read-only viewing of an existing work order, false for capturing; read from the
     * "isShow" extra with a default of false.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_check);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing "pageTitle" extra becomes an empty title rather than null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView textView = (TextView) findViewById(R.id.layout_title_title);
        textView.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // initData must run before the isShow checks below, and initView must run before
        // user_write_text is hidden; otherwise isShow would still be false and the view fields
        // null.
        initData();
        initView();
        if (!isShow) {
            findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_title_function4).setOnClickListener(this);
            ((TextView) findViewById(R.id.layout_title_function4_text)).setText("上传照片");
        } else {
            user_write_text.setVisibility(View.GONE);
        }

        gw = (GridView) findViewById(R.id.gw);
        photoUrls = new ArrayList<>();

        // The adapter is created over the empty list and receives isShow, so it can render
        // read-only and editable grids differently.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(photoUrls, this, isShow);
        gw.setAdapter(gridViewAddImgesAdpter);
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isShow) {
                    isGride = true;
                    if (!photoUrls.isEmpty()) {
                        // A position equal to the list size is one past the last URL and starts
                        // picking a new photo at that index; lower positions open the
                        // change/preview/delete menu. With 3 URLs, position 3 picks and positions
                        // 0–2 show the menu.
                        if ((photoUrls.size() - position) == 0) {
                            imgChoosePermissionCheck(position);
                        } else {
                            showListByGride(position);
                        }
                    } else {
                        // With no URLs yet, the new photo always goes to index 0, whatever
                        // position was tapped.
                        imgChoosePermissionCheck(0);
                    }
                } else {
                    intent = new Intent(context, WatchPhotoActivity.class);
                    intent.putExtra("phont_url", photoUrls.get(position));
                    startActivity(intent);
                }
            }
        });

        if (!isShow) {
            // Restores the values savePhoto last stored, so unsaved edits from an earlier visit
            // are not restored.
            netImgUrl1 = SpUtil.spGet(this, "qtyc", "YouLiangUrl", "");
            netImgUrl3 = SpUtil.spGet(this, "qtyc", "UserWriteUrl", "");
            netImgUrlWaiGuan = SpUtil.spGet(this, "qtyc", "WaiGuanUrl", "");
        } else {
            netImgUrl1 = bean.getInstrumentPanel();
            netImgUrl3 = bean.getUserSignature();
            // The bean stores grid URLs comma-separated; they are turned into a JSON array so both
            // sources share the parse below, e.g. "a,b" becomes ["a","b"].
            if (!TextUtils.isEmpty(bean.getAppearanceInspection())) {
                String[] split = bean.getAppearanceInspection().split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                netImgUrlWaiGuan = new Gson().toJson(list);
            }
        }

        if (!TextUtils.isEmpty(netImgUrl1))
            Glide.with(this).load(netImgUrl1).into(image1);

        if (!TextUtils.isEmpty(netImgUrl3)) {
            image3.setVisibility(View.VISIBLE);
            Glide.with(this).load(netImgUrl3).into(image3);
        }

        if (!TextUtils.isEmpty(netImgUrlWaiGuan)) {
            // A TypeToken is needed because Gson cannot recover the generic List<String> type from
            // a plain class literal.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            photoUrls = new Gson().fromJson(netImgUrlWaiGuan, type);
            gridViewAddImgesAdpter.setIsSHow(isShow);
            gridViewAddImgesAdpter.notifyDataSetChanged(photoUrls);
        }
    }

    private void initData() {
        // The bean is read only in view mode, so edit mode works without it.
        isShow = getIntent().getBooleanExtra("isShow", false);
        bean = (WorkOrderInfoBean) getIntent().getSerializableExtra("bean");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        user_write_text = (TextView) findViewById(R.id.user_write_text);
        user_write_text.setOnClickListener(this);
        image1 = (ImageView) findViewById(R.id.image1);
        image3 = (ImageView) findViewById(R.id.image3);
        image1.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                savePhoto();
                break;
            case R.id.image1:
                if (!isShow) {
                    isGride = false;
                    // When a photo exists, the menu opens; otherwise picking starts directly with
                    // index 0, which also routes the upload result to case 0.
                    if (!TextUtils.isEmpty(netImgUrl1)) {
                        showList(0);
                    } else {
                        imgChoosePermissionCheck(0);
                    }
                } else {
                    intent = new Intent(context, WatchPhotoActivity.class);
                    intent.putExtra("phont_url", netImgUrl1);
                    startActivity(intent);
                }
                break;
            case R.id.image3:
                // Opens the viewer in both modes with whatever signature URL is currently held.
                intent = new Intent(context, WatchPhotoActivity.class);
                intent.putExtra("phont_url", netImgUrl3);
                startActivity(intent);
                break;

            case R.id.user_write_text:
                // Cleared so the signature upload reaches the single-slot switch in post rather
                // than being inserted into the grid.
                isGride = false;
                RxPermissions rxPermissions = new RxPermissions(PhotoCheckActivity.this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    intent = new Intent(PhotoCheckActivity.this, WriteViewActivity.class);
                                    // WriteViewActivity is expected to finish with result code 520
                                    // and a "url" extra; onActivityResult compresses that file
                                    // with index 2, the signature slot.
                                    startActivityForResult(intent, 1314);
                                } else {
                                    Toast.makeText(PhotoCheckActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
        }
    }

    private void savePhoto() {
        // A signature is mandatory; without one, nothing is stored.
        if (TextUtils.isEmpty(netImgUrl3)) {
            ToastUtil.showShort(this, "客户必须签名确认");
            return;
        }

        // Saving only writes preferences; the images were already uploaded one by one as each was
        // picked.
        SpUtil.spSave(this, "qtyc", "YouLiangUrl", netImgUrl1);
        SpUtil.spSave(this, "qtyc", "UserWriteUrl", netImgUrl3);
        if (photoUrls != null)
            SpUtil.spSave(this, "qtyc", "WaiGuanUrl", new Gson().toJson(photoUrls));
        ToastUtil.showShort(this, "照片上传成功");
    }

    //gridview弹窗
    private void showListByGride(final int imgVIndex) {
        String[] strs_mt = {"更换照片", "预览", "删除"};
        builder = new AlertDialog.Builder(this).setItems(strs_mt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // "Change" removes the entry first, because the upload result is later
                    // inserted at the same index with add(imgVIndex, image). For [a,b,c] at index
                    // 1, removal gives [a,c] and the insert gives [a,new,c].
                    photoUrls.remove(imgVIndex);
                    imgChoosePermissionCheck(imgVIndex);
                } else if (which == 1) {
                    intent = new Intent(context, WatchPhotoActivity.class);
                    intent.putExtra("phont_url", photoUrls.get(imgVIndex));
                    startActivity(intent);
                } else if (which == 2) {
                    // Deleting removes the URL only from the in-memory list; preferences change on
                    // the next save.
                    photoUrls.remove(imgVIndex);
                    gridViewAddImgesAdpter.notifyDataSetChanged(photoUrls);
                }
            }

        });
        builder.create().show();
    }

    //弹窗
    private void showList(final int imgVIndex) {
        String[] strs_mt = {"更换照片", "预览", "删除"};
        builder = new AlertDialog.Builder(this).setItems(strs_mt, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    imgChoosePermissionCheck(imgVIndex);
                } else if (which == 1) {
                    intent = new Intent(context, WatchPhotoActivity.class);
                    String url = "";
                    // Only index 0 has a single-slot URL, so any other index previews an empty
                    // string.
                    if (imgVIndex == 0) {
                        url = netImgUrl1;
                    }
                    intent.putExtra("phont_url", url);
                    startActivity(intent);
                } else if (which == 2) {
                    if (imgVIndex == 0) {
                        // Unlike the grid delete, this clears the stored preference at once,
                        // without waiting for savePhoto.
                        SpUtil.spSave(PhotoCheckActivity.this, "qtyc", "YouLiangUrl", "");
                        netImgUrl1 = "";
                        Glide.with(PhotoCheckActivity.this).load(R.mipmap.reg_imgchoose).into(image1);
                    }
                }
            }

        });
        builder.create().show();
    }

    //图片选择
    private void imgChoose(int imgVIndex) {
        // The slot index doubles as the request code, so the selection comes back to
        // onActivityResult with requestCode equal to imgVIndex.
        PictureSelector
                .create(this, imgVIndex)
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    //动态获取摄像头及存储权限
    private void imgChoosePermissionCheck(final int imgVIndex) {
        // Camera and both storage permissions are requested together; the consumer receives true
        // only when all are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            imgChoose(imgVIndex);
                        } else {
                            Toast.makeText(PhotoCheckActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Holds the picker's request code, i.e. the slot index, across the editor round trip, because
     * the editor result returns under code 666 instead.
     */
    private int currentPosition = -1;

    //图片回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signature result: the drawn image's path arrives in "url" and is sent with slot index 2.
        if (requestCode == 1314 && resultCode == 520) {
            String url = data.getStringExtra("url");
            compressStr(url, 2);
        }

        // In grid mode any non-negative code with data counts as a picker result; in single mode
        // only codes 0 and 1 do. Either way the picked image goes to the editor before
        // compression.
        if (isGride) {
            if (requestCode >= 0 && data != null) {
                currentPosition = requestCode;
                //先编辑选中的图片，编辑完成后再压缩上传
                PictureBean pictureBean = data.getParcelableExtra("picture_result");

                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri()); //要修改的图片的路径
                // The editor always writes to the same file at the storage root, so each edit
                // overwrites the last one; the path is rebuilt the same way at compression time.
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg"); //图片保存路径
                startActivityForResult(intent, 666);
            }
        } else {
            if (requestCode >= 0 && requestCode <= 1 && data != null) {
                currentPosition = requestCode;
                //先编辑选中的图片，编辑完成后再压缩上传
                PictureBean pictureBean = data.getParcelableExtra("picture_result");

                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri()); //要修改的图片的路径
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg"); //图片保存路径
                startActivityForResult(intent, 666);
            }
        }

        // -1 is Activity.RESULT_OK; the edited file is compressed and uploaded with the index
        // saved in currentPosition.
        if (requestCode == 666 && resultCode == -1) {
            compress(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", currentPosition);
        }
    }

    //签名图片压缩
    private void compressStr(String file, final int imgVIndex) {
        // Same pipeline as compress, but for the signature file. getImagesPath returns null when
        // storage is unmounted or the folder cannot be created.
        String imagesPath = getImagesPath();
        System.out.println("_Path->" + imagesPath);
        Luban.with(PhotoCheckActivity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(imagesPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Only a successful compression leads to an upload; failures just show a
                        // toast and leave the slot unchanged.
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }

    //图片压缩
    private void compress(String file, final int imgVIndex) {
        String imagesPath = getImagesPath();
        System.out.println("_Path->" + imagesPath);
        Luban.with(PhotoCheckActivity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(imagesPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIFs and empty paths are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is uploaded with the slot index captured when
                        // compression started.
                        send(file, imgVIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                }).launch();
    }

    private String getImagesPath() {
        String path = null;
        // Builds "/TestDir/photo", which createPathIfNotExist appends to the storage root.
        path = createPathIfNotExist(File.separator + SD_APP_DIR_NAME + File.separator + PHOTO_DIR_NAME);
        return path;
    }

    private String createPathIfNotExist(String path) {
        // 判断内存卡是否存在
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            Log.e("path", "SD卡不存在");
            return null;
        }
        // 拿到根
        String dbDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + path;
        System.out.println("dbDir->" + dbDir);

        File fileDir = new File(dbDir);
        if (!fileDir.exists()) {
            if (fileDir.mkdirs()) {

            } else {
                Log.e("path", "文件夹创建失败");
                return null;
            }
        }
        // 获取到路径信息
        return dbDir;
    }

    //网络请求上传图片
    private void send(File file, final int imgVIndex) {
        try {
            // The endpoint is the shared base URL from HttpMethods plus "image".
            String url = com.utils.networkRequest2.HttpMethods.baseUrl() + "image";
            post(url, file, imgVIndex);
        } catch (IOException e) {
            ToastUtil.showShort(context, "图片上传失败");
            e.printStackTrace();
        }
    }

    public void post(String url, File file, final int imgVIndex) throws IOException {
        final MediaType mediaType = MediaType.parse("image/*");
        // Despite the "throws IOException", building the body here only wraps the file; reading it
        // happens when OkHttp writes the request.
        RequestBody fileRequestBody = RequestBody.create(mediaType, file);

        RequestBody multipartBody = new MultipartBody.Builder()//
                .setType(MultipartBody.FORM)//
                .addFormDataPart("file", "userId" + ".png", fileRequestBody)
                .build();

        Request request = new Request.Builder().url(url).post(multipartBody).build();
        //设置超时
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and write timeouts are raised to 100 s and 150 s; the read timeout keeps
        // OkHttp's default.
        builder.connectTimeout(100, TimeUnit.SECONDS);
        builder.writeTimeout(150, TimeUnit.SECONDS);
        // A new client is built for each upload, with a cookie jar backed by SPCookieStore so the
        // stored session cookies go with the request.
        OkHttpClient okHttpClient = builder.cookieJar(new CookieJarImpl(new SPCookieStore(this))).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread; all parsing and view updates are
                // posted to the UI thread.
                final String result = response.body().string();
                LogUtils.print_e("图片上传 ", result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpImgResponseBean bean = new Gson().fromJson(result, UpImgResponseBean.class);
                            String code = bean.getRespCode();
                            // A null code becomes "" so the equals checks below cannot throw.
                            if (TextUtils.isEmpty(code)) {
                                code = "";
                            }
                            if (code.equals("0")) {//0成功
                                final String image = bean.getImage();
                                if (TextUtils.isEmpty(image)) {//接口成功，图片上传失败
                                    ToastUtil.showShort(context, "图片上传失败");
                                    return;
                                }

                                // isGride is read when the response arrives, so a tap on another
                                // slot during the upload changes where the URL goes.
                                if (isGride) {
                                    // Inserts rather than replaces, shifting later entries right;
                                    // inserting at size appends, e.g. [a,b] at index 2 gives
                                    // [a,b,new].
                                    photoUrls.add(imgVIndex, image);
                                    gridViewAddImgesAdpter.notifyDataSetChanged(photoUrls);
                                } else {
                                    // Only indices 0 and 2 have a slot; a result for index 1 is
                                    // dropped.
                                    switch (imgVIndex) {
                                        case 0://仪表盘
                                            netImgUrl1 = image;
                                            Glide.with(context).load(image).into(image1);
                                            break;

                                        case 2://客户签字
                                            netImgUrl3 = image;
                                            image3.setVisibility(View.VISIBLE);
                                            Glide.with(context).load(image).into(image3);
                                            break;
                                    }
                                }

                            } else if (code.equals("400")) {//图片上传失败
                                ToastUtil.showShort(context, "图片上传失败");
                            } else {
                                NetTipUtil.showShort(context, code, bean.getRespMsg());
                            }
                        } catch (Exception e) {
                            // Catches JSON errors and a null bean from an empty or malformed body.
                            ToastUtil.showShort(context, "数据获取异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are reported on the UI thread, since OkHttp calls this off the
                // main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, "图片上传失败");
                    }
                });
            }
        });
    }
}
