/*
 * Shows a paged list of VIP customers, 10 per request, either unfiltered through getDataList or
 * narrowed by a typed key through getDataListByKey. Both methods call the same endpoint and share
 * Page, searchKey and dataList. onResume and pull-down reset to page 1 with no key, Enter in the
 * search box starts page 1 of that key, and load-more bumps Page and repeats whichever query
 * searchKey selects. Each successful reply clears dataList on page 1, appends to it otherwise, and
 * rebuilds the adapter. Tapping a row opens that customer's card list, passing the phone and name.
 */
package com.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.other.KeHuListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.other.KeHuListBean;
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

public class VIPKeHuListActivity extends BaseActivity implements View.OnClickListener {
	
	
	private Context context;
	private RecyclerView rv;
	private XRefreshView xRefreshView;
	/**
	 * 1-based number of the page last asked for. It is stepped back when a later page fails or
	 * comes back empty, so the next load-more asks for the same page again. An empty page 1 leaves
	 * it at 0, so the next load-more asks for page 1.
	 */
	private int Page = 1;
	/**
	 * Read only in onResume, and nothing in this class sets it false, so every resume reloads page
	 * 1 unfiltered.
	 */
	private boolean isXrvOnResumeRefresh = true;
	/** Key of the search whose results are shown; null or empty when the list is unfiltered. */
	private String searchKey;
	/**
	 * Shared by both queries and the adapter; the click handler indexes it by adapter position, so
	 * it must match what the adapter shows.
	 */
	private List<KeHuListBean.DataBean.ListBean> dataList = new ArrayList<>();

	private EditText et_search;
	private LinearLayout ll_search;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taocancard_saleanduse_list);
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

		et_search = findViewById(R.id.et_search);
		ll_search = findViewById(R.id.ll_search);
		searchInputEnterListener();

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
		xRefreshView.setPullLoadEnable(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setMoveForHorizontal(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				super.onRefresh(isPullDown);
				// Pull-down also drops the search, so the list returns to the unfiltered first
				// page.
				Page = 1;
				searchKey = null;
				getDataList();
			}
			
			@Override
			public void onLoadMore(boolean isSilence) {
				// Load-more continues the current query: after searching "abc" on page 1, this
				// asks for page 2 of "abc". A blank or null key falls back to getDataList.
				Page++;
				if (TextUtils.isEmpty(searchKey)) getDataList();
				else getDataListByKey(searchKey);
			}
		});
	}

	private void getDataList() {
		// Captures the page at send time. If the user pulls to refresh (Page becomes 1) while a
		// page-3 request is still pending, the page-3 reply sees Page 1 and is dropped rather than
		// appended to the fresh list.
		final int requestPage = Page;
		Map<String, Object> map = new HashMap<>();
		map = Method.mapAddBusinessidAndToken(map, context);
		map.put("currentPage", Page);
		map.put("pageSize", 10);
		NetApi.qtyc_QryVipUserApp(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				if (requestPage != Page) return;
				LogUtils.print_e("客户列表", result);

				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();

				// A success reply must carry a data object. Only a null list in it is turned into an
				// empty one.
				KeHuListBean bean = new Gson().fromJson(result, KeHuListBean.class);
				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) respCode = "";
				// Any code other than "0", including a missing one, shows the server message and
				// undoes the load-more step.
				if (!respCode.equals("0")) {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
					if (Page > 1) Page = Page - 1;
					return;
				}
				List<KeHuListBean.DataBean.ListBean> aList = bean.getData().getList();
				if (aList == null) aList =  new ArrayList<>();
				findViewById(R.id.no_data).setVisibility(View.GONE);
				// Page 1 replaces the rows; later pages append.
				if (Page == 1) dataList.clear();
				String ToastStr = (Page == 1 ? "暂无数据" : "暂无更多");
				// An empty page toasts "no data" on page 1 or "no more" on later pages, then steps
				// Page back. For example, an empty page 4 sets Page to 3.
				if (aList.size() == 0) {
					ToastUtil.showShort(context, ToastStr);
					Page --;
				} else {
					dataList.addAll(aList);
				}
				// The adapter is rebuilt from dataList after every successful reply.
				rvSetAdapter();
			}
			
			@Override
			public void onFault(String err) {
				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();
				LogUtils.print_e("客户列表err", err);
				ToastUtil.showShort(context, err);
				// Unlike onSuccess, this handler does not compare Page with requestPage before
				// stepping it back.
				if (Page > 1) Page --;
			}
		}));
	}

	private void rvSetAdapter() {
		KeHuListRvAdapter adapter = new KeHuListRvAdapter(context, dataList);
		rv.setAdapter(adapter);
		//设置条目点击事件
		adapter.setItemClickListener(new KeHuListRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				intent = new Intent(context, VIPTaoCanCardListActivity.class);
				// VIPTaoCanCardListActivity reads these two extras in its initData and queries by
				// the phone.
				intent.putExtra("phone", dataList.get(position).getUserPhone());
				intent.putExtra("userName", dataList.get(position).getUserName());
				startActivity("车主套餐卡");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads on every return to the screen, discarding any search and loaded pages.
		if (isXrvOnResumeRefresh) {
			Page = 1;
			searchKey = null;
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

	private void searchInputEnterListener() {
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				/*键盘监听事件*/
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					//隐藏软键盘
					if (manager.isActive()) {manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);}
					// The trimmed text becomes searchKey. A blank entry stores "", so later
					// load-more pages go through the unfiltered getDataList.
					String key = et_search.getText().toString().trim();
					Page = 1;
					searchKey = key;
					getDataListByKey(key);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Same request and reply handling as getDataList, plus the key sent as "parameter"; replies
	 * whose page no longer matches Page are dropped the same way.
	 */
	private void getDataListByKey(String key) {
		final int requestPage = Page;
		Map<String, Object> map = new HashMap<>();
		map = Method.mapAddBusinessidAndToken(map, context);
		map.put("parameter", key);
		map.put("currentPage", Page);
		map.put("pageSize", 10);
		NetApi.qtyc_QryVipUserApp(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				if (requestPage != Page) return;
				LogUtils.print_e("客户列表", result);

				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();
				KeHuListBean bean = new Gson().fromJson(result, KeHuListBean.class);
				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) respCode = "";
				if (!respCode.equals("0")) {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
					if (Page > 1) Page = Page - 1;
					return;
				}
				List<KeHuListBean.DataBean.ListBean> aList = bean.getData().getList();
				if (aList == null) aList =  new ArrayList<>();
				findViewById(R.id.no_data).setVisibility(View.GONE);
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
				LogUtils.print_e("客户列表err", err);
				ToastUtil.showShort(context, err);
				if (Page > 1) Page --;
			}
		}));
	}
}
