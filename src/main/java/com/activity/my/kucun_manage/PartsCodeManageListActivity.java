/*
 * Shows parts code lists in tabs, one tab per part type fetched from the server, and each tab
 * hosts a PartsCodeListFragment built from that type's tablayout_bean. initView starts the type
 * request; on success get_mm_cat_data builds the tab data and a matching list of fragment slots,
 * then connects the ViewPager, its adapter and the TabLayout. currentFragmentIndex follows the
 * selected page, so pressing Enter in the search box sends the keywords only to the fragment of
 * the visible tab. The title bar's function button opens PartsCodeManageAddActivity.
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
import com.fragment.my.kucun_manage.PartsCodeListFragment;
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

/**
 * 库存管理-配件代码管理-列表页
 */
public class PartsCodeManageListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Stays -1 until the tabs exist; while it is -1, a search is ignored.
     */
    private int currentFragmentIndex=-1;//当前的碎片index
    /**
     * Indexed like mm_array_data. A slot stays null until the adapter creates or restores the
     * fragment at that position.
     */
    List<PartsCodeListFragment> partsCodeListFragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partscode_manage_list);
        context=this;
        fullScreen((Activity)context);

        intentPreviousPage=getIntent();
        pageTitle=intentPreviousPage.getStringExtra("pageTitle");
        if(TextUtils.isEmpty(pageTitle))
            pageTitle="";
        ((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        // The function button is hidden by default in the shared title bar, so this page shows it
        // here for its add action.
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);
        initData();
        initView();
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // The request runs asynchronously, so the tabs appear only after it succeeds, and the
        // search listener below is attached before then.
        getPartsTypeListData();

        // 回车搜索
        EditText et_search=(EditText)findViewById(R.id.et_search);
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter triggers a search, so the matching key up does not
                // run it twice; returning true consumes the key.
                if(KeyEvent.KEYCODE_ENTER==keyCode&&
                        event.getAction()==KeyEvent.ACTION_DOWN){
                    if(manager.isActive())
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    String keywords=et_search.getText().toString().trim();
                    if(currentFragmentIndex==-1)
                        return true;
                    // The slot can still be null if the adapter has not built this page's
                    // fragment, which the check below handles.
                    PartsCodeListFragment fragment=partsCodeListFragments.get(currentFragmentIndex);
                    if(fragment==null)
                        return true;
                    fragment.getDataList_public(keywords);
                    LogUtils.print_e("配件管理列表搜索","碎片index="+currentFragmentIndex);
                    return true;
                }
                return false;
            }
        });


    }

    private void getPartsTypeListData() {
        Map<String, Object> ma = new HashMap<>();
        ma.put("moldCode", "2");
        NetApi.qtyc_regZhuyingyewuListGet(ma, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("配件代码管理列表配件类型列表", result);
                RegZhuyingyewuListBean bean = new Gson().fromJson(result, RegZhuyingyewuListBean.class);
                String respCode = bean.getRespCode();
                if (TextUtils.isEmpty(respCode)) {
                    respCode = "";
                }
                if (respCode.equals("0")) {
                    // 请求 成功了
                    List<RegZhuyingyewuListBean.MoldListBean> moldList = bean.getMoldList();
                    if (moldList == null)
                        moldList = new ArrayList<>();
                    // With no types, no tabs are built, currentFragmentIndex stays -1, and
                    // searching does nothing.
                    if (moldList.size() == 0) {
                        return;
                    }
                    get_mm_cat_data(moldList);
                } else {
                    NetTipUtil.showShort(context,respCode,bean.getRespMsg());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("配件代码管理列表配件类型列表err", errorMsg);
                ToastUtil.showShort(context, errorMsg);
            }
        }));
    }


    /**
     * Appends to both lists instead of clearing them, so each call adds another full set of tabs.
     * Each tab bean carries the type's moldId as its id and its position as a string state, for
     * example "0" for the first type.
     */
    void get_mm_cat_data(List<RegZhuyingyewuListBean.MoldListBean> moldList) {
        for (int i = 0; i < moldList.size(); i++) {
            tablayout_bean tablayout_bean = new tablayout_bean();
            tablayout_bean.setId(moldList.get(i).getMoldId());
            tablayout_bean.setState("" + i);
            tablayout_bean.setTitle(moldList.get(i).getMoldName());
            mm_array_data.add(tablayout_bean);
            // The null placeholder keeps partsCodeListFragments the same size as mm_array_data, so
            // the adapter's set(position, …) never goes out of range.
            partsCodeListFragments.add(null);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        //viewpager加载adapter
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        //tab、ViewPager联动
        tablayout_tl.setupWithViewPager(viewpage_vp);
        // The pager opens on page 0 and onPageSelected does not fire for that first page, so the
        // index is set here by hand.
        currentFragmentIndex=0;
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the settled page counts, so a search during a swipe goes to the page
                // selected last.
                currentFragmentIndex=position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_function:
                // 新建配件
                intent=new Intent(context, PartsCodeManageAddActivity.class);
                // The Intent is stored in the inherited intent field just above, and this
                // single-string startActivity overload is passed only the title, so the field must
                // be set first.
                startActivity("新增代码配件");
                break;
            case R.id.layout_title_return:
                finish();
                break;

        }
    }

    private void initData(){

    }

    /**
     * Keeps each created or restored fragment in partsCodeListFragments at its page position,
     * which is the list the search listener reads.
     */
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
            return (mm_array_data.get(position)).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each tab's fragment receives that tab's bean under "data_bean".
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            PartsCodeListFragment fragment = new PartsCodeListFragment();
            fragment.setArguments(bundle);
            // Overwrites the placeholder so the search listener can reach this fragment.
            partsCodeListFragments.set(position,fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored fragments come back through here without getItem, so record them too.
            Object item = super.instantiateItem(container, position);
            // The cast assumes every page in this pager is a PartsCodeListFragment, which holds
            // because getItem creates only that type.
            partsCodeListFragments.set(position, (PartsCodeListFragment) item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super is never called, so pages that scroll out of range are not detached, and their
            // fragments stay in partsCodeListFragments.
            return;
        }
    }
}
