/*
 * Lists service projects. Each row shows a name, price, duration, creation time and an optional
 * description, plus a check toggle. Tapping the check icon flips the bean's check status in place,
 * so getDataList returns the items with the user's choices, and each bind redraws the icon from
 * that status. Row taps and taps on the related-parts view go to two separate optional listeners,
 * and each gets the row position.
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

import com.bean.home.ProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class ProjectChoiceRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Always replaced by the constructor argument. A null argument gives zero rows.
     */
    private List<ProjectChoiceListBean.DataBean> data = new ArrayList<>();


    public ProjectChoiceRvAdapter(Context mContext, List<ProjectChoiceListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    // 声明自定义的监听接口

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Null until set. Row taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;


    // 为RecyclerView声明一个设置监听器的方法
    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    // 声明自定义的监听接口

    public interface OnItemRelationPartsClickListener {
        void onItemRelationPartsClick(int position);
    }

    /**
     * Kept apart from the row listener so taps on the related-parts view are handled on their own.
     * While it is null, those taps are ignored.
     */
    private OnItemRelationPartsClickListener onItemRelationPartsClickListener;

    // 为RecyclerView声明一个设置监听器的方法
    public void setOnItemRelationPartsClickListener(OnItemRelationPartsClickListener listener) {
        this.onItemRelationPartsClickListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_project_choice_list, parent, false);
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

    /**
     * Returns the adapter's own list, with check statuses as the user toggled them.
     */
    public List<ProjectChoiceListBean.DataBean> getDataList() {
        return data;
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.itemView.setTag(position);

        holder.title.setText(data.get(position).getItemName());
        // Method.getMoneyStr formats the amount, and then the currency sign is put in front. The
        // duration value gets a unit suffix on the next line.
        holder.price.setText("￥" + Method.getMoneyStr(data.get(position).getItemPrice()));
        holder.longTime.setText(data.get(position).getItemTime() + "分钟");
        holder.time.setText(data.get(position).getCreateTime());
        // A null or empty description hides the view with GONE so it takes no space. The else
        // branch must set VISIBLE again because a recycled holder may arrive hidden.
        if (TextUtils.isEmpty(data.get(position).getItemDescribe())) {
            holder.miaoshu.setVisibility(View.GONE);
        } else {
            holder.miaoshu.setVisibility(View.VISIBLE);
            holder.miaoshu.setText(data.get(position).getItemDescribe());
        }
        holder.ll_all.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position);
        });
        holder.tv_relation_parts.setOnClickListener(v -> {
            if (onItemRelationPartsClickListener == null) {
                return;
            }
            onItemRelationPartsClickListener.onItemRelationPartsClick(position);
        });
        holder.iv_checkBtn.setOnClickListener(v -> {
            // Only a status of 1 counts as checked. So 1 becomes 0, and any other value, such as 0
            // or 2, becomes 1.
            int check_status = data.get(position).getCheck_status() == 1 ? 0 : 1;
            data.get(position).setCheck_status(check_status);
            // The icon is changed right away because no notify call redraws the row.
            if (check_status == 1) {
                holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
            } else {
                holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
            }
        });
        // Set on every bind because a recycled holder may still show another row's icon.
        if (data.get(position).getCheck_status() == 1) {
            holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
        } else {
            holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
        }
    }

    /**
     * Caches the views of item_project_choice_list. The title comes from the title1 id and the
     * price from the money id.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_checkBtn;
        private final TextView title, price, longTime, time, miaoshu;
        private final View ll_all, tv_relation_parts;


        public MyHolder(@NonNull View holder) {
            super(holder);
            iv_checkBtn = holder.findViewById(R.id.iv_checkBtn);
            title = holder.findViewById(R.id.title1);
            price = holder.findViewById(R.id.money);
            longTime = holder.findViewById(R.id.longTime);
            time = holder.findViewById(R.id.time);
            miaoshu = holder.findViewById(R.id.miaoshu);
            ll_all = holder.findViewById(R.id.ll_all);
            tv_relation_parts = holder.findViewById(R.id.tv_relation_parts);
        }
    }
}
