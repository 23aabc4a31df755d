package com.utils.networkRequest2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service NetApi calls: getInstance() for the legacy demo-shop API
 * (index.php?controller=...) and getInstance_qtyc() for the qtyc_ API, one instance on
 * {@link #baseUrl()}, the server address, rebuilt when that setting changes.
 */
public class HttpMethods {

    private static final int DEFAULT_TIMEOUT = 15;

    private static HttpMethods instance;

    private final String url;
    private final HttpService httpService;

    private HttpMethods(String url) {
        this.url = url;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        httpService = new Retrofit.Builder()
                .client(client)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /** The server address, always ending with "/": the system property "qtyc.server", else this machine's loopback. */
    public static String baseUrl() {
        String url = System.getProperty("qtyc.server", "http://127.0.0.1:8089/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static synchronized HttpMethods getInstance() {
        if (instance == null || !instance.url.equals(baseUrl())) {
            instance = new HttpMethods(baseUrl());
        }
        return instance;
    }

    /** The qtyc_ API is served at the same address, so it shares the one instance. */
    public static HttpMethods getInstance_qtyc() {
        return getInstance();
    }

    public HttpService getHttpService() {
        return httpService;
    }

    /** Runs the call on an I/O thread and hands its result to the observer on the main thread. */
    public void toSubscribe(Observable<ResponseBody> o, DisposableObserver<ResponseBody> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
