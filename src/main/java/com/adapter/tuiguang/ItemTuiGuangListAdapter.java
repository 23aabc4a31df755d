/*
 * Shows service items grouped by category in an ExpandableListView: MoldListBean entries are the
 * groups, and their getItemList() entries are the children. Group rows reuse the recycled view and
 * only set the category name. Child rows are inflated afresh and filled with the item's name,
 * duration, creation time and price, plus an audit/online label and one action button whose text
 * depends on the audit and status codes. Clicks on a child row, its action button or its parts
 * link go to optional listeners registered through setters, each receiving the group and child
 * positions. The action button chooses among the up-line, down-line and resubmission listeners
 * using the same codes that chose its label.
 */
package com.adapter.tuiguang;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.tuiguang.ItemTuiGuangListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;

import java.util.List;

public class ItemTuiGuangListAdapter extends BaseExpandableListAdapter {

    /**
     * Created once in the constructor from mContext and reused for every group and child
     * inflation.
     */
    private final LayoutInflater mInflater;

    private Context mContext;
    /**
     * Not null-checked: getGroupCount and getChildrenCount call size() directly, so the list and
     * each group's item list must be non-null.
     */
    private List<ItemTuiGuangListBean.MoldListBean> data;
    /**
     * Every listener is optional; a click whose listener is still null does nothing.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemUpLineClickListener onItemUpLineClickListener;
    private OnItemDownLineClickListener onItemDownLineClickListener;
    private OnItemRefreshSubmissionClickListener onItemRefreshSubmissionClickListener;
    private OnItemRefreshUpLineClickListener onItemRefreshUpLineClickListener;
    private OnItemRelationPartsClickListener onItemRelationPartsClickListener;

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

    public void setOnItemUpLineClickListener(OnItemUpLineClickListener onItemUpLineClickListener) {
        this.onItemUpLineClickListener = onItemUpLineClickListener;
    }

    /**
     * Keeps the caller's list reference, so changes to it show only after notifyDataSetChanged.
     */
    public ItemTuiGuangListAdapter(Context mContext, List<ItemTuiGuangListBean.MoldListBean> data) {
        this.mContext = mContext;
        this.data = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return data.get(i).getItemList().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return data.get(i).getItemList().get(i1);
    }

    /**
     * Group ids are the category moldIds and child ids are the itemIds, both returned as long.
     */
    @Override
    public long getGroupId(int i) {
        return data.get(i).getMoldId();
    }

    @Override
    public long getChildId(int i, int i1) {
        return data.get(i).getItemList().get(i1).getItemId();
    }

