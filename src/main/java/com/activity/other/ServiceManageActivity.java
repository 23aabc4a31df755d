/*
 * Shows the service projects returned by the server in a non-scrolling RecyclerView inside an
 * XRefreshView, keeping only projects whose count is not zero. onCreate sets up the title bar,
 * including an add button, and builds the list view. onResume and pull-down both reset Page to 1
 * and call getDataList. Each successful response rebuilds dataList and creates a new adapter over
 * it. Tapping a row opens MeiRongListActivity with that row's mold id, and the add button opens
 * ServiceAddActivity only when the havaPositon check passes.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.canpin_manage.ProjectManageRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.ProjectManageListBean;
import com.renremex.qingtu_carmaintenance.R;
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

public class ServiceManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to 1 on refresh and resume, incremented by onLoadMore, and decremented when a response
     * brings no rows.
     */
    private int Page = 1;
    /**
     * Stays true throughout this class, so every onResume reloads page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows on screen; after each successful response it is replaced by the filtered list, and row
     * click positions index into it.
     */
    private List<ProjectManageListBean.ItemListBean> dataList = new ArrayList<>();
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_manage);
        context = ServiceManageActivity.this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty extra becomes "", so setText never receives null.
        pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView)findViewById(R.id.layout_title_function4_text)).setText("增加");
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        createXrv();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                // When havaPositon returns false for "05", the tap stops here and nothing opens.
                if (!PositionTipUtil.havaPositon(context, "05")) {
                    return;
                }
                // Sets the inherited intent field first, because the startActivity call below
                // passes only a title string.
                intent = new Intent(context, ServiceAddActivity.class);
                startActivity("增加项目");
                break;
        }
    }

    private void createXrv(){
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(context);
        llm.setScrollEnabled(false);//传递一个false，代表RecyclerView不可以滑动
        rv.setLayoutManager(llm);

        xRefreshView.setPullRefreshEnable(true);
        // Pull-up loading is off, so requests come only from pull-down and onResume, and
        // onLoadMore is not reached while this stays false.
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
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList(){
        // The request map starts empty and is filled by Method.mapAddBusinessidAndToken; both
        // outcomes arrive through the listener below.
        NetApi.qtyc_projectManageListGet(Method.mapAddBusinessidAndToken(new HashMap<>(), context), new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("项目管理列表获取", result);
                // Both indicators stop before respCode is checked, so the spinner ends even when
                // the server reports an error.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                ProjectManageListBean projectManageListBean = gson.fromJson(result, ProjectManageListBean.class);
                String respCode = projectManageListBean.getRespCode();
                // A null respCode becomes "", so equals cannot throw and the response goes to the
                // error branch.
                respCode = TextUtils.isEmpty(respCode) ? "" : respCode;
                if (respCode.equals("0")) {
                    List<ProjectManageListBean.ItemListBean> list = projectManageListBean.getItemList();
                    list = list == null ? new ArrayList<ProjectManageListBean.ItemListBean>() : list;
                    // The no-data view is hidden here and shown again below when no rows remain
                    // after filtering.
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    // Page 1 replaces the rows; a higher page appends to them.
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String tip = Page == 1 ? "暂无数据" : "暂无更多";
                    if (list.size() == 0) {
                        ToastUtil.showShort(context, tip);
                        Page--;//没有新数据时还原页码
                    } else {
                        dataList.addAll(list);
                    }
                    // 只保留数量不为0的项目
                    List<ProjectManageListBean.ItemListBean> dataListCountNotZero = new ArrayList<>();
                    // Example: rows with counts 3, 0 and 5 leave two rows; a zero-count row is
                    // dropped even after it was appended above.
                    for(int i = 0; i < dataList.size(); i++){
                        if(dataList.get(i).getCount() != 0){
                            dataListCountNotZero.add(dataList.get(i));
                        }
                    }
                    // Replaces the list object, so the adapter built next and later click lookups
                    // use the filtered rows.
                    dataList = dataListCountNotZero;
                    findViewById(R.id.no_data).setVisibility(dataList.size() == 0 ? View.VISIBLE : View.GONE);
                    rvSetAdapter();
                } else {
                    // On any other code the server's message is shown, and the rows and no-data
                    // view stay as they were.
                    NetTipUtil.showShort(context, respCode, projectManageListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("项目管理列表获取err", errMsg);
                ToastUtil.showShort(context, errMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter is built on every response instead of updating the old one, and the click
        // handler reads dataList at tap time.
        ProjectManageRvAdapter projectManageRvAdapter = new ProjectManageRvAdapter(context, dataList);
        rv.setAdapter(projectManageRvAdapter);
        projectManageRvAdapter.setItemClickListener(new ProjectManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent = new Intent(context, MeiRongListActivity.class);
                intent.putExtra("moldId", dataList.get(position).getMoldId());
                startActivity(dataList.get(position).getMoldName());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isXrvOnResumeRefresh){
            Page = 1;
            getDataList();
        }
    }
}
