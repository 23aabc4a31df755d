/*
 * Edits a list of parts being stocked in. Each row shows the code, a brand-spec-name line, the
 * inventory count and one price, and its tv_del button removes that row. showPriceType, fixed at
 * construction, chooses whether the price shown is the stock-in price or the selling price. Taps
 * on ll_all go to the listener from setItemClickListener. The adapter works on the caller's list
 * itself, and getDataList returns that same list, so removals made here are seen by whoever holds
 * it.
 */
package com.adapter.my.kucun_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.PartsManagePartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class MyManagementRuKuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * 0 shows accessPrice; any other value shows sellingPrice.
     */
    private int showPriceType = 0;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public MyManagementRuKuRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data,int showPriceType) {
        this.mContext = mContext;
        this.data = data;
        this.showPriceType = showPriceType;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_mymanagement_ruku, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_parts_code;
        private final TextView tv_parts_name;
        private final TextView tv_price;
        private final View ll_all;
        private final TextView tv_number;
        private final TextView tv_del;

        public MyHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tv_parts_code = itemView.findViewById(R.id.tv_parts_code);
            tv_parts_name = itemView.findViewById(R.id.tv_parts_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_del = itemView.findViewById(R.id.tv_del);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = null;
        // The cast holds because onCreateViewHolder only creates MyHolder.
        myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String partsCode = data.get(position).getPartsCode();//商品编码
        String partsBrand = data.get(position).getPartsBrand();//商品品牌
        String specification = data.get(position).getSpecification();//商品规格
        String partsName = data.get(position).getPartsName();//商品名称
        int inventory = data.get(position).getInventory();//库存数量

        // Null or empty strings become "" so the joined name never contains "null".
        if (TextUtils.isEmpty(partsCode)) {
            partsCode = "";
        }
        if (TextUtils.isEmpty(partsBrand)) {
            partsBrand = "";
        }
        if (TextUtils.isEmpty(specification)) {
            specification = "";
        }
        if (TextUtils.isEmpty(partsName)) {
            partsName = "";
        }
        myHolder.tv_parts_code.setText(partsCode);
        // Example: brand "A", specification "B" and name null give "A-B-".
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        myHolder.tv_number.setText(inventory+"");

        int accessPrice = data.get(position).getAccessPrice();//入库价格
        int sellingPrice = data.get(position).getSellingPrice();//零售价格
        // Example: with accessPrice 1500 and sellingPrice 2000, showPriceType 0 passes 1500 to
        // Method.getMoneyStr, while showPriceType 1 or 2 passes 2000.
        int price = 0;
        if (showPriceType == 0){
            price = accessPrice;
        }else {
            price = sellingPrice;
        }
        myHolder.tv_price.setText(Method.getMoneyStr(price));
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        
        // Removes the item at the bind-time position from the shared list. notifyDataSetChanged
        // then rebinds every row, which refreshes the positions the listeners captured. Example:
        // with 3 items, deleting index 1 moves the old index-2 item to index 1, and its rebind
        // makes its buttons report 1.
        myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               data.remove(position);
               notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list held by the adapter, including any removals made through tv_del.
     */
    public List<PartsManagePartsListBean.PartsListBean> getDataList() {
        return data;
    }
}
