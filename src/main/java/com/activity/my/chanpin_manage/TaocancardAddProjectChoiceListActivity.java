/*
 * Shows a list of projects handed in by the previous screen, lets the user tick rows in the
 * adapter, and returns the list to the caller when 保存 is pressed. onCreate reads the title and the
 * "itemList" extra, builds a non-scrolling RecyclerView inside an XRefreshView whose pulls are
 * disabled, then binds the adapter to that same list. The adapter's relation-parts callback opens
 * a parts screen for a row's first mold item. save counts ticked rows, refuses more than five, and
 * otherwise finishes with result code 1314.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.entershop_recordsheet.ProjectRelationPartsListActivity;
import com.adapter.my.canpin_manage.TaocancardAddProjectChoiceRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.TaocancardAddProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.LogUtils;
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
 * 页面功能: 选择项目
 */

public class TaocancardAddProjectChoiceListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Replaced in initData by the caller's list, so the adapter and the relation-parts callback
     * work on the caller's list rather than this empty one.
     */
    private List<TaocancardAddProjectChoiceListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Page number sent by getDataList; reset to 1 by the refresh callback and by onResume, raised
     * by one on load more.
     */
    private int Page = 1;

    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private TaocancardAddProjectChoiceRvAdapter adapter;

    //判断是否每次回到本页面都重置页码
    private boolean isXrvOnResumeRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectchoice_taocancardadd_list);
        context = this;//提供上下文
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");//获取上页传递过来的页面标题
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("保存");
        // Order matters: initData must fill dataList and initView must find rv before rvSetAdapter
        // hands both to the adapter, otherwise rv.setAdapter is called on null.
        initData();
        initView();
        rvSetAdapter();
    }

    private void initData() {
        // The caller must pass a serializable list under "itemList"; if the extra is missing the
        // field becomes null.
        dataList = (List<TaocancardAddProjectChoiceListBean.DataBean>) getIntent().getSerializableExtra("itemList");
    }

    /**
     * 初始化界面控件
     */

    private void initView() {
        //设置自定义状态栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();

    }

    /**
     * 创建XRefreshView
     */
    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager l = new NoScrollLinearLayoutManager(context);
        l.setScrollEnabled(false);//设置FALSE为禁止滚动
        rv.setLayoutManager(l);
        //刷新设置
        xRefreshView.setPullRefreshEnable(false);//是否可以同方向的刷新(上刷新)
        xRefreshView.setPullLoadEnable(false);//是否可以同方向的加载(下加载)
        xRefreshView.setAutoLoadMore(false);//设置是否允许自动加载更多
        //打开另外一个方向的刷新
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {//刷新数据
                super.onRefresh(isPullDown);
                Page = 1;

            }

            @Override
            public void onLoadMore(boolean isSilence) {//加载更多数据
                Page = Page + 1;
            }
        });
    }

    /**
     * 获取数据集合
     */
    private void getDataList() {

        Map<String, Object> map = new HashMap<>();
        // Page is sent as an int while pagesize is the string "10", so each request asks for ten
        // rows of the current page.
        map.put("page", Page);
        map.put("pagesize", "10");

        NetApi.templateListDataGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("模板列表获取", result);
                // Both stop calls run on success and on fault so the header and footer leave their
                // loading state however the request ends.
                xRefreshView.stopRefresh();//停止刷新
                xRefreshView.stopLoadMore();//停止加载
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();//停止刷新
                xRefreshView.stopLoadMore();//停止加载
                LogUtils.print_e("模板列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        //设置适配器
        adapter = new TaocancardAddProjectChoiceRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        //设置item点击接口
        adapter.setItemClickListener(new TaocancardAddProjectChoiceRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        //设置 项目关联配件功能的 点击事件
        adapter.setOnItemRelationPartsClickListener(new TaocancardAddProjectChoiceRvAdapter.OnItemRelationPartsClickListener() {
            @Override
            public void onItemRelationPartsClick(int position) {
                intent = new Intent(context, ProjectRelationPartsListActivity.class);
                // Takes the id from the first mold item of the tapped row, so each row must have a
                // non-empty mold item list or get(0) throws; the request is built in the inherited
                // intent field before the base class startActivity is called with the title.
                intent.putExtra("projectId", dataList.get(position).getMoldItemList().get(0).getItemId());//项目id
                startActivity("关联配件");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen resets paging to the first page while the flag is set.
        if (isXrvOnResumeRefresh) {
            Page = 1;
        }
    }

    /**
     * 点击事件集合
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return://返回
                finish();
                break;
            case R.id.layout_title_function4://保存
                save();
                break;
        }
    }

    /**
     * 保存
     */
    private void save() {
        // Reads the list back from the adapter, shadowing the field, so the ticks recorded by the
        // adapter are what gets counted and returned.
        List<TaocancardAddProjectChoiceListBean.DataBean> dataList = adapter.getDataList();
        int i = 0;
        for (int a = 0; a < dataList.size(); a++) {
            // A check_status of 1 marks a ticked row; any other value counts as unticked.
            if (dataList.get(a).getCheck_status() == 1) {//判断是否选中
                i++;//计算选中的数量
                LogUtils.print_e("项目选择", "保存,选中项的下标=" + a);
            }
        }
        // Example: six ticked rows give i = 6, so a toast is shown and the screen stays open; five
        // or fewer pass through to the result.
        if (i > 5) {//判断选中数量不能大于5
            ToastUtil.showShort(this, "最多选择5个项目");
            return;
        }
        Intent intent = new Intent();
        // The entire list goes back, ticked and unticked rows alike, so the receiver must filter
        // by check_status; the list must implement Serializable or this cast throws.
        intent.putExtra("selectItemList", (Serializable) dataList);
        // Result code 1314 is what the caller must match to pick up selectItemList.
        setResult(1314, intent);
        finish();
    }


}
