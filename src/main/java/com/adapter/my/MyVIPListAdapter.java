/*
 * Lists purchasable plans showing the original price struck through, the current price, the
 * validity in months and the remark as the title. Selection lives in each bean's isChecked flag
 * rather than in the adapter. setChoice clears the flag on every item and sets it on one, so
 * binding shows one checked row. Row taps only report the position to the listener; the caller
 * decides whether to call setChoice.
 */
package com.adapter.my;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.VIPProductListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class MyVIPListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<VIPProductListBean.ProductListBean> data = new ArrayList<>();

    public MyVIPListAdapter(Context context, List<VIPProductListBean.ProductListBean> date){
        this.mContext = context;
        this.data = date;
    }

    /**
     * i must be a valid index or get throws. Example with three plans and i = 2: flags become 0,
     * 0, 1 and only the third row shows the checked image. The refresh inside the loop runs once
     * per item; the last call after setting the flag is the one that shows the final state.
     */
    public void setChoice(int i){
        for (int j=0; j<data.size(); j++){
            data.get(j).setIsChecked(0);
            notifyDataSetChanged();
        }
        data.get(i).setIsChecked(1);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }



    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_my_vip_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder_, final int position) {
        MyHolder holder = (MyHolder) holder_;
        holder.itemView.setTag(position);
        // Both prices get a "¥" prefix in front of the string Method.getMoneyStr returns for the
        // stored amount.
        holder.originalPrice.setText("¥"+ Method.getMoneyStr(data.get(position).getOriginalPrice()));
        // Applied on every bind so each reused view keeps the line through the original price.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.money.setText("¥"+Method.getMoneyStr(data.get(position).getMoney()));
        // The validity number is followed by "个月", i.e. a count of months.
        holder.validity.setText(data.get(position).getValidity()+ "个月");
        holder.name.setText(data.get(position).getRemark());
        // Only the value 1 counts as selected; any other value shows the unchecked image. Both
        // views are set in each branch because holders are recycled.
        if (data.get(position).getIsChecked() == 1){
            holder.checkedImg.setVisibility(View.VISIBLE);
            holder.nocheckedImg.setVisibility(View.GONE);
        }else {
            holder.checkedImg.setVisibility(View.GONE);
            holder.nocheckedImg.setVisibility(View.VISIBLE);
        }
        // The listener is looked up at tap time, so it may be set after binding; the position is
        // the one from this bind.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView originalPrice;
        private final TextView money;
        private final TextView validity;
        private final TextView name;
        private final ImageView checkedImg;
        private final ImageView nocheckedImg;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            originalPrice = inflate.findViewById(R.id.originalPrice);
            money = inflate.findViewById(R.id.money);
            validity = inflate.findViewById(R.id.validity);
            name = inflate.findViewById(R.id.name);
            checkedImg = inflate.findViewById(R.id.checkedImg);
            nocheckedImg = inflate.findViewById(R.id.nocheckedImg);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }
}
