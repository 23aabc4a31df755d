/*
 * Shows work orders as RecyclerView rows with the project type, a status label, car plate, cost,
 * owner name and phone. Each row also shows a button panel chosen by the order's status code. The
 * hosting screen registers listeners for a row tap, the lingLiao button and the settlement button,
 * and each receives the row's bind-time position. Tapping the phone text or the phone icon opens
 * the system dialer with the owner's number, or shows a short toast when there is no number. This
 * path stays inside the adapter and needs only the Context given to the constructor.
 */
package com.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.YingYeWorkOrderListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YingYeWorkOrderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list reference from the constructor; a null list gives zero rows.
     */
    private List<YingYeWorkOrderListBean.WorkOrderItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;

    public YingYeWorkOrderRvAdapter(Context mContext, List<YingYeWorkOrderListBean.WorkOrderItemBean> newsArrayList) {
        this.mContext = mContext;
        this.data = newsArrayList;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int pos);
    }

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent supplies the
        // layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yingye_workorder_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Every bind resets the four button panels and rewires all listeners, so a recycled holder
     * never keeps the panel or callbacks of its previous order.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        myHolder.xiangmuType.setText("项目类型：" + data.get(position).getMoldName());
        // All four panels are hidden first, so at most one becomes visible below.
        myHolder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);
        // Each status code maps to a label and a panel. Codes 0, 1 and 2 show the booked panel, 3
        // the car-arrived panel, 4 the started panel, and 5 and 6 the complete panel; 7 and 8 show
        // only a label. Any other code, for example 9, matches no branch, so the label stays empty
        // and every panel stays hidden.
        String orderStatusText = "";
        if (data.get(position).getOrderType().equals("0")) {//已预约
            orderStatusText = "已预约";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("1")) {//拒单
            orderStatusText = "拒单";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("2")) {//接单
            orderStatusText = "接单";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("3")) {//车辆已到场
            orderStatusText = "车辆已到场";
            myHolder.ll_btnModule_orderCaryidaochangState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("4")) {//开始实施
            orderStatusText = "开始实施";
            myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("5")) {//完工
            orderStatusText = "完工";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("6")) {//已结算
            orderStatusText = "已结算";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("7")) {//已评价
            orderStatusText = "已评价";
        } else if (data.get(position).getOrderType().equals("8")) {//商家已回复
            orderStatusText = "商家已回复";
        }
        myHolder.tv_orderStatusText.setText(orderStatusText);

        // Fields and data differ in name: carName shows getUserName, and money shows getPrice
        // passed through Method.getMoneyStr with a currency suffix.
        myHolder.carNo.setText("车牌号：" + data.get(position).getCarNo());
        myHolder.money.setText("工单费用：" + Method.getMoneyStr(data.get(position).getPrice()) + "元");
        myHolder.carName.setText(data.get(position).getUserName());
        myHolder.tel.setText("车主电话：" + data.get(position).getPhone());
        // The phone text and the phone icon both read the number from the list at tap time, not at
        // bind time, and route it through call_permission_check.
        myHolder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(position).getPhone());
            }
        });
        myHolder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(position).getPhone());
            }
        });
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                } else {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The lingLiao and settlement buttons are wired whatever the status code is; a null
        // listener makes the tap do nothing.
        myHolder.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemLingLiaoClickListener) {
                    return;
                } else {
                    onItemLingLiaoClickListener.onItemLingLiaoClick(position);
                }
            }
        });

        myHolder.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemSettlementOrderClickListener) {
                    return;
                } else {
                    onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
                }
            }
        });

    }

    /**
     * Rejects a null number or one that is blank after trimming, so "  " shows the toast instead
     * of opening the dialer. Otherwise the untrimmed number goes to call, so " 12345" becomes
     * "tel: 12345".
     */
    private void call_permission_check(String phoneNumber) {
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
        } else {
            call(phoneNumber);

        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user, so no call permission is needed. The tel: scheme marks the URI as a phone number.
     */
    private void call(String num) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + num));//此处填打电话的号码
        mContext.startActivity(intent);
    }

    /**
     * Child views are looked up once per holder. Several fields map to IDs with other names:
     * xiangmuType is title, money is price, carName is car_name and tel is phone. tv_jiedan,
     * tv_judan, tv_carinput, tv_start and tv_done come from jiedan, judan, carinput, start and
     * done.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView carName, tel, xiangmuType, carNo, money, tv_jiedan, tv_judan, tv_carinput, tv_start, tv_done, tv_orderStatusText, tv_settlementOrder, tv_lingLiao;
        private final View ll_all;
        private final View ll_btnModule_orderBookedState, ll_btnModule_orderCaryidaochangState, ll_btnModule_orderStartshishiState, ll_btnModule_orderCompleteState;
        private final View iv_phone;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_orderStatusText = itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao = itemView.findViewById(R.id.tv_lingLiao);
            ll_all = itemView.findViewById(R.id.ll_all);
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
            iv_phone = itemView.findViewById(R.id.iv_phone);
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);

        }

    }
}
