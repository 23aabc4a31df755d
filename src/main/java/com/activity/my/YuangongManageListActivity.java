/*
 * Shows the current business's staff list, fetched from the network, in a pull-to-refresh list;
 * tapping a row opens that staff member's details and the title's function button opens an empty
 * staff form. onResume resets Page to 1 and calls getDataList, so the list also reloads when
 * returning from a detail or add screen. The success callback fills the shared dataList and then
 * rvSetAdapter builds a fresh adapter over it. Item taps read dataList by position, so it must
 * stay in step with the adapter.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.YuanGongManageRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.my.YuanGongListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuangongManageListActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    /**
     * Page 1 means the first page: a successful reply then clears dataList before adding rows, and
     * an empty reply gets the "no data" toast rather than "no more".
     */
    private int Page = 1;
    private XRefreshView xRefreshView;
    /**
     * Nothing in this class sets this to false, so every onResume reloads page one.
     */
    private boolean isXrvOnResumeRefresh = true;
    /**
     * The adapter gets this same list, and item clicks index into it by adapter position.
     */
    private List<YuanGongListBean.StaffListItemBean> dataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuangong_manage_list);
        context=this;
        fullScreen((Activity) context);
        initData();
        initView();
    }
    private void initData(){
        // intentPreviousPage and pageTitle are not declared here, so they are fields inherited
        // from BaseActivity.
        intentPreviousPage=getIntent();
        pageTitle=intentPreviousPage.getStringExtra("pageTitle");
        // A missing or empty extra becomes "", so the title view never shows null.
        pageTitle= TextUtils.isEmpty(pageTitle)?"":pageTitle;
        TextView layout_title_title=findViewById(R.id.layout_title_title);
        layout_title_title.setText(pageTitle);

        findViewById(R.id.layout_title_return).setOnClickListener(this);
        findViewById(R.id.layout_title_function).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function).setOnClickListener(this);
    }
    private void initView(){
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

        createXrv();
    }


    private void createXrv(){
        rv=findViewById(R.id.rv);
        xRefreshView=findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager=new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);//禁止recyclerview滑动
        rv.setLayoutManager(layoutManager);
        // 初始化刷新列表
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down refresh restarts from the first page, which clears the list once the
                // reply arrives.
                Page=1;
                getDataList();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }
    //  ===========================================网络请求 start=====================================

    private void getDataList(){
        // The request carries only what Method.mapAddBusinessidAndToken puts in the map; Page is
        // not sent and only decides how the reply is merged.
        HashMap<String, String> map = new HashMap<>();
        Method.mapAddBusinessidAndToken(map,getApplicationContext());
        NetApi.qtyc_QryBusinessStaffListBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("查看商家员工列表获取",result);
                // Both indicators are stopped before parsing, so the spinner ends even when
                // respCode reports an error.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                YuanGongListBean bean=new Gson().fromJson(result,YuanGongListBean.class);
                String respCode = bean.getRespCode();
                // A null respCode becomes "", so equals cannot throw; any code other than "0"
                // shows the server message and leaves dataList unchanged.
                if (TextUtils.isEmpty(respCode)) respCode = "";
                if (!respCode.equals("0")) {
                    NetTipUtil.showShort(context, respCode, bean.getRespMsg());
                    return;
                }
                List<YuanGongListBean.StaffListItemBean> staffList = bean.getStaffList();
                
                // A null staff list is treated as empty, so it takes the empty-page path below.
                if (null==staffList){
                    staffList=new ArrayList<>();
                }
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // Example: if Page is 2 and the reply is empty, the list is kept, "暂无更多" is shown
                // and Page drops back to 1, so the next load-more asks for page 2 again. If Page 1
                // is empty, the list is cleared and Page becomes 0.
                if (Page == 1) dataList.clear();
                String msg = Page == 1 ? "暂无数据" : "暂无更多";
                if (staffList.size() == 0) {
                    ToastUtil.showShort(context, msg);
                    Page=Page-1;
                } else {
                    dataList.addAll(staffList);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errText) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                LogUtils.print_e("查看商家员工列表err",errText);
                ToastUtil.showShort(context, errText);
            }
        }));
    }
//  ===========================================网络请求 end=====================================

    private void rvSetAdapter() {
        // A new adapter is created on every successful load, and it wraps the same dataList
        // instance.
        final YuanGongManageRvAdapter yuanGongManageRvAdapter = new YuanGongManageRvAdapter(context, dataList);
        rv.setAdapter(yuanGongManageRvAdapter);
        yuanGongManageRvAdapter.setItemClickListener(new YuanGongManageRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                intent=new Intent(context, YuangongDetailsActivity.class);
                // Status "0" plus the staff id marks a view of an existing member; the add path in
                // onClick sends neither extra.
                intent.putExtra("status","0");

                intent.putExtra("yg_id",""+dataList.get(position).getBusinessStaffId());//员工Id
                // The intent field is set just before this inherited startActivity(String) call,
                // which receives the screen title text.
                startActivity("员工信息");
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This also performs the first load after onCreate, since onResume follows it.
        if (isXrvOnResumeRefresh){
            Page=1;
            getDataList();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_title_return:
                finish();
                break;
            case R.id.layout_title_function:

                // A stored root flag of exactly "0" blocks adding staff and shows the VIP tip; the
                // default "" and any other value open the add screen.
                if (SpUtil.spGet(context, "qtyc", "spSaveRoot", "").equals("0")) {
                    ToastUtil.showShort(context, getString(R.string.vip_tip));
                }else {
                    intent=new Intent(context,YuangongDetailsActivity.class);
                    startActivity("新增员工");
                }
                break;
        }
    }
}
