/*
 * Loads and shows the parts list for the mold id held by the tablayout_bean argument, and lets the
 * user open a part's details or start an inbound entry for it. onCreateView runs initView, which
 * reads the argument and calls createXrv to set up the RecyclerView and the pull-down listener.
 * onResume, pull-down and getDataList_public all reset Page to 1 and call getDataList, which
 * requests NetApi.qtyc_partsListGet. Its success callback fills dataList and calls rvSetAdapter,
 * whose click handlers read dataList by position. Page and dataList are the state shared across
 * these calls.
 */
package com.fragment.my.kucun_manage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.my.kucun_manage.MyManagementDetailActivity;
import com.activity.my.kucun_manage.MyManagementRuKuActivity;
import com.adapter.my.kucun_manage.MyManagementRvAdapter;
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

public class MyManagementListFragment extends BaseFragment {

    private View mmView;
    private Context context;
    private RecyclerView rv;
    private tablayout_bean tablayout_bean;
    private XRefreshView xRefreshView;//刷新

    /**
     * Page is not sent to the server. It decides whether a response replaces dataList (Page 1) or
     * is appended, and which empty message shows. Resume, pull-down and search reset it to 1,
     * onLoadMore raises it, and an empty page lowers it again.
     */
    private int Page = 1;
    /**
     * Starts true, so every onResume reloads page 1, including the first display after
     * onCreateView.
     */
    private boolean isXrvOnResumeRefresh = true;

    /**
     * Backing list shared by the network callback, the adapter built in rvSetAdapter and the click
     * handlers, which look items up by adapter position.
     */
    private List<PartsManagePartsListBean.PartsListBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_mymanagment_list, null);
        context = getActivity();
        initView();
        return mmView;
    }


    private void initView() {

        //统一设置状态栏高度
        try {
            // Any exception from the status-bar setup is swallowed, so the list below still gets
            // built.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        } catch (Exception e) {
        }

        // The host must create this fragment with arguments holding a tablayout_bean under
        // "data_bean". Without it, getDataList fails when it reads getId() for moldId.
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
        // Only pull-down refresh is enabled here; pull-up loading and automatic load-more are both
        // turned off.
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
                // Pull-down restarts at page 1 with an empty key, so any earlier search filter is
                // dropped.
                Page = 1;
                getDataList("");
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // The page is raised before loading so the response is appended; if it comes back
                // empty, onSuccess steps Page back.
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
        // Starts from the map returned by Method.mapAddBusinessidAndToken and adds the filter
        // fields to it.
        Map<String, String> map = Method.mapAddBusinessidAndToken(new HashMap<String, String>(), context);
        map.put("moldId", "" + tablayout_bean.getId());//模具id
        // entity is sent only for a non-empty key, so refresh, load-more and resume, which pass
        // "", fetch without a filter.
        if (!TextUtils.isEmpty(key)) {
            map.put("entity", key);
        }

        NetApi.qtyc_partsListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("获取配件列表", result);

                // Both spinners are stopped because this one callback serves refresh and load-more
                // alike.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                PartsManagePartsListBean bean = new Gson().fromJson(result, PartsManagePartsListBean.class);
                String respCode = bean.getRespCode();
                // A missing respCode becomes "" so equals cannot throw. Only "0" counts as
                // success; any other code goes to NetTipUtil with the server message.
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {

                    List<PartsManagePartsListBean.PartsListBean> partsList = bean.getPartsList();
                    // A null partsList is treated as empty.
                    partsList = partsList == null ? new ArrayList<PartsManagePartsListBean.PartsListBean>() : partsList;

                    //隐藏无数据提示
                    mmView.findViewById(R.id.no_data).setVisibility(View.GONE);

                    // Page 1 replaces the list; later pages append to it.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    // For an empty result, page 1 shows the no_data view and later pages show a
                    // toast that there is nothing more. Page then drops by one: a load-more from 1
                    // to 2 that returns nothing brings Page back to 1.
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
                    // The adapter is rebuilt after every successful load, empty or not, so the
                    // click listeners are attached again against the current dataList.
                    rvSetAdapter();

                } else {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                // A failure stops the spinners and shows the error, but leaves dataList and Page
                // as they were.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("获取配件列表err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }


    private void rvSetAdapter() {
        MyManagementRvAdapter adapter = new MyManagementRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        //添加item单击的监听
        adapter.setItemClickListener(new MyManagementRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the tapped item as a Serializable extra under
                // "databean". The intent field and startActivity(String) come from BaseFragment.
                intent = new Intent(context, MyManagementDetailActivity.class);
                intent.putExtra("databean", (Serializable) dataList.get(position));
                startActivity("配件详情");
            }
        });

        adapter.setItemRuKuClickListener(new MyManagementRvAdapter.OnItemRuKuClickListener() {
            @Override
            public void onItemClick(int position) {
                // The inbound button asks for a quantity in a plain EditText dialog; Cancel only
                // dismisses it.
                final EditText inputServer = new EditText(getContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("请输入入库量").setView(inputServer)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = inputServer.getText().toString().trim();
                        // Blank input counts as 0. Integer.valueOf rejects non-digits and values
                        // beyond int range, and negatives are refused, each with a toast and no
                        // navigation. For example, "12" gives 12, "" gives 0, and "-3" or "abc"
                        // stop here.
                        s = TextUtils.isEmpty(s) ? "0" : s;
                        intent = new Intent(context, MyManagementRuKuActivity.class);
                        int num = 0;
                        try {
                            num = Integer.valueOf(s);
                            if (num < 0) {
                                ToastUtil.showShort(context, "输入的数字不能小于0");
                                return;
                            }
                        } catch (Exception e) {
                            ToastUtil.showShort(context, "请输入数字");
                            return;
                        }
                        // A new bean copies the chosen part's fields but carries the typed amount
                        // as its inventory, so the list item itself is not changed. It is sent as
                        // a one-element list under "databeans".
                        List<PartsManagePartsListBean.PartsListBean> list = new ArrayList<>();
                        PartsManagePartsListBean.PartsListBean bean = new PartsManagePartsListBean.PartsListBean();
                        bean.setInventory(num);
                        bean.setAccessPrice(dataList.get(position).getAccessPrice());
                        bean.setFactoryCode(dataList.get(position).getFactoryCode());
                        bean.setMoldId(dataList.get(position).getMoldId());
                        bean.setMoldName(dataList.get(position).getMoldName());
                        bean.setPartsBrand(dataList.get(position).getPartsBrand());
                        bean.setPartsCode(dataList.get(position).getPartsCode());
                        bean.setPartsId(dataList.get(position).getPartsId());
                        bean.setPartsName(dataList.get(position).getPartsName());
                        bean.setPartsUnit(dataList.get(position).getPartsUnit());
                        bean.setSellingPrice(dataList.get(position).getSellingPrice());
                        bean.setSpecification(dataList.get(position).getSpecification());
                        bean.setWarning(dataList.get(position).getWarning());
                        list.add(bean);

                        intent.putExtra("databeans", (Serializable) list);//跳转传值
                        startActivity("直接入库");
                    }
                });
                builder.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads page 1 without a key, so a previous search result
        // is replaced by the unfiltered list.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList("");
        }
    }
}
