/*
 * Shows every entry of the working selection, stored as a JSON string array under "weihuList" in
 * the "qtyc" store, and lets the user tap rows to take them out or put them back. The rows are
 * rebuilt from storage on each onResume, while each tap reads, edits and saves storage again. The
 * submit button copies the working selection into "weihuList222222", which WeiHuListActivity
 * restores from when it is next created. Submit also posts a FinishEvent that closes the screens
 * subscribed to it. This screen does not subscribe, so it finishes itself.
 */
package com.activity.home.entershop_recordsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.home.entershop_recordsheet.WeiHuTwoRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.WeiHuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.FinishEvent;
import com.global.Method;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 维护项目的选择
 */
public class WeiHuListCheckedActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TextView title;
    private TextView num;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    private List<WeiHuListBean.WeiHuListItemBean> dataList = new ArrayList<>();


    /**
     * Snapshot of the stored selection taken by rvSetAdapter. Rows and tap positions index into
     * it. Taps change storage, not this list.
     */
    private ArrayList<String> twoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weihu_checked_list);
        context = WeiHuListCheckedActivity.this;
        fullScreen((Activity) context);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        initData();
        initView();

    }

    private void initData() {
    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();


    }

    /**
     * The custom layout manager has scrolling switched off, and the XRefreshView has pull refresh
     * and load more both disabled.
     */
    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(false); //设置下拉刷新是否可用
        xRefreshView.setPullLoadEnable(false);  //设置上拉加载是否可用
        xRefreshView.setAutoLoadMore(false); //设置自动加载更多是否可用
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        // The listener only moves Page; it starts no request of its own.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                Page++;
            }
        });

    }

    private void getDataList() {
        Map<String, Object> params = new HashMap<>();

        params = Method.mapAddBusinessidAndToken(params, context);

        NetApi.qtyc_QryMaintenancePositionList(params,
                new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("维护列表", result);
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();

                        Gson gson = new Gson();
                        WeiHuListBean resp = gson.fromJson(result, WeiHuListBean.class);

                        String RespCode = resp.getRespCode();
                        if (TextUtils.isEmpty(RespCode)) RespCode = "";
                        if (RespCode.equals("0")) {
                            //成功
                            List<WeiHuListBean.WeiHuListItemBean> positionList = resp.getMaintenancePositionList();
                            if (positionList == null) {
                                positionList = new ArrayList<>();
                            }

                            //隐藏no_data
                            findViewById(R.id.no_data).setVisibility(View.GONE);

                            if (Page == 1)
                                dataList.clear();
                            String msg = Page == 1 ? "暂无数据" : "暂无更多";
                            if (positionList != null && positionList.size() == 0) {
                                ToastUtil.showShort(context, msg);
                                Page--;
                            } else if (positionList != null) {
                                dataList.addAll(positionList);
                            }

                            rvSetAdapter();

                        } else {
                            NetTipUtil.showShort(context, RespCode, resp.getRespMsg());
                        }


                    }

                    @Override
                    public void onFault(String errorMsg) {
                        xRefreshView.stopRefresh();
                        xRefreshView.stopLoadMore();
                        LogUtils.print_e("入库记录列表获取err", errorMsg);
                        ToastUtil.showShort(context, errorMsg);
                    }
                })
        );
    }

    /**
     * Rebuilds twoList from storage and attaches a new adapter. It is called from onResume, so the
     * rows show whatever the other selection screens saved before this one came to the front.
     */
    private void rvSetAdapter() {

        String result= SpUtil.spGet(this,"qtyc","weihuList","");

        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> list = new Gson().fromJson(result, type);

        // A fresh list is made each time, so a stored value that parses to null still gives the
        // adapter an empty, non-null list. For example, stored ["A","B"] gives two rows.
        twoList = new ArrayList<>();
        if(list!=null){
            for(int i=0;i<list.size();i++){
                twoList.add(list.get(i));
            }
        }

        WeiHuTwoRvAdapter adapter = new WeiHuTwoRvAdapter(context, twoList);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new WeiHuTwoRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Storage is read again on every tap instead of reusing the list built above, so
                // each toggle works on the latest saved state.
                String result= SpUtil.spGet(WeiHuListCheckedActivity.this,"qtyc","weihuList","");

                Type type = new TypeToken<List<String>>() {}.getType();
                List<String> list = new Gson().fromJson(result, type);

                // If the stored value parses to null, the tap changes nothing.
                if(list!=null){
                    boolean panduan=false;
                    // A matching entry is removed and saved; if nothing matched, the tapped entry
                    // is appended and saved below. Example: with ["A","B"] stored, tapping "B"
                    // saves ["A"]; tapping "B" again finds no match and saves ["A","B"].
                    for(int i=0;i<list.size();i++){
                        if(list.get(i).equals(twoList.get(position))){
                            list.remove(i);
                            SpUtil.spSave(WeiHuListCheckedActivity.this,"qtyc","weihuList",new Gson().toJson(list));
                            panduan=true;
                        }
                    }
                    if(!panduan){
                        list.add(twoList.get(position));
                        SpUtil.spSave(WeiHuListCheckedActivity.this,"qtyc","weihuList",new Gson().toJson(list));
                    }


                    // twoList is not changed, so a removed entry stays on screen until the next
                    // rvSetAdapter call. Tapping it again puts it back, as in the example above.
                    adapter.notifyDataSetChanged();

                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isXrvOnResumeRefresh) {
            // isXrvOnResumeRefresh stays true, so every resume rebuilds the rows from storage.
            Page = 1;
            rvSetAdapter();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_title_return:
                finish();
                break;

            case R.id.tv_submit:

                // WeiHuListActivity and WeiHuListTwoActivity subscribe to this event and finish
                // when they get it. This screen is not registered, so it ends through the finish
                // call below.
                EventBus.getDefault().post(new FinishEvent("I am a post message"));
                // Commits the working selection. WeiHuListActivity copies this key back into
                // "weihuList" in onCreate, so only submitted choices carry over to the next visit.
                SpUtil.spSave(this,"qtyc","weihuList222222",SpUtil.spGet(this,"qtyc","weihuList",""));

                finish();
                break;
        }
    }

}
