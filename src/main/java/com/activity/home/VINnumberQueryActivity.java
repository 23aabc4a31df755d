/*
 * Looks up vehicle details for a VIN, typed on a custom keyboard or taken from a photo, and shows
 * them in a panel of text views. A typed VIN goes from the search button through a stored-flag
 * check and a length check into getInfoByVIN. That method posts the VIN and, when the reply's code
 * is "0", fills the panel. The photo route runs a permission request, then the picture selector,
 * the image editor and Luban compression, and hands a decoded bitmap to MainPresenter. A VinEvent
 * received over EventBus fills the field and queries at once; the subscription lasts from onCreate
 * to onDestroy.
 */
package com.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.base.BaseActivity;
import com.bean.home.VinInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.VinEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.KeyboardUtil;
import com.utils.LogUtils;
import com.utils.MainPresenter;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.minetsh.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * VIN码查询
 */
public class VINnumberQueryActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Stays null until the VIN field is first touched, so every use below checks for null before
     * calling it.
     */
    private KeyboardUtil keyboardUtil;//键盘管理类
    private EditText vinEdit;

    private TextView tv_changjia_name;
    //图片压缩，识别类
    private MainPresenter mPresenter;
    //图片存放的路径
    public static final String SD_APP_DIR_NAME = "TestDir";//应用程序本地文件夹的名称
    /**
     * The same two folder names appear as a literal path in getImagesPath, so changing these
     * constants does not move the folder.
     */
    public static final String PHOTO_DIR_NAME = "photo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinnumber_query);
        context = this;
        fullScreen((Activity) context);

        // When the "pageTitle" extra is missing, the title falls back to an empty string rather
        // than null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";

        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
        mPresenter = new MainPresenter();
        // The activity must be registered here for the VinEvent subscriber to receive anything;
        // onDestroy undoes the registration.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //自定义状态栏
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));//传入一个布局

        findViewById(R.id.tv_search1).setOnClickListener(this);
        findViewById(R.id.iv_shaoyishao).setOnClickListener(this);
        ll_carInfo = findViewById(R.id.ll_carInfo);
        tv_changjia_name = findViewById(R.id.tv_changjia_name);
        tv_pinpai = findViewById(R.id.tv_pinpai);
        tv_chexi_name = findViewById(R.id.tv_chexi_name);
        tv_chexing_name = findViewById(R.id.tv_chexing_name);
        tv_shangshi_year = findViewById(R.id.tv_shangshi_year);
        tv_paifang = findViewById(R.id.tv_paifang);
        tv_youhao = findViewById(R.id.tv_youhao);
        tv_fadongji = findViewById(R.id.tv_fadongji);
        tv_biansuxiang = findViewById(R.id.tv_biansuxiang);
        tv_qudong = findViewById(R.id.tv_qudong);

        tv_cheshenxingshi = findViewById(R.id.tv_cheshenxingshi);
        tv_qianluntai = findViewById(R.id.tv_qianluntai);
        tv_houluntai = findViewById(R.id.tv_houluntai);
        tv_pailiang = findViewById(R.id.tv_pailiang);
        tv_ranyoudengji = findViewById(R.id.tv_ranyoudengji);
        tv_zhidaoprice = findViewById(R.id.tv_zhidaoprice);


        vinEdit = findViewById(R.id.vin_edit);
        tv_changjia_name = findViewById(R.id.tv_changjia_name);
        vinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the trimmed text reaches exactly 17 characters, the custom keyboard closes
                // by itself; shorter or longer input leaves it open.
                if (vinEdit.getText().toString().trim().length()==17){
                    if (keyboardUtil != null) {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        vinEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击弹出键盘
                keyboardUtil = new KeyboardUtil(VINnumberQueryActivity.this, vinEdit, true);
                // Each touch builds a fresh KeyboardUtil, hides the system soft input and shows
                // the custom keyboard instead. Returning false lets the EditText still handle the
                // touch itself, for example cursor placement.
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is showing, and only finishes the activity
        // on a later press or when no keyboard was ever created.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null) {
                if (keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            // Returning false here and below means no key is reported as consumed by this method.
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//           拍照识别
            case R.id.iv_shaoyishao:
                imgChoosePermissionCheck();//拍照识别前判断权限是否允许
                break;
            case R.id.layout_title_return:
                finish();
                break;

            case R.id.tv_search1:
                // A stored "spSaveRoot" value of "0" blocks the query with the string resource
                // tip; any other value, including the default empty string, lets it proceed.
                if (SpUtil.spGet(context, "qtyc", "spSaveRoot", "").equals("0")) {
                    //spSaveRoot为0时不允许查询
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                } else {
                    String vin = vinEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(vin)) {
                        ToastUtil.showShort(this, "请输入VIN码");
                        return;
                    }
                    // Only too-short input is rejected here; a trimmed VIN longer than 17
                    // characters still goes to the server.
                    if (vin.length() < 17) {
                        ToastUtil.showShort(this, "请输入正确的VIN码");
                        return;
                    }
                    getInfoByVIN(vin);

                }
                break;
        }
    }

    /**
     * Panel that stays hidden until a successful lookup makes it visible.
     */
    private LinearLayout ll_carInfo;

    private TextView tv_chexi_name, tv_pinpai, tv_chexing_name, tv_shangshi_year, tv_paifang, tv_youhao, tv_fadongji
            , tv_biansuxiang, tv_qudong, tv_cheshenxingshi, tv_qianluntai, tv_houluntai, tv_pailiang, tv_ranyoudengji, tv_zhidaoprice;

    /**
     * Builds the request map, sends it through NetApi, and handles the reply in the listener on
     * success or failure.
     */
    private void getInfoByVIN(String vin) {
        Map<String, String> map = new HashMap<>();
        // The map returned by the helper is the one used, so the VIN is added after it and sent
        // together with whatever the helper put in.
        map = Method.mapAddBusinessidAndToken(map, this.getApplicationContext());
        map.put("vin", vin);
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //访问成功
                LogUtils.print_e("vin查看用户信息", result);
                Gson gson = new Gson();
                // Gson maps the raw JSON reply into VinInfoBean, and every displayed field below
                // is read from its result object.
                VinInfoBean bean = gson.fromJson(result, VinInfoBean.class);
                String respCode = bean.getRespCode();
                // A missing code becomes an empty string, so the equals check cannot fail on null
                // and such replies fall to the error tip branch.
                if (TextUtils.isEmpty(respCode))
                    respCode = "";
                if (respCode.equals("0")) {
                    //获取到vin
                    ll_carInfo.setVisibility(View.VISIBLE);

                    tv_changjia_name.setText(bean.getResult().getManufacturer());
                    tv_pinpai.setText(bean.getResult().getBrand());
                    tv_chexi_name.setText(bean.getResult().getCartype());
                    tv_chexing_name.setText(bean.getResult().getName());
                    // The year gets a suffix appended; for example, a yeartype of "2018" is shown
                    // as "2018年".
                    tv_shangshi_year.setText(bean.getResult().getYeartype() + "年");
                    tv_paifang.setText(bean.getResult().getEnvironmentalstandards());
                    tv_youhao.setText(bean.getResult().getComfuelconsumption());
                    tv_fadongji.setText(bean.getResult().getEngine());
                    tv_biansuxiang.setText(bean.getResult().getGearbox());
                    tv_qudong.setText(bean.getResult().getDrivemode());

                    tv_cheshenxingshi.setText(bean.getResult().getCarbody());
                    tv_qianluntai.setText(bean.getResult().getFronttiresize());
                    tv_houluntai.setText(bean.getResult().getReartiresize());
                    tv_pailiang.setText(bean.getResult().getDisplacement());
                    tv_ranyoudengji.setText(bean.getResult().getFuelgrade());
                    tv_zhidaoprice.setText(bean.getResult().getPrice());
                } else {
                    // Non-zero codes leave the panel as it was and pass the code and server
                    // message to the tip helper.
                    NetTipUtil.showShort(context, respCode, bean.getRespMessage());
                }
            }

            // Transport failures are only logged, so the user sees no change on screen.
            @Override
            public void onFault(final String errorMsg) {
                //访问失败，errorMsg -- 错误信息
                LogUtils.print_e("vin查看用户信息err", errorMsg);
            }
        };
        // The listener is wrapped in the subscriber type that NetApi accepts.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        NetApi.qtyc_QryCarMsBs(map, onSuccessAndFaultSub);
    }

    /**
     * These request codes tell apart the two results handled in onActivityResult: 21 for the
     * picture selector and 666 for the image editor.
     */
    private static final int PICTURE_RETURN = 21;
    private static final int RETURN_TO_XIANGXIA = 666;

    private void imgChoose() {
        PictureSelector
                .create(this, PICTURE_RETURN)//打开选择,PICTURE_RETURN回调
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    private void imgChoosePermissionCheck() {
        //使用RxPermissions检查权限是否授权
        RxPermissions rxPermissions = new RxPermissions(this);
        // With several permissions, RxPermissions emits a single Boolean that is true only if all
        // three are granted, so a refused permission blocks the whole photo route.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            imgChoose();
                        } else {
                            Toast.makeText(VINnumberQueryActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 压缩图片
     *
     * @param imgUrlStr 输入路径
     */
    private void compressStr(String imgUrlStr) {

        String imagesPath = getImagesPath();
        System.out.println("_Path->" + imagesPath);

        // Luban compresses the edited image into the app folder. The filter skips empty paths and
        // GIF files, with any letter case, and ignoreBy sets the size below which a file is not
        // compressed.
        Luban.with(this)
                .load(imgUrlStr)
                .ignoreBy(100)
                .setTargetDir(imagesPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().
                                endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is decoded into a Bitmap, which is passed on
                        // together with the token saved under "spSaveBaiDuToken" (empty if none
                        // was stored).
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        //取出之前保存的AppToken
                        String appToken = SpUtil.spGet(VINnumberQueryActivity.this,
                                "qtyc", "spSaveBaiDuToken", "");
                        mPresenter.getRecognitionResultByImage(appToken, bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A compression failure is reported with a retry toast and does not call
                        // the presenter.
                        ToastUtil.showShort(context, "图片处理失败，请重试");
                    }
                }).launch();
    }


    /*
    图片的保存路径 "/TestDir/photo"
    * */
    @Nullable
    private String getImagesPath() {
        // Returns null when storage is unavailable or the folder cannot be created, as
        // createPathIfNotExist does.
        return createPathIfNotExist("/TestDir/photo");
    }

    /*
    创建文件夹
    * */
    @Nullable
    private String createPathIfNotExist(String dirName) {

        // Returns null when external storage is not mounted, so no folder is attempted.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            Log.e("path", "SD卡不存在");
            return null;
        }

        // The folder name is appended to the storage root; for example, a root of
        // "/storage/emulated/0" gives "/storage/emulated/0/TestDir/photo".
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + dirName;

        System.out.println("dbDir->" + path);
        File destDir = new File(path);
        // mkdirs also creates missing parent folders; when the folder already exists, the path is
        // returned without creating anything.
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                Log.e("path", "文件夹创建失败");
                return null;
            }
        }
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICTURE_RETURN) {//拍照识别
            // A cancelled selection returns null data, which ends the flow here without opening
            // the editor.
            if (data != null) {
                //获取选择器返回的数据
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                intent = new Intent(context, IMGEditActivity.class);

                //uri为需要编辑的资源的Uri, PATH编辑图片后的保存路径。
                intent.putExtra("IMAGE_URI", pictureBean.getUri());

                // The editor writes to this fixed path, and the RESULT_OK branch below reads the
                // same path, so the two strings must stay identical.
                intent.putExtra("IMAGE_SAVE_PATH",
                        Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, RETURN_TO_XIANGXIA);
            }
        } else if (requestCode == RETURN_TO_XIANGXIA) {
            // Only a confirmed edit triggers compression; cancelling the editor ends the photo
            // route.
            if (resultCode == Activity.RESULT_OK) {
                //编辑完成后压缩保存的图片
                String savePath = Environment.getExternalStorageDirectory().toString() + "/abc.jpg";
                compressStr(savePath);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VinEvent msgEvent) {
        //这里是处理事件的核心代码
        Log.e("tag", "-------------" + msgEvent.getMessage());
        // The field is set before querying, so the query reads the event's text after trimming.
        vinEdit.setText(msgEvent.getMessage());
        // This path calls getInfoByVIN directly, without the "spSaveRoot" or length checks that
        // the search button applies.
        getInfoByVIN(vinEdit.getText().toString().trim());
    }

    //Activity销毁时结束监听
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further VinEvent delivery to this destroyed activity, and a visible
        // custom keyboard is closed as well.
        EventBus.getDefault().unregister(this);
        if (keyboardUtil != null) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }
        }
    }

    /**
     * Called from onCreate before initView; it currently does nothing.
     */
    private void initData() {

    }
}
