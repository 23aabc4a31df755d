/*
 * Shows a single work order fetched from the server and lets staff move it through its status
 * codes. The screen's starting layout comes from the "status" code in the launching Intent.
 * onResume calls getWorkOrderInfo, which fills the views, the four lists and the parts totals from
 * the reply and stores the parsed bean. Click handlers either open other screens, passing that
 * bean or its fields, or call one of four status-change requests; on success each request redraws
 * the action buttons locally. onActivityResult either merges parts returned by the parts picker or
 * closes this screen when a follow-up screen reports completion.
 */
package com.activity.workorder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.home.entershop_recordsheet.PhotoCheckActivity;
import com.activity.home.entershop_recordsheet.XingShiZhengPhotoActivity;
import com.activity.my.WatchPhotoActivity;
import com.activity.other.AddPartsActivity;
import com.activity.other.SettlementOrderActivity;
import com.adapter.home.entershop_recordsheet.EnterShopWeiHuRvAdapter;
import com.adapter.home.entershop_recordsheet.GridViewAddImgesAdpter;
import com.adapter.workorder.WorkOrderDetailManageRvAdapter;
import com.adapter.workorder.WorkorderDetailsPartsRvAdapter;
import com.adapter.workorder.YouHuiDiKouListRvAdapter;
import com.base.BaseActivity;
import com.bean.home.ProjectChoiceListBean;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.MyGrideView;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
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
 * Click handling for every tappable view goes through the single onClick switch below, because the
 * activity registers itself as the listener.
 */
