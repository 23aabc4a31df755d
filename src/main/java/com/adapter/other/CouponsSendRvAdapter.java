/*
 * Renders a single coupon-sending row from item_coupons_send_list; the list passed in is stored
 * but never read, so the row's content comes from the layout alone. Binding tags the row with its
 * position and forwards taps on ll_all to the optional OnItemClickListener.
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

/**
 * 适配器
 */
public class CouponsSendRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    /**
     * Holds the same reference the caller passed; null is allowed, since getItemCount does not
     * depend on it.
     */
    private List<TemplateListBean.DataBean> data = new ArrayList<>();

    public CouponsSendRvAdapter(Context context, List<TemplateListBean.DataBean> data) {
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
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_coupons_send_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    /**
     * Returns 1 on both branches, so exactly one row, at position 0, exists even when data is null
     * or empty.
     */
    @Override
    public int getItemCount() {
        //按默认显示1条数据
        return data == null ? 1 : 1;
    }

    private void initView(RecyclerView.ViewHolder holders, final int position) {
        final MyHolder holder = (MyHolder) holders;
        holder.itemView.setTag(position);

        // The tap reports position 0, the only position there is; if no listener is set when the
        // tap happens, the tap does nothing.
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

    /**
     * Caches the row's child views once per inflation, so the tap handler in initView can reach
     * ll_all directly.
     */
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
}
