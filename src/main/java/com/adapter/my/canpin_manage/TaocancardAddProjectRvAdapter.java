/*
 * Shows package project rows whose name and count come from the first entry of each item's
 * getMoldItemList(), with minus and plus buttons that change the shown count and write it back
 * into that entry. The adapter holds the caller's list by reference, so getDataList returns the
 * same objects with the edited counts. onBindViewHolder hands each row to initView, which fills
 * the text, picks the top divider and attaches listeners that report the bound position.
 */
package com.adapter.my.canpin_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.TaocancardAddProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加套餐项目列表的适配器
 */
public class TaocancardAddProjectRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Context 当前内容的上下文
    private Context mContext;
    private TaocancardAddProjectRvAdapter.OnItemClickListener onItemClickListener;
    /**
     * Replaced by the constructor's argument; getItemCount treats a null list as zero rows.
     */
    private List<TaocancardAddProjectChoiceListBean.DataBean> data = new ArrayList<>();


    /**
     * Keeps the given list itself rather than a copy, so later changes to it show once the caller
     * notifies the adapter.
     */
    public TaocancardAddProjectRvAdapter(Context context, List<TaocancardAddProjectChoiceListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    public void setItemClickListener(TaocancardAddProjectRvAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Returns the same list the adapter renders, including counts changed by the minus and plus
     * buttons.
     */
    public List<TaocancardAddProjectChoiceListBean.DataBean> getDataList() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_taocancardadd_project_list, parent, false);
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

        // Only element 0 of getMoldItemList is read and written, so each item needs a non-empty
        // list or get(0) throws.
        myHolder.title.setText(data.get(position).getMoldItemList().get(0).getItemName());
        myHolder.tv_number.setText("" + data.get(position).getMoldItemList().get(0).getCount());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemClickListener) {
                    return;
                }
                // Reports the position given at bind time; a row that moves without being rebound
                // still reports its old index.
                onItemClickListener.onItemClick(position);
            }
        });

        // Both views are set in each branch so a recycled holder does not keep the state of its
        // previous row; the first row shows v_top2, any later row shows v_top1.
        if (position == 0) {
            myHolder.v_top1.setVisibility(View.GONE);
            myHolder.v_top2.setVisibility(View.VISIBLE);
        } else {
            myHolder.v_top1.setVisibility(View.VISIBLE);
            myHolder.v_top2.setVisibility(View.GONE);
        }

        myHolder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called with 0 here and with 1 on the plus button; afterwards the TextView text
                // is parsed back, so it must hold a plain integer or parseInt throws
                // NumberFormatException.
                Method.numPlusReduceAndChangeTv(myHolder.tv_number, 0, mContext,true);

                // Copies the shown number into the data entry so callers of getDataList see the
                // new count.
                data.get(position).getMoldItemList().get(0).setCount(Integer.parseInt(myHolder.tv_number.getText().toString()));
            }
        });

        myHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Method.numPlusReduceAndChangeTv(myHolder.tv_number, 1, mContext,true);

                data.get(position).getMoldItemList().get(0).setCount(Integer.parseInt(myHolder.tv_number.getText().toString()));
            }
        });

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final View ll_all;
        private final View v_top1;
        private final View v_top2;
        private final View tv_jian;
        private final View tv_add;
        private final TextView tv_number;

        /**
         * Looks up each view once per holder so binding does not search the layout again.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            ll_all = itemView.findViewById(R.id.ll_all);
            v_top1 = itemView.findViewById(R.id.v_top1);
            v_top2 = itemView.findViewById(R.id.v_top2);
            tv_jian = itemView.findViewById(R.id.tv_jian);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_number = itemView.findViewById(R.id.tv_number);
        }
    }
}
