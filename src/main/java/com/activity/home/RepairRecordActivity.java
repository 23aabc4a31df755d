/*
 * Screen for looking up repair records by VIN or owner phone, where the VIN can also be filled
 * from a photo. Both search buttons validate their field and open RepairRecordListActivity with
 * the value as "keyword". The scan icon chains a permission request, the picture selector (request
 * 21), the image editor (request 666), compression, and finally the presenter's image recognition.
 * The recognized VIN comes back as a VinEvent over EventBus, which is registered for the
 * activity's lifetime. A custom keyboard (keyboardUtil) serves the VIN field while the phone field
 * uses the system keyboard.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.event.VinEvent;
import com.global.Method;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.KeyboardUtil;
import com.utils.MainPresenter;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;

import me.minetsh.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class RepairRecordActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private EditText vinEdit;

    private EditText telEdit;
    private KeyboardUtil keyboardUtil;
    private MainPresenter mPresenter;

    public static final String SD_APP_DIR_NAME = "TestDir";//SD卡app目录名
    public static final String PHOTO_DIR_NAME = "photo";//图片目录名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record);
        context = this;
        fullScreen((Activity) context);
        // The page title comes from the launching intent's "pageTitle" extra; a missing or empty
        // value becomes "" so setText never gets null.
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        TextView titleTV = findViewById(R.id.layout_title_title);
        titleTV.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        initData();
        initView();
        // The presenter is created after the views, but it is only used in the compression
        // callback, which can only run after a user action.
        mPresenter = new MainPresenter();
        // Registration must be balanced by the unregister in onDestroy; the Event subscriber
        // writes into vinEdit, which is already initialized at this point.
        EventBus.getDefault().register(this);

    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.tv_search1).setOnClickListener(this);
        findViewById(R.id.tv_search2).setOnClickListener(this);
        findViewById(R.id.iv_shaoyishao).setOnClickListener(this);
        vinEdit = findViewById(R.id.vin_edit);
        telEdit = findViewById(R.id.tel_edit);
        vinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keyboardUtil is null until the VIN field is first touched, so text set earlier
                // (for example by a VinEvent) hides nothing. Only a trimmed length of exactly 17
                // triggers the auto-hide.
                if (vinEdit.getText().toString().trim().length() == 17 && keyboardUtil != null) {
                    if (keyboardUtil.isShow())
                        keyboardUtil.hideKeyboard();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each touch first closes the system keyboard, then builds a fresh KeyboardUtil bound to
        // vinEdit and shows it. Returning false lets the EditText still handle the touch for focus
        // and cursor placement.
        vinEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(telEdit.getApplicationWindowToken(), 0);
                }
                keyboardUtil = new KeyboardUtil(RepairRecordActivity.this, vinEdit, true);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                return false;
            }
        });
        // Touching the phone field closes the custom VIN keyboard so the two keyboards are never
        // open together; returning false keeps normal EditText touch handling.
        telEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }
                return false;
            }
        });


    }
    /**
     * Back first closes the custom keyboard if it is showing; only a second Back, or Back with no
     * keyboard created yet, finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null) {
                if (keyboardUtil.isShow())
                    keyboardUtil.hideKeyboard();
                else
                    finish();
            } else {
                finish();
            }
        }
        // Every key, Back included, reports false here, so it is not marked as consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_search1:
                // VIN validation only checks emptiness and a minimum length. A 16-character value
                // is rejected, but an 18-character one passes and is sent as the keyword.
                String vin = vinEdit.getText().toString().trim();
                if (TextUtils.isEmpty(vin)) {
                    ToastUtil.showShort(this, "请输入VIN码");
                    return;
                }
                if (vin.length() < 17) {
                    ToastUtil.showShort(this, "请输入正确的VIN码");
                    return;
                }
                // intent is an inherited field that startActivity("维修记录") is expected to launch.
                // Both search paths set the same "keyword" extra, so the list screen receives
                // either a VIN or a phone number under one key.
                intent = new Intent(context, RepairRecordListActivity.class);
                intent.putExtra("keyword", vin);
                startActivity("维修记录");
                break;
            case R.id.tv_search2:
                String tel = telEdit.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    ToastUtil.showShort(this, "请输入车主电话");
                    return;
                }
                // The phone number format check is delegated to Method.isMoblie; only numbers it
                // accepts reach the list screen.
                if (!Method.isMoblie(tel)) {
                    ToastUtil.showShort(context, "请输入正确的车主电话");
                    return;
                }
                intent = new Intent(context, RepairRecordListActivity.class);
                intent.putExtra("keyword", tel);
                startActivity("维修记录");
                break;

            // Scanning starts only through the permission check, never by calling imgChoose
            // directly.
            case R.id.iv_shaoyishao:
                imgChoosePermissionCheck();
                break;
        }

    }


    /**
     * 选择图片
     */
    private void imgChoose() {
        // Request code 21 must match the branch in onActivityResult that reads the selected
        // picture.
        PictureSelector
                .create(this, 21)
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    /**
     * 权限检查
     */
    private void imgChoosePermissionCheck() {
        // The camera and both storage permissions are requested together. The Boolean is true only
        // when all three are granted, so any single denial only shows a toast.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    imgChoose();
                } else { // 未获取权限
                    Toast.makeText(RepairRecordActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 根据File路径获取图片并且压缩，然后用压缩后的图片进行识别
     *
     * @param image
     */
    private void compressStr(String image) {
        // imagesPath is null when external storage is not mounted or the directory cannot be
        // created; it is passed to setTargetDir as is.
        String imagesPath = getImagesPath();
        System.out.println("_Path->" + imagesPath);
        Luban.with(this)
                .load(image)
                .ignoreBy(100)
                .setTargetDir(imagesPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files, with the extension checked
                        // case-insensitively, are filtered out and not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The token is read from SpUtil store "qtyc", key "spSaveBaiDuToken", with
                        // "" as the default, so recognition is still called with an empty token if
                        // none was saved.
                        String token = SpUtil.spGet(RepairRecordActivity.this, "qtyc", "spSaveBaiDuToken", "");
                        mPresenter.getRecognitionResultByImage(token,bitmap);

                    }

                    // Compression failures are only logged and shown as a retry toast; the
                    // presenter is not called.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        ToastUtil.showShort(RepairRecordActivity.this, "图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Builds the "/TestDir/photo" subpath from the two constants under external storage.
     */
    private String getImagesPath() {
        return createPathIfNotExist(File.separator + SD_APP_DIR_NAME + File.separator + PHOTO_DIR_NAME);
    }

    /**
     * 创建路径,若不存在,则创建{$basePath + $childPath}目录,若存在,则直接返回此路径
     *
     * @param childPath 子目录名,例: "/a/b/c/"
     * @return 若创建的目录不存在, 返回null ; 存在 , 返回 "${basePath}/a/b/c/"
     */
    private String createPathIfNotExist(String childPath) {
        // Returns null in both failure cases: storage not mounted, or mkdirs failing on a missing
        // directory. An existing directory is returned without changes.
        String dbDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + childPath;
            System.out.println("dbDir->" + dbDir);
            File pathFile = new File(dbDir);
            if (!pathFile.exists()) {
                boolean mkdirs = pathFile.mkdirs();
                if (!mkdirs) {
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
        } else {
            Log.e("path", "SD卡不存在");
            return null;
        }
        return dbDir;
    }

    /**
     * Handles two steps of the scan flow. Code 21 takes the chosen picture into the editor, and
     * code 666 compresses the edited result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            if (data != null) {
                // The selector returns its result as a PictureBean under "picture_result"; only
                // its URI is forwarded to the editor.
                PictureBean pictureBean = data.getParcelableExtra("picture_result");

                intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                // The editor writes to a fixed file, abc.jpg, in the external storage root, and
                // the 666 branch rebuilds the same path, so the two strings must stay identical.
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666) {
            // Cancelling the editor gives a result other than RESULT_OK, so nothing is compressed
            // or recognized.
            if (resultCode == RESULT_OK) {  // 编辑结束
                String path = Environment.getExternalStorageDirectory().toString() + "/abc.jpg";
                compressStr(path);
            }
        }

    }


    /**
     * Runs on the main thread because it writes to the EditText. The event message replaces the
     * whole VIN field, which can in turn trigger the 17-character auto-hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VinEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        vinEdit.setText(event.getMessage());

    }

    private void initData() {
        
    }

    /**
     * Unregistering here stops VinEvents from reaching a destroyed activity, and an open custom
     * keyboard is closed along with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }
    }
}
