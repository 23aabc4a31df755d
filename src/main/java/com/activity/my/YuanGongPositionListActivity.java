/*
 * Lets the user pick one or more staff positions from five fixed entries with ids "01" to "05",
 * each with a name and a permission description. Positions already chosen arrive as the
 * serializable "itemList" extra. rvSetAdapter marks the entries whose positon id matches one of
 * them as checked (1). The title bar's "确认" button calls save. save keeps the entries whose check
 * status is not 0 from the adapter's list and returns them as "selectItemList" with result code
 * 1314, or shows a toast if none is checked.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.YuanGongPositionChoiceRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.YuanGongPositionChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 员工职位类型选择
 */
public class YuanGongPositionListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Kept as a field because save reads the check states from the adapter's list.
     */
    private YuanGongPositionChoiceRvAdapter adapter;
    /**
     * The empty list is replaced in initData by the incoming selection, before rvSetAdapter
     * compares against it.
     */
    private List<YuanGongPositionChoiceListBean> dataList = new ArrayList<>();
    /**
     * Page and the resume flag are only changed by the refresh listener and onResume; no data is
     * loaded from them.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_position_list);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {//防止pageTitle为null
            pageTitle = "";
        }
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        TextView layout_title_function4_text = findViewById(R.id.layout_title_function4_text);
        layout_title_function4_text.setText("确认");
        initData();
        initView();
        // rvSetAdapter runs last because it needs dataList from initData and rv from initView.
        rvSetAdapter();
    }

    private void initData() {
        Intent intent = getIntent();
        // Holds the positions already chosen, used only to pre-check matching entries.
        dataList = (List<YuanGongPositionChoiceListBean>) intent.getSerializableExtra("itemList");
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        // Both pull directions are disabled and loading is marked complete, so the refresh view
        // only hosts the list.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
            }
        });
    }

    private void rvSetAdapter() {
        // The five entries are built fresh each time, all starting unchecked (0).
        List<YuanGongPositionChoiceListBean> list = new ArrayList<>();
        YuanGongPositionChoiceListBean item = new YuanGongPositionChoiceListBean();
        item.setCheck_status(0);
        item.setPositonId("01");
        item.setPositonName("服务顾问");
        item.setPositionDetail("具有权限：工单开单、查看维修记录、进行VIN查询、套餐开卡、查看客户套餐卡使用情况、查看客户信息、更改登录密码、更改登录手机号、查看消息提醒内容。");
        list.add(item);

        YuanGongPositionChoiceListBean item1 = new YuanGongPositionChoiceListBean();
        item1.setCheck_status(0);
        item1.setPositonId("02");
        item1.setPositonName("财务");
        item1.setPositionDetail("具有权限：工单结算、查看营业情况、套餐开卡、查看客户套餐卡使用情况、查看客户信息、查看采购计划、查看出库、入库信息、更改登录密码、更改登录手机号、查看消息提醒内容。");
        list.add(item1);

        YuanGongPositionChoiceListBean item2 = new YuanGongPositionChoiceListBean();
        item2.setCheck_status(0);
        item2.setPositonId("03");
        item2.setPositonName("施工人员");
        item2.setPositionDetail("具有权限：查看维修记录、进行VIN查询、操作工单、工单领用配件、更改登录密码、更改登录手机号、查看消息提醒内容。");
        list.add(item2);

        YuanGongPositionChoiceListBean item3 = new YuanGongPositionChoiceListBean();
        item3.setCheck_status(0);
        item3.setPositonId("04");
        item3.setPositonName("配件管理员");
        item3.setPositionDetail("具有权限：配件管理、配件库存调整、采购计划、配件的退货、调货、更改登录密码、更改登录手机号、查看消息提醒内容。");
        list.add(item3);

        YuanGongPositionChoiceListBean item4 = new YuanGongPositionChoiceListBean();
        item4.setCheck_status(0);
        item4.setPositonId("05");
        item4.setPositonName("推广人员");
        item4.setPositionDetail("具有权限：项目管理、套餐卡管理、推广信息的修改、项目推广、套餐卡推广。");
        list.add(item4);

        // Each incoming position checks every entry with the same id; for example, incoming ids
        // "02" and "04" check 财务 and 配件管理员, and repeated ids only set 1 again.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (dataList.get(i).getPositonId().equals(list.get(j).getPositonId())) {
                    list.get(j).setCheck_status(1);
                }
            }
        }

        // Item clicks do nothing here.
        adapter = new YuanGongPositionChoiceRvAdapter(context, list);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new YuanGongPositionChoiceRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resets Page; the list is not rebuilt on resume.
        if (isXrvOnResumeRefresh) {
            Page = 1;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                save();
                break;

        }
    }

    private void save() {
        // Works on a new list so removing unchecked entries leaves the adapter's own list
        // unchanged.
        List<YuanGongPositionChoiceListBean> list = new ArrayList<>();
        list.addAll(adapter.getDataList());
        for (int i = 0; i < list.size(); i++) {//0未选中 1选中
            if (list.get(i).getCheck_status() == 0) {
                LogUtils.print_e("项目选择", "保存,选中项的下标=" + i);
                // Removing shifts the next entry into index i, so i is stepped back to examine it;
                // for check states [0, 1, 0] the result is the single checked entry.
                list.remove(i);
                i--;
            }
        }
        // With nothing checked, the screen stays open and no result is set.
        if (list.isEmpty()) {
            ToastUtil.showShort(this, "请选择功能权限");
            return;
        }

        Intent intent = new Intent();
        // The filtered ArrayList is passed as Serializable under "selectItemList".
        intent.putExtra("selectItemList", (Serializable) list);
        // The caller reads the chosen positions with result code 1314 before this screen closes.
        setResult(1314, intent);
        finish();
    }
}
