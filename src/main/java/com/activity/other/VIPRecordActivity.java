/*
 * Shows the shop's recharge records in a list, asking for 30 per request. The list is reloaded
 * from page 1 on each resume and on pull-down. A successful reply replaces dataList on page 1,
 * appends to it otherwise, and rebuilds the adapter. A failed reply only shows a message and
 * leaves the rows and Page untouched. Rows do nothing when tapped.
 */
package com.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.VIPRecordListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.other.VIPRecordListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VIPRecordActivity extends BaseActivity implements View.OnClickListener {
	
	
	private Context context;
	private RecyclerView rv;
	private XRefreshView xRefreshView;
	/**
	 * 1-based page sent as "currentPage". Only pull-down and onResume set it, both to 1.
	 */
	private int Page = 1;
	/**
	 * Nothing in this class sets it false, so every resume reloads page 1.
	 */
	private boolean isXrvOnResumeRefresh = true;
	private List<VIPRecordListBean.RecordListBean> dataList = new ArrayList<>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_list);
		context = this;fullScreen(this);
		//修改标题栏
		intentPreviousPage = getIntent();
		pageTitle = intentPreviousPage.getStringExtra("pageTitle");
		if (TextUtils.isEmpty(pageTitle)) pageTitle = "";
		((TextView)findViewById(R.id.layout_title_title)).setText(pageTitle);
		findViewById(R.id.layout_title_return).setOnClickListener(this);
		
		initData();
		initView();
	}

	
	private void initData() {
		
	}
	
	private void initView() {
		setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
		createXrv();
	}
	
	private void createXrv() {
		rv = findViewById(R.id.rv);
		xRefreshView = findViewById(R.id.xRefreshView);
		
		//解决滑动冲突
		NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
		linearLayoutManager.setScrollEnabled(false);
		
		rv.setLayoutManager(linearLayoutManager);
		xRefreshView.setPullRefreshEnable(true);
		// Pull-up loading is switched off, so the onLoadMore handler below is not reached by the
		// user's pull.
		xRefreshView.setPullLoadEnable(false);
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
				Page++;
				getDataList();
			}
		});
	}

	private void getDataList() {
		Map<String, Object> map = new HashMap<>();
		map = Method.mapAddBusinessidAndToken(map, getApplicationContext());
		map.put("currentPage", Page);
		// Thirty records per request, where the customer list asks for 10.
		map.put("pageSize", 30);
		NetApi.qtyc_QryRechargeRecordMsg(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("充值记录列表", result);

				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();

				VIPRecordListBean bean = new Gson().fromJson(result, VIPRecordListBean.class);
				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) respCode = "";
				// On a non-"0" code, the message is shown and the current rows and Page stay as
				// they were.
				if (!respCode.equals("0")) {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
					return;
				}
				// Records are read from the top level of the reply, not from a nested data object.
				List<VIPRecordListBean.RecordListBean> aList = bean.getRechargeList();
				if (aList == null) aList =  new ArrayList<>();
				findViewById(R.id.no_data).setVisibility(View.GONE);
				// Page 1 replaces the rows. An empty reply toasts and decrements Page, so an empty
				// first page leaves it at 0 until the next resume or pull-down sets it to 1.
				if (Page == 1) dataList.clear();
				String ToastStr = (Page == 1 ? "暂无数据" : "暂无更多");
				if (aList.size() == 0) {
					ToastUtil.showShort(context, ToastStr);
					Page --;
				} else {
					dataList.addAll(aList);
				}
				rvSetAdapter();
			}
			
			@Override
			public void onFault(String err) {
				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();
				LogUtils.print_e("充值记录列表err", err);
				// A failed request keeps the current rows on screen.
				ToastUtil.showShort(context, err);
			}
		}));
	}

	private void rvSetAdapter() {
	    VIPRecordListRvAdapter adapter = new VIPRecordListRvAdapter(context, dataList);
		rv.setAdapter(adapter);
		//设置条目点击事件
		adapter.setItemClickListener(new VIPRecordListRvAdapter.OnItemClickListener() {
			// Tapping a record has no effect.
			@Override
			public void onItemClick(int position) {

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each return to the screen fetches page 1 again.
		if (isXrvOnResumeRefresh) {
			Page = 1;
			getDataList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_return:
				finish();
				break;
            default:
				break;
		}
	}
}
