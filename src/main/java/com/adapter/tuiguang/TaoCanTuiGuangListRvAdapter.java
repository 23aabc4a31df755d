/*
 * Renders a list of package cards as rows, each showing the card name and at most one status
 * label, and sends taps on the row, the up button and the down button to listeners by position.
 * The caller passes the list in the constructor and registers listeners through the three setters.
 * onCreateViewHolder inflates a row, and MyHolder caches its views. onBindViewHolder then hands
 * off to initView, which fills in the text, attaches new listeners and picks the label from status
 * and cardAudit. A listener that is never set makes its tap do nothing.
 */
package com.adapter.tuiguang;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.tuiguang.TaoCanTuiGuangListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class TaoCanTuiGuangListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //    聚合的context
    private Context mContext;
    //    聚合的datalist
    private List<TaoCanTuiGuangListBean.CardListBean> data = new ArrayList<>();
    /**
     * Listener for taps on the whole row. It may stay null, and then the tap is ignored.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemUpClickListener onItemUpClickListener;
    private OnItemDownClickListener onItemDownClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemUpClickListener {
        void OnItemUpClick(int position);
    }

    public interface OnItemDownClickListener {
        void OnItemDownClick(int position);
    }

    //  创建构造函数传入数据
    public TaoCanTuiGuangListRvAdapter(Context context, List<TaoCanTuiGuangListBean.CardListBean> data) {
        mContext = context;
        // The list is kept by reference, so changes the caller makes to it appear here once the
        // adapter is notified.
        this.data = data;
    }

    public void setItemUpClickListener(OnItemUpClickListener onItemUpClickListener) {
        this.onItemUpClickListener = onItemUpClickListener;
    }

    public void setItemDownClickListener(OnItemDownClickListener onItemDownClickListener) {
        this.onItemDownClickListener = onItemDownClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //    创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_taocan_tuiguang_list, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }


    //绑定ViewHolder,设置属性
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    //    聚合的长度
    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    //   myViewHolder类，用于缓存控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView tv_up;
        private final TextView tv_shibai;
        private final TextView tv_down;
        private final TextView tv_zhong;
        private final View ll_all;


        public MyHolder(View view) {
            super(view);
            title = view.findViewById(androidx.media.R.id.title);

            ll_all = view.findViewById(R.id.ll_all);
            tv_up = view.findViewById(R.id.tv_up);
            tv_zhong = view.findViewById(R.id.tv_zhong);
            tv_down = view.findViewById(R.id.tv_down);
            tv_shibai = view.findViewById(R.id.tv_shibai);

        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // The row's tag holds the position it was last bound to, and each bind overwrites it.
        myHolder.itemView.setTag(position);
        myHolder.title.setText(data.get(position).getCardName());
        // Listeners are set again on every bind, so each one captures the position of the item
        // this recycled row now shows.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
        myHolder.tv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemUpClickListener == null) return;
                onItemUpClickListener.OnItemUpClick(position);
            }
        });
        myHolder.tv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDownClickListener == null) return;
                onItemDownClickListener.OnItemDownClick(position);
            }
        });
        // All four labels are hidden first because a recycled row may still show the label of the
        // item it held before.
        myHolder.tv_up.setVisibility(View.GONE);
        myHolder.tv_zhong.setVisibility(View.GONE);
        myHolder.tv_down.setVisibility(View.GONE);
        myHolder.tv_shibai.setVisibility(View.GONE);
//        根据 status 和 cardAudit 只显示一个对应的标签

        String status = "" + data.get(position).getStatus();
        // Concatenating with an empty string turns each value into text so it can be compared with
        // the string literals below. A null would become "null", which matches no branch and
        // leaves every label hidden.
        String cardAudit = "" + data.get(position).getCardAudit();
        if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(cardAudit)) {

            // Status 2 takes priority over the audit state. For example, status 2 with cardAudit 0
            // shows only tv_up, while status 1 with cardAudit 1 shows only tv_down and cardAudit 2
            // shows only tv_shibai. Any other cardAudit leaves all four hidden.
            if (status.equals("2")) {
                myHolder.tv_up.setVisibility(View.VISIBLE);
            } else {
                if (cardAudit.equals("0")) {
                    myHolder.tv_zhong.setVisibility(View.VISIBLE);
                } else if (cardAudit.equals("1")) {
                    myHolder.tv_down.setVisibility(View.VISIBLE);
                } else if (cardAudit.equals("2")) {
                    myHolder.tv_shibai.setVisibility(View.VISIBLE);
                }
            }
        }

    }

}
