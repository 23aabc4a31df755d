/*
 * Lists reserved package cards, showing each card's name and its pre-purchase count, and forwards
 * a row tap as its bound position to an optional OnItemClickListener. The caller passes the
 * context and list to the constructor. onCreateViewHolder inflates each row, onBindViewHolder
 * binds it through initView, and getItemCount reports the list size.
 */
package com.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.TaoCanCardReserveListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class TaoCanCardReserveRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initializer, so the adapter indexes the caller's own list.
     * Changes to that list need a notify call so rows rebind.
     */
    private List<TaoCanCardReserveListBean.ReserveCardListBean> data = new ArrayList<>();
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public TaoCanCardReserveRvAdapter(Context mContext, List<TaoCanCardReserveListBean.ReserveCardListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_reserve_list, parent, false);
        MyHolder holder = new MyHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder hd, final int position) {
        MyHolder holder = (MyHolder) hd;
        holder.itemView.setTag(position);

        holder.name.setText(data.get(position).getCardName());
        // The count is joined to its label by string concatenation, so it shows as whatever text
        // getPayCardCount's value prints as.
        holder.count.setText("预购：" + data.get(position).getPayCardCount());

        // Captures the bound position. A tap is ignored while no listener is registered.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final View ll_all;
        private final TextView count;

        /**
         * Each child view is looked up once per inflated row and reused on every rebind.
         */
        public MyHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
