/*
 * Shows the package cards bought by one VIP customer, whose phone and name arrive as intent extras
 * from the customer list. One request, carrying the phone and no paging fields, is made on each
 * resume. Both pull gestures are switched off, and the refresh listener only moves Page without
 * fetching. Because onResume sets Page to 1 before each request, a non-empty successful reply
 * replaces the previous rows. Tapping a card opens its consumption records, passing the card id
 * and phone.
 */
package com.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.other.VipTaoCanCardListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.other.VIPTaoCanCardListBean;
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

public class VIPTaoCanCardListActivity extends BaseActivity implements View.OnClickListener {
	
	
	private Context context;
	private RecyclerView rv;
	private XRefreshView xRefreshView;
	private int Page = 1;
	private boolean isXrvOnResumeRefresh = true;
	private List<VIPTaoCanCardListBean.VIPTaoCanCardItemBean> dataList = new ArrayList<>();

	/**
	 * Read from the "phone" extra and sent unchanged as the query's "phone" field.
	 */
	private String phone;
	private String userName;
	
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
		// These extras are written by VIPKeHuListActivity's row click.
		phone = getIntent().getStringExtra("phone");
		userName = getIntent().getStringExtra("userName");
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
		// Pull-down and pull-up are both off, so data arrives only through onResume.
		xRefreshView.setPullRefreshEnable(false);
		xRefreshView.setPullLoadEnable(false);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setMoveForHorizontal(true);
		xRefreshView.setAutoLoadMore(false);
		xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh(boolean isPullDown) {
				super.onRefresh(isPullDown);
				// Only resets Page; no request is made from this listener.
				Page = 1;
			}
			
			@Override
			public void onLoadMore(boolean isSilence) {
				Page++;
			}
		});
	}

	private void getDataList() {
		Map<String, Object> map = new HashMap<>();
		map = Method.mapAddBusinessidAndToken(map, getApplicationContext());

		// No page fields are sent; Page only decides whether the reply replaces dataList or adds
		// to it.
		map.put("phone", phone);

		NetApi.qtyc_QryVipUserCardListApp(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("VIP客户购买的套餐卡列表", result);

				xRefreshView.stopRefresh();
				xRefreshView.stopLoadMore();

				VIPTaoCanCardListBean bean = new Gson().fromJson(result, VIPTaoCanCardListBean.class);
				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) respCode = "";
				if (!respCode.equals("0")) {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
					return;
				}
				// The card list is the reply's data field itself.
				List<VIPTaoCanCardListBean.VIPTaoCanCardItemBean> aList = bean.getData();
				if (aList == null) aList =  new ArrayList<>();
				findViewById(R.id.no_data).setVisibility(View.GONE);
				// After onResume Page is 1, so the rows are replaced. An empty reply toasts and
				// drops Page to 0, and the next resume sets it back to 1.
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
				LogUtils.print_e("VIP客户购买的套餐卡列表err", err);
				// A failed request leaves the current cards on screen.
				ToastUtil.showShort(context, err);
			}
		}));
	}

	private void rvSetAdapter() {
		VipTaoCanCardListRvAdapter adapter = new VipTaoCanCardListRvAdapter(context, dataList);
		rv.setAdapter(adapter);
		//设置条目点击事件
		adapter.setItemClickListener(new VipTaoCanCardListRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				intent = new Intent(context, MyTaoCanWorkOrderListActivity.class);
				// MyTaoCanWorkOrderListActivity receives the tapped card's id and the phone stored
				// on that card.
				intent.putExtra("payCardId", dataList.get(position).getPayCardId());
				intent.putExtra("phone", dataList.get(position).getPhone());
				startActivity("套餐卡消费记录");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Every resume sets Page to 1 and re-fetches this customer's cards.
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
