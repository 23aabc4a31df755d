/*
 * Creates a new package card, or re-lists an existing one, from a list of service items the user
 * picks. onCreate binds the views and ends in getDataList, which fetches the item groups and
 * flattens them into itemList with one unchecked row per item. When the intent's isUpload flag is
 * set, the same callback also builds selectItemList from the passed card, fills in the name and
 * price, and shows the rows. The choice screen gets itemList and sends back the updated list: all
 * of it is kept in itemList, and only the checked rows go to selectItemList and the adapter.
 * Submit calls upload() or submit() by mode, and both post the adapter rows' itemId and count as
 * "amount".
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.canpin_manage.TaocancardAddProjectRvAdapter;
import com.base.BaseActivity;
import com.bean.my.TaoCanCardChoiceBean;
import com.bean.my.TaoCanCardManageListBean;
import com.bean.my.TaocancardAddProjectChoiceListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaocancardAddActivity extends BaseActivity implements View.OnClickListener {

    //全局
    private Context context;
    //控件
    private RecyclerView rv;
    private TaocancardAddProjectRvAdapter adapter;
    private EditText name;
    private EditText price;
    private TextView submit;
    /**
     * Rows shown in the list, which after a choice result holds checked items only; each row
     * carries a single MoldItemListBean at index 0, whose itemId and count are what gets
     * submitted.
     */
    private List<TaocancardAddProjectChoiceListBean.DataBean> selectItemList;
    /**
     * The card passed in through the "selectItem" extra in re-list mode; upload() sends its
     * cardId.
     */
    private TaoCanCardManageListBean.CardListItemBean uploadItem;
    /**
     * Stays null until getDataList succeeds, so onClick tests it with Boolean.TRUE.equals, and a
     * tap before the list loads goes to submit().
     */
    private Boolean isUpload;
    /**
     * The full choice list, checked and unchecked, which is handed to the choice screen and
     * replaced by what it sends back.
     */
    private List<TaocancardAddProjectChoiceListBean.DataBean> itemList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taocancard_add);
        context=this;
        TaocancardAddActivity.this.fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        // A missing title extra becomes "" before it is set on the title view.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // initView ends with the network request, so all views are bound before its callback
        // writes name, price and the adapter.
        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        rv=findViewById(R.id.rv);
        NoScrollLinearLayoutManager manager=new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        findViewById(R.id.ll_project_content).setOnClickListener(this);
        name=findViewById(R.id.name_edit);
        price=findViewById(R.id.price_text);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(this);
        // Runs last because the success callback fills name, price and rv.
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.ll_project_content:
                // The choice screen opens only once the item list has loaded with at least one
                // row; otherwise a toast asks to add items first.
                if (itemList!=null&&!itemList.isEmpty()) {
                    intent = new Intent(context, TaocancardAddProjectChoiceListActivity.class);
                    intent.putExtra("itemList", (Serializable) itemList);
                    intent.putExtra("pageTitle", "项目选择");
                    // Request code 520 is matched in onActivityResult together with result code
                    // 1314.
                    startActivityForResult(intent, 520);
                } else {
                    ToastUtil.showShort(this,"请先添加项目");
                }
                break;
            case R.id.submit:
                // Submission runs only when Method.isFastClick returns true.
                if (Method.isFastClick()) {
                    if (Boolean.TRUE.equals(isUpload)) {
                        upload();
                    } else {
                        submit();
                    }
                }
                break;
        }
    }

    //重新上架套餐卡
    private void upload() {
        // In re-list mode only the price field is read and checked, despite the variable name; the
        // card's name is not sent, and the card is identified by cardId instead.
        String name_text = price.getText().toString().trim();
        String tipString = "";
        boolean isOk = true;
        if (TextUtils.isEmpty(name_text)) {
            isOk = false;
            tipString = "请输入套餐卡价格";
        }
        if (!isOk) {
            ToastUtil.showShort(context, tipString);
            return;
        }

        if (!Method.isNumber(name_text)) {
            ToastUtil.showShort(context, "请输入正确的金额");
            return;
        }
        // The converted string, not the raw input, is what goes out as "price".
        String str = Method.getUploadMoneyStr(name_text);
        Log.e("tag", "-------Money------" + str);

        // Unlike submit(), there is no null or empty check here; in re-list mode the adapter is
        // created when the list loads.
        List<TaocancardAddProjectChoiceListBean.DataBean> dataBeans = adapter.getDataList();
        Map<String, Object> mapCodeSubmit = new HashMap<>();
        mapCodeSubmit = Method.mapAddBusinessidAndToken(mapCodeSubmit, context);
        // This local list of {itemId, amount} maps hides the itemList field, which stays
        // unchanged.
        List<Map<String, Object>> itemList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            Map<String, Object> itemListItemsMap = new HashMap<>();
            itemListItemsMap.put("itemId", dataBeans.get(i).getMoldItemList().get(0).getItemId());
            int amount_value = Integer.valueOf(dataBeans.get(i).getMoldItemList().get(0).getCount());
            // One zero count stops the whole request with a toast, so nothing is sent for the
            // other items either.
            if (amount_value == 0) {
                ToastUtil.showShort(context, "项目数量不能为0");
                return;
            }
            itemListItemsMap.put("amount", amount_value);
            itemList.add(itemListItemsMap);
        }
        mapCodeSubmit.put("cardId", uploadItem.getCardId());
        mapCodeSubmit.put("price", str);
        mapCodeSubmit.put("itemList", itemList);
        LogUtils.print_e("重新上架套餐卡入参", new Gson().toJson(mapCodeSubmit));
        NetApi.qtyc_ModBusinessCardBs(mapCodeSubmit, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("重新上架套餐卡", result);
                NetRequestCurrencyResponseBean result1 = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = "";
                respCode = result1.getRespCode();
                // A null or empty code becomes "" so equals cannot throw, and it then takes the
                // error branch.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                // Code "0" is success; any other code is shown through NetTipUtil together with
                // the server message.
                if (respCode.equals("0")) {
                    String respMsg = "";
                    respMsg = result1.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    // Result 1001 lets the caller tell that a re-list succeeded; the add path
                    // finishes without setting a result.
                    setResult(1001);
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, result1.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("重新上架套餐卡err", err);
                ToastUtil.showShort(context, err);
            }
        }, this));
    }

    //增加新的套餐卡
    private void submit() {
        // Both fields are required. When both are empty, the price check runs second and
        // overwrites tipString, so only the price message appears.
        String name_text = name.getText().toString().trim();
        String price_text = price.getText().toString().trim();

        String tipString = "";
        boolean isOk = true;
        if (TextUtils.isEmpty(name_text)) {
            isOk = false;
            tipString = "请输入套餐卡名称";
        }
        if (TextUtils.isEmpty(price_text)) {
            isOk = false;
            tipString = "请输入套餐卡价格";
        }
        if (!isOk) {
            ToastUtil.showShort(context, tipString);
            return;
        }

        // The price must pass Method.isNumber before it is converted for upload.
        if (!Method.isNumber(price_text)) {
            ToastUtil.showShort(context, "请输入正确的金额");
            return;
        }
        String str = Method.getUploadMoneyStr(price_text);
        Log.e("tag", "-------Money------" + str);
        // In add mode the adapter exists only after the user returns from the choice screen with
        // result 1314, because rvSetAdapter runs only there or in re-list mode.
        if (adapter == null) {
            ToastUtil.showShort(context, "请添加项目");
            return;
        }
        List<TaocancardAddProjectChoiceListBean.DataBean> dataBeans = adapter.getDataList();
        // Covers a choice result in which every row was unchecked, which leaves an empty list.
        if (dataBeans == null || dataBeans.isEmpty()) {
            ToastUtil.showShort(context, "请添加项目");
            return;
        }
        Map<String, Object> mapCodeSubmit = new HashMap<>();
        mapCodeSubmit = Method.mapAddBusinessidAndToken(mapCodeSubmit, context);
        List<Map<String, Object>> itemList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            Map<String, Object> itemListItemsMap = new HashMap<>();
            itemListItemsMap.put("itemId", dataBeans.get(i).getMoldItemList().get(0).getItemId());
            // As in upload(), the count comes from the row's first MoldItemListBean, and a zero
            // aborts the request.
            int amount_value = Integer.valueOf(dataBeans.get(i).getMoldItemList().get(0).getCount());
            if (amount_value == 0) {
                ToastUtil.showShort(context, "项目数量不能为0");
                return;
            }
            itemListItemsMap.put("amount", amount_value);
            itemList.add(itemListItemsMap);
        }
        // A new card is sent with cardName, where a re-list sends cardId.
        mapCodeSubmit.put("cardName", name_text);
        mapCodeSubmit.put("price", str);
        mapCodeSubmit.put("itemList", itemList);
        LogUtils.print_e("增加套餐卡入参", new Gson().toJson(mapCodeSubmit));
        NetApi.qtyc_AddBusinessCardBs(mapCodeSubmit, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("增加套餐卡", result);
                NetRequestCurrencyResponseBean result1 = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = "";
                respCode = result1.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = "";
                    respMsg = result1.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    // On success the screen closes without a result code, unlike upload().
                    finish();
                } else {
                    NetTipUtil.showShort(context, respCode, result1.getRespMsg());
                }
            }

            @Override
            public void onFault(String err) {
                LogUtils.print_e("增加套餐卡err", err);
                ToastUtil.showShort(context, err);
            }
        }, this));
    }
    /**
     * Loads the item groups for the choice list; in re-list mode its callback also prepares the
     * screen from the passed card.
     */
    private void getDataList() {
        Map<String, Object> map = new HashMap<>();
        // The business id and token are added to the request map from the application context.
        map = Method.mapAddBusinessidAndToken(map, getApplicationContext());

        NetApi.qtyc_newOneTaocancardProjectChooseList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String s) {
                LogUtils.print_e("新建套餐卡项目选择列表获取", s);
                TaoCanCardChoiceBean result = new Gson().fromJson(s, TaoCanCardChoiceBean.class);
                String respCode = "";
                respCode = result.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    TaocancardAddProjectChoiceListBean beans = new TaocancardAddProjectChoiceListBean();
                    List<TaoCanCardChoiceBean.MoldListBean> moldList = result.getMoldList();
                    if (moldList != null && moldList.size() > 0) {
                        List<TaocancardAddProjectChoiceListBean.DataBean> beanDataList = new ArrayList<>();
                        // Flattens groups into rows. For example, group A with two items and group
                        // B with one give three rows, each unchecked with count 0, and each row's
                        // single item keeps its group's id and name.
                        for (int i = 0; i < moldList.size(); i++) {
                            List<TaoCanCardChoiceBean.MoldListBean.ItemListBean> itemList = moldList.get(i).getItemList();
                            // Groups with a null or empty item list add no rows.
                            if (itemList != null && itemList.size() > 0) {
                                for (int j = 0; j < itemList.size(); j++) {
                                    TaocancardAddProjectChoiceListBean.DataBean dataBean = new TaocancardAddProjectChoiceListBean.DataBean();
                                    TaocancardAddProjectChoiceListBean.MoldInfoBean MoldInfoBean = new TaocancardAddProjectChoiceListBean.MoldInfoBean();
                                    MoldInfoBean.setMoldName(moldList.get(i).getMoldName());
                                    MoldInfoBean.setMoldId(moldList.get(i).getMoldId());

                                    dataBean.setMoldInfo(MoldInfoBean);
                                    dataBean.setCheck_status(0);

                                    List<TaocancardAddProjectChoiceListBean.MoldItemListBean> moldItemList = new ArrayList<>();
                                    TaocancardAddProjectChoiceListBean.MoldItemListBean moldItemListBean = new TaocancardAddProjectChoiceListBean.MoldItemListBean();
                                    moldItemListBean.setItemId(itemList.get(j).getItemId());

                                    moldItemListBean.setItemName(itemList.get(j).getItemName());
                                    moldItemListBean.setCount(0);
                                    moldItemListBean.setCreateTime(itemList.get(j).getCreateTime());
                                    moldItemListBean.setItemPrice(itemList.get(j).getItemPrice());
                                    moldItemListBean.setItemTime(itemList.get(j).getItemTime());
                                    moldItemListBean.setMoldId(moldList.get(i).getMoldId());
                                    moldItemListBean.setMoldName(moldList.get(i).getMoldName());
                                    moldItemList.add(moldItemListBean);

                                    dataBean.setMoldItemList(moldItemList);

                                    beanDataList.add(dataBean);

                                }
                            }
                        }
                        beans.setItemList(beanDataList);
                    }
                    // Assigns the field; the itemList declared inside the loops above is a
                    // different local variable.
                    itemList = beans.getItemList();
                    // The mode is read only here, after the list arrives, so isUpload stays null
                    // until this point.
                    isUpload = getIntent().getBooleanExtra("isUpload", false);
                    if (isUpload) {
                        // Builds one checked row per item already on the card. Each row gets group
                        // id 0, the card's name as its group name, and the card's amount as its
                        // count.
                        uploadItem = (TaoCanCardManageListBean.CardListItemBean) getIntent().getSerializableExtra("selectItem");
                        selectItemList = new ArrayList<>();
                        for (int i = 0; i < uploadItem.getItemList().size(); i++) {
                            TaocancardAddProjectChoiceListBean.DataBean dataBean = new TaocancardAddProjectChoiceListBean.DataBean();
                            dataBean.setCheck_status(1);
                            TaocancardAddProjectChoiceListBean.MoldInfoBean moldInfoBean = new TaocancardAddProjectChoiceListBean.MoldInfoBean();
                            moldInfoBean.setMoldId(0);
                            moldInfoBean.setMoldName(uploadItem.getCardName());
                            dataBean.setMoldInfo(moldInfoBean);
                            List<TaocancardAddProjectChoiceListBean.MoldItemListBean> itemList = new ArrayList<>();

                            TaocancardAddProjectChoiceListBean.MoldItemListBean itemBean = new TaocancardAddProjectChoiceListBean.MoldItemListBean();

                            itemBean.setCount(uploadItem.getItemList().get(i).getAmount());
                            itemBean.setItemName(uploadItem.getItemList().get(i).getItemName());
                            itemBean.setItemId(uploadItem.getItemList().get(i).getItemId());
                            itemList.add(itemBean);
                            dataBean.setMoldItemList(itemList);
                            selectItemList.add(dataBean);


                        }
                        name.setText(uploadItem.getCardName());
                        // The stored price is shown through Method.getMoneyStr, and upload()
                        // converts the edited text back with getUploadMoneyStr.
                        price.setText(Method.getMoneyStr(uploadItem.getPrice()));
                        // mark the already contained items as checked in the choice list
                        for (int x = 0; x < itemList.size(); x++) {
                            for (int y = 0; y < uploadItem.getItemList().size(); y++) {
                                // Items are matched by itemId, so items that only share a name
                                // are not checked.
                                if (String.valueOf(itemList.get(x).getMoldItemList().get(0).getItemId()).equals(String.valueOf(uploadItem.getItemList().get(y).getItemId()))) {
                                    itemList.get(x).setCheck_status(1);
                                }
                            }
                        }
                        // In re-list mode the adapter is created here, so upload() can read it
                        // right away.
                        rvSetAdapter();
                    }
                } else {
                    NetTipUtil.showShort(context, respCode, result.getRespMsg());
                }
            }

            @Override
            public void onFault(String s) {
                LogUtils.print_e("新建套餐卡项目选择列表err", s);
                ToastUtil.showShort(context, s);
            }
        }));
    }

    /**
     * Each call builds a new adapter over the current selectItemList and replaces the one on rv;
     * the item-click callback has an empty body.
     */
    private void rvSetAdapter() {
        adapter = new TaocancardAddProjectRvAdapter(context, selectItemList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaocancardAddProjectRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1314 from request 520 is handled; any other result leaves both lists
        // unchanged.
        if (requestCode == 520 && resultCode == 1314) {
            selectItemList = (List<TaocancardAddProjectChoiceListBean.DataBean>) data.getSerializableExtra("selectItemList");
            // itemList gets its own copy of the returned rows, checked or not, so removing rows
            // from selectItemList below does not change it, and reopening the chooser shows the
            // earlier choices.
            itemList = new ArrayList<>();
            itemList.addAll(selectItemList);
            // keep only the checked items for display
            for (int i = 0; i < selectItemList.size(); i++) {
                if (selectItemList.get(i).getCheck_status() == 0) {
                    selectItemList.remove(i);
                    // Stepping i back after a remove means the next row, which has moved down into
                    // index i, gets checked too. With statuses [0, 0, 1], index 0 is removed twice
                    // and the loop ends with [1].
                    i--;
                }
            }
            rvSetAdapter();
        }
    }

    private void initData() {
    }

}
