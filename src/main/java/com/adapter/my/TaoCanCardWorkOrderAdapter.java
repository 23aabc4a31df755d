/*
 * Feeds a RecyclerView with one summary header built from a package-card bean, followed by one row
 * per work order in a list. getItemViewType sorts each adapter position into header, content or
 * bottom using mHeaderCount and mBottomCount. onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then hands the whole bean to the header holder, or the order at the shifted
 * content index to a row holder. Row binding turns the order type into a status label and a button
 * group, and wires each button to an optional listener field that the hosting screen installs
 * through the setters; tapping the phone number opens the dialer.
 */
package com.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.MyTaoCanCardListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions run header rows first, then content rows, then bottom rows. With mHeaderCount
 * 1 and mBottomCount 0, a list of 3 orders gives 4 positions: 0 for the header and 1 to 3 for
 * orders 0 to 2.
 */
public class TaoCanCardWorkOrderAdapter extends RecyclerView.Adapter<TaoCanCardWorkOrderAdapter.BaseViewHolder> {
    //头部
    public static final int ITEM_TYPE_HEADER = 0;
    /**
     * Number of leading header rows. Every content index is the adapter position minus this value,
     * so changing it shifts all rows and the indexes passed to listeners.
     */
    private int mHeaderCount = 1;//头部View个数
    //内容
    public static final int ITEM_TYPE_CONTENT = 1;
    //底部
    public static final int ITEM_TYPE_BOTTOM = 2;
    /**
     * While zero, isBottomView and getItemViewType never report a bottom row, and getItemCount
     * adds nothing for it.
     */
    private int mBottomCount = 0;//底部View个数
    /**
     * Replaced by the constructor's list. A null list is counted as empty by getContentItemCount,
     * so the adapter then shows only the header.
     */
    private List<MyTaoCanCardListBean.WorkOrderItemBean> dataList = new ArrayList<>();
    /**
     * Used to look up the credit-row color, show toasts and start the dialer activity.
     */
    private Context mContext;
    /**
     * Source of the header summary; its data part supplies the item list and the order list read
     * by HeaderViewHolder.
     */
    private MyTaoCanCardListBean bean;

    //构造函数
    public TaoCanCardWorkOrderAdapter(Context context, MyTaoCanCardListBean bean, List<MyTaoCanCardListBean.WorkOrderItemBean> data) {
        mContext = context;
        this.bean = bean;
        // The caller's list is stored by reference, so changes the caller makes appear on later
        // binds; RecyclerView only redraws after a notify call.
        dataList = data;
    }

    //内容总数
    public int getContentItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    //判断当前item是否是HeadView
    public boolean isHeaderView(int position) {
        // Example: with one header only position 0 qualifies; a zero count makes the check false
        // for every position.
        return mHeaderCount != 0 && (position < mHeaderCount);
    }

    //判断当前item是否是FooterView
    public boolean isBottomView(int position) {
        // Bottom rows begin right after the last content row, at mHeaderCount plus the content
        // count, e.g. position 4 for one header and three orders.
        return mBottomCount != 0 && (position >= (mHeaderCount + getContentItemCount()));
    }

