/*
 * Lets the user build a list of parts for the caller named by the "callerCode" extra, and hands
 * that list back through the activity result. The parts categories come from a network call, and
 * each one becomes a tab in a ViewPager. Each tab is an AddPartsPartsListFragment, and the current
 * tab also serves the search field. The chosen parts live in databeans and are shown in a
 * non-scrolling RecyclerView. partsAdd and partsClear change that list and rebind the adapter.
 * Saving either returns databeans at once or, for caller "5", first uploads a picking request and
 * returns only if it succeeds.
 */
package com.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.activity.utils.SelectActivity;
import com.adapter.home.AddPartsAddedPartsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.BaseActivity;
import com.bean.home.JieDaiListBean;
import com.bean.login.RegZhuyingyewuListBean;
import com.bean.my.PartsManagePartsListBean;
import com.bean.other.NetRequestCurrencyResponseBean;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;
import com.event.UploadEvent;
import com.fragment.home.AddPartsPartsListFragment;
import com.global.Method;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NetTipUtil;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;
import com.utils.networkRequest2.NetApi;
import com.utils.networkRequest2.OnSuccessAndFaultListener;
import com.utils.networkRequest2.OnSuccessAndFaultSub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 配件添加界面
 */
public class AddPartsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its pull-to-refresh and load-more are switched off in createXrv, so it only hosts the
     * chosen-parts list.
     */
    private XRefreshView xRefreshView;
    private Context context;
    private TabLayout tablayout_tl;
    private View ll_firstModule;
    private TextView tv_zhankai_text;
    private EditText et_search;
    private LinearLayout layout2;
    private RelativeLayout layout1;
    private TextView type, carNo, people;
    private TextView tip;
    private RecyclerView rv;

    /**
     * Stays true until the first partsAdd call. That call clears databeans and then appends
     * defaultBeans after the new parts.
     */
    private boolean fristAdd = true;
    /**
     * Mirrors the expanded state of the chosen-parts module. Save posts an UploadEvent only while
     * this is false, that is, while the module is collapsed.
     */
    private boolean isLooked = false;
    /**
     * Request code for the SelectActivity picker. onActivityResult reads the picked name only for
     * this code with result code 4869.
     */
    private final static int request_code2 = 0x1318;
    /**
     * The working list that the adapter shows, that the picking upload sends, and that is returned
     * under the "databeans" extra.
     */
    private List<PartsManagePartsListBean.PartsListBean> databeans = new ArrayList<>();
    /**
     * Holds the same objects as the incoming list, flagged as default. partsAdd never removes
     * these on a duplicate partsId; they are only added back once, on the first add.
     */
    private List<PartsManagePartsListBean.PartsListBean> defaultBeans = new ArrayList<>();
    /**
     * One bean per category tab; position i here matches position i in addPartsPartsListFragments
     * and in the pager.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    private ViewPager viewpage_vp;

    /**
     * Is -1 until the tabs are built. While it is -1, the Enter key in the search field does
     * nothing.
     */
    private int currentFragmentIndex = -1;
    /**
     * Codes "0" to "5" choose the column labels and the price mode. If it is empty, the screen
     * closes in initView.
     */
    private String callerCode;
    /**
     * Starts with a null slot per tab. The pager adapter fills each slot when it creates or
     * restores that page's fragment.
     */
    List<AddPartsPartsListFragment> addPartsPartsListFragments = new ArrayList<>();
    /**
     * Only set for caller "5", from the "id" extra, and it defaults to -1 when the extra is
     * missing.
     */
    private int workOrderId;
    private boolean isOpenAddedPartsListModule = false;//配列列表模块是否展开:默认否

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addparts);
        context = this;
        fullScreen((Activity) context);

        Intent intent = getIntent();
        intentPreviousPage = intent;
        pageTitle = intent.getStringExtra("pageTitle");
        // A missing or empty title extra becomes "", so setText below always gets a string.
        if (TextUtils.isEmpty(pageTitle)) pageTitle = "";

        TextView title = (TextView) findViewById(R.id.layout_title_title);
        title.setText(pageTitle);
        findViewById(R.id.layout_title_return).setOnClickListener(this);
        // The fourth title button is made visible and relabelled as the save button; its clicks go
        // to onClick.
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_title_function4).setOnClickListener(this);

        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("保存");

        // initData must run first, because initView checks callerCode and binds the adapter to
        // databeans.
        initData();
        initView();
    }

    /**
     * Reads the caller code and the list of parts already chosen from the launching intent.
     */
    private void initData() {
        callerCode = getIntent().getStringExtra("callerCode");
        if (callerCode == null) callerCode = "";

        LogUtils.print_e("增加配件列表", "调用者码监听=" + callerCode);

        // If the "databeans" extra is missing, the cast yields null, so an empty list is used
        // instead.
        databeans = (List<PartsManagePartsListBean.PartsListBean>) getIntent().getSerializableExtra("databeans");
        if (databeans == null) databeans = new ArrayList<>();

        // addAll copies references, so setDefault(true) below also flags the very same objects
        // held in databeans.
        defaultBeans.addAll(databeans);
        if (defaultBeans != null && !defaultBeans.isEmpty())
            for (int i = 0; i < defaultBeans.size(); i++)
                defaultBeans.get(i).setDefault(true);
    }

    private void initView() {
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        // Without a caller code there is no way to pick labels. The activity shows a toast,
        // finishes, and returns before any view lookups.
        if (TextUtils.isEmpty(callerCode)) {
            ToastUtil.showShort(context, "调用者信息不存在,请检查调用代码");
            finish();
            return;
        }

        ll_firstModule = findViewById(R.id.ll_firstModule);
        tv_zhankai_text = findViewById(R.id.tv_zhankai_text);
        tv_zhankai_text.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        layout2 = findViewById(R.id.layout2);
        layout1 = findViewById(R.id.ll_titleModule);
        type = findViewById(R.id.type);
        carNo = findViewById(R.id.carNo);
        people = findViewById(R.id.people);
        people.setOnClickListener(this);
        tip = findViewById(R.id.zhankai_tip);

        TextView tv_chuchangjia_text = (TextView) findViewById(R.id.tv_chuchangjia_text);
        TextView tv_caigouliang_text = (TextView) findViewById(R.id.tv_caigouliang_text);
        String fragmentRukuliangText = "";
        // Maps the caller code to the price header, the quantity header and the label passed to
        // each tab's fragment. For example, "2" gives 出厂价 and 关联量. Any other code leaves the
        // headers as they are and the label empty.
        if (callerCode.equals("0")) {
            fragmentRukuliangText = "入库量";
            tv_chuchangjia_text.setText("进厂价");
            tv_caigouliang_text.setText("入库量");
        } else if (callerCode.equals("1")) {
            fragmentRukuliangText = "采购量";
            tv_chuchangjia_text.setText("进厂价");
            tv_caigouliang_text.setText("采购量");
        } else if (callerCode.equals("2")) {
            fragmentRukuliangText = "关联量";
            tv_chuchangjia_text.setText("出厂价");
            tv_caigouliang_text.setText("关联量");
        } else if (callerCode.equals("3")) {
            fragmentRukuliangText = "退货量";
            tv_chuchangjia_text.setText("进厂价");
            tv_caigouliang_text.setText("退货量");
        } else if (callerCode.equals("4")) {
            fragmentRukuliangText = "调货量";
            tv_chuchangjia_text.setText("出厂价");
            tv_caigouliang_text.setText("调货量");
        } else if (callerCode.equals("5")) {
            fragmentRukuliangText = "领取量";
            tv_chuchangjia_text.setText("出厂价");
            tv_caigouliang_text.setText("领取量");
            // Only caller "5" shows the title module and fills type, car number and picker name
            // from the intent extras.
            tip.setText("已领用");

            layout1.setVisibility(View.VISIBLE);
            type.setText(getIntent().getStringExtra("type"));
            carNo.setText(getIntent().getStringExtra("carNo"));
            people.setText(getIntent().getStringExtra("people"));
            workOrderId = getIntent().getIntExtra("id", -1);
        }

        //输入法回车键监听
        searchInputEnterListener();
        //先获取配件类别列表
        getPartsTypeListData(fragmentRukuliangText);
        // Runs right away with the current databeans; the tabs appear later, when the category
        // request answers.
        createXrv();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_return://返回功能
                finish();
                break;
            case R.id.layout_title_function4://保存
                // Nothing is posted while the chosen-parts module is expanded.
                if (!isLooked) EventBus.getDefault().post(new UploadEvent("I am a post message"));
                // Callers other than "5" get databeans back with result code 1, and nothing is
                // uploaded.
                if (!callerCode.equals("5")) {
                    intent = new Intent();
                    intent.putExtra("databeans", (Serializable) databeans);
                    setResult(1, intent);
                    finish();
                } else {
                    //上传领取配件数据
                    try {
                        // The UI thread pauses 300 ms after the event is posted, and then
                        // uploadLingLiao reads databeans. The activity finishes only in the
                        // upload's success callback.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uploadLingLiao();
                }
                break;
            case R.id.tv_zhankai_text://切换展开收缩
                // The label reads 展开 only while the module is collapsed, so the event is posted
                // just before it expands.
                if (tv_zhankai_text.getText().equals("展开"))
                    EventBus.getDefault().post(new UploadEvent("I am a post message"));

                //反转配列列表开关状态
                isOpenAddedPartsListModule = !isOpenAddedPartsListModule;
                // Expanded hides the first module and sets layout2's top margin to 0. Collapsed
                // shows the module again and sets the margin to -124 pixels, the unit LayoutParams
                // margins use.
                if (isOpenAddedPartsListModule) {//展开状态
                    ll_firstModule.setVisibility(View.GONE);
                    LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    linear.topMargin = 0;
                    layout2.setLayoutParams(linear);
                    tv_zhankai_text.setText("收缩");
                    isLooked = true;
                } else {//收缩状态
                    ll_firstModule.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) layout2.getLayoutParams();
                    linear.topMargin = -124;
                    layout2.setLayoutParams(linear);
                    tv_zhankai_text.setText("展开");
                    isLooked = false;
                }
                break;
            case R.id.people://领料人
                // Tapping the picker name fetches the reception staff list and opens a chooser.
                getWiaterList();
                break;
        }
    }

    /**
     * Builds the picking request for caller "5". The map holds the business id and token added by
     * Method, plus pickingName, workOrderId, and one partsId/privateAmount entry for each chosen
     * part.
     */
    private void uploadLingLiao() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), this);

        map.put("pickingName", people.getText().toString());
        map.put("workOrderId", workOrderId);

        List<HashMap<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < databeans.size(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("partsId", databeans.get(i).getPartsId());
            int inventory = databeans.get(i).getInventory();
            // A single part with quantity 0 aborts the whole upload with a toast, before any
            // request is sent. An empty databeans sends an empty partsList.
            if (inventory == 0) {
                ToastUtil.showShort(context, "配件数量不能为0");
                return;
            }
            hashMap.put("privateAmount", inventory);
            list.add(hashMap);
        }
        map.put("partsList", list);

        NetApi.qtyc_WorkOrderPicking(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("领料接口", result);

                Gson gson = new Gson();
                NetRequestCurrencyResponseBean responseBean = gson.fromJson(result, NetRequestCurrencyResponseBean.class);
                String responseCode = responseBean.getRespCode();
                // A null or empty response code becomes "", so it is treated as a failure and
                // never matches "0".
                if (TextUtils.isEmpty(responseCode)) responseCode = "";

                // On success the activity returns databeans with result code 1 and finishes. Any
                // other code shows the server message, and the screen stays open.
                if (responseCode.equals("0")) {

                    intent = new Intent();
                    intent.putExtra("databeans", (Serializable) databeans);
                    setResult(1, intent);
                    finish();
                } else
                    NetTipUtil.showShort(context, responseCode, responseBean.getRespMsg());

            }

            @Override
            public void onFault(String err) {

                LogUtils.print_e("领料接口err", err);

                ToastUtil.showShort(context, err);
            }
        }));

    }

    /**
     * Requests the reception staff list and, if it is not empty, passes the names to
     * SelectActivity as "strlist". The "resultCode" extra carries 4869, which onActivityResult
     * checks.
     */
    private void getWiaterList() {
        Map<String, Object> map = Method.mapAddBusinessidAndToken(new HashMap<>(), this);

        NetApi.qtyc_QryReceptionList(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("接待人员列表", result);

                Gson gson = new Gson();
                JieDaiListBean responseBean = gson.fromJson(result, JieDaiListBean.class);
                String responseCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(responseCode)) responseCode = "";

                if (responseCode.equals("0")) {

                    // A null or empty list only shows a toast, and no picker opens.
                    if (responseBean.getReceptionList() == null || responseBean.getReceptionList().isEmpty()) {
                        ToastUtil.showShort(AddPartsActivity.this, "暂无领料人");
                        return;
                    }

                    //字符串弹窗
                    intent = new Intent(context, SelectActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < responseBean.getReceptionList().size(); i++)
                        list.add(responseBean.getReceptionList().get(i));
                    intent.putExtra("strlist", list);
                    intent.putExtra("resultCode", "4869");
                    startActivityForResult(intent, request_code2);
                } else
                    NetTipUtil.showShort(context, responseCode, responseBean.getRespMsg());
            }

            @Override
            public void onFault(String err) {

                LogUtils.print_e("接待人员列表err", err);

                ToastUtil.showShort(context, err);
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 输入法回车键监听
     */
    private void searchInputEnterListener() {
        //输入法回车键监听
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key's ACTION_DOWN is handled, so each press searches once.
                // Returning true consumes the key event.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (manager.isActive())//强制隐藏键盘
                        manager.hideSoftInputFromWindow(et_search.getApplicationWindowToken(), 0);
                    //具体搜索逻辑
                    String saerchText = et_search.getText().toString().trim();

                    //判断数据源碎片
                    if (currentFragmentIndex == -1)
                        return true;

                    AddPartsPartsListFragment fragment = addPartsPartsListFragments.get(currentFragmentIndex);
                    if (fragment == null)
                        return true;

                    // Passes the trimmed text to the fragment of the currently selected tab.
                    fragment.getDataList_public(saerchText);
                    LogUtils.print_e("增加配件列表搜索", "碎片index=" + currentFragmentIndex);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case request_code2:
                // The picker's result code must be 4869, the same value sent as its "resultCode"
                // extra. The picked name from "str" replaces the picker name text.
                if (resultCode == 4869) {
                    String good = data.getStringExtra("str");
                    LogUtils.print_e("接待人员回调", good);
                    people.setText(good);
                }
                break;
        }
    }

    /**
     * Fetches the parts categories with moldCode "2", and only this map's entry is sent. On
     * success it builds one tab per category.
     */
    private void getPartsTypeListData(String fragmentRukuliangText) {

        Map<String, Object> map = new HashMap<>();
        map.put("moldCode", "2");
        NetApi.qtyc_regZhuyingyewuListGet(map, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("增加配件列表配件类型列表", result);

                Gson gson = new Gson();
                RegZhuyingyewuListBean responseBean = gson.fromJson(result, RegZhuyingyewuListBean.class);
                String responseCode = responseBean.getRespCode();
                if (TextUtils.isEmpty(responseCode)) responseCode = "";

                if (responseCode.equals("0")) {

                    List<RegZhuyingyewuListBean.MoldListBean> MoldList = responseBean.getMoldList();
                    if (MoldList == null) MoldList = new ArrayList<>();

                    // An empty category list builds no tabs, so currentFragmentIndex stays -1 and
                    // searching does nothing.
                    if (MoldList.size() == 0) return;
                    get_mm_cat_data(MoldList, fragmentRukuliangText);

                } else
                    NetTipUtil.showShort(context, responseCode, responseBean.getRespMsg());
            }

            @Override
            public void onFault(String err) {

                LogUtils.print_e("增加配件列表配件类型列表err", err);

                ToastUtil.showShort(context, err);
            }
        }));
    }

    /**
     * 填充配件类别标签页,每个类别对应一个配件列表碎片
     */
    void get_mm_cat_data(List<RegZhuyingyewuListBean.MoldListBean> MoldList, String fragmentRukuliangText) {
        for (int i = 0; i < MoldList.size(); i++) {
            tablayout_bean dinghuoweixiu_bean = new tablayout_bean();
            dinghuoweixiu_bean.setId(MoldList.get(i).getMoldId());
            dinghuoweixiu_bean.setState(fragmentRukuliangText);
            dinghuoweixiu_bean.setTitle(MoldList.get(i).getMoldName());
            mm_array_data.add(dinghuoweixiu_bean);

            // A null placeholder per tab lets the pager adapter call set(position, ...) without an
            // index error.
            addPartsPartsListFragments.add(null);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        tablayout_tl.setupWithViewPager(viewpage_vp);

        // The pager opens on page 0, so that is the index until the listener reports another
        // selected page.
        currentFragmentIndex = 0;
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentFragmentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 创建已添加配件列表
     */
    private void createXrv() {

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        //Recyclerview把滚动事件冲突屏蔽掉
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);

        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });

        // Binds the adapter once now; partsAdd and partsClear bind a fresh adapter after each
        // change.
        rvSetAdapter();
    }

    private void rvSetAdapter() {

        // Callers "0", "1" and "3" use mode 0, the purchase price (进厂价). All the others use mode
        // 1, the sale price (出厂价), which matches the header set in initView.
        int whichInterface = 0;
        if (callerCode.equals("0") || callerCode.equals("1") || callerCode.equals("3")) {
            whichInterface = 0;//进厂价
        } else {
            whichInterface = 1;//出厂价
        }

        // A new adapter is built on every call over the same databeans list, instead of notifying
        // the old one.
        AddPartsAddedPartsRvAdapter addPartsAddedPartsRvAdapter = new AddPartsAddedPartsRvAdapter(context, databeans, whichInterface);
        rv.setAdapter(addPartsAddedPartsRvAdapter);
        addPartsAddedPartsRvAdapter.setItemClickListener(new AddPartsAddedPartsRvAdapter.OnItemClickListener() {
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Merges newly picked parts into databeans. When a picker name is set, each new part gets it.
     * Then each existing non-default entry with the same partsId is removed, and the new parts are
     * appended. For example, [A id7 default, B id9] with [B' id9, C id11] gives [A, B', C].
     */
    public void partsAdd(List<PartsManagePartsListBean.PartsListBean> list) {
        // The first call drops the incoming list. Its default entries come back through
        // defaultBeans after the new parts are added.
        if (fristAdd) databeans.clear();
        if (!TextUtils.isEmpty(people.getText().toString().trim()))
            for (int i = 0; i < list.size(); i++)
                list.get(i).setLingliaoName(people.getText().toString());
        if (databeans != null && !databeans.isEmpty()) {
            for (int i = 0; i < list.size(); i++)
                for (int j = 0; j < databeans.size(); j++) {
                    if (!TextUtils.isEmpty(people.getText().toString().trim()))
                        list.get(i).setLingliaoName(people.getText().toString());

                    if (databeans.get(j).getPartsId() == list.get(i).getPartsId()) {
                        // Default entries are never replaced. If a new part shares a default's
                        // partsId, both stay in the list.
                        if (!databeans.get(j).isDefault()) {//不是默认的配件的话（默认的不做更新,只可移出）
                            databeans.remove(j);
                            // Steps back one place because remove shifts the next element into
                            // index j.
                            j--;
                        }
                    }
                }
        }
        databeans.addAll(list);

        if (fristAdd) {
            databeans.addAll(defaultBeans);
            fristAdd = false;
        }

        rvSetAdapter();
    }

    /**
     * Empties the whole list, defaults included. fristAdd is already false after an earlier add,
     * so defaults are not brought back by a later partsAdd.
     */
    public void partsClear() {
        databeans.clear();
        rvSetAdapter();
    }

    //配件类别分页适配器
    class MymmccAdapter extends FragmentPagerAdapter {

        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));

            AddPartsPartsListFragment fragmentwwwww = new AddPartsPartsListFragment();
            fragmentwwwww.setArguments(bundle);

            addPartsPartsListFragments.set(position, fragmentwwwww);

            return fragmentwwwww;
        }

        /**
         * FragmentPagerAdapter reuses a fragment that FragmentManager already holds, without
         * calling getItem. Recording the result here keeps the slot right in that case too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            addPartsPartsListFragments.set(position, (AddPartsPartsListFragment) item);
            return item;
        }

        /**
         * super is not called, so pages are never detached, and the references kept in
         * addPartsPartsListFragments stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }
    }
}
