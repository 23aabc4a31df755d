/*
 * Adds a new staff member or edits an existing one, as chosen by the "status" extra: "1", the
 * default, adds and "0" edits. onCreate reads the extras, initData settles status, and initView
 * binds the fields; in edit mode it also loads the record through getYgInfo and shows a delete
 * action in the title bar. Sex and position are picked in child screens whose results come back
 * through onActivityResult. Positions are held both as selectItemList and as the hyphen-joined id
 * string positonStr sent to the server. The add, update and delete replies close the screen only
 * when respCode is "0".
 */
package com.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.utils.SelectActivity;
import com.base.BaseActivity;
import com.bean.my.YuanGongInfoBean;
import com.bean.my.YuanGongPositionChoiceListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加员工/修改员工信息页面
 */
public class YuangongDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tv_submit;
    private LinearLayout tip_layout;
    private TextView tv_sex;

    private EditText noEdit;//工号
    private EditText nameEdit;//姓名
    private EditText ageEdit;//年龄
    private EditText cardNoEdit;//身份证号
    private EditText telEdit;//联系电话
    private EditText addressEdit;//地址
    private TextView jobEdit;//职位
    private TextView xing1;//第一个星星
    private TextView xing2;//第二个星星
    private TextView xing3;//第三个星星
    private String ygId;//员工id
    /**
     * Set by initData before initView or onCreate read it, so it is never null when compared.
     */
    private String status;//状态（1：添加员工；0：修改员工）

    /**
     * Serves as both the request code and the expected result code of the sex picker;
     * SelectActivity receives it as the string extra "resultCode".
     */
    private static final int request_code = 4869;

    //职位选择
    private List<YuanGongPositionChoiceListBean> selectItemList = new ArrayList<>();
    /**
     * Holds the position ids joined by "-", for example "01-03". An empty value means no position
     * has been chosen, and both submit paths reject it.
     */
    private String positonStr = "";//点选的职位id
    private AlertDialog.Builder mDialog;//提示diglog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_details);
        context = this;
        fullScreen((Activity) context);

        //基本控件初始化与监听器注册
        intentPreviousPage = getIntent();
        // A missing title becomes "" so setText below always receives a string.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        View layout_title_return = findViewById(R.id.layout_title_return);
        layout_title_return.setOnClickListener(this);

        //数据准备
        initData();

        // Must run after initData, because initView branches on status.
        initView();

        // The delete action in the title bar is only offered when editing an existing staff
        // member.
        if (status.equals("0")) {
            View layout_title_function4 = findViewById(R.id.layout_title_function4);
            layout_title_function4.setVisibility(View.VISIBLE);
            layout_title_function4.setOnClickListener(this);
            TextView layout_title_function4_text = findViewById(R.id.layout_title_function4_text);
            layout_title_function4_text.setText("删除");
        }
    }

    /**
     * 数据准备
     */
    private void initData() {
        // A missing or empty extra falls back to "1", so the screen opens in add mode unless the
        // caller asks for "0".
        status = getIntent().getStringExtra("status");
        if (TextUtils.isEmpty(status)) {
            status = "1";
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        View layout_title_custom_statusbar = findViewById(R.id.layout_title_custom_statusbar);
        setCustomStatusBarHeight(layout_title_custom_statusbar);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        tv_sex = findViewById(R.id.tv_sex);
        tip_layout = findViewById(R.id.tip_layout);

        noEdit = findViewById(R.id.yg_no);
        nameEdit = findViewById(R.id.yg_name);
        ageEdit = findViewById(R.id.yg_age);
        cardNoEdit = findViewById(R.id.yg_cardno);
        telEdit = findViewById(R.id.yg_tel);
        addressEdit = findViewById(R.id.yg_address);
        jobEdit = findViewById(R.id.yg_job);
        jobEdit.setOnClickListener(this);

        // Edit mode takes the staff id from "yg_id" and requests its details asynchronously. It
        // relabels the submit button and hides the three star views, so the fields stay empty
        // until the reply arrives.
        if (status.equals("0")) {
            ygId = getIntent().getStringExtra("yg_id");
            getYgInfo();
            tv_submit.setText("修改员工信息");
            TextView xing = findViewById(R.id.xing);
            xing.setVisibility(View.INVISIBLE);
            TextView xing2 = findViewById(R.id.xing2);
            xing2.setVisibility(View.INVISIBLE);
            TextView xing3 = findViewById(R.id.xing3);
            xing3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_title_return://返回

                finish();

                break;
            case R.id.layout_title_function4:

                // The stored value defaults to "", so only an explicit "0" blocks deleting and
                // shows the vip_tip message; a missing value lets the action through.
                if (SpUtil.spGet(context, "qtyc", "spSaveRoot", "").equals("0")) {
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                    return;
                }

                // Deletion runs only from the positive button; the negative button and a cancel
                // just close the dialog.
                mDialog = new AlertDialog.Builder(context);
                mDialog.setTitle("提示");
                mDialog.setMessage("是否删除该员工信息？");
                mDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setCancelable(true).create().show();

                break;

            case R.id.tv_submit://提交员工信息

                // This uses the same "spSaveRoot" check as delete, so neither add nor update
                // reaches the server when the stored value is "0".
                if (SpUtil.spGet(context, "qtyc", "spSaveRoot", "").equals("0")) {
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                    return;
                }

                // When Method.isFastClick returns false the tap is ignored and nothing is sent.
                if (Method.isFastClick()) {
                    if (status.equals("1")) {
                        addStaffBs();
                    } else {
                        updateStaffBs();
                    }
                }
                break;

            case R.id.ll_sex:
                // SelectActivity is offered exactly two options, and its choice returns through
                // onActivityResult under request_code.
                Intent intent2 = new Intent(context, SelectActivity.class);
                List<String> strlist2 = new ArrayList<>();
                strlist2.add("男");
                strlist2.add("女");
                intent2.putExtra("strlist", (Serializable) strlist2);
                intent2.putExtra("resultCode", request_code + "");
                startActivityForResult(intent2, request_code);
                break;

            case R.id.yg_job:
                // The current selection is passed along so the list screen can start from it; the
                // new selection comes back under request code 520 with result code 1314.
                Intent intent3 = new Intent(context, YuanGongPositionListActivity.class);
                intent3.putExtra("itemList", (Serializable) selectItemList);
                intent3.putExtra("pageTitle", "职位选择");
                startActivityForResult(intent3, 520);
                break;
        }
    }

    /**
     * 删除
     */
    private void delete() {
        // The business id and token come from Method.mapAddBusinessidAndToken; only the staff id
        // is added here.
        Map<String, String> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("businessStaffId", ygId);

        NetApi.qtyc_DelBusinessStaffBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("删除员工", result);

                // A null or empty respCode is turned into "" so the equals check below cannot
                // throw and falls to the error branch.
                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {//成功

                    ToastUtil.showShort(context, "删除成功");

                    finish();
                } else {
                    // For a nonzero code, the code and the server message are passed to NetTipUtil
                    // for display.
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("删除员工err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    /**
     * 修改商户员工信息
     */
    private void updateStaffBs() {

        // The sex text is read untrimmed and is not validated; it is only compared with "男" when
        // the map is built.
        String no = noEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String sex = tv_sex.getText().toString();
        String age = ageEdit.getText().toString().trim();
        String cardno = cardNoEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();

        // All three checks run and each later one overwrites tip, so the toast names the last
        // failure. For example, an empty name with no position shows "请输入职位", not the name prompt.
        boolean pass = true;
        String tip = "";
        if (TextUtils.isEmpty(name)) {
            pass = false;
            tip = "请输入姓名";
        }

        if (TextUtils.isEmpty(tel)) {
            pass = false;
            tip = "请输入联系电话";
        }

        if (TextUtils.isEmpty(positonStr)) {
            pass = false;
            tip = "请输入职位";
        }
        if (!pass) {
            ToastUtil.showShort(context, tip);
            return;
        }

        // The phone format is checked only after the three required fields are present.
        if (!Method.isMoblie(tel)) {
            ToastUtil.showShort(context, "请输入正确的联系电话");
            return;
        }

        //性别以数字传递，其余字段为字符串
        Map map = new HashMap<>();
        // A raw Map is used because "sex" is stored as an Integer while every other value is a
        // String.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        // This staff id is what separates an update from an add on the server side; it was taken
        // from the "yg_id" extra in initView.
        map.put("businessStaffId", ygId);
        map.put("jobNo", no);
        map.put("staffName", name);
        // Anything other than exactly "男" sends 2, including the empty text left when no sex was
        // ever picked.
        map.put("sex", !sex.equals("男") ? 2 : 1);
        map.put("age", age);
        map.put("cardNo", cardno);
        map.put("staffPhone", tel);
        map.put("staffAddress", address);
        map.put("position", positonStr);

        NetApi.qtyc_ModBusinessStaffBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("商户修改员工", result);

                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {//成功

                    ToastUtil.showShort(context, "修改员工信息成功");

                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("商户修改员工err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    /**
     * 添加商户员工
     */
    private void addStaffBs() {

        // This follows the same reading and validation as updateStaffBs, but sends no
        // businessStaffId and uses the prompt "请选择职位" for a missing position.
        String no = noEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String sex = tv_sex.getText().toString();
        String age = ageEdit.getText().toString().trim();
        String cardno = cardNoEdit.getText().toString().trim();
        String tel = telEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();

        boolean pass = true;
        String tip = "";
        if (TextUtils.isEmpty(name)) {
            pass = false;
            tip = "请输入姓名";
        }

        if (TextUtils.isEmpty(tel)) {
            pass = false;
            tip = "请输入联系电话";
        }

        if (TextUtils.isEmpty(positonStr)) {
            pass = false;
            tip = "请选择职位";
        }
        if (!pass) {
            ToastUtil.showShort(context, tip);
            return;
        }

        if (!Method.isMoblie(tel)) {
            ToastUtil.showShort(context, "请输入正确的联系电话");
            return;
        }

        //性别以数字传递，其余字段为字符串
        Map map = new HashMap<>();
        // The add request carries the same field keys as the update request, so a change to one
        // map usually needs the same change in the other.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("jobNo", no);
        map.put("staffName", name);
        map.put("sex", !sex.equals("男") ? 2 : 1);
        map.put("age", age);
        map.put("cardNo", cardno);
        map.put("staffPhone", tel);
        map.put("staffAddress", address);
        map.put("position", positonStr);

        NetApi.qtyc_AddBusinessStaffBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("商户添加员工", result);

                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {//成功

                    ToastUtil.showShort(context, "商户添加员工成功");

                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("商户添加员工err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, this));
    }

    /**
     * 获取员工的详情
     */
    private void getYgInfo() {

        // Called only in edit mode from initView; its reply fills the form and seeds the position
        // selection.
        Map<String, String> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
        map.put("businessStaffId", ygId);

        NetApi.qtyc_QryBusinessStaffBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看员工详情", result);
                // The detail reply carries the staff fields at the top level of the same bean that
                // holds respCode.
                YuanGongInfoBean bean = new Gson().fromJson(result, YuanGongInfoBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }

                if (respCode.equals("0")) {//成功

                    noEdit.setText(bean.getJobNo());
                    nameEdit.setText(bean.getStaffName());
                    // A sex of "1" shows "男"; any other value shows "女", so the submit paths send
                    // 2 for it.
                    tv_sex.setText(bean.getSex().equals("1") ? "男" : "女");
                    ageEdit.setText(bean.getAge());
                    cardNoEdit.setText(bean.getCardNo());
                    telEdit.setText(bean.getStaffPhone());
                    addressEdit.setText(bean.getStaffAddress());

                    // The raw id string is kept as received, so submitting without reopening the
                    // position list sends the same positions back.
                    positonStr = bean.getPosition();

                    // For a reply of "01-03", ids "01" and "03" are each added to selectItemList
                    // with only the id set. The names build "服务顾问-施工人员-", and the substring below
                    // drops the trailing hyphen.
                    if (bean.getPosition().contains("-")) {
                        String[] str = bean.getPosition().split("-");
                        String positionName = "";
                        for (int i = 0; i < str.length; i++) {

                            YuanGongPositionChoiceListBean bean1 = new YuanGongPositionChoiceListBean();
                            bean1.setPositonId(str[i]);
                            selectItemList.add(bean1);

                            positionName += getPositionName(str[i]) + "-";
                        }

                        String position_str = positionName.substring(0, positionName.length() - 1);
                        jobEdit.setText(position_str);
                    } else {

                        // A single id is shown by name; an id outside 01–05 shows "" because
                        // getPositionName has no match for it.
                        String position_str = getPositionName(bean.getPosition());
                        jobEdit.setText(position_str);

                        YuanGongPositionChoiceListBean bean1 = new YuanGongPositionChoiceListBean();
                        bean1.setPositonId(bean.getPosition());
                        selectItemList.add(bean1);
                    }
                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("查看员工详情err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must equal request_code; the picker's chosen text replaces the sex label
        // directly.
        if (requestCode == request_code && resultCode == request_code) {//性别

            String str = data.getStringExtra("str");
            tv_sex.setText(str);

        } else if (requestCode == request_code && resultCode == (request_code + 1)) {

            data.getStringExtra("str");

        } else if (requestCode == 520 && resultCode == 1314) {//职位
            // The returned list replaces the previous selection entirely, and positonStr and the
            // shown names are rebuilt from it in list order.
            this.selectItemList = (List<YuanGongPositionChoiceListBean>) data.getSerializableExtra("selectItemList");

            positonStr = "";
            String name = "";
            for (int i = 0; i < selectItemList.size(); i++) {
                positonStr += selectItemList.get(i).getPositonId() + "-";
                name += selectItemList.get(i).getPositonName() + "-";
            }

            // Each pass appends a trailing "-", so the last character is cut off. For example, ids
            // "02" and "05" become "02-05", and names "财务" and "推广人员" become "财务-推广人员".
            positonStr = positonStr.substring(0, positonStr.length() - 1);
            name = name.substring(0, name.length() - 1);
            jobEdit.setText(name);
        }

    }

    /**
     * 根据职位id获取职位名称
     */
    private String getPositionName(String id) {
        // Maps ids "01" to "05" to fixed position names; any other id, including an unpadded "1",
        // returns "".
        String str = "";
        if (id.equals("01")) {
            str = "服务顾问";
        } else if (id.equals("02")) {
            str = "财务";
        } else if (id.equals("03")) {
            str = "施工人员";
        } else if (id.equals("04")) {
            str = "配件管理员";
        } else if (id.equals("05")) {
            str = "推广人员";
        }
        return str;
    }
}
