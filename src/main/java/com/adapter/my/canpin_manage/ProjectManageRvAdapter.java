/*
 * Lists item groups in a RecyclerView, one row per ItemListBean, showing its mold name followed by
 * its count in parentheses. The adapter binds straight from the caller's list. A tapped row's
 * position is passed to the listener set with setItemClickListener.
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

import com.bean.my.ProjectManageListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProjectManageListBean.ItemListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ProjectManageRvAdapter(Context context, List<ProjectManageListBean.ItemListBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_project_managelist, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so initView is never reached.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String smallMoldCateStr = data.get(position).getMoldName();
        int itemNum = data.get(position).getCount();
        // A null or empty name becomes "", so the row reads "(3)" rather than "null(3)".
        if (TextUtils.isEmpty(smallMoldCateStr)) {
            smallMoldCateStr = "";
        }
        // For example, the name "X" with a count of 4 shows as "X(4)".
        myHolder.tv_name.setText(smallMoldCateStr + "(" + itemNum + ")");
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private TextView tv_name;
        private final View ll_all;

        /**
         * Views are looked up once per holder, so repeated binds reuse them.
         */
        public MyHolder(View inflate) {
            super(inflate);
            iv = (ImageView) inflate.findViewById(R.id.iv);
            tv = (TextView) inflate.findViewById(R.id.tv);
            tv_name = inflate.findViewById(R.id.tv_name);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
