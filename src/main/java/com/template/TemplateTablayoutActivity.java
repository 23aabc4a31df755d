/*
 * Builds a tabbed page whose tabs come from a list of tablayout_bean entries. get_mm_cat_data
 * fills the list, then attaches a ViewPager adapter and links the TabLayout to it. The inner
 * adapter reads that same list for its page count, its tab titles and the bean handed to each
 * TemplateFragment, so the list must be filled before the adapter is set. Title and return
 * handling match the other template screens.
 */
package com.template;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseActivity;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateTablayoutActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    //组成 tablayout_bean bean的数组集合
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();

    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_template);

        context = this;
        fullScreen((Activity) context); //设置无标题和全屏

        intentPreviousPage = this.getIntent(); //接收数据用
        pageTitle = intentPreviousPage.getStringExtra("pageTitle"); //接收数据用
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        get_mm_cat_data();
    }

    private void initData() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
        }
    }

    void get_mm_cat_data() {

        tablayout_bean bean;

        // Produces three beans with ids 0, 1 and 2, states "0", "1" and "2", and titles 标签1 to
        // 标签3. Raising the loop bound without adding a matching branch leaves each extra bean with
        // no state or title set.
        for (int i = 0; i < 3; i++) {
            bean = new tablayout_bean();

            bean.setId(i);

            //分类0,1,2 分别完成 自定义 标题和 状态的选择
            if (i == 0) {
                bean.setState("0");
                bean.setTitle("标签1");
            } else if (i == 1) {
                bean.setState("1");
                bean.setTitle("标签2");
            } else if (i == 2) {
                bean.setState("2");
                bean.setTitle("标签3");
            }

            //列表数组数据添加
            mm_array_data.add(bean);
        }


        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page and labels it from getPageTitle.
        tablayout_tl.setupWithViewPager(viewpage_vp);

    }



    //主要是 FragmentPagerAdapter 这个类  (fragment页面适配器)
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
            //自定义的bean个数来判断 当前选择的数据 给他反馈title出去
            return mm_array_data.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {

            //创建自定义的bean 进行数据传输
            Bundle args = new Bundle();
            // The bean goes into the arguments under "data_bean". The cast requires tablayout_bean
            // to be Serializable; otherwise this throws ClassCastException.
            args.putSerializable("data_bean", (Serializable) mm_array_data.get(position));

            //初始化fragment的时候 赋值到 arguments 获取数据用
            TemplateFragment fragment = new TemplateFragment();
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //页面不销毁
        }
    }


}
