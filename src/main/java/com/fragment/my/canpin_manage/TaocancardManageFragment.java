/*
 * Shows one tab's package cards as a paged list, 10 per request, and lets the user act on each
 * card. Pull-down refresh and onResume set Page to 1 and call getDataList, while pull-up load more
 * raises Page first. The response then clears or extends dataList, and rvSetAdapter puts a new
 * adapter over it. Page and dataList are shared by all of these paths, and row positions from the
 * adapter index dataList directly. The sell and edit rows start other screens with card extras,
 * while list and unlist call downLine, which changes the card status on the server and then
 * reloads from page 1.
 */
package com.fragment.my.canpin_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.chanpin_manage.TaocancardAddActivity;
import com.activity.my.chanpin_manage.TaocancardSellActivity;
import com.adapter.my.canpin_manage.TaocancardManageRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.my.TaoCanCardManageListBean;
import com.bean.my.TaoCanCardManageListBean.CardListItemBean;
import com.bean.my.TaoCanCardManageListBean.ItemListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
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

/**
 * Package card list for one audit tab, with sell, list, unlist and edit actions per card.
 */
public class TaocancardManageFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current 1-based page number. Refresh, resume and downLine set it to 1, load more raises it,
     * and the callbacks step it back after an empty or failed page.
     */
    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows shown by the adapter. Every click handler reads its card from here by position.
     */
    private List<CardListItemBean> dataList = new ArrayList<>();//rv的数据
    /**
     * Tab description read from the arguments. Its id picks the query filters in getDataList.
     */
    private tablayout_bean tablayout_bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_taocancard_manage, null);
        // context is the hosting activity, used for the requests, toasts and adapters.
        context = getActivity();
        initView();
        return mmView;
    }

    private void initView() {
        // Any exception while adjusting the status bar height is swallowed, so the arguments are
        // still read and the list is still set up.
        try {
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        } catch (Exception e) {
        }
        // Precondition: the arguments must hold a tablayout_bean under "data_bean". Its id selects
        // the query.
        tablayout_bean = (tablayout_bean) this.getArguments().getSerializable("data_bean");
        createXrv();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    //创建上拉刷新和下拉加载控件
    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);//设置为不可滚动的布局管理器
        rv.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        // Pull-up load more is enabled, so onLoadMore below asks for the next page.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh restarts at page 1, so the success handler clears dataList before adding
                // the result.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Page is advanced before the request. An empty result steps it back in onSuccess.
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Page as it was when this request was sent, kept to compare against later changes to
        // Page.
        final int requestPage = Page;
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
        // Tab id 3 asks for status "2" with cardAudit "1", both sent as strings. Every other tab
        // sends its id as cardAudit.
        if (tablayout_bean.getId() != 3) {
            map.put("cardAudit", tablayout_bean.getId());
        } else {
            map.put("status", "2");
            map.put("cardAudit", "1");
        }
        // currentPage is sent as the int Page, the same value held in requestPage.
        map.put("currentPage", Page);
        // Pages are 10 cards long. For example, currentPage 3 covers cards 21 to 30.
        map.put("pageSize", 10);
        NetApi.qtyc_QryBusinessCardListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A response for a page that is no longer current is dropped. For example, load
                // more sends page 2 and a refresh then sets Page to 1. The late page-2 reply
                // returns here and cannot append to the refreshed list.
                if (requestPage != Page) return;
                LogUtils.print_e("套餐卡列表", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                TaoCanCardManageListBean b = new Gson().fromJson(result, TaoCanCardManageListBean.class);
                String respCode = b.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                // Any code other than "0" shows the server message and leaves dataList and the
                // adapter unchanged.
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, b.getRespMsg());
                    // Only pages above 1 step back, so Page never drops below 1 on this path. For
                    // example, a failed request for page 3 leaves Page at 2, and the next load
                    // more asks for page 3 again.
                    if (Page > 1) Page = Page - 1;
                    return;
                }

                List<CardListItemBean> cardList = b.getCardList();
                if (cardList == null) cardList = new ArrayList<>();
                // The empty view is hidden first and shown again below only when page 1 comes back
                // empty.
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                if (Page == 1) {
                    dataList.clear();
                }
                String noMore = "暂无数据";
                if (Page == 1) {
                    noMore = "暂无数据";
                } else {
                    noMore = "暂无更多";
                }
                // When page 1 is empty, the decrement below leaves Page at 0. The next load more
                // then asks for page 1 again rather than page 2, and that reply clears dataList.
                if (cardList.size() == 0) {
                    if (Page > 1)
                        ToastUtil.showShort(context, noMore);
                    else
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    // This keeps Page at the last page that had data. For example, if page 3 is
                    // empty, Page returns to 2 and the next load more asks for 3 again.
                    Page--;
                } else {
                    // Rows are appended in server order after any rows kept from earlier pages.
                    dataList.addAll(cardList);
                }
                // The adapter is rebuilt even for an empty page, so an empty first page also
                // clears the old rows from the view.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A network fault steps Page back the same way as an error code, and only above
                // page 1.
                if (Page > 1) Page--;
                LogUtils.print_e("套餐卡列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on every load, over the shared dataList.
        TaocancardManageRvAdapter adapter = new TaocancardManageRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new TaocancardManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        adapter.setItemSellClickListener(new TaocancardManageRvAdapter.OnItemSellClickListener() {
            @Override
            public void onItemSellClick(int position) {
                // The intent field is filled here before the startActivity call that follows,
                // which is passed only a string.
                intent = new Intent(context, TaocancardSellActivity.class);
                // These extra keys must match what TaocancardSellActivity reads.
                intent.putExtra("cardName", dataList.get(position).getCardName());
                intent.putExtra("cardId", dataList.get(position).getCardId());
                intent.putExtra("price", dataList.get(position).getPrice());
                startActivity("套餐卡售卖");

            }
        });
        adapter.setItemUpClickListener(new TaocancardManageRvAdapter.OnItemUpClickListener() {
            @Override
            public void OnItemUpClick(int position) {
                // Up and down use the same request. Status 1 lists the card and status 2 unlists
                // it.
                downLine(position, 1);
            }
        });
        adapter.setItemDownClickListener(new TaocancardManageRvAdapter.OnItemDownClickListener() {
            @Override
            public void OnItemDownClick(int position) {
                downLine(position, 2);
            }
        });
        adapter.setItemEditClickListener(new TaocancardManageRvAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(int position) {
                intent = new Intent(context, TaocancardAddActivity.class);
                // The edit screen gets isUpload as true and the whole card object under
                // selectItem.
                intent.putExtra("isUpload", true);
                // The cast needs CardListItemBean to be Serializable. Otherwise it throws
                // ClassCastException.
                intent.putExtra("selectItem", (Serializable) dataList.get(position));
                startActivity("修改套餐卡");
            }
        });
    }

    /**
     * Resubmits a card with its price and each item's itemId and amount. A null itemList throws
     * here.
     */
    private void upload(final CardListItemBean b) {
        // Each entry of itemList becomes one map holding only itemId and amount, kept in the same
        // order. For a card with two items, the request holds cardId, price and a two-element
        // itemList.
        List<ItemListBean> itemList = b.getItemList();
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("itemId", itemList.get(i).getItemId());
            m.put("amount", itemList.get(i).getAmount());
            list.add(m);
        }

        map.put("cardId", b.getCardId());
        map.put("price", b.getPrice());
        map.put("itemList", list);

        LogUtils.print_e("重新上架套餐卡入参", new Gson().toJson(map));

        // Unlike the other requests here, this one also passes getContext() to
        // OnSuccessAndFaultSub.
        NetApi.qtyc_ModBusinessCardBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("重新上架套餐卡", result);
                NetRequestCurrencyResponseBean b = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = b.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    String respMsg = b.getRespMsg();
                    // An empty server message falls back to a default success text for the toast.
                    if (TextUtils.isEmpty(respMsg)) respMsg = "成功";
                    ToastUtil.showShort(context, respMsg);
                    // Page is not reset here. The reload asks for the current Page and clears
                    // dataList only when Page is 1.
                    getDataList();//重新上架套餐卡成功后，刷新列表
                } else {
                    NetTipUtil.showShort(context, respCode, b.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("重新上架套餐卡err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }, getContext()));

    }


    /**
     * position indexes dataList at the time of the click, so it must still be within range.
     */
    private void downLine(final int position, int status) {
        LogUtils.print_e("套餐卡管理", "下线");
        Map<String, Object> map = new HashMap<>();
        map = Method.mapAddBusinessidAndToken(map, context);
        // The card id is read from dataList when the request is built, so position must still
        // point at the clicked card.
        map.put("cardId", dataList.get(position).getCardId());
        // Status is sent as an int. The click handlers pass 1 or 2.
        map.put("status", status);
        LogUtils.print_e("套餐卡管理下线入参", new Gson().toJson(map));
        NetApi.qtyc_ModBusinessCardStatusBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("套餐卡管理下线success", result);
                NetRequestCurrencyResponseBean b = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);
                String respCode = b.getRespCode();
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    String respMsg = b.getRespMsg();
                    if (TextUtils.isEmpty(respMsg)) respMsg = "成功";
                    ToastUtil.showShort(context, respMsg);
                    // Reset to the first page so the reload replaces the whole list with fresh
                    // statuses.
                    Page = 1;
                    getDataList();
                } else {
                    NetTipUtil.showShort(context, respCode, b.getRespMsg());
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
        // Each resume reloads page 1, so a card edited or sold on another screen shows its new
        // state.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }
}
