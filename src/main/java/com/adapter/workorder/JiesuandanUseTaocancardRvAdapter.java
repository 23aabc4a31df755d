/*
 * Lists package cards that can be applied to a settlement, lets the user mark cards with a check
 * button, and keeps a caller-owned TextView's color in step with whether any card is marked. Each
 * card's check_status in the data list holds the selection state: taps write it and binds read it
 * back, so the caller can read the choice through getDataList. The check button appears only on
 * cards that hold an item which is also in the work order list and has uses left. Row taps go to
 * the optional OnItemClickListener by position.
 */
package com.adapter.workorder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.workorder.JiesuandanUseTaocancardListBean;
import com.bean.workorder.WorkOrderInfoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class JiesuandanUseTaocancardRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //    聚合的context
    private Context mContext;
    //    聚合的datalist
    private List<JiesuandanUseTaocancardListBean.CardListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * A TextView owned by the caller whose text color signals selection: white when at least one
     * card is checked, black when none is.
     */
    private TextView tv_use;
    private String itemName;
    /**
     * Items of the work order. A card's check button shows only if one of the card's items matches
     * one of these by itemId.
     */
    private List<WorkOrderInfoBean.ItemListBean> workOrderitemList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    //  创建构造函数传入数据
    public JiesuandanUseTaocancardRvAdapter(Context context, List<JiesuandanUseTaocancardListBean.CardListBean> data, TextView tv_use, List<WorkOrderInfoBean.ItemListBean> workOrderitemList) {
        mContext = context;
        this.data = data;
        this.tv_use = tv_use;
        this.workOrderitemList = workOrderitemList;
    }

    public List<JiesuandanUseTaocancardListBean.CardListBean> getDataList() {
        // Returns the same list the adapter edits, so the caller sees check_status changes made by
        // taps.
        return this.data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //    创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_jiesuandan_usetaocancard_list, parent, false);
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
        private final TextView title;
        private final TextView title1;
        private final TextView title2;
        private final TextView phone;
        private final ImageView iv_checkBtn;
        private final View ll_all;
        private final ImageView image_xianshang;
        private final TextView tv_money;

        public MyHolder(View view) {
            super(view);

            iv_checkBtn = view.findViewById(R.id.iv_checkBtn);
            title = view.findViewById(androidx.media.R.id.title);
            tv_money = view.findViewById(R.id.tv_money);
            title1 = view.findViewById(R.id.title1);
            phone = view.findViewById(R.id.phone);
            ll_all = view.findViewById(R.id.ll_all);
            title2 = view.findViewById(R.id.title2);
            image_xianshang = view.findViewById(R.id.image_xianshang);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        int type = data.get(position).getType();
//            xianshang
        if (type == 0) {
            // Center-crops the icon and rounds its corners with a 25-pixel radius before Glide
            // puts it into the view.
            RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(25));

            myHolder.image_xianshang.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.mipmap.icon_xianshagn).apply(options).into(myHolder.image_xianshang);
        } else {
            // Other types hide the icon with GONE, so a recycled row never keeps the icon of an
            // earlier card.
            myHolder.image_xianshang.setVisibility(View.GONE);
        }
        myHolder.title.setText(data.get(position).getCardName());
        // The price is shown after a ¥ sign, formatted by Method.getMoneyStr.
        myHolder.tv_money.setText("¥" + Method.getMoneyStr(data.get(position).getPrice()));
        myHolder.title1.setText(data.get(position).getUserName());
        myHolder.title2.setText(data.get(position).getCreateTime());
        myHolder.phone.setText(data.get(position).getPhone());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
//        选择按钮
        myHolder.iv_checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAllNo = false;
                // Flips the stored state: 1 becomes 0 and any other value becomes 1. The icon
                // below is then switched to match.
                int i = data.get(position).getCheck_status() == 1 ? 0 : 1;
                data.get(position).setCheck_status(i);
                if (i == 1) {
                    myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);

                } else {
                    myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
                }
                // Scans all cards, not just this one, and stops at the first checked card. For
                // example, after the only checked card is unchecked, the scan finds none, isAllNo
                // stays false and tv_use turns black.
                for (int z = 0; z < data.size(); z++) {
                    if (data.get(z).getCheck_status() == 1) {
                        isAllNo = true;
                        break;
                    }
                }
                if (isAllNo) {
                    tv_use.setTextColor(Color.WHITE);
                } else {
                    tv_use.setTextColor(Color.BLACK);
                }
            }
        });

        // The button is hidden with INVISIBLE, which keeps its space in the layout, until the
        // loops below find a match.
        myHolder.iv_checkBtn.setVisibility(View.INVISIBLE);

        List<JiesuandanUseTaocancardListBean.ItemListBean> itemList = data.get(position).getItemList();
        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                if (workOrderitemList != null && !workOrderitemList.isEmpty()) {
                    for (int j = 0; j < workOrderitemList.size(); j++) {
                        // For example, a card holding item B with 3 uses left, in a work order
                        // that also contains item B, gets a visible button; if B had 0 uses left,
                        // the button stays hidden. One match is enough.
                        if (itemList.get(i).getItemId() == workOrderitemList.get(j).getItemId() && itemList.get(i).getResidueAmount() > 0) {
                            myHolder.iv_checkBtn.setVisibility(View.VISIBLE);
                        }

                    }
                }

            }
        }

        // The icon is redrawn from the stored state because the row may be recycled and still show
        // another card's icon.
        if (data.get(position).getCheck_status() == 1) {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);

        } else {
            myHolder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
        }
        // Repeats the scan from the click handler so that tv_use is also correct after a plain
        // bind, such as when the list first appears.
        boolean isAllNo = false;
        for (int z = 0; z < data.size(); z++) {
            if (data.get(z).getCheck_status() == 1) {
                isAllNo = true;
                break;
            }
        }
        if (isAllNo) {
            tv_use.setTextColor(Color.WHITE);
        } else {
            tv_use.setTextColor(Color.BLACK);
        }
    }

}
