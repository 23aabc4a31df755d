/*
 * Lists the parts linked to a single project whose id arrives as projectId, fetching the whole
 * list in one request keyed by itemId. onCreate checks the id and either closes the screen or sets
 * up the list view. onResume then calls getDataList, whose reply replaces dataList and rebuilds
 * the adapter. The row click listener does nothing, and the back button is the only control
 * handled here.
 */
package com.activity.home.entershop_recordsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.home.entershop_recordsheet.ProjectRelationPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ProjectRelationPartsListBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目关联配件列表
 */
public class ProjectRelationPartsListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private int Page = 1;
    /**
     * -1 means the caller gave no id; initView closes the screen in that case.
     */
    private int projectId;//项目id
    /**
     * Never cleared, so page 1 is fetched again on every onResume.
     */
    private boolean isXrvOnResumeRefresh = true;//是否xrv的onresum刷新
    /**
     * Replaced on each page-1 reply; rvSetAdapter wraps it in a new adapter.
     */
    private List<ProjectRelationPartsListBean.ItemPartsListBean> dataList = new ArrayList<>();//数据列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_relationparts_list);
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
        initData();
        initView();
    }

    //初始化数据
    private void initData() {
        projectId = getIntent().getIntExtra("projectId", -1);
    }

    //初始化view
    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // Finishing from onCreate makes Android skip onResume, so getDataList never runs with the
        // views left unset.
        if (projectId == -1) {
            ToastUtil.showShort(context, "获取项目id失败,请检查调用者入参");
            finish();
        } else {
            createXrv();
        }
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
        xRefreshView.setPullLoadEnable(false);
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
                Page += 1;
                getDataList();
            }
        });
    }

    //获取数据集
    private void getDataList() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<String, Object>(), context);
        // Only the project id is sent, with no page fields, so one reply carries the full list.
        map.put("itemId", projectId);
        // Logs the full request map as JSON before sending.
        LogUtils.print_e("项目关联配件列表入参", new Gson().toJson(map));
        NetApi.qtyc_projectRelationPartsListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目关联配件列表获取", result);
                // Both states are stopped before parsing so the view leaves its loading state on
                // every successful reply.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                ProjectRelationPartsListBean bean = new Gson().fromJson(result, ProjectRelationPartsListBean.class);
                String respCode = bean.getRespCode();
                // A missing code is turned into "" so it falls to the error branch instead of
                // throwing.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    //数据
                    List<ProjectRelationPartsListBean.ItemPartsListBean> itemLS = bean.getItemPartsList();
                    if (itemLS == null) {
                        itemLS = new ArrayList<ProjectRelationPartsListBean.ItemPartsListBean>();
                    }
                    //提示文字
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    //每次刷新清除数据
                    if (Page == 1) {
                        // Because onResume resets Page to 1, every reload replaces the list rather
                        // than adding to it.
                        dataList.clear();
                    }
                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    if (itemLS.size() == 0) {
                        ToastUtil.showShort(context, tip);
                        // An empty reply lowers Page to 0; the next onResume sets it back to 1
                        // before asking again.
                        Page = Page - 1;
                    } else {
                        dataList.addAll(itemLS);
                    }
                    // A new adapter is built after every successful reply, even an empty one, so
                    // the screen always shows the current dataList.
                    rvSetAdapter();
                } else {
                    // Error codes are shown to the user and dataList is left as it was.
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("项目关联配件列表获取err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }

    //设置适配器
    private void rvSetAdapter() {
        ProjectRelationPartsRvAdapter adapter = new ProjectRelationPartsRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        //绑定点击事件
        adapter.setItemClickListener(new ProjectRelationPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched afresh each time the screen comes back into view.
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
        }
    }
}
