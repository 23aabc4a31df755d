/*
 * Shows a list of project items. Each row has a name and an editable count with minus and plus
 * buttons, and a tap on the row goes to an optional listener. The constructor's list is held by
 * reference, not copied. Each count change is written back into the matching bean, so getDataList
 * gives callers the edited counts. Each bind sets every button and row listener again, and each
 * listener captures that bind's position.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.ProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EnterShopManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty list is always replaced by the constructor argument. A null argument gives zero
     * rows through getItemCount.
     */
    private List<ProjectChoiceListBean.DataBean> data = new ArrayList<>();

    public EnterShopManageRvAdapter(Context mContext, List<ProjectChoiceListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    // 声明自定义的监听接口

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    /**
     * Null until setItemClickListener is called. Row taps made before then are ignored.
     */
    private OnItemClickListener onItemClickListener;


    // 为RecyclerView声明一个设置监听器的方法
    public void setItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns the same list the buttons edit, so callers see the counts set through plus and
     * minus.
     */
    public List<ProjectChoiceListBean.DataBean> getDataList() {
        return data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_enter_shop_manage_list, parent, false);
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

    private void initView(RecyclerView.ViewHolder viewHolder, int position) {
        MyHolder holder = (MyHolder) viewHolder;
        holder.itemView.setTag(position);

        holder.tv.setText(data.get(position).getItemName());
        // The count is turned into text by concatenation, because setText with an int would be
        // read as a resource id.
        holder.number.setText(data.get(position).getCount() + "");

        holder.tv_jian.setOnClickListener(v -> {
            // The helper gets 0 here and 1 for the plus button, and it changes the count in the
            // number view. The text is then read back so the bean matches what is shown.
            Method.numPlusReduceAndChangeTv(holder.number, 0, mContext, false);
            String str = holder.number.getText().toString();
            // If the text is not a valid int, for example a value past the int range, the bean
            // keeps its old count and a short toast is shown.
            try {
                int num = Integer.valueOf(str);
                data.get(position).setCount(num);
            } catch (Exception e) {
                ToastUtil.showShort(mContext, "数值过大请重新输入");
            }


        });
        holder.tv_add.setOnClickListener(v -> {

            Method.numPlusReduceAndChangeTv(holder.number, 1, mContext, false);
            String str = holder.number.getText().toString();
            try {
                int num = Integer.valueOf(str);
                data.get(position).setCount(num);
            } catch (Exception e) {
                ToastUtil.showShort(mContext, "数值过大请重新输入");
            }
        });


        holder.ll_all.setOnClickListener(v -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(position);
        });

    }

    /**
     * Caches the row's views. The editable count comes from the et_input id.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv, number, tv_jian, tv_add;
        private final View ll_all;

        public MyHolder(@NonNull View holder) {
            super(holder);
            tv = holder.findViewById(R.id.text);
            tv_jian = holder.findViewById(R.id.tv_jian);
            number = holder.findViewById(R.id.et_input);
            tv_add = holder.findViewById(R.id.tv_add_show);
            ll_all = holder.findViewById(R.id.ll_all);
        }
    }
}
