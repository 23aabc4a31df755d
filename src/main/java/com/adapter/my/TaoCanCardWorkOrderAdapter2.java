/*
 * Shows a card's item summary as a header row, followed by one row per work order, in a
 * RecyclerView. Position 0 is always the header because mHeaderCount is 1 and mBottomCount is 0.
 * Content rows therefore map to dataList index position minus one, and onBindViewHolder applies
 * that shift before calling each holder's setData. The header binds the card bean given at
 * construction and reads the shared dataList only to decide whether its tip shows. Each content
 * row's buttons pass the row's dataList index to whichever optional listener field has been set,
 * and tapping the phone number opens the dialer through call_permission_check and call.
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

import com.bean.home.TaoCanCardSellListBean;
import com.bean.home.TaoCanCardWorkOrderListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaoCanCardWorkOrderAdapter2 extends RecyclerView.Adapter<TaoCanCardWorkOrderAdapter2.BaseViewHolder> {
    /**
     * Number of header rows placed before the content. With 1, position 0 is the header and work
     * orders start at position 1.
     */
    private int mHeaderCount = 1;
    /**
     * Number of footer rows after the content. At 0, neither isBottomView nor getItemViewType ever
     * reports the bottom type, and getItemCount adds nothing.
     */
    private int mBottomCount = 0;
    public static final int ITEM_TYPE_HEADER = 0;
    public static final int ITEM_TYPE_CONTENT = 1;
    public static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Card bean that the header row binds unchanged on every bind.
     */
    private TaoCanCardSellListBean.CardListBean bean;
    /**
     * The constructor replaces this empty list with the caller's list reference, which may be
     * null. getContentItemCount treats null as zero rows, and the caller's later edits to the same
     * list are what the adapter reads.
     */
    private List<TaoCanCardWorkOrderListBean.WorkOrderListBean> dataList = new ArrayList<>();
    private Context mContext;

    public TaoCanCardWorkOrderAdapter2(Context context, TaoCanCardSellListBean.CardListBean bean, List<TaoCanCardWorkOrderListBean.WorkOrderListBean> dataList) {
        mContext = context;
        this.bean = bean;
        this.dataList = dataList;
    }

    /**
     * Returns 0 for a null list, so the header row still counts in getItemCount when there are no
     * work orders.
     */
    public int getContentItemCount() {
        return ((dataList != null) ? dataList.size() : 0);
    }

    /**
     * True only for positions below mHeaderCount, which with one header means position 0 alone.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * Needs a nonzero mBottomCount, so with the current value of 0 it returns false for every
     * position.
     */
    public boolean isBottomView(int position) {
        return mBottomCount != 0 && position >= (mHeaderCount + getContentItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Runs the same tests as isHeaderView and isBottomView. Example: with 3 orders, position 0
        // gives the header type and positions 1 to 3 give the content type; the bottom type is
        // never chosen while mBottomCount is 0.
        int dataItemCount = getContentItemCount();

        if (mHeaderCount != 0 && position < mHeaderCount) {
            //头部View
            return ITEM_TYPE_HEADER;
        } else {
            if (mBottomCount != 0 && position >= (mHeaderCount + dataItemCount)) {
                //底部View
                return ITEM_TYPE_BOTTOM;
            } else {
                //内容View
                return ITEM_TYPE_CONTENT;
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and content types each inflate their own layout; any other view type gets null.
        if (viewType == ITEM_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tao_can_card_header, parent, false));
        } else if (viewType == ITEM_TYPE_CONTENT) {
            return new OneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taocancard_workorder_list, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Chooses the binding by holder class. The content index is shifted by mHeaderCount, so
        // position 3 binds dataList.get(2), and that index, not the adapter position, is what the
        // row's listeners later receive.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).setData(bean, 0);
        } else if (holder instanceof  OneViewHolder) {
            ((OneViewHolder)holder).setData(dataList.get(position - mHeaderCount), position - mHeaderCount);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 orders give 1 + 4 + 0 = 5 rows.
        return mHeaderCount + getContentItemCount() + mBottomCount;
    }

    /**
     * Common base, so one adapter type parameter covers both the header and the content holders.
     * The base setData does nothing, and each subclass casts the Object to its own bean type.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder{
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
        void setData(Object bean, int position){

        }
    }

    /**
     * Holder for one work order row. It finds its views once in the constructor, and each bind
     * then resets and refills them because holders are recycled between orders.
     */
    private class OneViewHolder extends BaseViewHolder{
        private final TextView tv_orderStatusText;
        private final TextView tv_settlementOrder;
        private final TextView tv_lingLiao;
        private final LinearLayout ll_all;
        private final LinearLayout ll_backgroud;
        private final Drawable defaultBackground;
        private final TextView tv_judan;
        private final TextView tv_jiedan;
        private final TextView tv_carinput;
        private final TextView tv_start;
        private final TextView tv_done;
        private final TextView xiangmuType;
        private final TextView carNo;
        private final TextView money;
        private final TextView carName;

        private final TextView tv_huifu;
        private final TextView tel;
        private final View ll_huifu;
        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;
        private final View ll_yijiedan;

         OneViewHolder(View itemView) {
            super(itemView);
            tv_orderStatusText =  itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder =  itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao =  itemView.findViewById(R.id.tv_lingLiao);
            ll_all =  itemView.findViewById(R.id.ll_all);
            ll_backgroud = itemView.findViewById(R.id.ll_background);
            // Captured before any bind, so the not-highlighted branch in setData can give a
            // recycled row its layout background back after a highlighted order used it.
            defaultBackground = ll_backgroud.getBackground();
            tv_judan =  itemView.findViewById(R.id.judan);
            tv_jiedan =  itemView.findViewById(R.id.jiedan);
            tv_carinput =  itemView.findViewById(R.id.carinput);
            tv_start =  itemView.findViewById(R.id.start);
            tv_done =  itemView.findViewById(R.id.done);

            xiangmuType =  itemView.findViewById(R.id.title);
            carNo =  itemView.findViewById(R.id.carNo);
            money =  itemView.findViewById(R.id.price);
            carName =  itemView.findViewById(R.id.car_name);

            tv_huifu =  itemView.findViewById(R.id.tv_huifu);
            tel =  itemView.findViewById(R.id.phone);
            ll_huifu = itemView.findViewById(R.id.ll_huifu);
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);

            ll_yijiedan = itemView.findViewById(R.id.ll_yijiedan);
        }
        @Override
        void setData(Object bean, final int position) {
            // A null item returns early, so the recycled views keep whatever the previous order
            // left in them.
            if (bean == null) {
                return;
            }
            final TaoCanCardWorkOrderListBean.WorkOrderListBean placeBean = (TaoCanCardWorkOrderListBean.WorkOrderListBean) bean;

            // Tags the row view with the dataList index rather than the adapter position.
            itemView.setTag(position);

            xiangmuType.setText("项目类型："+placeBean.getMoldName());

            // Every action group is hidden before the status switch because holders are recycled.
            // Without this, a row could keep the buttons of the order it showed before.
            ll_btnModule_orderBookedState.setVisibility(View.GONE);
            ll_yijiedan.setVisibility(View.GONE);
            ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);ll_btnModule_orderStartshishiState.setVisibility(View.GONE);ll_btnModule_orderCompleteState.setVisibility(View.GONE);
            ll_huifu.setVisibility(View.GONE);
            String statusText ="";
            // The order type code picks the status text and at most one action group to show.
            // Codes 5 to 8 all show the same completion group, codes 1 and 3 show none, and an
            // unknown code leaves the status text empty with no group visible.
            if (placeBean.getOrderType().equals("0")) {//已预约
                statusText = "已预约";
                ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("1")) {//拒单
                statusText = "拒单";
            } else if (placeBean.getOrderType().equals("2")) {//接单
                statusText = "接单";
                ll_yijiedan.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("3")) {//车主取消
                statusText = "车主取消";
            } else if (placeBean.getOrderType().equals("4")) {//开始实施
                statusText = "开始实施";
                ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("5")) {//完工
                statusText = "完工";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("6")) {//已结算
                statusText = "已结算";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("7")) {//已评价
                statusText = "已评价";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
            } else if (placeBean.getOrderType().equals("8")) {//商家已回复
                statusText = "商家已回复";
                ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
            }
            tv_orderStatusText.setText(statusText);
            carNo.setText("车牌号："+placeBean.getCarNo());
            // The price goes through Method.getMoneyStr and gets the 元 suffix appended.
            money.setText(Method.getMoneyStr(placeBean.getPrice())+"元");
            carName.setText(placeBean.getUserName());

            tel.setText(placeBean.getPhone());
            // Tapping the number passes the phone captured at bind time to call_permission_check,
            // which shows a toast instead of dialing when the number is blank.
            tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call_permission_check(placeBean.getPhone());
                }
            });

            // The isEmpty check keeps a null credit type from throwing. Only code "1" gets the
            // highlight; other rows get the layout's own background back.
            if (!TextUtils.isEmpty(placeBean.getCreditType()) && placeBean.getCreditType().equals("1")) {//是否是挂账支付
                ll_backgroud.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.guazhuang)));
            } else {
                ll_backgroud.setBackground(defaultBackground);
            }


            // Every click listener is re-set on each bind so it carries this row's dataList index.
            // The listener fields are read at click time, so a setter called after binding still
            // takes effect, and an unset listener makes the click do nothing.
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) return;
                    onItemClickListener.onItemClick(position);
                }
            });
            tv_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDoneClickListener == null) return;
                    onItemDoneClickListener.onItemDoneClick(position);
                }
            });
            tv_lingLiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLingLiaoClickListener == null) return;
                    onItemLingLiaoClickListener.onItemLingLiaoClick(position);
                }
            });
            tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSettlementOrderClickListener == null) return;
                    onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
                }
            });

            tv_judan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemJuDanClickListener == null) return;
                    onItemJuDanClickListener.onItemJuDanClick(position);
                }
            });
            tv_jiedan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemJieDanClickListener == null) return;
                    onItemJieDanClickListener.onItemJieDanClick(position);
                }
            });
            tv_carinput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCarInClickListener == null) return;
                    onItemCarInClickListener.onItemCarInClick(position);
                }
            });
            tv_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemHuiFuClickListener == null) return;
                    onItemHuiFuClickListener.onItemHuiFuClick(position);
                }
            });

        }
    }

    /**
     * Holder for the header row, which shows up to five of the card's items in fixed slots, each
     * with a name and a usage count.
     */
    private class HeaderViewHolder extends  BaseViewHolder {
        private final RelativeLayout layout1, layout2, layout3, layout4, layout5;
        private final TextView tip, name1, name2, name3, name4, name5, count1, count2, count3, count4, count5;

        HeaderViewHolder(View v) {
            super(v);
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

        @Override
        void setData(Object bean, int position) {
            // A null card bean returns early and leaves the header as it was last bound.
            if (bean == null) {
                return;
            }
            final TaoCanCardSellListBean.CardListBean placeBean = (TaoCanCardSellListBean.CardListBean) bean;
            List<TaoCanCardSellListBean.ItemListBean> item = placeBean.getItemList();

            // The tip shows only when there is at least one work order. It reads the adapter's
            // dataList, not the bean passed in.
            if (dataList != null && dataList.size() != 0) {
                tip.setVisibility(View.VISIBLE);
            } else {
                tip.setVisibility(View.GONE);
            }

            // Slot n is filled only when the item list has more than n - 1 entries. For example, 3
            // items fill slots 1 to 3 and slots 4 and 5 keep their layout visibility. Items past
            // the fifth are not shown. With amount 10 and residue 4, the count text reads 共10次
            // 剩余4次.
            if (item != null && item.size() > 0) {
                layout1.setVisibility(View.VISIBLE);
                name1.setText(item.get(0).getItemName());
                count1.setText("共" + item.get(0).getAmount() + "次 剩余" + item.get(0).getResidueAmount() + "次");
            }

            // Second slot, filled from index 1 when at least two items exist.
            if (item != null && item.size() > 1) {
                layout2.setVisibility(View.VISIBLE);
                name2.setText(item.get(1).getItemName());
                count2.setText("共" + item.get(1).getAmount() + "次 剩余" + item.get(1).getResidueAmount() + "次");
            }

            // Third slot, filled from index 2 when at least three items exist.
            if (item != null && item.size() > 2) {
                layout3.setVisibility(View.VISIBLE);
                name3.setText(item.get(2).getItemName());
                count3.setText("共" + item.get(2).getAmount() + "次 剩余" + item.get(2).getResidueAmount() + "次");
            }


            // Fourth slot, filled from index 3 when at least four items exist.
            if (item != null && item.size() > 3) {
                layout4.setVisibility(View.VISIBLE);
                name4.setText(item.get(3).getItemName());
                count4.setText("共" + item.get(3).getAmount() + "次 剩余" + item.get(3).getResidueAmount() + "次");
            }
            // Fifth and last slot, filled from index 4 when at least five items exist.
            if (item != null && item.size() > 4) {
                layout5.setVisibility(View.VISIBLE);
                name5.setText(item.get(4).getItemName());
                count5.setText("共" + item.get(4).getAmount() + "次 剩余" + item.get(4).getResidueAmount() + "次");
            }

        }
    }

    /**
     * Rejects a null or whitespace-only number with a toast; any other value goes on to call
     * untrimmed.
     */
    private void call_permission_check(final String phones) {
        if (phones == null || TextUtils.isEmpty(phones.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
            return;
        }
        call(phones);
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void call(String phones) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phones));
        // Starts the activity from the adapter's stored context.
        mContext.startActivity(intent);
    }

    /**
     * Each listener below follows the same pattern: OneViewHolder's click handlers read a private
     * field, a setter replaces any earlier value, and null turns the click into a no-op. All of
     * them receive the dataList index.
     */
    private OnItemHuiFuClickListener onItemHuiFuClickListener;
    public interface OnItemHuiFuClickListener {
        void onItemHuiFuClick(int position);
    }
    public void setItemHuiFuClickListener(OnItemHuiFuClickListener onItemClickListener) {
        this.onItemHuiFuClickListener = onItemClickListener;
    }

    /**
     * Fired by the tv_carinput button.
     */
    private OnItemCarInClickListener onItemCarInClickListener;
    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }
    public void setItemCarInClickListener(OnItemCarInClickListener onItemClickListener) {
        this.onItemCarInClickListener = onItemClickListener;
    }
    /**
     * Fired by the tv_judan button.
     */
    private OnItemJuDanClickListener onItemJuDanClickListener;
    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }
    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemClickListener) {
        this.onItemJuDanClickListener = onItemClickListener;
    }
    /**
     * Fired by the tv_jiedan button.
     */
    private OnItemJieDanClickListener onItemJieDanClickListener;
    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }
    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemClickListener) {
        this.onItemJieDanClickListener = onItemClickListener;
    }
    /**
     * Fired by the tv_done button.
     */
    private OnItemDoneClickListener onItemDoneClickListener;
    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }
    public void setItemDoneClickListener(OnItemDoneClickListener onItemClickListener) {
        this.onItemDoneClickListener = onItemClickListener;
    }
    /**
     * Fired by a tap anywhere on the row's ll_all layout.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Fired by the tv_settlementOrder button. Its setter, like the next one, carries an On prefix
     * that the other setters lack.
     */
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }
    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemClickListener) {
        this.onItemSettlementOrderClickListener = onItemClickListener;
    }
    /**
     * Fired by the tv_lingLiao button.
     */
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;
    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }
    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemClickListener) {
        this.onItemLingLiaoClickListener = onItemClickListener;
    }


}
