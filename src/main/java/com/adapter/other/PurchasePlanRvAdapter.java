/*
 * Lists purchase-plan entries (PurchasePlanListBean.EnteringWarehouseListBean) in
 * item_purchase_plan_list rows. initView, called from onBindViewHolder, writes each entry's
 * procurement number and a two-way status label derived from its status code. When ll_all is
 * tapped, it passes both the position and the raw status code to the optional OnItemClickListener.
 */
package com.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.PurchasePlanListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class PurchasePlanRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PurchasePlanListBean.EnteringWarehouseListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Gets the raw status code alongside the position, so the caller can branch on it without
         * reading the list again.
         */
        void onItemClick(int position, String status);
    }

    public PurchasePlanRvAdapter(Context mContext, List<PurchasePlanListBean.EnteringWarehouseListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_plan_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String procurementNo = data.get(position).getProcurementNo();
        // A null or empty procurement number is shown as blank text.
        if (TextUtils.isEmpty(procurementNo)) {
            procurementNo = "";
        }
        myHolder.tv_code.setText(procurementNo);
        String status = data.get(position).getStatus();
        // Only two labels are possible: "0" gives the purchasing label, and any other code, such
        // as "1", gives the stocked label.
        String statusStr = status.equals("0") ? "采购中" : "已入库";
        myHolder.tv_status_text.setText(statusStr);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                // Sends the status captured at bind time, so the listener sees the code behind the
                // label the row shows.
                onItemClickListener.onItemClick(position, status);
            }
        });
    }

    /**
     * Caches the row's view lookups once for reuse across rebinds.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_code;
        private final TextView tv_status_text;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_status_text = itemView.findViewById(R.id.tv_status_text);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

}
