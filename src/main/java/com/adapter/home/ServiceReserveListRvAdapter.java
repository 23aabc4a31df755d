/*
 * Shows a list of work orders as RecyclerView rows, each inflated from one layout whose views are
 * looked up once in a MyHolder. onBindViewHolder hands each row to initView. initView hides every
 * button group, shows at most one group picked by the order's type code, fills the text fields,
 * and wires each button to its listener with the row's position. Listeners are optional and set
 * through the setters; a click with no listener set does nothing. Tapping the phone number goes
 * through call_permission_check and call to open the dialer, after blank numbers are turned away
 * with a toast.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.ServiceReserveListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ServiceReserveListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list. That list is held by
     * reference, not copied, and may be null; getItemCount treats null as zero rows.
     */
    private List<ServiceReserveListBean.WorkOrderListBean> data=new ArrayList<>();

    /**
     * mContext is used later for inflating rows, reading colors, showing toasts and starting the
     * dialer activity.
     */
    public ServiceReserveListRvAdapter(Context context,List<ServiceReserveListBean.WorkOrderListBean> da){
        this.mContext=context;
        this.data=da;
    }
    /**
     * Each listener stays null until its setter runs. The click handlers read these fields when
     * tapped, not when bound, so a listener set after the rows are bound still gets clicks.
     */
    private OnItemHuiFuClickListener onItemHuiFuClickListener;
    private OnItemCarInClickListener onItemCarInClickListener;
    private OnItemJuDanClickListener onItemJuDanClickListener;
    private OnItemJieDanClickListener onItemJieDanClickListener;
    private OnItemDoneClickListener onItemDoneClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemSettlementOrderClickListener onItemSettlementOrderClickListener;
    private OnItemLingLiaoClickListener onItemLingLiaoClickListener;

    public void setItemHuiFuClickListener(OnItemHuiFuClickListener onItemHuiFuClickListener){
        this.onItemHuiFuClickListener=onItemHuiFuClickListener;
    }
    public void setItemCarInClickListener(OnItemCarInClickListener onItemCarInClickListener){
        this.onItemCarInClickListener=onItemCarInClickListener;
    }
    public void setItemJuDanClickListener(OnItemJuDanClickListener onItemJuDanClickListener){
        this.onItemJuDanClickListener=onItemJuDanClickListener;
    }
    public void setItemJieDanClickListener(OnItemJieDanClickListener onItemJieDanClickListener){
        this.onItemJieDanClickListener=onItemJieDanClickListener;
    }
    public void setItemDoneClickListener(OnItemDoneClickListener onItemDoneClickListener){
        this.onItemDoneClickListener=onItemDoneClickListener;
    }
    public void setItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public void setOnItemSettlementOrderClickListener(OnItemSettlementOrderClickListener onItemSettlementOrderClickListener){
        this.onItemSettlementOrderClickListener=onItemSettlementOrderClickListener;
    }
    public void setOnItemLingLiaoClickListener(OnItemLingLiaoClickListener onItemLingLiaoClickListener){
        this.onItemLingLiaoClickListener=onItemLingLiaoClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_repairrecord_list,parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder,position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind runs and data.get is never reached.
        return data==null?0:data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder h=(MyHolder)holder;
        h.itemView.setTag(position);
        h.xiangmuType.setText("项目类型："+data.get(position).getMoldName());
        // Holders are recycled, so every optional group is hidden first. Without this, a row
        // reused from another state would keep that state's buttons alongside its own.
        h.ll_btnModule_orderBookedState.setVisibility(View.GONE);
        h.ll_yijiedan.setVisibility(View.GONE);
        h.ll_btnModule_orderCaryidaochangState.setVisibility(View.GONE);
        h.ll_btnModule_orderStartshishiState.setVisibility(View.GONE);
        h.ll_btnModule_orderCompleteState.setVisibility(View.GONE);
        h.ll_huifu.setVisibility(View.GONE);
        //0=已预约    1=拒单    2=接单    3=车主取消    4=开始实施    5=完工    6=已结算    7=已评价，8商家已回复
        String status="";
        // Only one branch runs, so at most one group becomes visible. For example, "2" sets the
        // status to the accepted text and shows ll_yijiedan. Codes "5" through "8" all show the
        // completion group. "1" and "3" show no group.
        if (data.get(position).getOrderType().equals("0")){
            status="已预约";
            h.ll_btnModule_orderBookedState.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("1")){
            status="拒单";
        }else if (data.get(position).getOrderType().equals("2")){
            status="接单";
            h.ll_yijiedan.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("3")){
            status="车主取消";
        }else if (data.get(position).getOrderType().equals("4")){
            status="开始实施";
            h.ll_btnModule_orderStartshishiState.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("5")){
            status="完工";
            h.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("6")){
            status="已结算";
            h.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("7")){
            status="已评价";
            h.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }else if (data.get(position).getOrderType().equals("8")){
            status="商家已回复";
            h.ll_btnModule_orderCompleteState.setVisibility(View.VISIBLE);
        }
        // A code outside 0 to 8 leaves status empty, so the label is cleared rather than keeping a
        // recycled row's old text.
        h.tv_orderStatusText.setText(status);
        h.carNo.setText("车牌号："+data.get(position).getCarNo());
        // The price is formatted by Method.getMoneyStr, and the yuan suffix is added here.
        h.money.setText(Method.getMoneyStr(data.get(position).getPrice())+"元");
        h.carName.setText(data.get(position).getUserName());
        h.tel.setText(data.get(position).getPhone());
        // The handler looks up the phone number from the list at tap time, using the position
        // captured at bind.
        h.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_permission_check(data.get(position).getPhone());
            }
        });
        // The background color is set only when the credit type is exactly "1". Any other value,
        // empty or null included, restores the row's default background.
        if (!TextUtils.isEmpty(data.get(position).getCreditType()) && data.get(position).getCreditType().equals("1"))
            h.ll_backgroud.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.guazhuang)));
        else
            h.ll_backgroud.setBackground(h.defaultBackground);
        // Each handler below returns early when its listener is unset and otherwise passes the
        // bind-time position. setOnClickListener replaces the previous handler, so a recycled
        // holder only reports its current row.
        h.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener==null)
                    return;
                onItemClickListener.onItemClick(position);
            }
        });
        h.tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDoneClickListener==null)
                    return;
                onItemDoneClickListener.onItemDoneClick(position);
            }
        });
        h.tv_lingLiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLingLiaoClickListener==null)
                    return;
                onItemLingLiaoClickListener.onItemLingLiaoClick(position);
            }
        });
        h.tv_settlementOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSettlementOrderClickListener==null)
                    return;
                onItemSettlementOrderClickListener.onItemSettlementOrderClick(position);
            }
        });
        // The reject and accept buttons report through separate listeners, so the host can tell
        // which action was tapped on the same row.
        h.tv_judan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJuDanClickListener==null)
                    return;
                onItemJuDanClickListener.onItemJuDanClick(position);
            }
        });
        h.tv_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemJieDanClickListener==null)
                    return;
                onItemJieDanClickListener.onItemJieDanClick(position);
            }
        });
        h.tv_carinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCarInClickListener==null)
                    return;
                onItemCarInClickListener.onItemCarInClick(position);
            }
        });
        h.tv_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemHuiFuClickListener==null)
                    return;
                onItemHuiFuClickListener.onItemHuiFuClick(position);
            }
        });
    }
    /**
     * Only checks that the number exists. Null, or text that trims to empty (for example "  "),
     * shows a short toast and dials nothing. Any other value goes to call as it is, untrimmed.
     */
    private void call_permission_check(final String tel) {
        if (tel==null||TextUtils.isEmpty(tel.trim())){
            ToastUtil.showShort(mContext,"电话号不存在");
            return;
        }
        call(tel);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is needed.
     */
    private void call(String tel) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        //start the activity
        mContext.startActivity(intent);
    }

    /**
     * Caches every view a bind touches so findViewById runs once per inflated row, not once per
     * bind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_done;
        private final TextView tv_carinput;
        private final TextView tv_jiedan;
        private final TextView tv_judan;
        private final TextView carName;
        private final TextView tel;
        private final TextView start;
        private final TextView money;
        private final TextView xiangmuType;
        private final TextView carNo;//车牌号
        private final LinearLayout ll_all;
        private final LinearLayout ll_backgroud;
        /**
         * The layout's own background, kept so a row that was tinted can be restored when the
         * holder is reused for another order.
         */
        private final Drawable defaultBackground;
        private final TextView tv_lingLiao;
        private final TextView tv_settlementOrder;
        private final TextView tv_orderStatusText;
        private final TextView tv_huifu;
        private final View ll_huifu;
        private final View ll_btnModule_orderBookedState;
        private final View ll_yijiedan;
        private final View ll_btnModule_orderCaryidaochangState;
        private final View ll_btnModule_orderStartshishiState;
        private final View ll_btnModule_orderCompleteState;

        public MyHolder(View itemView) {
            super(itemView);
            tv_orderStatusText=(TextView)itemView.findViewById(R.id.tv_orderStatusText);
            tv_settlementOrder=(TextView)itemView.findViewById(R.id.tv_settlementOrder);
            tv_lingLiao=(TextView)itemView.findViewById(R.id.tv_lingLiao);
            ll_all=(LinearLayout) itemView.findViewById(R.id.ll_all);
            ll_backgroud=(LinearLayout) itemView.findViewById(R.id.ll_background);
            // This must be read before any bind calls setBackground, or the tint would be captured
            // as the default.
            defaultBackground=ll_backgroud.getBackground();
            tv_judan=(TextView)itemView.findViewById(R.id.judan);
            tv_jiedan=(TextView)itemView.findViewById(R.id.jiedan);
            tv_carinput=(TextView)itemView.findViewById(R.id.carinput);
            start=(TextView)itemView.findViewById(R.id.start);
            tv_done=(TextView)itemView.findViewById(R.id.done);
            xiangmuType=(TextView)itemView.findViewById(R.id.title);
            carNo=(TextView)itemView.findViewById(R.id.carNo);
            money=(TextView)itemView.findViewById(R.id.price);
            carName=(TextView)itemView.findViewById(R.id.car_name);
            tv_huifu=(TextView)itemView.findViewById(R.id.tv_huifu);
            tel=(TextView)itemView.findViewById(R.id.phone);
            ll_huifu=itemView.findViewById(R.id.ll_huifu);
            ll_btnModule_orderBookedState=itemView.findViewById(R.id.ll_btnModule_orderBookedState);
            ll_btnModule_orderCaryidaochangState=itemView.findViewById(R.id.ll_btnModule_orderCaryidaochangState);
            ll_btnModule_orderStartshishiState=itemView.findViewById(R.id.ll_btnModule_orderStartshishiState);
            ll_btnModule_orderCompleteState=itemView.findViewById(R.id.ll_btnModule_orderCompleteState);
            ll_yijiedan=itemView.findViewById(R.id.ll_yijiedan);
        }
    }
    //结算
    public interface OnItemSettlementOrderClickListener {
        /**
         * Like each interface below, gets the index into the adapter's list as it was when the row
         * was bound.
         */
        void onItemSettlementOrderClick(int position);
    }
    public interface OnItemLingLiaoClickListener {
        /**
         * Fired by tv_lingLiao. Like the others, it is never called while no listener is set.
         */
        void onItemLingLiaoClick(int position);
    }
    //点击
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    //完工
    public interface OnItemDoneClickListener {
        void onItemDoneClick(int position);
    }
    //拒单
    public interface OnItemJuDanClickListener {
        void onItemJuDanClick(int position);
    }
    //接单
    public interface OnItemJieDanClickListener {
        void onItemJieDanClick(int position);
    }
    //车辆进场
    public interface OnItemCarInClickListener {
        void onItemCarInClick(int position);
    }
    //回复
    public interface OnItemHuiFuClickListener {
        /**
         * Fired by tv_huifu with the row's bind-time position. The row's other data is read from
         * the same list.
         */
        void onItemHuiFuClick(int position);
    }
}
