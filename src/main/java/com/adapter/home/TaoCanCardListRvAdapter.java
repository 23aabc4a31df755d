/*
 * Renders a list of package-card work orders into RecyclerView rows, each showing project type,
 * status text, plate number, price, customer name and phone, and forwards taps on the row or its
 * action buttons to optional callbacks. The caller passes the context and list to the constructor
 * and registers whichever callbacks it needs through the setters. RecyclerView then calls
 * onCreateViewHolder for each new holder and onBindViewHolder for each visible position, which
 * hands off to initView. Every callback receives the position captured when the row was bound, and
 * a callback left unset makes its button do nothing. Tapping the phone number opens the dialer.
 */
package com.adapter.home;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.TaoCanCardWorkOrderListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TaoCanCardListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initializer, so the adapter indexes the caller's own list
     * directly. Any change to that list must be followed by a notify call so that bound positions
     * stay in step.
     */
    private List<TaoCanCardWorkOrderListBean.WorkOrderListBean> data = new ArrayList<>();
    /**
     * Used to inflate rows, to show toasts and to start the dialer activity.
     */
    private Context mContext;

    /**
     * Each listener field stays null until its setter runs. The click handlers in initView check
     * for null and ignore the tap in that case.
     */
    private OnItemJuDanClickListener onItemJuDanClickListener;
    private OnItemCarInClickListener onItemCarInClickListener;
    private OnItemJieDanClickListener onItemJieDanClickListener;
    private OnItemDoneClickListener onItemDoneClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;
    private OnItemHuiFuClickListener onItemHuiFuClickListener;

    /**
     * A null data list is tolerated by getItemCount, which then reports zero rows. initView is
     * never reached in that case.
     */
    public TaoCanCardListRvAdapter(Context mContext, List<TaoCanCardWorkOrderListBean.WorkOrderListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemHuiFuClickListener(OnItemHuiFuClickListener onItemHuiFuClickListener) {
        this.onItemHuiFuClickListener = onItemHuiFuClickListener;
    }

    /**
     * Every callback interface here takes only the row position. The receiver looks up the order
     * in the same list it passed to the constructor.
     */
    public interface OnItemHuiFuClickListener {
        void onItemHuiFuClick(int position);
    }

    public void setItemCarInClickListener(OnItemCarInClickListener onItemCarInClickListener) {
        this.onItemCarInClickListener = onItemCarInClickListener;
    }

    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }

    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemJuDanClickListener) {
        this.onItemJuDanClickListener = onItemJuDanClickListener;
    }

    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }

    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemJieDanClickListener) {
        this.onItemJieDanClickListener = onItemJieDanClickListener;
    }

    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }

    public void setItemDoneClickListener(OnItemDoneClickListener onItemDoneClickListener) {
        this.onItemDoneClickListener = onItemDoneClickListener;
    }

    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that RecyclerView can attach the view itself while
        // the parent's layout params still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_repairrecord_list, parent, false);
        MyHolder holder = new MyHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Null-safe count: a null list yields zero rows instead of an exception.
        return data == null ? 0 : data.size();
    }

    /**
     * Binds all content and listeners for one row. Holders are recycled, so every view whose state
     * depends on the order must be reset or set here on each call, or it keeps the previous row's
     * state.
     */
    private void initView(RecyclerView.ViewHolder hd, final int position) {
        MyHolder holder = (MyHolder) hd;
        // Stores the bound position as the row view's tag; each rebind overwrites it.
        holder.itemView.setTag(position);

        holder.xiangmuType.setText("项目类型：" + data.get(position).getMoldName());

        // All button modules are hidden first because a recycled holder keeps the visibility left
        // by the row it last showed. The branch below then reveals at most one module.
        holder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        holder.ll_yijiedan.setVisibility(View.GONE);
        holder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        holder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        holder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);
        holder.ll_huifu.setVisibility(View.GONE);
        // Stays empty when orderType matches none of "0" through "8", so such a row shows no
        // status text and no button module. Codes "1" and "3" set text but reveal no module.
        String typeString = "";

        // Map the order type code to its status text and the matching button module
        if (data.get(position).getOrderType().equals("0")) {
            typeString = "已预约";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("1")) {
            typeString = "拒单";
        } else if (data.get(position).getOrderType().equals("2")) {
            typeString = "接单";

            holder.ll_yijiedan.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("3")) {
            typeString = "车主取消";
        } else if (data.get(position).getOrderType().equals("4")) {
            typeString = "开始实施";

            holder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("5")) {
            // Codes "5" through "8" all reveal the same completed-state module and differ only in
            // status text. For example, "6" sets the settled text and shows that module.
            typeString = "完工";

            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("6")) {
            typeString = "已结算";

            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("7")) {
            typeString = "已评价";

            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("8")) {
            typeString = "商家已回复";

            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }
        holder.tv_orderStatusText.setText(typeString);

        holder.carNo.setText("车牌号：" + data.get(position).getCarNo());
        // The price is formatted by Method.getMoneyStr and the yuan character is appended.
        holder.money.setText(Method.getMoneyStr(data.get(position).getPrice()) + "元");
        holder.carName.setText(data.get(position).getUserName());
        holder.tel.setText(data.get(position).getPhone());

        // The phone is read from the list again at tap time, using the position captured at bind
        // time.
        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(position).getPhone());
            }
        });

        // Only credit type "1" changes the background. An empty or null credit type is caught
        // before equals is called. Every other row gets the layout's own background back.
        holder.ll_backgroud.setBackground(holder.defaultBackground);
        if (!TextUtils.isEmpty(data.get(position).getCreditType())) {
            if (data.get(position).getCreditType().equals("1"))
                holder.ll_backgroud.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.guazhuang)));
        }

        // Each listener below captures the final position parameter. A tap therefore reports the
        // position this row had when it was last bound, which goes stale if the list changes
        // without a rebind.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
        holder.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDoneClickListener == null) return;
                onItemDoneClickListener.onItemDoneClick(position);
            }
        });
        holder.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLingLiaoClickListener == null) return;
                onItemLingLiaoClickListener.onItemLingLiaoClick(position);
            }
        });
        holder.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSettlementOrderClickListener == null) return;
                onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
            }
        });
        holder.tv_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJuDanClickListener == null) return;
                onItemJuDanClickListener.onItemJuDanClick(position);
            }
        });
        holder.tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJieDanClickListener == null) return;
                onItemJieDanClickListener.onItemJieDanClick(position);
            }
        });
        holder.tv_carinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCarInClickListener == null) return;
                onItemCarInClickListener.onItemCarInClick(position);
            }
        });
        holder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemHuiFuClickListener == null) return;
                onItemHuiFuClickListener.onItemHuiFuClick(position);
            }
        });
    }

    /**
     * Rejects a null, empty or whitespace-only string with a toast. Otherwise it passes the
     * untrimmed string to call, so "  " shows the toast, while " 123" dials with its leading space
     * kept.
     */
    private void call_permission_check(String time) {
        if (time == null || TextUtils.isEmpty(time.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
        } else {
            call(time);
        }
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * It is launched through mContext.
     */
    private void call(String tel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        mContext.startActivity(intent);
    }

    /**
     * Looks up each child view once per inflated row, so that binding does not repeat findViewById
     * on every scroll.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carName;
        private final TextView money;
        private final TextView xiangmuType;
        private final TextView tel;
        private final TextView carNo;
        private final TextView tv_done;
        private final TextView tv_start;
        private final TextView tv_carinput;
        private final TextView tv_jiedan;
        private final TextView tv_judan;
        private final LinearLayout ll_backgroud;
        /**
         * Holds the row's layout background. initView restores it before checking the credit type,
         * so a recycled row that was coloured for credit type "1" loses the colour when it is
         * reused for another order.
         */
        private final Drawable defaultBackground;
        private final LinearLayout ll_all;
        private final TextView tv_lingLiao;
        private final TextView tv_settlementOrder;
        private final TextView tv_orderStatusText;
        private final View ll_btnModule_orderBookedState;
        private final View ll_yijiedan;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;

        private final TextView tv_huifu;
        private final View ll_huifu;

        public MyHolder(View itemView) {
            super(itemView);

            tv_orderStatusText = itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = itemView.findViewById(R.id.tv_settlementOrder);

            tv_lingLiao = itemView.findViewById(R.id.tv_lingLiao);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_backgroud = itemView.findViewById(R.id.ll_background);
            // Read right after the lookup, while the background is still the one inflated from the
            // layout and before any binding has replaced it.
            defaultBackground = ll_backgroud.getBackground();
            // Several view ids differ from the field names: judan feeds tv_judan, title feeds
            // xiangmuType, price feeds money and phone feeds tel. Keep both in step when editing
            // the layout.
            tv_judan = itemView.findViewById(R.id.judan);
            tv_jiedan = itemView.findViewById(R.id.jiedan);
            tv_carinput = itemView.findViewById(R.id.carinput);
            tv_start = itemView.findViewById(R.id.start);
            tv_done = itemView.findViewById(R.id.done);
            xiangmuType = itemView.findViewById(R.id.title);
            carNo = itemView.findViewById(R.id.carNo);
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
    }
}
