/*
 * Screen for creating a new service item or editing an existing one, chosen by whether the
 * launching intent carries a "databean" extra. In edit mode the fields are prefilled, the type and
 * name are locked, and the item's attached parts are fetched from the server before the parts list
 * is shown. The item type is picked in SelectActivity from a list fetched from the server, and its
 * name is mapped back to an id on submit. The parts list comes back from AddPartsActivity.
 * Submitting validates the inputs, builds one request map with the parts, and calls either the
 * create or the update endpoint; on success the screen closes.
 */
package com.activity.other;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.utils.SelectActivity;
import com.adapter.my.canpin_manage.ProjectAddPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.login.RegZhuyingyewuListBean;
import com.bean.my.PartsManagePartsListBean;
import com.bean.my.ProjectManageDetailsListBean;
import com.bean.my.ProjectRelationPartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.ItemAddEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目增加
 */

public class ServiceAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Same object as this activity, kept so anonymous callbacks and dialogs can use it as a
     * Context.
     */
    private Context context;

    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;

    private EditText et_price, et_projectName, et_time, et_description;

    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * Parts attached to the item, shared by the adapter, the parts picker and both submit paths.
     * It is filled from the server in edit mode and replaced wholesale when the picker returns.
     */
    List<PartsManagePartsListBean.PartsListBean> databeans = new ArrayList<>();

    /**
     * Item being edited, read from the intent. Null means add mode, which decides the submit path,
     * the prefill and whether parts are fetched.
     */
    private ProjectManageDetailsListBean.ItemListBean databean;

    private TextView tv_project_type;
    /**
     * Filled only by project_type_listget. submitadd relies on it to turn the displayed type name
     * back into a mold id, so it stays empty until the user has opened the type picker.
     */
    private List<RegZhuyingyewuListBean.MoldListBean> projectTypeList = new ArrayList<>();
    /**
     * Used as both the request code for SelectActivity and the result code it must return, so a
     * type selection is recognised only when both match.
     */
    private static final int request_code = 4869;

    /**
     * Promotion video fields, set only by a result with request 520 and result 1314. submitadd
     * sends all four together, and only when videoUrl is non-empty.
     */
    private String videoUrl, imageUrl, title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);

        // context must be set before fullScreen and initView, since both use it.
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title falls back to an empty string, so the title bar never shows null.
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initData must run before initView, because initView and createXrv read databean to
        // decide between add and edit behaviour.
        initData();
        initView();
    }

    private void initData() {
        // The cast fails only if the extra holds another Serializable type. A missing extra yields
        // null and leaves the screen in add mode.
        databean = ((ProjectManageDetailsListBean.ItemListBean) getIntent().getSerializableExtra("databean"));
    }

    private void initView() {
        //设置自定义title的状态栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        findViewById(R.id.tv_parts_add).setOnClickListener(this);

        tv_project_type = (TextView) findViewById(R.id.tv_project_type);
        tv_project_type.setOnClickListener(this);
        et_projectName = (EditText) findViewById(R.id.et_projectName);
        et_price = (EditText) findViewById(R.id.et_price);
        et_time = (EditText) findViewById(R.id.et_time);
        et_description = (EditText) findViewById(R.id.et_description);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        findViewById(R.id.tv_tuiguang_video).setOnClickListener(this);

        // Edit mode: prefill every field from the existing item, replacing empty strings and nulls
        // with "" so setText never receives null.
        if (databean != null) {
            String projectType = databean.getMoldName();
            String item_name = databean.getItemName();
            int money = databean.getItemPrice();
            String time = databean.getItemTime();
            String desc = databean.getItemDescribe();
            if (TextUtils.isEmpty(projectType)) {
                projectType = "";
            }
            if (TextUtils.isEmpty(item_name)) {
                item_name = "";
            }
            if (TextUtils.isEmpty(time)) {
                time = "";
            }
            if (TextUtils.isEmpty(desc)) {
                desc = "";
            }
            tv_project_type.setText(projectType);
            et_projectName.setText(item_name);
            // The stored price is an int converted for display by Method.getMoneyStr. submitupdate
            // sends it back through Method.getUploadMoneyStr rather than the multiply-by-100 used
            // when adding.
            et_price.setText(Method.getMoneyStr(money));
            et_time.setText(time);
            et_description.setText(desc);
            // The type and name are locked when editing. Because setClickable(false) comes after
            // setOnClickListener, the type picker cannot be opened for an existing item.
            tv_project_type.setClickable(false);

            et_projectName.setFocusable(false);
            et_projectName.setFocusableInTouchMode(false);
            ((TextView) findViewById(R.id.tv_submit)).setText("修改项目");
        }

        // createXrv must come after databean is known, since it either shows the empty list or
        // starts the parts fetch.
        createXrv();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_parts_add:
                // The current parts list is handed to the picker so it can show what is already
                // attached. The picker's result with request and result code 1 replaces databeans
                // in onActivityResult.
                intent = new Intent(context, AddPartsActivity.class);
                intent.putExtra("callerCode", "2");
                intent.putExtra("databeans", (Serializable) databeans);
                intent.putExtra("pageTitle", "增加配件");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_project_type:
                // Method.isFastClick gates repeated taps, so a double tap does not start two
                // type-list requests.
                if (Method.isFastClick()) {
                    //项目类型列表获取
                    project_type_listget();
                }
                break;
            case R.id.tv_submit:
                //项目的添加或修改
                if (Method.isFastClick()) {
                    // databean decides the endpoint: null creates a new item, otherwise the
                    // existing item is updated by its itemId.
                    if (databean == null) {
                        submitadd();
                    } else {
                        submitupdate();
                    }
                }
                break;
        }
    }

    /**
     * 选择视频的权限检查
     */
    private void imgChoosePermissionCheck() {

        // RxPermissions emits true only when every requested permission is granted. Camera and
        // storage are all needed before the video picker opens.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            imgChoose();
                        } else {
                            Toast.makeText(context, "未授权权限，部分功能不能使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //开始选择视频
    private void imgChoose() {
        // Opens the Matisse picker restricted to videos with in-picker camera capture. It allows a
        // single selection and returns under request code 0.
        Matisse.from(this)
                .choose(MimeType.ofVideo()) // 选择 视频
                .countable(true)
                .showSingleMediaType(true) // 开启仅显示视频功能
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.renremex.qingtu_carmaintenance.fileProvider"))
                .maxSelectable(1) //只选择1个
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(0);
    }

    //项目提交
    private void submitadd() {
        //项目类型,项目名称,价格，服务时长,项目描述
        String projectType = tv_project_type.getText().toString().trim();
        String itemName = et_projectName.getText().toString().trim();
        String priceStr = et_price.getText().toString().trim(); //项目售价
        String time = et_time.getText().toString().trim();//项目时长
        String describe = et_description.getText().toString().trim(); //选填
        // Each failing check overwrites errStr, so only the last failure is reported. For example,
        // an empty type and an empty time together show the time message.
        boolean result = true;
        String errStr = "";
        if (TextUtils.isEmpty(projectType)) {
            result = false;
            errStr = "请选择项目类型";
        }
        if (TextUtils.isEmpty(itemName)) {
            result = false;
            errStr = "请输入项目名称";
        }
        if (TextUtils.isEmpty(priceStr)) {
            result = false;
            errStr = "请输入价格";
        }
        if (TextUtils.isEmpty(time)) {
            result = false;
            errStr = "请输入时长";
        }

        if (!result) {
            ToastUtil.showShort(context, errStr);
            return;
        }

        // Price format is checked only after all fields are known to be non-empty, so an empty
        // price never reaches Method.isNumber.
        if (!Method.isNumber(priceStr)) {
            ToastUtil.showShort(context, "请输入正确的金额");
            return;
        }
        //轮询列表获取项目类型id
        int moldId = -1;
        for (int kk = 0; kk < projectTypeList.size(); kk++) {
            String str = projectTypeList.get(kk).getMoldName();
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            if (projectType.equals(str)) {
                moldId = projectTypeList.get(kk).getMoldId();
                break;
            }
        }
        // -1 remains when no entry matches, for example if the list was never fetched in this
        // screen. The submit then stops and asks for the type to be chosen again.
        if (moldId == -1) {
            ToastUtil.showShort(context, "项目类型获取异常请重新选择项目类型");
            return;
        }
        double v = Double.valueOf(priceStr);
        // The entered price is converted to hundredths, for example "12.5" becomes 1250.0.
        double money = v * 100;

        Log.e("tag", "-------Money------" + (money + "").replace(".0", ""));
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        List<Map<String, Object>> partsListMap = new ArrayList<>();
        // Each part is sent as its id plus privateAmount, taken from the part's inventory field. A
        // single part with quantity 0 aborts the whole submit, while an empty parts list sends an
        // empty "partsList".
        for (int k = 0; k < databeans.size(); k++) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("partsId", databeans.get(k).getPartsId());
            int inventory = databeans.get(k).getInventory();
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            map2.put("privateAmount", inventory);
            partsListMap.add(map2);
        }
        map.put("partsList", partsListMap);
        map.put("moldId", moldId);
        map.put("itemName", itemName);
        // Math.round absorbs floating-point error before the value is sent as a whole-number
        // string. For example, 0.29 * 100 = 28.999999999999996 rounds to 29, and 12.5 gives
        // "1250".
        map.put("itemPrice", String.valueOf(Math.round(money)));
        map.put("itemTime", time);
        // The four video fields are sent as a group, gated on videoUrl alone.
        if (!TextUtils.isEmpty(videoUrl)) {
            map.put("videoUrl", videoUrl);
            map.put("imageUrl", imageUrl);
            map.put("title", title);
            map.put("content", content);
        }
        // The description is optional and is left out of the request when blank.
        if (!TextUtils.isEmpty(describe)) {
            map.put("itemDescribe", describe);
        }

        LogUtils.print_e("新建一个项目入参", new Gson().toJson(map));

        NetApi.qtyc_newOneProject(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("新建一个项目success", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // Only respCode "0" counts as success. A missing code is turned into "" and takes
                // the error path with the server message.
                if (respCode.equals("0")) {
                    String respMsg = bean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    // Posting ItemAddEvent lets EventBus subscribers react to the new item before
                    // this screen finishes.
                    EventBus.getDefault().post(new ItemAddEvent("fuck you"));
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("新建一个项目err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }


    //项目修改
    private void submitupdate() {
        //项目类型,项目名称,价格，服务时长,项目描述
        String projectType = tv_project_type.getText().toString().trim();
        // Validation repeats submitadd exactly, again showing only the last failing field's
        // message.
        String itemName = et_projectName.getText().toString().trim();
        String priceStr = et_price.getText().toString().trim(); //项目售价
        String time = et_time.getText().toString().trim();//项目时长
        String describe = et_description.getText().toString().trim(); //选填
        boolean result = true;
        String errStr = "";
        if (TextUtils.isEmpty(projectType)) {
            result = false;
            errStr = "请选择项目类型";
        }
        if (TextUtils.isEmpty(itemName)) {
            result = false;
            errStr = "请输入项目名称";
        }
        if (TextUtils.isEmpty(priceStr)) {
            result = false;
            errStr = "请输入价格";
        }
        if (TextUtils.isEmpty(time)) {
            result = false;
            errStr = "请输入时长";
        }

        if (!result) {
            ToastUtil.showShort(context, errStr);
            return;
        }
        if (!Method.isNumber(priceStr)) {
            ToastUtil.showShort(context, "请输入正确的金额");
            return;
        }
        //轮询列表获取项目类型id
        int moldId = databean.getMoldId(); //项目类型id
        for (int kk = 0; kk < projectTypeList.size(); kk++) {
            String str = projectTypeList.get(kk).getMoldName();
            if (TextUtils.isEmpty(str)) {
                str = "";
            }
            if (projectType.equals(str)) {
                moldId = projectTypeList.get(kk).getMoldId();
                break;
            }
        }

        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        List<Map<String, Object>> partsListMap = new ArrayList<>();
        // Same parts serialisation as when adding: any zero quantity stops the update.
        for (int k = 0; k < databeans.size(); k++) {
            Map<String, Object> map2 = new HashMap<>();
            map2.put("partsId", databeans.get(k).getPartsId());
            int inventory = databeans.get(k).getInventory();
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            map2.put("privateAmount", inventory);
            partsListMap.add(map2);
        }
        map.put("partsList", partsListMap);
        map.put("moldId", moldId);
        map.put("itemName", itemName);
        map.put("itemPrice", Method.getUploadMoneyStr(priceStr));
        map.put("itemTime", time);
        // itemId identifies which existing item the server updates.
        map.put("itemId", databean.getItemId());
        if (!TextUtils.isEmpty(describe)) {
            map.put("itemDescribe", describe);
        }
        LogUtils.print_e("修改一个项目入参", new Gson().toJson(map));

        NetApi.qtyc_projectUpdate(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改一个项目success", result);
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // Unlike the add path, success here only shows the message and finishes, without
                // posting an event.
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
            public void onFault(String errorMsg) {
                LogUtils.print_e("修改一个项目err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }


    /**
     * Sets up the parts list inside an XRefreshView with pull-to-refresh and load-more both
     * disabled. The layout manager has scrolling turned off.
     */
    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(
                new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh(boolean isPullDown) {
                        super.onRefresh(isPullDown);
                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {
                    }
                }
        );
        // In add mode the list starts empty and is shown at once. In edit mode the adapter is
        // attached only after the server returns the item's parts.
        if (databean == null) {
            rvSetAdapter();
        } else {
            pageUpdateStatusGetProjectPartsList();
        }
    }

    //项目详情配件列表的获取
    private void pageUpdateStatusGetProjectPartsList() {
        // Requests the parts already linked to the edited item, identified by its itemId along
        // with the business id and token.
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        map.put("itemId", databean.getItemId());
        LogUtils.print_e("项目详情配件列表入参", new Gson().toJson(map));

        NetApi.qtyc_projectRelationPartsListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目详情配件列表获取", result);
                ProjectRelationPartsListBean bean = new Gson().fromJson(result, ProjectRelationPartsListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                // On success each linked part is copied into a PartsListBean, with its
                // privateAmount stored as inventory. That is the same field the submit methods
                // send back as privateAmount.
                if (respCode.equals("0")) {
                    List<ProjectRelationPartsListBean.ItemPartsListBean> itemPartsList = bean.getItemPartsList();
                    // A null list is treated as empty, so the adapter is still attached with no
                    // rows.
                    if (itemPartsList == null) {
                        itemPartsList = new ArrayList<>();
                    }
                    //取数据
                    for (int k = 0; k < itemPartsList.size(); k++) {
                        PartsManagePartsListBean.PartsListBean bean1 = new PartsManagePartsListBean.PartsListBean();
                        bean1.setInventory(itemPartsList.get(k).getPrivateAmount());
                        bean1.setAccessPrice(itemPartsList.get(k).getAccessPrice());  //进价
                        bean1.setMoldName(itemPartsList.get(k).getMoldName());//配件分类名称；
                        bean1.setPartsBrand(itemPartsList.get(k).getPartsBrand());//品牌
                        bean1.setPartsCode(itemPartsList.get(k).getPartsCode()); //配件编号
                        bean1.setPartsId(itemPartsList.get(k).getPartsId());
                        bean1.setPartsName(itemPartsList.get(k).getPartsName()); //配件名称；

                        bean1.setPartsUnit(itemPartsList.get(k).getPartsUnit()); //配件单位
                        bean1.setSellingPrice(itemPartsList.get(k).getSellingPrice());
                        bean1.setSpecification(itemPartsList.get(k).getSpecification()); //规格；
                        // Rows are appended to databeans, not replacing it, so parts added before
                        // the response arrives would be kept.
                        databeans.add(bean1);
                    }

                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("项目详情配件列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built over the current databeans each time. This is needed after
        // onActivityResult swaps in a new list object, which an old adapter would not see.
        ProjectAddPartsRvAdapter projectAddPartsRvAdapter = new ProjectAddPartsRvAdapter(context, databeans);
        rv.setAdapter(projectAddPartsRvAdapter);
        // The item click listener is registered but does nothing.
        projectAddPartsRvAdapter.setItemClickListener(new ProjectAddPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    //项目类型列表获取(通过moldCode值为3去查询所有项目类型)
    private void project_type_listget() {

        // Unlike the other requests, this map carries only moldCode and no business id or token.
        Map<String, Object> map = new HashMap<>();

        //根据moldCode值为3去查询所有项目类型
        map.put("moldCode", "3");

        NetApi.qtyc_regZhuyingyewuListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目增加项目类型列表", result);
                RegZhuyingyewuListBean bean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // The fetched list replaces projectTypeList, which submitadd later uses to map
                    // the chosen name to its id.
                    projectTypeList = bean.getMoldList();
                    if (projectTypeList == null) {
                        projectTypeList = new ArrayList<>();
                    }
                    // An empty or null list stops here with a toast, so SelectActivity is never
                    // opened with nothing to show.
                    if (projectTypeList.size() == 0) {
                        ToastUtil.showShort(context, "不存在项目类型");
                        return;
                    }
                    intent = new Intent(context, SelectActivity.class);
                    // Only the names are passed to SelectActivity, in list order. The id is
                    // recovered by name on submit, not by position.
                    ArrayList<String> strs = new ArrayList<>();  //传String类型
                    //取值
                    for (int kk = 0; kk < projectTypeList.size(); kk++) {
                        strs.add(projectTypeList.get(kk).getMoldName());
                    }

                    intent.putExtra("strlist", strs);
                    // The expected result code is passed as a string, so SelectActivity can reply
                    // with request_code as its result code.
                    intent.putExtra("resultCode", request_code + "");
                    startActivityForResult(intent, request_code);
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("项目增加项目类型列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parts picker returns the whole edited list, which replaces databeans. The adapter is
        // then rebuilt around the new list.
        if (requestCode == 1 && resultCode == 1) {
            databeans = (List<PartsManagePartsListBean.PartsListBean>) data.getSerializableExtra("databeans");
            rvSetAdapter();
        }

        // The type picker returns only the chosen name, which is shown in tv_project_type and
        // resolved to an id on submit.
        if (requestCode == request_code && resultCode == request_code) {
            String str = data.getStringExtra("str");
            LogUtils.print_e("项目增加项目类型选择回调", str);
            tv_project_type.setText(str);
        }
        // Stores the promotion video details returned under request 520 and result 1314 for
        // submitadd to include.
        if (requestCode == 520 && resultCode == 1314) {
            title = data.getStringExtra("title");
            content = data.getStringExtra("content");
            imageUrl = data.getStringExtra("imageUrl");
            videoUrl = data.getStringExtra("videoUrl");
        }
    }
}
