/*
 * Lists maintenance positions by name, one per row, and passes the position of a tapped row to an
 * optional listener. A null list shows no rows.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.WeiHuListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class WeiHuOneRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Always replaced by the constructor argument, so this empty list is never shown.
     */
    private List<WeiHuListBean.WeiHuListItemBean> data = new ArrayList<>();//维修列表

    public WeiHuOneRvAdapter(Context mContext, List<WeiHuListBean.WeiHuListItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    // 声明自定义的监听接口

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Null until setItemClickListener is called. Taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;


    // 为RecyclerView声明一个设置监听器的方法
    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_weihu_one_list, parent, false);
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

        // Only the position name from each bean is shown.
        holder.tv.setText(data.get(position).getMaintenancePositionName());

        // Set again on each bind, so a recycled row reports the position it now shows.
        holder.ll_all.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position);
        });

    }

    /**
     * Caches the row's text view and clickable container from item_weihu_one_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv, tv_code;
        private final View ll_all;

        public MyHolder(@NonNull View holder) {
            super(holder);
            tv = holder.findViewById(R.id.tv_code);
            tv_code = holder.findViewById(R.id.tv_code);
            ll_all = holder.findViewById(R.id.ll_all);
        }
    }
}
