/*
 * Shows rows inflated from item_servicetype_meirong_list and passes taps on each row's ll_all view
 * to an optional listener, identified by adapter position. The row count is fixed and does not
 * come from the list given to the constructor. Binding only tags the row and wires the click. It
 * never writes to the holder's image or text views.
 */
package com.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.TemplateListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceTypeMeirongRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TemplateListBean.DataBean> data = new ArrayList<>();

    public ServiceTypeMeirongRvAdapter(Context mContext, List<TemplateListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_servicetype_meirong_list, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Always shows a fixed number of entries, regardless of data
        return 4;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MyHolder. The row is tagged with
     * its bound position, and the click handler captures that same position.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the row is bound, so a
                // listener set after binding still receives later taps. Taps made while it is null
                // do nothing.
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    /**
     * Stays null until setItemClickListener is called, and can be reset to null the same way.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
