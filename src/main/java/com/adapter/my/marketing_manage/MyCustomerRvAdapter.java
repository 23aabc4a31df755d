/*
 * Shows five customer rows from item_my_customer_list whatever list is passed in, since the count
 * is fixed and no element of the list is read. Each bind tags the row with its position and sends
 * row taps to the optional OnItemClickListener. It also hides the v_bottom view on the last of the
 * five rows only.
 */
package com.adapter.my.marketing_manage;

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
public class MyCustomerRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    private List<TemplateListBean.DataBean> data = new ArrayList<>();

    public MyCustomerRvAdapter(Context context, List<TemplateListBean.DataBean> data) {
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
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_my_customer_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    /**
     * Both branches return 5, so positions always run from 0 to 4, even when data is null.
     */
    @Override
    public int getItemCount() {
        //按默认显示5条数据
        return data == null ? 5 : 5;
    }

    private void initView(RecyclerView.ViewHolder holders, final int position) {
        final MyHolder holder = (MyHolder) holders;
        holder.itemView.setTag(position);

        // The listener is looked up at tap time; if it is unset, the tap is dropped.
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

        // Position 4 is the last of the five fixed rows, so only that row hides v_bottom. The else
        // branch is needed because holders are recycled, and a holder last bound at position 4
        // would otherwise keep v_bottom hidden. If the row count changes, this number has to
        // change with it.
        if (position == 4) {
            holder.v_bottom.setVisibility(View.GONE);
        } else {
            holder.v_bottom.setVisibility(View.VISIBLE);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll_all;
        private final View v_bottom;

        /**
         * Looks up the child views once per inflated row, including v_bottom, whose visibility
         * initView toggles by position.
         */
        public MyHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            ll_all = itemView.findViewById(R.id.ll_all);
            v_bottom = itemView.findViewById(R.id.v_bottom);
        }
    }
}
