/*
 * Shows history records in a RecyclerView, one row per DataBean, with the ticket name, user phone
 * and used time, plus one of two status images picked by the record's isVerify value. The
 * constructor keeps the caller's list itself rather than a copy, so the caller's later changes
 * appear once it notifies the adapter. Each bind runs through initView. A tap on a row's ll_all
 * view passes that row's adapter position to the listener set with setItemClickListener.
 */
package com.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.YouHuiHistoryListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class YouHuiHistoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null.
     */
    private List<YouHuiHistoryListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public YouHuiHistoryRvAdapter(Context context, List<YouHuiHistoryListBean.DataBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_youhui_history_list, parent, false);

        return new YouHuiHistoryRvAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs and initView never reads from it.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        YouHuiHistoryRvAdapter.MyHolder myHolder = (YouHuiHistoryRvAdapter.MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.name.setText(data.get(position).getCashTicketName());
        myHolder.phone.setText(data.get(position).getUserPhone());
        myHolder.time.setText(data.get(position).getUsedTime());
        // An isVerify of 0 shows image_wei_hexiao; any other value, for example 1 or 2, shows
        // image_hexiao. Both branches set both images because holders are reused and may still
        // carry another row's visibility.
        if (data.get(position).getIsVerify() == 0) {
            myHolder.image_wei_hexiao.setVisibility(View.VISIBLE);
            myHolder.image_hexiao.setVisibility(View.GONE);
        } else {
            myHolder.image_hexiao.setVisibility(View.VISIBLE);
            myHolder.image_wei_hexiao.setVisibility(View.GONE);
        }
        //点击事件
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored rather than failing.
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView phone;
        private final TextView time;
        private final ImageView image_hexiao;
        private final ImageView image_wei_hexiao;
        private final View ll_all;

        /**
         * Each child view is looked up once here, so binding only sets text and visibility.
         */
        public MyHolder(View inflate) {
            super(inflate);
            name = (TextView) inflate.findViewById(R.id.name);
            phone = (TextView) inflate.findViewById(R.id.phone);
            time = (TextView) inflate.findViewById(R.id.time);
            image_hexiao = (ImageView) inflate.findViewById(R.id.image_hexiao);
            image_wei_hexiao = (ImageView) inflate.findViewById(R.id.image_wei_hexiao);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
