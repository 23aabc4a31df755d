/*
 * Shows a list of warehouse-entry records in a RecyclerView, one row per element of the list given
 * to the constructor, and each row shows that record's entering-warehouse number. RecyclerView
 * calls onCreateViewHolder to inflate a row and wrap it in a MyHolder. It then calls
 * onBindViewHolder, which hands the work to initView to fill in the text and attach the tap
 * handler. A tap on a row reaches the listener set through setItemClickListener as the row's
 * position, which the caller uses as an index into its own list.
 */
package com.adapter.my.kucun_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.RukuRecordListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class RukuRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    /**
     * The constructor replaces this empty list with the caller's list reference, not a copy, and
     * that reference may be null.
     */
    private List<RukuRecordListBean.EnteringWarehouseListBean> data = new ArrayList<>();

    public RukuRecordRvAdapter(Context context, List<RukuRecordListBean.EnteringWarehouseListBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ruchuku_record_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so initView never calls data.get on it.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holders, final int position) {
        final MyHolder holder = (MyHolder) holders;
        // Stores the bound position on the row view; nothing in this adapter reads it back.
        holder.itemView.setTag(position);

        String warehouseNo = data.get(position).getEnteringWarehouseNo();
        // Null and empty numbers both end up as blank text in the row.
        if (TextUtils.isEmpty(warehouseNo)) {
            warehouseNo = "";
        }
        holder.tv_code.setText(warehouseNo);

        // The listener is read when the tap happens, so one set after binding still receives taps;
        // with none set, the tap does nothing.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据回调
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_code;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tv_code = itemView.findViewById(R.id.tv_code);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
