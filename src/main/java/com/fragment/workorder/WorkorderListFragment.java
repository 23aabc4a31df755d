/*
 * Shows one tab's work orders, ten at a time, through pull-to-refresh and load-more. The tab state
 * from the fragment arguments picks which of three list requests runs. Each reply either replaces
 * the rows (page 1) or appends to them, and the adapter is rebuilt every time. Page is shared by
 * refresh, load-more, resume and the reload callback, and it is rolled back when a later page
 * fails or comes back empty. Row buttons hand the order to WorkOrderActions with reload, so a
 * finished action refetches page 1.
 */
package com.fragment.workorder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.workorder.WorkOrderActions;
import com.adapter.other.WorkorderListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.home.WeiXiuListBean;
import com.bean.other.tablayout_bean;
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
 * 工单 tab 的列表: state "0" 待处理 (orderType 0, 2, 4), "1" 已完成 (5 to 8), "2" 全部, 10 a page; a row opens
 * the detail, 领料 or the 结算单; its buttons accept, refuse, check in or finish the order (WorkOrderActions),
 * then the list reloads.
 */
public class WorkorderListFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private tablayout_bean tablayout_bean;

    /**
     * This is the page number of the latest request, starting at 1. Every request reads it, and
     * failures step it back so that load-more retries the same page.
     */
    private int Page = 1;
    /**
     * Nothing here sets this to false, so every onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    private List<WeiXiuListBean.WeiXiuItemBean> dataList = new ArrayList<>();

    //操作成功后重新加载
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            // Going back to page 1 makes the refetch replace the rows rather than append to them.
            Page = 1;
            getDataList();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_workorder_list, null);
        context = getActivity();
        initView();
        return mmView;
    }

    private void initView() {
        //获取fragment传入的参数
        tablayout_bean = (tablayout_bean) getArguments().getSerializable("data_bean");

        createXrv();
    }

    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        // The list sits directly in the XRefreshView here, so it keeps its own scrolling.
        rv.setLayoutManager(new NoScrollLinearLayoutManager(context));
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page advances before the request. If that page comes back empty or fails, the
                // reply handlers step Page back so the next pull asks for it again.
                Page += 1;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // This captures the page the request is for. A reply whose page no longer matches Page is
        // dropped; for example, a page-2 reply that arrives after a refresh has set Page back to
        // 1.
        final int requestPage = Page;
        // The map starts with what Method fills in (business id and token), and paging is added
        // after it.
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (requestPage != Page) return;
                LogUtils.print_e("工单列表" + tablayout_bean.getState(), result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                WeiXiuListBean bean = new Gson().fromJson(result, WeiXiuListBean.class);
                String respCode = bean.getRespCode();
                // An empty or missing code counts as success. Only a non-empty code other than "0"
                // is an error, and in that case a load-more page is given back.
                if (!TextUtils.isEmpty(respCode) && !respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    if (Page > 1) Page -= 1;
                    return;
                }
                List<WeiXiuListBean.WeiXiuItemBean> workOrderList = bean.getWorkOrderList();
                // A missing list is treated as empty, so page 1 still clears the rows and shows
                // the no-data view.
                if (workOrderList == null) workOrderList = new ArrayList<>();
                if (Page == 1) {
                    dataList.clear();
                }
                // On page 1 an empty reply just leaves the rows empty. On a later page, say Page 3
                // returns nothing, the toast shows and Page drops to 2, so the next pull asks for
                // page 3 again.
                if (workOrderList.size() == 0) {
                    if (Page > 1) {
                        ToastUtil.showShort(context, "暂无更多");
                        Page -= 1;
                    }
                } else {
                    dataList.addAll(workOrderList);
                }
                // The no-data view is shown only when no rows remain after this reply, for example
                // a page-1 refresh that returned nothing.
                mmView.findViewById(R.id.no_data).setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("工单列表err", errorMsg);
                if (Page > 1) Page -= 1;
                ToastUtil.showShort(context, errorMsg);
            }
        });
        //0 待处理 1 已完成 2 全部
        if ("0".equals(tablayout_bean.getState())) {
            NetApi.qtyc_QryWaitDisposeWorkOrderListBs(map, sub);
        } else if ("1".equals(tablayout_bean.getState())) {
            NetApi.qtyc_QryCompletedWorkOrderListBs(map, sub);
        } else {
            // Any state other than "0" or "1", including null, falls through to the all-orders
            // request.
            NetApi.qtyc_QryAllWorkOrderListBs(map, sub);
        }
    }

    private void rvSetAdapter() {
        // The adapter gets dataList itself, so the listeners below index the same rows it shows.
        WorkorderListRvAdapter adapter = new WorkorderListRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new WorkorderListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                WorkOrderActions.detail(context, dataList.get(position).getOrderType(), dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemLingLiaoClickListener(new WorkorderListRvAdapter.OnItemLingLiaoClickListener() {
            @Override
            public void onItemLingLiaoClick(int position) {
                WorkOrderActions.pickParts(context, dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setOnItemSettlementOrderClickListener(new WorkorderListRvAdapter.OnItemSettlementOrderClickListener() {
            @Override
            public void onItemSettlementOrderClick(int position) {
                WorkOrderActions.settle(context, dataList.get(position).getWorkOrderId());
            }
        });

        adapter.setItemDoneClickListener(new WorkorderListRvAdapter.OnItemDoneClickListener() {
            @Override
            public void onItemDoneClick(int position) {
                // This moves the order to type 5, the first of the completed types 5 to 8, and
                // reload then refetches page 1.
                WorkOrderActions.updateOrderType(context, dataList.get(position).getWorkOrderId(), 5, reload);
            }
        });

        adapter.setItemJuDanClickListener(new WorkorderListRvAdapter.OnItemJuDanClickListener() {
            @Override
            public void onItemJuDanClick(int position) {
                // The refuse button passes false and the accept button below passes true; both
                // hand reload to WorkOrderActions.
                WorkOrderActions.acceptOrRefuse(context, dataList.get(position).getWorkOrderId(), false, reload);
            }
        });

        adapter.setItemJieDanClickListener(new WorkorderListRvAdapter.OnItemJieDanClickListener() {
            @Override
            public void onItemJieDanClick(int position) {
                WorkOrderActions.acceptOrRefuse(context, dataList.get(position).getWorkOrderId(), true, reload);
            }
        });

        adapter.setItemCarInClickListener(new WorkorderListRvAdapter.OnItemCarInClickListener() {
            @Override
            public void onItemCarInClick(int position) {
                // This moves the order to type 4. The pending tab lists type 4 along with 0 and 2,
                // so the row stays in that tab after reload.
                WorkOrderActions.updateOrderType(context, dataList.get(position).getWorkOrderId(), 4, reload);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //领料、结算、详情返回后刷新
        if (isXrvOnResumeRefresh) {
            // This also runs when the fragment is first shown, so the first load comes from here
            // rather than from initView.
            Page = 1;
            getDataList();
        }
    }
}
