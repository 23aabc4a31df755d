/*
 * Binds one card row per item into the item_user_car_list layout: card name, price with a ¥
 * prefix, user name, creation time and phone. Items whose type is 0 also show a badge image loaded
 * through Glide with rounded corners. Taps on a row's ll_all view are forwarded by position to an
 * optional listener.
 */
package com.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.VIPTaoCanCardListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class VipTaoCanCardListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<VIPTaoCanCardListBean.VIPTaoCanCardItemBean> data = new ArrayList<>();

    public VipTaoCanCardListRvAdapter(Context mContext, List<VIPTaoCanCardListBean.VIPTaoCanCardItemBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_car_list, viewGroup, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Both branches set the badge's visibility, so a recycled row that showed the badge loses
        // it when rebound to an item of any other type.
        if (data.get(position).getType() == 0) {
            myHolder.image_xianshang.setVisibility(View.VISIBLE);
            // CenterCrop runs before RoundedCorners(25), so the corners are rounded on the cropped
            // image. The radius is given in pixels.
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(25));
            Glide.with(mContext).load(R.mipmap.icon_xianshagn).apply(options).into(myHolder.image_xianshang);
        } else {
            myHolder.image_xianshang.setVisibility(View.GONE);
        }
        myHolder.title.setText(data.get(position).getCardName());
        // Produces "¥" followed by the result of Method.getMoneyStr applied to the item's price.
        myHolder.tv_money.setText("¥" + Method.getMoneyStr(data.get(position).getPrice()));
        myHolder.title1.setText(data.get(position).getUserName());
        myHolder.title2.setText(data.get(position).getCreateTime());
        myHolder.phone.setText(data.get(position).getPhone());
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, and taps are ignored while it is null.
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Holds the views found once per inflated row. Among them, image_xianshang is the type-0
     * badge.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final View ll_all;//总布局
        private final TextView title1, title2, phone;
        private final TextView tv_money;
        private final ImageView image_xianshang;

        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_money = itemView.findViewById(R.id.tv_money);
            title1 = itemView.findViewById(R.id.title1);
            phone = itemView.findViewById(R.id.phone);
            ll_all = itemView.findViewById(R.id.ll_all);
            title2 = itemView.findViewById(R.id.title2);
            image_xianshang = itemView.findViewById(R.id.image_xianshang);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
