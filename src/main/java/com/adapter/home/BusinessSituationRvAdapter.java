/*
 * Shows sale items on the business-situation screen as rows of a mold name and a count. Row taps
 * are forwarded with their position to the optional OnItemClickListener. Each bind also shows one
 * of two bottom views: v_bottom2 on the last row and v_bottom1 on every other row, so the last row
 * can end differently from the rest.
 */
package com.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.YingYeXiangMuListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营情况 营业项目列表适配器
 */
public class BusinessSituationRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After construction this is the caller's list. A null list gives zero rows.
     */
    private List<YingYeXiangMuListBean.SaleItemBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public BusinessSituationRvAdapter(Context mContext, List<YingYeXiangMuListBean.SaleItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_situation_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.name.setText(data.get(position).getMoldName());
        // The empty-string append makes text from the int count, which setText would otherwise
        // treat as a resource id.
        myHolder.count.setText(data.get(position).getCount() + "");
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        // Checked on every bind because a reused holder may have been the last row before. Each
        // branch sets both views to undo that. With 4 items, position 3 gets v_bottom2 and
        // positions 0 to 2 get v_bottom1. After items are appended, the former last row keeps
        // v_bottom2 until it is bound again.
        if (position == data.size() - 1) {
            myHolder.v_bottom1.setVisibility(View.GONE);
            myHolder.v_bottom2.setVisibility(View.VISIBLE);
        } else {
            myHolder.v_bottom1.setVisibility(View.VISIBLE);
            myHolder.v_bottom2.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Caches the view lookups for one inflated row of item_business_situation_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView count;
        private final View ll_all;
        private final View v_bottom1;
        private final View v_bottom2;

        public MyHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
            ll_all = view.findViewById(R.id.ll_all);
            v_bottom1 = view.findViewById(R.id.v_bottom1);
            v_bottom2 = view.findViewById(R.id.v_bottom2);
        }
    }

}
