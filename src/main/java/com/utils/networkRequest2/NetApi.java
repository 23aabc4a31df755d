/*
 * Each wrapper here starts one remote call. It takes a request map (favorite takes a String
 * instead) and a DisposableObserver<ResponseBody>. It asks an HttpMethods instance for its
 * service, calls the service method of the same name to get an Observable<ResponseBody>, and hands
 * both the observable and the observer to toSubscribe on that instance. The methods without the
 * qtyc_ prefix go through HttpMethods.getInstance(), and every qtyc_ method goes through
 * HttpMethods.getInstance_qtyc(). No wrapper returns a value or keeps state, so results and errors
 * reach the caller only through the observer it passed in. The exceptions are uploadPictures and
 * post, which build a multipart image upload directly on OkHttp, outside the Observable path, and
 * only log what comes back.
 */
package com.utils.networkRequest2;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds no fields and only static methods, so any state shared between calls lives in the
 * HttpMethods instances, not here.
 */
public class NetApi {
    /**
     * The wrapper is named getTitle but calls the service method gettitleForMap, so a search for
     * one name will not find the other; renaming on either side means editing this line.
     */
    public static void getTitle(Map map, DisposableObserver<ResponseBody> subscriber){
        // The observable is fully built before toSubscribe sees it; the call on the next line
        // fetches the instance again rather than reusing a local.
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().gettitleForMap(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * The parameter is a raw Map, so the compiler checks neither keys nor values; whatever the
     * caller puts in reaches the service as given.
     */
    public static void getGoodList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Nothing is validated or defaulted here; an empty map is forwarded just like a full one.
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().getGoodList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Capitalised to match the service method it calls; the map is forwarded as given, and the
     * outcome arrives only in the subscriber's callbacks.
     */
    public static void Login(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().Login(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Same build-then-subscribe shape as the wrappers above; the subscriber is the only channel
     * for the response body or an error.
     */
    public static void goodsDetails(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().goodsDetails(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * The only wrapper taking a String instead of a Map; gid goes straight to the service's
     * favorite(String) with no null or empty check here.
     */
    public static void favorite(String gid, DisposableObserver<ResponseBody> subscriber){
        // Because the argument is a single String, any extra request fields this call needs cannot
        // be added without changing both this signature and the service method.
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().favorite(gid);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Unlike favorite, this and delFavorite take a map, so the three favorite-related calls do not
     * share one argument shape.
     */
    public static void getFavorite(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().getFavorite(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to delFavorite; nothing here checks that the entry named in the map exists
     * first.
     */
    public static void delFavorite(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().delFavorite(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    // 获取行政区域数据
    public static void AreaList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Uses getInstance() like every wrapper without the qtyc_ prefix, so it shares that
        // instance's configuration with the calls above.
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().AreaList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * HarvestAddressAdd, HarvestAddressAll and HarvestAddressDelete below differ only in the
     * service method invoked; each forwards its own map independently.
     */
    public static void HarvestAddressAdd(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().HarvestAddressAdd(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to HarvestAddressAll; the subscriber receives the raw ResponseBody, so
     * parsing is up to the caller.
     */
    public static void HarvestAddressAll(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().HarvestAddressAll(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * No confirmation or existence check happens here; the map goes straight to the service call.
     */
    public static void HarvestAddressDelete(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().HarvestAddressDelete(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * addCar, getCar and delCar each build their own observable; nothing links them, so their
     * relative order is up to the caller.
     */
    public static void addCar(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().addCar(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Returns immediately; the result reaches the subscriber only after toSubscribe has run.
     */
    public static void getCar(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().getCar(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Any id or key needed for deletion must already be in the map, since this wrapper adds
     * nothing to it.
     */
    public static void delCar(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().delCar(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * ConfirmationOfOrders, Freight, CreateOrder and AwakeningPayment take independent maps;
     * nothing here enforces an order between them, so any required sequence is kept by the caller.
     */
    public static void ConfirmationOfOrders(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().ConfirmationOfOrders(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to Freight; the ResponseBody is handed to the subscriber unparsed.
     */
    public static void Freight(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().Freight(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Nothing here guards against firing this twice with the same map; each call builds and
     * subscribes a fresh observable.
     */
    public static void CreateOrder(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().CreateOrder(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Same shape as CreateOrder; whatever the caller takes from an earlier response must be copied
     * into this map by the caller.
     */
    public static void AwakeningPayment(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().AwakeningPayment(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Forwards its map to footPrint with no paging defaults; page fields, if any, come from the
     * caller.
     */
    public static void footPrint(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().footPrint(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Same build-then-subscribe pattern; the caller disposes of the subscriber to stop caring
     * about a pending result.
     */
    public static void OrderList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().OrderList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to hotKeywords through getInstance(), like the other wrappers without the
     * qtyc_ prefix.
     */
    public static void hotKeywords(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().hotKeywords(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to UpdateUserInfo; the wrapper keeps no copy of it.
     */
    public static void UpdateUserInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().UpdateUserInfo(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * This wrapper and the next two differ only in the service method named; each sends its map
     * through the getInstance() path.
     */
    public static void ZiGouCommissionOrderList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().ZiGouCommissionOrderList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to TuiGuangCommissionOrderList through the same getInstance() path.
     */
    public static void TuiGuangCommissionOrderList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().TuiGuangCommissionOrderList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to TuiJianCommissionOrderList; the name is used as it stands, matching the
     * service method.
     */
    public static void TuiJianCommissionOrderList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().TuiJianCommissionOrderList(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }


    /**
     * 异步上传文件
     * @param mContext
     */
    public static void uploadPictures(Context mContext){
        // The try block is here because post declares IOException; failures during the actual
        // transfer do not pass through it.
        try {
            // The path is a local empty string, so this method takes no path from its caller; only
            // the Context is used.
            String paths = "";	//表示文件路径的字符串
            String url = "http://demoshop.example/index.php?controller=theapi&action=user_head";
           // Returns as soon as post has enqueued the call, so the caller gets no success or
           // failure signal; the result is only logged from the OkHttp callback.
           post(url, mContext, paths);
        }catch(IOException e){
            // Reached only if post throws before enqueueing; network errors and file read errors
            // arrive later in onFailure instead.
            e.printStackTrace();
        }
    }
    /**
     * 以表单形式异步上传指定路径的图片
     * @param url
     * @param mContext
     * @param paths
     * @throws IOException
     */
    public static void post(String url, Context mContext, String paths) throws IOException {
        // new File only wraps the path and touches no disk; OkHttp reads the file while writing
        // the request body, so a missing or unreadable file shows up in onFailure, not as an
        // exception from this method.
        File file = new File(paths);
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");  //设置类型为图片
        // The body streams from the file at send time, so the file must still exist when the
        // dispatcher thread writes the request.
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);

        // MultipartBody.FORM makes the body multipart/form-data with a generated boundary; the
        // single part always carries the fixed file name, whatever file paths names.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)   //表示以表单的形式提交数据
                .addFormDataPart("attach","sd.png", fileBody)   //"attach"为表单字段名，"sd.png"为文件名
                .build();

        // Only the URL and the multipart body are set; any Cookie header comes from the client's
        // cookie jar.
        Request request = new Request.Builder().url(url).post(requestBody).build();

        // A new OkHttpClient is built on each call, so its connection pool and dispatcher are not
        // shared with the HttpMethods path. Connect is capped at 100 s and write at 150 s, while
        // the read timeout keeps OkHttp's 10 s default. Cookies are read and stored through
        // CookieJarImpl over SPCookieStore, which is built from the given Context.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .cookieJar(new CookieJarImpl(new SPCookieStore(mContext)))
                //用于存储cookie
                .build();
        // enqueue returns at once and runs the call on OkHttp's dispatcher thread; one of the two
        // callbacks below then runs for the call.
        okHttpClient.newCall(request).enqueue(new Callback() {   //开启异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on a background thread and only logs; touching UI from here would first
                // need a hop to the main thread.
                Log.e("debug", "upload error: " + e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Every HTTP status, including 4xx and 5xx, lands here rather than in onFailure.
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once, and an error while reading propagates out of this callback.
                Log.e("debug",""+ response.body().string());
            }
        });
    }

    /**
     * Goes through getInstance() like the plain wrappers, so it shares that instance's service
     * rather than the qtyc_ one.
     */
    public static void retrofitTest(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().retrofitTest(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to templateListDataGet; the last wrapper in the file that uses
     * getInstance().
     */
    public static void templateListDataGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance().getHttpService().templateListDataGet(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * From here to the end, every wrapper uses getInstance_qtyc() for both the service lookup and
     * toSubscribe. Changing which instance these use means editing both lines in each method.
     */
    public static void qtyc_regGetPhoneCode(Map map, DisposableObserver<ResponseBody> subscriber){
        // The service comes from getInstance_qtyc(), so the call uses whatever configuration that
        // instance holds, not the one behind getInstance().
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_regGetPhoneCode(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The map must carry whatever the service expects from the earlier qtyc_regGetPhoneCode call;
     * nothing here chains the two.
     */
    public static void qtyc_regCheckPhoneCode(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_regCheckPhoneCode(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_regZhuyingyewuListGet; the name is used as it stands, matching the
     * service method.
     */
    public static void qtyc_regZhuyingyewuListGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_regZhuyingyewuListGet(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * No check here that the earlier qtyc_reg calls succeeded; ordering across the registration
     * calls is left to the caller.
     */
    public static void qtyc_regSubmit(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_regSubmit(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_login differs from Login above only in using getInstance_qtyc(), so the two calls go
     * through different HttpMethods entry points.
     */
    public static void qtyc_login(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_login(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_forgetpwd through getInstance_qtyc().
     */
    public static void qtyc_forgetpwd(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_forgetpwd(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_newOneParts and qtyc_updateOneParts differ only in the service method called; whether a
     * map creates or updates is fixed by which wrapper is used.
     */
    public static void qtyc_newOneParts(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_newOneParts(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Any identifier for the record being changed must already be in the map, since nothing is
     * added here.
     */
    public static void qtyc_updateOneParts(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_updateOneParts(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_partsListGet; the raw body goes to the subscriber unparsed.
     */
    public static void qtyc_partsListGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_partsListGet(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_partsRuku, qtyc_partsTuihuo and qtyc_partsTiaohuo share one shape; names are used as
     * they stand, matching the service methods.
     */
    public static void qtyc_partsRuku(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_partsRuku(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_partsTuihuo through getInstance_qtyc().
     */
    public static void qtyc_partsTuihuo(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_partsTuihuo(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_partsTiaohuo through getInstance_qtyc().
     */
    public static void qtyc_partsTiaohuo(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_partsTiaohuo(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The qtyc_ purchase plan wrappers from here down to qtyc_purchasePlanDetailsRuku each forward
     * one map; nothing here links a detail call to an earlier list call.
     */
    public static void qtyc_newOnePurchasePlan(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_newOnePurchasePlan(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_purchasePlanList through getInstance_qtyc().
     */
    public static void qtyc_purchasePlanList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_purchasePlanList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_purchasePlanDetails through getInstance_qtyc().
     */
    public static void qtyc_purchasePlanDetails(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_purchasePlanDetails(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The map sent here is independent of any earlier detail response; the caller must copy what
     * it needs into it.
     */
    public static void qtyc_purchasePlanDetailsUpdate(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_purchasePlanDetailsUpdate(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_purchasePlanDetailsRuku through getInstance_qtyc().
     */
    public static void qtyc_purchasePlanDetailsRuku(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_purchasePlanDetailsRuku(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_rukuRecordList/Details and qtyc_chukuRecordList/Details are two list-and-detail pairs
     * with identical wrapper code.
     */
    public static void qtyc_rukuRecordList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_rukuRecordList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_rukuRecordDetails through getInstance_qtyc().
     */
    public static void qtyc_rukuRecordDetails(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_rukuRecordDetails(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_chukuRecordList through getInstance_qtyc().
     */
    public static void qtyc_chukuRecordList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_chukuRecordList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_chukuRecordDetails through getInstance_qtyc().
     */
    public static void qtyc_chukuRecordDetails(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_chukuRecordDetails(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The spelling Maket matches the service methods qtyc_getMaketDetail and
     * qtyc_updateMaketDetail, so it must stay in step with them.
     */
    public static void qtyc_getMaketDetail(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_getMaketDetail(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_updateMaketDetail through getInstance_qtyc().
     */
    public static void qtyc_updateMaketDetail(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_updateMaketDetail(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_getBusinessMoney; any amount arrives only inside the ResponseBody
     * given to the subscriber.
     */
    public static void qtyc_getBusinessMoney(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_getBusinessMoney(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_getBankList and qtyc_AddBank forward independent maps; a list fetched earlier is not
     * refreshed here after an add.
     */
    public static void qtyc_getBankList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_getBankList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_AddBank through getInstance_qtyc().
     */
    public static void qtyc_AddBank(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddBank(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }

    /**
     * Forwards its map to qtyc_BusinessApply; qtyc_QryApplyPageBs below is a separate call with
     * its own map.
     */
    public static void qtyc_BusinessApply(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessApply(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryApplyPageBs through getInstance_qtyc().
     */
    public static void qtyc_QryApplyPageBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryApplyPageBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_newOneProject and the project list and detail wrappers below forward one map each
     * through getInstance_qtyc().
     */
    public static void qtyc_newOneProject(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_newOneProject(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_projectManageListGet through getInstance_qtyc().
     */
    public static void qtyc_projectManageListGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_projectManageListGet(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_projectManageDetailsListGet through getInstance_qtyc().
     */
    public static void qtyc_projectManageDetailsListGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_projectManageDetailsListGet(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The staff wrappers from here through qtyc_BusinessModPhoneBs share one shape and differ only
     * in the service method they call.
     */
    public static void qtyc_AddBusinessStaffBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddBusinessStaffBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }

    /**
     * Forwards its map to qtyc_QryBusinessStaffListBs through getInstance_qtyc().
     */
    public static void qtyc_QryBusinessStaffListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessStaffListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryBusinessStaffBs through getInstance_qtyc().
     */
    public static void qtyc_QryBusinessStaffBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessStaffBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ModBusinessStaffBs through getInstance_qtyc().
     */
    public static void qtyc_ModBusinessStaffBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModBusinessStaffBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessModPassword; the map is held only for the length of this
     * call and not stored by the wrapper.
     */
    public static void qtyc_BusinessModPassword(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessModPassword(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessModPhoneBs through getInstance_qtyc().
     */
    public static void qtyc_BusinessModPhoneBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessModPhoneBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_projectRelationPartsListGet through getInstance_qtyc().
     */
    public static void qtyc_projectRelationPartsListGet(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_projectRelationPartsListGet(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_projectXiajia and qtyc_projectUpdate forward independent maps; names are used as they
     * stand.
     */
    public static void qtyc_projectXiajia(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_projectXiajia(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_projectUpdate through getInstance_qtyc().
     */
    public static void qtyc_projectUpdate(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_projectUpdate(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_newOneTaocancardProjectChooseList through getInstance_qtyc().
     */
    public static void qtyc_newOneTaocancardProjectChooseList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_newOneTaocancardProjectChooseList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_homeBanner through getInstance_qtyc(), even when the map is empty.
     */
    public static void qtyc_homeBanner(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_homeBanner(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessHomeBs through getInstance_qtyc().
     */
    public static void qtyc_BusinessHomeBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessHomeBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryOneBusinessPushListBs through getInstance_qtyc().
     */
    public static void qtyc_QryOneBusinessPushListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryOneBusinessPushListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_QryBusinessSalesBs and qtyc_QryBusinessSalesListBs differ only in the service method
     * they call.
     */
    public static void qtyc_QryBusinessSalesBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessSalesBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryBusinessSalesListBs through getInstance_qtyc().
     */
    public static void qtyc_QryBusinessSalesListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessSalesListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The card wrappers from here through qtyc_ModBusinessCardBs each forward one map; the status
     * change and the full modification are separate calls.
     */
    public static void qtyc_AddBusinessCardBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddBusinessCardBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryBusinessCardListBs through getInstance_qtyc().
     */
    public static void qtyc_QryBusinessCardListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessCardListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ModBusinessCardStatusBs through getInstance_qtyc().
     */
    public static void qtyc_ModBusinessCardStatusBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModBusinessCardStatusBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ModBusinessCardBs through getInstance_qtyc().
     */
    public static void qtyc_ModBusinessCardBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModBusinessCardBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The query wrappers from here to qtyc_QryUsableMoldItemBs share identical code; only the
     * service method name changes.
     */
    public static void qtyc_QryAuditTrueListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAuditTrueListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryUserCardMsBs through getInstance_qtyc().
     */
    public static void qtyc_QryUserCardMsBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCardMsBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryBusinessSalesCardMsgBs through getInstance_qtyc().
     */
    public static void qtyc_QryBusinessSalesCardMsgBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryBusinessSalesCardMsgBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * A separate call from qtyc_QryUserCardKeywordSearchMsBs further down; the two are not
     * interchangeable.
     */
    public static void qtyc_QryUserCardKeywordMsBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCardKeywordMsBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_CarNoQryUserMsgBs; qtyc_QryCarByCarNo below is a separate service
     * call.
     */
    public static void qtyc_CarNoQryUserMsgBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CarNoQryUserMsgBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryCarMsBs through getInstance_qtyc().
     */
    public static void qtyc_QryCarMsBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCarMsBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryUsableMoldItemBs through getInstance_qtyc().
     */
    public static void qtyc_QryUsableMoldItemBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUsableMoldItemBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }


    /**
     * Forwards its map to qtyc_QryMaintenancePositionList through getInstance_qtyc().
     */
    public static void qtyc_QryMaintenancePositionList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryMaintenancePositionList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryReceptionList through getInstance_qtyc().
     */
    public static void qtyc_QryReceptionList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryReceptionList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_EnterOrder; nothing here prevents a second submission with the same
     * map.
     */
    public static void qtyc_EnterOrder(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_EnterOrder(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }

    /**
     * The work order wrappers from here through qtyc_QryWorkOrderMsgBs each forward one map; which
     * list is fetched depends only on the wrapper chosen.
     */
    public static void qtyc_QryUserCompletedWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCompletedWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryWaitRoadWorkOrderBs through getInstance_qtyc().
     */
    public static void qtyc_QryWaitRoadWorkOrderBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryWaitRoadWorkOrderBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryWaitDisposeWorkOrderListBs through getInstance_qtyc().
     */
    public static void qtyc_QryWaitDisposeWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryWaitDisposeWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryCompletedWorkOrderListBs, a separate call from
     * qtyc_QryUserCompletedWorkOrderListBs above.
     */
    public static void qtyc_QryCompletedWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCompletedWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryAllWorkOrderListBs through getInstance_qtyc().
     */
    public static void qtyc_QryAllWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAllWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ModWorkOrderType through getInstance_qtyc().
     */
    public static void qtyc_ModWorkOrderType(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ModWorkOrderType(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_WorkOrderPicking through getInstance_qtyc().
     */
    public static void qtyc_WorkOrderPicking(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WorkOrderPicking(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryWorkOrderMsgBs through getInstance_qtyc().
     */
    public static void qtyc_QryWorkOrderMsgBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryWorkOrderMsgBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The Ali and Wx wrappers come in pairs (here, at qtyc_AliScanUserPayCode and at
     * qtyc_AliPayVipBusiness) whose code is identical apart from the service method; the caller
     * picks which one to call.
     */
    public static void qtyc_AliBusinessCardSellBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AliBusinessCardSellBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_WxBusinessCardSellBs; it mirrors qtyc_AliBusinessCardSellBs line
     * for line.
     */
    public static void qtyc_WxBusinessCardSellBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WxBusinessCardSellBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_AndroidVersion; any comparison with the installed version is left
     * to the subscriber.
     */
    public static void qtyc_AndroidVersion(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AndroidVersion(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryServiceCharge through getInstance_qtyc().
     */
    public static void qtyc_QryServiceCharge(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryServiceCharge(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_AliScanUserPayCode through getInstance_qtyc().
     */
    public static void qtyc_AliScanUserPayCode(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AliScanUserPayCode(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Same shape as qtyc_AliScanUserPayCode, differing only in the service method name.
     */
    public static void qtyc_WxScanUserPayCode(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WxScanUserPayCode(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_CardPayBs through getInstance_qtyc().
     */
    public static void qtyc_CardPayBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CardPayBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryUserCardKeywordSearchMsBs through getInstance_qtyc().
     */
    public static void qtyc_QryUserCardKeywordSearchMsBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCardKeywordSearchMsBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryUseCardOrderListBs through getInstance_qtyc().
     */
    public static void qtyc_QryUseCardOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUseCardOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_CreditWorkOrderBs and qtyc_CreditWorkOrderListBs differ only in the service method they
     * call.
     */
    public static void qtyc_CreditWorkOrderBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CreditWorkOrderBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_CreditWorkOrderListBs through getInstance_qtyc().
     */
    public static void qtyc_CreditWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CreditWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The three qtyc_BusinessUser wrappers forward independent maps; nothing links them.
     */
    public static void qtyc_BusinessUserListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessUserListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessUserKeywordListBs through getInstance_qtyc().
     */
    public static void qtyc_BusinessUserKeywordListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessUserKeywordListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessUserCarListBs through getInstance_qtyc().
     */
    public static void qtyc_BusinessUserCarListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessUserCarListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_VinQryWorkOrderListBs through getInstance_qtyc().
     */
    public static void qtyc_VinQryWorkOrderListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_VinQryWorkOrderListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryUserCardPhoneSearchBs through getInstance_qtyc().
     */
    public static void qtyc_QryUserCardPhoneSearchBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryUserCardPhoneSearchBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_XjPayBs through getInstance_qtyc().
     */
    public static void qtyc_XjPayBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_XjPayBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * A separate call from qtyc_AliBusinessCardSellBs and qtyc_WxBusinessCardSellBs, with the same
     * wrapper code.
     */
    public static void qtyc_BusinessCardSellBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessCardSellBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The staff login, password and phone wrappers from here share one shape and are distinct from
     * the business-level ones above.
     */
    public static void qtyc_BusinessStaffLogin(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessStaffLogin(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_CarWashWorkOrder through getInstance_qtyc().
     */
    public static void qtyc_CarWashWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CarWashWorkOrder(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessStaffForgetPassword through getInstance_qtyc().
     */
    public static void qtyc_BusinessStaffForgetPassword(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessStaffForgetPassword(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessStaffModPassword through getInstance_qtyc().
     */
    public static void qtyc_BusinessStaffModPassword(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessStaffModPassword(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_BusinessStaffModPhoneBs through getInstance_qtyc().
     */
    public static void qtyc_BusinessStaffModPhoneBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessStaffModPhoneBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * No confirmation step exists here; the delete request goes out as soon as the caller invokes
     * it.
     */
    public static void qtyc_DelBusinessStaffBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DelBusinessStaffBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryProductList through getInstance_qtyc().
     */
    public static void qtyc_QryProductList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryProductList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryRechargeRecordMsg through getInstance_qtyc().
     */
    public static void qtyc_QryRechargeRecordMsg(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryRechargeRecordMsg(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_AliPayVipBusiness and qtyc_WxPayVipBusiness are another mirror pair; qtyc_VipResult is
     * a separate call that the caller must make itself.
     */
    public static void qtyc_AliPayVipBusiness(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AliPayVipBusiness(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_WxPayVipBusiness through getInstance_qtyc().
     */
    public static void qtyc_WxPayVipBusiness(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_WxPayVipBusiness(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Nothing polls or retries here; each call sends one request and reports through the given
     * subscriber.
     */
    public static void qtyc_VipResult(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_VipResult(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_BusinessAudit, qtyc_QryAuditMsgBs and qtyc_QryAuditItemList forward independent maps
     * through getInstance_qtyc().
     */
    public static void qtyc_BusinessAudit(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_BusinessAudit(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryAuditMsgBs through getInstance_qtyc().
     */
    public static void qtyc_QryAuditMsgBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAuditMsgBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryAuditItemList through getInstance_qtyc().
     */
    public static void qtyc_QryAuditItemList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryAuditItemList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The qtyc_Reserve and work order accept/refuse wrappers through qtyc_ReserveCardSell share
     * identical code.
     */
    public static void qtyc_ReserveWorkOrderList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveWorkOrderList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ReserveCardCountList through getInstance_qtyc().
     */
    public static void qtyc_ReserveCardCountList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveCardCountList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_AcceptWorkOrder and qtyc_RefuseWorkOrder are separate calls; nothing here stops both
     * being sent for the same map.
     */
    public static void qtyc_AcceptWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AcceptWorkOrder(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_RefuseWorkOrder through getInstance_qtyc().
     */
    public static void qtyc_RefuseWorkOrder(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_RefuseWorkOrder(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ReserveCardTwoList through getInstance_qtyc().
     */
    public static void qtyc_ReserveCardTwoList(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveCardTwoList(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_ReserveCardSell through getInstance_qtyc().
     */
    public static void qtyc_ReserveCardSell(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_ReserveCardSell(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_AddReply through getInstance_qtyc().
     */
    public static void qtyc_AddReply(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddReply(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * qtyc_UseCashTicketBs and qtyc_CashTicketUseListBs differ only in the service method they
     * call.
     */
    public static void qtyc_UseCashTicketBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_UseCashTicketBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_CashTicketUseListBs through getInstance_qtyc().
     */
    public static void qtyc_CashTicketUseListBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_CashTicketUseListBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * The qtyc_ App-suffixed queries here and below forward their maps the same way as the
     * Bs-suffixed ones.
     */
    public static void qtyc_QryVipUserApp(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryVipUserApp(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryVipUserCardListApp through getInstance_qtyc().
     */
    public static void qtyc_QryVipUserCardListApp(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryVipUserCardListApp(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryCardUsedInfoApp through getInstance_qtyc().
     */
    public static void qtyc_QryCardUsedInfoApp(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCardUsedInfoApp(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryCarByCarNo through getInstance_qtyc().
     */
    public static void qtyc_QryCarByCarNo(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryCarByCarNo(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }

    /**
     * The video wrappers to the end come as add, query and delete for ItemVideo and for Video, all
     * with the same shape; any file content must already be expressed in the map, since no
     * multipart body is built here, unlike post.
     */
    public static void qtyc_AddItemVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddItemVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryItemVideoBs through getInstance_qtyc().
     */
    public static void qtyc_QryItemVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryItemVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_DelItemVideoBs through getInstance_qtyc().
     */
    public static void qtyc_DelItemVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DelItemVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_AddVideoBs through getInstance_qtyc().
     */
    public static void qtyc_AddVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_AddVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Forwards its map to qtyc_QryVideoBs through getInstance_qtyc().
     */
    public static void qtyc_QryVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_QryVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
    /**
     * Last wrapper in the class; like the rest, it returns before the response arrives and reports
     * only through its subscriber.
     */
    public static void qtyc_DelVideoBs(Map map, DisposableObserver<ResponseBody> subscriber){
        Observable<ResponseBody> observable = HttpMethods.getInstance_qtyc().getHttpService().qtyc_DelVideoBs(map);
        HttpMethods.getInstance_qtyc().toSubscribe(observable,subscriber);
    }
}
