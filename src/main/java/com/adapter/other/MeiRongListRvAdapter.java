/*
 * Shows ProjectManageDetailsListBean.ItemListBean entries in item_meirong_list rows. initView,
 * called from onBindViewHolder, fills the text fields with empty-string fallbacks, formats the
 * price through Method.getMoneyStr and shows the top spacer only on the first row. It also derives
 * the status label and the action button's text from the item's audit and status codes. Five
 * optional listeners, each set through its own setter, receive the bind-time position: one for a
 * row tap, one for a tv_relation_parts tap, and three for the outcomes of the action button, which
 * is resolved at tap time from the same two codes.
 */
package com.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bean.my.ProjectManageDetailsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.ArrayList;
import java.util.List;

public class MeiRongListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Rows are read from this list on every count and bind; a null list gives zero rows.
     */
    private List<ProjectManageDetailsListBean.ItemListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Receives taps on tv_relation_parts, whatever the item's audit state.
     */
    private OnItemRelationPartsClickListener onItemRelationPartsClickListener;
    /**
     * Action-button target when audit is "1" and status is "2".
     */
    private OnItemRefreshUpLineClickListener onItemRefreshUpLineClickListener;
    /**
     * Action-button target when audit is "2".
     */
    private OnItemRefreshSubmissionClickListener onItemRefreshSubmissionClickListener;
    /**
     * Action-button target when audit is "1" and status is anything other than "2", including
     * null.
     */
    private OnItemDownLineClickListener onItemDownLineClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemRelationPartsClickListener {
        void onItemRelationPartsClick(int position);
    }

    public interface OnItemRefreshUpLineClickListener {
        void onItemRefreshUpLineClick(int position);
    }

    public interface OnItemRefreshSubmissionClickListener {
        void onItemRefreshSubmissionClick(int position);
    }

    public interface OnItemDownLineClickListener {
        void onItemDownLineClick(int position);
    }

    /**
     * The list reference is stored as given rather than copied into the default list.
     */
    public MeiRongListRvAdapter(Context mContext, List<ProjectManageDetailsListBean.ItemListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemRelationPartsClickListener(OnItemRelationPartsClickListener onItemRelationPartsClickListener) {
        this.onItemRelationPartsClickListener = onItemRelationPartsClickListener;
    }

    public void setItemRefreshUpLineClickListener(OnItemRefreshUpLineClickListener onItemRefreshUpLineClickListener) {
        this.onItemRefreshUpLineClickListener = onItemRefreshUpLineClickListener;
    }

    public void setOnItemRefreshSubmissionClickListener(OnItemRefreshSubmissionClickListener onItemRefreshSubmissionClickListener) {
        this.onItemRefreshSubmissionClickListener = onItemRefreshSubmissionClickListener;
    }

    public void setOnItemDownLineClickListener(OnItemDownLineClickListener onItemDownLineClickListener) {
        this.onItemDownLineClickListener = onItemDownLineClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_meirong_list, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // Reads every displayed field first, so that the empty-string fallbacks below can replace
        // nulls before any setText call.
        String project_type = data.get(position).getMoldName();
        String project_name = data.get(position).getItemName();
        String createTime = data.get(position).getCreateTime();
        // The price is an int and reaches the screen only through Method.getMoneyStr.
        int price = data.get(position).getItemPrice();
        String des = data.get(position).getItemDescribe();
        String shichang = data.get(position).getItemTime();

        // TextUtils.isEmpty is true for both null and "", so after these checks every string field
        // is non-null.
        if (TextUtils.isEmpty(project_type)) {
            project_type = "";
        }
        if (TextUtils.isEmpty(project_name)) {
            project_name = "";
        }
        if (TextUtils.isEmpty(createTime)) {
            createTime = "";
        }
        if (TextUtils.isEmpty(des)) {
            des = "";
        }
        if (TextUtils.isEmpty(shichang)) {
            shichang = "";
        }

        myHolder.tv_project_type.setText(project_type);
        myHolder.tv_project_name.setText(project_name);
        myHolder.tv_implementation_duration.setText(shichang);
        myHolder.tv_createTime.setText(createTime);
        myHolder.tv_price.setText(Method.getMoneyStr(price));

        // des has already been coerced, so this catches both a null and an empty description; the
        // VISIBLE branch is needed because a recycled row may have hidden the view earlier.
        if (TextUtils.isEmpty(des)) {
            myHolder.tv_description.setVisibility(View.GONE);
        } else {
            myHolder.tv_description.setVisibility(View.VISIBLE);
            myHolder.tv_description.setText(des);
        }


        // Only the first row shows v_top; the other rows set GONE explicitly because recycled
        // holders keep the visibility of their last bind.
        if (position == 0) {
            myHolder.v_top.setVisibility(View.VISIBLE);
        } else {
            myHolder.v_top.setVisibility(View.GONE);
        }

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });

        // The audit and online state choose the row's status and action, as in ItemTuiGuangListAdapter.
        final String audit = data.get(position).getItemAudit(), status = data.get(position).getStatus();
        // Audit "0" shows the in-review label and hides the action button; audit "1" with status
        // "2" shows the offline label with a re-online action; audit "1" with any other status
        // shows the approved label with an offline action; audit "2" shows the failed label with a
        // re-edit action. Any other audit value, null included, sets neither view.
        if ("0".equals(audit)) { //审核中
            myHolder.tv_shenheStatus.setText("审核中");
            myHolder.tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenhezhong));
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between states.
            myHolder.tv_updownShelves.setVisibility(View.INVISIBLE);
        } else if ("1".equals(audit)) {
            if ("2".equals(status)) { //审核通过，下线中，可点击上线
                myHolder.tv_shenheStatus.setText("下线中");
                myHolder.tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenheFail));
                myHolder.tv_updownShelves.setText("重新上线");
            } else { //审核通过，上线中，可点击下线
                myHolder.tv_shenheStatus.setText("审核通过");
                myHolder.tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
                myHolder.tv_updownShelves.setText("下线");
            }
            // Both audit "1" branches show the button.
            myHolder.tv_updownShelves.setVisibility(View.VISIBLE);
        } else if ("2".equals(audit)) {
            myHolder.tv_shenheStatus.setText("审核失败");
            myHolder.tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenheFail));
            myHolder.tv_updownShelves.setText("重新编辑");
            myHolder.tv_updownShelves.setVisibility(View.VISIBLE);
        }
        // audit and status were captured as finals at bind time, and the same rules as the label
        // choose the listener; for audit "0" or any unmatched value the tap does nothing, and a
        // missing listener is skipped.
        myHolder.tv_updownShelves.setOnClickListener(new View.OnClickListener() { //重新上线，下线，重新编辑
            @Override
            public void onClick(View v) {
                if ("1".equals(audit)) {
                    if ("2".equals(status)) {
                        if (onItemRefreshUpLineClickListener == null) {
                            return;
                        }
                        onItemRefreshUpLineClickListener.onItemRefreshUpLineClick(position);
                    } else {
                        if (onItemDownLineClickListener == null) {
                            return;
                        }
                        onItemDownLineClickListener.onItemDownLineClick(position);
                    }
                } else if ("2".equals(audit)) {
                    if (onItemRefreshSubmissionClickListener == null) {
                        return;
                    }
                    onItemRefreshSubmissionClickListener.onItemRefreshSubmissionClick(position);
                }
            }
        });

        // Forwarded whatever the audit state, so the caller must decide whether the action
        // applies.
        myHolder.tv_relation_parts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRelationPartsClickListener == null) {
                    return;
                }
                onItemRelationPartsClickListener.onItemRelationPartsClick(position);
            }
        });

    }

    /**
     * tv_relation_parts, ll_all and v_top are typed as plain View because the adapter only sets
     * their visibility or click handling.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_project_type;
        private final TextView tv_project_name;
        private final TextView tv_implementation_duration;
        private final TextView tv_createTime;
        private final TextView tv_price;
        private final TextView tv_description;
        private final View tv_relation_parts;
        private final TextView tv_shenheStatus;
        private final TextView tv_updownShelves;
        private final View ll_all;
        private final View v_top;

        public MyHolder(View inflate) {
            super(inflate);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            this.tv_project_type = itemView.findViewById(R.id.tv_project_type);
            this.tv_project_name = itemView.findViewById(R.id.tv_project_name);
            this.tv_implementation_duration = itemView.findViewById(R.id.tv_implementation_duration);
            this.tv_createTime = itemView.findViewById(R.id.tv_createTime);
            this.tv_price = itemView.findViewById(R.id.tv_price);

            this.tv_shenheStatus = itemView.findViewById(R.id.tv_shenheStatus);
            this.tv_updownShelves = itemView.findViewById(R.id.tv_updownShelves);
            ll_all = itemView.findViewById(R.id.ll_all);
            this.tv_description = itemView.findViewById(R.id.tv_description);
            this.tv_relation_parts = itemView.findViewById(R.id.tv_relation_parts);
            this.v_top = itemView.findViewById(R.id.v_top);
        }
    }

}
