/*
 * Shows parts as RecyclerView rows, each with the code and a brand-spec-name line from a
 * PartsListBean, and no price or count. onCreateViewHolder inflates item_partscode_manage_list
 * into a MyHolder, and onBindViewHolder passes it to initView. A tap on ll_all reaches the
 * listener from setItemClickListener with the row's position. The caller's list is held directly.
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

import com.bean.my.PartsManagePartsListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class PartsCodeManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * A null list makes getItemCount return 0, so no rows are bound.
     */
    public PartsCodeManageRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_partscode_manage_list, parent, false);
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
     * Finds the row views once per inflated view; binding uses tv_parts_code, tv_parts_name and
     * ll_all.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_parts_code;
        private final TextView tv_parts_name;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            tv_parts_code = itemView.findViewById(R.id.tv_parts_code);
            tv_parts_name = itemView.findViewById(R.id.tv_parts_name);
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
        // TextUtils.isEmpty treats null and "" alike, so each missing field is shown as blank
        // instead of "null".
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
        // Example: brand "A", specification null and name "C" give "A--C"; the separators stay
        // whichever parts are blank.
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        // The position is captured when the row is bound. The listener is read at tap time, so it
        // may be set later, and while it is unset, taps are ignored.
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
