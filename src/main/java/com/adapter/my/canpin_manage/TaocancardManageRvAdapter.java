/*
 * Lists package cards with a name, up to five item lines, a price and action buttons, and forwards
 * clicks to five optional listeners by row position. onBindViewHolder passes each holder to
 * initView, which resets and refills the item lines, formats the price through Method.getMoneyStr
 * and attaches one handler per button. The two sell buttons both go to the sell listener, and the
 * status panels are set to one fixed arrangement on every bind, whatever the item holds. A button
 * whose listener is unset does nothing when tapped.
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
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐卡管理的适配器
 */
public class TaocancardManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Context 当前内容的上下文
    private Context mContext;
    /**
     * Each of these listeners is optional; a click with no listener set returns without effect.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemEditClickListener onItemEditClickListener;
    private OnItemUpClickListener onItemUpClickListener;
    private OnItemDownClickListener onItemDownClickListener;
    private OnItemSellClickListener onItemSellClickListener;
    /**
     * Replaced in the constructor by the caller's list; a null list gives zero rows.
     */
    private List<TaoCanCardManageListBean.CardListItemBean> data = new ArrayList<>();


    /**
     * Stores the given list reference, not a copy, so edits the caller makes appear once it
     * notifies the adapter.
     */
    public TaocancardManageRvAdapter(Context context, List<TaoCanCardManageListBean.CardListItemBean> data) {
        mContext = context;
        this.data = data;
    }

    public void setItemEditClickListener(OnItemEditClickListener listener) {
        onItemEditClickListener = listener;
    }

    public void setItemUpClickListener(OnItemUpClickListener listener) {
        onItemUpClickListener = listener;
    }

    public void setItemDownClickListener(OnItemDownClickListener listener) {
        onItemDownClickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setItemSellClickListener(OnItemSellClickListener listener) {
        onItemSellClickListener = listener;
    }


    /**
     * Called when a row's edit button is pressed, with the position the row was bound at.
     */
    public interface OnItemEditClickListener {
        void onItemEditClick(int position);
    }

    /**
     * Called from a row's up button.
     */
    public interface OnItemUpClickListener {
        void OnItemUpClick(int position);
    }

    /**
     * Called from a row's down button.
     */
    public interface OnItemDownClickListener {
        void OnItemDownClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called from either of a row's two sell buttons.
     */
    public interface OnItemSellClickListener {
        void onItemSellClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_manage_list, parent, false);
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

        myHolder.title.setText(data.get(position).getCardName());

        // At most the first five entries of the item list are shown, in title2 through title6, and
        // entries past the fifth are not displayed. Views without a matching entry are hidden.
        List<TaoCanCardManageListBean.ItemListBean> itemList = data.get(position).getItemList();
        // All five lines are hidden first because a recycled holder may still show lines from a
        // row with more entries; for example, a row with two entries bound after one with five
        // ends with title2 and title3 visible and title4 to title6 hidden.
        myHolder.title2.setVisibility(View.GONE);
        myHolder.title3.setVisibility(View.GONE);
        myHolder.title4.setVisibility(View.GONE);
        myHolder.title5.setVisibility(View.GONE);
        myHolder.title6.setVisibility(View.GONE);
        // Each line reads as the item name, " 共", the amount and "次"; a null list leaves all five
        // lines hidden.
        if (null!=itemList&&itemList.size()>0){
            myHolder.title2.setVisibility(View.VISIBLE);
            myHolder.title2.setText(data.get(position).getItemList().get(0).getItemName()+" 共"+data.get(position).getItemList().get(0).getAmount()+"次");
        }
        if (null!=itemList&&itemList.size()>1){
            myHolder.title3.setVisibility(View.VISIBLE);
            myHolder.title3.setText(data.get(position).getItemList().get(1).getItemName()+" 共"+data.get(position).getItemList().get(1).getAmount()+"次");
        }
        if (null!=itemList&&itemList.size()>2){
            myHolder.title4.setVisibility(View.VISIBLE);
            myHolder.title4.setText(data.get(position).getItemList().get(2).getItemName()+" 共"+data.get(position).getItemList().get(2).getAmount()+"次");
        }
        if (null!=itemList&&itemList.size()>3){
            myHolder.title5.setVisibility(View.VISIBLE);
            myHolder.title5.setText(data.get(position).getItemList().get(3).getItemName()+" 共"+data.get(position).getItemList().get(3).getAmount()+"次");
        }
        if (null!=itemList&&itemList.size()>4){
            myHolder.title6.setVisibility(View.VISIBLE);
            myHolder.title6.setText(data.get(position).getItemList().get(4).getItemName()+" 共"+data.get(position).getItemList().get(4).getAmount()+"次");
        }


        // The price is formatted by Method.getMoneyStr and given the "￥" prefix.
        myHolder.money.setText("￥"+ Method.getMoneyStr(data.get(position).getPrice()));
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemClickListener) {
                    return;
                }
                // The position is the one captured when the row was bound, not looked up at click
                // time.
                onItemClickListener.onItemClick(position);
            }
        });

        myHolder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemUpClickListener) {
                    return;
                }
                onItemUpClickListener.OnItemUpClick(position);
            }
        });

        myHolder.down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemDownClickListener) {
                    return;
                }
                onItemDownClickListener.OnItemDownClick(position);
            }
        });

        // Both sell buttons call the same listener with the same position, so the listener cannot
        // tell which of them was tapped.
        myHolder.tv_sell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemSellClickListener) {
                    return;
                }
                onItemSellClickListener.onItemSellClick(position);
            }
        });

        myHolder.tv_sell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemSellClickListener) {
                    return;
                }
                onItemSellClickListener.onItemSellClick(position);
            }
        });

        myHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemEditClickListener) {
                    return;
                }
                onItemEditClickListener.onItemEditClick(position);
            }
        });

        // These four visibilities are the same for every row and do not depend on the bound data;
        // INVISIBLE keeps the hidden panels' space in the layout, which GONE would not.
        myHolder.ll_shenhe.setVisibility(View.INVISIBLE);
        myHolder.ll_refresh_upline_module.setVisibility(View.INVISIBLE);
        myHolder.ll_shibai.setVisibility(View.INVISIBLE);
        myHolder.ll_downline_module.setVisibility(View.VISIBLE);
    }

    /**
     * The fields up and down are found under the ids tv_up and tv_down; every other field uses the
     * id matching its name.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView money;
        private final TextView up;
        private final TextView tv_edit;
        private final TextView down;
        private final View ll_all;
        private final View ll_refresh_upline_module;
        private final View ll_shenhe;
        private final View ll_downline_module;
        private final View ll_shibai;
        private final TextView tv_sell1;
        private final TextView tv_sell2;
        private final TextView title2;
        private final TextView title3;
        private final TextView title4;
        private final TextView title5;
        private final TextView title6;

        /**
         * Each view is looked up once when the holder is created, and binding reuses the stored
         * references.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);
            title5 = itemView.findViewById(R.id.title5);
            title6 = itemView.findViewById(R.id.title6);
            money = itemView.findViewById(R.id.money);
            up = itemView.findViewById(R.id.tv_up);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            down = itemView.findViewById(R.id.tv_down);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_refresh_upline_module = itemView.findViewById(R.id.ll_refresh_upline_module);
            ll_shenhe = itemView.findViewById(R.id.ll_shenhe);
            ll_downline_module = itemView.findViewById(R.id.ll_downline_module);
            ll_shibai = itemView.findViewById(R.id.ll_shibai);
            tv_sell1 = itemView.findViewById(R.id.tv_sell1);
            tv_sell2 = itemView.findViewById(R.id.tv_sell2);
        }
    }
}
