/*
 * Shows the users who reserved a package card, one row per entry with nickname and phone, and
 * passes row taps to an optional callback as the bound position. The caller passes the context and
 * list to the constructor. onCreateViewHolder inflates each row, onBindViewHolder binds it through
 * initView, and getItemCount reports the list size.
 */
package com.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.TaoCanCardReserveDetailBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class TaoCanCardReserveDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initializer, so the adapter reads the caller's list directly.
     * A null list gives zero rows.
     */
    private List<TaoCanCardReserveDetailBean.UserListBean> data = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    private OnItemSaleClickListener onItemSaleClickListener;

    public TaoCanCardReserveDetailAdapter(Context mContext, List<TaoCanCardReserveDetailBean.UserListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemSaleClickListener(OnItemSaleClickListener onItemSaleClickListener) {
        this.onItemSaleClickListener = onItemSaleClickListener;
    }

    public interface OnItemSaleClickListener {
        void onItemSaleClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_reserve_detail, parent, false);
        MyHolder holder = new MyHolder(itemView);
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
     * Text and the click listener are set on every bind so that a recycled holder shows the
     * current entry. The tap handler captures the bound position and does nothing while no
     * listener is set.
     */
    private void initView(RecyclerView.ViewHolder hd, final int position) {
        TaoCanCardReserveDetailAdapter.MyHolder holder = (TaoCanCardReserveDetailAdapter.MyHolder) hd;
        holder.itemView.setTag(position);

        holder.name.setText(data.get(position).getNickName());
        holder.phone.setText(data.get(position).getPhone());

        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so that binding only sets values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView sale;
        private final TextView phone;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            sale = itemView.findViewById(R.id.sale);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
