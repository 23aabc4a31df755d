/*
 * Shows a swipeable introduction built from image resources. When the user taps the overlay on the
 * last page, it records that the guide has been seen and opens the main screen. onCreate loads the
 * preferences and wires the overlay click, then initView fills imageViewList before initData
 * attaches the pager adapter, because the adapter's page count comes from that list. The
 * page-change listener shows the overlay only on the last page, and onClick checks the current
 * item again. A static reference to the running instance lets other code close it through
 * finishSelf.
 */
package com.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created instance; finishSelf uses it.
     */
    private static GuideActivity context;
    private SharedPreferences sp;
    private ViewPager viewPager;
    /**
     * One pager page per entry, shown in this order.
     */
    private int[] imgResources = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Tap target that completes the guide; the page listener makes it visible only while the last
     * page is selected.
     */
    private View ll_all;

    /**
     * When true, pages keep the ImageView default scale type instead of being stretched.
     */
    private boolean isTEST = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;
        fullScreen(this);
        sp = getSharedPreferences("yytx", MODE_PRIVATE);
        ll_all = findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        // initView must run before initData so the adapter sees the full list.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        Adapter adapter = new Adapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three images, only position 2 counts as the last page.
                if (position == imageViewList.size() - 1) {
                    ll_all.setVisibility(View.VISIBLE);
                    findViewById(R.id.button).setVisibility(View.GONE);
                } else {
                    ll_all.setVisibility(View.GONE);
                    findViewById(R.id.button).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initView() {
        //初始化页面数据
        for (int i = 0; i < imgResources.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgResources[i]);
            if (!isTEST) {
                //把图片全部拉伸填充到控件
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageViewList.add(imageView);
        }
    }


    /**
     * The pages are the prebuilt ImageViews themselves, so each page key is its view and
     * isViewFromObject compares by identity.
     */
    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same ImageView instance is reused every time its page is created, so destroyItem
            // must detach it from the container.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                // Ignores taps unless the last page is current.
                if (viewPager.getCurrentItem() != imageViewList.size() - 1) {
                    return;
                }
                SharedPreferences.Editor edit = sp.edit();
                // Stored as the string "true" in the "yytx" file, under the key WelcomeActivity
                // reads.
                edit.putString("gotoMain", "true");
                // commit writes synchronously, so the flag is saved before the next screen starts.
                edit.commit();
                startActivity(new Intent(this, MainActivity.class));
                // Closing the guide keeps Back from returning to it.
                finish();
                break;
        }
    }

    /**
     * Depends on onCreate having run at least once; before that, context is null and the call
     * throws NullPointerException.
     */
    public static void finishSelf() {
        context.finish();
    }
}
