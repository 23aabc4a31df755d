/*
 * Shows a plain list of strings, one text per row, and passes the position of a tapped row to an
 * optional listener. The constructor's list is used as it is, and a null list shows no rows.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class EnterShopWeiHuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Always replaced by the constructor argument, so this empty list is never shown.
     */
    private List<String> data = new ArrayList<>();//维修列表

    public EnterShopWeiHuRvAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }


    // 声明自定义的监听接口

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    private OnItemClickListener onItemClickListener;


    // 为RecyclerView声明一个设置监听器的方法
    public void setItemClickListener(OnItemClickListener listener) {
        // Null until this is called. Row taps are ignored while it is unset.
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_shop_weihu_list, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.itemView.setTag(position);

        holder.tv.setText(data.get(position));

        // The listener is replaced on every bind, so a recycled row reports the position of its
        // latest bind.
        holder.ll_all.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position);
        });

    }

    /**
     * Holds the text view and the clickable row container from item_enter_shop_weihu_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View ll_all;

        public MyHolder(@NonNull View holder) {
            super(holder);
            tv = holder.findViewById(R.id.text);
            ll_all = holder.findViewById(R.id.ll_all);
        }
    }
}
