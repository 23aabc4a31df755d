/*
 * Builds a store-promotion screen with two tabs. It also has a title-bar button that opens the
 * store-info page, depending on the saved review status. onCreateView inflates the layout and
 * calls initView, which configures the title bar, toggles two layouts and calls get_mm_cat_data.
 * That method creates two tablayout_bean entries, then sets the pager adapter and links the
 * TabLayout. The adapter gives position 0 an ItemTuiGuangListFragment and every other position a
 * TaoCanTuiGuangListFragment, passing the bean to each under "data_bean".
 */
package com.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.activity.tuiguang.TuiGuangMarketDetailActivity;
import com.base.BaseFragment;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.tuiguang.ItemTuiGuangListFragment;
import com.fragment.tuiguang.TaoCanTuiGuangListFragment;
import com.google.android.material.tabs.TabLayout;
import com.utils.SpUtil;
import com.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment3 extends BaseFragment {

    private TabLayout tablayout_tl;

    private ViewPager viewpage_vp;
    private View mmView;
    private Context context;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    private int currentFragmentIndex = -1;
    /**
     * Typed as Fragment because the two tabs use different fragment classes. Each slot stays null
     * until getItem fills it.
     */
    List<Fragment> workorderListFragmentList = new ArrayList<>();
    /**
     * The tip container, which initView hides.
     */
    private LinearLayout layout_tip;
    /**
     * The promotion container, which initView shows.
     */
    private LinearLayout layout_tuiguang;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_home3, null);

        this.context = getActivity();

        initView();
        return mmView;
    }

    private void initView() {
        //标题栏
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        ((TextView) mmView.findViewById(R.id.layout_title_title)).setText("门店推广");
        // The fourth function slot of the title bar is made visible and labelled as the store-info
        // entry.
        mmView.findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) mmView.findViewById(R.id.layout_title_function4_text)).setText("门店信息");
        mmView.findViewById(R.id.layout_title_function4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //门店信息
                String userAuditStatus = SpUtil.spGet(context, "qtyc", "userAuditStatus", "");
                // The status is read from the "qtyc" preferences with "" as its default. "0" only
                // shows an "under review" toast. "2" opens the detail page and shows a toast about
                // the failed review. Any other value, including the default, opens the page for a
                // result with request code 520.
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "门店信息审核中");
                } else if (userAuditStatus.equals("2")) {
                    // In this branch the page is started through startActivity("门店信息") rather than
                    // with a pageTitle extra.
                    intent = new Intent(context, TuiGuangMarketDetailActivity.class);
                    startActivity("门店信息");
                    ToastUtil.showShort(context, "门店信息审核失败，请修改后重新提交");
                } else {
                    intent = new Intent(context, TuiGuangMarketDetailActivity.class);
                    intent.putExtra("pageTitle", "门店信息");
                    // Request code 520 identifies the result of this launch.
                    startActivityForResult(intent, 520);
                }
            }
        });
        mmView.findViewById(R.id.layout_title_return).setVisibility(View.GONE);

        layout_tip = (LinearLayout) mmView.findViewById(R.id.layout_tip);
        layout_tuiguang = (LinearLayout) mmView.findViewById(R.id.layout_tuiguang);

        // Fixed toggle: the tip stays hidden and the promotion area stays visible.
        layout_tip.setVisibility(View.GONE);
        layout_tuiguang.setVisibility(View.VISIBLE);

        get_mm_cat_data();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    //准备分类item数据
    void get_mm_cat_data() {
        // Two beans: i=0 gives state "0" (project promotion), and i=1 gives state "1"
        // (package-card promotion).
        for (int i = 0; i < 2; i++) {
            tablayout_bean data_bean = new tablayout_bean();
            data_bean.setId(i);
            if (i == 0) {
                data_bean.setState("0");
                data_bean.setTitle("项目推广");
            } else if (i == 1) {
                data_bean.setState("1");
                data_bean.setTitle("套餐卡推广");
            }
            mm_array_data.add(data_bean);
            // A null placeholder, so that getItem's set(position, …) has a slot to replace.
            workorderListFragmentList.add(null);
        }


        //tabLayout
        tablayout_tl = mmView.findViewById(R.id.tablayout_tl);
        viewpage_vp = mmView.findViewById(R.id.viewpage_vp);
        // Set only after mm_array_data is filled, because getCount returns its size, which is 2
        // here.
        viewpage_vp.setAdapter(new MymmccAdapter(getChildFragmentManager()));
        //将TabLayout和ViewPager关联起来。
        tablayout_tl.setupWithViewPager(viewpage_vp);

        //初始化
        currentFragmentIndex = 0;
        //设置滑动监听事件
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tracks the selected tab index and nothing more.
                currentFragmentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    //适配器
    class MymmccAdapter extends FragmentPagerAdapter {

        public MymmccAdapter(FragmentManager fm) {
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

        //得到Item的方法
        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            // Position 0 gets the project list. The else branch covers position 1, the only other
            // position while the count is 2. Both fragments get the same bundle layout.
            if (position == 0) {
                ItemTuiGuangListFragment itemTuiGuangListFragment = new ItemTuiGuangListFragment();
                itemTuiGuangListFragment.setArguments(bundle);
                workorderListFragmentList.set(position, itemTuiGuangListFragment);
                return itemTuiGuangListFragment;
            } else {
                TaoCanTuiGuangListFragment taoCanTuiGuangListFragment = new TaoCanTuiGuangListFragment();
                taoCanTuiGuangListFragment.setArguments(bundle);
                workorderListFragmentList.set(position, taoCanTuiGuangListFragment);
                return taoCanTuiGuangListFragment;
            }


        }

        //在ViewPager中没有办法实现类似于常见ListView的复用机制,也就无法在其中实现类似于
        // convertView的设定,这个时候就需要一些额外的处理来保证内存中始终有若干个页面留存
        // 下来供其后面显示使用
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


}
