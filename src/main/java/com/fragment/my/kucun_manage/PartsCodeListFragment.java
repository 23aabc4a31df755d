/*
 * Loads and shows the parts list for the mold id held by the tablayout_bean argument, and opens a
 * part's code detail screen when an item is tapped. onCreateView runs initView, which reads the
 * argument and calls createXrv to set up the RecyclerView and the pull-down listener. onResume,
 * pull-down and getDataList_public reset Page to 1 and call getDataList, whose success callback
 * fills dataList and rebuilds the adapter in rvSetAdapter. It uses the same request and paging
 * rules as MyManagementListFragment, with a single click action.
 */
package com.fragment.my.kucun_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.kucun_manage.PartsCodeManageDetailActivity;
import com.adapter.my.kucun_manage.PartsCodeManageRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.my.PartsManagePartsListBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartsCodeListFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private tablayout_bean tablayout_bean;
    private XRefreshView xRefreshView;//刷新

    /**
     * Page is not sent in the request. It only chooses between replacing dataList (1) and
     * appending, and picks the empty-result message.
     */
    private int Page = 1;
    /**
     * Starts true, so each onResume, the first one included, reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;

    /**
     * Shared by the network callback, the adapter and the click handler, which indexes it by
     * adapter position.
     */
    private List<PartsManagePartsListBean.PartsListBean> dataList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_partscode_list, null);
        context = getActivity();
        initView();
        return mmView;
    }


    private void initView() {

        //统一设置状态栏高度
        try {
            // A failure in status-bar setup is ignored so the list setup still runs.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        } catch (Exception e) {
        }

        // The fragment needs arguments with a tablayout_bean under "data_bean"; getDataList reads
        // its id for moldId.
        tablayout_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        createXrv();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is on; pull-up and automatic load-more are disabled.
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
                // Refresh starts over at page 1 with no key, dropping any search filter.
                Page = 1;
                getDataList("");
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // Raised first so the result is appended; an empty result steps it back.
                Page++;
                getDataList("");
            }
        });

    }

    /**
     * A search from the host screen: its result replaces the list (Page 1).
     */
    public void getDataList_public(String key) {
        Page = 1;
        getDataList(key);
    }


    private void getDataList(String key) {
        Map<String, String> map = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), context);
        map.put("moldId", "" + tablayout_bean.getId());//模具id
        // The entity filter is added only for a non-empty key.
        if (!TextUtils.isEmpty(key)) {
            map.put("entity", key);
        }

        NetApi.qtyc_partsListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取配件列表", result);

                // This callback serves both refresh and load-more, so both spinners are stopped.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                PartsManagePartsListBean bean = new Gson().fromJson(result, PartsManagePartsListBean.class);
                String respCode = bean.getRespCode();
                // A null respCode becomes "" to keep equals safe from null. Only "0" is success;
                // other codes show the server message.
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {

                    List<PartsManagePartsListBean.PartsListBean> partsList = bean.getPartsList();
                    partsList = partsList == null ? new ArrayList<PartsManagePartsListBean.PartsListBean>() : partsList;

                    //隐藏无数据提示
                    mmView.findViewById(R.id.no_data).setVisibility(View.GONE);

                    // Page 1 clears the old rows before the new ones arrive.
                    if (Page == 1) {
                        dataList.clear();
                    }

                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    // An empty page 1 shows no_data, and a later empty page shows a toast. Either
                    // way Page drops by one, e.g. 2 back to 1.
                    if (partsList.size() == 0) {
                        if (Page > 1) {
                            ToastUtil.showShort(context, tip);
                        } else {
                            mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        }
                        Page--;
                    } else {
                        dataList.addAll(partsList);
                    }
                    // Rebuilt after each successful load so the click handler sees the current
                    // dataList.
                    rvSetAdapter();

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                // On failure only the spinners stop and the error is shown; dataList and Page are
                // kept.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取配件列表err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }


    private void rvSetAdapter() {
        PartsCodeManageRvAdapter adapter = new PartsCodeManageRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        //添加item单击的监听
        adapter.setItemClickListener(new PartsCodeManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the tapped item as a Serializable extra under "databean"; intent and
                // startActivity(String) come from BaseFragment.
                intent = new Intent(context, PartsCodeManageDetailActivity.class);
                intent.putExtra("databean", (Serializable) dataList.get(position));
                startActivity("配件代码详情");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 without a key, replacing any search result.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList("");
        }
    }
}
