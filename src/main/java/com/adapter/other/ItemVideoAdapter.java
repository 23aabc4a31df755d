/*
 * Shows one video entry as a RecyclerView row. getItemCount reports one row when the bean is set
 * and none when it is null, onCreateViewHolder inflates item_rv_water_fall into a OneViewHolder,
 * and onBindViewHolder hands the bean to that holder's setData. Two optional listeners, stored
 * through their setters, receive taps on the row and on its delete icon, each with the bind-time
 * position and a null view. The isMy flag, fixed at construction, decides whether setData reveals
 * the delete icon.
 */
package com.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.other.MicroVideoListBean;
import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;

public class ItemVideoAdapter extends RecyclerView.Adapter<ItemVideoAdapter.BaseViewHolder> {
    /**
     * The single bean this adapter shows; a null bean makes the list empty.
     */
    private MicroVideoListBean.VideoListBean data;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemDeleteClickLitener mOnItemDeleteClickLitener;
    /**
     * When true, setData makes the delete icon visible; when false, setData leaves the icon's
     * visibility as it already is.
     */
    private boolean isMy;

    public ItemVideoAdapter(Context context, MicroVideoListBean.VideoListBean data, boolean isMy) {
        mContext = context;
        this.data = data;
        this.isMy = isMy;
    }

    @Override
    public int getItemCount() {
        // The count is only ever 0 or 1, so onBindViewHolder is only called with position 0.
        return data == null ? 0 : 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OneViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rv_water_fall, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The same bean is passed whatever the position, because there is at most one row.
        holder.setData(data, position);
        // The row listener is attached only if one was registered before this bind; a listener set
        // later takes effect once the row is bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, with null in place of the tapped
                    // view.
                    mOnItemClickLitener.onItemClick(null, position);
                }
            });
        }
    }

    /**
     * Base holder type that the adapter is declared with; its setData does nothing, so only an
     * overriding subclass shows data.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        void setData(Object data, int position) {
        }
    }


    /**
     * Looks up its child views once in the constructor so that each rebind reuses them.
     */
    private class OneViewHolder extends BaseViewHolder {
        private ImageView iv_item_water_fall;
        private RelativeLayout layout;
        private TextView tv_context;
        private TextView tv_title;
        private ImageView delelte;

        public OneViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            iv_item_water_fall = itemView.findViewById(R.id.iv_item_water_fall);
            delelte = itemView.findViewById(R.id.delelte);
            tv_context = itemView.findViewById(R.id.tv_context);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        @Override
        void setData(Object data, int position) {
            // A null bean leaves every view as it was from the previous bind.
            if (data != null) {
                MicroVideoListBean.VideoListBean bean = (MicroVideoListBean.VideoListBean) data;
                // Glide fetches the image URL asynchronously into the cover view, tied to
                // mContext.
                Glide.with(mContext).load(bean.getImageUrl()).into(iv_item_water_fall);
                tv_context.setText(bean.getContent());
                // A null or empty title clears tv_title. A title such as "cars" is shown
                // as "#cars".
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    tv_title.setText("#" + bean.getTitle());
                } else {
                    tv_title.setText("");
                }
                // Only reveals the icon; nothing in this method hides it again.
                if (isMy) {
                    delelte.setVisibility(View.VISIBLE);
                }
                // Set on every bind, and the listener field is read at tap time, so a delete
                // listener registered after binding still receives taps, unlike the row listener.
                delelte.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteClickLitener != null) {
                            mOnItemDeleteClickLitener.onItemDeleteClick(null, position);
                        }
                    }
                });
                // Both branches give width -1 (MATCH_PARENT) and height 900 pixels, so every row
                // has the same size whatever its parity.
                if (position % 2 == 0) {
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, 900));
                } else
                    layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, 900));
            }
        }
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnItemDeleteClickLitener(OnItemDeleteClickLitener mOnItemDeleteClickLitener) {
        this.mOnItemDeleteClickLitener = mOnItemDeleteClickLitener;
    }

    /**
     * Implementations receive a null view and must rely on the position alone.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteClickLitener {
        void onItemDeleteClick(View view, int position);
    }
}
