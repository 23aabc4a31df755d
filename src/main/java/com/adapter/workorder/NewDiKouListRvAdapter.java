/*
 * Lists card items that can be deducted. Each row shows the card name, item name and remaining
 * uses, with minus and plus buttons beside a count field. Each button passes the count TextView,
 * the row position, a direction flag and the item's residue amount to Method.dikouJiaJian. The
 * caller passes the list in the constructor and can read it back through getDataList. Row taps go
 * to an optional listener.
 */
package com.adapter.workorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.workorder.JiesuandanUseTaocancardListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class NewDiKouListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //    聚合的context
    private Context mContext;
    //    聚合的datalist
    private List<JiesuandanUseTaocancardListBean.ItemListBean> data = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //  创建构造函数传入数据
    public NewDiKouListRvAdapter(Context context, List<JiesuandanUseTaocancardListBean.ItemListBean> data) {
        mContext = context;
        this.data = data;

    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<JiesuandanUseTaocancardListBean.ItemListBean> getDataList() {
        // Returns the same list given to the constructor, not a copy.
        return this.data;
    }
    //    创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_new_dikou_list, parent, false);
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
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    //   myViewHolder类，用于缓存控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View view) {
            super(view);
            // Looked up with the androidx.media id text, so the row layout must contain a view
            // with that id for the setText calls in initView to work.
            tv = (TextView) view.findViewById(androidx.media.R.id.text);
            tv_jian = (TextView) view.findViewById(R.id.tv_jian);
            number = (TextView) view.findViewById(R.id.et_input);
            tv_add = (TextView) view.findViewById(R.id.tv_add_show);
            ll_all = view.findViewById(R.id.ll_all);
        }

        private final TextView tv;
        private final View ll_all;
        private final TextView tv_jian;
        private final TextView number;
        private final TextView tv_add;
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final NewDiKouListRvAdapter.MyHolder myHolder = (NewDiKouListRvAdapter.MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Builds one line from three fields. For example, card "A", item "B" and 3 remaining uses
        // give "A  B  剩余3次".
        myHolder.tv.setText(data.get(position).getCardName() + "  " + data.get(position).getItemName() + "  剩余" + data.get(position).getResidueAmount() + "次");
        // Appending an empty string turns the count into text. A bare int passed to setText would
        // instead be looked up as a string resource id.
        myHolder.number.setText(data.get(position).getUseCount() + "");

        myHolder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button passes flag 0 and the plus button below passes 1. The residue
                // amount is read when the button is tapped, not when the row is bound.
                Method.dikouJiaJian(myHolder.number, position, 0, data.get(position).getResidueAmount(), mContext, true);
            }
        });

        myHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Method.dikouJiaJian(myHolder.number, position, 1, data.get(position).getResidueAmount(), mContext, true);
            }
        });

        // A tap on the row outside the two buttons reports the bound position, if a listener is
        // set.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

}
