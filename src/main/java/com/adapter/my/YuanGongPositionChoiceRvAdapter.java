/*
 * Shows selectable positions in a RecyclerView, each row with a name, a detail text and a check
 * icon. Tapping the icon flips the row bean's check_status between checked and unchecked and swaps
 * the icon at once. The choice is written straight into the caller's list, which callers read back
 * through getDataList. Row taps on ll_all go to the listener set with setItemClickListener.
 */
package com.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.YuanGongPositionChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class YuanGongPositionChoiceRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<YuanGongPositionChoiceListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public YuanGongPositionChoiceRvAdapter(Context context, List<YuanGongPositionChoiceListBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Returns the very list the adapter binds, so check_status changes made by icon taps are
     * visible here; it is null if the constructor received null.
     */
    public List<YuanGongPositionChoiceListBean> getDataList() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yuangong_positon_list, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.title.setText(data.get(position).getPositonName());
        myHolder.detail.setText(data.get(position).getPositionDetail());
        //点击事件
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        //点击打钩
        myHolder.iv_checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int code_status;
                // Only 1 counts as checked. Any other value, for example 0 or 2, becomes 1 on a
                // tap, and 1 becomes 0.
                if (data.get(position).getCheck_status() == 1) {
                    code_status = 0;
                } else {
                    code_status = 1;
                }
                //修改数据
                data.get(position).setCheck_status(code_status);
                //加载icon
                if (code_status == 1) {
                    myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
                } else {
                    myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
                }
            }
        });

        // The icon is set from the bean on every bind because holders are reused; without this a
        // recycled row would keep the previous row's icon.
        if (data.get(position).getCheck_status() == 1) {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
        } else {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_checkBtn;
        private final TextView title;
        private final TextView detail;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            iv_checkBtn = (ImageView) inflate.findViewById(R.id.iv_checkBtn);
            title = (TextView) inflate.findViewById(R.id.title);
            detail = (TextView) inflate.findViewById(R.id.detail);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
