/*
 * Builds a work-order screen with three tabs, each page a WorkorderListFragment that receives a
 * tablayout_bean holding a state code and a title. onCreateView inflates the layout and calls
 * initView. initView sets up the title bar and then calls get_mm_cat_data. That method fills
 * mm_array_data and a parallel list of fragment slots, attaches the pager adapter and links the
 * TabLayout to the ViewPager. The adapter reads mm_array_data for its page count and titles, so
 * the list must be filled before setAdapter is called.
 */
package com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseFragment;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.workorder.WorkorderListFragment;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment {

    private TabLayout tablayout_tl;

    private ViewPager viewpage_vp;
    private View mmView;
    private Context context;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Stays -1 until get_mm_cat_data runs, is then set to 0, and after that follows every page the
     * listener reports as selected.
     */
    private int currentFragmentIndex = -1;
    /**
     * Holds one slot per tab, in the same order as mm_array_data; each slot stays null until
     * getItem creates the fragment for that position.
     */
    List<WorkorderListFragment> workorderListFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_* attributes are not resolved
        // against container.
        mmView = inflater.inflate(R.layout.fragment_home2, null);

        // The context is stored before initView runs, because the status-bar helper called there
        // uses it.
        this.context = getActivity();

        initView();
        return mmView;
    }

    private void initView() {
        //标题栏
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar), context);
        ((TextView)mmView.findViewById(R.id.layout_title_title)).setText("工单");
        mmView.findViewById(R.id.layout_title_return).setVisibility(View.GONE);

        get_mm_cat_data();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    //准备分类item数据
    void get_mm_cat_data() {
        // Builds three beans whose id equals the index: i=0 gives state "0", i=1 gives state "1",
        // and i=2 gives state "2". A pager position therefore equals its bean's id.
        for (int i = 0; i < 3; i++) {
            tablayout_bean data_bean = new tablayout_bean();
            data_bean.setId(i);
            if (i == 0) {
                data_bean.setState("0");
                data_bean.setTitle("待处理");
            } else if (i == 1) {
                data_bean.setState("1");
                data_bean.setTitle("已完成");
            } else if (i == 2) {
                data_bean.setState("2");
                data_bean.setTitle("全部");
            }
            mm_array_data.add(data_bean);
            // Adds a null placeholder for each tab, so that getItem can call set(position, …)
            // without an IndexOutOfBoundsException.
            workorderListFragmentList.add(null);
        }


        //tabLayout
        tablayout_tl = mmView.findViewById(R.id.tablayout_tl);
        viewpage_vp = mmView.findViewById(R.id.viewpage_vp);
        // The child fragment manager nests the pages inside this fragment. getCount reads
        // mm_array_data.size(), which is 3 at this point.
        viewpage_vp.setAdapter(new  MymmccAdapter(getChildFragmentManager()));
        //将TabLayout和ViewPager关联起来。
        tablayout_tl.setupWithViewPager(viewpage_vp);

        //初始化
        currentFragmentIndex=0;
        //设置滑动监听事件
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only records the index; nothing else reacts to the page change here.
                currentFragmentIndex=i;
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

            Bundle bundle =new Bundle();
            // The cast throws ClassCastException unless tablayout_bean implements Serializable.
            // Every page receives its bean under the key "data_bean".
            bundle.putSerializable("data_bean",(Serializable) mm_array_data.get(position));
            WorkorderListFragment workorderListFragment = new WorkorderListFragment();
            workorderListFragment.setArguments(bundle);
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so this slot holds the instance that was created last for the page.
            workorderListFragmentList.set(position,workorderListFragment);

            return workorderListFragment;


        }

        //在ViewPager中没有办法实现类似于常见ListView的复用机制,也就无法在其中实现类似于
        // convertView的设定,这个时候就需要一些额外的处理来保证内存中始终有若干个页面留存
        // 下来供其后面显示使用
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }


}
