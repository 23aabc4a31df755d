/*
 * Lists the parts that can be added to a new work order and lets the user set a quantity per part
 * with minus and plus buttons. The chosen quantities live in checkBeanList, a list shared with the
 * caller. Each button press drops any earlier entry with the same part id and appends a fresh bean
 * built by doBean, whose inventory field holds the chosen quantity rather than the stock. On bind,
 * each row's quantity field is restored from that list, so choices survive scrolling and holder
 * reuse. A tip string from the caller is shown on every row, and row taps go to the optional
 * OnItemClickListener.
 */
package com.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.other.AddPartsActivity;
import com.bean.my.PartsManagePartsListBean;
import com.renremex.qingtu_carmaintenance.R;
import com.global.Method;
import com.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单-新建工单--进入选择配件的页面--配件信息适配器
 */
public class AddPartsPartsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PartsManagePartsListBean.PartsListBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private AddPartsActivity addPartsActivity;
    /**
     * Set once at construction and shown unchanged on every row.
     */
    private String tipStr = "";
    /**
     * Shared with the caller by reference. After a successful press on a row, that row's part id
     * appears exactly once, and that entry's inventory is the chosen count, not the stock level.
     */
    private List<PartsManagePartsListBean.PartsListBean> checkBeanList = new ArrayList<>();

    public AddPartsPartsRvAdapter(Context mContext, List<PartsManagePartsListBean.PartsListBean> data, AddPartsActivity addPartsActivity, List<PartsManagePartsListBean.PartsListBean> checkBeanList, String tipStr) {
        this.mContext = mContext;
        this.data = data;
        this.addPartsActivity = addPartsActivity;
        this.tipStr = tipStr;
        this.checkBeanList = checkBeanList;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_addparts_parts_list, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String partsCode = data.get(position).getPartsCode();
        String partsBrand = data.get(position).getPartsBrand();
        String specification = data.get(position).getSpecification();
        String partsName = data.get(position).getPartsName();
        int inventory = data.get(position).getInventory();

        // Null or empty fields become an empty string, so the joined label never contains the word
        // null.
        partsCode = TextUtils.isEmpty(partsCode) ? "" : partsCode;
        partsBrand = TextUtils.isEmpty(partsBrand) ? "" : partsBrand;
        specification = TextUtils.isEmpty(specification) ? "" : specification;
        partsName = TextUtils.isEmpty(partsName) ? "" : partsName;
        myHolder.tv_parts_code.setText(partsCode);
        myHolder.tv_parts_name.setText(partsBrand + "-" + specification + "-" + partsName);
        // The empty-string append makes text from the int, which setText would otherwise treat as
        // a resource id.
        myHolder.tv_number.setText(inventory + "");
        myHolder.tip.setText(tipStr);
        // Starts from the text the quantity field had when the holder was built, not its current
        // text. A reused holder still shows the previous row's count, which would otherwise leak
        // into this row.
        String selectedNumber = myHolder.defaultNumber;
        if (checkBeanList != null) {
            // The loop does not stop at the first match, so if the list held one part id twice,
            // the later entry wins. For example, entries for part 7 with counts 2 then 5 show 5.
            for (PartsManagePartsListBean.PartsListBean checked : checkBeanList) {
                if (checked.getPartsId() == data.get(position).getPartsId()) {
                    selectedNumber = checked.getInventory() + "";
                }
            }
        }
        myHolder.number.setText(selectedNumber);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
        myHolder.tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button passes mode 0 and the plus button passes mode 1. The resulting
                // quantity is not computed here; it is read back from the same text view
                // afterwards.
                Method.numPlusReduceAndChangeTv(myHolder.number, 0, mContext, true);
                String numberText = myHolder.number.getText().toString();
                try {
                    // Text that is not a valid int, such as a number beyond the int range, throws
                    // here. The catch then shows a short toast, and checkBeanList is left as it
                    // was, because nothing has been removed yet.
                    int num = Integer.valueOf(numberText).intValue();
                    if (checkBeanList != null) {
                        if (!checkBeanList.isEmpty()) {
                            // Removing at i shifts later entries left, so i steps back to recheck
                            // the same index. For example, with ids [7, 7, 3] and part 7, both 7s
                            // go and [3] remains.
                            for (int i = 0; i < checkBeanList.size(); i++) {
                                if (checkBeanList.get(i).getPartsId() == data.get(position).getPartsId()) {
                                    checkBeanList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                    // Appends a new bean rather than editing the old one. A count of 0 is stored
                    // like any other count.
                    checkBeanList.add(doBean(position, num));
                } catch (Exception e) {
                    ToastUtil.showShort(mContext, "数值过大请重新输入");
                }
            }
        });
        myHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the minus handler but with mode 1. Both handlers must stay in step
                // because they replace the same shared entry.
                Method.numPlusReduceAndChangeTv(myHolder.number, 1, mContext, true);
                String numberText = myHolder.number.getText().toString();
                try {
                    int num = Integer.valueOf(numberText).intValue();
                    if (checkBeanList != null) {
                        if (!checkBeanList.isEmpty()) {
                            for (int i = 0; i < checkBeanList.size(); i++) {
                                if (checkBeanList.get(i).getPartsId() == data.get(position).getPartsId()) {
                                    checkBeanList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                    checkBeanList.add(doBean(position, num));
                } catch (Exception e) {
                    ToastUtil.showShort(mContext, "数值过大请重新输入");
                }
            }
        });
    }

    /**
     * Builds a new bean from the row's part and copies the listed code, name, brand, type, unit,
     * price and warning fields. The chosen num goes into inventory, so the source bean's stock
     * figure is not carried over and the row's own bean is left untouched.
     */
    private PartsManagePartsListBean.PartsListBean doBean(int position, int num) {
        PartsManagePartsListBean.PartsListBean bean = new PartsManagePartsListBean.PartsListBean();
        bean.setInventory(num);
        bean.setAccessPrice(data.get(position).getAccessPrice());
        bean.setFactoryCode(data.get(position).getFactoryCode());
        bean.setMoldId(data.get(position).getMoldId());
        bean.setMoldName(data.get(position).getMoldName());
        bean.setPartsBrand(data.get(position).getPartsBrand());
        bean.setPartsCode(data.get(position).getPartsCode());
        bean.setPartsId(data.get(position).getPartsId());
        bean.setPartsName(data.get(position).getPartsName());
        bean.setPartsUnit(data.get(position).getPartsUnit());
        bean.setSellingPrice(data.get(position).getSellingPrice());
        bean.setSpecification(data.get(position).getSpecification());
        bean.setWarning(data.get(position).getWarning());
        return bean;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Caches the view lookups for one inflated row of item_addparts_parts_list.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final TextView tv_parts_code;
        private final TextView tv_parts_name;
        private final TextView tv_number;
        private final TextView number;
        /**
         * Captured once when the holder is built, before any bind writes to et_input. It therefore
         * holds the layout's initial text, which serves as the quantity for parts not yet chosen.
         */
        private final String defaultNumber;
        private final View ll_all;
        private final TextView tip;
        private final View tv_jian;
        private final View tv_add;

        public MyHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv = view.findViewById(R.id.tv);
            tv_parts_code = view.findViewById(R.id.tv_parts_code);
            tv_parts_name = view.findViewById(R.id.tv_parts_name);
            tv_number = view.findViewById(R.id.tv_number);
            ll_all = view.findViewById(R.id.ll_all);
            // Some fields differ from their ids: tip reads tip_text, tv_add reads tv_add_show and
            // number reads et_input.
            tip = view.findViewById(R.id.tip_text);
            tv_jian = view.findViewById(R.id.tv_jian);
            tv_add = view.findViewById(R.id.tv_add_show);
            number = view.findViewById(R.id.et_input);
            defaultNumber = number.getText().toString();
        }
    }

}
