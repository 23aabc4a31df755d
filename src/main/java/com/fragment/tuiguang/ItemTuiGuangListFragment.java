/*
 * Fetches one list of items grouped by mold from NetApi.qtyc_QryAuditItemList, keeps it in
 * dataList, and builds a new ItemTuiGuangListAdapter over it after each successful reply. The
 * adapter's row callbacks report a group and a child position, and these index straight into
 * dataList to read the item. Every row action except the relation-parts link first passes
 * PositionTipUtil.havaPositon with "05". Up-line and down-line both go through downLine, which
 * posts the new status with the item id, while the other actions open ServiceAddActivity or
 * ProjectRelationPartsListActivity. onCreateView has to run initView before it attaches the
 * refresh listener, and the EventBus registration made there is released in onDestroy.
 */
package com.fragment.tuiguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activity.home.entershop_recordsheet.ProjectRelationPartsListActivity;
import com.activity.other.ServiceAddActivity;
import com.adapter.tuiguang.ItemTuiGuangListAdapter;
import com.base.BaseFragment;
import com.bean.my.ProjectManageDetailsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.tuiguang.ItemTuiGuangListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.MsgEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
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
 * Expandable list of items grouped by mold, with every group expanded. It reloads on resume, on
 * pull-to-refresh, on any MsgEvent, and after a successful status change.
 */
public class ItemTuiGuangListFragment extends BaseFragment {

    /**
     * The hosting activity, set in onCreateView. Every request, toast and Intent in this class
     * uses it.
     */
    private Context context;

    private View mmView;
    //刷新
    private SwipeRefreshLayout swipeRefreshLayout;
    private com.bean.other.tablayout_bean tablayout_bean;
    /**
     * Bound in initView. rvSetAdapter gives it a new adapter on each successful load.
     */
    private ExpandableListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, so only the fragment manager attaches it to the
        // container.
        mmView = inflater.inflate(R.layout.fragment_item_tuiguang_list,null);

        // This has to be set before initView, because initView passes context to
        // setCustomStatusBarHeight.
        context = getActivity();

        initView();

