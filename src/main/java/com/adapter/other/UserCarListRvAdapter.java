/*
 * Binds a list of user cars to rows inflated from item_user_car_list, showing each car's plate
 * number and, after a label, its VIN. The caller supplies the list in the constructor and an
 * optional click listener through setItemClickListener. A tap anywhere on a row's whole layout
 * reports that row's bound position to the listener.
 */
package com.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.UserCarListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户车辆列表：每行车牌号与车架号（VIN），点击按位置回调
 */
public class UserCarListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, which may be
     * null; getItemCount then reports zero rows.
     */
    private List<UserCarListBean.UserCarListItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public UserCarListRvAdapter(Context mContext, List<UserCarListBean.UserCarListItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_car_list, parent, false);
        return new MyHolder(view);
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
        myHolder.title.setText(data.get(position).getCarNo());//车牌号
        // A null VIN shows as nothing after the label rather than as the text "null".
        myHolder.title2.setText("车架号：" + (data.get(position).getVin() == null ? "" : data.get(position).getVin()));
        // The handler captures the position at bind time, so the listener gets the index the row
        // had when last bound. The listener field is read at click time, so a listener set after
        // binding still receives taps.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title, title2;
        private final View ll_all;//总布局

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            title2 = itemView.findViewById(R.id.title2);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
