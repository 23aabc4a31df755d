package com.utils;

import android.graphics.Bitmap;

import com.event.VinEvent;
import com.google.gson.JsonParser;
import com.utils.networkRequest2.HttpMethods;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads a VIN off a photo with the Baidu OCR web service's VIN-code recognition, authorised by the
 * access token the home screen stored, and posts the VIN as a {@link VinEvent}. The service is
 * reached at the app's server address ({@link HttpMethods#baseUrl()}); when it cannot recognise
 * the image or is not there, the failure is only logged and no event is posted.
 */
public class MainPresenter implements MainContract.Presenter {

    private static final OkHttpClient client = new OkHttpClient();

    @Override
    public void getRecognitionResultByImage(String token, Bitmap bitmap) {
        if (bitmap == null) {
            LogUtils.print_e("VIN识别", "no image");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        String image = android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        Request request = new Request.Builder()
                .url(HttpMethods.baseUrl() + "rest/2.0/ocr/v1/vin_code?access_token=" + token)
                .post(new FormBody.Builder().add("image", image).build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e("VIN识别", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                String vin;
                try {
                    vin = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("words_result")
                            .get(0).getAsJsonObject().get("word").getAsString();
                } catch (RuntimeException e) {
                    vin = null;
                }
                if (vin == null || vin.isEmpty()) {
                    LogUtils.print_e("VIN识别", response.code() + " " + body);
                } else {
                    EventBus.getDefault().post(new VinEvent(vin));
                }
            }
        });
    }
}
