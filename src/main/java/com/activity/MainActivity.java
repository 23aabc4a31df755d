/*
 * Hosts the five bottom tabs of the main screen. Each tab is a fragment created on first use in
 * main_content, then hidden or shown rather than replaced. onCreate binds the footer views, picks
 * up fragments the FragmentManager restored after recreation, and selects the tab from the
 * "select" intent extra, which defaults to 1. Every tab change goes through setSelect. Its tab 3
 * path may open another screen depending on the stored audit status. Back handling and onDestroy
 * both depend on AppManager's count of MainActivity instances.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.activity.tuiguang.TuiGuangMarketDetailActivity;
import com.activity.tuiguang.TuiGuangTipActivity;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.fragment.HomeFragment1;
import com.fragment.HomeFragment2;
import com.fragment.HomeFragment3;
import com.fragment.HomeFragment4;
import com.fragment.HomeFragment5;
import com.utils.AppManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;

public class MainActivity extends BaseActivity {
    /**
     * Same object as this, held as a Context for the helper calls.
     */
    private Context context;
    // tab_1~5
    private Fragment tab1, tab2, tab3, tab4, tab5;
    // indexTest_1~5
    private TextView indexTest1, indexTest2, indexTest3, indexTest4, indexTest5;
    // indexImage_1~5
    private ImageView indexImage1, indexImage2, indexImage3, indexImage4, indexImage5;

    /**
     * Tab number 1 to 5. Any other value reaches setSelect's default branch, which only resets the
     * footer and hides fragments.
     */
    private int select = 1;
    /**
     * Time of the last Back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private long firstTime = 0;


    // 重写onCreate方法，在activity创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        fullScreen((Activity) context);


        initView();
        // After recreation the FragmentManager re-adds its fragments itself. Without this loop the
        // tab fields stay null, and setSelect would add a second copy over the restored one.
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment1) tab1 = f;
                else if (f instanceof HomeFragment2) tab2 = f;
                else if (f instanceof HomeFragment3) tab3 = f;
                else if (f instanceof HomeFragment4) tab4 = f;
                else if (f instanceof HomeFragment5) tab5 = f;
            }
        }
        // Recreated instances also read the tab from the intent, not from saved state, so the tab
        // chosen by the user is not kept.
        select = getIntent().getIntExtra("select", 1);
        setSelect(select);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //初始化控件
    private void initView() {
        indexTest1 = (TextView) findViewById(R.id.footer_1_text);
        indexTest2 = (TextView) findViewById(R.id.footer_2_text);
        indexTest3 = (TextView) findViewById(R.id.footer_3_text);
        indexTest4 = (TextView) findViewById(R.id.footer_4_text);
        indexTest5 = (TextView) findViewById(R.id.footer_5_text);
        indexImage1 = (ImageView) findViewById(R.id.footer_1_image);
        indexImage2 = (ImageView) findViewById(R.id.footer_2_image);
        indexImage3 = (ImageView) findViewById(R.id.footer_3_image);
        indexImage4 = (ImageView) findViewById(R.id.footer_4_image);
        indexImage5 = (ImageView) findViewById(R.id.footer_5_image);
        // 五个按键全都要监听
        MainActivityOnClickListener listener = new MainActivityOnClickListener();
        findViewById(R.id.footer_1_linear).setOnClickListener(listener);
        findViewById(R.id.footer_2_linear).setOnClickListener(listener);
        findViewById(R.id.footer_3_linear).setOnClickListener(listener);
        findViewById(R.id.footer_4_linear).setOnClickListener(listener);
        findViewById(R.id.footer_5_linear).setOnClickListener(listener);
    }

    //监听当前fragment
    class MainActivityOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //选择 首页
                case R.id.footer_1_linear:
                    setSelect(1);
                    break;
                //选择 服务
                case R.id.footer_2_linear:
                    setSelect(2);
                    break;
                //选择 推广
                case R.id.footer_3_linear:

                    setSelect(3);
                    break;
                //选择 客户
                case R.id.footer_4_linear:
                    setSelect(4);
                    break;
                //选择 我的
                case R.id.footer_5_linear:
                    setSelect(5);
                    break;
            }
        }
    }

    /**
     * Switches to tab i in one fragment transaction. For i == 3 it reads userAuditStatus from the
     * "qtyc" preferences: "3" opens TuiGuangTipActivity, "0" only shows a pending toast, and "2"
     * opens TuiGuangMarketDetailActivity with a failure toast. In those three cases the current
     * tab and footer stay unchanged. Any other value, including the empty default, falls through
     * to the tab 3 fragment.
     */
    public void setSelect(int i) {

        if (i == 3) {
            String p = SpUtil.spGet(context, "qtyc", "userAuditStatus", "");
            if (p.equals("3")) {
                // intent is an inherited field, set here before the inherited startActivity that
                // takes a title string.
                intent = new Intent(context, TuiGuangTipActivity.class);
                startActivity("门店推广");
                return;
            } else if (p.equals("0")) {
                ToastUtil.showShort(context, "门店信息审核中");
                return;
            } else if (p.equals("2")) {
                intent = new Intent(context, TuiGuangMarketDetailActivity.class);
                startActivity("门店信息");
                ToastUtil.showShort(context, "门店信息审核失败，请修改后重新提交");
                return;
            }
        }


        //设置默认
        this.resetTextImg();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //每次点击任何按钮，都先隐藏所有fragment，避免不用图层重叠
        this.hideFragment(transaction);
        //判断是否添加切换
        switch (i) {
            //首页
            case 1:
                // A new fragment is added on the first selection; later selections only show it.
                if (tab1 == null) {
                    tab1 = new HomeFragment1();
                    transaction.add(R.id.main_content, tab1);
                } else {
                    // The home tab is the only one refreshed on every reselection, through
                    // getHomeInfo.
                    transaction.show(tab1);
                    ((HomeFragment1) tab1).getHomeInfo();
                }
                // The checked icon replaces the plain one that resetTextImg just set.
                indexImage1.setImageResource(R.mipmap.home_foot_1_check);
                // 当前选中字体颜色
                indexTest1.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            //服务
            case 2:
                if (tab2 == null) {
                    tab2 = new HomeFragment2();
                    transaction.add(R.id.main_content, tab2);
                } else {
                    transaction.show(tab2);
                }
                indexImage2.setImageResource(R.mipmap.home_foot_2_check);
                // 当前选中字体颜色
                indexTest2.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            //推广
            case 3:
                if (tab3 == null) {
                    tab3 = new HomeFragment3();
                    transaction.add(R.id.main_content, tab3);
                } else {
                    transaction.show(tab3);
                }
                indexImage3.setImageResource(R.mipmap.home_foot_3_check);
                // 当前选中字体颜色
                indexTest3.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            //客户
            case 4:
                if (tab4 == null) {
                    tab4 = new HomeFragment4();

                    transaction.add(R.id.main_content, tab4);
                } else {
                    transaction.show(tab4);
                }
                indexImage4.setImageResource(R.mipmap.home_foot_4_check);
                // 当前选中字体颜色
                indexTest4.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            //我的
            case 5:
                if (tab5 == null) {
                    tab5 = new HomeFragment5();
                    transaction.add(R.id.main_content, tab5);
                } else {
                    transaction.show(tab5);
                }
                indexImage5.setImageResource(R.mipmap.home_foot_5_check);
                // 当前选中字体颜色
                indexTest5.setTextColor(getResources().getColor(R.color.colorBlack));
                break;
            default:
                break;
        }
        // commit schedules the transaction on the main thread, so all the hides and the one add or
        // show apply together. If setSelect is called after the state has been saved, commit
        // throws IllegalStateException.
        transaction.commit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * Hides every fragment created so far, so only the one added or shown next in the same
     * transaction stays visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }
        if (tab4 != null) {
            transaction.hide(tab4);
        }
        if (tab5 != null) {
            transaction.hide(tab5);
        }
    }

    /**
     * Sets all five footer icons to their unchecked images. Text colour is set to colorBlack, the
     * same colour the selected tab gets, so only the icon marks the selection.
     */
    public void resetTextImg() {
        indexImage1.setImageResource(R.mipmap.home_foot_1);
        indexImage2.setImageResource(R.mipmap.home_foot_2);
        indexImage3.setImageResource(R.mipmap.home_foot_3);
        indexImage4.setImageResource(R.mipmap.home_foot_4);
        indexImage5.setImageResource(R.mipmap.home_foot_5);
        indexTest1.setTextColor(getResources().getColor(R.color.colorBlack));
        indexTest2.setTextColor(getResources().getColor(R.color.colorBlack));
        indexTest3.setTextColor(getResources().getColor(R.color.colorBlack));
        indexTest4.setTextColor(getResources().getColor(R.color.colorBlack));
        indexTest5.setTextColor(getResources().getColor(R.color.colorBlack));
    }



    // 再按一次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If AppManager reports more than one MainActivity, Back closes this one without the
            // double-press check.
            if(AppManager.getAppManager().activitySize(MainActivity.class)>1){
                finish();
            }else{
                // Example: presses at 10000 ms and 11500 ms differ by 1500 ms, which is within
                // 2000 ms, so the second press finishes. Presses at 10000 ms and 12500 ms differ
                // by more, so the second shows the hint again and resets firstTime.
                if ((System.currentTimeMillis() - firstTime) > 2000) {
                    ToastUtil.showShort(context, "再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Consumes the Back press so the default handling does not also finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last tracked MainActivity closes every activity AppManager tracks, which ends the
        // app, unless a logout already did so and opened the login screen; otherwise only this
        // instance is passed to finishActivity.
        if(AppManager.getAppManager().activitySize(MainActivity.class)<=1 && !SpUtil.spGet(context,"qtyc","businessId","").isEmpty()){
            AppManager.getAppManager().finishAllActivity();
        }else{
            AppManager.getAppManager().finishActivity((Activity) context);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are forwarded; the permission names are dropped.
        PermissionUtil.onResult(requestCode, grantResults);
    }
}
