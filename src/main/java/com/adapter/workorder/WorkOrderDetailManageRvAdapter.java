/*
 * Shows a settlement order's maintenance items as rows of item name and count with a "次" suffix,
 * one row per element of the given list. onBindViewHolder hands each holder to initView, which
 * fills the two text views and wires a click that reports the row position to the listener set
 * through setItemClickListener. The list is shared by reference with the caller and handed back
 * through getDataList.
 */
package com.adapter.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.ProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算单详情 - 养护项目
 */
public class WorkOrderDetailManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProjectChoiceListBean.DataBean> data = new ArrayList<>();

    public WorkOrderDetailManageRvAdapter(Context mContext, List<ProjectChoiceListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Returns the same list the adapter renders, so edits to it change what is shown once the
     * adapter is notified.
     */
    public List<ProjectChoiceListBean.DataBean> getDataList() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_work_order_detail_manage_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final TextView number;
        private final View ll_all;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.text);
            // The count text goes into the view with id et_input.
            number = itemView.findViewById(R.id.et_input);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Captured by the click handler, so the reported index is the one from this bind.
        int pos = position;
        myHolder.itemView.setTag(pos);
        myHolder.tv.setText(data.get(position).getItemName());
        // A count of 3 shows as "3次".
        myHolder.number.setText(data.get(position).getCount() + "次");
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are dropped.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(pos);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
