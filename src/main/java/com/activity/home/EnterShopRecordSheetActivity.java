/*
 * Runs the new-arrival record form for a car entering the shop. It gathers the plate, owner,
 * phone, VIN, model, engine number, service advisor, project type, project items and remarks, then
 * posts them through NetApi.qtyc_EnterOrder. Fields can be typed by hand, or filled by a plate or
 * VIN lookup that fires when the text reaches 7 or 17 characters. A photo can also fill them after
 * it goes through picture selection, image editing, Luban compression and then Baidu OCR or the
 * presenter's VIN recognition. Pickers started for result report back through request codes in
 * onActivityResult, and VIN values also arrive as a VinEvent on EventBus between onCreate and
 * onDestroy. Maintenance, photo and signature data pass through "qtyc" preferences, which onCreate
 * resets and onResume and submit read back.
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
import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.entershop_recordsheet.PhotoCheckActivity;
import com.activity.home.entershop_recordsheet.ProjectChoiceListActivity;
import com.activity.home.entershop_recordsheet.WeiHuListActivity;
import com.activity.home.entershop_recordsheet.XingShiZhengPhotoActivity;
import com.activity.utils.SelectActivity;
import com.adapter.home.entershop_recordsheet.EnterShopManageRvAdapter;
import com.adapter.home.entershop_recordsheet.EnterShopWeiHuRvAdapter;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.base.BaseActivity;
import com.bean.home.CarInfoBean;
import com.bean.home.CarNoBean;
import com.bean.home.JieDaiListBean;
import com.bean.home.NewInCarResponseBean;
import com.bean.home.ProjectChoiceListBean;
import com.bean.home.VinInfoBean;
import com.bean.home.WeiHuListBean;
import com.bean.home.XSZBean;
import com.bean.login.RegZhuyingyewuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.VinEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.KeyboardUtil;
import com.utils.LogUtils;
import com.utils.MainPresenter;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.minetsh.imaging.IMGEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
 * 新入店记录单界面
 */
