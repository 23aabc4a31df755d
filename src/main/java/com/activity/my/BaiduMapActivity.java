/*
 * Lets the user pick an address on a map and hands it back to the calling screen. On start it asks
 * for location and storage permissions; once they are granted, the first location fix becomes the
 * start place, the map centres on it, and a marker is drawn with the address found by reverse
 * geocoding. Tapping the map or a map POI clears the overlays and runs the same reverse geocoding
 * for that point, overwriting the shared coordinate, address and region fields. Typing in either
 * text field requests suggestions and starts one POI detail lookup per suggestion to fill in
 * addresses; the list appears only after every lookup has replied. The confirm button returns the
 * current coordinates, address and region through setResult.
 */
package com.activity.my;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.my.SearchPlaceListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Both title-bar buttons go through onClick, keyed on view id; the map, search and location
 * callbacks are anonymous listeners that all write the same selection fields below.
 */
public class BaiduMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to null in onDestroy, and the location listener checks for null, so a fix that arrives
     * after destruction is dropped.
     */
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Stays null until every requested permission is granted and startLocate runs, which is why
     * onDestroy checks it before stopping.
     */
    public LocationClient mLocationClient = null;
    /**
     * The client reports a fix every 1000 ms, but only the first is handled; the listener clears
     * this flag, so later fixes are ignored.
     */
    private boolean isFirstLocation = true;
    private EditText start_edit, end_edit;
    private String deviceNo;
    /**
     * Taken from the first location fix only and used to build the start suggestion's point.
     */
    private double lat, lon;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private SearchPlaceListRvAdapter adapter;
    /**
     * Records which edit field the suggestion list serves. Whichever text watcher fired last sets
     * it, and an item click reads it to decide whether to fill startInfo or endInfo.
     */
    private boolean isStart = true;
    /**
     * startInfo is seeded from the first location fix. A list pick replaces either value, and
     * emptying the matching field sets it back to null.
     */
    private SuggestionResult.SuggestionInfo startInfo, endInfo;
    /**
     * Replaced by each suggestion result. Item clicks call get(i) on this list, so its positions
     * must line up with the list given to the adapter.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfos = new ArrayList<>();
    /**
     * count is the number of suggestions in the latest result. index is how many of their detail
     * lookups have replied so far. The list is shown only when the two are equal.
     */
    private int count = 0, index = 0;
    private GeoCoder geoCoder;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Holds one PoiSearch per detail lookup in the current batch. They are destroyed and the list
     * is emptied before each new batch and in onDestroy.
     */
    private List<PoiSearch> poiSearchList = new ArrayList<>();
    /**
     * addressStr doubles as the "something was selected" check on the confirm button. latStr and
     * lonStr are built by string concatenation, so a latitude of 35.3 becomes "35.3".
     */
    private String addressStr, latStr, lonStr;
    /**
     * Set by map and POI taps from the reverse-geocode address detail, and by the first location
     * fix; setPosition2Center leaves them unchanged.
     */
    private String provinceStr, cityStr, districtStr;
    /**
     * Kept so the anonymous listeners can build dialogs, toasts and the adapter.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and title bar come first. initView must run before dynamicGetsPermissions because
        // the location path uses mMapView and mBaiduMap, which initView assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        context = this;
        fullScreen((Activity) context);

        intentPreviousPage = getIntent();
        // Reads the "pageTitle" extra; a null or empty title is shown as an empty string.
        pageTitle = intentPreviousPage.getStringExtra("pageTitle");

        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        ((TextView) findViewById(R.id.layout_title_title)).setText(pageTitle);

        // 设置确认按钮
        findViewById(R.id.layout_title_function4).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.layout_title_function4_text)).setText("确定");
        ((TextView) findViewById(R.id.layout_title_function4_text)).setTextColor(getResources().getColor(R.color.colorWhite));

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.layout_title_function4).setOnClickListener(this);
        findViewById(R.id.layout_title_return).setOnClickListener(this);

        initData();
        initView();
        dynamicGetsPermissions();
    }

    /**
     * Requests four permissions in one call; RxPermissions emits a single Boolean that is true
     * only when all four are granted. A refusal shows a dialog whose positive button calls this
     * method again, so each new refusal can bring the dialog back. Cancelling only dismisses it:
     * location never starts, but the map taps and the search fields still work.
     */
    private void dynamicGetsPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission
                .ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest
                .permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {//已经获取到全部权限
                    startLocate();
                } else {//但凡有一个没有通过
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage("请开启定位权限，关闭定位权限，您将不能选择门店地址！");
                    builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dynamicGetsPermissions();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setCancelable(true).create().show();
                }
            }
        });
    }

    /**
     * Asks for bd09ll coordinates, the map SDK's own system, so a fix can be placed on the map
     * directly. It also asks for address, location description and POI list, and registers a
     * listener that uses only the first fix.
     */
    private void startLocate() {
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps

        option.setCoorType("bd09ll"); // 设置坐标类型
        // Fixes keep arriving every second until onDestroy stops the client, even though the
        // listener stops acting after the first one.
        option.setScanSpan(1000);
        // The listener reads the address string, province, city and district from the fix, and
        // this option asks the client to supply them.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        // The location description is appended to the address to form the start suggestion's key.
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        // Created only on the granted path, so mLocationClient stays null when permission is
        // refused.
        mLocationClient = new LocationClient(this);
        //设置locationClientOption
        mLocationClient.setLocOption(option);
        //注册LocationListener监听器
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        //开始定位
        mLocationClient.start();

    }

    private void initData() {
        // Reads the "seriesNo" extra from the launching intent into deviceNo.
        deviceNo = getIntent().getStringExtra("seriesNo");
    }

    private void initView() {
        // Wires the views, the suggestion search and the map listeners; no search starts until
        // text changes or the map is tapped.
        setCustomStatusBarHeight(findViewById(R.id.layout_title_custom_statusbar));
        //状态栏，导航栏字体颜色设置为深色
        createStatusBarTextIconColorDepth(true);

        start_edit = findViewById(R.id.start_edit);
        end_edit = findViewById(R.id.end_edit);
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the list's layout manager, which sits inside the XRefreshView
        // container.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        // XRefreshView serves only as a panel that is shown and hidden; pull refresh and load-more
        // are turned off.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The my-location layer is turned off again in onDestroy, before the map view is
        // destroyed.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 建议查询
        mSuggestionSearch = SuggestionSearch.newInstance();
        // One SuggestionSearch serves the whole activity; every result goes to suggestionlistener,
        // and onDestroy destroys it.
        mSuggestionSearch.setOnGetSuggestionResultListener(suggestionlistener);
        start_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change, including the setText done by a list-item click. That
                // re-enters this watcher, shows the panel and requests suggestions for the picked
                // key; the click handler then hides the panel again.
                isStart = true;
                xRefreshView.setVisibility(View.VISIBLE);
                // This local shadows the cityStr field; it holds the typed keyword, and the field
                // is left untouched.
                String cityStr = start_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(cityStr)) {
                    if (adapter != null) {
                        // Clears the old rows at once so suggestions for the previous text do not
                        // stay visible while the new request is pending.
                        adapter.removeData();
                    }
                    SuggestionSearchOption option = new SuggestionSearchOption();
                    // A fixed city hint; with citylimit(false), suggestions outside that city may
                    // also come back.
                    option.city("新乡");
                    option.keyword(cityStr);
                    option.citylimit(false);
                    mSuggestionSearch.requestSuggestion(option);
                } else {
                    // Empty text hides the panel and forgets the start pick; typing again does not
                    // bring it back.
                    xRefreshView.setVisibility(View.GONE);
                    startInfo = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        end_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same flow as the start field, except that the list then serves the end pick.
                isStart = false;
                xRefreshView.setVisibility(View.VISIBLE);

                String cityStr = end_edit.getText().toString().trim();
                if (!TextUtils.isEmpty(cityStr)) {
                    if (adapter != null) {
                        adapter.removeData();
                    }
                    SuggestionSearchOption option = new SuggestionSearchOption();
                    option.city("新乡");
                    option.keyword(cityStr);
                    option.citylimit(false);
                    mSuggestionSearch.requestSuggestion(option);
                } else {
                    xRefreshView.setVisibility(View.GONE);
                    // Emptying the end field forgets the end pick.
                    endInfo = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Any touch on the map hides the suggestion panel, including the touch that goes on to
        // trigger the click listener below.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                xRefreshView.setVisibility(View.GONE);
            }
        });

        // Both callbacks clear the overlays, reverse-geocode the tapped point, draw a labelled
        // marker when that succeeds, and animate the camera to the point at zoom 15.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latLng 点击的地理坐标
             */
            public void onMapClick(LatLng latLng) {
                // Copied into locals so the reverse-geocode callback can use the tapped point
                // after this method returns.
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                // Removes the previous marker, so at most one selection marker is on the map.
                mBaiduMap.clear();

                // Coordinates are stored at once; the address and region fields change only when
                // the reverse geocode succeeds.
                latStr = latitude + "";
                lonStr = longitude + "";
                LatLng point = new LatLng(latitude, longitude);
                // Each tap gets its own GeoCoder, which is destroyed in its own reply callback.
                GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(point);
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            Toast.makeText(context, "没有检测到结果", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Destroyed before the result check, so the coder is released on both the
                        // failure path and the success path.
                        mSearch.destroy();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            // On failure nothing is drawn and the address fields keep their
                            // earlier values, even though the overlays were already cleared.
                            return;
                        } else {
                            //定义Maker坐标点
                            LatLng latLng = new LatLng(latitude, longitude);

                            //构建Marker图标
                            LayoutInflater inflater = (LayoutInflater) getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);

                            // Inflated with no parent; the view is only rendered into a bitmap and
                            // never attached to a window.
                            View convertView = inflater.inflate(R.layout.item_yuejia_marker, null);
                            TextView carNo = (TextView) convertView.findViewById(R.id.carNo);

                            // These three values are the province, city and district that the
                            // confirm button returns.
                            provinceStr = reverseGeoCodeResult.getAddressDetail().province;
                            cityStr = reverseGeoCodeResult.getAddressDetail().city;
                            districtStr = reverseGeoCodeResult.getAddressDetail().district;
                            Log.e("tag", "-------provinceStr-----" + reverseGeoCodeResult
                                    .getAddressDetail().province);
                            Log.e("tag", "-------cityStr-----" + reverseGeoCodeResult
                                    .getAddressDetail().city);
                            Log.e("tag", "-------districtStr-----" + reverseGeoCodeResult
                                    .getAddressDetail().district);

                            // The formatted address is followed directly by the semantic
                            // description, with no separator; the marker shows the same text.
                            addressStr = reverseGeoCodeResult.getAddress() +
                                    reverseGeoCodeResult.getSematicDescription();
                            carNo.setText(reverseGeoCodeResult.getAddress() +
                                    reverseGeoCodeResult.getSematicDescription());

                            // getBitmapFromView measures and lays out the detached view first,
                            // because an unattached view has no size to draw.
                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap
                                    (getBitmapFromView(convertView));
                            //在地图上添加Marker，并显示
                            OverlayOptions options3 = new MarkerOptions().position(latLng).icon(bitmap);
                            Bundle bundle3 = new Bundle();
                            Marker marker3 = (Marker) mBaiduMap.addOverlay(options3);
                            marker3.setExtraInfo(bundle3);

                            Log.e("tag", "-------addressDetail-----" +
                                    reverseGeoCodeResult.getAddress() + "\n" +
                                    reverseGeoCodeResult.getSematicDescription());
                        }
                    }
                }); // 设置查询结果监听者
                // The listener is set before the request is sent. The camera animation below does
                // not wait for the reply.
                mSearch.reverseGeoCode(reverseGeoCodeOption); // 发起反地理编码请求(经纬度->地址信息)

                LatLng ll = new LatLng(latitude,
                        longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                // Zoom 15 is the level used by all three centring paths.
                builder.target(ll).zoom(15.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            public void onMapPoiClick(MapPoi mapPoi) {
                // Same flow as onMapClick, except that the POI's own position is used instead of a
                // tapped coordinate.
                mBaiduMap.clear();
                GeoCoder mSearch = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(mapPoi.getPosition());
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            Toast.makeText(context, "没有检测到结果", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // Releases this tap's coder whether or not the lookup succeeded.
                        mSearch.destroy();
                        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            // On failure no marker is drawn and the earlier address fields are
                            // kept.
                            return;
                        } else {
                            //构建Marker图标
                            LayoutInflater inflater = (LayoutInflater) getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);

                            View convertView = inflater.inflate(R.layout.item_yuejia_marker, null);
                            TextView carNo = (TextView) convertView.findViewById(R.id.carNo);

                            provinceStr = reverseGeoCodeResult.getAddressDetail().province;
                            cityStr = reverseGeoCodeResult.getAddressDetail().city;
                            districtStr = reverseGeoCodeResult.getAddressDetail().district;

                            addressStr = reverseGeoCodeResult.getAddress() +
                                    reverseGeoCodeResult.getSematicDescription();
                            carNo.setText(reverseGeoCodeResult.getAddress() +
                                    reverseGeoCodeResult.getSematicDescription());

                            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap
                                    (getBitmapFromView(convertView));
                            //在地图上添加Marker，并显示
                            OverlayOptions options3 = new MarkerOptions().position(mapPoi.getPosition()).icon(bitmap);
                            Bundle bundle3 = new Bundle();
                            Marker marker3 = (Marker) mBaiduMap.addOverlay(options3);
                            marker3.setExtraInfo(bundle3);

                            Log.e("tag", "-------addressDetail-----" +
                                    reverseGeoCodeResult.getAddress() + "\n" +
                                    reverseGeoCodeResult.getSematicDescription());
                        }
                    }
                }); // 设置查询结果监听者
                mSearch.reverseGeoCode(reverseGeoCodeOption); // 发起反地理编码请求(经纬度->地址信息)

                // Set in the same call that sends the reverse-geocode request, before its reply is
                // handled.
                latStr = mapPoi.getPosition().latitude + "";
                lonStr = mapPoi.getPosition().longitude + "";
                LatLng ll = new LatLng(mapPoi.getPosition().latitude,
                        mapPoi.getPosition().longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(15.0f);
                // Centres the camera on the POI at zoom 15.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
    }

    // 建议查询结果监听者
    OnGetSuggestionResultListener suggestionlistener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // 获取在线建议检索结果
            destroyPoiSearches();
            if (suggestionInfos != null) {
                suggestionInfos.clear();
            }
            // Resets both counters so the equality check in the detail listener counts only this
            // batch.
            count = 0;
            index = 0;
            // When the result holds no suggestions, count stays 0, no lookups start and the
            // adapter is not rebuilt; its rows were already cleared by the text watcher.
            suggestionInfos = suggestionResult.getAllSuggestions();
            if (suggestionInfos != null && !suggestionInfos.isEmpty()) {
                count = suggestionInfos.size();
                // Starts one detail lookup per suggestion, keyed by uid. With 3 suggestions, count
                // is 3 and three searches start; the list appears when the third reply brings
                // index to 3.
                for (int i = 0; i < suggestionInfos.size(); i++) {
                    PoiSearch poiSearch = PoiSearch.newInstance();
                    poiSearchList.add(poiSearch);
                    poiSearch.setOnGetPoiSearchResultListener(listener);
                    poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUids(suggestionInfos
                            .get(i).uid));
                }
            }
        }
    };

    // 地址详情查询结果监听者
    OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult poiResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            // Each request passes a single uid, so only the first detail entry is read. Every
            // suggestion with that uid, duplicates included, gets its address.
            List<PoiDetailInfo> poiDetailInfoList = poiDetailSearchResult.getPoiDetailInfoList();
            if (poiDetailInfoList != null && !poiDetailInfoList.isEmpty()) {
                if (suggestionInfos != null && !suggestionInfos.isEmpty()) {
                    for (int i = 0; i < suggestionInfos.size(); i++) {
                        if (poiDetailInfoList.get(0).getUid().equals(suggestionInfos.get(i)
                                .getUid())) {
                            suggestionInfos.get(i).setAddress(poiDetailInfoList.get(0).getAddress());
                        }
                    }
                }
            }
            // Counts one per reply, including replies with no entries or no matching suggestion.
            index++;
            // 全部详情查询都返回后再显示列表
            if (index == count) {
                // Built from the whole suggestion list, so a suggestion whose lookup failed keeps
                // the address it arrived with.
                adapter = new SearchPlaceListRvAdapter(context, suggestionInfos);
                rv.setAdapter(adapter);
                adapter.setItemClickListener(new SearchPlaceListRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // Fills the start or end pick depending on which field was edited last.
                        if (isStart) {
                            // Keeps the whole suggestion, including its point. The setText that
                            // follows re-enters the start text watcher.
                            startInfo = suggestionInfos.get(i);
                            start_edit.setText(suggestionInfos.get(i).getKey());
                            xRefreshView.setVisibility(View.GONE);
                        } else {
                            endInfo = suggestionInfos.get(i);
                            end_edit.setText(suggestionInfos.get(i).getKey());
                            xRefreshView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }
    };

    /**
     * Measures with UNSPECIFIED on both axes so the view takes its natural size, lays it out at
     * the origin, then returns its drawing cache. The old cache is destroyed first so the bitmap
     * reflects the current text.
     */
    private Bitmap getBitmapFromView(View view) {
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Called for the first location fix. It clears the overlays, stores the coordinates, and
     * reverse-geocodes them to set addressStr and draw a marker; the region fields stay as the fix
     * set them. Overlays go to mBaiduMap, while the camera uses the map argument.
     */
    public void setPosition2Center(BaiduMap map, BDLocation latLng, Boolean isShowLoc) {
        mBaiduMap.clear();
        LatLng point = new LatLng(latLng.getLatitude(), latLng.getLongitude());
        latStr = latLng.getLatitude() + "";
        lonStr = latLng.getLongitude() + "";

        GeoCoder mSearch = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(context, "没有检测到结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                mSearch.destroy();
                // On failure no marker is drawn and addressStr keeps its earlier value.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                } else {
                    //构建Marker图标
                    LayoutInflater inflater = (LayoutInflater) getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE);

                    View convertView = inflater.inflate(R.layout.item_yuejia_marker, null);
                    TextView carNo = (TextView) convertView.findViewById(R.id.carNo);

                    addressStr = reverseGeoCodeResult.getAddress() +
                            reverseGeoCodeResult.getSematicDescription();
                    carNo.setText(reverseGeoCodeResult.getAddress() +
                            reverseGeoCodeResult.getSematicDescription());

                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap
                            (getBitmapFromView(convertView));
                    //在地图上添加Marker，并显示
                    OverlayOptions options3 = new MarkerOptions().position(point).icon(bitmap);
                    Bundle bundle3 = new Bundle();
                    Marker marker3 = (Marker) mBaiduMap.addOverlay(options3);
                    marker3.setExtraInfo(bundle3);
                }
            }
        }); // 设置查询结果监听者
        mSearch.reverseGeoCode(reverseGeoCodeOption); // 发起反地理编码请求(经纬度->地址信息)

        // isShowLoc is a Boolean and is unboxed here, so passing null would throw a
        // NullPointerException; false skips the camera move.
        if (isShowLoc) {
            LatLng ll = new LatLng(latLng.getLatitude(),
                    latLng.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(15.0f);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_function4:
                // A non-empty addressStr means at least one reverse geocode has succeeded, from
                // the first fix or from a tap. Otherwise a toast asks the user to pick an address.
                if (!TextUtils.isEmpty(addressStr)) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", latStr);
                    intent.putExtra("lon", lonStr);
                    intent.putExtra("address", addressStr);
                    intent.putExtra("provinceStr", provinceStr);
                    intent.putExtra("cityStr", cityStr);
                    intent.putExtra("districtStr", districtStr);
                    // Uses result code 1314 instead of RESULT_OK, so the caller has to compare
                    // against that value to read these string extras.
                    setResult(1314, intent);
                    finish();
                } else {
                    ToastUtil.showShort(context, "请选择地址！");
                }
                break;
            case R.id.layout_title_return:
                // Finishes without setResult, so the caller receives the default cancelled result.
                finish();
                break;
        }
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || mMapView == null) {
                return;
            }

            if (isFirstLocation) {
                // 读取定位详情（结果未使用）
                location.getTime();
                location.getLocationID();
                location.getLocType();
                location.getLatitude();
                location.getLongitude();
                location.getRadius();
                location.getAddrStr();
                location.getCountry();
                location.getCountryCode();
                location.getCity();
                location.getCityCode();
                location.getDistrict();
                location.getStreet();
                location.getStreetNumber();
                location.getLocationDescribe();
                location.getPoiList();
                location.getBuildingID();
                location.getBuildingName();
                location.getFloor();

                //纬度
                lat = location.getLatitude();
                //经度
                lon = location.getLongitude();
                // Region fields come from the fix itself, because setPosition2Center does not set
                // them.
                provinceStr = location.getProvince();
                cityStr = location.getCity();
                districtStr = location.getDistrict();

                // Seeds the start pick so a start place exists without typing. Its key is the
                // address string followed by the location description, with no separator.
                startInfo = new SuggestionResult.SuggestionInfo();
                Log.e("tag", "-----lat ln----" + lat + "    " + lon);
                Log.e("tag", "-----address----" + location.getAddrStr() + location
                        .getLocationDescribe());
                startInfo.setKey(location.getAddrStr() + location.getLocationDescribe());
                startInfo.setPt(new LatLng(lat, lon));
                // Cleared before centring, so every later fix skips this whole block.
                isFirstLocation = false;
                setPosition2Center(mBaiduMap, location, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle calls are forwarded from the activity's own.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Destroys each detail PoiSearch and then empties the list, so none is destroyed twice.
     */
    private void destroyPoiSearches() {
        for (PoiSearch poiSearch : poiSearchList) {
            poiSearch.destroy();
        }
        poiSearchList.clear();
    }

    @Override
    protected void onDestroy() {
        // Null when permission was refused and startLocate never ran.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mSuggestionSearch.destroy();
        destroyPoiSearches();
        // The location layer is turned off while the map is still alive. The view is then
        // destroyed and nulled, which makes the location listener ignore late fixes, before
        // super.onDestroy runs.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }
}