        // This must come after initView, which is where swipeRefreshLayout is looked up.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }
        });

        // 注册eventbus
        EventBus.getDefault().register(this);

        return mmView;
    }

    private void initView() {
        try {
            // Any exception here is swallowed, so a layout without the custom status-bar view
            // still finishes setup.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar),context);
        }catch (Exception e){}

        Bundle arguments = getArguments();
        // Requires arguments carrying "data_bean". Without an arguments Bundle this line throws.
        tablayout_bean = (com.bean.other.tablayout_bean) arguments.getSerializable("data_bean");

        listView = mmView.findViewById(R.id.listview);
        swipeRefreshLayout = mmView.findViewById(R.id.refresh);
    }

    /**
     * Starts empty so the click handlers have a list before the first reply arrives. A successful
     * reply replaces it, and it is never left null.
     */
    private List<ItemTuiGuangListBean.MoldListBean> dataList = new ArrayList<>();
    /**
     * Sends no paging parameters, only the map that Method.mapAddBusinessidAndToken fills. Each
     * call reloads the whole list.
     */
    private void getDataList() {
        Map<String, Object> mapParm= new HashMap<>();
        // The helper's return value is kept, so the request uses whatever map it hands back.
        mapParm = Method.mapAddBusinessidAndToken(mapParm,context);

        NetApi.qtyc_QryAuditItemList(mapParm,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目管理详情列表获取",result);

                // Parsed with a new Gson each time. A body that does not match
                // ItemTuiGuangListBean throws here, before the spinner is stopped.
                ItemTuiGuangListBean itemTuiGuangListBean = new Gson().fromJson(result, ItemTuiGuangListBean.class);

                String respCode = itemTuiGuangListBean.getRespCode();
                // A null or empty code becomes "" so equals cannot throw. Only "0" counts as
                // success.
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }

                if(respCode.equals("0")){

                    // The null check covers a reply that arrives when no refresh view has been
                    // bound.
                    if (null != swipeRefreshLayout){
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // The list is replaced wholesale, with no paging. All click handlers index
                    // into this field by group and child position, so they read the latest
                    // response.
                    dataList = itemTuiGuangListBean.getMoldList();
                    if(null == dataList){
                        dataList = new ArrayList<>();
                    }
                    // An empty list also replaces the adapter, so no stale rows remain.
                    rvSetAdapter();

                }else {
                    if (null != swipeRefreshLayout){
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Non-zero codes keep the old list and adapter on screen. Only the code and
                    // the server message are shown.
                    NetTipUtil.showShort(context,respCode , itemTuiGuangListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On a transport failure the list stays unchanged, and the spinner is stopped so
                // it does not keep turning.
                if (null != swipeRefreshLayout){
                    swipeRefreshLayout.setRefreshing(false);
                }
                LogUtils.print_e("项目管理详情列表获取err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    /**
     * The click listeners are attached to each new adapter as it is built. They close over the
     * dataList field, not over a snapshot of it.
     */
    private void rvSetAdapter() {
        ItemTuiGuangListAdapter adapter = new ItemTuiGuangListAdapter(context, dataList);
        // Setting the adapter collapses all groups, which is why the expand loop has to run after
        // this line.
        listView.setAdapter(adapter);


        // Every group is expanded so children show without a tap.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }


        adapter.setItemClickListener(new ItemTuiGuangListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int expansionIndex, int position) {
            }
        });

        //上线
        adapter.setOnItemUpLineClickListener(new ItemTuiGuangListAdapter.OnItemUpLineClickListener() {
            // Up-line sends status "1" and is guarded against fast double taps. When
            // Method.isFastClick returns false, the tap is ignored.
            @Override
            public void onItemUpLineClick(int groupPosition, int childPosition) {
                //                防止重复点击Method.isFastClick()
                if(Method.isFastClick()){

                    // The "05" check from PositionTipUtil gates this action. When it returns
                    // false, nothing is sent.
                    if(!PositionTipUtil.havaPositon(context,"05")){
                        return;
                    }

                    downLine("1",groupPosition,childPosition);
                }
            }
        });

//        关联配件
        adapter.setItemRelationPartsClickListener(new ItemTuiGuangListAdapter.OnItemRelationPartsClickListener() {
            // This action has no "05" check and no fast-click guard.
            @Override
            public void onItemRelationPartsClick(int groupPosition, int childPosition) {
                // startActivity(String) is the base-class overload. It uses the inherited intent
                // field, so the field must be assigned first.
                intent = new Intent(context, ProjectRelationPartsListActivity.class);
                // The child's itemId goes to the next screen under the key "projectId".
                intent.putExtra("projectId",dataList.get(groupPosition).getItemList().get(childPosition).getItemId());
                startActivity("关联配件");
            }
        });


//        重新上线项目
        adapter.setItemRefreshUpLineClickListener(new ItemTuiGuangListAdapter.OnItemRefreshUpLineClickListener() {
            // Unlike up-line and down-line, this path has no fast-click guard. It opens an editor
            // and does not call the server directly.
            @Override
            public void onItemRefreshUpLineClick(int groupPosition, int childPosition) {

                if(!PositionTipUtil.havaPositon(context,"05")){
                    return;
                }

                // The inherited intent field is overwritten here and read by the
                // startActivity(String) overload below.
                intent = new Intent(context, ServiceAddActivity.class);

                // The row is copied into a ProjectManageDetailsListBean.ItemListBean passed as
                // "databean". Mold name and id come from the group, and the other fields come from
                // the child.
                ProjectManageDetailsListBean.ItemListBean itemListBean = new ProjectManageDetailsListBean.ItemListBean();
                itemListBean.setCreateTime(dataList.get(groupPosition).getItemList().get(childPosition).getCreateTime());
                itemListBean.setItemDescribe(dataList.get(groupPosition).getItemList().get(childPosition).getItemDescribe());
                itemListBean.setItemId(dataList.get(groupPosition).getItemList().get(childPosition).getItemId());
                itemListBean.setItemName(dataList.get(groupPosition).getItemList().get(childPosition).getItemName());
                itemListBean.setMoldName(dataList.get(groupPosition).getMoldName());
                itemListBean.setMoldId(dataList.get(groupPosition).getMoldId());
                itemListBean.setItemPrice(dataList.get(groupPosition).getItemList().get(childPosition).getItemPrice());
                itemListBean.setItemTime(dataList.get(groupPosition).getItemList().get(childPosition).getItemTime());
                intent.putExtra("databean",itemListBean);

                startActivity("重新上线项目");
            }
        });

//        重新提交项目
        adapter.setOnItemRefreshSubmissionClickListener(new ItemTuiGuangListAdapter.OnItemRefreshSubmissionClickListener() {
            // The same copy as the re-online action. Only the title passed to startActivity
            // differs.
            @Override
            public void onItemRefreshSubmissionClick(int groupPosition, int childPosition) {

                if(!PositionTipUtil.havaPositon(context,"05")){
                    return;
                }

                intent = new Intent(context, ServiceAddActivity.class);

                // The group supplies the mold name and id, and the child supplies the rest, as in
                // the re-online path.
                ProjectManageDetailsListBean.ItemListBean itemListBean = new ProjectManageDetailsListBean.ItemListBean();
                itemListBean.setCreateTime(dataList.get(groupPosition).getItemList().get(childPosition).getCreateTime());
                itemListBean.setItemDescribe(dataList.get(groupPosition).getItemList().get(childPosition).getItemDescribe());
                itemListBean.setItemId(dataList.get(groupPosition).getItemList().get(childPosition).getItemId());
                itemListBean.setItemName(dataList.get(groupPosition).getItemList().get(childPosition).getItemName());
                itemListBean.setMoldName(dataList.get(groupPosition).getMoldName());
                itemListBean.setMoldId(dataList.get(groupPosition).getMoldId());
                itemListBean.setItemPrice(dataList.get(groupPosition).getItemList().get(childPosition).getItemPrice());
                itemListBean.setItemTime(dataList.get(groupPosition).getItemList().get(childPosition).getItemTime());
                intent.putExtra("databean",itemListBean);

                startActivity("重新提交项目");
            }
        });

//        下线
        adapter.setOnItemDownLineClickListener(new ItemTuiGuangListAdapter.OnItemDownLineClickListener() {
            // Down-line mirrors up-line: a fast-click guard, then the "05" check, then status "2".
            @Override
            public void onItemDownLineClick(int groupPosition, int childPosition) {
//                防止重复点击Method.isFastClick()
                if(Method.isFastClick()){
                    if(!PositionTipUtil.havaPositon(context,"05")){
                        return;
                    }

                    // Status "2" tells downLine to take the item offline. The same method handles
                    // going online.
                    downLine("2",groupPosition,childPosition);
                }
            }
        });

    }

    //上线或下线（status: 1 上线, 2 下线）
    private void downLine(String status, int groupPosition, int childPosition) {
        // The log tag says offline for both statuses, so the status field in the logged parameters
        // is what tells them apart.
        LogUtils.print_e("项目管理详情","下线");

        Map<String, Object> map1 = new HashMap<>();
        map1 = Method.mapAddBusinessidAndToken(map1,context);

        map1.put("status",status);
        // The item id is read from dataList at the moment of sending, at the positions the adapter
        // reported.
        map1.put("itemId",dataList.get(groupPosition).getItemList().get(childPosition).getItemId());

        LogUtils.print_e("项目管理详情下线入参",new Gson().toJson(map1));

        // A single endpoint serves both status values, and the server tells them apart by
        // "status".
        NetApi.qtyc_projectXiajia(map1,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目管理详情下线success",result);
                NetRequestCurrencyResponseBean netRequestCurrencyResponseBean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

                String respCode = netRequestCurrencyResponseBean.getRespCode();
                if(TextUtils.isEmpty(respCode)){
                    respCode = "";
                }

                if(respCode.equals("0")){
                    String respMsg = netRequestCurrencyResponseBean.getRespMsg();
                    // An empty success message falls back to "成功" so the toast is never blank.
                    if(TextUtils.isEmpty(respMsg)){
                        respMsg = "成功";
                    }

                    ToastUtil.showShort(context,respMsg);

                    // On success the whole list is fetched again so the new status shows.
                    getDataList();
                }else {
                    // When the change fails, no reload is made and the list keeps its old status.
                    NetTipUtil.showShort(context,respCode , netRequestCurrencyResponseBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Transport failures only log and toast. The list is not fetched again.
                LogUtils.print_e("项目管理详情下线err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only calls through to the base class. No loading is tied to this callback.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        // Loading here also covers the first display, because pull-to-refresh is not triggered on
        // start.
        super.onResume();
        // Every resume reloads, so returning from ServiceAddActivity or
        // ProjectRelationPartsListActivity shows fresh data.
        getDataList();
    }

    /**
     * Delivered on the main thread, so the reload and its toasts run on the UI thread. Any
     * MsgEvent triggers a reload regardless of its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MsgEvent event) {
        // The message is only logged. The reload below does not depend on it.
        Log.e("tag", "-------------" + event.getMessage());
        //    执行相应的操作
            getDataList();
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in onCreateView, so events stop reaching this
        // fragment once it is destroyed.
        super.onDestroy();

        EventBus.getDefault().unregister(this); // 解除注册
    }

}
