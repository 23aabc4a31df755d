/*
 * Lists staff in a RecyclerView, each row with a name, a phone and a position label built from the
 * staff's position code string. Codes joined by "-" are split, each code is mapped through
 * getPositionName, and the labels are rejoined with "-", so "01-03" shows the first and third
 * labels separated by "-". The adapter binds straight from the caller's list. A tap on a row's
 * ll_all passes its position to the listener set with setItemClickListener.
 */
package com.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.YuanGongListBean;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class YuanGongManageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<YuanGongListBean.StaffListItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public YuanGongManageRvAdapter(Context context, List<YuanGongListBean.StaffListItemBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yuangong_manage_list, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows, so no bind reads from it.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        myHolder.name.setText(data.get(position).getStaffName());
        myHolder.phone.setText(data.get(position).getStaffPhone());
        //是否多职位
        if (data.get(position).getPosition().contains("-")) {
            String[] codes = data.get(position).getPosition().split("-");
            String names = "";
            // Every label is followed by "-", so the joined text ends with one extra separator.
            // For example, "02-05" splits into "02" and "05" and builds the second label, "-", the
            // fifth label, "-".
            for (int i = 0; i < codes.length; i++) {
                names += getPositionName(codes[i]) + "-";
            }
            //去除最后一个"-"
            String result = names.substring(0, names.length() - 1);
            myHolder.position.setText(result);
        } else {
            // A single code is mapped directly; an unknown code leaves the text empty.
            myHolder.position.setText(getPositionName(data.get(position).getPosition()));
        }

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
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView phone;
        private final TextView position;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            name = (TextView) inflate.findViewById(R.id.name);
            phone = (TextView) inflate.findViewById(R.id.phone);
            position = (TextView) inflate.findViewById(R.id.position);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Matches exactly the two-digit codes "01" through "05" to fixed labels. Any other code, such
     * as "1" or "06", yields an empty string, so a joined list like "01-06" shows a label followed
     * by "-" and nothing after it.
     */
    private String getPositionName(String postion) {
        String name = "";
        if (postion.equals("01")) {
            name = "服务顾问";
        } else if (postion.equals("02")) {
            name = "财务";
        } else if (postion.equals("03")) {
            name = "施工人员";
        } else if (postion.equals("04")) {
            name = "配件管理员";
        } else if (postion.equals("05")) {
            name = "推广人员";
        }
        return name;
    }
}
