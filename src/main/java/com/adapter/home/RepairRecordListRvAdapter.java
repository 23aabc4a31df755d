/*
 * Renders a list of repair order records into item_repairrecord_list rows. On each bind the row
 * first hides every action-button group and the reply area, then maps the order type code "0" to
 * "8" to a status label and to the one group of buttons to show. It also fills the project type,
 * plate number, price, user name and phone. A credit type of "1" tints the row background; any
 * other value restores the background captured when the holder was built. Tapping the phone opens
 * the dialer. Each action button passes the row position to its own optional listener, which is
 * checked for null at click time and set through its own setter.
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

import com.bean.home.WeiXiuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RepairRecordListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object, not a copy; it may be null, in which case getItemCount
     * reports zero rows.
     */
    private List<WeiXiuListBean.WeiXiuItemBean> data = new ArrayList<>();
    private Context mContext;

    public RepairRecordListRvAdapter(Context context, List<WeiXiuListBean.WeiXiuItemBean> data) {
        mContext = context;
        this.data = data;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repairrecord_list, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // Zero rows for a null list means initView never calls data.get on null.
        return data == null ? 0 : data.size();
    }


    /**
     * Resets the row's state-dependent views, then sets them from the item at this position. Every
     * click handler captures this position and passes it on, so listeners index the same list the
     * caller supplied.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);


        myHolder.xiangmuType.setText("项目类型：" + data.get(position).getMoldName());


        // Every group is hidden before the status branch chooses one, because holders are recycled
        // and a row would otherwise keep the group made visible for a different order.
        myHolder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        myHolder.ll_yijiedan.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);

        myHolder.ll_huifu.setVisibility(View.GONE);

        // Stays "" for any code outside "0" to "8", which clears the status text and leaves every
        // button group hidden. Codes "1" and "3" set a label but show no group.
        String orderStatus = "";
        if (data.get(position).getOrderType().equals("0")) {
            orderStatus = "已预约";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("1")) {
            orderStatus = "拒单";
        } else  if (data.get(position).getOrderType().equals("2")) {
            orderStatus = "接单";
            myHolder.ll_yijiedan.setVisibility(View.VISIBLE);
        } else  if (data.get(position).getOrderType().equals("3")) {
            orderStatus = "车主取消";
        } else  if (data.get(position).getOrderType().equals("4")) {
            orderStatus = "开始实施";
            myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("5")) {
            orderStatus = "完工";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else  if (data.get(position).getOrderType().equals("6")) {
            orderStatus = "已结算";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else  if (data.get(position).getOrderType().equals("7")) {
            orderStatus = "已评价";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }
        else  if (data.get(position).getOrderType().equals("8")) {
            orderStatus = "商家已回复";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }

        myHolder.tv_orderStatusText.setText(orderStatus);


        myHolder.carNo.setText("车牌号：" + data.get(position).getCarNo());
        // The price goes through Method.getMoneyStr and then gets "元" appended.
        myHolder.money.setText(Method.getMoneyStr(data.get(position).getPrice()) + "元");
        myHolder.carName.setText(data.get(position).getUserName());
        myHolder.tel.setText(data.get(position).getPhone());
        // The phone number is read from the list again when tapped, not taken from the value shown
        // at bind time.
        myHolder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(position).getPhone());
            }
        });

        // The isEmpty check runs first, so a null credit type falls to the else branch without
        // calling equals on null.
        if (!TextUtils.isEmpty(data.get(position).getCreditType()) && data.get(position).getCreditType().equals("1")) {
            myHolder.ll_backgroud.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.guazhuang)));
        } else {
            // Puts back the drawable saved in the holder constructor; this is needed because a
            // recycled holder may still carry the tint from an earlier row with credit type "1".
            myHolder.ll_backgroud.setBackground(myHolder.defaultBackground);
        }

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });

        // The remaining handlers follow the same pattern. Each one forwards the bound position to
        // its listener and does nothing when no listener has been set.
        myHolder.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDoneClickListener == null) return;
                onItemDoneClickListener.onItemDoneClick(position);
            }
        });


        myHolder.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLingLiaoClickListener == null) return;
                onItemLingLiaoClickListener.onItemLingLiaoClick(position);

            }
        });
        myHolder.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSettlementOrderClickListener == null) return;
                onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);

            }
        });

        myHolder.tv_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJuDanClickListener == null) return;
                onItemJuDanClickListener.onItemJuDanClick(position);
            }
        });
        myHolder.tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJieDanClickListener == null) return;
                onItemJieDanClickListener.onItemJieDanClick(position);
            }
        });
        myHolder.tv_carinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCarInClickListener == null) return;
                onItemCarInClickListener.onItemCarInClick(position);
            }
        });
        myHolder.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemHuiFuClickListener == null) return;
                onItemHuiFuClickListener.onItemHuiFuClick(position);
            }
        });
    }

    /**
     * A number that is empty after trimming, such as "   ", shows a short toast instead of
     * starting the dialer; any other number goes to call.
     */
    private void call_permission_check(String phone) {
        if (TextUtils.isEmpty(phone.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
        } else {
            call(phone);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in from the tel: URI and leaves placing
     * the call to the user, so the app does not need call permission.
     */
    private void call(String phone) {
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    /**
     * Finds all row views once at inflation and stores them in final fields, so each bind only
     * changes values and visibility.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carNo;
        private final TextView money;
        private final TextView carName, tel;
        private final TextView xiangmuType;

        private final TextView tv_huifu;
        private final TextView tv_done;
        private final TextView tv_lingLiao;
        private final TextView tv_settlementOrder;
        private final TextView tv_judan;
        private final TextView tv_jiedan;
        private final TextView tv_carinput;
        private final TextView tv_start;
        private final LinearLayout ll_all;
        private final View ll_huifu;
        private final LinearLayout ll_backgroud;
        /**
         * The layout's own background for ll_background. initView reuses it whenever the credit
         * tint does not apply.
         */
        private final Drawable defaultBackground;
        private final TextView tv_orderStatusText;


        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;

        private final View ll_yijiedan;

        public MyHolder(View itemView) {
            super(itemView);

            tv_orderStatusText = itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao = itemView.findViewById(R.id.tv_lingLiao);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_backgroud = itemView.findViewById(R.id.ll_background);
            // Captured right after the lookup, before any bind can replace it, so it always holds
            // the background from the inflated layout.
            defaultBackground = ll_backgroud.getBackground();
            tv_judan = itemView.findViewById(R.id.judan);
            tv_jiedan = itemView.findViewById(R.id.jiedan);
            tv_carinput = itemView.findViewById(R.id.carinput);
            tv_start = itemView.findViewById(R.id.start);
            tv_done = itemView.findViewById(R.id.done);
            xiangmuType = itemView.findViewById(R.id.title);


            carNo = itemView.findViewById(R.id.carNo);
            money = itemView.findViewById(R.id.price);
            carName = itemView.findViewById(R.id.car_name);
            tv_huifu = itemView.findViewById(R.id.tv_huifu);
            tel = itemView.findViewById(R.id.phone);
            ll_huifu = itemView.findViewById(R.id.ll_huifu);


            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);

            ll_yijiedan = itemView.findViewById(R.id.ll_yijiedan);
        }
    }


    /**
     * Receives taps on the whole row; null until setItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Receives taps on tv_done. Like every listener field here, it is read at click time, so it
     * can be set or replaced after rows are bound.
     */
    private OnItemDoneClickListener onItemDoneClickListener;

    public void setItemDoneClickListener(OnItemDoneClickListener onItemDoneClickListener) {
        this.onItemDoneClickListener = onItemDoneClickListener;
    }

    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }


    /**
     * Receives taps on tv_lingLiao with the bound row position.
     */
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }

    /**
     * Receives taps on tv_settlementOrder with the bound row position.
     */
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }

    /**
     * Receives taps on tv_judan, which sits in the button group shown for order type "0".
     */
    private OnItemJuDanClickListener onItemJuDanClickListener;

    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemJuDanClickListener) {
        this.onItemJuDanClickListener = onItemJuDanClickListener;
    }

    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }


    /**
     * Receives taps on tv_jiedan with the bound row position.
     */
    private OnItemJieDanClickListener onItemJieDanClickListener;

    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemJieDanClickListener) {
        this.onItemJieDanClickListener = onItemJieDanClickListener;
    }

    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }


    /**
     * Receives taps on tv_carinput with the bound row position.
     */
    private OnItemCarInClickListener onItemCarInClickListener;

    public void setItemCarInClickListener(OnItemCarInClickListener onItemCarInClickListener) {
        this.onItemCarInClickListener = onItemCarInClickListener;
    }

    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }


    /**
     * Receives taps on tv_huifu. initView hides the enclosing ll_huifu on every bind and never
     * shows it again.
     */
    private OnItemHuiFuClickListener onItemHuiFuClickListener;

    public void setItemHuiFuClickListener(OnItemHuiFuClickListener onItemHuiFuClickListener) {
        this.onItemHuiFuClickListener = onItemHuiFuClickListener;
    }

    public interface OnItemHuiFuClickListener {
        void onItemHuiFuClick(int position);
    }
}
