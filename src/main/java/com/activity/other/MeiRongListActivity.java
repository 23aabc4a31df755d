/*
 * Shows the items returned for the moldId passed by the caller and lets the user act on each one.
 * onResume and pull-down refresh reset Page and call getDataList. Its response clears or extends
 * dataList, and rvSetAdapter then rebuilds the adapter. The adapter callbacks do four things: open
 * ServiceAddActivity under one of three titles, open ProjectRelationPartsListActivity for an
 * item's parts, or call downLine, which sends the item id to the server and reloads the list on
 * success. Page and dataList are shared by the refresh listener, the response handler and
 * downLine.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.entershop_recordsheet.ProjectRelationPartsListActivity;
import com.adapter.other.MeiRongListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ProjectManageDetailsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PositionTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeiRongListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Reset to 1 before each reload. It is not sent with the request; it only decides between
     * clearing and appending and picks the empty-list toast. An empty response lowers it by one.
     */
    private int Page = 1;
    /**
     * Never reassigned in this class, so every onResume reloads from page 1.
     */
    private boolean isXrvOnResumeRefresh = true;

    /**
     * Rows given to the adapter; click callbacks read the tapped row from here by position.
     */
    private List<ProjectManageDetailsListBean.ItemListBean> dataList = new ArrayList<>();
    private Context context;
    private int moldId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meirong_list);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();

        initView();
    }

    private void initData() {
        // -1 when the caller passes no moldId, and that value is still sent with each request.
        moldId = getIntent().getIntExtra("moldId", -1);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);

        xRefreshView = findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the layout manager, and of the two pull gestures only
        // pull-down refresh is enabled.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Pull-down always reloads from page 1.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request, and a response with no rows lowers it back.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        Map<String, Object> mMap = new HashMap<>();
        mMap = Method.mapAddBusinessidAndToken(mMap, context);
        mMap.put("moldId", moldId);
        NetApi.qtyc_projectManageDetailsListGet(mMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目管理详情列表获取", result);
                // Both indicators stop before the code check, so they also end on error responses.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                ProjectManageDetailsListBean bean = new Gson().fromJson(result, ProjectManageDetailsListBean.class);

                String respCode = bean.getRespCode();
                // A missing code becomes an empty string, because a switch on a null String
                // throws. Any code but 0 is shown through NetTipUtil, and the list is left as it
                // was.
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                //0为成功
                switch (respCode) {
                    case "0":
                        List<ProjectManageDetailsListBean.ItemListBean> list = bean.getItemList();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        findViewById(R.id.no_data).setVisibility(View.GONE);

                        // Example: onResume sets Page to 1, so dataList is cleared. Three returned
                        // rows show three rows, while none gives the 暂无数据 toast and leaves Page at
                        // 0.
                        if (Page == 1) {
                            dataList.clear();
                        }
                        String noData = Page == 1 ? "暂无数据" : "暂无更多";
                        if (list.size() == 0) {
                            ToastUtil.showShort(context, noData);
                            Page--;
                        } else {
                            dataList.addAll(list);
                        }
                        // The adapter and all its listeners are rebuilt on every successful load.
                        rvSetAdapter();
                        break;
                    default:
                        NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        break;
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("项目管理详情列表获取err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        MeiRongListRvAdapter adapter = new MeiRongListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new MeiRongListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Editing goes ahead only when PositionTipUtil.havaPositon returns true for 05;
                // otherwise the tap does nothing.
                if (!PositionTipUtil.havaPositon(context, "05")) {
                    return;
                }
                // The edit, re-online and resubmit actions all open ServiceAddActivity with the
                // same databean extra. Only the title string passed to the inherited startActivity
                // overload differs.
                intent = new Intent(context, ServiceAddActivity.class);
                intent.putExtra("databean", (Serializable) dataList.get(position));
                startActivity("编辑项目");
            }
        });
        adapter.setItemRelationPartsClickListener(new MeiRongListRvAdapter.OnItemRelationPartsClickListener() {
            @Override
            public void onItemRelationPartsClick(int position) {
                intent = new Intent(context, ProjectRelationPartsListActivity.class);
                // The related-parts screen receives only the item id, under projectId.
                intent.putExtra("projectId", dataList.get(position).getItemId());
                startActivity("关联配件");
            }
        });
        adapter.setItemRefreshUpLineClickListener(new MeiRongListRvAdapter.OnItemRefreshUpLineClickListener() {
            @Override
            public void onItemRefreshUpLineClick(int position) {
                intent = new Intent(context, ServiceAddActivity.class);
                intent.putExtra("databean", (Serializable) dataList.get(position));
                startActivity("重新上线项目");
            }
        });
        adapter.setOnItemRefreshSubmissionClickListener(new MeiRongListRvAdapter.OnItemRefreshSubmissionClickListener() {
            @Override
            public void onItemRefreshSubmissionClick(int position) {
                intent = new Intent(context, ServiceAddActivity.class);
                intent.putExtra("databean", (Serializable) dataList.get(position));
                startActivity("重新提交项目");
            }
        });
        adapter.setOnItemDownLineClickListener(new MeiRongListRvAdapter.OnItemDownLineClickListener() {
            @Override
            public void onItemDownLineClick(int position) {
                // downLine runs only when Method.isFastClick returns true.
                if (Method.isFastClick()) {
                    downLine(position);
                }
            }
        });
    }

    /*  ------页面重写------   */
    @Override
    protected void onResume() {
        super.onResume();

        // Because the flag is always true here, returning from the edit or parts screens reloads
        // page 1.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            /* 返回键 */
            case R.id.layout_title_return:
                finish();
                break;

        }
    }

    private void downLine(int position) {
        LogUtils.print_e("项目管理详情", "下线");
        Map<String, Object> mMap = new HashMap<>();
        mMap = Method.mapAddBusinessidAndToken(mMap, context);
        // The id is read from dataList at call time, so position must still index the list the
        // adapter was built from.
        mMap.put("itemId", dataList.get(position).getItemId());
        LogUtils.print_e("项目管理详情下线入参", new Gson().toJson(mMap));
        NetApi.qtyc_projectXiajia(mMap, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目管理详情下线success", result);

                NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                //0为成功
                switch (respCode) {
                    case "0":
                        String respMsg = bean.getRespMsg();
                        // An empty success message falls back to 成功 (success).
                        if (TextUtils.isEmpty(respMsg)) {
                            respMsg = "成功";
                        }
                        ToastUtil.showShort(context, respMsg);
                        // After success, Page is reset and the list is fetched again, so the
                        // changed item's new state is shown.
                        Page = 1;
                        getDataList();
                        break;
                    default:
                        NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                        break;
                }
            }

            @Override
            public void onFault(String errMsg) {
                // Failures only show a toast. The refresh view is not touched here because
                // downLine never starts it.
                LogUtils.print_e("项目管理详情下线err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }
}