public class EnterShopRecordSheetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity; the anonymous callbacks below use it for toasts and intents.
     */
    private Context context;

    //车牌
    private EditText cardNoEdit;
    //姓名
    private EditText carNameEdit;
    //联系电话
    private EditText carTelEdit;
    //vin
    private EditText vinNoEdit;
    //车型
    private EditText carTypeEdit;
    //发动机号码
    private EditText fadongNoEdit;
    //备注
    private EditText backupEdit;
    //提交
    private TextView submit;

    /**
     * rv lists the chosen project items and rv2 the stored maintenance entries. Both use
     * NoScrollLinearLayoutManager with scrolling turned off.
     */
    private RecyclerView rv;
    private RecyclerView rv2;

    /**
     * Last picture slot requested: 0 plate, 1 VIN, 2 vehicle licence. The permission callback
     * reads the method parameter, not this field.
     */
    private int index;

    private EnterShopManageRvAdapter adapter;
    private EnterShopWeiHuRvAdapter adapter2;

    private KeyboardUtil keyboardUtil;
    private TextView manageType;

    private TextView jieDaiText;

    /**
     * Maintenance positions from getWeiHuList, passed to WeiHuListActivity. It stays null until
     * that request succeeds with code 0.
     */
    private List<WeiHuListBean.WeiHuListItemBean> weihuList;

    /**
     * Items returned by ProjectChoiceListActivity, cut down in onActivityResult to the checked
     * ones before they are merged.
     */
    private List<ProjectChoiceListBean.DataBean> selectItemList = new ArrayList<>();
    /**
     * Items currently on the form. This list is handed to the manage adapter when it is built and
     * is rebuilt in place after each project selection.
     */
    private List<ProjectChoiceListBean.DataBean> checkedItemList = new ArrayList<>();
    /**
     * Ids of checkedItemList, rebuilt after each project selection and sent back to the chooser as
     * the checkedList extra.
     */
    private List<Integer> itemIdList = new ArrayList<>();

    /**
     * Project types from the last successful type request. onActivityResult uses it to map the
     * picked name back to a moldId.
     */
    private List<RegZhuyingyewuListBean.MoldListBean> projectTypeList = new ArrayList<>();
    /**
     * Id of the chosen project type. 0 means none is chosen, which blocks both the project item
     * picker and submit.
     */
    private int moldId;
    /**
     * True until the first successful advisor list response. That response fills in a default
     * advisor, and later responses open the picker instead.
     */
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_entershop_recordsheet);

        context = this;

        fullScreen((Activity) context);

        //取值
        intentPreviousPage = this.getIntent();
        // A missing title extra becomes an empty string, so the title view never gets null.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle); //标题
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // Resets the shared entries for this record before the views are built. The first
        // rvSetAdapter2 in onResume then parses "[]", and submit does not pick up photos, a
        // signature or maintenance left from an earlier record.
        SpUtil.spSave(this, "qtyc", "weihuList", "[]");
        SpUtil.spSave(this, "qtyc", "weihuList222222", "[]");
        SpUtil.spSave(this, "qtyc", "YouLiangUrl", "");
        SpUtil.spSave(this, "qtyc", "WaiGuanUrl", "");
        SpUtil.spSave(this, "qtyc", "UserWriteUrl", "");
        SpUtil.spSave(this, "qtyc", "XingShiZhengUrl", "");


        initData();
        initView();


        // Only compressStr's VIN branch uses the presenter, and that runs after a picture result,
        // well after this line.
        mPresenter = new MainPresenter();

        // Registers for VinEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Binds views and listeners and sets up both lists, then starts the maintenance and advisor
     * requests. The advisor request made here is the first call, so its response only picks a
     * default advisor.
     */
    private void initView() {

        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        findViewById(R.id.iv_getImg_chepaiNumber).setOnClickListener(this);
        findViewById(R.id.iv_getImg_VINnumber).setOnClickListener(this);
        findViewById(R.id.ll_project_name).setOnClickListener(this);
        findViewById(R.id.ll_weihu_name).setOnClickListener(this);
        findViewById(R.id.ll_photo_check).setOnClickListener(this);
        findViewById(R.id.ll_xingshizheng).setOnClickListener(this);
        findViewById(R.id.layout_scan).setOnClickListener(this);

        cardNoEdit = (EditText) findViewById(R.id.user_carno_edit);
        carNameEdit = (EditText) findViewById(R.id.user_name_edit);
        carTelEdit = (EditText) findViewById(R.id.user_tel_edit);
        vinNoEdit = (EditText) findViewById(R.id.vinno_edit);
        carTypeEdit = (EditText) findViewById(R.id.car_type_edit);
        fadongNoEdit = (EditText) findViewById(R.id.fadong_no_edit);
        backupEdit = (EditText) findViewById(R.id.backup_edit);

        submit = (TextView) findViewById(R.id.add_edit);
        submit.setOnClickListener(this);

        manageType = (TextView) findViewById(R.id.choice_manage_type);
        manageType.setOnClickListener(this);

        jieDaiText = (TextView) findViewById(R.id.jiedai_name);
        jieDaiText.setOnClickListener(this);

        searchInputEnterListener();

        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        // The adapter is built now but attached to rv only in rvSetAdapter, after the first
        // project selection returns.
        adapter = new EnterShopManageRvAdapter(context, checkedItemList);

        rv2 = (RecyclerView) findViewById(R.id.rv2);
        NoScrollLinearLayoutManager manager2 = new NoScrollLinearLayoutManager(context);
        manager2.setScrollEnabled(false);
        rv2.setLayoutManager(manager2);



        getWeiHuList();
        getWiaterList();

    }

    /**
     * Taps that start network requests or pickers pass through Method.isFastClick first. The
     * picture buttons and the two photo screens do not.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return: //返回键
                this.finish();
                break;

            case R.id.iv_getImg_chepaiNumber:
                // Slots 0, 1 and 2 become the picture request codes and later choose the
                // recognition path in compressStr.
                imgChoosePermissionCheck(0);
                break;

            case R.id.iv_getImg_VINnumber:
                imgChoosePermissionCheck(1);
                break;

            case R.id.ll_project_name:
                // Project items depend on the type, so this picker opens only after a type has set
                // moldId. Its result comes back under code 521.
                if (moldId != 0) {
                    intent = new Intent(context, ProjectChoiceListActivity.class);
                    intent.putExtra("moldId", moldId);
                    intent.putExtra("checkedList", (Serializable) itemIdList);
                    intent.putExtra("pageTitle", "选择项目");
                    startActivityForResult(intent, 521);
                } else {
                    ToastUtil.showShort(this, "请先选择项目类型");
                }
                break;

            case R.id.add_edit:
                if (Method.isFastClick()) {
                    submit();
                }

                break;

            case R.id.choice_manage_type:
                if (Method.isFastClick()) {
                    project_type_listget();
                }
                break;

            case R.id.jiedai_name:
                if (Method.isFastClick()) {
                    getWiaterList();
                }
                break;

            case R.id.ll_weihu_name:
                if (Method.isFastClick()) {
                    intent = new Intent(context, WeiHuListActivity.class);
                    // weihuList is still null here if the maintenance request has not succeeded
                    // yet. This picker uses request code 520.
                    intent.putExtra("weihuList", (Serializable) weihuList);
                    startActivityForResult(intent, 520);
                }
                break;

            case R.id.ll_photo_check:
                // The intent is stored in the inherited field before the inherited
                // startActivity(String) helper is called with the page title.
                intent = new Intent(context, PhotoCheckActivity.class);
                startActivity("拍照检查");
                break;

            case R.id.ll_xingshizheng:
                intent = new Intent(context, XingShiZhengPhotoActivity.class);
                startActivity("行驶证照片");
                break;

            case R.id.layout_scan:
                imgChoosePermissionCheck(2);
                break;
        }
    }

    /**
     * The slot index is passed as the request code, so the picture result arrives in the 0..6
     * branch of onActivityResult.
     */
    private void imgChoose(int index) {

        PictureSelector
                .create(EnterShopRecordSheetActivity.this, index)//第二个参数为当前选择第几张图片
                .selectPicture(false, 1200, 1600, 3, 4);
    }

    /**
     * Saves the slot and asks for camera and both storage permissions in one request. The picker
     * opens only when all of them are granted; otherwise only a toast is shown.
     */
    private void imgChoosePermissionCheck(int index) {
        this.index = index;
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // 成功后挑照片
                            imgChoose(index);
                        } else { //失败
                            Toast.makeText(EnterShopRecordSheetActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });

    }

    /**
     * Folder names under the external storage root where compressed images are written, giving
     * root/TestDir/photo.
     */
    public static final String SD_APP_DIR_NAME = "TestDir";
    public static final String PHOTO_DIR_NAME = "photo";

    //压缩后识别
    private void compressStr(String pathname, final int index) {
        // Compresses the edited picture into the photo folder and routes it by slot. Slot 0 runs
        // plate OCR and then the plate lookup. Slot 1 sends a bitmap to the presenter with the
        // stored Baidu token. Any other value runs vehicle licence OCR, which fills four fields.
        String dbDir = getImagesPath();
        System.out.println("_Path->" + dbDir);
        // ignoreBy(100) leaves images under 100 KB uncompressed. The filter skips empty paths and
        // GIF files.
        Luban.with(this)
                .load(pathname)
                .ignoreBy(100)
                .setTargetDir(dbDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file1) {
                        //0车牌 1vin 其他行驶证
                        if (index == 0) {
                            OcrRequestParams param = new OcrRequestParams();
                            param.setImageFile(file1);
                            OCR.getInstance(EnterShopRecordSheetActivity.this).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
                                @Override
                                public void onResult(OcrResponseResult result) {
                                    Log.e("tag", "-------" + result.getJsonRes());
                                    // The plate text comes from words_result.number in the OCR
                                    // JSON.
                                    CarNoBean carNoBean = new Gson().fromJson(result.getJsonRes(), CarNoBean.class);
                                    cardNoEdit.setText(carNoBean.getWords_result().getNumber());

                                    // Setting the text also fires the plate watcher, which calls
                                    // getInfoByCardNo itself when the plate has 7 characters. This
                                    // explicit call queries at any length.
                                    String carNo = cardNoEdit.getText().toString().trim();
                                    getInfoByCardNo(carNo);
                                }

                                @Override
                                public void onError(OCRError error) {

                                }
                            });
                        } else if (index == 1) {
                            // VIN images are decoded to a bitmap and sent with the token saved
                            // under spSaveBaiDuToken. No recognition result is read in this
                            // method.
                            Bitmap image = BitmapFactory.decodeFile(file1.getAbsolutePath());

                            String baiduToken = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "spSaveBaiDuToken", "");
                            mPresenter.getRecognitionResultByImage(baiduToken, image);
                        } else {
                            OcrRequestParams param = new OcrRequestParams();
                            param.setImageFile(file1);
                            OCR.getInstance(EnterShopRecordSheetActivity.this).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
                                @Override
                                public void onResult(OcrResponseResult result) {
                                    Log.e("tag", "-------" + result.getJsonRes());
                                    try {
                                        Gson gson = new Gson();
                                        XSZBean xszBean = gson.fromJson(result.getJsonRes(), XSZBean.class);
                                        // Fields are filled only when at least one word was
                                        // recognised. A field missing from the JSON throws, and
                                        // the catch then clears all four fields and shows a toast.
                                        if (xszBean != null && xszBean.getWords_result_num() != 0) {
                                            cardNoEdit.setText(xszBean.getWords_result().get号牌号码().getWords());
                                            vinNoEdit.setText(xszBean.getWords_result().get车辆识别代号().getWords());
                                            carTypeEdit.setText(xszBean.getWords_result().get品牌型号().getWords());
                                            fadongNoEdit.setText(xszBean.getWords_result().get发动机号码().getWords());
                                        }
                                    } catch (Exception e) {
                                        ToastUtil.showShort(EnterShopRecordSheetActivity.this, "识别行驶证失败");
                                        cardNoEdit.setText("");
                                        vinNoEdit.setText("");
                                        carTypeEdit.setText("");
                                        fadongNoEdit.setText("");
                                    }
                                }

                                @Override
                                public void onError(OCRError error) {

                                }
                            });
                        }
                    }

                    // A compression failure only shows a toast; no recognition is attempted.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.showShort(context, "图片处理失败，请重试");
                    }
                }).launch();
    }

    /**
     * Builds "/TestDir/photo" and returns its absolute path under external storage, or null when
     * createPathIfNotExist returns null.
     */
    private String getImagesPath() {
        //获取文件夹路径
        String detailStr2 = "/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME;
        return createPathIfNotExist(detailStr2);
    }

    /**
     * 创建文件夹路径，如果不存在
     */
    private String createPathIfNotExist(String strDir) {
        //如果是已经挂载sd卡，则得到sd卡根目录路径
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Returns null when external storage is not mounted or the folder cannot be created.
            // Otherwise the folder exists when the path is returned.
            Log.e("path", "SD卡不存在");
            //如果没有，就不存在
            return null;
        }

        String strDBPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strDir;


        // /storage/sdcard/TestDir/photo

        System.out.println("dbDir->" + strDBPath);

        File dbDir = new File(strDBPath);//图片所在目录
        if (!dbDir.exists()) {//目录不存在
            if (!dbDir.mkdirs()) {//创建目录
                Log.e("path", "文件夹创建失败");
                //目录创建失败
                return null;
            }
        }

        return strDBPath;
    }

    //提交
    private void submit() {
        // Reads and validates the fields, builds the request map from the fields, stored
        // preference values and the item list, and finishes the screen when the response code is
        // 0.
        String carNo = cardNoEdit.getText().toString().trim();
        String userName = carNameEdit.getText().toString().trim();
        String tel = carTelEdit.getText().toString().trim();
        String VIN = vinNoEdit.getText().toString().trim();
        String carType = carTypeEdit.getText().toString().trim();
        String fadongNo = fadongNoEdit.getText().toString().trim();
        String jiedai = jieDaiText.getText().toString();
        String backUp = backupEdit.getText().toString();

        boolean isRight = true;
        String toastTip = "";
        // Every empty check runs and overwrites toastTip, so the last failing check decides the
        // message. With plate and VIN both empty, the toast asks for the VIN. Name, engine number
        // and remarks are optional.
        if (TextUtils.isEmpty(carNo)) {
            isRight = false;
            toastTip = "请输入车牌号";
        }
        if (TextUtils.isEmpty(tel)) {
            isRight = false;
            toastTip = "请输入车主联系电话";
        }
        if (TextUtils.isEmpty(VIN)) {
            isRight = false;
            toastTip = "请输入VIN码";
        }
        if (TextUtils.isEmpty(carType)) {
            isRight = false;
            toastTip = "请输入车型";
        }
        if (TextUtils.isEmpty(jiedai)) {
            isRight = false;
            toastTip = "请选择服务顾问";
        }

        if (!isRight) {
            ToastUtil.showShort(context, toastTip);
            return;
        }

        // The remaining checks stop at the first failure, in this order: phone format, project
        // type, then VIN length.
        if (Method.isMoblie(tel) == false) {
            ToastUtil.showShort(context, "请输入正确的车主电话");
            return;
        }

        if (moldId == 0) {
            ToastUtil.showShort(EnterShopRecordSheetActivity.this, "请选择项目类型");
            return;
        }

        // Only a minimum length is enforced: 17 or more characters pass, and 16 fail.
        if (VIN.length() < 17) {
            ToastUtil.showShort(EnterShopRecordSheetActivity.this, "请输入正确的VIN码");
            return;
        }

        // Business id and token go in first, then the form fields. Province, city and district are
        // always sent empty.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap = Method.mapAddBusinessidAndToken(objectMap, context);

        objectMap.put("moldId", moldId);
        objectMap.put("userName", userName);
        objectMap.put("phone", tel);
        objectMap.put("carNo", carNo);
        objectMap.put("carType", carType);
        objectMap.put("vin", VIN);
        objectMap.put("engineNo", fadongNo);
        // Photo and signature values are read from the preferences reset in onCreate, so they are
        // empty unless something stored them while this screen was open.
        objectMap.put("instrumentPanel", SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "YouLiangUrl", ""));
        objectMap.put("reception", jiedai);
        objectMap.put("receptionRemake", backUp);
        objectMap.put("userSignature", SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "UserWriteUrl", ""));
        objectMap.put("province", "");
        objectMap.put("city", "");
        objectMap.put("district", "");
        objectMap.put("drivingLicense", SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "XingShiZhengUrl", ""));

        // Each item becomes a map of itemId and itemAmount. With no items, the itemList key is
        // left out entirely.
        List<ProjectChoiceListBean.DataBean> list2 = adapter.getDataList();

        if (list2 != null && !list2.isEmpty()) {
            List<Map<String, Object>> newList = new ArrayList<>();
            for (int i = 0; i < list2.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("itemId", list2.get(i).getItemId());
                map.put("itemAmount", list2.get(i).getCount());
                newList.add(map);
            }

            objectMap.put("itemList", newList);
        }

        // The stored JSON string array is joined with commas. ["a","b"] gives "a,b", built with a
        // trailing comma that substring then drops. An empty array sends an empty string, and an
        // empty stored value sends no maintenance key at all.
        String weihuJson = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "weihuList222222", "");

        if (!TextUtils.isEmpty(weihuJson)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> weihuList = new Gson().fromJson(weihuJson, type);

            if (weihuList != null && !weihuList.isEmpty()) {
                String maintenance = "";
                for (int i = 0; i < weihuList.size(); i++) {
                    maintenance = maintenance + weihuList.get(i) + ",";
                }

                String maintenance2 = maintenance.substring(0, maintenance.length() - 1);

                objectMap.put("maintenance", maintenance2);

            } else {
                objectMap.put("maintenance", "");
            }
        }

        // Same comma join for appearance photos. onCreate stores an empty value here, so this key
        // is sent only once a JSON array has been written under WaiGuanUrl.
        String waiguanJson = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "WaiGuanUrl", "");
        if (!TextUtils.isEmpty(waiguanJson)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> waiguanList = new Gson().fromJson(waiguanJson, type);

            if (waiguanList != null && !waiguanList.isEmpty()) {

                String waiguan = "";

                for (int i = 0; i < waiguanList.size(); i++) {
                    waiguan = waiguan + waiguanList.get(i) + ",";
                }

                String waiguan2 = waiguan.substring(0, waiguan.length() - 1);

                objectMap.put("appearanceInspection", waiguan2);

            } else {
                objectMap.put("appearanceInspection", "");
            }

        }

        LogUtils.print_e("新入店提交入参", new Gson().toJson(objectMap));

        NetApi.qtyc_EnterOrder(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("新入店提交", result);
                NewInCarResponseBean responseBean = new Gson().fromJson(result, NewInCarResponseBean.class);

                String respCode = responseBean.getRespCode();
                // A null or empty response code counts as failure and is passed to NetTipUtil with
                // the message.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                // On success, the server message, or a default text when it is empty, is shown
                // before the screen closes.
                if (respCode.equals("0")) {
                    String respMsg = responseBean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }

                    ToastUtil.showShort(context, respMsg);
                    EnterShopRecordSheetActivity.this.finish();

                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }


            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("新入店提交err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, EnterShopRecordSheetActivity.this));
    }

    /**
     * Attaches the manage adapter built in initView and is called after each project selection.
     * Until then rv has no adapter. The click listener does nothing.
     */
    private void rvSetAdapter() {
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new EnterShopManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

    }

    /**
     * Rebuilds the maintenance adapter from the weihuList222222 JSON on every resume, so entries
     * stored under that key while another screen was open appear on return.
     */
    private void rvSetAdapter2() {

        String weihulist = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "weihuList222222", "");

        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = new Gson().fromJson(weihulist, type);

        adapter2 = new EnterShopWeiHuRvAdapter(context, list);
        rv2.setAdapter(adapter2);

        adapter2.setItemClickListener(new EnterShopWeiHuRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Loads maintenance positions into weihuList for the maintenance picker. Failures are only
     * logged, and weihuList keeps its previous value.
     */
    private void getWeiHuList() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap = Method.mapAddBusinessidAndToken(objectMap, getApplicationContext());

        NetApi.qtyc_QryMaintenancePositionList(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("维护列表", result);
                WeiHuListBean responseBean = new Gson().fromJson(result, WeiHuListBean.class);

                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    weihuList = responseBean.getMaintenancePositionList();

                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("入库记录列表获取err", errorMsg);
            }
        }));


    }

    //项目增加,项目类型列表
    private void project_type_listget() {
        // Requests project types with the fixed moldCode "3". No business id or token is added to
        // this map. On success the type names go to SelectActivity under request_code.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("moldCode", "3");
        NetApi.qtyc_regZhuyingyewuListGet(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目增加项目类型列表", result);
                RegZhuyingyewuListBean responseBean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);

                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    projectTypeList = responseBean.getMoldList();

                    if (projectTypeList == null) {
                        projectTypeList = new ArrayList<>();
                    }

                    // A missing or empty list stops here with a toast, and moldId keeps its
                    // earlier value.
                    if (projectTypeList.size() == 0) {
                        ToastUtil.showShort(context, "不存在项目类型");
                        return;
                    }

                    intent = new Intent(context, SelectActivity.class);
                    List<String> selectList = new ArrayList<>();
                    for (int i = 0; i < projectTypeList.size(); i++) {
                        selectList.add(projectTypeList.get(i).getMoldName());
                    }

                    intent.putExtra("strlist", (Serializable) selectList);
                    intent.putExtra("resultCode", "4869");
                    startActivityForResult(intent, request_code);

                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {

                LogUtils.print_e("项目增加项目类型列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);

            }
        }));
    }

    /**
     * Shared by the first load in initView and by taps on the advisor field. isFrist decides
     * whether the response fills in a default or opens SelectActivity.
     */
    private void getWiaterList() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap = Method.mapAddBusinessidAndToken(objectMap, this);

        NetApi.qtyc_QryReceptionList(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("接待人员列表", result);
                JieDaiListBean responseBean = new Gson().fromJson(result, JieDaiListBean.class);

                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    if (isFrist) {

                        // When loginType is "1", the stored staff name becomes the default
                        // advisor. Other login types take the first name in the list, or blank if
                        // the list is empty.
                        String loginType = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "loginType", "");

                        if (loginType.equals("1")) {
                            String name = SpUtil.spGet(EnterShopRecordSheetActivity.this, "qtyc", "businessStaffName", "");
                            jieDaiText.setText(name);

                        } else {
                            if (responseBean.getReceptionList() != null && !responseBean.getReceptionList().isEmpty()) {
                                jieDaiText.setText(responseBean.getReceptionList().get(0));
                            } else {
                                jieDaiText.setText("");
                            }
                        }

                        // Flipped only after a successful response. If the first load fails, the
                        // next tap fills in the default again instead of opening the picker.
                        isFrist = false;

                    } else {
                        if (responseBean.getReceptionList() != null && !responseBean.getReceptionList().isEmpty()) {
                            intent = new Intent(context, SelectActivity.class);

                            List<String> contactnames = new ArrayList<>();
                            for (int i = 0; i < responseBean.getReceptionList().size(); i++) {
                                contactnames.add(responseBean.getReceptionList().get(i));
                            }

                            intent.putExtra("strlist", (Serializable) contactnames);
                            // SelectActivity is given "4869" as its result code. onActivityResult
                            // expects resultCode request_code for both this picker and the type
                            // picker.
                            intent.putExtra("resultCode", "4869");
                            startActivityForResult(intent, request_code2);

                        } else {

                            ToastUtil.showShort(context, "暂无服务顾问");

                        }
                    }


                } else {
                    NetTipUtil.showShort(context, respCode, responseBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("接待人员列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    /**
     * Request codes for the type picker and the advisor picker. request_code also serves as the
     * result code both pickers are expected to return.
     */
    private static final int request_code = 4869;
    private static final int request_code2 = 4888;

    /**
     * Wires the lookups and the custom keyboard. The plate and VIN fields bring up the custom
     * keyboard on touch, and every other field hides it on touch.
     */
    private void searchInputEnterListener() {

        cardNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String carNo = cardNoEdit.getText().toString().trim();

                // The lookup fires on any change that leaves exactly 7 characters after trimming,
                // such as typing the seventh character or pasting a full plate. Six or eight
                // characters do nothing.
                if (carNo.length() == 7) {

                    if (keyboardUtil != null && keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }

                    getInfoByCardNo(carNo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        cardNoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event hides the system keyboard and creates a fresh KeyboardUtil for
                // this field, with false for the plate and true for the VIN below. Returning false
                // lets the EditText still take focus and place the cursor.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(cardNoEdit.getApplicationWindowToken(), 0);
                }

                keyboardUtil = new KeyboardUtil(EnterShopRecordSheetActivity.this, cardNoEdit, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();

                return false;
            }
        });

        vinNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String vinNo = vinNoEdit.getText().toString().trim();

                // Exactly 17 characters after trimming hides the custom keyboard and triggers the
                // model lookup.
                if (vinNo.length() == 17) {

                    if (keyboardUtil != null && keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }

                    getInfoByVIN(vinNo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        vinNoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(vinNoEdit.getApplicationWindowToken(), 0);
                }

                keyboardUtil = new KeyboardUtil(EnterShopRecordSheetActivity.this, vinNoEdit, true);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();

                return false;
            }
        });

        carNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching any plain field hides the custom keyboard when one is showing. The same
                // pattern repeats for the fields below.
                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                return false;
            }
        });

        carTelEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                return false;
            }
        });

        carTypeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                return false;
            }
        });

        fadongNoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (keyboardUtil != null && keyboardUtil.isShow()) {
                    keyboardUtil.hideKeyboard();
                }

                return false;
            }
        });

        backupEdit.setOnTouchListener(new View.OnTouchListener() {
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
     * Back first closes a visible custom keyboard, and a later back finishes the screen. With no
     * keyboard, it finishes at once. The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        }

        return false;
    }

    /**
     * Fills owner name, phone, VIN, model and engine number from the car found by plate. Setting a
     * 17-character VIN also fires the VIN watcher, whose lookup then replaces the model with its
     * own result.
     */
    private void getInfoByCardNo(String carNo) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap = Method.mapAddBusinessidAndToken(objectMap, getApplicationContext());

        objectMap.put("carNo", carNo);

        NetApi.qtyc_QryCarByCarNo(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车牌号查看用户信息", result);
                CarInfoBean responseBean = new Gson().fromJson(result, CarInfoBean.class);

                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    carNameEdit.setText(responseBean.getData().getUserName());
                    carTelEdit.setText(responseBean.getData().getUserPhone());
                    vinNoEdit.setText(responseBean.getData().getVinNo());
                    carTypeEdit.setText(responseBean.getData().getCarType());
                    fadongNoEdit.setText(responseBean.getData().getEngineNo());

                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("车牌号查看用户信息err", errorMsg);
            }
        }));

    }

    /**
     * Sets only the model field from the VIN lookup. Failures and non-zero codes leave the form as
     * it was.
     */
    private void getInfoByVIN(String vin) {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap = Method.mapAddBusinessidAndToken(objectMap, getApplicationContext());

        objectMap.put("vin", vin);

        NetApi.qtyc_QryCarMsBs(objectMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("vin查看用户信息", result);
                VinInfoBean responseBean = new Gson().fromJson(result, VinInfoBean.class);

                String respCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {

                    carTypeEdit.setText(responseBean.getResult().getName());

                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("vin查看用户信息err", errorMsg);
            }
        }));
    }

    /**
     * Picture slot of the image being edited. It is set when the picker returns, read when the
     * editor returns under 666, and is -1 until then.
     */
    private int currentPositon = -1;

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate and on every return to this screen, so rv2 always reflects the
        // stored maintenance entries.
        rvSetAdapter2();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 to 6 are picture selector results. The chosen image goes to IMGEditActivity,
        // which saves it as abc.jpg at the external storage root.
        if (requestCode >= 0 && requestCode <= 6) {

            if (data != null) {
                currentPositon = requestCode;
                PictureBean pictureBean = data.getParcelableExtra("picture_result");

                intent = new Intent(context, IMGEditActivity.class);//跳转到图片编辑界面
                intent.putExtra("IMAGE_URI", pictureBean.getUri());//把图片的uri传递到下一个页面
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString() + "/abc.jpg");
                startActivityForResult(intent, 666);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {

            // After a successful edit, the saved file is compressed and recognised with the slot
            // remembered above.
            compressStr(Environment.getExternalStorageDirectory().toString() + "/abc.jpg", currentPositon);


        } else if (requestCode == request_code && resultCode == request_code) {
            //回调
            String data2 = data.getStringExtra("str");

            LogUtils.print_e("项目增加项目类型选择回调", data2);

            // The loop has no break, so when two types share a name the last one's id is kept. An
            // unmatched name keeps the earlier moldId while the label still changes.
            for (int i = 0; i < projectTypeList.size(); i++) {
                if (data2.equals(projectTypeList.get(i).getMoldName())) {
                    moldId = projectTypeList.get(i).getMoldId();
                }
            }

            manageType.setText(data2);


        } else if (requestCode == request_code2 && resultCode == request_code) {
            //回调
            String data2 = data.getStringExtra("str");
            LogUtils.print_e("接待人员回调", data2);
            jieDaiText.setText(data2);

        } else if (requestCode == 521 && resultCode == 1314) {

            // Merges the chooser result into checkedItemList. Example: checked [A, B] and returned
            // [B unchecked, C, A]. The first pass drops B, leaving [A], and the filter leaves [C,
            // A]. The next pass drops A so it is not doubled, and addAll then gives [C, A].
            selectItemList = (List<ProjectChoiceListBean.DataBean>) data.getSerializableExtra("selectItemList");

            if (checkedItemList != null && !checkedItemList.isEmpty()) {

                for (int i = 0; i < checkedItemList.size(); i++) {

                    for (int z = 0; z < selectItemList.size(); z++) {
                        if (checkedItemList.get(i).getItemId() == selectItemList.get(z).getItemId() && selectItemList.get(z).getCheck_status() == 0) {
                            // i-- after remove keeps the loop on the element that shifted into
                            // this index, so no entry is skipped.
                            checkedItemList.remove(i);
                            i--;
                            break;
                        }
                    }

                }

            }


            for (int i = 0; i < selectItemList.size(); i++) {
                if (selectItemList.get(i).getCheck_status() == 0) {
                    selectItemList.remove(i);
                    i--;
                }
            }

            if (checkedItemList != null && !checkedItemList.isEmpty()) {

                for (int i = 0; i < checkedItemList.size(); i++) {

                    for (int z = 0; z < selectItemList.size(); z++) {
                        if (checkedItemList.get(i).getItemId() == selectItemList.get(z).getItemId()) {
                            // Removing items that were picked again lets the returned copy replace
                            // the old one, so its count comes from the chooser.
                            checkedItemList.remove(i);
                            i--;
                            break;
                        }
                    }

                }

            }


            checkedItemList.addAll(selectItemList);


            // itemIdList is rebuilt from the merged list, so the next chooser launch sees exactly
            // the items now on the form.
            itemIdList.clear();
            for (int i = 0; i < checkedItemList.size(); i++) {
                itemIdList.add(checkedItemList.get(i).getItemId());
            }

            rvSetAdapter();

        }

    }

    /**
     * Delivered on the main thread. Setting a 17-character VIN fires the VIN watcher as well as
     * the explicit lookup below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VinEvent event) {

        Log.e("tag", "-------------" + event.getMessage());

        vinNoEdit.setText(event.getMessage());

        getInfoByVIN(vinNoEdit.getText().toString().trim());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in onCreate.
        EventBus.getDefault().unregister(this);

        if (keyboardUtil != null && keyboardUtil.isShow()) {
            keyboardUtil.hideKeyboard();
        }

    }

    /*
     * 初始化变量和数据
     */
    private void initData() {


    }

    /**
     * Created in onCreate and used only in compressStr's VIN branch.
     */
    private MainPresenter mPresenter;

}
