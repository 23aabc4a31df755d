/*
 * Shows a paged list of package cards fetched from the server and lets the user switch a card
 * online or offline from its row. Resume, pull-to-refresh and any EventBus MsgEvent set Page to 1
 * before loading, while load-more raises Page first. getDataList reads that shared counter to
 * build the request and to decide whether to clear or append to dataList. Each successful load
 * rebuilds the adapter over dataList, whose up/down callbacks pass the row index to downLine; a
 * successful status change resets Page to 1 and reloads. The fragment registers on EventBus when
 * its view is created and unregisters in onDestroy.
 */
package com.fragment.tuiguang;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.tuiguang.TaoCanTuiGuangListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.my.TaoCanCardManageListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.other.tablayout_bean;
import com.bean.tuiguang.TaoCanTuiGuangListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.MsgEvent;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 套餐列表
 */
public class TaoCanTuiGuangListFragment extends BaseFragment {

    /**
     * Root view; later findViewById calls, including the no_data view in the load callbacks, go
     * through it.
     */
    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private tablayout_bean tablayout_bean;

    /**
     * 1-based page number shared by the refresh listener, lifecycle and network callbacks; it is
     * raised before a load-more request and stepped back when that page fails or comes back empty.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows accumulated across pages; adapter positions index into this list, and downLine reads
     * the card id by that index.
     */
    private List<TaoCanTuiGuangListBean.CardListBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_workorder_list, null);
        context = getActivity();
        initView();
        // Registered only after the view is set up, so Event can safely reload the list; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        return mmView;
    }

    private void initView() {
        // Status bar sizing is best-effort: any exception is swallowed so the list setup below
        // still runs.
        try {
            View layout_title_custom_statusbar = mmView.findViewById(R.id.layout_title_custom_statusbar);
            setCustomStatusBarHeight(layout_title_custom_statusbar, context);
        } catch (Exception e) {
        }

        //获取fragment传入的参数
        tablayout_bean = (tablayout_bean) getArguments().getSerializable("data_bean");

        createXrv();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Wires the list and its refresh container: pull-down reloads from page 1, pull-up requests
     * the next page.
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
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Restarting at page 1 makes the success callback clear dataList instead of
                // appending.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before sending; for example Page 3 → request page 3 → empty
                // result → Page back to 2, so the next load-more asks for page 3 again.
                Page += 1;
                getDataList();
            }
        });
    }

    /**
     * Requests one page of ten cards with the business id and token added by
     * Method.mapAddBusinessidAndToken, then merges the result into dataList and redraws.
     */
    private void getDataList() {
        // Remembers which page this request was for, so the reply can be matched against the
        // current Page.
        final int requestPage = Page;
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        map.put("currentPage", Page);
        map.put("pageSize", 10);
        NetApi.qtyc_QryBusinessCardListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Drops replies for a page that is no longer current, e.g. a page-3 load-more
                // answering after a refresh has reset Page to 1, so old rows are not appended to
                // the new list.
                if (requestPage != Page) return;
                LogUtils.print_e("套餐卡列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                TaoCanTuiGuangListBean bean = gson.fromJson(result, TaoCanTuiGuangListBean.class);
                String respCode = bean.getRespCode();
                // A null or empty code becomes "", so only an explicit "0" counts as success; any
                // other code shows a tip and undoes the page increment.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    if (Page > 1) Page = Page - 1;
                    return;
                }
                List<TaoCanTuiGuangListBean.CardListBean> listBeanList = bean.getCardList();

                if (listBeanList == null) {
                    listBeanList = new ArrayList<>();
                }

                // Hidden first; it is shown again only when page 1 comes back empty.
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                //刷新和加载的逻辑
                if (Page == 1) {
                    dataList.clear();
                }

                int _Page = Page;
                // An empty page steps Page back; on page 1 this leaves 0, so a following load-more
                // asks for page 1 again.
                if (listBeanList.size() == 0) {
                    if (Page == 1) mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    Page -= 1;
                } else {
                    dataList.addAll(listBeanList);
                }
                // Redrawn even when nothing was added, so a cleared first page shows as empty.
                rvSetAdapter();

            }

            @Override
            public void onFault(String errorMsg) {
                // Both indicators are stopped because the same request serves refresh and
                // load-more; Page is only rolled back above 1.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("套餐卡列表err", errorMsg);
                if (Page > 1) {
                    Page -= 1;
                }
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    /**
     * Builds a fresh adapter over the shared dataList on every load and wires the row callbacks.
     */
    private void rvSetAdapter() {
        TaoCanTuiGuangListRvAdapter rvAdapter = new TaoCanTuiGuangListRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new TaoCanTuiGuangListRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });

        rvAdapter.setItemUpClickListener(new TaoCanTuiGuangListRvAdapter.OnItemUpClickListener() {
            @Override
            public void OnItemUpClick(int position) {
                // The status change runs only when the permission check with code "05" passes.
                if (!PositionTipUtil.havaPositon(context, "05")) {
                    return;
                }
                // Up click sends status 1 (enable).
                downLine(position, 1);
            }
        });

        rvAdapter.setItemDownClickListener(new TaoCanTuiGuangListRvAdapter.OnItemDownClickListener() {
            @Override
            public void OnItemDownClick(int position) {
                if (!PositionTipUtil.havaPositon(context, "05")) {
                    return;
                }
                // Down click sends status 2 (take offline).
                downLine(position, 2);
            }
        });

    }

    /**
     * 重新上架套餐卡
     */
    private void upload(TaoCanCardManageListBean.CardListItemBean cardListItemBean) {

        List<TaoCanCardManageListBean.ItemListBean> itemListBean = cardListItemBean.getItemList();
        //接口入参
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        List<HashMap<String, Object>> itemList = new ArrayList<>();
        for (int i = 0; i < itemListBean.size(); i++) {
            HashMap<String, Object> itemMap = new HashMap<>();
            itemMap.put("itemId", itemListBean.get(i).getItemId());
            itemMap.put("amount", itemListBean.get(i).getAmount());
            itemList.add(itemMap);
        }
        map.put("cardId", cardListItemBean.getCardId());
        map.put("price", cardListItemBean.getPrice());
        map.put("itemList", itemList);

        Gson gson = new Gson();
        LogUtils.print_e("重新上架套餐卡入参", gson.toJson(map));
        NetApi.qtyc_ModBusinessCardBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("重新上架套餐卡", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean responseResultBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseResultBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = responseResultBean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, respCode, responseResultBean.getRespMsg());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("重新上架套餐卡err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, context));
    }


    /**
     * 套餐卡上线/下线
     */
    private void downLine(int position, int status) {
        LogUtils.print_e("套餐卡管理", "下线");
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
        // position must be a valid index into the current dataList, which holds because the
        // adapter was built over this same list.
        map.put("cardId", dataList.get(position).getCardId());//套餐卡Id
        map.put("status", status);//1：启用、 2:下线

        Gson gson = new Gson();
        LogUtils.print_e("套餐卡管理下线入参", gson.toJson(map));
        NetApi.qtyc_ModBusinessCardStatusBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡管理下线success", result);
                Gson gson = new Gson();
                NetRequestCurrencyResponseBean responseResultBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = responseResultBean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    String respMsg = responseResultBean.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) {
                        respMsg = "成功";
                    }
                    ToastUtil.showShort(context, respMsg);

                    // Reloading from page 1 clears and refetches the list so the changed status
                    // shows.
                    Page = 1;
                    getDataList();

                } else {
                    NetTipUtil.showShort(context, respCode, responseResultBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("项目管理详情下线err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));


    }


    @Override
    public void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is never changed in this class, so every resume reloads from page
        // 1.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }

    /**
     * Any MsgEvent, whatever its message, reloads the list from page 1 on the main thread; the
     * message is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgEvent msgEvent) {
        Log.e("tag", "-------------" + msgEvent.getMessage());
        //接收到改变列表的通知
        Page = 1;
        getDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }


}
