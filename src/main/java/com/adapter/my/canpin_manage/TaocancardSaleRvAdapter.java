/*
 * Lists package cards by name only, for picking one on the sale screen, and reports a tapped row's
 * position to an optional listener. onBindViewHolder hands each holder to initView, which sets the
 * card name and attaches the click handler.
 */
package com.adapter.my.canpin_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.TaoCanCardManageListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 售卖界面的选项适配器
 */
public class TaocancardSaleRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Context 当前内容的上下文
    private Context mContext;
    private TaocancardSaleRvAdapter.OnItemClickListener onItemClickListener;
    /**
     * Replaced by the constructor's list; a null list yields zero rows.
     */
    private List<TaoCanCardManageListBean.CardListItemBean> data = new ArrayList<>();


    /**
     * Holds the caller's list itself, so the caller's changes appear once it notifies the adapter.
     */
    public TaocancardSaleRvAdapter(Context context, List<TaoCanCardManageListBean.CardListItemBean> data) {
        mContext = context;
        this.data = data;
    }

    public void setItemClickListener(TaocancardSaleRvAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_sale_list, parent, false);
        MyHolder holder = new MyHolder(view);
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

    private void initView(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder = (MyHolder) holder;
        // Stores the bound position on the row view as its tag.
        myHolder.itemView.setTag(position);

        myHolder.tv.setText(data.get(position).getCardName());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored.
                if (null == onItemClickListener) {
                    return;
                }
                // Passes the position from bind time, which stays fixed until the row is bound
                // again.
                onItemClickListener.onItemClick(position);
            }
        });

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View ll_all;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The name view is found under the id cardName, while the field is named tv.
            tv = itemView.findViewById(R.id.cardName);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }
}
