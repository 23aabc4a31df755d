/*
 * Each instance serves one subscription, as HttpMethods.toSubscribe sets it up. onStart may open
 * the dialog, then onNext or onError calls the listener once, and every ending path closes the
 * dialog through dismissProgressDialog. The listener gets either the body text or a Chinese
 * message chosen by the error's type.
 */
package com.utils.networkRequest2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Observer of one NetApi call: hands the reply's body text to onSuccess, or a readable message to
 * onFault. Given a context, it shows a loading dialog on it while the call runs.
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {

    private final OnSuccessAndFaultListener mOnSuccessAndFaultListener;
    private final Context context;
    private ProgressDialog progressDialog;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this(mOnSuccessAndFaultListener, null);
    }

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener, Context context) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
        this.context = context;
    }

    @Override
    protected void onStart() {
        // A dialog needs a live activity window. A null or non-activity context, or an activity
        // that is already finishing, gets no dialog.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    @Override
    public void onNext(ResponseBody body) {
        dismissProgressDialog();
        String result;
        try {
            // Reads the whole body as text. If reading fails, onFault is called in place of
            // onSuccess.
            result = body.string();
        } catch (IOException e) {
            mOnSuccessAndFaultListener.onFault("读取数据失败");
            return;
        }
        mOnSuccessAndFaultListener.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        String msg;
        // Checked by type. A refused connection, such as a port nothing listens on, gives the
        // network-failure text. A non-2xx reply gives its status code, so 404 gives "服务器错误(404)".
        // Anything else shows its message when it has one.
        if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时，请稍后重试";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else if (e instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) e).code() + ")";
        } else {
            msg = e.getMessage() == null ? "请求失败" : "请求失败：" + e.getMessage();
        }
        mOnSuccessAndFaultListener.onFault(msg);
    }

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    private void dismissProgressDialog() {
        // Skips dismiss once the activity is destroyed, because its window is gone by then.
        if (progressDialog != null && progressDialog.isShowing()
                && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            progressDialog.dismiss();
        }
        // Cleared every time, so the later call from onComplete, after onNext, does nothing.
        progressDialog = null;
    }
}
