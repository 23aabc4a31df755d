/*
 * Shows the parts chosen for a new purchase plan, with a delete button on each row. Each row has a
 * part code, a brand-specification-name label, a quantity and the entry price. The delete button
 * removes the item from the caller's own list and redraws the whole list, so the owner needs no
 * callback to see removals. Other taps on a row go to the optional OnItemClickListener with the
 * row position.
 */
package com.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.PartsManagePartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购计划-新建采购计划--配件信息适配器
 */
public class PurchasePlanAddPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After construction this is the caller's list object, so deletions here change the caller's
     * data too. A null list gives zero rows.
     */
    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public PurchasePlanAddPartsRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchaseplan_addpartslist, parent, false);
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
        String partsCode = data.get(position).getPartsCode();
        String partsBrand = data.get(position).getPartsBrand();
        String specification = data.get(position).getSpecification();
        String partsName = data.get(position).getPartsName();
        int inventory = data.get(position).getInventory();

        // Null or empty fields become an empty string, so the label never shows the word null. For
        // example, brand A, no specification and name B display as A--B.
        partsCode = TextUtils.isEmpty(partsCode) ? "" : partsCode;
        partsBrand = TextUtils.isEmpty(partsBrand) ? "" : partsBrand;
        specification = TextUtils.isEmpty(specification) ? "" : specification;
        partsName = TextUtils.isEmpty(partsName) ? "" : partsName;
        myHolder.tv_parts_code.setText(partsCode);
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        // Appending an empty string turns the int into text. Passing the int itself to setText
        // would be taken as a string resource id.
        myHolder.tv_number.setText(inventory + "");
        int accessPrice = data.get(position).getAccessPrice();
        // Always accessPrice, unlike AddPartsAddedPartsRvAdapter, which can switch to
        // sellingPrice. For example, accessPrice 1500 is shown after Method.getMoneyStr formats
        // it.
        myHolder.tv_price.setText(Method.getMoneyStr(accessPrice));
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every row, so each delete button gets its new position. For example, deleting
                // row 1 of 3 makes the old row 2 rebind as row 1.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Caches the view lookups for one inflated row of item_purchaseplan_addpartslist.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_parts_code;
        private final TextView tv_parts_name;
        private final TextView tv_number;
        private final TextView tv_price;
        private final TextView tv_del;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv = view.findViewById(R.id.tv);
            tv_parts_code = view.findViewById(R.id.tv_parts_code);
            tv_parts_name = view.findViewById(R.id.tv_parts_name);
            tv_number = view.findViewById(R.id.tv_number);
            tv_price = view.findViewById(R.id.tv_price);
            tv_del = view.findViewById(R.id.tv_del);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }

}
