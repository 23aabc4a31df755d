/*
 * Lists coupons by review status in four tabs. onCreate fills the title, shows the right-hand
 * function button and wires it and the return button to onClick. initView then calls
 * get_mm_cat_data, which builds one tablayout_bean per tab and attaches a MymmccAdapter pager to
 * the TabLayout. The adapter reads mm_array_data for page count, tab titles and fragment
 * arguments, so the list must be filled before the adapter is set. The function button opens
 * CouponsAddActivity.
 */
package com.activity.my.marketing_manage;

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
import com.fragment.my.marketing_manage.MyCouponsListFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * @describe：卡卷列表信息管理。
 */
public class MyCouponsTablayoutActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    /**
     * Both views are looked up in get_mm_cat_data, not in onCreate.
     */
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_my_coupons);
        context = this;
        fullScreen((Activity) context);

        //获取跳转传递参数
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        TextView tv = findViewById(R.id.layout_title_title);
        tv.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // The function button is made visible here and serves as the entry to adding a coupon.
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);
        initData();
        initView();
    }

    private void initView() {
        //设置自定义标题栏高度
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        get_mm_cat_data();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_function://右侧添加入口
                // The inherited intent field is set to the target first, because the startActivity
                // overload used next receives only the title.
                intent = new Intent(context, CouponsAddActivity.class);
                startActivity("新增优惠券");
                break;
            case R.id.layout_title_return://返回
                finish();
                break;
        }
    }

    /**
     * The tab order of the pager is the list order, and both the adapter and the fragments read
     * this list.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    void get_mm_cat_data() {

        // Index i sets both the id and the state string; for example, i = 2 gives id 2, state "2"
        // and title "审核失败". States run "0" to "3": approved, in review, failed and expired.
        for (int i = 0; i < 4; i++) {
            tablayout_bean tabBean = new tablayout_bean();
            tabBean.setId(i);
            if (i == 0) {
                tabBean.setState("0");
                tabBean.setTitle("审核通过");
            } else if (i == 1) {
                tabBean.setState("1");
                tabBean.setTitle("审核中");

            } else if (i == 2) {
                tabBean.setState("2");
                tabBean.setTitle("审核失败");

            } else if (i == 3) {
                tabBean.setState("3");
                tabBean.setTitle("已过期");
            }
            mm_array_data.add(tabBean);
        }

        // The list is full before the adapter is attached, so getCount already returns 4.
        tablayout_tl = findViewById(R.id.tablayout_tl);
        viewpage_vp = findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter, so each tab label comes from
        // getPageTitle.
        tablayout_tl.setupWithViewPager(viewpage_vp);

    }

    //自定义适配器
    class MymmccAdapter extends FragmentPagerAdapter {


        public MymmccAdapter(FragmentManager fm) {
            super(fm);


        }


        @Override
        public int getCount() {
            // The count follows the list size, so adding a bean above adds a tab.
            return mm_array_data.size();
        }

        @Override     //给定位置返回标题
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {

            // Each call builds a new fragment and gives it its tab's bean under the "data_bean"
            // key; putSerializable requires tablayout_bean to be Serializable.
            Bundle three_data = new Bundle();
            //把数据放进bundle
            three_data.putSerializable("data_bean", mm_array_data.get(position));

            MyCouponsListFragment three_fragment = new MyCouponsListFragment();
            three_fragment.setArguments(three_data);
            return three_fragment;
        }

        /**
         * Because super is not called, FragmentPagerAdapter skips its own detach step, so pages
         * that leave the pager's range stay attached.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 不销毁页面
        }


    }

    private void initData() {

    }

}