public class WorkorderDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private TextView tv_orderNo, tv_orderStatusText, tv_status, tv_createTime, tv_source, tv_lingLiao, tv_wangong,
			tv_settlementsheet;
	private TextView tv_name, tv_tel, tv_carNo, tv_vinNo, tv_fadongjiNo, tv_in_time, tv_carout_time;
	private TextView tv_guwen, tv_backup;
	private TextView tv_parts_num, tv_ordermoney, tv_youhui, tv_paytype, tv_truemoney, tv_lingLiao2, tv_carType, tv_copy;
	private TextView tv_pingjia, tv_shangjia_huifu;
	private RecyclerView rv1, rv2, rv3, rv4;
	/**
	 * Status code string from the launching Intent ("0" to "8"). It is read once in initData and
	 * drives only the first layout built in initView; later status changes update typeStr and the
	 * bean, not this field.
	 */
	private String status;
	private TextView tv_judan, tv_jiedan, tv_carin;
	private TextView tv_huifu;
	private WorkOrderDetailManageRvAdapter adapter;
	private EnterShopWeiHuRvAdapter adapter2;
	private WorkorderDetailsPartsRvAdapter adapter3;
	/**
	 * Order id from the Intent extra "id", or -1 when the extra is absent; it is sent with every
	 * request on this screen.
	 */
	private int workOrderId;
	/**
	 * Parsed server reply. It stays null until the first successful fetch, which is why most click
	 * cases check it before use.
	 */
	private WorkOrderInfoBean bean;
	private LinearLayout weihu_layout, ll_engineNumber, ll_gooutFactoryTime, ll_youhui_money, ll_payType, ll_pingjia,
			ll_huifu, ll_shangjia_huifu, ll_xingshizheng;
	private TextView photo_text;
	private MyGrideView gw;

	/**
	 * Label shown in tv_orderStatusText. getWorkOrderInfo writes it back on every refresh, so the
	 * status-change handlers update it to keep the new label after the next onResume.
	 */
	private String typeStr;
	private GridViewAddImgesAdpter gridViewAddImgesAdpter;
	/**
	 * myPartsList holds parts attached to the order directly or returned by the parts picker.
	 * itemPartsList holds parts derived from service items. allPartsList joins the two lists for
	 * display in rv3.
	 */
	private List<PartsManagePartsListBean.PartsListBean> myPartsList = new ArrayList<>(), itemPartsList = new ArrayList<>(),
			allPartsList = new ArrayList<>();

	/**
	 * Running totals of part quantities. tv_parts_num shows their sum.
	 */
	private int partsListCount = 0, itemListPartsCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title is read before initView, and initData must run before initView because
		// initView branches on status.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workorder_details);
		context = this;
		fullScreen((Activity) context);
		intentPreviousPage = getIntent();
		pageTitle = intentPreviousPage.getStringExtra("pageTitle");
		// Defaults the title to an empty string so setText never receives a missing extra.
		if (TextUtils.isEmpty(pageTitle)) {
			pageTitle = "";
		}
		((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);
		findViewById(R.id.layout_title_return).setOnClickListener(this);
		initData();
		initView();
	}

	private void initData() {
		// Defaults to "4" when no status is passed, so the screen opens in the in-progress layout
		// with the three parts/finish buttons visible.
		status = getIntent().getStringExtra("status");
		if (TextUtils.isEmpty(status)) {

			status = "4";

		}
		workOrderId = getIntent().getIntExtra("id", -1);
	}

	private void initView() {
		// The custom status-bar spacer is sized first because the activity runs full screen (see
		// fullScreen in onCreate).
		setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));

		findViewById(R.id.iv_phone).setOnClickListener(this);

		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_orderStatusText = (TextView) findViewById(R.id.tv_orderStatusText);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_lingLiao = (TextView) findViewById(R.id.tv_lingLiao);

		tv_lingLiao.setOnClickListener(this);
		tv_wangong = (TextView) findViewById(R.id.tv_wangong);

		tv_wangong.setOnClickListener(this);
		tv_settlementsheet = (TextView) findViewById(R.id.tv_settlementsheet);

		tv_settlementsheet.setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_tel.setOnClickListener(this);
		tv_carNo = (TextView) findViewById(R.id.tv_carNo);
		ll_xingshizheng = (LinearLayout) findViewById(R.id.ll_xingshizheng);
		ll_xingshizheng.setOnClickListener(this);
		tv_vinNo = (TextView) findViewById(R.id.tv_vinNo);
		tv_copy = (TextView) findViewById(R.id.tv_copy);
		tv_copy.setOnClickListener(this);
		tv_carType = (TextView) findViewById(R.id.tv_carType);
		tv_fadongjiNo = (TextView) findViewById(R.id.tv_fadongjiNo);
		tv_in_time = (TextView) findViewById(R.id.tv_in_time);
		tv_carout_time = (TextView) findViewById(R.id.tv_carout_time);

		photo_text = (TextView) findViewById(R.id.photo_text);
		photo_text.setOnClickListener(this);

		tv_guwen = (TextView) findViewById(R.id.tv_guwen);
		tv_backup = (TextView) findViewById(R.id.tv_backup);
		tv_lingLiao2 = (TextView) findViewById(R.id.tv_lingLiao2);
		tv_lingLiao2.setOnClickListener(this);
		tv_parts_num = (TextView) findViewById(R.id.tv_parts_num);
		tv_ordermoney = (TextView) findViewById(R.id.tv_ordermoney);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_paytype = (TextView) findViewById(R.id.tv_paytype);
		tv_truemoney = (TextView) findViewById(R.id.tv_truemoney);

		weihu_layout = (LinearLayout) findViewById(R.id.weihu_layout);
		ll_engineNumber = (LinearLayout) findViewById(R.id.ll_engineNumber);
		ll_gooutFactoryTime = (LinearLayout) findViewById(R.id.ll_gooutFactoryTime);
		ll_youhui_money = (LinearLayout) findViewById(R.id.ll_youhui_money);
		ll_payType = (LinearLayout) findViewById(R.id.ll_payType);

		tv_judan = (TextView) findViewById(R.id.tv_judan);
		tv_jiedan = (TextView) findViewById(R.id.tv_jiedan);
		tv_carin = (TextView) findViewById(R.id.tv_carin);
		tv_pingjia = (TextView) findViewById(R.id.tv_pingjia);
		tv_huifu = (TextView) findViewById(R.id.tv_huifu);
		tv_huifu.setOnClickListener(this);
		ll_pingjia = (LinearLayout) findViewById(R.id.ll_pingjia);
		ll_shangjia_huifu = (LinearLayout) findViewById(R.id.ll_shangjia_huifu);
		ll_huifu = (LinearLayout) findViewById(R.id.ll_huifu);

		tv_shangjia_huifu = (TextView) findViewById(R.id.tv_shangjia_huifu);
		gw = (MyGrideView) findViewById(R.id.gw);

		tv_judan.setOnClickListener(this);
		tv_jiedan.setOnClickListener(this);
		tv_carin.setOnClickListener(this);

		// Every optional row and action button starts hidden; the status branch below then reveals
		// only what that status needs. A code outside "0" to "8" leaves them all hidden and
		// typeStr unset.
		weihu_layout.setVisibility(View.GONE);
		ll_engineNumber.setVisibility(View.GONE);
		ll_gooutFactoryTime.setVisibility(View.GONE);
		ll_youhui_money.setVisibility(View.GONE);
		ll_payType.setVisibility(View.GONE);
		ll_pingjia.setVisibility(View.GONE);
		ll_huifu.setVisibility(View.GONE);
		ll_shangjia_huifu.setVisibility(View.GONE);
		tv_lingLiao.setVisibility(View.GONE);
		tv_wangong.setVisibility(View.GONE);
		tv_settlementsheet.setVisibility(View.GONE);
		tv_lingLiao2.setVisibility(View.GONE);
		tv_judan.setVisibility(View.GONE);
		tv_jiedan.setVisibility(View.GONE);
		tv_carin.setVisibility(View.GONE);

		// The later statuses build on each other. "5" shows the settlement button and the
		// exit-time row, "6" also shows the discount and payment rows, and "7" and "8" also show
		// the rating row. They differ in that "7" shows the reply entry row and "8" shows the
		// merchant reply row.
		if (status.equals("0")) {
			typeStr = "已预约";
			tv_judan.setVisibility(View.VISIBLE);
			tv_jiedan.setVisibility(View.VISIBLE);
		} else if (status.equals("1")) {
			typeStr = "拒单";
		} else if (status.equals("2")) {
			typeStr = "接单";
			tv_carin.setVisibility(View.VISIBLE);
		} else if (status.equals("3")) {
			typeStr = "车主取消";
		} else if (status.equals("4")) {
			typeStr = "开始实施";
			tv_lingLiao.setVisibility(View.VISIBLE);
			tv_wangong.setVisibility(View.VISIBLE);
			tv_lingLiao2.setVisibility(View.VISIBLE);
		} else if (status.equals("5")) {
			typeStr = "完工";
			tv_settlementsheet.setVisibility(View.VISIBLE);
			ll_gooutFactoryTime.setVisibility(View.VISIBLE);
		} else if (status.equals("6")) {
			typeStr = "已结算";
			tv_settlementsheet.setVisibility(View.VISIBLE);
			ll_gooutFactoryTime.setVisibility(View.VISIBLE);
			ll_youhui_money.setVisibility(View.VISIBLE);
			ll_payType.setVisibility(View.VISIBLE);
		} else if (status.equals("7")) {
			typeStr = "已评价";
			tv_settlementsheet.setVisibility(View.VISIBLE);
			ll_gooutFactoryTime.setVisibility(View.VISIBLE);
			ll_youhui_money.setVisibility(View.VISIBLE);
			ll_payType.setVisibility(View.VISIBLE);
			ll_pingjia.setVisibility(View.VISIBLE);
			ll_huifu.setVisibility(View.VISIBLE);
		} else if (status.equals("8")) {
			typeStr = "商家已回复";
			tv_settlementsheet.setVisibility(View.VISIBLE);
			ll_gooutFactoryTime.setVisibility(View.VISIBLE);
			ll_youhui_money.setVisibility(View.VISIBLE);
			ll_payType.setVisibility(View.VISIBLE);
			ll_pingjia.setVisibility(View.VISIBLE);
			ll_shangjia_huifu.setVisibility(View.VISIBLE);
		}
		tv_orderStatusText.setText(typeStr);

		// Each RecyclerView gets its own layout manager because a LayoutManager can only be
		// attached to one RecyclerView. Scrolling is disabled so the lists expand inside the page.
		rv1 = (RecyclerView) findViewById(R.id.rv1);
		NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
		layoutManager.setScrollEnabled(false);

		rv1.setLayoutManager(layoutManager);

		rv2 = (RecyclerView) findViewById(R.id.rv2);
		NoScrollLinearLayoutManager layoutManager2 = new NoScrollLinearLayoutManager(context);
		layoutManager2.setScrollEnabled(false);

		rv2.setLayoutManager(layoutManager2);

		rv3 = (RecyclerView) findViewById(R.id.rv3);
		NoScrollLinearLayoutManager layoutManager3 = new NoScrollLinearLayoutManager(context);
		layoutManager3.setScrollEnabled(false);

		rv3.setLayoutManager(layoutManager3);

		rv4 = (RecyclerView) findViewById(R.id.rv4);
		NoScrollLinearLayoutManager layoutManager4 = new NoScrollLinearLayoutManager(context);
		layoutManager4.setScrollEnabled(false);

		rv4.setLayoutManager(layoutManager4);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lists are cleared before refetching because getWorkOrderInfo appends to them.
		// Without this, each return to the screen would duplicate every part row.
		myPartsList.clear();
		itemPartsList.clear();
		allPartsList.clear();
		getWorkOrderInfo(workOrderId);
	}

	private void getWorkOrderInfo(int id) {
		// The request map starts from Method.mapAddBusinessidAndToken and adds the order id; the
		// same pattern is used by every request in this class.
		Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), this);
		map.put("workOrderId", id);
		NetApi.qtyc_QryWorkOrderMsgBs(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("工单详情", result);
				// Stores the reply in the field so onClick and the status handlers can use it
				// later.
				bean = new Gson().fromJson(result, WorkOrderInfoBean.class);

				String respCode = bean.getRespCode();
				// A missing code is turned into an empty string so the equals check below cannot
				// throw; anything other than "0" goes to the error toast branch.
				if (TextUtils.isEmpty(respCode)) {
					respCode = "";
				}
				if (respCode.equals("0")) {
					tv_orderNo.setText(bean.getOrderNo());
					tv_orderStatusText.setText(typeStr);
					tv_status.setText(bean.getMoldName());

					List<WorkOrderInfoBean.ItemListBean> itemList = bean.getItemList();
					// Each service item becomes one row in rv1 (name plus its amount), and each of
					// its parts is expanded into itemPartsList.
					if (itemList != null && !itemList.isEmpty()) {
						List<ProjectChoiceListBean.DataBean> list_rv1 = new ArrayList<>();
						itemListPartsCount = 0;
						for (int i = 0; i < itemList.size(); i++) {

							ProjectChoiceListBean.DataBean data = new ProjectChoiceListBean.DataBean();
							data.setItemName(itemList.get(i).getItemName());
							data.setCount(itemList.get(i).getPrivateAmount());
							list_rv1.add(data);

							List<WorkOrderInfoBean.PartsListItemBean> partItemList = itemList.get(i).getItemPartsList();
							if (partItemList != null && !partItemList.isEmpty()) {
								for (int j = 0; j < partItemList.size(); j++) {

									// This local shadows the field bean, which is why the picking
									// name below is read through
									// WorkorderDetailsActivity.this.bean.
									PartsManagePartsListBean.PartsListBean bean = new PartsManagePartsListBean.PartsListBean();

									// Part quantity is scaled by the item quantity. For example,
									// an item with amount 2 whose part has amount 3 adds 6 to the
									// total and gets inventory 6.
									itemListPartsCount += partItemList.get(j).getPrivateAmount()
											* itemList.get(i).getPrivateAmount();

									bean.setInventory(
											partItemList.get(j).getPrivateAmount() * itemList.get(i).getPrivateAmount());
									bean.setPartsBrand(partItemList.get(j).getPartsBrand());
									bean.setPartsCode(partItemList.get(j).getPartsCode());
									bean.setPartsId(partItemList.get(j).getPartsId());
									bean.setPartsName(partItemList.get(j).getPartsName());
									bean.setPartsUnit(partItemList.get(j).getPartsUnit());
									bean.setSellingPrice(partItemList.get(j).getSellingPrice());
									bean.setSpecification(partItemList.get(j).getSpecification());
									bean.setLingliaoName(WorkorderDetailsActivity.this.bean.getPickingName());

									itemPartsList.add(bean);
								}
							}

						}
						rvSetAdapter1(list_rv1);
					}

					// The maintenance string is only shown when non-empty; rvSetAdapter2 splits it
					// on commas.
					if (!TextUtils.isEmpty(bean.getMaintenance())) {
						weihu_layout.setVisibility(View.VISIBLE);
						rvSetAdapter2(bean.getMaintenance());
					}
					tv_createTime.setText(bean.getCreateTime());
					// Source code "1" selects the first label; any other value, including an empty
					// one, selects the second.
					tv_source.setText(bean.getOrderSource().equals("1") ? "平台工单" : "主动进厂");
					tv_name.setText(bean.getUserName());
					tv_tel.setText(bean.getPhone());
					tv_carNo.setText(bean.getCarNo());
					tv_vinNo.setText(bean.getVin());
					tv_carType.setText(bean.getCarType());
					if (!TextUtils.isEmpty(bean.getEngineNo())) {
						ll_engineNumber.setVisibility(View.VISIBLE);
						tv_fadongjiNo.setText(bean.getEngineNo());
					}
					tv_in_time.setText(bean.getComeTime());
					tv_carout_time.setText(bean.getOutTime());
					tv_guwen.setText(bean.getReception());
					tv_backup.setText(bean.getReceptionRemake());

					List<WorkOrderInfoBean.PartsListItemBean> myPartList = bean.getPartsList();
					// Directly attached parts keep their own amount as inventory, without scaling,
					// and their amounts add to partsListCount.
					if (myPartList != null && !myPartList.isEmpty()) {
						partsListCount = 0;
						for (int i = 0; i < myPartList.size(); i++) {
							PartsManagePartsListBean.PartsListBean mybean = new PartsManagePartsListBean.PartsListBean();
							partsListCount += myPartList.get(i).getPrivateAmount();

							mybean.setInventory(myPartList.get(i).getPrivateAmount());
							mybean.setPartsBrand(myPartList.get(i).getPartsBrand());
							mybean.setPartsCode(myPartList.get(i).getPartsCode());
							mybean.setPartsId(myPartList.get(i).getPartsId());
							mybean.setPartsName(myPartList.get(i).getPartsName());
							mybean.setPartsUnit(myPartList.get(i).getPartsUnit());
							mybean.setSellingPrice(myPartList.get(i).getSellingPrice());
							mybean.setSpecification(myPartList.get(i).getSpecification());
							mybean.setLingliaoName(bean.getPickingName());

							myPartsList.add(mybean);
						}
					}
					// Item-derived parts come first, then direct parts. rv3 only gets an adapter
					// when at least one part exists, so an empty order leaves rv3 with no adapter.
					allPartsList.clear();
					if (itemPartsList != null && !itemPartsList.isEmpty()) {
						allPartsList.addAll(itemPartsList);
					}
					if (myPartsList != null && !myPartsList.isEmpty()) {
						allPartsList.addAll(myPartsList);
					}
					if (allPartsList != null && !allPartsList.isEmpty()) {
						rvSetAdapter3(allPartsList);
					}

					// Shows the combined total. For example, 6 from items plus 4 direct parts
					// gives "10"; a total of 0 shows "0".
					if (itemListPartsCount + partsListCount == 0) {
						tv_parts_num.setText("0");
					} else {
						tv_parts_num.setText(itemListPartsCount + partsListCount + "");
					}

					// Amounts go through Method.getMoneyStr and get a currency sign prefix; the
					// order total, discount and paid amount all use this format.
					tv_ordermoney.setText("￥" + Method.getMoneyStr(bean.getPrice()));
					List<WorkOrderInfoBean.ResistInfoListBean> resistList = bean.getResistInfoList();
					if (resistList != null && !resistList.isEmpty()) {
						rvSetAdapter4(resistList);
					}
					tv_youhui.setText("￥" + Method.getMoneyStr(bean.getDiscountsMoney()));
					// Only pay codes "0", "1", "2" and "11" have labels; any other code leaves
					// tv_paytype unchanged.
					if (bean.getPayType().equals("0")) {
						tv_paytype.setText("支付宝");
					} else if (bean.getPayType().equals("1")) {
						tv_paytype.setText("微信");
					} else if (bean.getPayType().equals("2")) {
						tv_paytype.setText("现金");
					} else if (bean.getPayType().equals("11")) {
						tv_paytype.setText("套餐卡抵扣");
					}
					tv_truemoney.setText("￥" + Method.getMoneyStr(bean.getTotalAmount()));
					tv_pingjia.setText(bean.getEvaluate());
					tv_shangjia_huifu.setText(bean.getReply());

					// The comment-photo grid is only built when there are image URLs. Tapping a
					// cell opens WatchPhotoActivity with that cell's URL under the key
					// "phont_url".
					if (bean.getCommentImage() != null && !bean.getCommentImage().isEmpty()) {
						gridViewAddImgesAdpter = new GridViewAddImgesAdpter(bean.getCommentImage(),
								WorkorderDetailsActivity.this, true);
						gw.setAdapter(gridViewAddImgesAdpter);
						gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								intent = new Intent(context, WatchPhotoActivity.class);
								intent.putExtra("phont_url", bean.getCommentImage().get(position));
								startActivity(intent);
							}
						});
					}

				} else {
					// Non-zero codes are shown with both the code and the server message.
					NetTipUtil.showShort(context, respCode, bean.getRespMessage());
				}

			}

			@Override
			public void onFault(String error) {
				// Transport failures are logged and shown as a toast with the raw error text; the
				// views keep whatever they showed before.
				LogUtils.print_e("获取工单详情err", error);
				ToastUtil.showShort(context, error);
			}
		}));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_return:
			finish();
			break;
		case R.id.iv_phone:
		case R.id.tv_tel:
			// Both the phone icon and the phone text dial the number from the fetched bean, so
			// nothing happens before the first successful load.
			if (bean == null) {
				break;
			}
			call_permission_check(bean.getPhone());
			break;
		case R.id.ll_xingshizheng:
			if (bean == null) {
				break;
			}
			// The licence photo screen receives the whole bean plus isShow=true. The inherited
			// intent field is filled first, then BaseActivity's startActivity(String) is called
			// with a page title.
			if (TextUtils.isEmpty(bean.getDrivingLicense())) {
				ToastUtil.showShort(this, "没有照片信息");
			} else {
				intent = new Intent(context, XingShiZhengPhotoActivity.class);
				intent.putExtra("isShow", true);
				intent.putExtra("bean", bean);
				startActivity("行驶证照片");
			}
			break;

		case R.id.photo_text:
			if (bean == null) {
				break;
			}
			// The check-photo screen opens if at least one of the instrument panel, signature or
			// appearance photos is present; if all three are empty a toast is shown instead.
			if (TextUtils.isEmpty(bean.getInstrumentPanel()) && TextUtils.isEmpty(bean.getUserSignature())
					&& TextUtils.isEmpty(bean.getAppearanceInspection())) {
				ToastUtil.showShort(this, "没有照片信息");
			} else {
				intent = new Intent(context, PhotoCheckActivity.class);
				intent.putExtra("isShow", true);
				intent.putExtra("bean", bean);
				startActivity("检查照片");
			}
			break;
		case R.id.tv_judan:
			// The status-change actions run only when PositionTipUtil.havaPositon allows code
			// "03". Otherwise the method returns, which has the same effect as break here.
			if (PositionTipUtil.havaPositon(context, "03")) {
				refuseWorkOrder();
			} else {
				return;
			}
			break;
		case R.id.tv_jiedan:
			if (PositionTipUtil.havaPositon(context, "03")) {
				acceptWorkOrder();
			} else {
				return;
			}
			break;
		case R.id.tv_carin:
			if (PositionTipUtil.havaPositon(context, "03")) {
				updateOrderType4();
			} else {
				return;
			}
			break;
		case R.id.tv_copy:
			if (bean == null) {
				break;
			}
			// Copies the VIN from the fetched bean to the clipboard and confirms with a toast.
			ClipboardManager manager = (ClipboardManager) this
					.getSystemService(Context.CLIPBOARD_SERVICE);
			manager.setText(bean.getVin());
			ToastUtil.showShort(this, "复制成功");
			break;
		case R.id.tv_lingLiao:
		case R.id.tv_lingLiao2:
			if (bean == null) {
				break;
			}
			// Opens the parts picker with request code 1 and callerCode "5". The responsible
			// person falls back to the reception name when no picking name exists. Current direct
			// parts are passed only when there are any, so the picker starts empty otherwise. The
			// result is handled in onActivityResult.
			if (PositionTipUtil.havaPositon(context, "03")) {
				intent = new Intent(context, AddPartsActivity.class);
				intent.putExtra("callerCode", "5");
				intent.putExtra("type", bean.getMoldName());
				intent.putExtra("carNo", bean.getCarNo());
				intent.putExtra("id", bean.getWorkOrderId());
				intent.putExtra("people", TextUtils.isEmpty(bean.getPickingName()) ? bean.getReception()
						: bean.getPickingName());
				if (myPartsList != null && !myPartsList.isEmpty()) {
					intent.putExtra("databeans", (Serializable) myPartsList);
				}
				intent.putExtra("pageTitle", "领用配件");
				startActivityForResult(intent, 1);
			} else {
				return;
			}
			break;

		case R.id.tv_wangong:
			if (PositionTipUtil.havaPositon(context, "03")) {
				updateOrderType5();
			} else {
				return;
			}
			break;

		case R.id.tv_settlementsheet:
			if (bean == null) {
				break;
			}
			// Opens the settlement screen with request code 520. A result of 1314 closes this
			// screen (see onActivityResult).
			intent = new Intent(context, SettlementOrderActivity.class);
			intent.putExtra("status", bean.getStatus());
			intent.putExtra("bean", bean);
			intent.putExtra("pageTitle", "结算单");
			startActivityForResult(intent, 520);
			break;

		case R.id.tv_huifu:
			if (bean == null) {
				break;
			}
			// Opens the reply screen with request code 666 under the same "03" check. A result of
			// 1 closes this screen.
			if (PositionTipUtil.havaPositon(context, "03")) {
				intent = new Intent(context, WorkOrderHuiFuActivity.class);
				intent.putExtra("id", bean.getWorkOrderId());
				intent.putExtra("pageTitle", "工单回复");
				startActivityForResult(intent, 666);
			} else {
				return;
			}
			break;

		}
	}

	/**
	 * Sends orderType 4 through qtyc_ModWorkOrderType. On success it switches the buttons to the
	 * in-progress set without refetching.
	 */
	private void updateOrderType4() {
		Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), this);
		map.put("workOrderId", workOrderId);
		map.put("orderType", 4);
		NetApi.qtyc_ModWorkOrderType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("修改工单状态", result);
				// This local response shadows the field bean, so the field is updated through
				// WorkorderDetailsActivity.this.bean.
				NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) {
					respCode = "";
				}
				if (respCode.equals("0")) {
					// All seven action buttons are hidden first, then only those for the new
					// status are shown. The same hide-then-show order appears in every status
					// handler, so buttons from the old status never remain.
					tv_lingLiao.setVisibility(View.GONE);
					tv_wangong.setVisibility(View.GONE);
					tv_settlementsheet.setVisibility(View.GONE);
					tv_lingLiao2.setVisibility(View.GONE);
					tv_judan.setVisibility(View.GONE);
					tv_jiedan.setVisibility(View.GONE);
					tv_carin.setVisibility(View.GONE);

					typeStr = "开始施工";
					tv_orderStatusText.setText(typeStr);
					tv_lingLiao.setVisibility(View.VISIBLE);
					tv_wangong.setVisibility(View.VISIBLE);
					tv_lingLiao2.setVisibility(View.VISIBLE);
					// Records the new status in the cached bean so screens opened from it before
					// the next refresh see it.
					WorkorderDetailsActivity.this.bean.setOrderType("4");
				} else {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
				}

			}

			@Override
			public void onFault(String error) {
				LogUtils.print_e("修改工单状态err", error);
				ToastUtil.showShort(context, error);
			}
		}));
	}

	/**
	 * Accepts the order. The reception value comes from saved preferences: the staff name when
	 * loginType is "1", otherwise the business name.
	 */
	private void acceptWorkOrder() {
		Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
		map.put("workOrderId", workOrderId);

		if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
			// reception为工单对应的接待人
			map.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
		} else {
			map.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
		}
		NetApi.qtyc_AcceptWorkOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("接单", result);
				NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) {
					respCode = "";
				}
				if (respCode.equals("0")) {
					tv_lingLiao.setVisibility(View.GONE);
					tv_wangong.setVisibility(View.GONE);
					tv_settlementsheet.setVisibility(View.GONE);
					tv_lingLiao2.setVisibility(View.GONE);
					tv_judan.setVisibility(View.GONE);
					tv_jiedan.setVisibility(View.GONE);
					tv_carin.setVisibility(View.GONE);

					// After acceptance only tv_carin is shown, which matches the layout initView
					// builds for status "2".
					typeStr = "接单";
					tv_orderStatusText.setText(typeStr);
					WorkorderDetailsActivity.this.bean.setOrderType("2");
					tv_carin.setVisibility(View.VISIBLE);
				} else {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
				}

			}

			@Override
			public void onFault(String error) {
				LogUtils.print_e("接单err", error);
				ToastUtil.showShort(context, error);
			}
		}));
	}

	/**
	 * Refuses the order, sending the same reception value as acceptWorkOrder.
	 */
	private void refuseWorkOrder() {
		Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), context);
		map.put("workOrderId", workOrderId);

		if (SpUtil.spGet(context, "qtyc", "loginType", "").equals("1")) {
			// reception为工单对应的接待人
			map.put("reception", SpUtil.spGet(context, "qtyc", "businessStaffName", ""));
		} else {
			map.put("reception", SpUtil.spGet(context, "qtyc", "businessName", ""));
		}
		NetApi.qtyc_RefuseWorkOrder(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("拒单", result);
				NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) {
					respCode = "";
				}
				if (respCode.equals("0")) {
					tv_lingLiao.setVisibility(View.GONE);
					tv_wangong.setVisibility(View.GONE);
					tv_settlementsheet.setVisibility(View.GONE);
					tv_lingLiao2.setVisibility(View.GONE);
					tv_judan.setVisibility(View.GONE);
					tv_jiedan.setVisibility(View.GONE);
					tv_carin.setVisibility(View.GONE);

					// A refused order shows no action buttons, which matches initView's layout for
					// status "1".
					typeStr = "拒单";
					tv_orderStatusText.setText(typeStr);
					WorkorderDetailsActivity.this.bean.setOrderType("1");
				} else {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
				}

			}

			@Override
			public void onFault(String error) {
				LogUtils.print_e("拒单err", error);
				ToastUtil.showShort(context, error);
			}
		}));
	}

	/**
	 * Sends orderType 5 through qtyc_ModWorkOrderType to mark the work finished.
	 */
	private void updateOrderType5() {
		Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), this);
		map.put("workOrderId", workOrderId);
		map.put("orderType", 5);
		NetApi.qtyc_ModWorkOrderType(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("修改工单状态", result);
				NetRequestCurrencyResponseBean bean = new Gson().fromJson(result, NetRequestCurrencyResponseBean.class);

				String respCode = bean.getRespCode();
				if (TextUtils.isEmpty(respCode)) {
					respCode = "";
				}
				if (respCode.equals("0")) {
					tv_lingLiao.setVisibility(View.GONE);
					tv_wangong.setVisibility(View.GONE);
					tv_settlementsheet.setVisibility(View.GONE);
					tv_lingLiao2.setVisibility(View.GONE);
					tv_judan.setVisibility(View.GONE);
					tv_jiedan.setVisibility(View.GONE);
					tv_carin.setVisibility(View.GONE);

					typeStr = "完工";
					tv_orderStatusText.setText(typeStr);
					// Matches initView's status "5" layout. It also fills the exit time locally
					// from Method.getToDayTimeLong formatted by Method.timeLongToDate with style
					// 1, since the server value is only reloaded on the next fetch.
					tv_settlementsheet.setVisibility(View.VISIBLE);
					ll_gooutFactoryTime.setVisibility(View.VISIBLE);
					tv_carout_time.setText(Method.timeLongToDate(Method.getToDayTimeLong(), 1));
					WorkorderDetailsActivity.this.bean.setOrderType("5");
				} else {
					NetTipUtil.showShort(context, respCode, bean.getRespMsg());
				}

			}

			@Override
			public void onFault(String error) {
				LogUtils.print_e("修改工单状态err", error);
				ToastUtil.showShort(context, error);
			}
		}));
	}

	/**
	 * Forwards straight to call.
	 */
	private void call_permission_check(String tel) {
		call(tel);
	}

	/**
	 * 拨打电话
	 */
	private void call(String telPhone) {
		// A fresh local Intent is used here instead of the inherited intent field, so a pending
		// screen intent is not overwritten.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);// android.intent.action.DIAL     跳转到拨号界面，用户手动点击拨打
		intent.setData(Uri.parse("tel:" + telPhone));
		startActivity(intent);
	}

	/**
	 * Each rvSetAdapterN builds a new adapter on every refresh instead of updating the old one.
	 * Their item click listeners are empty, so rows do not react to taps.
	 */
	private void rvSetAdapter1(List<ProjectChoiceListBean.DataBean> list) {
		adapter = new WorkOrderDetailManageRvAdapter(WorkorderDetailsActivity.this, list);
		rv1.setAdapter(adapter);
		adapter.setItemClickListener(new WorkOrderDetailManageRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});

	}

	/**
	 * Splits the comma-separated maintenance string into rows. For example, "a,b" gives two rows;
	 * String.split drops trailing empty pieces, so "a,b," also gives two.
	 */
	private void rvSetAdapter2(String mainten) {
		String[] m = mainten.split(",");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < m.length; i++) {
			list.add(m[i]);
		}
		adapter2 = new EnterShopWeiHuRvAdapter(WorkorderDetailsActivity.this, list);
		rv2.setAdapter(adapter2);
		adapter2.setItemClickListener(new EnterShopWeiHuRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});

	}

	private void rvSetAdapter3(List<PartsManagePartsListBean.PartsListBean> list) {
		adapter3 = new WorkorderDetailsPartsRvAdapter(WorkorderDetailsActivity.this, list);
		rv3.setAdapter(adapter3);
		adapter3.setItemClickListener(new WorkorderDetailsPartsRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});

	}

	/**
	 * This adapter is kept in a local variable, unlike the other three, because nothing else reads
	 * it.
	 */
	private void rvSetAdapter4(List<WorkOrderInfoBean.ResistInfoListBean> list) {
		YouHuiDiKouListRvAdapter adapter4 = new YouHuiDiKouListRvAdapter(WorkorderDetailsActivity.this, list);
		rv4.setAdapter(adapter4);
		adapter4.setItemClickListener(new YouHuiDiKouListRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with result 1 is the parts picker returning. The returned list replaces
		// myPartsList, and partsListCount is recomputed from each part's inventory, so a picker
		// edit from 4 to 7 parts makes the total itemListPartsCount + 7.
		if (requestCode == 1 && resultCode == 1) {
			// 领用配件返回
			myPartsList = (List<PartsManagePartsListBean.PartsListBean>) data.getSerializableExtra("databeans");
			partsListCount = 0;
			for (int i = 0; i < myPartsList.size(); i++) {

				partsListCount += myPartsList.get(i).getInventory();

			}

			// The display list is rebuilt in the same order as in getWorkOrderInfo, item parts
			// first and then direct parts. Android calls onActivityResult before onResume, and
			// onResume then clears the lists and refetches, so the server reply replaces this view
			// once it arrives.
			allPartsList.clear();
			if (itemPartsList != null && !itemPartsList.isEmpty()) {
				allPartsList.addAll(itemPartsList);
			}
			if (myPartsList != null && !myPartsList.isEmpty()) {
				allPartsList.addAll(myPartsList);
			}
			if (allPartsList != null && !allPartsList.isEmpty()) {
				rvSetAdapter3(allPartsList);
			}

			if (itemListPartsCount + partsListCount == 0) {
				tv_parts_num.setText("0");
			} else {
				tv_parts_num.setText(itemListPartsCount + partsListCount + "");
			}
 
		} else if (requestCode == 520 && resultCode == 1314) {
			// 结算单返回
			finish();
		} else if (requestCode == 666 && resultCode == 1) {
			// 工单回复返回
			finish();
		}
	}
}
