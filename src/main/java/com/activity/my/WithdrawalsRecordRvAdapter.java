/*
 * RecyclerView adapter that shows withdrawal applications, one row per ApplyListBean.ApplyList
 * entry. onCreateViewHolder inflates the row and caches its views in MyHolder; onBindViewHolder
 * hands off to initView, which fills amount, time, fee, serial number, masked account and audit
 * status and wires a row tap to the optional OnItemClickListener.
 */
package com.activity.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.ApplyListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ApplyListBean.ApplyList> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, so changes made by the caller appear only after
     * the caller notifies the adapter.
     */
    public WithdrawalsRecordRvAdapter(Context mContext, List<ApplyListBean.ApplyList> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_withdrawals_recordlist, parent, false);
        RecyclerView.ViewHolder myHolder = new MyHolder(itemView);
        return myHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String str;
        //提现金额
        myHolder.moneyText.setText("¥" + Method.getMoneyStr(data.get(position).getWithdrawDeposit()));
        //申请时间
        myHolder.applyTime.setText(data.get(position).getCreateTime());
        //手续费
        str = "" + data.get(position).getDeduct();
        if(!TextUtils.isEmpty(str)){
            if(str.length()<3){
                StringBuilder stringBuilder = new StringBuilder();
                int count = 3-str.length();
                for(int i=0; i<count; i++){
                    stringBuilder.append(0);
                }
                stringBuilder.append(str);
                str = stringBuilder.toString();
            }
        }
        myHolder.fuwu.setText("¥"+ Method.getMoneyStr(data.get(position).getDeduct()));
        //流水号
        myHolder.liushui.setText("" + data.get(position).getApplyId());
        //到账账户
        myHolder.bankNo.setText("**** **** **** " + data.get(position).getBankNum());
        //审核状态
        String s = data.get(position).getApplyAudit();
        // Audit codes map as "0" under review, "1" approved and "2" rejected; any other value
        // leaves whatever status text the recycled row last held.
        if(s.equals("0")){
            myHolder.status.setText("审核中");
        }else if(s.equals("1")){
            myHolder.status.setText("审核通过");
        }else if(s.equals("2")){
            myHolder.status.setText("审核不通过");
        }

        // The listener captures the position at bind time, and a tap does nothing when no
        // OnItemClickListener has been set.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView moneyText;
        private final TextView applyTime;
        private final TextView fuwu;
        private final TextView liushui;
        private final TextView bankNo;
        private final TextView status;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.money_text);
            applyTime = (TextView) itemView.findViewById(R.id.apply_time);
            fuwu = (TextView) itemView.findViewById(R.id.fuwu);
            liushui = (TextView) itemView.findViewById(R.id.liushui);
            bankNo = (TextView) itemView.findViewById(R.id.bank_no);
            status = (TextView) itemView.findViewById(R.id.status);
            ll_all = (View) itemView.findViewById(R.id.ll_all);
        }
    }
}
