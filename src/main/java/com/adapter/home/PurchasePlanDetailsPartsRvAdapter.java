/*
 * Binds a list of parts records to rows of the item_purchaseplan_detailspartslist layout, showing
 * the parts code, a brand-specification-name line, the inventory count and a price formatted
 * through Method.getMoneyStr. The adapter keeps the caller's list object itself rather than a
 * copy, so a row deletion removes the element from that same list. A flag fixed at construction
 * decides whether each row's delete view is shown. A tap on a row hands its position to an
 * optional click listener.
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

public class PurchasePlanDetailsPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty initializer is always replaced by the constructor argument, which may be null;
     * getItemCount guards against that.
     */
    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Read on every bind to show or hide tv_del, so it applies to all rows alike.
     */
    private boolean isShowDel;

    public PurchasePlanDetailsPartsRvAdapter(Context context, List<PartsManagePartsListBean.PartsListBean> data,boolean isShowDel) {
        mContext = context;
        this.data = data;
        this.isShowDel = isShowDel;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_purchaseplan_detailspartslist, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached and data.get cannot
        // run on null.
        return data == null ? 0 : data.size();
    }


    /**
     * Rewrites every view of the row on each bind, because RecyclerView reuses holders and a
     * recycled row would otherwise keep the previous item's text and visibility.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);


        String partsCode = data.get(position).getPartsCode();
        String partsBrand = data.get(position).getPartsBrand();
        String specification = data.get(position).getSpecification();
        String partsName = data.get(position).getPartsName();
        int inventory = data.get(position).getInventory();

        // Null or empty fields become "" so the joined name line never shows the word null; brand
        // "ABC", empty specification and name "Filter" give "ABC--Filter".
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
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        // Appending "" turns the int into a String; passing the int to setText directly would be
        // taken as a string resource id.
        myHolder.tv_number.setText(inventory + "");


        int accessPrice = data.get(position).getAccessPrice();
        myHolder.tv_price.setText(Method.getMoneyStr(accessPrice));

        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; without one the tap does nothing.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });




        // Both branches are set explicitly so a recycled holder never keeps the visibility from an
        // earlier configuration.
        if (isShowDel){
            myHolder.tv_del.setVisibility(View.VISIBLE);
        }else {
            myHolder.tv_del.setVisibility(View.GONE);
        }
        myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the element at the position captured when the row was bound from the
                // caller's list, then notifyDataSetChanged rebinds every visible row so their
                // captured positions match the shortened list.
                data.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_parts_name;
        private final TextView tv_parts_code;
        private final TextView tv_number;

        private final View ll_all;
        private final TextView tv_price;
        private final View tv_del;

        private final TextView tv;
        private final ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tv_parts_code = itemView.findViewById(R.id.tv_parts_code);
            tv_parts_name = itemView.findViewById(R.id.tv_parts_name);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_all = itemView.findViewById(R.id.ll_all);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }


    /**
     * Null until setItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
