/*
 * Lists records as RecyclerView rows, each showing only the number from a StockRemovalListBean.
 * onCreateViewHolder inflates item_ruchuku_record_list into a MyHolder, and onBindViewHolder
 * passes it to initView, which sets that number and the tap handler. A tap on ll_all reaches the
 * listener from setItemClickListener with the row's position. The list passed in is held directly,
 * not copied.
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

import com.bean.my.ChukuRecordListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class ChukuRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ChukuRecordListBean.StockRemovalListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * A null list is allowed: getItemCount then returns 0 and no row is ever bound.
     */
    public ChukuRecordRvAdapter(Context mContext, List<ChukuRecordListBean.StockRemovalListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ruchuku_record_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row views at inflation; only tv_code and ll_all are used when binding.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_code;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_code = itemView.findViewById(R.id.tv_code);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = null;
        // The cast holds because onCreateViewHolder only creates MyHolder.
        myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String stockRemovalNo = data.get(position).getStockRemovalNo();// 出库单号
        // A null or empty record number is shown as blank text instead of "null".
        if (TextUtils.isEmpty(stockRemovalNo)) {
            stockRemovalNo = "";
        }
        myHolder.tv_code.setText(stockRemovalNo);
        // The listener field is read at tap time, not bind time. setItemClickListener can
        // therefore be called after rows are shown and still take effect, and while it is unset,
        // taps do nothing.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

}
