/*
 * Renders a fixed two-row list of settlement-order part rows inflated from one row layout, each
 * with a click callback. The adapter reports two rows whatever list it is given, and binding sets
 * only the tag, the click handler and the bottom view's visibility, never the item data. A row
 * click forwards its bound position to the listener registered through setItemClickListener, if
 * one is set.
 */
package com.adapter.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.TemplateListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class SettlementOrderPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list by reference; the constructor replaces this empty default, so a null
     * argument leaves the field null.
     */
    private List<TemplateListBean.DataBean> data = new ArrayList<>();

    public SettlementOrderPartsRvAdapter(Context mContext, List<TemplateListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_settlementorder_parts_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // Both branches yield 2, so the row count stays two even when data is null or holds a
        // different number of items.
        return data == null ? 2 : 2;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final View ll_all;
        private final ImageView iv;
        private final TextView tv;
        private final View v_bottom;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            ll_all = itemView.findViewById(R.id.ll_all);
            v_bottom = itemView.findViewById(R.id.v_bottom);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Copied into a local so the anonymous listener can capture it; a click reports the
        // position the row had at its latest bind.
        int pos = position;
        myHolder.itemView.setTag(pos);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemClickListener is called, or after it is given null, are
                // ignored.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(pos);
            }
        });
        // Visibility is set on both branches because holders are recycled; row 1 is the second and
        // last row, so only it hides the bottom view.
        if (position == 1) {
            myHolder.v_bottom.setVisibility(View.GONE);
        } else {
            myHolder.v_bottom.setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
