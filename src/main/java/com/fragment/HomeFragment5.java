/*
 * Builds the "my" tab of the home screen. It inflates the layout and makes this fragment the click
 * listener for the menu rows. On each resume it refills the header (name, phone, avatar, role, VIP
 * status) from values SpUtil stores under "qtyc". onResume also sets userAuditStatus, which
 * onClick checks before opening most management screens; some rows also need a role or leader
 * check from PositionTipUtil. getPositionName turns stored role codes into display names for the
 * header.
 */
package com.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.activity.home.TaocancardSellListActivity;
import com.activity.my.AboutUsActivity;
import com.activity.my.CaiwuManageActivity;
import com.activity.my.KucunManageActivity;
import com.activity.my.MarketDetailActivity;
import com.activity.my.MarketingManageActivity;
import com.activity.my.MyVIPActivity;
import com.activity.my.SettingActivity;
import com.activity.my.YouHuiActivity;
import com.activity.my.YuangongManageListActivity;
import com.activity.other.ServiceManageActivity;
import com.activity.other.VIPKeHuListActivity;
import com.base.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.renremex.qingtu_carmaintenance.R;
import com.utils.PositionTipUtil;
import com.utils.SpUtil;
import com.utils.ToastUtil;

/**
 * 首页我的
 */

public class HomeFragment5 extends BaseFragment implements View.OnClickListener{

    /**
     * Host activity, captured in onCreateView; onResume and onClick use it for preferences, Glide,
     * toasts and intents.
     */
    private Context context;
    private View mmView;
    private TextView tv_mendian_name,tv_mendian_phone,tv_status;
    private TextView tv_tovip,tv_position;
    private LinearLayout weblayout;

