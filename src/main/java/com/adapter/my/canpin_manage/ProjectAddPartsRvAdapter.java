/*
 * Lists parts in a RecyclerView, each row with its code, a brand-specification-name line, the
 * inventory count and the selling price passed through Method.getMoneyStr. A row's tv_del removes
 * that entry from the caller's own list and redraws all rows, so the caller sees the removal in
 * its list. A tap on ll_all passes the row position to the listener set with setItemClickListener.
 */
package com.adapter.my.canpin_manage;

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

public class ProjectAddPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ProjectAddPartsRvAdapter(Context context, List<PartsManagePartsListBean.PartsListBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_projectadd_partslist, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
        // TextUtils.isEmpty is true for null as well as for zero length, so every null field
        // becomes "" and the joined text never contains "null".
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
        // The separators stay even when a part is empty. For example, brand "A", no specification
        // and name "B" give "A--B".
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        // Appending "" turns the int into text; passing the bare int to setText would be taken as
        // a string resource id.
        myHolder.tv_number.setText(inventory + "");
        int sellingPrice = data.get(position).getSellingPrice();
        // The integer price goes to Method.getMoneyStr unchanged, and that method's string is
        // shown as it is.
        myHolder.tv_price.setText(Method.getMoneyStr(sellingPrice));

        //点击事件
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        //删除
        myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full refresh rebinds every row, which also gives each remaining row's
                // listeners its new index. For example, after index 2 is removed from five items,
                // the old items 3 and 4 rebind as 2 and 3.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll_all;
        private final TextView tv_del;
        private TextView tv_number, tv_price;
        private TextView tv_parts_code;
        private TextView tv_parts_name;

        /**
         * Each child view is looked up once so that binding only sets text and listeners.
         */
        public MyHolder(View inflate) {
            super(inflate);
            iv = (ImageView) inflate.findViewById(R.id.iv);
            tv = (TextView) inflate.findViewById(R.id.tv);
            tv_parts_code = (TextView) inflate.findViewById(R.id.tv_parts_code);
            tv_parts_name = (TextView) inflate.findViewById(R.id.tv_parts_name);
            tv_number = (TextView) inflate.findViewById(R.id.tv_number);
            tv_price = (TextView) inflate.findViewById(R.id.tv_price);
            tv_del = (TextView) inflate.findViewById(R.id.tv_del);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
