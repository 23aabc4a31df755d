/*
 * Binds work-order rows in a RecyclerView from a list of WeiXiuItemBean entries, with one inflated
 * item_workorder_list row per entry. onBindViewHolder hands each row to initView. initView fills
 * the type, plate, price, owner and phone texts, maps the order-type code to a status label and to
 * at most one of four button modules, and attaches click handlers. Row and button clicks are
 * forwarded, with the bound position, to whichever optional callback the host registered through
 * the setters. Tapping the phone text or icon opens the system dialer with the owner's number, or
 * shows a toast when the number is blank.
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
 * Uses the generic RecyclerView.ViewHolder type, so initView casts each holder to MyHolder; there
 * is only one view type, and onCreateViewHolder creates it.
 */
public class WorkorderListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor argument replaces this default list and may be null; getItemCount then
     * reports zero rows, so no binding ever reads it.
     */
    private List<WeiXiuListBean.WeiXiuItemBean> data = new ArrayList<>();
    /**
     * All seven listeners are optional and start null. Each click handler returns without acting
     * while its listener is unset, so the setters may be called before or after the list is shown.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;
    private OnItemJuDanClickListener onItemJuDanClickListener;
    private OnItemJieDanClickListener onItemJieDanClickListener;
    private OnItemCarInClickListener onItemCarInClickListener;
    private OnItemDoneClickListener onItemDoneClickListener;

    /**
     * Keeps the caller's list reference, not a copy. Later changes to that list appear only after
     * the owner calls one of the adapter's notify methods.
     */
    public WorkorderListRvAdapter(Context mContext, List<WeiXiuListBean.WeiXiuItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the row's layout params be generated for the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workorder_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        initView(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns MyHolder.
        MyHolder holder = (MyHolder) viewHolder;
        holder.itemView.setTag(Integer.valueOf(i));
        //0 已预约,1拒单,2接单,3车辆已到场,4开始实施,5完工,6已结算,7已评价,8商家已回复
        holder.xiangmuType.setText("项目类型：" + data.get(i).getMoldName());

        // Holders are recycled, so all four button modules are hidden first. Otherwise a module
        // shown for an earlier row would stay visible when this row needs a different one, or
        // none.
        holder.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        holder.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        holder.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        holder.ll_btnModule_orderCompleteState.setVisibility(View.GONE);

        String orderStatusText = "";
        // getOrderType() must be non-null here. Codes 0, 1 and 2 share the booked module, while 3
        // and 4 each get their own module. Codes 5 and 6 share the complete module, and 7, 8 or
        // any other code leave every module hidden. For example, code "6" sets the settled label
        // and shows the complete module, while an unlisted code such as "9" leaves the label empty
        // and no buttons visible.
        if (data.get(i).getOrderType().equals("0")) {
            orderStatusText = "已预约";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(i).getOrderType().equals("1")) {
            orderStatusText = "拒单";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(i).getOrderType().equals("2")) {
            orderStatusText = "接单";
            holder.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        } else if (data.get(i).getOrderType().equals("3")) {
            orderStatusText = "车辆已到场";
            holder.ll_btnModule_orderCaryidaochangState.setVisibility(View.VISIBLE);
        } else if (data.get(i).getOrderType().equals("4")) {
            orderStatusText = "开始实施";
            holder.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        } else if (data.get(i).getOrderType().equals("5")) {
            orderStatusText = "完工";
            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        } else if(data.get(i). getOrderType().equals("6")) {
            orderStatusText="已结算";
            holder.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }else if(data.get(i). getOrderType().equals("7")) {
            orderStatusText="已评价";
        }else if(data.get(i). getOrderType().equals("8")) {
            orderStatusText="商家已回复";
        }
        holder.tv_orderStatusText.setText(orderStatusText);
        holder.carNo.setText("车牌号：" + data.get(i).getCarNo());
        // The raw price goes through Method.getMoneyStr before the currency suffix is appended.
        holder.money.setText("工单费用：" + Method.getMoneyStr(data.get(i).getPrice()) + "元");
        holder.carName.setText(data.get(i).getUserName());
        holder.tel.setText("车主电话：" + data.get(i).getPhone());
        // The phone text and the phone icon share the same dial path. The number is read from the
        // list at click time, using the position captured during this bind.
        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(i).getPhone());
            }
        });
        holder.iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(i).getPhone());
            }
        });
        // Each handler below reports the position i captured when this row was bound. After
        // inserting or removing items, the owner must notify the adapter so rows are rebound and
        // these positions match the list again.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(i);
            }
        });
        // Which of these buttons the user can see depends on the module made visible above; every
        // bind attaches handlers to all of them regardless of order type.
        holder.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLingLiaoClickListener == null) {
                    return;
                }
                onItemLingLiaoClickListener.onItemLingLiaoClick(i);
            }
        });
        holder.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSettlementOrderClickListener == null) {
                    return;
                }
                onItemSettlementOrderClickListener.onItemSettlementOrderClick(i);
            }
        });
        holder.tv_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJuDanClickListener == null) {
                    return;
                }
                onItemJuDanClickListener.onItemJuDanClick(i);
            }
        });
        holder.tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJieDanClickListener == null) {
                    return;
                }
                onItemJieDanClickListener.onItemJieDanClick(i);
            }
        });
        holder.tv_carinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCarInClickListener == null) {
                    return;
                }
                onItemCarInClickListener.onItemCarInClick(i);
            }
        });
        holder.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDoneClickListener == null) {
                    return;
                }
                onItemDoneClickListener.onItemDoneClick(i);
            }
        });
    }

    /**
     * Looks up every row widget once, when the row is inflated, so a recycled row is rebound
     * through these references without searching the view tree again. The fields are declared
     * after the constructor, but being final, each is assigned in it.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_judan;

        public MyHolder(View itemView) {
            super(itemView);
            tv_orderStatusText = itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder = itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao = itemView.findViewById(R.id.tv_lingLiao);
            ll_all = itemView.findViewById(R.id.ll_all);
            // Several ids differ from the field names (judan, title, price, phone), so renaming
            // ids in the layout requires matching changes here.
            tv_judan = (TextView) itemView.findViewById(R.id.judan);
            tv_jiedan = (TextView) itemView.findViewById(R.id.jiedan);
            tv_carinput = (TextView) itemView.findViewById(R.id.carinput);
            tv_start = (TextView) itemView.findViewById(R.id.start);
            tv_done = (TextView) itemView.findViewById(R.id.done);
            xiangmuType = (TextView) itemView.findViewById(R.id.title);
            carNo = (TextView) itemView.findViewById(R.id.carNo);
            money = (TextView) itemView.findViewById(R.id.price);
            carName = (TextView) itemView.findViewById(R.id.car_name);
            tel = (TextView) itemView.findViewById(R.id.phone);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            ll_btnModule_orderBookedState = itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState = itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState = itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState = itemView.findViewById(R.id.ll_btnModule_orderCompleteState);
        }

        private final TextView xiangmuType;
        private final TextView carNo;
        private final TextView money;
        private final TextView carName;
        private final TextView tel;
        private final TextView tv_jiedan;
        private final TextView tv_carinput;
        private final TextView tv_start;
        private final TextView tv_done;
        private final View iv_phone;
        private final View ll_btnModule_orderBookedState;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;
        private final TextView tv_orderStatusText;
        private final View ll_all;
        private final TextView tv_lingLiao;
        private final TextView tv_settlementOrder;
    }

    /**
     * Each callback receives the adapter position captured at bind time, and the owner resolves it
     * against its own list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemSettlementOrderClickListener {
        void onItemSettlementOrderClick(int position);
    }
    public interface OnItemLingLiaoClickListener {
        void onItemLingLiaoClick(int position);
    }
    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }
    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }
    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }
    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }

    /**
     * Expects a non-null number. A number that is empty or only whitespace shows a toast instead
     * of opening the dialer.
     */
    private void call_permission_check(String tel) {
        if (TextUtils.isEmpty(tel.trim())) {
            ToastUtil.showShort(mContext, "电话号不存在");
            return;
        }

        call(tel);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so it needs no call permission
     * and the user still confirms the call. The activity is started from mContext, the context
     * passed to the constructor.
     */
    private void call(String tel) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + tel));
        mContext.startActivity(intent);
    }
}
