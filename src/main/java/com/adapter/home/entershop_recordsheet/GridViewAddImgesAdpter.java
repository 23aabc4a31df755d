/*
 * Feeds a GridView of images loaded with Glide, in one of two modes chosen by the isSHow flag.
 * With isSHow true it shows exactly the given paths. With false it adds one trailing cell showing
 * a placeholder drawable for adding an image, unless that cell would go past maxImages.
 * notifyDataSetChanged(List) swaps in a new list and refreshes the grid.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;

import java.util.List;

public class GridViewAddImgesAdpter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<String> datas;

    private Context context;
    /**
     * Can be changed later through setIsSHow. The grid should then be refreshed so getCount and
     * getView use the new mode.
     */
    private Boolean isSHow;//是否显示本地资源传进来的图片传false
    /**
     * Caps the cell count only when isSHow is false. The true mode ignores it.
     */
    private int maxImages = 30;//最大图片数量

    public GridViewAddImgesAdpter(List<String> datas, Context context, boolean isSHow) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isSHow = isSHow;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setIsSHow(boolean isSHow) {
        this.isSHow = isSHow;
    }


    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        if (isSHow) {//如果传进来的imgUrl是网络资源传true
            // In this mode the list must not be null, since its size is read directly.
            return datas.size();
        } else {
            // With maxImages 30, 5 images give 6 cells. 30 images give 31, which passes the
            // limit, so only the 30 images are shown and the add cell is dropped.
            int count = 1;//有默认的加号占个位置
            if (datas != null) {

                count += datas.size();
            }
            if (count > maxImages) {
                return datas.size();
            }

            return count;
        }


    }


    /**
     * Replaces the list reference and asks the grid to redraw, so getCount picks up the new size.
     */
    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int postion) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reuses a recycled cell when one is given and takes its holder from the tag. A new cell
        // is inflated only when none is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!isSHow) {//本地资源图片传false
            // Positions past the last path can only be the extra cell, so they get the add
            // placeholder. With 3 paths, position 3 shows it.
            if (datas != null && position < datas.size()) {
                Glide.with(context).load(datas.get(position)).into(holder.ivimage);
            } else {
                Glide.with(context).load(R.mipmap.reg_imgchoose).into(holder.ivimage);
            }
        } else {//网络资源图片传true
            // In this mode every position maps to a path, because getCount returned exactly the
            // list size.
            Glide.with(context).load(datas.get(position)).into(holder.ivimage);
        }

        return convertView;
    }


    public class ViewHolder {


        public final ImageView ivimage;
        public final View root;

        public ViewHolder(View root) {
            ivimage = (ImageView) root.findViewById(R.id.iv_image);
            this.root = root;

        }

    }

}
