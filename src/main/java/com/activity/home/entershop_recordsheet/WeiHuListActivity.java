/*
 * Shows the maintenance positions passed in by the caller and lets the user open one of them or
 * open the list of everything chosen so far. The current choice is kept as a JSON array of strings
 * under the "weihuList" key of the "qtyc" store, and the last submitted choice is kept under
 * "weihuList222222". onCreate copies the submitted value over the working one. Each onResume
 * rebuilds the adapter and the count badge from storage, so changes saved in WeiHuListTwoActivity
 * or WeiHuListCheckedActivity show up. A FinishEvent posted by either screen's submit button
 * closes this screen through EventBus.
 */
package com.activity.home.entershop_recordsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.home.entershop_recordsheet.WeiHuOneRvAdapter;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维护项目的选择
 */
public class WeiHuListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TextView num;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    private List<WeiHuListBean.WeiHuListItemBean> dataList = new ArrayList<>();

    /**
     * Positions received through the "weihuList" extra in initData. They back the adapter and
     * supply each row's title and sub-list to WeiHuListTwoActivity. If the extra is absent this
     * stays null, and onResume then never builds the list.
     */
    private List<WeiHuListBean.WeiHuListItemBean> weihuList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weihu_list);
        context = WeiHuListActivity.this;
        fullScreen((Activity) context);

        // Both run before onResume, which is the first place weihuList and the num badge looked up
        // here are used.
        initData();
        initView();

        // Resets the working selection to the last submitted one, so toggles left unsubmitted on
        // an earlier visit are dropped before the first badge count is read.
        SpUtil.spSave(this,"qtyc","weihuList",SpUtil.spGet(this,"qtyc","weihuList222222",""));
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unchecked")
    private void initData() {

        // Unchecked cast: the caller is expected to put a serializable list of WeiHuListItemBean
        // under this key. getSerializableExtra gives null when the key is absent.
        weihuList = (List<WeiHuListBean.WeiHuListItemBean>) getIntent().getSerializableExtra("weihuList");

    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        // Count badge in the title bar; rvSetAdapter sets its text from the stored working
        // selection.
        num = findViewById(R.id.layout_title_function4_text);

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
     * Builds a fresh adapter over weihuList on every call and then resets the badge from storage,
     * so the count matches what the child screens last saved.
     */
    private void rvSetAdapter() {
        WeiHuOneRvAdapter adapter = new WeiHuOneRvAdapter(context, weihuList);
        rv.setAdapter(adapter);

        String result= SpUtil.spGet(this,"qtyc","weihuList","");

        Type type = new TypeToken<List<String>>() {}.getType();
        // The stored text is a JSON array of strings; for example, ["A","B"] parses to two entries
        // and the badge shows 2.
        List<String> list = new Gson().fromJson(result, type);

        // When the stored list is empty or missing, the badge shows zero.
        if(list!=null&&!list.isEmpty()){
            num.setText(list.size()+"");
        }else{
            num.setText("0");
        }
        adapter.setItemClickListener(new WeiHuOneRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the detail screen for the tapped position, passing its name as "title" and
                // its sub-items as "list".
                intent = new Intent(context, WeiHuListTwoActivity.class);

                intent.putExtra("title",weihuList.get(position).getMaintenancePositionName());
               // The sub-items are copied into an ArrayList because putExtra takes it as a
               // Serializable, and WeiHuListTwoActivity casts the extra back to ArrayList<String>.
               ArrayList<String> temp=new ArrayList<>();
               for(int i=0;i<weihuList.get(position).getMaintenancePositionParticularList().size();i++){
                   temp.add(weihuList.get(position).getMaintenancePositionParticularList().get(i));
               }
                intent.putExtra("list",temp);
                startActivityForResult(intent, 521);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh is never changed here, so every resume with weihuList set rebuilds
        // the rows and the badge. This is how the count catches up after returning from a child
        // screen.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            if(weihuList != null){
                rvSetAdapter();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                // Opens the summary of chosen items. Toggles made there change storage, and the
                // badge picks them up on the next onResume.
                intent = new Intent(context, WeiHuListCheckedActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //此处可设置线程，MAIN是UI线程，BACKGROUND是后台线程
    public void Event(FinishEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so EventBus drops its reference to this
        // Activity and stops delivering FinishEvent to it.
        super.onDestroy();
        //解除订阅
        EventBus.getDefault().unregister(this);
    }
}
