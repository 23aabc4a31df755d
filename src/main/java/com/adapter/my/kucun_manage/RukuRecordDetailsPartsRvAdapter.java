/*
 * Shows the parts on one record as RecyclerView rows, each with a stock-in price and quantity from
 * an EnteringListBean. It reuses the item_ruchuku_details_parts_list row layout and the same
 * binding steps as the outbound detail list, but reads accessPrice instead of sellingPrice.
 * onBindViewHolder hands each row to initView, which fills the code, a brand-spec-name line, the
 * formatted price and the quantity. A tap on ll_all goes to the listener from setItemClickListener
 * with the row's position. The caller's list is held directly.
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

import com.bean.my.RukuRecordDetailsPartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class RukuRecordDetailsPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list. A null argument makes getItemCount return 0, so
     * initView never reads it.
     */
    private List<RukuRecordDetailsPartsListBean.EnteringListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public RukuRecordDetailsPartsRvAdapter(Context mContext, List<RukuRecordDetailsPartsListBean.EnteringListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ruchuku_details_parts_list, parent, false);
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

    /**
     * Caches the row views once per inflated view, so recycled rows are rebound without new
     * lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv;
        private final View ll_all;
        private final TextView tv_parts_code;
        private final TextView tv_parts_name;
        private final TextView tv_price;
        private final TextView tv_number;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_parts_code = itemView.findViewById(R.id.tv_parts_code);
            tv_parts_name = itemView.findViewById(R.id.tv_parts_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_number = itemView.findViewById(R.id.tv_number);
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
        int accessPrice = data.get(position).getAccessPrice();//入库价格
        int privateAmount = data.get(position).getPrivateAmount();//入库数量
        // Null or empty fields become "" so the joined name never shows "null".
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
        // The price is passed to Method.getMoneyStr as the raw int from the bean.
        myHolder.tv_price.setText(Method.getMoneyStr(accessPrice));
        // Adding "" makes the quantity text; an int passed to setText on its own would be read as
        // a string resource id.
        myHolder.tv_number.setText(privateAmount + "");
        // The listener captures the bind-time position and is checked for null at tap time, so it
        // may be set after rows are shown.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

}
