/*
 * Creates a car wash work order. On start it loads the merchant's project types, selects the one
 * named 洗车 and adds its first usable item, and fills a default service consultant. The form is
 * then validated and posted together with the chosen items. A plate number can be typed on a
 * custom keyboard or read from a photo; the photo goes through picture selection, an image editor,
 * Luban compression and Baidu plate OCR. A complete seven-character plate triggers a lookup that
 * fills the owner's name and phone. onActivityResult routes returned pictures, edited images,
 * consultant picks and item selections back into shared fields such as moldId, checkedItemList and
 * itemIdList, which the adapter and submit read.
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

import com.activity.home.entershop_recordsheet.ProjectChoiceListActivity;
import com.activity.utils.SelectActivity;
import com.adapter.home.entershop_recordsheet.EnterShopManageRvAdapter;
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
import com.bean.login.RegZhuyingyewuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.minetsh.imaging.IMGEditActivity;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CarWashOrderActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Together with PHOTO_DIR_NAME, forms the external-storage folder /TestDir/photo where
     * compressed photos are written.
     */
    public static final String SD_APP_DIR_NAME = "TestDir";
    public static final String PHOTO_DIR_NAME = "photo";
    /**
     * 0x1305 is 4869, the same value the project type branch of onActivityResult matches as a
     * literal.
     */
    private static final int request_code = 0x1305;
    /**
     * 0x1318 is 4888; getWiaterList launches the consultant picker with it, and onActivityResult
     * matches the literal 4888.
     */
    private static final int request_code2 =0x1318;
    private EditText cardNoEdit,carNameEdit,carTelEdit,backupEdit;
    private TextView submit,manageType,jieDaiText;
    private RecyclerView rv;

    /**
     * Shows checkedItemList; submit reads the order items back from it through getDataList.
     */
    private EnterShopManageRvAdapter adapter;
    //已选项目
    private List<ProjectChoiceListBean.DataBean> selectItemList = new ArrayList<>();
    //当前项目集合包含选中的项目集合
    private List<ProjectChoiceListBean.DataBean> checkedItemList = new ArrayList<>();
    /**
     * Item ids of checkedItemList, passed to the item picker as checkedList; appended to when the
     * default item loads and rebuilt after each item pick.
     */
    private List<Integer> itemIdList = new ArrayList<>();
    private Context context;
    private KeyboardUtil keyboardUtil;

    /**
     * Set by imgChoosePermissionCheck; 0 is the only value passed in this activity, and it selects
     * plate OCR after compression.
     */
    private int index;//点击的哪个需要填充的参数

    /**
     * True until the first successful consultant list response, which fills a default name instead
     * of opening the picker.
     */
    private boolean isFrist = true;

    /**
     * Used only for image recognition when compressStr runs with a nonzero index.
     */
    private MainPresenter mPresenter;

    //项目类型列表
    private List<RegZhuyingyewuListBean.MoldListBean> projectTypeList = new ArrayList<>();
    /**
     * 0 means no type is chosen; it blocks both opening the item picker and submitting.
     */
    private int moldId;//项目类型id
    /**
     * Request code of the last picture result, -1 until one arrives; carried through the editor
     * round trip into compressStr.
     */
    private int currentPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carwash_order);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing pageTitle extra shows an empty title instead of null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initView queues both network loads; mPresenter is created afterwards and is first needed
        // only once a photo has been compressed.
        initData();
        initView();
        mPresenter = new MainPresenter();
    }

    private void initView() {
        //修改状态栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.iv_getImg_chepaiNumber).setOnClickListener(this);
        findViewById(R.id.ll_project_name).setOnClickListener(this);
        cardNoEdit = findViewById(R.id.user_carno_edit);
        carNameEdit = findViewById(R.id.user_name_edit);
        carTelEdit = findViewById(R.id.user_tel_edit);
        backupEdit = findViewById(R.id.backup_edit);//备注
        submit = findViewById(R.id.add_edit);//提交
        submit.setOnClickListener(this);
        manageType = findViewById(R.id.choice_manage_type);
        jieDaiText = findViewById(R.id.jiedai_name);
        jieDaiText.setOnClickListener(this);
        searchInputEnterListener();

        rv = findViewById(R.id.rv);
        NoScrollLinearLayoutManager manager=new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        // The adapter is attached to rv only in rvSetAdapter, after the default item or an item
        // pick arrives.
        adapter=new EnterShopManageRvAdapter(context,checkedItemList);
        //项目类型列表
        project_type_listget();
        //获取接待人员列表
        getWiaterList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_title_return:
                finish();
                break;
            //摄像头选择照片
            case R.id.iv_getImg_chepaiNumber:
                imgChoosePermissionCheck(0);
                break;
            //添加项目
            case R.id.ll_project_name:
                // moldId stays 0 until the type list response or a type pick sets it.
                if (moldId==0){
                    ToastUtil.showShort(this,"请先选择项目类型");
                    return;
                }
                //跳转至新入店项目添加activity
                this.intent = new Intent(context, ProjectChoiceListActivity.class);
                // The picker receives the current item ids as checkedList; onActivityResult
                // handles its reply under request 521 with result code 1314.
                intent.putExtra("moldId",moldId);
                intent.putExtra("checkedList",(Serializable)itemIdList);
                intent.putExtra("pageTitle", "选择项目");
                startActivityForResult(intent, 521);
                break;
            //提交
            case R.id.add_edit:
                // submit runs only when Method.isFastClick returns true.
                if (Method.isFastClick()){
                    submit();
                }
                break;
            //选择项目类型
            case R.id.choice_manage_type:
                if (Method.isFastClick()){
                    project_type_listget();
                }
                break;
            //选择服务顾问
            case R.id.jiedai_name:
                //防止重复点击
                if (Method.isFastClick()){
                    //接待人员列表
                    getWiaterList();
                }
                break;
        }
    }
    //前往选择照片activity
    private void imgChoose(int index){
        // The index given to PictureSelector.create comes back as the request code, which
        // onActivityResult treats as a picture result when it lies between 0 and 6.
        PictureSelector
                .create(this,index)
                .selectPicture(false,1200,1600,3,4);
    }
    //判断 权限是否获取
    private void imgChoosePermissionCheck(final int index){
        //我们现在需要相机 读写内存卡
        this.index = index;
       // RxPermissions emits true only if all three permissions are granted; any denial shows a
       // toast, and no picker opens.
       RxPermissions rxPermissions = new RxPermissions(this);
       rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
               .subscribe(new Consumer<Boolean>() {
                   @Override
                   public void accept(Boolean aBoolean) throws Exception {
                       if (aBoolean){
                           imgChoose(index);
                       }else {
                           Toast.makeText(CarWashOrderActivity.this, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                       }
                   }
       });
    }
//图片压缩
    private void compressStr(final String msg, final int index){
        // May be null when external storage is not mounted or the folder cannot be created.
        final String newPath = getImagesPath();
        System.out.println("_Path->"+newPath);

        // ignoreBy(100) leaves images under 100 KB uncompressed, and the filter skips .gif files
        // and empty paths.
        Luban.with(this).load(msg).ignoreBy(100).setTargetDir(newPath).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                if (TextUtils.isEmpty(path)) {
                    return false;
                }
                // 设置 忽略压缩 规则 .gif为后缀名的图片 格式的图片不压缩了
                return !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }
            //压缩成功
            @Override
            public void onSuccess(File file) {
                // 压缩成功后调用，返回压缩后的图片文件
                if (index == 0) {
                    // Index 0 means the photo is for the plate field, so it is sent to plate
                    // recognition.
                    OcrRequestParams param = new OcrRequestParams();
                    param.setImageFile(file);

                    // 调用车牌识别服务
                    OCR.getInstance(CarWashOrderActivity.this).recognizeLicensePlate(param, new OnResultListener<OcrResponseResult>() {
                        public void onResult(OcrResponseResult result) {
                            Log.e("tag", "-------"+result.getJsonRes());

                            Gson gson = new Gson();
                            // The OCR JSON is parsed into CarNoBean, and its number is written
                            // into the plate field.
                            CarNoBean carNoBean = gson.fromJson(result.getJsonRes(), CarNoBean.class);

                            // Setting the text also fires the plate TextWatcher, which looks up
                            // the owner on its own when the number has 7 characters; the explicit
                            // call below also covers other lengths.
                            cardNoEdit.setText(carNoBean.getWords_result().getNumber());
                            final String carNo = cardNoEdit.getText().toString().trim();
                            getInfoByCardNo(carNo);
                        }
                        @Override
                        public void onError(OCRError error) {
                        }
                    });

                } else {
                    // Any other index decodes the file to a bitmap and sends it, with the saved
                    // Baidu token, through mPresenter.
                    Bitmap file1 = BitmapFactory.decodeFile(file.getAbsolutePath());

                    String saveBaiDuToken = SpUtil.spGet(CarWashOrderActivity.this, "qtyc", "spSaveBaiDuToken", "");
                    mPresenter.getRecognitionResultByImage(saveBaiDuToken, file1);
                }
            }
            //压缩失败调用
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.showShort(context, "图片处理失败，请重试");
            }
        }).launch();
    }

    private String getImagesPath(){
        return createPathIfNotExist("/" + SD_APP_DIR_NAME + "/" + PHOTO_DIR_NAME);
    }
    //得到当前路径
    private String createPathIfNotExist(String path){
        String dbDir;
        //判断 SD 卡是否存在
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            // Example: with storage mounted at /storage/emulated/0 and path /TestDir/photo, this
            // returns /storage/emulated/0/TestDir/photo after creating any missing folders.
            dbDir = Environment.getExternalStorageDirectory().getAbsolutePath() + path;
            System.out.println("dbDir->"+dbDir);
            File dbDirFile = new File(dbDir);
            if(!dbDirFile.exists()){
                //创建文件夹
                if(!dbDirFile.mkdirs()){
                    Log.e("path", "文件夹创建失败");
                    return null;
                }
            }
        }
        else{
            Log.e("path", "SD卡不存在");
            return null;
        }
        return dbDir;
    }

    private void submit(){
        String carPai = cardNoEdit.getText().toString().trim();//车牌号
        String carName = carNameEdit.getText().toString().trim();//车主名子
        String carTel = carTelEdit.getText().toString().trim();//车主电话
        String jieDaiPeople = jieDaiText.getText().toString();//接待人员
        String marks = backupEdit.getText().toString();//备注

        // Each failed check overwrites msg, so only the last failure is shown: an empty plate and
        // empty phone with a consultant set reports the phone message.
        boolean needApplyNext = true;
        String msg = "";
        if (TextUtils.isEmpty(carPai)) {
            needApplyNext = false;
            msg = "请输入车牌号";
        }
        if (TextUtils.isEmpty(carTel)) {
            needApplyNext = false;
            msg = "请输入车主联系电话";
        }
        if (TextUtils.isEmpty(jieDaiPeople)) {
            needApplyNext = false;
            msg = "请选择服务顾问";
        }

        if (!needApplyNext) {
            ToastUtil.showShort(context, msg);
            return;
        }
        // The format check runs only after the phone is known to be non-empty; the owner name is
        // allowed to stay empty.
        boolean myPhone = Method.isMoblie(carTel);
        if (!myPhone){
            ToastUtil.showShort(context,"请输入正确的车主电话");
            return;
        }

        if (moldId==0){
            ToastUtil.showShort(this,"请选择项目类型");
            return;
        }

        // Business id and token are added first; province, city and district are always sent as
        // empty strings.
        Map<String ,Object> map=new HashMap<>();
        map=Method.mapAddBusinessidAndToken(map,context);
        map.put("moldId",moldId);
        map.put("userName",carName);
        map.put("phone",carTel);
        map.put("carNo",carPai);
        map.put("reception",jieDaiPeople);
        map.put("receptionRemake",marks);
        map.put("province","");
        map.put("city","");
        map.put("district","");

        // Each row becomes an itemId plus an itemAmount taken from its count; with no rows, the
        // itemList key is left out.
        List<ProjectChoiceListBean.DataBean> list1 = adapter.getDataList();
        if (list1!=null&&!list1.isEmpty()){
            List<Map<String ,Object>> list=new ArrayList<>();
            for (int i=0;i<list1.size();i++){
                Map<String ,Object> values=new HashMap<>();
                values.put("itemId",list1.get(i).getItemId());
                values.put("itemAmount",list1.get(i).getCount());
                list.add(values);
            }
            map.put("itemList",list);
        }

        LogUtils.print_e("新入店提交入参",new Gson().toJson(map));
        NetApi.qtyc_CarWashWorkOrder(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("洗车开单",result);
                NewInCarResponseBean bean=new Gson().fromJson(result,NewInCarResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                // Only respCode 0 counts as success; it toasts the server message, or 成功 when
                // there is none, and closes the screen.
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }

                    ToastUtil.showShort(context, respMsg);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("新入店提交err",errMsg);
                ToastUtil.showShort(context,errMsg);
            }
        },this));
    }


    private void initData() {
    }
