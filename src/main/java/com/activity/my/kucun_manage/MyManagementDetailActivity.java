/*
 * Shows one parts record received through the intent, lets the user edit and submit it, and starts
 * follow-up stock operations on it. onCreate reads the title and sets up the header, then initData
 * loads the record and initView fills the fields from it. The submit button validates the fields,
 * builds a request map that also carries the business id and token, and posts it through NetApi;
 * the screen closes when the server answers with code "0". The header's operation button opens
 * SelectActivity; the label the user picks comes back to onActivityResult, which asks for a
 * quantity and opens either the purchase-plan screen or MyManagementRuKuActivity.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.home.PurchasePlanAddActivity;
import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
配件管理 - 配件详情-修改
 */
public class MyManagementDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Null until initData runs. initView finishes the screen when it is still null, and both
     * submit and the quantity dialog read ids and prices from it.
     */
    private PartsManagePartsListBean.PartsListBean databean = null;//详情实体
    /**
     * Used as the request code for SelectActivity; onActivityResult reacts only when it pairs with
     * result 4870, the value also sent to SelectActivity as the "resultCode" extra.
     */
    private final static int request_code = 4869;
    private TextView tv_parts_type;
    private EditText et_parts_pinpai;
    private EditText et_parts_guige;
    private EditText et_parts_name;
    private EditText et_parts_company;
    private EditText et_enterFactoryPrice;
    private EditText et_getoutFactoryPrice;
    private EditText et_yujingliang;
    /**
     * A TextView rather than an EditText, yet submit still reads it and rejects an empty parts
     * code.
     */
    private TextView et_parts_code;
    private EditText et_factoryCode;
    /**
     * Display only: submit never sends the inventory, and the stock operations take their quantity
     * from the dialog instead.
     */
    private TextView tv_inventoryNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymanagement_detail);
        context = this;
        fullScreen((Activity) context);

        //TODO:页面参数接收区
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title becomes "" so the header shows blank text instead of receiving null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";


        //TODO:头部区
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // This header button, labelled "操作", opens the operation picker handled in onClick.
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        TextView layout_title_function4_text = findViewById(R.id.layout_title_function4_text);
        layout_title_function4_text.setText("操作");

        //TODO:数据初始化并显示区
        initData();

        //TODO:控件初始化及设置区
        initView();

    }

    private void initData() {
        //TODO:获取参数
        databean = (PartsManagePartsListBean.PartsListBean) getIntent().getSerializableExtra("databean");

    }

    private void initView() {

        //TODO:设置状态栏的高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        // Returns before any findViewById, so none of the view fields are set on this path.
        if (databean == null) {
            ToastUtil.showShort(context, "详情信息不存在");
            finish();
            return;
        }

        tv_parts_type = (TextView) findViewById(R.id.tv_parts_type);
        et_parts_pinpai = (EditText) findViewById(R.id.et_parts_pinpai);
        et_parts_guige = (EditText) findViewById(R.id.et_parts_guige);
        et_parts_name = (EditText) findViewById(R.id.et_parts_name);
        et_parts_company = (EditText) findViewById(R.id.et_parts_company);
        et_enterFactoryPrice = (EditText) findViewById(R.id.et_enterFactoryPrice);
        et_getoutFactoryPrice = (EditText) findViewById(R.id.et_getoutFactoryPrice);
        et_yujingliang = (EditText) findViewById(R.id.et_yujingliang);
        et_parts_code = (TextView) findViewById(R.id.et_parts_code);
        et_factoryCode = findViewById(R.id.et_factoryCode);
        tv_inventoryNum = findViewById(R.id.tv_inventoryNum);

        findViewById(R.id.tv_submit).setOnClickListener(this);


        String partsTypeStr = databean.getMoldName();
        String partsCodeStr = databean.getPartsCode();
        // Prices are stored as ints and turned into display strings by Method.getMoneyStr2; submit
        // converts the edited text back with Method.getUploadMoneyStr.
        int accessPriceInt = databean.getAccessPrice();
        String specificationStr = databean.getSpecification();
        int sellingPriceInt = databean.getSellingPrice();
        String partsUnitStr = databean.getPartsUnit();
        String warningStr = databean.getWarning();
        String partsBrandStr = databean.getPartsBrand();
        String partsNameStr = databean.getPartsName();
        String factoryCode = databean.getFactoryCode();
        int inventory = databean.getInventory();

        tv_parts_type.setText(partsTypeStr);
        et_parts_pinpai.setText(partsBrandStr);
        et_parts_guige.setText(specificationStr);
        et_parts_name.setText(partsNameStr);
        et_parts_company.setText(partsUnitStr);
        et_enterFactoryPrice.setText(Method.getMoneyStr2(accessPriceInt));
        et_getoutFactoryPrice.setText(Method.getMoneyStr2(sellingPriceInt));
        et_yujingliang.setText(warningStr);
        et_parts_code.setText(partsCodeStr);
        et_factoryCode.setText(factoryCode);
        tv_inventoryNum.setText(inventory + "");


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_function4:
                //操作
                Intent intent = new Intent(context, SelectActivity.class);
                ArrayList<String> strlist = new ArrayList<>();
                // These labels come back as the "str" extra, and onActivityResult compares that
                // text to these exact strings, so renaming one here changes which branch runs
                // there.
                strlist.add("采购");
                strlist.add("入库");
                strlist.add("退货");
                strlist.add("调货");
                intent.putExtra("strlist", strlist);
                intent.putExtra("resultCode", "4870");
                startActivityForResult(intent, request_code);
                break;
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.tv_submit:
                // submit only runs when Method.isFastClick returns true.
                if (Method.isFastClick()) {
                    //提交修改
                    submit();
                }
                break;

        }

    }

    private void submit() {
        String partsTypeStr = tv_parts_type.getText().toString().trim();
        String partsPinpaiStr = et_parts_pinpai.getText().toString().trim();
        String partsGuigeStr = et_parts_guige.getText().toString().trim();
        String partsNameStr = et_parts_name.getText().toString().trim();
        String partsCompanyStr = et_parts_company.getText().toString().trim();
        String enterFactoryPriceStr = et_enterFactoryPrice.getText().toString().trim();//进厂价
        String getoutFactoryPriceStr = et_getoutFactoryPrice.getText().toString().trim();//出厂价
        String yujingliangStr = et_yujingliang.getText().toString().trim();
        String partsCodeStr = et_parts_code.getText().toString().trim();
        String factoryCode = et_factoryCode.getText().toString().trim();
        // Each failed check overwrites tipStr, so when several fields are empty the toast names
        // only the last one in this order. For example, with both brand and parts code empty it
        // shows "请输入配件代码".
        boolean isNext = true;//是否验证通过
        String tipStr = "";

        if (TextUtils.isEmpty(partsTypeStr)) {
            tipStr = "请输入配件类型";
            isNext = false;

        }

        if (TextUtils.isEmpty(partsPinpaiStr)) {
            tipStr = "请输入配件品牌";
            isNext = false;

        }

        if (TextUtils.isEmpty(partsGuigeStr)) {
            tipStr = "请输入规格";
            isNext = false;

        }

        if (TextUtils.isEmpty(partsNameStr)) {
            tipStr = "请输入配件名";
            isNext = false;

        }

        if (TextUtils.isEmpty(partsCompanyStr)) {
            tipStr = "请输入单位";
            isNext = false;

        }

        if (TextUtils.isEmpty(enterFactoryPriceStr)) {
            tipStr = "请输入进厂价";
            isNext = false;

        }

        if (TextUtils.isEmpty(getoutFactoryPriceStr)) {
            tipStr = "请输入出厂价";
            isNext = false;

        }

        if (TextUtils.isEmpty(yujingliangStr)) {
            tipStr = "请输入预警量";
            isNext = false;

        }

        if (TextUtils.isEmpty(partsCodeStr)) {
            tipStr = "请输入配件代码";
            isNext = false;

        }
        if (!isNext) {
            ToastUtil.showShort(context, tipStr);
            return;
        }

        // Runs only after every field is non-empty; the two prices must also pass Method.isNumber
        // before anything is sent.
        if (!Method.isNumber(enterFactoryPriceStr)) {
            ToastUtil.showShort(context, "请输入正确的进厂价金额");
            return;
        }

        if (!Method.isNumber(getoutFactoryPriceStr)) {
            ToastUtil.showShort(context, "请输入正确的出厂价金额");
            return;
        }

        // The type is a TextView with no edit path here, so the type id is taken unchanged from
        // the received record.
        int moldId = databean.getMoldId();

        // The helper fills the new map with the business id and token before the part fields are
        // added.
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);

        map.put("partsId", databean.getPartsId());
        map.put("moldId", moldId);
        map.put("partsCode", partsCodeStr);
        // An empty factory code leaves the key out of the request instead of sending an empty
        // string.
        if (!TextUtils.isEmpty(factoryCode)) map.put("factoryCode", factoryCode);
        map.put("partsBrand", partsPinpaiStr);
        map.put("specification", partsGuigeStr);
        map.put("partsUnit", partsCompanyStr);
        map.put("partsName", partsNameStr);
        map.put("warning", yujingliangStr);
        // Prices are shown through Method.getMoneyStr2 from the stored int and sent back through
        // Method.getUploadMoneyStr. If one of these helpers changes, the other must change with
        // it.
        map.put("accessPrice", Method.getUploadMoneyStr(enterFactoryPriceStr));
        map.put("sellingPrice", Method.getUploadMoneyStr(getoutFactoryPriceStr));

        LogUtils.print_e("修改一个配件入参", new Gson().toJson(map));

        NetApi.qtyc_updateOneParts(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("修改一个配件", result);
                //TODO:数据解析
                Gson gson = new Gson();
                // This local databean is the server reply and hides the field of the same name
                // inside this callback.
                NetRequestCurrencyResponseBean databean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = databean.getRespCode();
                // A missing code becomes "" so the equals check below cannot throw and is treated
                // as a failure.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // Only "0" counts as success; the screen then closes and returns to the caller.
                if (respCode.equals("0")) {
                    //TODO:操作成功
                    String respMsg = databean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) respMsg = "成功";
                    ToastUtil.showShort(context, respMsg);
                    finish();
                } else {
                    //TODO:操作失败
                    NetTipUtil.showShort(context, respCode, databean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                //TODO:连接服务器失败 - 访问网络失败
                LogUtils.print_e("修改一个配件err", errorMsg);
                // Network or connection failures show the raw error text and keep the screen open
                // so the user can retry.
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes must match, so results from the screens started with 1001 never open this
        // dialog.
        if (requestCode == request_code && resultCode == 4870) {
            //操作
            final String str = intent.getStringExtra("str");
            final EditText editText = new EditText(context);
            AlertDialog.Builder inputDialog =
                    new AlertDialog.Builder(context);
            // Only 入库 gets the 直接 prefix: picking 入库 gives "请输入直接入库量", while 退货 gives "请输入退货量".
            inputDialog.setTitle("请输入" + (str.equals("入库") ? "直接" + str : str) + "量").setView(editText).setNegativeButton(
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String inventory = editText.getText().toString().trim();
                    // An empty entry counts as a quantity of 0 and is accepted.
                    if (TextUtils.isEmpty(inventory)) inventory = "0";
                    int k = 0;
                    try {
                        //转换为数字，如果报错，跳到catch
                        k = Integer.valueOf(inventory);
                        if (k < 0) {
                            ToastUtil.showShort(context, "输入的数字不能小于0");
                            return;
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(context, "请输入数字");
                        return;
                    }
                    // A copy of the record with only the inventory replaced by the entered
                    // quantity, wrapped in a one-item list because both target screens read a
                    // "databeans" list.
                    List<PartsManagePartsListBean.PartsListBean> datas = new ArrayList<>();
                    PartsManagePartsListBean.PartsListBean partsListBean = new PartsManagePartsListBean.PartsListBean();
                    partsListBean.setInventory(k);
                    partsListBean.setAccessPrice(databean.getAccessPrice());
                    partsListBean.setFactoryCode(databean.getFactoryCode());
                    partsListBean.setMoldId(databean.getMoldId());
                    partsListBean.setMoldName(databean.getMoldName());
                    partsListBean.setPartsBrand(databean.getPartsBrand());
                    partsListBean.setPartsCode(databean.getPartsCode());
                    partsListBean.setPartsId(databean.getPartsId());
                    partsListBean.setPartsName(databean.getPartsName());
                    partsListBean.setPartsUnit(databean.getPartsUnit());
                    partsListBean.setSellingPrice(databean.getSellingPrice());
                    partsListBean.setSpecification(databean.getSpecification());
                    partsListBean.setWarning(databean.getWarning());
                    datas.add(partsListBean);
                    if (str.equals("采购")) {
                        //采购
                        MyManagementDetailActivity.this.intent = new Intent(context, PurchasePlanAddActivity.class);
                        // ArrayList is Serializable, and the bean itself arrived through
                        // getSerializableExtra, so the list can be passed as an extra.
                        MyManagementDetailActivity.this.intent.putExtra("databeans", (Serializable) datas);
                        MyManagementDetailActivity.this.intent.putExtra("pageTitle", "新增采购计划");
                        // Both targets are started with request code 1001, and the branch near the
                        // end of this method watches for that code.
                        startActivityForResult(MyManagementDetailActivity.this.intent, 1001);
                    } else {
                        MyManagementDetailActivity.this.intent = new Intent(context, MyManagementRuKuActivity.class);
                        // Status mapping: 入库 gives "0", 退货 gives "1", and every other label, which
                        // here means 调货, gives "2".
                        MyManagementDetailActivity.this.intent.putExtra("status", str.equals("入库") ? "0" : (str.equals("退货") ? "1" : "2"));
                        MyManagementDetailActivity.this.intent.putExtra("databeans", (Serializable) datas);
                        // The title is "直接入库" for 入库; every other label is used as the title
                        // unchanged.
                        MyManagementDetailActivity.this.intent.putExtra("pageTitle", str.equals("入库") ? "直接" + str : (str.equals("退货") ? str : str));
                        startActivityForResult(MyManagementDetailActivity.this.intent, 1001);
                    }
                }
            });
            inputDialog.show();

        } else if (requestCode == 1001 && resultCode == 1002) {
            //新增采购计划成功
            finish();

        }

    }
}
