/*
 * Shows a list of cards as RecyclerView rows, each with the card's name and a count. Taps on a row
 * go to one listener that the hosting screen registers. Rows are inflated once per holder and
 * refilled on each bind, and the last row swaps its bottom divider for a different one.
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

public class YingYeCardListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference; a null list gives zero rows
     * through getItemCount.
     */
    private List<YingYeXiangMuListBean.CardListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public YingYeCardListRvAdapter(Context mContext, List<YingYeXiangMuListBean.CardListBean> newsArrayList) {
        this.mContext = mContext;
        this.data = newsArrayList;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_situation_list, parent, false);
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

        myHolder.itemView.setTag(position);

        myHolder.name.setText(data.get(position).getCardName());
        // Concatenating with an empty string hands setText a CharSequence. An int passed directly
        // would pick the setText(int) overload, which looks up a string resource by that ID.
        myHolder.count.setText(""+data.get(position).getCount());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                } else {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The last row shows v_bottom2 instead of v_bottom1; for a list of 5 items, only position
        // 4 takes this branch. Both views are set in each branch, so a recycled holder that used
        // to be the last row is reset.
        if (position == (data.size()-1)) {
            myHolder.v_bottom1.setVisibility(View.GONE);
            myHolder.v_bottom2.setVisibility(View.VISIBLE);
        } else {
            myHolder.v_bottom1.setVisibility(View.VISIBLE);
            myHolder.v_bottom2.setVisibility(View.GONE);
        }

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name, count;
        private final View ll_all;
        private final View v_bottom1, v_bottom2;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            ll_all = itemView.findViewById(R.id.ll_all);
            v_bottom1 = itemView.findViewById(R.id.v_bottom1);
            v_bottom2 = itemView.findViewById(R.id.v_bottom2);
        }

    }
}
