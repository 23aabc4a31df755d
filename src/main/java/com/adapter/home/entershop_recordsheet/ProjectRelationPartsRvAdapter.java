/*
 * Lists the parts linked to a project and passes the position of a tapped row to an optional
 * listener. Each row shows a part code, one label made from brand, specification and name, a
 * selling price and an amount. Missing text fields are shown as empty strings. The last row shows
 * a different bottom view from the other rows.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.ProjectRelationPartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class ProjectRelationPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Always replaced by the constructor argument. A null argument gives zero rows.
     */
    private List<ProjectRelationPartsListBean.ItemPartsListBean> data = new ArrayList<>();

    public ProjectRelationPartsRvAdapter(Context mContext, List<ProjectRelationPartsListBean.ItemPartsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    // 声明自定义的监听接口

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Null until setItemClickListener is called. Taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;


    // 为RecyclerView声明一个设置监听器的方法
    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_project_relationparts_list, parent, false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.itemView.setTag(position);


        String partsCode = data.get(position).getPartsCode();
        String partsBrand = data.get(position).getPartsBrand();
        String specification = data.get(position).getSpecification();
        String partsName = data.get(position).getPartsName();
        // Price and amount are read as ints. Method.getMoneyStr formats the price, and the amount
        // is shown as its plain number.
        int sellingPrice = data.get(position).getSellingPrice();
        int privateAmount = data.get(position).getPrivateAmount();
        // A null or empty value becomes "", so the joined label never shows the word null.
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
        holder.tv_parts_code.setText("" + partsCode);
        // The dashes stay even when a part is empty. Brand A, no specification and name B give
        // "A--B".
        holder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        holder.tv_price.setText(Method.getMoneyStr(sellingPrice));
        // Joined with "" because setText with an int would be read as a resource id.
        holder.tv_number.setText("" + privateAmount);
        holder.ll_all.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position);
        });
        // With 4 rows, only position 3 shows v_bottom1 and hides v_bottom2. Each branch sets both
        // views because holders are recycled.
        if (position == data.size() - 1) {
            holder.v_bottom1.setVisibility(View.VISIBLE);
            holder.v_bottom2.setVisibility(View.GONE);
        } else {
            holder.v_bottom1.setVisibility(View.GONE);
            holder.v_bottom2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row's views from item_project_relationparts_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv, tv_parts_code, tv_parts_name, tv_price, tv_number;
        private final View ll_all, v_bottom1, v_bottom2;


        public MyHolder(@NonNull View holder) {
            super(holder);
            iv = holder.findViewById(R.id.iv);
            tv = holder.findViewById(R.id.tv);
            tv_parts_code = holder.findViewById(R.id.tv_parts_code);
            tv_parts_name = holder.findViewById(R.id.tv_parts_name);
            tv_price = holder.findViewById(R.id.tv_price);
            tv_number = holder.findViewById(R.id.tv_number);
            ll_all = holder.findViewById(R.id.ll_all);
            v_bottom1 = holder.findViewById(R.id.v_bottom1);
            v_bottom2 = holder.findViewById(R.id.v_bottom2);
        }
    }
}
