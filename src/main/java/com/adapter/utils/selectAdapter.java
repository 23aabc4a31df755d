/*
 * Adapts a list of strings for a ListView in one of two modes, chosen by isMultipleChoices. With
 * "1", tapping a row toggles the matching checkList entry between "1" and "0" and recolors the
 * text, so checkList, which the caller shares, ends up holding the selection. In the other mode, a
 * tap hands the row's string to the registered OnClickListener. getView reuses row views through a
 * ViewHolder stored in the view's tag.
 */
package com.adapter.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class selectAdapter extends BaseAdapter {
    private OnClickListener onClickListener;
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<String> dataList;
    /**
     * Matches dataList by index. In multi-select mode, an entry of "1" means checked and any other
     * value means unchecked, so the list needs at least as many entries as dataList.
     */
    private List<String> checkList;
    //    是否多选 1:多选(不然就是单选)
    private String isMultipleChoices;

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public selectAdapter(ArrayList<String> dataList, Context context, List<String> checkList, String isMUltipleChoices) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.checkList = checkList;
        // Must be non-null, because getView calls equals on it for every row and every tap.
        this.isMultipleChoices = isMUltipleChoices;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
//         常规 复用ListView
        if (view == null) {
            //这里写你每条Item样式的布局id
            view = layoutInflater.inflate(R.layout.select_page_lv_item, null);
//             声明 初始化 ViewHolder中的控件,VIewHolder是自己定义的内部类
            holder = new ViewHolder();
            holder.m_title = view.findViewById(R.id.m_title);

            //                保存到tag
            view.setTag(holder);
        } else {//如果convertView不为空则直接取出holder
            //              此ViewHolder实例是自己定义的内部类
//                下面需要对其中的view及占位符进行实例化 覆盖前面的内容
            holder = (ViewHolder) view.getTag();
        }
//        取出当前item的数据
        final String oneData = dataList.get(position);
//          利用ViewHolder
        holder.m_title.setText(oneData);
        if (isMultipleChoices.equals("1")) {
            // The color is set from checkList on every bind, so a reused view does not keep the
            // color of the row it showed earlier.
            holder.m_title.setTextColor(context.getResources().getColor("1".equals(checkList.get(position))
                    ? R.color.SelectActivity_list_check_textColor
                    : R.color.SelectActivity_list_checkNot_textColor));
        }
        holder.m_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMultipleChoices.equals("1")) {
                    // A tap flips the flag and the color together. For example, an entry of "1"
                    // becomes "0" and turns the unchecked color, and any value other than "1"
                    // becomes "1".
                    if (checkList.get(position).equals("1")) {
                        checkList.set(position, "0");
                        holder.m_title.setTextColor(context.getResources().getColor(R.color.SelectActivity_list_checkNot_textColor));
                    } else {
                        checkList.set(position, "1");
                        holder.m_title.setTextColor(context.getResources().getColor(R.color.SelectActivity_list_check_textColor));
                    }
                } else {
                    // In single-choice mode, the row's text goes straight to the callback and no
                    // check state is kept.
                    onClickListener.onClickListener(oneData);
                }

            }
        });


        return view;
    }

    private class ViewHolder {
        TextView m_title;
    }

    //    接口回调
    public interface OnClickListener {
        void onClickListener(String data);
    }


}
