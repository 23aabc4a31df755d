/*
 * Shows a grouped list of DataBeans, each row showing the first entry of its moldItemList with its
 * name, price, time and create time, plus a check icon. A row shows a group header only when it is
 * the first row carrying its mold name, found by getPositionForSection scanning from the top.
 * Tapping the icon flips check_status in the caller's list and swaps the icon, and callers read
 * the selections back through getDataList. Row taps and relation-parts taps each report the
 * position to their own listener.
 */
package com.adapter.my.canpin_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.TaocancardAddProjectChoiceListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class TaocancardAddProjectChoiceRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TaocancardAddProjectChoiceListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Set separately from the row listener; while it is null, taps on tv_relation_parts do
     * nothing.
     */
    private OnItemRelationPartsClickListener onItemRelationPartsClickListener;

    public TaocancardAddProjectChoiceRvAdapter(Context context, List<TaocancardAddProjectChoiceListBean.DataBean> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemRelationPartsClickListener(OnItemRelationPartsClickListener listener) {
        onItemRelationPartsClickListener = listener;
    }

    /**
     * Returns the bound list itself, so it reflects the check_status changes made by icon taps.
     */
    public List<TaocancardAddProjectChoiceListBean.DataBean> getDataList() {
        return data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_projectchoice_taocancardadd_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        //        小模型类别名称
        String smallMoldCateStr = data.get(position).getMoldInfo().getMoldName();
        //        只有该类别的第一项显示类别标题
        if (position == getPositionForSection(smallMoldCateStr)) {
            myHolder.layout.setVisibility(View.VISIBLE);
            myHolder.title.setText(smallMoldCateStr);
        } else {
            myHolder.layout.setVisibility(View.GONE);
        }
        //一个小模型（详情）
        TaocancardAddProjectChoiceListBean.MoldItemListBean moldItemBean = data.get(position).getMoldItemList().get(0);
        //小模型-标题
        myHolder.title2.setText(moldItemBean.getItemName());
        //小模型-价格
        myHolder.money.setText("￥" + Method.getMoneyStr(moldItemBean.getItemPrice()));
        //小模型-时间
        myHolder.time.setText(moldItemBean.getItemTime() + "分钟");
        //小模型-创建时间
        myHolder.creatTime.setText(moldItemBean.getCreateTime());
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
        //点击-查看关联配件
        myHolder.tv_relation_parts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRelationPartsClickListener == null) {
                    return;
                }
                onItemRelationPartsClickListener.onItemRelationPartsClick(position);
            }
        });
        //点击打钩
        myHolder.iv_checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int code_status;
                // Only 1 counts as checked; any other value becomes 1 on a tap, and 1 becomes 0.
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

        // The icon is reset from the bean on every bind because holders are reused; otherwise a
        // recycled row would keep another row's check state.
        if (data.get(position).getCheck_status() == 1) {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
        } else {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_checkBtn;
        private final TextView title;
        private final TextView title2;
        private final TextView money;
        private final TextView time;
        private final TextView creatTime;
        private final View layout;
        private final View ll_all;
        private final View tv_relation_parts;

        public MyHolder(View inflate) {
            super(inflate);
            iv_checkBtn = (ImageView) inflate.findViewById(R.id.iv_checkBtn);
            title = (TextView) inflate.findViewById(R.id.title);
            title2 = (TextView) inflate.findViewById(R.id.title2);
            money = (TextView) inflate.findViewById(R.id.money);
            time = (TextView) inflate.findViewById(R.id.time);
            creatTime = (TextView) inflate.findViewById(R.id.creatTime);
            layout = inflate.findViewById(R.id.layout);
            ll_all = inflate.findViewById(R.id.ll_all);
            tv_relation_parts = inflate.findViewById(R.id.tv_relation_parts);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemRelationPartsClickListener {
        void onItemRelationPartsClick(int position);
    }

    /**
     * Scans from index 0 and returns the first row whose mold name equals moldName ignoring case,
     * or -1 if there is none. moldName must be non-null because equalsIgnoreCase is called on it.
     * Called from a bind, a row always finds at least itself, so -1 only arises for names not in
     * the list. Each bind costs up to one pass over the list.
     */
    public int getPositionForSection(String moldName) {
        for (int i = 0; i < (data == null ? 0 : data.size()); i++) {
            if (moldName.equalsIgnoreCase(data.get(i).getMoldInfo().getMoldName())) {
                return i;
            }
        }
        return -1;
    }
}
