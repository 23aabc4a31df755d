/*
 * Shows VIP recharge records in a RecyclerView, one row per element of the list given to the
 * constructor. onBindViewHolder delegates to initView, which fills the row's five text fields from
 * the record at that position. initView also wires the row tap to the optional OnItemClickListener
 * with the same position.
 */
package com.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.VIPRecordListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class VIPRecordListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's reference, which may be null;
     * getItemCount then reports 0 rows.
     */
    private List<VIPRecordListBean.RecordListBean> data = new ArrayList<>();
    private Context mContext;

    public VIPRecordListRvAdapter(Context context, List<VIPRecordListBean.RecordListBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_vip_record_list, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MyHolder.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder holder2 = ((MyHolder) holder);

        holder2.itemView.setTag(position);

        holder2.type.setText("充值类型 " + data.get(position).getMoldName());
        holder2.price.setText("充值金额 ¥"+ Method.getMoneyStr(data.get(position).getMoney()));
        holder2.tv_chongzhi_time.setText("充值时间 " + data.get(position).getRechargeTime());
        holder2.tv_daoqi_time.setText("到期时间 " + data.get(position).getExpireTime());
        // Joins the remark and the validity in months with a space; a validity of 12 makes the
        // text end in 12个月.
        holder2.tv_tip.setText("充值说明 " + data.get(position).getRemark()  + " " + data.get(position).getValidity() + "个月" );
        // The listener field is read at click time, so it can be set after binding; while it is
        // null, taps are ignored.
        holder2.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                } else {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView type;
        private final TextView price;
        private final TextView tv_chongzhi_time;
        private final TextView tv_daoqi_time;
        private final TextView tv_tip;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
            price = itemView.findViewById(R.id.price);
            tv_chongzhi_time = itemView.findViewById(R.id.tv_chongzhi_time);
            tv_daoqi_time = itemView.findViewById(R.id.tv_daoqi_time);
            tv_tip = itemView.findViewById(R.id.tv_tip);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    /**
     * Optional receiver of row taps; setItemClickListener replaces any earlier one.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