//RecycleView布置适配器  选择收集维修项目
    private void rvSetAdapter() {
        // Setting the adapter again makes RecyclerView rebind every row, which is how new contents
        // of checkedItemList are shown.
        rv.setAdapter(adapter);
        // Row clicks are received but do nothing.
        adapter.setItemClickListener(new EnterShopManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    //项目类型列表   查询商家类型
    private void project_type_listget(){
        Map<String ,Object> map=new HashMap<>();
        // This request carries only moldCode, with no business id or token.
        map.put("moldCode","3");
        NetApi.qtyc_regZhuyingyewuListGet(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目增加项目类型列表",result);
                RegZhuyingyewuListBean bean=new Gson().fromJson(result,RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {
                    // A null type list is treated as empty, and an empty list stops here with a
                    // toast.
                    projectTypeList = bean.getMoldList();
                    if (projectTypeList==null){
                        projectTypeList=new ArrayList<>();
                    }
                    if (projectTypeList.size()==0){
                        ToastUtil.showShort(context,"不存在项目类型");
                        return;
                    }

                    //默认选中洗车
                    for (int i=0;i<projectTypeList.size();i++){
                        // If several types are named 洗车, the last one wins; the label is set only
                        // on a match.
                        if (projectTypeList.get(i).getMoldName().equals("洗车")){
                            manageType.setText("洗车");
                            moldId=projectTypeList.get(i).getMoldId();
                        }
                    }

                    // moldId keeps any earlier value when nothing matches, so this toast appears
                    // only while it is still 0.
                    if (moldId==0){
                        ToastUtil.showShort(CarWashOrderActivity.this,"请添加洗车项目");
                        return;
                    }

                    //调用洗车所有生效的项目方法
                    getItemList(moldId);

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("项目增加项目类型列表err",errMsg);
                ToastUtil.showShort(context,errMsg);
            }
        }));
    }


    //获取洗车所有生效的项目
    private void getItemList(int moldId_l) {
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, CarWashOrderActivity.this);
        map.put("moldId", moldId_l);//洗车id
        // Only the first page of 10 is requested, and only its first item is used.
        map.put("currentPage", 1);
        map.put("pageSize", 10);
        NetApi.qtyc_QryUsableMoldItemBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看商家单个类型所有生效的项目", result);

                Gson gson = new Gson();
                ProjectChoiceListBean bean = gson.fromJson(result, ProjectChoiceListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                List<ProjectChoiceListBean.DataBean> dataBeanList = bean.getItemList();
                // A null list ends silently; an empty one prompts the user to add a car wash item.
                if (dataBeanList == null) {
                    return;
                }

                if (dataBeanList.size() == 0) {
                    ToastUtil.showShort(CarWashOrderActivity.this, "请添加洗车项目");
                } else {
                    ProjectChoiceListBean.DataBean dataBean = dataBeanList.get(0);
                    // The default item starts with count 1, which submit sends as its itemAmount.
                    dataBean.setCount(1);
                    checkedItemList.add(dataBean);

                    rvSetAdapter();
                    // The id goes into itemIdList so the item picker receives it in checkedList.
                    itemIdList.add(dataBeanList.get(0).getItemId());
                }


            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("查看商家单个类型所有生效的项目err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }
    //接待人员列表
    private void getWiaterList(){
        Map<String ,Object> map=new HashMap<>();
        map=Method.mapAddBusinessidAndToken(map,this);
        NetApi.qtyc_QryReceptionList(map,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("接待人员列表",result);
                JieDaiListBean bean=new Gson().fromJson(result,JieDaiListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {
                    // The first successful response only fills a default; later responses open the
                    // picker.
                    if (isFrist){

                        //是店员
                        if (SpUtil.spGet(CarWashOrderActivity.this,"qtyc", "loginType", "").equals("1")){
                            String businessStaffName = SpUtil.spGet(CarWashOrderActivity.this, "qtyc", "businessStaffName", "");
                            jieDaiText.setText(businessStaffName);
                        }else if (bean.getReceptionList()!=null&&!bean.getReceptionList().isEmpty()){
                            //不是店员
                            jieDaiText.setText(bean.getReceptionList().get(0));
                        }else {
                            jieDaiText.setText("");
                        }

                        // Cleared only here, so if the first load fails, the next tap fills the
                        // default rather than opening the picker.
                        isFrist=false;
                    }else {
                        if (bean.getReceptionList()==null||bean.getReceptionList().isEmpty()){
                            ToastUtil.showShort(context,"暂无服务顾问");
                            return;
                        }
                        // The names are copied into a new list and sent as strlist;
                        // onActivityResult accepts the pick for request 4888 with result code
                        // 4869, the value given here as resultCode.
                        intent=new Intent(context, SelectActivity.class);
                        List<String>list=new ArrayList<>();
                        for (int i=0;i<bean.getReceptionList().size();i++){
                            list.add(bean.getReceptionList().get(i));
                        }
                        intent.putExtra("strlist",(Serializable) list);
                        intent.putExtra("resultCode","4869");
                        startActivityForResult(intent,request_code2);
                    }

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("接待人员列表err",errMsg);
                ToastUtil.showShort(context,errMsg);
            }
        }));
    }

    //输入车牌Edit添加上输入左右状态监听
    private void searchInputEnterListener() {
        cardNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String carNo = cardNoEdit.getText().toString().trim();
                // Exactly 7 characters triggers a lookup: typing the 7th character hides the
                // custom keyboard and queries, while 6 or 8 characters do nothing.
                if (carNo.length() == 7) {
                    if (keyboardUtil != null) {
                        if (keyboardUtil.isShow()) {
                            keyboardUtil.hideKeyboard();
                        }
                    }

                    getInfoByCardNo(carNo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //设置搜索输入框的回调事件, 如果当前处于打开状态, 要隐藏软键  盘 输入车牌 添加上自己的键盘
        cardNoEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the system soft keyboard so only the custom plate keyboard appears.
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(cardNoEdit.getApplicationWindowToken(), 0);
                }
                // A new KeyboardUtil is built on every touch and replaces the field that the other
                // fields, the back key and onDestroy use to hide it.
                keyboardUtil = new KeyboardUtil((Activity) context, cardNoEdit, false);
                keyboardUtil.hideSoftInputMethod();
                keyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch, for example to take
                // focus.
                return false;
            }
        });
        //车主姓名
        carNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching this field hides the custom plate keyboard if it is showing; the carTel
                // and backup fields below do the same.
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });
        //车主电话
        carTelEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });
        //备注
        backupEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (keyboardUtil != null) {
                    if (keyboardUtil.isShow()) {
                        keyboardUtil.hideKeyboard();
                    }
                }
                return false;
            }
        });
    }

    //点击手机返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the custom keyboard if it is open; only a second press, or a press
            // with no keyboard created, closes the screen.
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

        // Returns false for every key, including back after finish.
        return false;
    }

    private void getInfoByCardNo(String cardNo) {
        Map<String, Object> map1 = new HashMap<String, Object>();

        // Uses the application context when adding the business id and token.
        map1 = Method.mapAddBusinessidAndToken(map1, getApplicationContext());
        map1.put("carNo", cardNo);
        NetApi.qtyc_QryCarByCarNo(map1, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车牌号查看用户信息", result);

                Gson gson = new Gson();
                CarInfoBean carInfoBean = gson.fromJson(result, CarInfoBean.class);

                String respCode = carInfoBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                // Only a 0 respCode fills the owner's name and phone; failures are logged but not
                // shown.
                if (respCode.equals("0")) {
                    carNameEdit.setText(carInfoBean.getData().getUserName());
                    carTelEdit.setText(carInfoBean.getData().getUserPhone());
                }
            }

            @Override
            public void onFault(String errMsg) {
                LogUtils.print_e("车牌号查看用户信息err", errMsg);
            }
        }));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0 to 6 are picture results; the chosen image goes to the editor, which
        // saves to a fixed abc.jpg on external storage.
        if (requestCode>=0&&requestCode<=6){
            if (data!=null){
                currentPosition=requestCode;
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                this.intent = new Intent(context, IMGEditActivity.class);
                intent.putExtra("IMAGE_URI", pictureBean.getUri());
                intent.putExtra("IMAGE_SAVE_PATH", Environment.getExternalStorageDirectory().toString()+"/abc.jpg");
                startActivityForResult(intent, 666);
            }
        }else if (requestCode == 666 && resultCode == -1) {
            // -1 is Activity.RESULT_OK; the edited file at that same fixed path is compressed with
            // the stored picture request code, so 0 leads to plate OCR.
            compressStr(Environment.getExternalStorageDirectory().toString()+"/abc.jpg",currentPosition);

        }else if (requestCode==4869&&resultCode==4869){
            // Picks a type by name; the last type with that name sets moldId, and the label shows
            // the name even if none matches.
            String chooseName = data.getStringExtra("str");
            LogUtils.print_e("项目增加项目类型选择回调",chooseName);
            for (int i=0;i<projectTypeList.size();i++){
                if (chooseName.equals(projectTypeList.get(i).getMoldName())){
                    moldId=projectTypeList.get(i).getMoldId();
                }
            }
            manageType.setText(chooseName);
        }else if (requestCode==4888&&resultCode==4869){
            String chooseName = data.getStringExtra("str");
            LogUtils.print_e("接待人员回调",chooseName);
            // Consultant pick from the list opened in getWiaterList.
            jieDaiText.setText(chooseName);
        } else if (requestCode==521&&resultCode==1314){
            // Merges the picker result into checkedItemList in three filtering passes followed by
            // an append.
            selectItemList = (List<ProjectChoiceListBean.DataBean>) data.getSerializableExtra("selectItemList");
            // Pass one drops listed items that the picker returned unchecked (check_status 0); i--
            // keeps the index on the element that shifted into the freed slot, and break stops
            // comparing against the removed one.
            if (checkedItemList!=null && !checkedItemList.isEmpty()){
                for (int i=0;i<checkedItemList.size();i++){
                    for (int j=0;j<selectItemList.size();j++){
                        if (checkedItemList.get(i).getItemId()==selectItemList.get(j).getItemId()){
                            if (selectItemList.get(j).getCheck_status()==0){
                                checkedItemList.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            // Pass two keeps only the checked entries of the returned list.
            for (int i=0;i<selectItemList.size();i++){
                if (selectItemList.get(i).getCheck_status()==0){
                    selectItemList.remove(i);
                    i--;
                }
            }

            // Pass three removes listed items that came back checked, so the returned copies
            // replace them; listed items the picker did not return are kept.
            if (checkedItemList!=null && !checkedItemList.isEmpty()){
                for (int i=0;i<checkedItemList.size();i++){
                    for (int j=0;j<selectItemList.size();j++){
                        if (checkedItemList.get(i).getItemId()==selectItemList.get(j).getItemId()){
                            checkedItemList.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            // Example: listed [A, B] with returned [A unchecked, C checked] gives [B] after pass
            // one, [C] after pass two, and [B, C] after this append.
            checkedItemList.addAll(selectItemList);

            // itemIdList is rebuilt so the next picker launch gets the current ids.
            itemIdList.clear();
            for (int i=0;i<checkedItemList.size();i++){
                itemIdList.add(checkedItemList.get(i).getItemId());
            }
            rvSetAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the custom keyboard if it is still showing when the screen is destroyed.
        if (keyboardUtil != null) {
            if (keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }
        }
    }
}
