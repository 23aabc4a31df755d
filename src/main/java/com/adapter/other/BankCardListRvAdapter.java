/*
 * Lists bank cards, one row per BankCardListItemBean, showing a logo, the item's name, a masked
 * card number and the bank name on a background filled with the item's own colour. initView does
 * all the binding. Glide loads the logo from the path that BaseActivity.netUrlAllPath builds from
 * the item's link, or the app icon is shown when the link is empty. Only the first row shows
 * v_top, and row taps go to the optional OnItemClickListener with the row position.
 */
package com.adapter.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseActivity;
import com.bean.my.BankCardListBean;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class BankCardListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private OnItemClickListener onItemClickListener;
    /**
     * The constructor swaps this for the caller's own list reference, which may be null.
     */
    private List<BankCardListBean.BankCardListItemBean> data = new ArrayList<>();

    public BankCardListRvAdapter(Context context, List<BankCardListBean.BankCardListItemBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bankcard_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the data.get calls in initView are never reached for it.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holders, final int position) {
        final MyHolder holder = (MyHolder) holders;
        holder.itemView.setTag(position);

        String link = data.get(position).getLink();
        // A null or empty link falls back to the bundled app icon rather than starting a Glide
        // load; setting the image in both branches also replaces whatever a recycled row was still
        // showing.
        if (TextUtils.isEmpty(link)) {
            holder.icon.setImageResource(R.mipmap.app_icon);
        } else {
            Glide.with(mContext).load(BaseActivity.netUrlAllPath(link)).into(holder.icon);
        }
        holder.name.setText(data.get(position).getName());
        // Only getBankNum is shown after three masked groups, so a bankNum of 6789 reads as ****
        // **** **** 6789; the value is appended exactly as returned, whatever its length.
        holder.no.setText("**** **** **** " + data.get(position).getBankNum());
        holder.bank.setText(data.get(position).getBankName());

        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据回调
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });

        // Both branches set v_top, because a recycled holder may still carry the other visibility
        // from an earlier position.
        if (position == 0) {
            holder.v_top.setVisibility(View.VISIBLE);
        } else {
            holder.v_top.setVisibility(View.GONE);
        }

        //数字色值转换，设置背景颜色
        try {
            int color2 = Color.parseColor("#cccccc");
            // Any string Color.parseColor rejects, such as null or an unrecognised value, jumps to
            // the catch, and the card gets a black background instead of the bind crashing. For a
            // colour of #336699, the card gets that fill, corners rounded by 15 px and a 5 px
            // #cccccc border.
            int color1 = Color.parseColor(data.get(position).getColor());
            //定义GradientDrawable对象
            GradientDrawable gd = new GradientDrawable();
            //设置颜色
            gd.setColor(color1);
            //设置四个角的弧度
            gd.setCornerRadius(15);
            //设置边框颜色和线的宽度
            gd.setStroke(5, color2);
            //把GraientDrawable对象设置到控件上
            holder.ll_bankcard.setBackgroundDrawable(gd);
        } catch (Exception e) {
            //颜色转换出错
            holder.ll_bankcard.setBackgroundResource(R.color.colorBlack);
        }
    }

    /**
     * Finds the row's child views once at inflation, so binding only sets their content.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView no;
        private final TextView bank;
        private final View ll_all;
        private final View v_top;
        private final View ll_bankcard;

        public MyHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(androidx.media.R.id.icon);
            name = itemView.findViewById(R.id.name);
            no = itemView.findViewById(R.id.no);
            bank = itemView.findViewById(R.id.bank);
            ll_all = itemView.findViewById(R.id.ll_all);
            v_top = itemView.findViewById(R.id.v_top);
            ll_bankcard = itemView.findViewById(R.id.ll_bankcard);
        }
    }
}