    /**
     * Declaring stable ids tells ExpandableListView that these ids identify the same entry across
     * data changes, so it can match expanded groups to entries; each moldId and itemId must stay
     * fixed for its entry.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Reuses the recycled group view when one is offered; only the category name is rebound,
        // so nothing else on the group row may depend on per-group data.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_tui_guang_list_group, viewGroup, false);
        }
        int groupId = i;
        String moldName = data.get(groupId).getMoldName();

        TextView tv = (TextView) view.findViewById(R.id.tv_group);
        tv.setText(moldName);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        // The offered convertView is ignored and a fresh child row is inflated on every call, so
        // no text, visibility or listener from a previously shown item carries over.
        view = mInflater.inflate(R.layout.item_tui_guang_list_child, viewGroup, false);


        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tv_project_type = (TextView) view.findViewById(R.id.tv);
        TextView tv_project_type2 = (TextView) view.findViewById(R.id.tv_project_type);
        TextView tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
        TextView tv_implementation_duration = (TextView) view.findViewById(R.id.tv_implementation_duration);
        TextView tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_shenheStatus = (TextView) view.findViewById(R.id.tv_shenheStatus);
        TextView tv_updownShelves = (TextView) view.findViewById(R.id.tv_updownShelves);
        View ll_all = view.findViewById(R.id.ll_all);
        TextView tv_description = (TextView) view.findViewById(R.id.tv_description);
        View tv_relation_parts = view.findViewById(R.id.tv_relation_parts);
        View v_top = view.findViewById(R.id.v_top);

        int groupId = i;
        int childId = i1;

        String moldName = data.get(groupId).getMoldName();      //项目类型
        String itemName = data.get(groupId).getItemList().get(childId).getItemName(); // 项目
        String createTime = data.get(groupId).getItemList().get(childId).getCreateTime();   //创建时间
        int itemPrice = data.get(groupId).getItemList().get(childId).getItemPrice();    //项目单价
        String itemDescribe = data.get(groupId).getItemList().get(childId).getItemDescribe();    //项目描述
        String itemTime = data.get(groupId).getItemList().get(childId).getItemTime();            //项目时长
        String itemStatus = data.get(groupId).getItemList().get(childId).getStatus();           //项目上下线状态 1：上线，2：下线
        String itemAudit = data.get(groupId).getItemList().get(childId).getItemAudit();         //项目审核状态 0：审核中，1：审核通过，2：审核失败

        // Null or empty text fields become empty strings before display. itemPrice is an int and
        // needs no check, while itemStatus and itemAudit keep their raw values for the status
        // checks below.
        if (TextUtils.isEmpty(moldName)) {
            moldName = "";
        }
        if (TextUtils.isEmpty(itemName)) {
            itemName = "";
        }
        if (TextUtils.isEmpty(createTime)) {
            createTime = "";
        }
        if (TextUtils.isEmpty(itemDescribe)) {
            itemDescribe = "";
        }
        if (TextUtils.isEmpty(itemTime)) {
            itemTime = "";
        }


        tv_project_type2.setText(moldName);
        tv_project_name.setText(itemName);
        tv_implementation_duration.setText(itemTime);
        tv_createTime.setText(createTime);
        tv_price.setText(Method.getMoneyStr(itemPrice));
        if (TextUtils.isEmpty(itemDescribe)) {
            tv_description.setVisibility(View.GONE);
        } else {
            // 描述在所有子项中都隐藏
            tv_description.setVisibility(View.GONE);
            tv_description.setText(itemDescribe);
        }
        // v_top shows only above the first child of each group: index 0 of every group gets it and
        // later children do not.
        if(childId==0){
            v_top.setVisibility(View.VISIBLE);
        }else{
            v_top.setVisibility(View.GONE);
        }


        // Runs only when both codes are present; otherwise the status text and button keep their
        // layout defaults. Audit 0 uses INVISIBLE so the button keeps its space, and audit 3 sets
        // only the button, leaving the status text as laid out. Example: audit "1" with status "2"
        // takes the else branch, showing the offline label in the fail colour and the relaunch
        // button text.
        if (!TextUtils.isEmpty(itemAudit) && !TextUtils.isEmpty(itemStatus)) {
            if (itemAudit.equals("0")) { //审核中
                tv_shenheStatus.setText("审核中");
                tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenhezhong));
                tv_updownShelves.setVisibility(View.INVISIBLE);
            } else if (itemAudit.equals("1")) {

                if (itemStatus.equals("1")) { //审核通过，上线中，可点击下线
                    tv_shenheStatus.setText("审核通过");
                    tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.projectBlue));
                    tv_updownShelves.setText("下线");
                    tv_updownShelves.setVisibility(View.VISIBLE);
                } else {        //审核通过，下线中，可点击上线
                    tv_shenheStatus.setText("下线中");
                    tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenheFail));
                    tv_updownShelves.setText("重新上线");
                    tv_updownShelves.setVisibility(View.VISIBLE);
                }

            } else if (itemAudit.equals("2")) {
                tv_shenheStatus.setText("审核失败");
                tv_shenheStatus.setTextColor(mContext.getResources().getColor(R.color.meironglist_shenhestatus_shenheFail));
                tv_updownShelves.setText("重新编辑");
                tv_updownShelves.setVisibility(View.VISIBLE);
            } else if (itemAudit.equals("3")) {
                tv_updownShelves.setText("上线");
                tv_updownShelves.setVisibility(View.VISIBLE);
            }

        }

        String status = itemStatus;
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(groupId, childId);
            }
        });
        // Mirrors the labels above. Audit 1 with status 2 goes to the up-line listener, and audit
        // 1 with status 1 goes to the down-line listener. Audit 2 goes to the resubmission
        // listener, and audit 3 to the up-line listener. Audit 0 matches no branch, and neither
        // does audit 1 with any other status. itemAudit is expected non-null here.
        tv_updownShelves.setOnClickListener(new View.OnClickListener() { //重新上线，上线，下线，重新编辑
            @Override
            public void onClick(View v) {
                if (itemAudit.equals("1")) {

                    if (status.equals("2")) {
                        if (onItemUpLineClickListener == null) {
                            return;
                        }
                        onItemUpLineClickListener.onItemUpLineClick(groupId, childId);
                    } else if (status.equals("1")) {
                        if (onItemDownLineClickListener == null) {
                            return;
                        }
                        onItemDownLineClickListener.onItemDownLineClick(groupId, childId);
                    }

                } else if (itemAudit.equals("2")) {
                    if (onItemRefreshSubmissionClickListener == null) {
                        return;
                    }
                    onItemRefreshSubmissionClickListener.onItemRefreshSubmissionClick(groupId, childId);
                } else if (itemAudit.equals("3")) {
                    if (onItemUpLineClickListener == null) {
                        return;
                    }
                    onItemUpLineClickListener.onItemUpLineClick(groupId, childId);
                }
            }
        });
        // The parts link is wired on every child whatever its audit or status code.
        tv_relation_parts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRelationPartsClickListener == null) {
                    return;
                }
                onItemRelationPartsClickListener.onItemRelationPartsClick(groupId, childId);
            }
        });


        return view;
    }

    /**
     * Every child reports itself selectable, so ExpandableListView treats child rows as clickable.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * The int arguments are the group and child positions given to getChildView, not the ids from
     * getGroupId and getChildId, even though the parameters are named groupId and childId.
     */
    public interface OnItemClickListener {
        void onItemClick(int groupId, int childId);
    }

    public interface OnItemUpLineClickListener {
        void onItemUpLineClick(int groupId, int childId);
    }

    public interface OnItemDownLineClickListener {
        void onItemDownLineClick(int groupId, int childId);
    }

    public interface OnItemRefreshSubmissionClickListener {
        void onItemRefreshSubmissionClick(int groupId, int childId);
    }

    public interface OnItemRefreshUpLineClickListener {
        void onItemRefreshUpLineClick(int groupId, int childId);
    }

    public interface OnItemRelationPartsClickListener {
        void onItemRelationPartsClick(int groupId, int childId);
    }

}
