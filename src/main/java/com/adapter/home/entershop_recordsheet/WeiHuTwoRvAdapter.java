/*
 * Shows a list of plain strings, each row marked checked or unchecked by whether it appears in a
 * JSON string list kept in preferences. The constructor stores the caller's list, and getItemCount
 * sizes the view from it. Each bind reads and parses the stored list again, so a change to it
 * shows once the rows rebind. A tap on a row only forwards the row's position to the registered
 * listener, leaving selection changes to the caller.
 */
package com.adapter.home.entershop_recordsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renremex.qingtu_carmaintenance.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.utils.SpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WeiHuTwoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Replaced by the constructor with the caller's own list object, so later edits by the caller
     * show after a notify call.
     */
    private ArrayList<String> data = new ArrayList<>();

    public WeiHuTwoRvAdapter(Context context, ArrayList<String> date){
        this.mContext = context;
        this.data = date;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }



    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_weihu_two_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so initView never runs against it.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder_, final int position) {
        MyHolder holder = (MyHolder) holder_;
        holder.itemView.setTag(position);
        holder.tv.setText(data.get(position));

        // Selected items are stored in preferences as a JSON string list
        String serializedset = SpUtil.spGet(mContext,"qtyc","weihuList","");
        // A TypeToken is needed because List<String>.class cannot carry the element type past
        // erasure.
        Type listType = new TypeToken<List<String>>(){}.getType();
        Gson gson = new Gson();
        List<String> weihuList = gson.fromJson(serializedset, listType);

        // The loop keeps scanning after a match, so duplicate entries just set the same checked
        // icon again; the flag only drives the unchecked fallback below.
        boolean is = false;
        if (weihuList != null && !weihuList.isEmpty()){
            for (int i = 0; i<weihuList.size(); i++){
                String b = weihuList.get(i);
                if (b.equals(data.get(position))){
                    holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_checkicon);
                    is = true;
                }
            }
            // The unchecked icon is set explicitly because recycled holders may still show a
            // checked icon from an earlier row.
            if (!is){
                holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
            }
        }else {
            holder.iv_checkBtn.setImageResource(R.mipmap.project_choose_nocheckicon);
        }

        // The listener is read at click time, so one set after binding still receives taps; the
        // position is the one captured when this row was bound.
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final ImageView iv_checkBtn;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            tv = inflate.findViewById(R.id.tv_code);
            iv_checkBtn = inflate.findViewById(R.id.iv_checkBtn);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }
}
