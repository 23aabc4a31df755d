/*
 * Lists the parts on a work order detail, one row per element of the given parts list, showing a
 * brand-specification-name label, quantity, unit selling price, line total and the name from
 * getLingliaoName. initView reads every field from the item at the bound position, formats money
 * through Method.getMoneyStr and attaches a click handler that forwards the position to the
 * listener set through setItemClickListener. The list is held by reference, so the caller keeps it
 * in step with change notifications.
 */
package com.adapter.workorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.PartsManagePartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情配件管理
 */
public class WorkorderDetailsPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();

    public WorkorderDetailsPartsRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data) {
        // Logs each construction under this class's tag.
        LogUtils.print_e("WorkorderDetailsPartsRvAdapter", "构造器");
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workorderdetails_parts_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so initView is never reached with it.
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_info;
        private final TextView tv_people;
        private final TextView tv_num;
        private final TextView tv_outPrice;
        private final TextView tv_price;
        private final View ll_all;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_people = itemView.findViewById(R.id.tv_people);
            tv_outPrice = itemView.findViewById(R.id.tv_outPrice);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Captured by the click handler; the reported index is the one from this bind.
        int pos = position;
        myHolder.itemView.setTag(pos);
        //品牌 - 规格 - 配件名称
        String code = data.get(position).getPartsCode();
        String brand = data.get(position).getPartsBrand();
        String model = data.get(position).getSpecification();
        String partName = data.get(position).getPartsName();
        // The inventory value serves as the row quantity for both the count text and the line
        // total.
        int count = data.get(position).getInventory();
        String codeStr = "";
        // Each empty or null field becomes "" so the label shows nothing for it rather than the
        // text "null" that string concatenation would produce.
        if (!TextUtils.isEmpty(code)) {
            codeStr = code;
        }
        String bandStr = "";
        if (!TextUtils.isEmpty(brand)) {
            bandStr = brand;
        }
        String modelStr = "";
        if (!TextUtils.isEmpty(model)) {
            modelStr = model;
        }
        String partNameStr = "";
        if (!TextUtils.isEmpty(partName)) {
            partNameStr = partName;
        }
        // Separators stay even when fields are blank: brand null, specification "A1" and name
        // "Filter" give "-A1-Filter".
        myHolder.tv_info.setText(bandStr + "-" + modelStr + "-" + partNameStr);
        // Concatenating with "" turns the int into text; passing the bare int to setText would
        // treat it as a string resource id.
        myHolder.tv_num.setText("" + count);
        myHolder.tv_outPrice.setText(Method.getMoneyStr(data.get(position).getSellingPrice()));
        // Line total is unit price times quantity: a price of 25 and inventory of 4 pass 100 to
        // getMoneyStr.
        myHolder.tv_price.setText(Method.getMoneyStr(data.get(position).getSellingPrice() * count));
        myHolder.tv_people.setText(data.get(position).getLingliaoName());


        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before a listener is set does nothing.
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
