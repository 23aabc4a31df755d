/*
 * Shows a paged list of template records in a pull-to-refresh RecyclerView. onCreateView inflates
 * the layout and wires the refresh view; onResume and pull-down reset to page 1 and fetch, while
 * load-more advances the page first. getDataList sends the page with a fixed size of 10, and its
 * callbacks merge results into the shared dataList, roll the page back on empty or failed loads,
 * and rebuild the adapter. The Page field is the state shared by the listeners, the request and
 * its callbacks.
 */
package com.fragment.my.marketing_manage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.marketing_manage.MyCouponsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseFragment;
import com.bean.TemplateListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponsListFragment extends BaseFragment {

    private Context context;

    private View mmView;

    private com.bean.other.tablayout_bean tablayout_bean;
    //刷新
    private XRefreshView xRefreshView;
    private RecyclerView rv;

    /**
     * Current page number, starting at 1; it is raised before a load-more request and lowered
     * again when that page returns nothing or fails, so the next load-more asks for the same
     * number.
     */
    private int Page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fragment_my_coupons_list, null);

        context = getActivity();

        initView();

        return mmView;
    }

    private void initView() {
        try {
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar),context);
        }catch (Exception e){}

        createXrv();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * While true, every onResume reloads from page 1; nothing shown here changes it.
     */
    private boolean isXrvOnResumeRefresh = true;
    //创建循环可刷新的rv布局
    private void createXrv() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getDataList();
            }
        });
    }


    private List<TemplateListBean.DataBean> dataList = new ArrayList<>();
    private void getDataList() {
        Map<String,Object> mapParm = new HashMap<>();

        // Page as it was when the request went out; both callbacks drop the reply if Page has
        // since moved, e.g. a pull-down sets Page to 1 while a page 3 load is pending, and page
        // 3's reply is ignored.
        final int requestPage = Page;
        mapParm.put("page",  requestPage);
        mapParm.put("pagesize", "10");

        NetApi.templateListDataGet(mapParm,new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("模板列表获取",result);
                if(requestPage != Page){
                    return;
                }

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                TemplateListBean templateListBean = new Gson().fromJson(result, TemplateListBean.class);
                List<TemplateListBean.DataBean> data = templateListBean.getData();

                if(null == data){
                    data = new ArrayList<>();
                }

//                没有数据的文字描述的控件
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);


                // A page-1 result replaces the list rather than appending to it.
                if(Page == 1){
                    dataList.clear();
                }
                String toastMag = Page == 1 ? "暂无数据" : "暂无更多";

                // The empty-result toast is shown only for later pages. An empty first page shows
                // the no-data view instead.
                if(data.size() == 0){
                    if(Page > 1){
                        ToastUtil.showShort(context,toastMag);
                    }else{
                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // E.g. load-more asks for page 4 and gets nothing, so Page goes back to 3 and
                    // the next load-more requests 4 again; an empty page 1 leaves Page at 0, so
                    // the next load-more requests page 1.
                    Page = Page -1;//页码回调

                }else {
                    dataList.addAll(data);
                }

                rvSetAdapter();

            }

            @Override
            public void onFault(String errorMsg) {
                if(requestPage != Page){
                    return;
                }
                // A failed page-1 load keeps Page at 1 instead of dropping to 0.
                if(Page > 1){
                    Page = Page - 1;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                LogUtils.print_e("模板列表获取err",errorMsg);

                ToastUtil.showShort(context,errorMsg);
            }
        }));
    }

    private void rvSetAdapter() {
        // A new adapter over the whole accumulated dataList replaces the old one after every
        // successful response.
        MyCouponsRvAdapter adapter = new MyCouponsRvAdapter(context, dataList);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new MyCouponsRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ToastUtil.showShort(context,"点击了"+position+"项");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // This also runs when the fragment first becomes visible, so it serves as the initial
        // load.
        if(isXrvOnResumeRefresh){
            Page = 1;
            getDataList();
        }
    }
}
