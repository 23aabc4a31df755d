/*
 * Shows a list of cards as RecyclerView rows. Each row has the card's name, a price with a yen
 * sign in front, a fixed rounded image and a row of action buttons. The hosting screen passes in
 * the list and registers any of seven click listeners through the setters. Each button click
 * forwards the row's bind-time position to its listener, and a listener that was never set makes
 * the click do nothing. MyHolder finds the row views once per holder, and initView refills them on
 * every bind, including a fixed set of visibility states that is the same for every row.
 */
package com.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.TaoCanCardManageListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class TaocancardSellRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, because the constructor assigns that reference
     * over this empty ArrayList. A null list is allowed, and getItemCount then reports zero rows.
     */
    private List<TaoCanCardManageListBean.CardListItemBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemEditClickListener onItemEditClickListener;
    private OnItemUpClickListener onItemUpClickListener;
    private OnItemDownClickListener onItemDownClickListener;
    private OnItemSellClickListener onItemSellClickListener;
    private OnItemSellListClickListener onItemSellListClickListener;

    public TaocancardSellRvAdapter(Context mContext, List<TaoCanCardManageListBean.CardListItemBean> newsArrayList) {
        this.mContext = mContext;
        this.data = newsArrayList;
    }

    public void setItemSellListClickListener(OnItemSellListClickListener onItemSellListClickListener) {
        this.onItemSellListClickListener = onItemSellListClickListener;
    }

    public interface OnItemSellListClickListener {
        void OnItemSellListClickListener(int position);
    }

    public void setItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }

    public interface OnItemEditClickListener {
        void onItemEditClick(int position);
    }

    public void setItemUpClickListener(OnItemUpClickListener onItemUpClickListener) {
        this.onItemUpClickListener = onItemUpClickListener;
    }

    public interface OnItemUpClickListener {
        void OnItemUpClick(int position);
    }

    public void setItemDownClickListener(OnItemDownClickListener onItemDownClickListener) {
        this.onItemDownClickListener = onItemDownClickListener;
    }

    public interface OnItemDownClickListener {
        void OnItemDownClick(int position);
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemSellClickListener(OnItemSellClickListener onItemSellClickListener) {
        this.onItemSellClickListener = onItemSellClickListener;
    }

    public interface OnItemSellClickListener {
        void onItemSellClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout parameters from the row's XML are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_taocancard_selllist, parent, false);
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

    /**
     * Fills one row on every bind. Each listener and visibility is set again, so nothing from the
     * item a recycled holder showed before survives. The click handlers report the position
     * captured at this bind.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;

        // getTag on the row view later returns this bind-time position.
        myHolder.itemView.setTag(position);

        myHolder.title.setText(data.get(position).getCardName());

        // CenterCrop runs before RoundedCorners, so the image is first scaled and cropped to fill
        // the ImageView, then its corners are rounded with a 25-pixel radius.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(25));
        // The image is the same bundled mipmap for every row and does not depend on the item.
        Glide.with(mContext).load(R.mipmap.icon_xianshagn).apply(options).into(myHolder.image_xianshang);

        // The price goes through Method.getMoneyStr, and the yen sign is put in front of its
        // result.
        myHolder.money.setText("￥" + Method.getMoneyStr(data.get(position).getPrice()));

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == onItemClickListener) {
                    return;
                } else {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // The row's buttons report to the listeners the list screen registered (a null one does nothing).
        View.OnClickListener sell = v -> { if (onItemSellClickListener != null) onItemSellClickListener.onItemSellClick(position); };
        myHolder.tv_sell1.setOnClickListener(sell);
        myHolder.tv_sell2.setOnClickListener(sell);
        myHolder.tv_sell_list.setOnClickListener(v -> { if (onItemSellListClickListener != null) onItemSellListClickListener.OnItemSellListClickListener(position); });
        myHolder.tv_edit.setOnClickListener(v -> { if (onItemEditClickListener != null) onItemEditClickListener.onItemEditClick(position); });
        myHolder.up.setOnClickListener(v -> { if (onItemUpClickListener != null) onItemUpClickListener.OnItemUpClick(position); });
        myHolder.down.setOnClickListener(v -> { if (onItemDownClickListener != null) onItemDownClickListener.OnItemDownClick(position); });
        // These states do not depend on the item. The three status panels become INVISIBLE, which
        // hides them but, unlike GONE, keeps their space. The ll_downline_module panel is shown,
        // and the down button is hidden although its listener stays set.
        myHolder.ll_shenhe.setVisibility(View.INVISIBLE);
        myHolder.ll_refresh_upline_module.setVisibility(View.INVISIBLE);
        myHolder.ll_shibai.setVisibility(View.INVISIBLE);
        myHolder.ll_downline_module.setVisibility(View.VISIBLE);
        myHolder.down.setVisibility(View.INVISIBLE);

    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * view tree again. Not every field matches its ID: up and down come from tv_up and tv_down.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView title, money, tv_edit, up, down, tv_sell1, tv_sell2, tv_sell_list;
        private final View ll_shibai, ll_shenhe, ll_all, ll_refresh_upline_module, ll_downline_module;
        private final ImageView image_xianshang;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            money = itemView.findViewById(R.id.money);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            ll_shibai = itemView.findViewById(R.id.ll_shibai);
            up = itemView.findViewById(R.id.tv_up);
            ll_shenhe = itemView.findViewById(R.id.ll_shenhe);
            down = itemView.findViewById(R.id.tv_down);
            tv_sell_list = itemView.findViewById(R.id.tv_sell_list);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_refresh_upline_module = itemView.findViewById(R.id.ll_refresh_upline_module);
            ll_downline_module = itemView.findViewById(R.id.ll_downline_module);
            tv_sell1 = itemView.findViewById(R.id.tv_sell1);
            tv_sell2 = itemView.findViewById(R.id.tv_sell2);
            image_xianshang = itemView.findViewById(R.id.image_xianshang);

        }

    }
}
