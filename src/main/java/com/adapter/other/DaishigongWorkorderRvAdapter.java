/*
 * Lists repair work orders, one row per WeiXiuItemBean, showing project type, a status label,
 * plate number, price, customer name and phone, along with the button group that fits the order's
 * state. initView first hides all four button groups, then maps the orderType code to a status
 * label and reveals at most one group. Taps come back to the caller as the row position through
 * seven listener interfaces: one for the whole row and one for each action button, each with its
 * own setter. Tapping the phone text or icon opens the system dialer with the number filled in,
 * unless the number is blank, in which case a toast is shown instead.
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

/**
 * 适配器
 */
public class DaishigongWorkorderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    /**
     * The callbacks are independent. Any of them may stay null, and then its button ignores
     * taps.
     */
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;
    private OnItemJuDanClickListener onItemJuDanClickListener;
    private OnItemJieDanClickListener onItemJieDanClickListener;
    private OnItemCarInClickListener onItemCarInClickListener;
    private OnItemDoneClickListener onItemDoneClickListener;
    /**
     * The caller's list reference, used directly: it must hold an item at every position
     * RecyclerView binds, and after the caller changes it, this adapter must be notified.
     */
    private List<WeiXiuListBean.WeiXiuItemBean> data = new ArrayList<>();

    public DaishigongWorkorderRvAdapter(Context context, List<WeiXiuListBean.WeiXiuItemBean> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Each setter only replaces the listener that the tap handlers read at tap time, so setters
     * may be called before or after the list is shown.
     */
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener) {
        this.onItemSettlementOrderClickListener = onItemSettlementOrderClickListener;
    }

    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener) {
        this.onItemLingLiaoClickListener = onItemLingLiaoClickListener;
    }

    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemJuDanClickListener) {
        this.onItemJuDanClickListener = onItemJuDanClickListener;
    }

    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemJieDanClickListener) {
        this.onItemJieDanClickListener = onItemJieDanClickListener;
    }

    public void setItemCarInClickListener(OnItemCarInClickListener onItemCarInClickListener) {
        this.onItemCarInClickListener = onItemCarInClickListener;
    }

    public void setItemDoneClickListener(OnItemDoneClickListener onItemDoneClickListener) {
        this.onItemDoneClickListener = onItemDoneClickListener;
    }

    /**
     * Every callback receives the adapter position captured when the row was bound, meant as an
     * index into the caller's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int postion);
    }

    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int postion);
    }

    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int postion);
    }

    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int postion);
    }

    public interface OnItemCarInClickListener {
        void onItemCarInClick(int postion);
    }

    public interface OnItemDoneClickListener {
        void onItemDoneClick(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_daishigong_workorder_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows; otherwise there is one row per order.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holders, final int position) {
        final MyHolder holder = (MyHolder) holders;
        holder.itemView.setTag(position);
        // The label prefix is fixed text; a null mold name appears as the word null through string
        // concatenation.
        holder.xiangmuType.setText("项目类型：" + data.get(position).getMoldName());
        // All four groups are hidden before the status chain runs because holders are recycled;
        // without this, a row would keep a group that a previous order made visible.
        holder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        holder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        holder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        holder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);
        // Stays empty for any orderType outside 0 to 8, which leaves the status text blank and all
        // four groups hidden.
        String status = "";
        //订单类型：0=已预约，1=拒单，2=接单，3=车辆已到场，4=开始实施，5=完工，6=已结算，7=已评价，8=商家已回复
        if (data.get(position).getOrderType().equals("0")) {
            // Codes 0, 1 and 2 all reveal the booked-state group. getOrderType must not return
            // null, since equals is called on it.
            status = "已预约";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("1")) {
            status = "拒单";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("2")) {
            status = "接单";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("3")) {
            status = "车辆已到场";
            // Code 3 reveals the car-arrived group, and code 4, next, reveals the started-work
            // group.
            holder.ll_btnModule_orderCaryidaochangState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("4")) {
            status = "开始实施";
            holder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("5")) {
            status = "完工";
            // Codes 5 and 6 both reveal the completed group; codes 7 and 8 set only the label and
            // leave every group hidden.
            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("6")) {
            // For orderType "6", the first six tests fail, status becomes 已结算, and only
            // ll_btnModule_orderCompleteState is visible.
            status = "已结算";
            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if (data.get(position).getOrderType().equals("7")) {
            status = "已评价";
        } else if (data.get(position).getOrderType().equals("8")) {
            status = "商家已回复";
        }
        holder.tv_orderStatusText.setText(status);
        holder.carNo.setText("车牌号：" + data.get(position).getCarNo());
        // The price is passed through Method.getMoneyStr before the 元 suffix is added, so its
        // number format is decided there.
        holder.money.setText("工单费用：" + Method.getMoneyStr(data.get(position).getPrice()) + "元");
        holder.carName.setText(data.get(position).getUserName());
        // The handlers below read the number again from the list rather than from this label.
        holder.tel.setText("车主电话：" + data.get(position).getPhone());

        //点击电话号码
        holder.tel.setOnClickListener(new View.OnClickListener() {
            // The phone text and the icon both go through call_permission_check, so a blank number
            // is treated the same way from either.
            @Override
            public void onClick(View v) {
                //电话检查
                call_permission_check(data.get(position).getPhone());
            }
        });

        //点击电话图标
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //电话检查
                call_permission_check(data.get(position).getPhone());
            }
        });

        //单条点击
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            // The whole-row listener does not receive taps on the phone views or action buttons,
            // because those child views have click handlers of their own.
            @Override
            public void onClick(View v) {
                //数据回调
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        //点击领料
        holder.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            // Every action handler is reattached on each bind, replacing the one from the order
            // this holder showed before, so each button reports the current position.
            @Override
            public void onClick(View v) {
                //数据回调
                if (onItemLingLiaoClickListener == null) {
                    return;
                }
                onItemLingLiaoClickListener.onItemLingLiaoClick(position);
            }
        });
        //点击完工结算（确定完工）
        holder.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据回调
                if (onItemSettlementOrderClickListener == null) {
                    return;
                }
                onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
            }
        });
        // The reject, accept, car-in and done buttons follow the same pattern, each with its own
        // listener.
        holder.tv_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJuDanClickListener == null) {
                    return;
                }
                onItemJuDanClickListener.onItemJuDanClick(position);
            }
        });
        holder.tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJieDanClickListener == null) {
                    return;
                }
                onItemJieDanClickListener.onItemJieDanClick(position);
            }
        });
        holder.tv_carinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCarInClickListener == null) {
                    return;
                }
                onItemCarInClickListener.onItemCarInClick(position);
            }
        });
        holder.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDoneClickListener == null) {
                    return;
                }
                onItemDoneClickListener.onItemDoneClick(position);
            }
        });
    }

    //跳转打电话
    private void call_permission_check(String title) {
        // Null, empty and whitespace-only numbers such as "  " stop here with a toast; trim is
        // used only for this test, and the untrimmed number is what gets dialled.
        if (title == null || TextUtils.isEmpty(title.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
            return;
        }
        call(title);
    }

    //打电话，跳转到拨号界面，不需要拨号权限
    private void call(String phone) {
        // The number is wrapped as a tel: URI, so 12345 reaches the dialer as tel:12345; mContext
        // has to be able to start an activity.
        Intent intent = new Intent();
        //用隐式意图打开拨号界面
        intent.setAction("android.intent.action.DIAL");//跳转到拨号界面，同时传递电话号码
        intent.setData(Uri.parse("tel:" + phone));
        mContext.startActivity(intent);
    }

    /**
     * Looks up each child view once at inflation; an ID missing from the inflated layout leaves
     * its field null, and binding would then fail.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView xiangmuType;
        private final TextView carNo;
        private final TextView money;
        private final TextView carName;
        private final TextView tel;
        private final TextView tv_judan;
        private final TextView tv_jiedan;
        private final TextView tv_carinput;
        private final TextView tv_start;
        private final TextView tv_done;
        private final View ll_all;
        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;
        private final View iv_phone;
        private final TextView tv_lingLiao;
        private final TextView tv_settlementOrder;
        private final TextView tv_orderStatusText;

        public MyHolder(View itemView) {
            super(itemView);
            tv_orderStatusText = itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao = itemView.findViewById(R.id.tv_lingLiao);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_judan = itemView.findViewById(R.id.judan);
            tv_jiedan = itemView.findViewById(R.id.jiedan);
            tv_carinput = itemView.findViewById(R.id.carinput);
            tv_start = itemView.findViewById(com.zhihu.matisse.R.id.start);
            tv_done = itemView.findViewById(R.id.done);
            xiangmuType = itemView.findViewById(androidx.media.R.id.title);
            carNo = itemView.findViewById(R.id.carNo);
            money = itemView.findViewById(R.id.price);
            carName = itemView.findViewById(R.id.car_name);
            tel = itemView.findViewById(R.id.phone);
            iv_phone = itemView.findViewById(R.id.iv_phone);

            // These four groups are the ones initView hides and then reveals according to
            // orderType.
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);
        }
    }
}
