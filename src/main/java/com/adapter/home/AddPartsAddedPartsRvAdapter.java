/*
 * Shows the parts already added in the part-picking step of a new work order. Each row has a part
 * code, a brand-specification-name label, a quantity and one price, and a delete button removes
 * the row in place. Rows come from the caller's own list, and the delete button edits that list
 * directly, so its owner sees removals without a callback. Other taps on a row go to the optional
 * OnItemClickListener with the row position. Which price is shown is fixed at construction by
 * showPriceType.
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
 * 工单-新建工单--进入选择配件的页面--已添加的配件信息适配器
 */
public class AddPartsAddedPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After construction this is the same list object the caller passed in, so removals made here
     * also change the caller's list.
     */
    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Read on every bind and has no setter, so the price choice stays fixed for the adapter's
     * lifetime.
     */
    private int showPriceType = 0;//展示价格类型  0 进场价 非0 出场价

    public AddPartsAddedPartsRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data, int showPriceType) {
        this.mContext = mContext;
        this.data = data;
        this.showPriceType = showPriceType;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addparts_addedparts_list, parent, false);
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

        // Null or empty fields become an empty string so the joined label never shows the word
        // null. For example, brand A, no specification and name B display as A--B.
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
        int sellingPrice = data.get(position).getSellingPrice();
        // For example, with showPriceType 2, accessPrice 1500 and sellingPrice 2000, the row shows
        // 2000 after Method.getMoneyStr formats it. Only showPriceType 0 shows accessPrice.
        int price = showPriceType == 0 ? accessPrice : sellingPrice;//进场
        myHolder.tv_price.setText(Method.getMoneyStr(price));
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
                // Removes by the position captured at bind time, then redraws every row. Each
                // redrawn row rebinds its listeners with its new position.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Caches the view lookups for one inflated row of item_addparts_addedparts_list.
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
