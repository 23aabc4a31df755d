/*
 * Shows tabbed category pages above a paged list of templates fetched from the server.
 * get_mm_cat_data turns the category names from Data into tablayout_bean entries and feeds them to
 * a FragmentPagerAdapter. Each pager page is a LingLiaoPartsListFragment that receives its
 * category bean. Separately, createXrv sets up a RecyclerView inside an XRefreshView that only
 * loads more on a pull up. onResume and load-more both call getDataList, which requests the page
 * held in Page, then replaces or extends dataList and rebinds the list. Page and dataList are
 * shared by these callbacks.
 */
package com.activity.workorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.adapter.workorder.LingliaoAddedPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.TemplateListBean;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.workorder.LingLiaoPartsListFragment;
import com.global.Data;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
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

public class LingLiaoActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * One entry per category tab, in tab order; the pager adapter reads its size and titles
     * directly, so it must be filled before the adapter is attached.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();

    private View ll_secondModule;
    private TextView tv_zhankai_text;
    private EditText et_search;
    /**
     * Flipped by the expand label; true means the second module is hidden.
     */
    private boolean isOpenAddedPartsListModule = false;

    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * 1-based number of the page requested next; load-more raises it before the request and an
     * empty response lowers it again.
     */
    private int Page = 1;
    /**
     * Not changed anywhere shown, so every onResume reloads from page 1.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * Rows gathered across pages; cleared only when a page-1 response arrives.
     */
    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingliao);
        context = this;
        fullScreen((Activity) context);
        intentPreviousPage = getIntent();

        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        // A missing title extra becomes empty text instead of null.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        TextView layout_title_title = findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        TextView layout_title_function4_text = findViewById(R.id.layout_title_function4_text);
        layout_title_function4_text.setText("保存");
        initData();
        initView();
    }

    private void initData() {

    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));


        ll_secondModule = findViewById(R.id.ll_secondModule);

        tv_zhankai_text = findViewById(R.id.tv_zhankai_text);
        tv_zhankai_text.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);

        searchInputEnterListener();

        get_mm_cat_data();

        createXrv();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            // The save action in the title bar closes the screen the same way return does, with no
            // result set.
            case R.id.layout_title_function4:
                finish();
                break;
            case R.id.tv_zhankai_text:
                // The flag is flipped first, so opening hides ll_secondModule and changes the
                // label, and closing shows the module again.
                isOpenAddedPartsListModule = !isOpenAddedPartsListModule;
                if (isOpenAddedPartsListModule) {
                    ll_secondModule.setVisibility(View.GONE);
                    tv_zhankai_text.setText("收缩");
                } else {
                    ll_secondModule.setVisibility(View.VISIBLE);
                    tv_zhankai_text.setText("展开");
                }

                break;
        }
    }

    private void searchInputEnterListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() { //按下回车键时收起键盘
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed, and it just hides the keyboard and logs;
                // no search request is made here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    LogUtils.print_e("领料", "搜索框回车触发");
                    return true;
                }
                return false;
            }
        });
    }


    void get_mm_cat_data() {


        List<String> strings = Data.peijianTypesTestListGet();


        for (int i = 0; i < strings.size(); i++) {
            tablayout_bean item = new tablayout_bean();
            // The index serves as the id and, as text, the state, so the first tab gets id 0 and
            // state "0".
            item.setId(i);
            item.setState(i + "");
            item.setTitle(strings.get(i));
            mm_array_data.add(item);
        }


        tablayout_tl = findViewById(R.id.tablayout_tl);


        viewpage_vp = findViewById(R.id.viewpage_vp);
        MymmccAdapter adapter = new MymmccAdapter(getSupportFragmentManager());

        viewpage_vp.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles, so
        // mm_array_data must already hold every category at this point.
        tablayout_tl.setupWithViewPager(viewpage_vp);
    }

    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        // ViewPager一共显示多少个item
        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        // 设置标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        // 初始化相应位置上显示的内容
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page fragment gets its own category bean under the "data_bean" argument key.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            LingLiaoPartsListFragment fragment = new LingLiaoPartsListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        // 销毁相应位置的view
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Returning without calling super means a page that moves out of the pager's range
            // keeps its fragment instead of having it detached.
            return;
        }
    }


    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        // Pull-down refresh is off and automatic load-more is off, so a new page is fetched only
        // when the user pulls up at the bottom.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to page 1 makes the response replace the list instead of being
                // appended.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request; if that page comes back empty, onSuccess lowers it
                // again.
                Page += 1;
                getDataList();
            }

        });
    }


    private void getDataList() {

        Map<String, Object> params = new HashMap<>();
        params.put("page", Page);
        // The page number is sent as an Integer and the page size as the string "10"; the map
        // holds both as Object.
        params.put("pagesize", "10");
        NetApi.templateListDataGet(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("模板列表获取", result);
                // Both stop calls run on every reply, so the view leaves its loading state
                // whichever action started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                TemplateListBean mmm = new Gson().fromJson(result, TemplateListBean.class);
                List<TemplateListBean.DataBean> data = mmm.getData();


                // A missing data array is treated as an empty page.
                if (data == null) data = new ArrayList<>();

                findViewById(R.id.no_data).setVisibility(View.GONE);

                // Only page 1 clears, so later pages are added after the rows already shown.
                if (Page == 1)
                    dataList.clear();

                String nodata = Page == 1 ? "暂无数据" : "暂无更多";
                if (data.size() == 0) {
                    ToastUtil.showShort(context, nodata);
                    // Example: a load-more for page 3 that returns nothing sets Page back to 2, so
                    // the next pull asks for page 3 again; an empty page 1 leaves Page at 0, and
                    // the next load-more requests page 1.
                    Page -= 1;
                } else {
                    dataList.addAll(data);
                }
                // A new adapter over the whole dataList is attached after every reply, whether or
                // not rows were added.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("模板列表获取err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));

    }

    private void rvSetAdapter() {
        LingliaoAddedPartsRvAdapter adapter = new LingliaoAddedPartsRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new LingliaoAddedPartsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first page loads without any pull.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            getDataList();
        }
    }


}
