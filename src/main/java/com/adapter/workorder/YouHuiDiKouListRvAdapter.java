/*
 * Builds one line of text per discount deduction on a work order, naming the item, the card
 * holder, the card and the amount deducted. Each bind reads the entry at its position, multiplies
 * use count by item price, formats the product through Method.getMoneyStr and writes the sentence
 * into a single text view. Clicking a row passes its position to the listener set through
 * setItemClickListener, if any.
 */
package com.adapter.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.workorder.WorkOrderInfoBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠抵扣
 */
public class YouHuiDiKouListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<WorkOrderInfoBean.ResistInfoListBean> data = new ArrayList<>();

    public YouHuiDiKouListRvAdapter(Context mContext, List<WorkOrderInfoBean.ResistInfoListBean> data) {
        // Writes its construction log under the tag string WorkorderDetailsPartsRvAdapter.
        LogUtils.print_e("WorkorderDetailsPartsRvAdapter", "构造器");
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_youhui_parts_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_info;
        private final View ll_all;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // tv_info is bound to the view with id tv_dikou.
            tv_info = itemView.findViewById(R.id.tv_dikou);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        int pos = position;
        myHolder.itemView.setTag(pos);
        //项目名称 + 使用 + 人 + 的 + 卡的名称 + 抵扣单价*使用次数
        String str = data.get(position).getItemName() + "使用"+ data.get(position).getCardUserName() + "的" +
                data.get(position).getCardName() + "抵扣" + "¥"+ Method.getMoneyStr(data.get(position).getUseCount()  * data.get(position).getItemPrice());

        // The text runs item name, 使用, holder, 的, card name, 抵扣, then ¥ and the amount; a use
        // count of 3 at item price 20 passes 60 to getMoneyStr, and ¥ is placed before its result.
        myHolder.tv_info.setText(str);

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click is ignored.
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
