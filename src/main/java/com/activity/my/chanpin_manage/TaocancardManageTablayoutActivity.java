/*
 * Shows package cards split into four review-state tabs, each page a TaocancardManageFragment that
 * receives its tab's bean as the "data_bean" argument. onCreate sets the title and header buttons,
 * then initView builds the tab beans, attaches a fragment pager adapter to the ViewPager and links
 * the TabLayout to it. The header function button opens the add screen. Created fragments are kept
 * in taocancardManageFragmentList by position, and the selected page index is tracked in
 * currentFragmentIndex.
 */
package com.activity.my.chanpin_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseActivity;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.my.canpin_manage.TaocancardManageFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 页面功能: 套餐卡管理，按审核状态分页显示
 */

public class TaocancardManageTablayoutActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * One bean per tab in display order; its size drives the page count and its titles the tab
     * labels.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList();

    /**
     * Index of the selected page; -1 until the pager is set up, then 0, then updated by
     * onPageSelected.
     */
    private int currentFragmentIndex = -1;
    /**
     * Holds the fragment built for each position; a slot stays null until getItem has run for that
     * page.
     */
    List<TaocancardManageFragment> taocancardManageFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_taocancard_manage);
        context = this;//提供上下文
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");//获取上页传递过来的页面标题
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);

        initData();
        initView();
    }

    /**
     * 初始化界面控件
     */

    private void initView() {
        //设置自定义状态栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        // Also wires the pager, so it must run after setContentView has inflated tablayout_tl and
        // viewpage_vp.
        get_mm_cat_data();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_function://新增
                intent = new Intent(context, TaocancardAddActivity.class);
                startActivity("新增套餐卡");
                break;
            case R.id.layout_title_return:
                finish();
                break;

        }
    }

    void get_mm_cat_data() {
        //item数据组装，靠id和state区分各审核状态
        for (int a = 0; a < 4; a++) {
            tablayout_bean temp = new tablayout_bean();
            if (a == 0) {
                temp.setId(1);
                temp.setState("0");
                temp.setTitle("审核通过");
            } else if (a == 1) {
                temp.setId(0);
                temp.setState("1");
                temp.setTitle("审核中");
            } else if (a == 2) {
                temp.setId(2);
                temp.setState("2");
                temp.setTitle("审核失败");
            } else if (a == 3) {
                temp.setId(3);
                temp.setState("3");
                temp.setTitle("已下线");
            }
            mm_array_data.add(temp);
            // A null placeholder per tab gives the list its final size, so getItem can call
            // set(position, …) without an IndexOutOfBoundsException.
            taocancardManageFragmentList.add(null);
        }

        tablayout_tl = findViewById(R.id.tablayout_tl);
        viewpage_vp = findViewById(R.id.viewpage_vp);

        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates the tabs from the adapter's getPageTitle, so the adapter must
        // be set first.
        tablayout_tl.setupWithViewPager(viewpage_vp);

        //定位到第一个位置item的fragment
        currentFragmentIndex = 0;
        // Only onPageSelected does anything; it keeps currentFragmentIndex equal to the visible
        // page.
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentIndex = position;//获取当前fragment下标position
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化其他数据
     */
    private void initData() {

    }

    /////////////////////////////////////////下面是适配器//////////////////////////////////////////////////
    class MymmccAdapter extends FragmentPagerAdapter {

        public MymmccAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            //创建实例并为Fragment绑定数据，
            Bundle bundle = new Bundle();
            // The bean is stored as Serializable, so tablayout_bean must implement Serializable or
            // this cast throws.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));//要传递的值
            TaocancardManageFragment taocardManageFragment = new TaocancardManageFragment();
            taocardManageFragment.setArguments(bundle);
            // FragmentPagerAdapter calls getItem only when no fragment for that position exists in
            // the fragment manager, so the stored reference is the one added for the page.
            taocancardManageFragmentList.set(position, taocardManageFragment);//将此fragment添加到list
            return taocardManageFragment;
        }

        /**
         * Leaving out the super call means fragments of pages scrolled away are not detached, so
         * each keeps its view and state.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            //不调用父类实现，页面不被销毁
        }
    }

}
