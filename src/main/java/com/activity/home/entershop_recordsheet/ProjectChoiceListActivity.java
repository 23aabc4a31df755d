/*
 * Shows, one page at a time, the projects available for the project kind passed in as moldId, lets
 * the user tick them, and hands the list back to the caller. getDataList fetches a page into the
 * shared dataList, resets counts, re-marks the ids from checkedList, and rebuilds the adapter
 * through rvSetAdapter; load-more raises Page before fetching. The title-bar button's label acts
 * as the mode: after an empty reply it reads "增加项目" and opens ServiceAddActivity, otherwise it
 * reads "保存" and save returns the adapter's list with result code 1314. isXrvOnResumeRefresh
 * decides whether onResume reloads page 1.
 */
package com.activity.home.entershop_recordsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.ServiceAddActivity;
import com.adapter.home.entershop_recordsheet.ProjectChoiceRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.ProjectChoiceListBean;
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

/**
 * 项目选择列表
 */
public class ProjectChoiceListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private ProjectChoiceRvAdapter adapter;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Page last requested; it is lowered again when a reply is an error or empty, so the next
     * load-more asks for the same page again.
     */
    private int Page = 1;
    private int moldId;//前页传来的项目种类id
    /**
     * Ids handed in by the caller; this is null when the extra is absent, and the reply handler
     * allows for that.
     */
    private List<Integer> checkedList;//已选中的项id集合
    /**
     * Cleared after the first successful reply and set again in onClick before ServiceAddActivity
     * is opened.
     */
    private boolean isXrvOnResumeRefresh = true;//是否xrv的onresum刷新
    /**
     * Holds every page loaded since the last page-1 reply; each new adapter is built over this
     * same list.
     */
    private List<ProjectChoiceListBean.DataBean> dataList = new ArrayList<>();//数据列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_choice_list);
        context = this;
        fullScreen((Activity) context);
        //接收上一页面的数据
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView layout_title_title = (TextView) findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("保存");
        initData();
        initView();
    }

    //初始化数据
    private void initData() {
        // -1 when the caller gives no moldId; it is sent to the server unchanged.
        moldId = getIntent().getIntExtra("moldId", -1);
        checkedList = (List<Integer>) getIntent().getSerializableExtra("checkedList");
    }

    //初始化view
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    /**
     * 定义xrv默认的刷新样式
     */
    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        //刷新
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        //解决横竖向滑动冲突
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        //设置关闭底部
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // Page is raised before the request; the reply handler lowers it again if that
                // page comes back empty or with an error code.
                Page += 1;
                getDataList();
            }
        });
    }

    //获取数据集
    private void getDataList() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), this);
        map.put("moldId", moldId);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_QryUsableMoldItemBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看商家单个类型所有生效的项目", result);
                // Both loading states are stopped first so the footer also stops on error replies.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ProjectChoiceListBean bean = new Gson().fromJson(result, ProjectChoiceListBean.class);
                String respCode = bean.getRespCode();
                // A missing code becomes "", so the equals check below cannot throw and counts as
                // a failure.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    // Undoes the increment from onLoadMore so a retry requests the same page; page
                    // 1 is left as is.
                    if (Page > 1) Page = Page - 1;
                    return;
                }
                //数据
                List<ProjectChoiceListBean.DataBean> itemLS = bean.getItemList();
                if (itemLS == null) {
                    itemLS = new ArrayList<>();
                }
                //提示文字
                findViewById(R.id.no_data).setVisibility(View.GONE);
                //每次刷新清除数据
                if (Page == 1) {
                    // A page-1 reply replaces the list; later pages append to it.
                    dataList.clear();
                }
                String tip = Page == 1 ? "暂无数据" : "暂无更多";
                // An empty reply on any page switches the button to adding a project, even when
                // earlier pages are already in dataList.
                if (itemLS.size() == 0) {
                    ToastUtil.showShort(context, tip);
                    // An empty page 1 leaves Page at 0, so the next load-more asks for page 1
                    // again, and that reply clears the list.
                    Page = Page - 1;
                    ((TextView) findViewById(R.id.layout_title_function4_text)).setText("增加项目");
                } else {
                    dataList.addAll(itemLS);
                    ((TextView) findViewById(R.id.layout_title_function4_text)).setText("保存");
                }
                //初始化数据
                for (int i = 0; i < dataList.size(); i++) {
                    // Every loaded item's count is set to 1 on each reply, including items from
                    // earlier pages.
                    dataList.get(i).setCount(1);
                }
                //选中的数据
                if (checkedList != null && !checkedList.isEmpty()) {
                    // Ticks each item whose id is in checkedList, stopping at the first match;
                    // statuses are only ever set to 1 here, so items not in checkedList keep
                    // whatever status they already had.
                    for (int i = 0; i < dataList.size(); i++) {
                        for (int j = 0; j < checkedList.size(); j++) {
                            if (dataList.get(i).getItemId() == checkedList.get(j).intValue()) {
                                dataList.get(i).setCheck_status(1);
                                break;
                            }
                        }
                    }
                }

                // A new adapter is built over dataList after every successful reply, and save
                // reads from it.
                rvSetAdapter();
                // Only a successful reply clears the flag; onFault leaves it set, so the next
                // onResume tries page 1 again.
                isXrvOnResumeRefresh = false;
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("查看商家单个类型所有生效的项目err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }

    //设置适配器
    private void rvSetAdapter() {
        adapter = new ProjectChoiceRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        //绑定点击事件
        adapter.setItemClickListener(new ProjectChoiceRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        adapter.setOnItemRelationPartsClickListener(new ProjectChoiceRvAdapter.OnItemRelationPartsClickListener() {
            @Override
            public void onItemRelationPartsClick(int position) {
                //传递数据
                intent = new Intent(context, ProjectRelationPartsListActivity.class);
                // The item id goes out under the key "projectId", which
                // ProjectRelationPartsListActivity reads as the project whose parts it lists.
                intent.putExtra("projectId", dataList.get(position).getItemId());
                startActivity("关联配件");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 1 is reloaded until a first reply arrives, or after returning from adding a
        // project, so checks made on screen are kept on other returns.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    //页面跳转的点击事件或按键触发事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;
            case R.id.layout_title_function4://增加项目或保存
                String text = ((TextView) findViewById(R.id.layout_title_function4_text)).getText().toString();
                if (text.equals("增加项目")) {
                    // Set so that on coming back from ServiceAddActivity, onResume reloads page 1
                    // and picks up the new project.
                    isXrvOnResumeRefresh = true;
                    intent = new Intent(context, ServiceAddActivity.class);
                    startActivity("增加项目");
                } else {
                    save();
                }
                break;
        }
    }

    //保存
    private void save() {
        // No adapter means no successful reply yet, so nothing is returned and the screen stays
        // open.
        if (adapter == null) {
            return;
        }
        // This local list shadows the field; it is the list the adapter reports, holding every
        // loaded item whatever its check status.
        List<ProjectChoiceListBean.DataBean> dataList = adapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getCheck_status() == 1) {
                // Only logs the ticked positions; it does not filter what is returned.
                LogUtils.print_e("项目选择", "保存,选中项的下标=" + i);
            }
        }
        Intent intent = new Intent();
        // The whole list goes back, ticked and unticked items alike, so the caller must read
        // check_status to find the selection.
        intent.putExtra("selectItemList", (Serializable) dataList);
        // The reply is marked with result code 1314, not RESULT_OK.
        setResult(1314, intent);
        finish();
    }
}