    private ImageView iv_mendian_icon;
    /**
     * Audit state read by the onClick guards: "0" shows the in-review toast, "2" the failed toast,
     * and any other value lets the tap through; it starts empty until onResume runs.
     */
    private String userAuditStatus = "";
    /**
     * Stored flag read in onResume; together with the VIP flag it picks one of four status texts.
     */
    private String root = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container; the view is kept in mmView for every later findViewById.
        mmView = inflater.inflate(R.layout.fragment_home5,null);
        context = getActivity();
        initView();
        return mmView;
    }

    private void initView() {
        //设置沉浸式并给状态栏高度
        setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar),context);
        // Only the status bar spacer is kept, and the separate bottom part of the custom title bar
        // is hidden.
        mmView.findViewById(R.id.layout_title_custom_statusbar_bottom).setVisibility(View.GONE);

        ((TextView) mmView.findViewById(R.id.layout_title_title)).setText("我的");
        // Each row registered here is sent to onClick, which branches on the view id.
        mmView.findViewById(R.id.ll_userInfo).setOnClickListener(this);
        mmView.findViewById(R.id.ll_mendianziliao).setOnClickListener(this);
        mmView.findViewById(R.id.ll_caiwu_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_item_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_taocan_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_yingxiao_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_kuncun_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_yuangong_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_aboutus).setOnClickListener(this);
        mmView.findViewById(R.id.ll_setting).setOnClickListener(this);
        mmView.findViewById(R.id.ll_kehu_manage).setOnClickListener(this);
        mmView.findViewById(R.id.ll_youhui).setOnClickListener(this);
        tv_mendian_name = mmView.findViewById(R.id.tv_mendian_name);
        tv_mendian_phone = mmView.findViewById(R.id.tv_mendian_phone);
        iv_mendian_icon = mmView.findViewById(R.id.iv_mendian_icon);
        tv_status = mmView.findViewById(R.id.tv_status);
        tv_tovip = (TextView) mmView.findViewById(R.id.tv_tovip);
        tv_position = mmView.findViewById(R.id.position);

        weblayout = mmView.findViewById(R.id.website_layout);
        weblayout.setOnClickListener(this);

        tv_tovip.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "------onResume------");
        // Assigned before any tap can be handled, so the audit guards in onClick compare against
        // this value.
        userAuditStatus = "1";

        // Values are read again on every resume, so changes saved by other screens appear when the
        // user returns to this tab.
        String photoUrl = SpUtil.spGet(context,"qtyc","spSavehomePhoto","");
        String loginPhone = SpUtil.spGet(context,"qtyc","loginPhone","");
        String storeName = SpUtil.spGet(context,"qtyc","spSaveLoginStoreName","");
        String loginType = SpUtil.spGet(context,"qtyc","loginType","");
        String staffPosition = SpUtil.spGet(context,"qtyc","staffPosition","");

        // "0" means owner login and "1" staff login; any other loginType leaves the role text as
        // it was.
        if (loginType.equals("0")){ //店主登录只显示店主
            tv_position.setText("店主");
        }else if (loginType.equals("1")){//员工登录，显示员工所属岗位
            //拼接岗位（员工可能有多个岗位）
            if (staffPosition.contains("")){
                // Staff may hold several roles joined by dashes. For example, "01-03" becomes
                // "服务顾问-施工人员".
                String[] positions = staffPosition.split("-");
                String positionStr = "";
                for (int i = 0;i<positions.length;i++){
                    // Unknown codes map to an empty name, so "01-09" builds "服务顾问--" and ends as
                    // "服务顾问-" after the trim below.
                    positionStr = positionStr + getPositionName(positions[i]) +"-";
                }
                // Drops the dash added after the last role. For an empty staffPosition the split
                // yields one empty element, positionStr is "-", and the result is empty.
                String suffixString = positionStr.substring(0,positionStr.length() - 1);
                tv_position.setText(suffixString);
            }else {
                tv_position.setText(getPositionName(staffPosition));
            }
        }

        // Staff see their own name from businessStaffName; owners and any other loginType see the
        // store name.
        if (loginType.equals("1")){//员工登录显示真实名字而不是门店名
            tv_mendian_name.setText(SpUtil.spGet(context,"qtyc","businessStaffName",""));
        }else {
            tv_mendian_name.setText(storeName);
        }
        tv_mendian_phone.setText(loginPhone);
        // The avatar is loaded only when a URL is stored. It is scaled to 200×200 and cropped to a
        // circle; with no URL the view keeps its current image.
        if (!TextUtils.isEmpty(photoUrl)){
            Glide.with(context).load(photoUrl).
                    override(200,200).transform(new CircleCrop()).
                    into(iv_mendian_icon);
        }

        String vip = SpUtil.spGet(context,"qtyc","spSaveVIP","");
        String vipEndTime = SpUtil.spGet(context,"qtyc","spSaveVIPEndTime","");
        root = SpUtil.spGet(context,"qtyc","spSaveRoot","");
        // The four branches cover VIP "0"/"1" crossed with root "0"/"1". Any other pair, such as
        // values that were never saved, leaves both texts unchanged.
        if (vip.equals("0") && root.equals("1")){
            // Only the part of the end time before the first space is shown, so a value holding a
            // date and a time shows just the date.
            tv_status.setText("体验中 " +vipEndTime.split(" ")[0]);
            tv_tovip.setText("开通VIP");
        }else if (vip.equals("0") && root.equals("0")){
            tv_status.setText("体验已到期");
            tv_tovip.setText("开通会员");
        }else if (vip.equals("1") && root.equals("0")) {
            tv_status.setText("会员已到期");
            tv_tovip.setText("续费");
        }else if (vip.equals("1") && root.equals("1")){
            tv_status.setText("到期时间 "+vipEndTime.split(" ")[0]);
            tv_tovip.setText("续费");
        }
    }

    @Override
    public void onClick(View view) {
        // Most branches share the same pattern: an audit guard, then an optional role check, then
        // they set the inherited intent field and call the inherited startActivity with the page
        // title.
        switch (view.getId()){
            case R.id.ll_aboutus:
                intent = new Intent(context, AboutUsActivity.class);
                startActivity("关于我们");
                break;
            case R.id.ll_caiwu_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                // Needs role code "02". On failure the click returns without showing a toast of
                // its own.
                if (!PositionTipUtil.havaPositon(context, "02")){
                    return;
                }
                intent = new Intent(context, CaiwuManageActivity.class);
                startActivity("财务管理");
                break;

            case R.id.ll_item_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                intent = new Intent(context, ServiceManageActivity.class);
                startActivity("项目管理");
                break;
            case R.id.ll_kehu_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                // Opens when the user holds code "01" or "02"; only when both checks fail is the
                // single no-access toast shown.
                if (!PositionTipUtil.havaPositonNoToast(context, "01") &&
                    !PositionTipUtil.havaPositonNoToast(context,"02")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, VIPKeHuListActivity.class);
                startActivity("客户管理");
                break;
            case R.id.ll_kuncun_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                // Same either-role rule as the customer row, using codes "04" and "02".
                if (!PositionTipUtil.havaPositonNoToast(context, "04") &&
                        !PositionTipUtil.havaPositonNoToast(context,"02")){
                    ToastUtil.showShort(context,"您没有访问权限");
                    return;
                }
                intent = new Intent(context, KucunManageActivity.class);
                startActivity("库存管理");
                break;

            case R.id.ll_mendianziliao:
                // This row has no audit guard; only the leader check decides, and a failed check
                // returns without opening anything.
                if (!PositionTipUtil.isLeader(context)){  //检查是否为负责人
                    return;
                }
                intent  = new Intent(context, MarketDetailActivity.class);
                startActivity("门店资料");

                break;

            // Settings and about-us open with no audit or role check.
            case R.id.ll_setting:
                intent = new Intent(context, SettingActivity.class);
                startActivity("设置");
                break;

            case R.id.ll_taocan_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                intent = new Intent(context, TaocancardSellListActivity.class);
                // Uses the plain startActivity(Intent) with its own extras instead of the title
                // overload; the title is passed as the "pageTitle" extra and isFromHome is false.
                intent.putExtra("isFromHome",false);
                intent.putExtra("pageTitle","套餐卡管理");
                startActivity(intent);
                break;
            case R.id.ll_yingxiao_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }

                intent = new Intent(context, MarketingManageActivity.class);
                startActivity("营销管理");

                break;
            case R.id.ll_youhui:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }

                intent = new Intent(context, YouHuiActivity.class);
                startActivity("兑换优惠");
                break;
            case R.id.ll_yuangong_manage:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }

                // Staff management needs both a passed audit guard and a successful leader check.
                if (!PositionTipUtil.isLeader(context)){ //检查是否为负责人
                    return;
                }
                intent = new Intent(context, YuangongManageListActivity.class);
                startActivity("员工管理");
                break;
            case R.id.tv_tovip:
                if (userAuditStatus.equals("0")) {
                    ToastUtil.showShort(context, "您的账户还在审核中");
                    return;
                }else if (userAuditStatus.equals("2")){
                    ToastUtil.showShort(context, "您的账户审核失败");
                    return;
                }
                intent = new Intent(context, MyVIPActivity.class);
                startActivity("我的VIP");

                break;

            case R.id.website_layout:
                // Copies the fixed website address into the system clipboard as plain text and
                // confirms with a toast; no screen is opened.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("https://web.carservice.example/");
                ToastUtil.showShort(context,"网页版地址复制成功");
                break;
        }
    }

    /**
     * Maps the five known codes "01" to "05" to role names and returns an empty string for any
     * other code, including an empty one.
     */
    private String getPositionName(String position){
        String positionName = "";
        if (position.equals("01")){
            positionName = "服务顾问";
        }else if (position.equals("02")) {
            positionName = "财务";
        }else if (position.equals("03")){
            positionName = "施工人员";
        }else if (position.equals("04")){
            positionName = "配件管理员";
        }else if (position.equals("05")){
            positionName = "推广人员";
        }
        return positionName;
    }
}
