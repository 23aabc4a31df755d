/*
 * Lists KeHuListBean.DataBean.ListBean entries, one row each, using the item_purchase_plan_list
 * row layout. onBindViewHolder delegates to initView, which writes each entry's user name and
 * phone into the row and forwards taps on the row's ll_all view to the optional
 * OnItemClickListener with the bind-time position.
 */
package com.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.KeHuListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class KeHuListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty default is replaced by the constructor argument; if that argument is null,
     * getItemCount reports zero rows.
     */
    private List<? extends KeHuListBean.DataBean.ListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public KeHuListRvAdapter(Context mContext, List<? extends KeHuListBean.DataBean.ListBean> data) {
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
        // Tags the row view with its bind-time position.
        myHolder.itemView.setTag(position);
        // The name goes into tv_code and the phone into tv_status_text, the ids that the shared
        // row layout provides.
        myHolder.tv_code.setText(data.get(position).getUserName());
        myHolder.tv_status_text.setText(data.get(position).getUserPhone());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setting it after binding still
                // works; with no listener, the tap is ignored.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Caches the row's view lookups once, so that rebinding a recycled row does not search the
     * view tree again.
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
