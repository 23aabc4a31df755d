/*
 * Shows map search suggestions as rows of a name and an address, bound directly from the caller's
 * list of suggestion entries. removeData empties that same list and refreshes, clearing the rows
 * between searches. A tap passes the row's position to the listener, which can look the entry up
 * in its own copy of the list reference.
 */
package com.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.renremex.qingtu_carmaintenance.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPlaceListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<SuggestionResult.SuggestionInfo> data = new ArrayList<>();

    public SearchPlaceListRvAdapter(Context context, List<SuggestionResult.SuggestionInfo> date){
        this.mContext = context;
        this.data = date;
    }

    /**
     * Clears the list object handed to the constructor, so the caller's list is emptied too; with
     * a null list it just refreshes to zero rows.
     */
    public void removeData(){
        if(data != null){
            data.clear();
        }
        notifyDataSetChanged();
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
        view = LayoutInflater.from(mContext).inflate(R.layout.item_search_place_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder_, final int position) {
        MyHolder holder = (MyHolder) holder_;
        holder.itemView.setTag(position);
        // The suggestion's key is shown as the title and its address on the second line.
        holder.name.setText(data.get(position).getKey());
        holder.address.setText(data.get(position).getAddress());

        // Null listener means taps are ignored; the position captured here indexes the list as it
        // was at bind time.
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

        private final TextView name;
        private final TextView address;
        private final View ll_all;

        public MyHolder(View inflate) {
            super(inflate);
            name = inflate.findViewById(R.id.name);
            address = inflate.findViewById(R.id.address);
            ll_all = inflate.findViewById(R.id.ll_all);
        }
    }
}
