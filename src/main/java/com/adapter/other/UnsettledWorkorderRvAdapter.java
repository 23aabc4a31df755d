/*
 * Renders one row per work-order item: project type, plate number, formatted fee, owner name and
 * phone. The numeric orderType code is mapped to a status label and to at most one of four button
 * groups. Tapping the phone text or icon opens the system dialer with the number filled in. Taps
 * on the whole row, the lingLiao button and the settlement button go to three separate optional
 * listeners. Each listener is set independently and receives the position the row was bound at.
 */
package com.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.WeiXiuListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UnsettledWorkorderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<WeiXiuListBean.WeiXiuItemBean> data = new ArrayList<>();

    public UnsettledWorkorderRvAdapter(Context mContext, List<WeiXiuListBean.WeiXiuItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unsettled_workorder_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound or inflated.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.xiangmuType.setText("项目类型：" + data.get(position).getMoldName());//项目类型

        // All four button groups are hidden first because holders are recycled. Without this, a
        // row reused from an order in another status would keep that order's buttons visible next
        // to the new status.
        myHolder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        myHolder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);
        //工单状态: 0 已预约  1 拒单  2 接单  3 车辆已到场  4 开始实施  5 完工  6 已结算  7 已评价  8 商家已回复
        String statusstr = "";
        // Codes "0", "1" and "2" all show the booked group, "3" the arrival group and "4" the
        // start group. Codes "5" and "6" share the complete group, while "7" and "8" show only a
        // label with no group. For example, "6" sets the label to 已结算 and shows
        // ll_btnModule_orderCompleteState. Any other code leaves the label empty with every group
        // hidden. A null orderType throws NullPointerException, because equals is called on it.
        if (data.get(position).getOrderType().equals("0")) {
            statusstr = "已预约";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("1")) {
            statusstr = "拒单";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("2")) {
            statusstr = "接单";
            myHolder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("3")) {
            statusstr = "车辆已到场";
            myHolder.ll_btnModule_orderCaryidaochangState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("4")) {
            statusstr = "开始实施";
            myHolder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("5")) {
            statusstr = "完工";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("6")) {
            statusstr = "已结算";
            myHolder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("7")) {
            statusstr = "已评价";
        } else if (data.get(position).getOrderType().equals("8")) {
            statusstr = "商家已回复";
        }
        // The text is set even when it is empty, which clears a label left over from a recycled
        // row.
        myHolder.tv_orderStatusText.setText(statusstr); // 工单状态文本
        myHolder.carNo.setText("车牌号：" + data.get(position).getCarNo()); // 车牌号
        // The price goes through Method.getMoneyStr before the 元 unit is appended.
        myHolder.money.setText("工单费用：" + Method.getMoneyStr(data.get(position).getPrice()) + "元");//工单费用
        myHolder.carName.setText(data.get(position).getUserName()); //车主姓名
        myHolder.tel.setText("车主电话：" + data.get(position).getPhone()); //车主电话
        // The phone text and the phone icon both dial the same number. The number is looked up in
        // the list at tap time, so if the list changes without a rebind it can differ from the
        // number shown.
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
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
        // Both button handlers return early when their listener is unset. The position they pass
        // is the one captured at bind time.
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
    }

    /**
     * A number that is blank or only whitespace shows a toast and never reaches the dialer. A null
     * number throws on trim() before the emptiness check runs. The number that is dialled is the
     * untrimmed original.
     */
    private void call_permission_check(String phone) {
        if (TextUtils.isEmpty(phone.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
            return;
        }
        call(phone);
    }

    //调用拨号界面
    private void call(String phone) {
        Intent call = new Intent();
        call.setAction(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(call);
    }

    /**
     * Views are looked up once per inflated row. Several fields use different names from their
     * layout ids: xiangmuType is R.id.title, money is R.id.price, carName is R.id.car_name and tel
     * is R.id.phone.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_orderStatusText;
        private final View ll_all;//总布局
        private final TextView xiangmuType, carNo, money, carName, tel;
        private final View iv_phone;

        //        每个状态的文本
        private final TextView tv_judan, tv_jiedan, tv_carinput,
                tv_start, tv_done, tv_lingLiao, tv_settlementOrder;

        //        每个状态布局控制显隐
        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;


        public MyHolder(View itemView) {
            super(itemView);
            // The four ll_btnModule_* groups found below are the only views whose visibility
            // initView changes.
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
            //        每个状态布局控制显隐
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);
        }
    }

    /**
     * Row-tap listener. It may be null, in which case row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    /**
     * Receives settlement-button taps. It may be null.
     */
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }

    /**
     * Receives lingLiao-button taps. It may be null.
     */
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }

}
