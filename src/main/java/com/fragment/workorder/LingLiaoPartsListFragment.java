/*
 * Shows a paged list of template entries from the server in a pull-to-refresh list whose row
 * clicks do nothing. Resume and pull-to-refresh set Page to 1, and load-more raises it before
 * getDataList sends it. The success callback clears dataList on page 1, appends later pages, steps
 * Page back on an empty page and rebuilds the adapter over dataList.
 */
package com.fragment.workorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.workorder.LingliaoPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.TemplateListBean;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.utils.LogUtils;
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
 * 领料配件列表
 */
public class LingLiaoPartsListFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private tablayout_bean tablayout_bean;

    /**
     * 1-based page counter shared by the refresh listener, onResume and the success callback.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows accumulated across pages; cleared when page 1 arrives.
     */
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_lingliao_parts_list, null);
        context = getActivity();
        initView();
        return mmView;
    }

    private void initView() {
        try {
            View layout_title_custom_statusbar = mmView.findViewById(R.id.layout_title_custom_statusbar);
            setCustomStatusBarHeight(layout_title_custom_statusbar, context);
        } catch (Exception e) {
        }

        createXrv();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Wires the list and refresh container: pull-down reloads from page 1, pull-up asks for the
     * next page.
     */
    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layout = new NoScrollLinearLayoutManager(context);
        layout.setScrollEnabled(false);
        rv.setLayoutManager(layout);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before sending; the success callback steps it back if that page is empty.
                Page += 1;
                getDataList();
            }
        });
    }

    /**
     * 获取模板列表数据
     */
    private void getDataList() {
        // The request carries only the paging keys, with the page size sent as the string "10".
        Map<String, Object> map = new HashMap();
        map.put("page", Page);
        map.put("pagesize", "10");
        NetApi.templateListDataGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("模板列表获取", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                // The body is parsed without checking a response code, and a null data list is
                // treated as an empty page.
                TemplateListBean bean = gson.fromJson(result, TemplateListBean.class);
                List<TemplateListBean.DataBean> listBeanList = bean.getData();

                if (listBeanList == null) {
                    listBeanList = new ArrayList<>();
                }
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                //刷新和加载的逻辑
                if (Page == 1) {
                    dataList.clear();
                }

                String tip = "暂无更多";
                if (Page == 1) {
                    tip = "暂无数据";
                }
                // An empty page beyond the first shows a toast, while an empty first page shows
                // the no_data view; either way Page steps back, e.g. load-more to 4 with no rows
                // leaves Page at 3.
                if (listBeanList.size() == 0) {
                    if (Page > 1) {
                        ToastUtil.showShort(context, tip);
                    } else {
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    Page -= 1;
                } else {
                    dataList.addAll(listBeanList);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                // Stops both indicators, since the same request serves refresh and load-more, and
                // shows the error text.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("模板列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    /**
     * Builds a new adapter over the shared dataList after each successful load.
     */
    private void rvSetAdapter() {
        LingliaoPartsRvAdapter rvAdapter = new LingliaoPartsRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new LingliaoPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is never changed here, so each resume reloads from page 1.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }


}
