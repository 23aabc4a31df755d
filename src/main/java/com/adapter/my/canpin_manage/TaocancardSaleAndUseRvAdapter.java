/*
 * Lists sold package cards, each with card name, price, user name, creation time and phone, plus
 * an icon shown only for items whose type is 0. initView fills these from the bound item, loads
 * the icon through Glide with a crop and rounded corners, and forwards row clicks to an optional
 * listener by position.
 */
package com.adapter.my.canpin_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.home.TaoCanCardSellListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

/**
 * 售卡或使用详情
 * 查看套餐卡售卡和使用情况的适配器
 */
public class TaocancardSaleAndUseRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Context 当前内容的上下文
    private Context mContext;
    private TaocancardSaleAndUseRvAdapter.OnItemClickListener onItemClickListener;
    /**
     * Replaced by the constructor's argument; getItemCount returns 0 for a null list.
     */
    private List<TaoCanCardSellListBean.CardListBean> data = new ArrayList<>();


    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later changes show
     * once it notifies the adapter.
     */
    public TaocancardSaleAndUseRvAdapter(Context context, List<TaoCanCardSellListBean.CardListBean> data) {
        mContext = context;
        this.data = data;
    }

    public void setItemClickListener(TaocancardSaleAndUseRvAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_saleanduse_list, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {

        MyHolder myHolder = (MyHolder) holder;
        // Stores the bound position on the row view as its tag.
        myHolder.itemView.setTag(position);

        // Type 0 shows the icon; any other value hides it with GONE, so the row closes up around
        // the missing icon.
        if (data.get(position).getType() == 0) {
            // a recycled holder may have hidden the icon before
            myHolder.image_xianshang.setVisibility(View.VISIBLE);
            // CenterCrop runs before RoundedCorners, so the 25-pixel corner radius is cut on the
            // already cropped image.
            RequestOptions mRequestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(25));
            // The icon is a bundled mipmap resource, loaded through Glide so the same crop and
            // rounding apply to it.
            Glide.with(mContext).load(R.mipmap.icon_xianshagn).apply(mRequestOptions).into(myHolder.image_xianshang);
        } else {
            myHolder.image_xianshang.setVisibility(View.GONE);
        }

        myHolder.title.setText(data.get(position).getCardName());
        // The price is formatted by Method.getMoneyStr and given the "¥" prefix.
        myHolder.tv_money.setText("¥" + Method.getMoneyStr(data.get(position).getPrice()));
        // title1 holds the user name and title2 the creation time, both shown exactly as the item
        // returns them.
        myHolder.title1.setText(data.get(position).getUserName());
        myHolder.title2.setText(data.get(position).getCreateTime());
        myHolder.phone.setText(data.get(position).getPhone());

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == onItemClickListener) {
                    return;
                }
                // Reports the position captured at bind time; nothing happens if no listener is
                // set.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView tv_money;
        private final View ll_all;
        private final TextView title1;
        private final TextView title2;
        private final TextView phone;
        private final ImageView image_xianshang;

        /**
         * Each view is found once per holder and reused on every bind.
         */
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            tv_money = itemView.findViewById(R.id.tv_money);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
            phone = itemView.findViewById(R.id.phone);
            ll_all = itemView.findViewById(R.id.ll_all);
            image_xianshang = itemView.findViewById(R.id.image_xianshang);

        }
    }
}
