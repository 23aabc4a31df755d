/*
 * Builds a tabbed screen of part lists. On start it requests the categories with moldCode "2"; on
 * a "0" response with at least one category, it creates one tab per category, each backed by a
 * MyManagementListFragment that receives the category bean. Three pieces of state stay in step:
 * mm_array_data holds the tab beans, myManagementListFragments holds the fragment for each
 * position (null until created), and currentFragmentIndex tracks the selected page. Pressing enter
 * in the search box hands the keyword to the fragment at currentFragmentIndex. The title-bar
 * function button opens PartsCodeManageAddActivity.
 */
package com.activity.my.kucun_manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.viewpager.widget.ViewPager;

import com.base.BaseActivity;
import com.bean.login.RegZhuyingyewuListBean;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.my.kucun_manage.MyManagementListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyManagementTablayoutActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    /**
     * Holds one bean per category, in the order the server returned them; its size is the page
     * count.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Stays -1 until the tabs are built, which makes the search listener ignore keywords until
     * then.
     */
    private int currentFragmentIndex = -1;
    /**
     * Indexed like mm_array_data and filled with null placeholders, so the adapter can set entries
     * by position.
     */
    List<MyManagementListFragment> myManagementListFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymanagement_tablayout);
        context = MyManagementTablayoutActivity.this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);

        initData();
        initView();
    }

    private void initData(){

    }

    private void initView(){
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        // The request is asynchronous, so the tabs appear later; the search box is wired at once
        // but does nothing until they exist.
        getPartsTypeListData();
        EditText et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of enter triggers a search; the key-up event and other
                // keys return false and are passed on.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {//点击确认按钮后隐藏软键盘并搜索
                    // 隐藏软键盘
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    }
                    String keyword = et_search.getText().toString().trim();
                    // Enter is still consumed when there is no tab or no fragment, so nothing else
                    // handles it.
                    if (currentFragmentIndex == -1) return true;
                    MyManagementListFragment fragment = myManagementListFragments.get(currentFragmentIndex);
                    if (fragment == null) return true;
                    fragment.getDataList_public(keyword);
                    LogUtils.print_e("仓库配件列表搜索","碎片index=" + currentFragmentIndex);
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * The response must parse as RegZhuyingyewuListBean. An empty or null category list leaves the
     * screen without tabs and shows no message.
     */
    private void getPartsTypeListData() {
        Map<String, Object> params = new HashMap<>();
        params.put("moldCode", "2");//2 配件  管理的分类
        //分类接口
        NetApi.qtyc_regZhuyingyewuListGet(params, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("仓库配件列表配件类型列表",result);
                RegZhuyingyewuListBean regZhuyingyewuListBean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String code = regZhuyingyewuListBean.getRespCode();
                if (TextUtils.isEmpty(code)){
                    code = "";
                }
                if (code.equals("0")) {
                    List<RegZhuyingyewuListBean.MoldListBean> moldListBeans = regZhuyingyewuListBean.getMoldList();
                    if (moldListBeans == null) moldListBeans = new ArrayList<>();
                    if (moldListBeans.size() == 0) return;
                    get_mm_cat_data(moldListBeans);

                } else {
                    NetTipUtil.showShort(context,code,regZhuyingyewuListBean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("仓库配件列表配件类型列表err",errorMsg);
                ToastUtil.showShort(context,errorMsg);
            }
        }));

    }

    /**用分类列表建立标签页*/
    void get_mm_cat_data(List<RegZhuyingyewuListBean.MoldListBean> moldListBeans) {
        // Each tab's state is its position as a string, so the third category gets "2"; its id and
        // title come from moldId and moldName.
        for (int i = 0; i < moldListBeans.size(); i++) {
            tablayout_bean tf_b = new tablayout_bean();
            tf_b.setId(moldListBeans.get(i).getMoldId());
            tf_b.setState(i+"");
            tf_b.setTitle(moldListBeans.get(i).getMoldName());
            mm_array_data.add(tf_b);
            myManagementListFragments.add(null);
        }

        tablayout_tl = findViewById(R.id.tablayout_tl);
        viewpage_vp = findViewById(R.id.viewpage_vp);
        // The adapter is set only after both lists are filled, because getCount and getItem read
        // them.
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        tablayout_tl.setupWithViewPager(viewpage_vp);
        // The ViewPager opens on page 0, so the index is set directly; the page-change listener
        // only updates it on later swipes or tab taps.
        currentFragmentIndex = 0;
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function://新增代码
                // Sets the inherited intent field before calling the BaseActivity startActivity
                // overload that takes a string.
                intent = new Intent(context, PartsCodeManageAddActivity.class);
                startActivity("新增代码配件");
                break;
        }
    }




    /**
     *
     * 下部控件滑动 相关
     *
     */
    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        //tab标题栏
        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        //创建滑动控件每个条目
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            // The cast requires tablayout_bean to be Serializable; the bean is stored under
            // "data_bean".
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            fragment = new MyManagementListFragment();
            fragment.setArguments(bundle);
            // getItem runs only when the FragmentManager has no fragment for this position;
            // instantiateItem below also records fragments that are reused.
            myManagementListFragments.set(position,(MyManagementListFragment)fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments come back through here without getItem, so record them too.
            Object item = super.instantiateItem(container, position);
            myManagementListFragments.set(position, (MyManagementListFragment) item);
            return item;
        }

        /**
         * Leaving out the super call skips the detach that FragmentPagerAdapter would perform, so
         * created pages stay attached and the stored fragment references remain current for
         * search.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }





}
