/*
 * Shows a fixed number of rows inflated from item_lingliao_parts_list and passes row taps to an
 * optional listener by position. Binding reads nothing from the data list; it only tags each row
 * with its position and attaches the click handler. The number of rows and what they show are
 * decided in getItemCount and initView alone.
 */
package com.adapter.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.TemplateListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class LingliaoPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //    聚合的context
    private Context mContext;
    //    聚合的datalist
    private List<TemplateListBean.DataBean> data = new ArrayList<>();

    /**
     * Null until setItemClickListener is called. Taps are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    //  创建构造函数传入数据
    public LingliaoPartsRvAdapter(Context context, List<TemplateListBean.DataBean> data) {
        mContext = context;
        this.data = data;

    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //    创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_lingliao_parts_list, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    //绑定ViewHolder,设置属性
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    //    固定显示的条数
    @Override
    public int getItemCount() {
        if (data != null) {
            data.size();
        }
        // Fixed at 2, so positions 0 and 1 are bound whether the list is null, empty or longer.
        return 2;
    }

    //   myViewHolder类，用于缓存控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        /**
         * Looks up the row's image, text and clickable container once, so each bind can reuse
         * them.
         */
        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            ll_all = view.findViewById(R.id.ll_all);
        }

        private final ImageView iv;
        private final TextView tv;
        private final View ll_all;
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final LingliaoPartsRvAdapter.MyHolder myHolder = (LingliaoPartsRvAdapter.MyHolder) holder;
        // The tag carries the bound position and is overwritten whenever a recycled row is bound
        // again.
        myHolder.itemView.setTag(position);

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the tap is dropped; otherwise the listener gets the
                // position captured at the latest bind.
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

}
