/*
 * Lists MsgListBean.MsgItemBean entries in item_msg_reminder_list rows, showing each entry's push
 * content. onBindViewHolder delegates to initView, which sets that text and forwards taps on
 * ll_all to the optional OnItemClickListener with the bind-time position.
 */
package com.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.MsgListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class MsgReminderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty default is replaced by the constructor argument; a null argument gives zero rows.
     */
    private List<MsgListBean.MsgItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MsgReminderRvAdapter(Context mContext, List<MsgListBean.MsgItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_msg_reminder_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Tags the row view with its bind-time position.
        myHolder.itemView.setTag(position);
        myHolder.tv.setText(data.get(position).getPushContent());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still receives taps; with none
                // set, the tap is ignored.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            // The id comes from the com.zhihu.matisse library's R class, not the app's, so the row
            // layout must contain a view with that content id for tv to be found.
            tv = itemView.findViewById(com.zhihu.matisse.R.id.content);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

}
