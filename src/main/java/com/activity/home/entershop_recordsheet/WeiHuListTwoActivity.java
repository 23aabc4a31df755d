/*
 * Lists the sub-items of one maintenance position, received from WeiHuListActivity as the "list"
 * and "title" extras. Tapping an item toggles it in the working selection, kept as a JSON string
 * array under "weihuList" in the "qtyc" store. The title-bar count shows how many entries that
 * selection holds and is refreshed after every tap. The title-bar function button opens
 * WeiHuListCheckedActivity, and each onResume rebuilds the adapter and rereads storage, so edits
 * made there are seen here. Submit copies the selection into "weihuList222222", posts a
 * FinishEvent that closes this screen and WeiHuListActivity, and finishes.
 */
package com.activity.home.entershop_recordsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.home.entershop_recordsheet.WeiHuTwoRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.WeiHuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.FinishEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维护项目的选择
 */
public class WeiHuListTwoActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private TextView title;
    private TextView num;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    private int Page = 1;
    private boolean isXrvOnResumeRefresh = true;
    private List<WeiHuListBean.WeiHuListItemBean> dataList = new ArrayList<>();

    /**
     * Replaced in initData by the "list" extra, which is null if the extra is absent.
     */
    private ArrayList<String> twoList =new ArrayList<>();

    private String titleStr;

    private List<WeiHuListBean.WeiHuListItemBean> weihuList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weihu_list_two);
        context = WeiHuListTwoActivity.this;
        fullScreen((Activity) context);

        initData();
        initView();

        // Must come after initView, which is where the title view is looked up.
        title.setText(titleStr);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unchecked")
    private void initData() {

        // Unchecked cast: WeiHuListActivity sends an ArrayList<String> copied from the tapped
        // position's sub-items.
        twoList= (ArrayList<String>) getIntent().getSerializableExtra("list");
        titleStr =getIntent().getStringExtra("title");

    }


    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        num = findViewById(R.id.layout_title_function4_text);
        title=findViewById(R.id.layout_title_title);
    }

    /**
     * The custom layout manager has scrolling switched off, and the XRefreshView has pull refresh
     * and load more both disabled.
     */
    private void createXrv() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(false); //设置下拉刷新是否可用
        xRefreshView.setPullLoadEnable(false);  //设置上拉加载是否可用
        xRefreshView.setAutoLoadMore(false); //设置自动加载更多是否可用
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                Page++;
            }
        });

    }

    /**
     * Attaches a new adapter over twoList and parses the stored selection once. The click listener
     * captures that parsed list and edits it in place on every tap, so it stays in step with
     * storage until the next onResume replaces it.
     */
    private void rvSetAdapter() {
        WeiHuTwoRvAdapter adapter = new WeiHuTwoRvAdapter(context, twoList);
        rv.setAdapter(adapter);

        String result= SpUtil.spGet(this,"qtyc","weihuList","");

        Type type = new TypeToken<List<String>>() {}.getType();
        List<String> list = new Gson().fromJson(result, type);

        if(list!=null&&!list.isEmpty()){
            num.setText(list.size()+"");
        }else{
            num.setText("0");
        }

        adapter.setItemClickListener(new WeiHuTwoRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // If the stored value parsed to null when the adapter was set, taps change
                // nothing, and only the badge refresh below still runs.
                if(list!=null){
                    boolean panduan=false;
                    for(int i=0;i<list.size();i++){
                        // Example: with ["A"] stored, tapping "B" finds no match, then appends and
                        // saves ["A","B"]; tapping "B" again removes it and saves ["A"].
                        if(list.get(i).equals(twoList.get(position))){
                            list.remove(i);
                            SpUtil.spSave(context,"qtyc","weihuList",new Gson().toJson(list));
                            panduan=true;
                        }
                    }
                    if(!panduan){
                        list.add(twoList.get(position));
                        SpUtil.spSave(context,"qtyc","weihuList",new Gson().toJson(list));
                    }

                    adapter.notifyDataSetChanged();

                }

                // Storage is read again after the toggle so the badge shows the saved count. This
                // inner list shadows the captured one from here on.
                String result= SpUtil.spGet(WeiHuListTwoActivity.this,"qtyc","weihuList","");

                Type type = new TypeToken<List<String>>() {}.getType();
               List<String> list = new Gson().fromJson(result, type);

               if(list != null && !list.isEmpty()) {
                   num.setText(list.size() + "");

               }else{
                   num.setText("0");
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isXrvOnResumeRefresh stays true, so every resume rebuilds the adapter and the badge from
        // storage.
        if (isXrvOnResumeRefresh) {
            Page = 1;
            rvSetAdapter();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function4:
                intent = new Intent(context, WeiHuListCheckedActivity.class);
                // Opens the summary of the whole selection. Edits made there appear through
                // onResume when this screen returns.
                startActivityForResult(intent, 521);
                break;
            case R.id.tv_submit:

                // Closes WeiHuListActivity and, through its own subscriber below, this screen as
                // well.
                EventBus.getDefault().post(new FinishEvent("I am a post message"));
                // Commits the working selection. WeiHuListActivity copies this key back into
                // "weihuList" in onCreate, so only submitted choices carry over to the next visit.
                SpUtil.spSave(this,"qtyc","weihuList222222",SpUtil.spGet(this,"qtyc","weihuList",""));

                finish();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //此处可设置线程，MAIN是UI线程，BACKGROUND是后台线程
    public void Event(FinishEvent event) {
        Log.e("tag", "-------------" + event.getMessage());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so EventBus drops its reference to this
        // Activity and stops delivering FinishEvent to it.
        super.onDestroy();
        //解除订阅
        EventBus.getDefault().unregister(this);
    }
}
