/*
 * Shows the parts of one category, taken from the serialized "data_bean" argument, in a list that
 * reloads from page 1 on resume and on pull-down refresh. getDataList sends the category id and an
 * optional search key. On a successful reply it clears dataList when Page is 1 or appends
 * otherwise, then rebuilds the adapter. Page is shared state: callers reset or raise it before
 * fetching, and an empty reply steps it back. The checked-parts list goes to every adapter. When
 * an UploadEvent arrives on the main thread, that list is pruned of zero-inventory items and
 * passed to the host AddPartsActivity.
 */
package com.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.AddPartsActivity;
import com.adapter.home.AddPartsPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.my.PartsManagePartsListBean;
import com.bean.my.PartsManagePartsListBean.PartsListBean;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.UploadEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddPartsPartsListFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current page: 1 makes the next successful reply replace dataList, and anything higher
     * appends to it. Resume, refresh and search reset it, load-more raises it, and an empty reply
     * steps it back.
     */
    private int Page = 1;
    /**
     * Never changed in this class, so every onResume reloads page 1 without a search key.
     */
    private boolean isXrvOnResumeRefresh = true;
    private List<PartsListBean> dataList = new ArrayList<>();//rv的数据
    private AddPartsPartsRvAdapter adapter;
    private tablayout_bean tablayout_bean;

    /**
     * Parts the user has checked. This same list object is passed to every adapter built in
     * rvSetAdapter and is not cleared by reloads, so checks carry across them until Event sends
     * the list to the host.
     */
    private List<PartsListBean> checkBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_addparts_parts_list, null);
        context = getActivity();
        initView();
        // Paired with the unregister in onDestroy, so Event receives UploadEvent posts for as long
        // as the fragment exists.
        EventBus.getDefault().register(this);

        return mmView;
    }

    private void initView() {
        try {
            // Any exception from the status-bar sizing is swallowed, so the list setup below still
            // runs.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        } catch (Exception e) {
        }
        // Requires arguments holding a Serializable tablayout_bean under "data_bean", or this line
        // throws; its id is read on every request and its state on every adapter build.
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
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        // Only pull-down refresh is enabled here; the listener below still handles both refresh
        // and load-more by setting Page before fetching.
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
                Page = 1;
                getDataList("");
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Page is raised before the request so the success handler appends instead of
                // clearing.
                Page++;
                getDataList("");
            }
        });
    }

    /**
     * Lets the host screen run a filtered search, whose result replaces the list. Refresh and
     * resume pass "", which drops any search key.
     */
    public void getDataList_public(String searchKey) {
        Page = 1;
        getDataList(searchKey);
    }

    private void getDataList(String searchKey) {
        Map<String, Object> map = new HashMap<>();
        // Starts from the map returned with business id and token added, then adds the category id
        // as moldId.
        map = Method.mapAddBusinessidAndToken(map, context);
        map.put("moldId", tablayout_bean.getId());
        // entity is sent only for a non-empty key, so both "" and null fetch the whole category.
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("entity", searchKey);
        }
        NetApi.qtyc_partsListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取配件列表", result);
                // Both indicators stop before parsing, whatever respCode turns out to be.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                PartsManagePartsListBean b = new Gson().fromJson(result, PartsManagePartsListBean.class);
                String respCode = b.getRespCode();
                // A missing code becomes "" so the equals check cannot throw; only "0" counts as
                // success, and any other code goes to NetTipUtil with the server message.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (respCode.equals("0")) {
                    List<PartsListBean> cardList = b.getPartsList();
                    // A null list is treated as empty, which leads to the no-data branch below.
                    if (cardList == null) cardList = new ArrayList<>();
                    // The empty view is hidden first and shown again only when page 1 comes back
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
                    if (cardList.size() == 0) {
                        if (Page > 1)
                            ToastUtil.showShort(context, noMore);
                        else
                            mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        // Undoes the page step. For example, Page 3 with no items shows "暂无更多" and
                        // returns to 2, so the next load-more lands on 3 again; an empty page 1
                        // leaves Page at 0.
                        Page--;
                    } else {
                        dataList.addAll(cardList);
                    }
                    // Rebuilt even when nothing was added, so the list reflects dataList after
                    // every success.
                    rvSetAdapter();
                } else {
                    NetTipUtil.showShort(context, respCode, b.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure only the indicators and a toast react; dataList keeps what it had.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取配件列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * Runs on the main thread for each UploadEvent; with nothing checked it returns early and the
     * host is not called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(UploadEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        if (checkBeanList == null || checkBeanList.isEmpty()) return;
        // Removes zero-inventory parts in place, and i-- re-checks the slot that a removal shifted
        // into. For example, inventories [0, 0, 5] lose both zeros and keep 5.
        for (int i = 0; i < checkBeanList.size(); i++) {
            if (checkBeanList.get(i).getInventory() == 0) {
                checkBeanList.remove(i);
                i--;
            }
        }
        ((AddPartsActivity) getActivity()).partsAdd(checkBeanList);
    }


    private void rvSetAdapter() {
        // A fresh adapter gets dataList, the shared checkBeanList, the host activity and the tab's
        // state; the click listener set below does nothing.
        adapter = new AddPartsPartsRvAdapter(context, dataList, (AddPartsActivity) getActivity(), checkBeanList, tablayout_bean.getState());
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new AddPartsPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList("");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
