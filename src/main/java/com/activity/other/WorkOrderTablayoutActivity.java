/*
 * Hosts a three-tab work-order screen. The tabs 待处理, 已完成 and 全部订单 carry the states "0", "1" and
 * "2", and each is backed by a WorkorderListFragment. get_mm_cat_data fills mm_array_data before
 * binding the ViewPager adapter, which reads its page count, titles and fragment arguments from
 * that list. After the tabs are set up, the screen checks the PHONE permission and requests it if
 * it is missing; the system's answer is routed back through PermissionUtil.onResult.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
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
import com.fragment.workorder.WorkorderListFragment;
import com.google.android.material.tabs.TabLayout;
import com.utils.PermissionUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WorkOrderTablayoutActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * Tab definitions in display order. The adapter reads this list on each call, so it must be
     * filled before the adapter is set.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();

    //--------------------------------------------------------------------------------------------------- 模板链

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_workorder);
        context = this;
        fullScreen((Activity) context);

        // pageTitle
        intentPreviousPage = getIntent();
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
        (((TextView) findViewById(R.id.layout_title_title)))
                .setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {

        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        get_mm_cat_data();
        call_permission_check();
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
        // Ids 0 to 2 equal the tab positions, which the adapter uses to index this list.
        for (int i = 0; i < 3; i++) {
            tablayout_bean shuju = new tablayout_bean();
            shuju.setId(i);
            if (i == 0) {
                shuju.setState("0");
                shuju.setTitle("待处理");
            } else if (i == 1) {
                shuju.setState("1");
                shuju.setTitle("已完成");
            } else if (i == 2) {
                shuju.setState("2");
                shuju.setTitle("全部订单");
            }
            mm_array_data.add(shuju);
        }

        // The views are looked up and bound only after the list is filled; setupWithViewPager then
        // builds one tab per adapter page, titled by getPageTitle.
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);

        //--- 实例化自定义Adapter
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));

        //--- 关联TabLayout和ViewPager
        tablayout_tl.setupWithViewPager(viewpage_vp);
    }

    private void call_permission_check() {
        // If the permission is already granted, nothing else happens.
        boolean res = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (res) {

        } else {
            PermissionUtil.req(this, PermissionUtil.PHONE);//调起请求权限
            // The listener is registered right after the request is made. Both callbacks are
            // empty, so the outcome does not change this screen.
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() { //用户同意
                }

                @Override
                public void onRefuse() {//用户拒绝
                }
            });
        }
    }

    //--- 权限请求结果交给PermissionUtil处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on, so PermissionUtil can call the listener
        // set in call_permission_check.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Serves pages, titles and fragment arguments from mm_array_data. Its destroyItem does nothing
     * instead of calling super, so a fragment that leaves the offscreen range stays attached along
     * with its view.
     */
    class MymmccAdapter extends FragmentPagerAdapter {

        //必须写构造方法，不然报错
        public MymmccAdapter(FragmentManager fm) {
            super(fm);

        }

        //--- 获取页数
        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        //--- 获取标题
        //返回标题，若不重写，默认每页标题为空
        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        //--- 显示构造内容
        @Override
        public Fragment getItem(int position) {
            tablayout_bean tablayout_ooo = mm_array_data.get(position);
            Bundle data = new Bundle();
            // Each fragment gets its tab's bean under "data_bean". The cast throws
            // ClassCastException at runtime unless tablayout_bean implements Serializable.
            data.putSerializable("data_bean", (Serializable) tablayout_ooo);

            //--- 实例化Fragment
            WorkorderListFragment fragmentdd = new WorkorderListFragment();
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet.
            fragmentdd.setArguments(data);
            return fragmentdd;
        }

        //摧毁条目时不做处理,页面保留
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