    //判断当前item类型
    @Override
    public int getItemViewType(int position) {
        // Tests header first, then bottom, repeating the checks of isHeaderView and isBottomView
        // inline; any position that passes neither is content.
        int dataItemCount = getContentItemCount();
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        } else {
            //内容
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each handled type inflates its own layout against the parent without attaching it, as
        // RecyclerView expects; any other view type reaches the null return.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.tao_can_card_header, viewGroup, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new OneViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_taocancard_workorder_list, viewGroup, false));
        }
        return null;

    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, final int i) {
        // Dispatches on the holder's class rather than the position. Content rows subtract
        // mHeaderCount, so adapter position 1 binds dataList.get(0), and that row's listeners
        // later report 0.
        if (baseViewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) baseViewHolder).setData(bean, 0);
        } else if (baseViewHolder instanceof OneViewHolder) {
            ((OneViewHolder) baseViewHolder).setData(dataList.get(i-mHeaderCount), i-mHeaderCount);
        }
    }

    @Override
    public int getItemCount() {
        // Header plus content plus bottom rows, e.g. 1 + 3 + 0 = 4. This must agree with
        // getItemViewType, or RecyclerView will ask for positions the other methods misclassify.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    /**
     * Common holder type, so onBindViewHolder can call setData on either subclass.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Base version does nothing; subclasses cast the object to the bean type they expect.
         */
        void setData(Object object, int positon) {

        }
    }

    /**
     * Shows up to five package items in fixed slots layout1 to layout5, each a name and a
     * usage-count line, plus a tip row.
     */
    private class HeaderViewHolder extends BaseViewHolder {
        private final RelativeLayout layout1;
        private final RelativeLayout layout2;
        private final RelativeLayout layout3;
        private final RelativeLayout layout4;
        private final RelativeLayout layout5;
        private final TextView tip;
        private final TextView name1, name2, name3, name4, name5;
        private final TextView count1, count2, count3, count4, count5;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Every slot is looked up once here, so binding only sets text and visibility.
            layout1 = (RelativeLayout) itemView.findViewById(R.id.layout1);
            layout2 = (RelativeLayout) itemView.findViewById(R.id.layout2);
            layout3 = (RelativeLayout) itemView.findViewById(R.id.layout3);
            layout4 = (RelativeLayout) itemView.findViewById(R.id.layout4);
            layout5 = (RelativeLayout) itemView.findViewById(R.id.layout5);

            tip = (TextView) itemView.findViewById(R.id.tip);
            name1 = (TextView) itemView.findViewById(R.id.name1);
            name2 = (TextView) itemView.findViewById(R.id.name2);
            name3 = (TextView) itemView.findViewById(R.id.name3);
            name4 = (TextView) itemView.findViewById(R.id.name4);
            name5 = (TextView) itemView.findViewById(R.id.name5);

            count1 = (TextView) itemView.findViewById(R.id.count1);
            count2 = (TextView) itemView.findViewById(R.id.count2);
            count3 = (TextView) itemView.findViewById(R.id.count3);
            count4 = (TextView) itemView.findViewById(R.id.count4);
            count5 = (TextView) itemView.findViewById(R.id.count5);

        }

        /**
         * The position argument is ignored; the header reads only the bean passed in.
         */
        void setData(Object object, int positong) {
            if (object != null) {
                // Expects the adapter-level bean. Its data part must be present, since both the
                // item list and the order list are read from it.
                MyTaoCanCardListBean bean = (MyTaoCanCardListBean) object;
                List<MyTaoCanCardListBean.ItemListBean> itemListBeans = bean.getData().getItemList();
                // The tip row shows only when the order list is non-null and non-empty, and is
                // hidden otherwise.
                if (bean.getData().getOrderList() != null && bean.getData().getOrderList().size() != 0) {
                    tip.setVisibility(View.VISIBLE);
                } else {
                    tip.setVisibility(View.GONE);
                }


                // Each of the five blocks fills one slot when the list is longer than that slot's
                // index. Three items fill slots 1 to 3 and leave slots 4 and 5 as the layout had
                // them; items past the fifth are not shown.
                if (itemListBeans != null && itemListBeans.size() > 0) {
                    layout1.setVisibility(View.VISIBLE);
                    name1.setText(itemListBeans.get(0).getItemName());
                    // Text gives the total and the remaining count, e.g. total 10 and residue 4
                    // reads 共10次 剩余4次.
                    count1.setText("共" + itemListBeans.get(0).getTotalAmount() + "次 剩余" + itemListBeans.get(0).getResidueAmount() + "次");
                }

                if (itemListBeans != null && itemListBeans.size() > 1) {
                    layout2.setVisibility(View.VISIBLE);

                    name2.setText(itemListBeans.get(1).getItemName());
                    count2.setText("共" + itemListBeans.get(1).getTotalAmount() + "次 剩余" + itemListBeans.get(1).getResidueAmount() + "次");
                }

                if (itemListBeans != null && itemListBeans.size() > 2) {
                    layout3.setVisibility(View.VISIBLE);

                    name3.setText(itemListBeans.get(2).getItemName());
                    count3.setText("共" + itemListBeans.get(2).getTotalAmount() + "次 剩余" + itemListBeans.get(2).getResidueAmount() + "次");
                }

                if (itemListBeans != null && itemListBeans.size() > 3) {
                    layout4.setVisibility(View.VISIBLE);
                    name4.setText(itemListBeans.get(3).getItemName());
                    count4.setText("共" + itemListBeans.get(3).getTotalAmount() + "次 剩余" + itemListBeans.get(3).getResidueAmount() + "次");
                }

                if (itemListBeans != null && itemListBeans.size() > 4) {
                    layout5.setVisibility(View.VISIBLE);
                    name5.setText(itemListBeans.get(4).getItemName());
                    count5.setText("共" + itemListBeans.get(4).getTotalAmount() + "次 剩余" + itemListBeans.get(4).getResidueAmount() + "次");
                }


            }
        }
    }

    /*
     * 第一项
     * **/
    private class OneViewHolder extends BaseViewHolder {
        private final TextView tv_orderStatusText;
        private final TextView tv_settlementOrder, tv_lingLiao;
        private final LinearLayout ll_all, ll_backgroud;
        /**
         * Background read from the layout before any binding. It lets a recycled row that was
         * tinted for credit be restored when it is bound to another order.
         */
        private final Drawable defaultBackground;
        private final TextView tv_judan, tv_jiedan, tv_carinput, tv_start, tv_done;
        private final TextView xiangmuType;
        private final TextView carNo;
        private final TextView money;
        private final TextView carName;
        private final TextView tel;
        private final TextView tv_huifu;
        private final View ll_huifu;
        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;
        private final View ll_yijiedan;

        public OneViewHolder(View itemView) {
            super(itemView);
            tv_orderStatusText = (TextView) itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = (TextView) itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao = (TextView) itemView.findViewById(R.id.tv_lingLiao);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            ll_backgroud = (LinearLayout) itemView.findViewById(R.id.ll_background);
            // Captured once per holder, before setData can replace the background.
            defaultBackground = ll_backgroud.getBackground();
            tv_judan = (TextView) itemView.findViewById(R.id.judan);
            tv_jiedan = (TextView) itemView.findViewById(R.id.jiedan);
            tv_carinput = (TextView) itemView.findViewById(R.id.carinput);
            tv_start = (TextView) itemView.findViewById(R.id.start);
            tv_done = (TextView) itemView.findViewById(R.id.done);
            xiangmuType = (TextView) itemView.findViewById(R.id.title);
            carNo = (TextView) itemView.findViewById(R.id.carNo);
            money = itemView.findViewById(R.id.price);
            carName = itemView.findViewById(R.id.car_name);
            tel = itemView.findViewById(R.id.phone);
            tv_huifu = itemView.findViewById(R.id.tv_huifu);
            ll_huifu = itemView.findViewById(R.id.ll_huifu);
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);
            ll_yijiedan = itemView.findViewById(R.id.ll_yijiedan);
        }

        @Override
        void setData(Object object, final int position) {
            // A null order leaves the row showing whatever it was last bound to.
            if (object == null)
                return;
            final MyTaoCanCardListBean.WorkOrderItemBean bean = (MyTaoCanCardListBean.WorkOrderItemBean) object;
            // Tags the row with its content index, not its adapter position.
            itemView.setTag(position);
            xiangmuType.setText("项目类型：" + bean.getMoldName());

            // Hides every button group first because holders are recycled. The status branch then
            // shows at most one, so a row never keeps buttons from a previous order.
            ll_btnModule_orderBookedState.setVisibility(View.GONE);
            ll_yijiedan.setVisibility(View.GONE);
            ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
            ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
            ll_btnModule_orderCompleteState.setVisibility(View.GONE);
            ll_huifu.setVisibility(View.GONE);
            // Stays empty for a type code outside 0 to 8, which leaves the status text blank and
            // every button group hidden.
            String status = "";
            // getOrderType must be non-null because equals is called on it directly. Codes 1 and 3
            // show a label with no button group, and codes 5 to 8 share the completed group.
            if (bean.getOrderType().equals("0")) {
                //0：已预约，1：拒单，2：接单，3：车主取消，4：开始实施，5：完工，6：已结算，7：已评价，8：商家已回复
                status = "已预约";
                ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
            } else if (bean.getOrderType().equals("1")) {
                status = "拒单";

            } else if (bean.getOrderType().equals("2")) {
                status = "接单";
                ll_yijiedan.setVisibility(View.VISIBLE);

            } else if (bean.getOrderType().equals("3")) {
                status = "车主取消";

            } else if (bean.getOrderType().equals("4")) {
                status = "开始实施";
                ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);     //开始实施
            } else if (bean.getOrderType().equals("5")) {
                status = "完工";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);

            } else if (bean.getOrderType().equals("6")) {
                status = "已结算";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);

            } else if (bean.getOrderType().equals("7")) {
                status = "已评价";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);

            } else if (bean.getOrderType().equals("8")) {
                status = "商家已回复";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);

            }

            tv_orderStatusText.setText(status);

            carNo.setText("车牌号：" + bean.getCarNo());
            // Price goes through Method.getMoneyStr and is followed by the yuan unit.
            money.setText(Method.getMoneyStr(bean.getPrice()) + "元");
            carName.setText(bean.getUserName());
            tel.setText(bean.getPhone());
            // The click reads the phone from the bean captured at bind time, so it dials the
            // number this row displayed.
            tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call_permission_check(bean.getPhone());
                }
            });
            // Only credit type 1 tints the row. Every other value, including empty or null,
            // restores the saved default, so a recycled row loses an earlier tint.
            if (!TextUtils.isEmpty(bean.getCreditType()) && bean.getCreditType().equals("1")) {
                //挂账
                ll_backgroud.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.guazhuang)));
            } else {
                ll_backgroud.setBackground(defaultBackground);
            }

            // Listeners are set again on every bind and capture the content index. A listener
            // field that is null makes the tap do nothing.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener == null)
                        return;
                    onItemClickListener.onItemClick(position);

                }
            });
            // Each button checks its listener field at click time, not bind time, so a listener
            // set after binding still receives taps.
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemDoneClickListener == null)
                        return;
                    onItemDoneClickListener.onItemDoneClick(position);
                }
            });

            tv_lingLiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemLingLiaoClickListener == null)
                        return;
                    onItemLingLiaoClickListener.onItemLingLiaoClick(position);
                }
            });
            tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemSettlementOrderClickListener == null)
                        return;
                    onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
                }
            });
            tv_judan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemJuDanClickListener == null)
                        return;
                    onItemJuDanClickListener.onItemJuDanClick(position);
                }
            });
            tv_jiedan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemJieDanClickListener == null)
                        return;
                    onItemJieDanClickListener.onItemJieDanClick(position);
                }
            });
            tv_carinput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemCarInClickListener == null)
                        return;
                    onItemCarInClickListener.onItemCarInClick(position);
                }
            });
            // Wired like the other buttons; its container ll_huifu is hidden at the start of every
            // bind and no status branch here shows it.
            tv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemHuiFuClickListener == null)
                        return;
                    onItemHuiFuClickListener.onItemHuiFuClick(position);
                }
            });
        }
    }


    /**
     * 打开拨号界面，号码为空时提示
     */
    private void call_permission_check(String phoneNum) {
        // A null, empty or whitespace-only number shows a short toast instead of dialing.
        if (phoneNum == null || TextUtils.isEmpty(phoneNum.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
            return;
        }


        call(phoneNum);
    }

    private void call(String phoneNum) {
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; unlike ACTION_CALL it needs
        // no call permission.
        intent.setAction(Intent.ACTION_DIAL);//打开拨号界面
        // The tel: scheme makes the dialer treat the data as a phone number.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        // Started from mContext, the same context the adapter was built with.
        mContext.startActivity(intent);
    }


    /**
     * Null until its setter runs; the jiedan button calls it with the row's content index.
     */
    private OnItemJieDanClickListener onItemJieDanClickListener;

    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null makes the jiedan button do nothing.
     */
    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemJieDanClickListener) {
        this.onItemJieDanClickListener = onItemJieDanClickListener;
    }

    /**
     * Called from the judan button with the content index; null means the tap is ignored.
     */
    private OnItemJuDanClickListener onItemJuDanClickListener;

    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }

    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemJuDanClickListener) {
        this.onItemJuDanClickListener = onItemJuDanClickListener;
    }

    /**
     * Called from the carinput button with the content index.
     */
    private OnItemCarInClickListener onItemCarInClickListener;

    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }

    public void setItemCarInClickListener(OnItemCarInClickListener onItemCarInClickListener) {
        this.onItemCarInClickListener = onItemCarInClickListener;
    }

    /**
     * Called from the done button with the content index.
     */
    private OnItemDoneClickListener onItemDoneClickListener;

    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }

    public void setItemDoneClickListener(OnItemDoneClickListener onItemDoneClickListener) {
        this.onItemDoneClickListener = onItemDoneClickListener;
    }

    /**
     * Called when the whole row container ll_all is tapped, with the content index rather than the
     * adapter position.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called from tv_settlementOrder with the content index.
     */
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }


    /**
     * Called from tv_lingLiao with the content index.
     */
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    /**
     * Called from tv_huifu with the content index.
     */
    private OnItemHuiFuClickListener onItemHuiFuClickListener;

    public interface OnItemHuiFuClickListener {
        void onItemHuiFuClick(int position);
    }

    /**
     * Replaces any earlier listener; null disables the reply callback.
     */
    public void setItemHuiFuClickListener(OnItemHuiFuClickListener onItemHuiFuClickListener) {
        this.onItemHuiFuClickListener = onItemHuiFuClickListener;
    }
}
