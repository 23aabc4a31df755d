/*
 * Captures a handwritten signature and returns it to the caller as an image file path. Back
 * returns result 521 with no data. Save writes the SignatureView to a JPEG in the public Pictures
 * directory and returns 520 with the path under "url". Restart clears the canvas so the user can
 * sign again.
 */
package com.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.base.BaseActivity;
import com.renremex.qingtu_carmaintenance.R;
import com.teltabex.signatureview.SignatureView;

import java.io.IOException;

public class WriteViewActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private Button back, save, reStart;
    private SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        context = this;
        fullScreen((Activity) context);
        initData();
        initView();
    }

    private void initData() {

    }


    private void initView() {
        signatureView = findViewById(R.id.view);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        reStart = findViewById(R.id.reStart);
        reStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The caller must check 521 against 520 to tell a cancelled signature from a saved
                // one.
                setResult(521);
                finish();
                break;
            case R.id.save:
                try {
                    // The millisecond timestamp names the file, so successive saves go to
                    // different files unless two fall in the same millisecond.
                    String timeStamp = System.currentTimeMillis() + "";
                    String path = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + "/" + timeStamp + ".jpg";
                    signatureView.save(path, false, 0);
                    Intent intent = new Intent();
                    intent.putExtra("url", path);
                    setResult(520, intent);
                    finish();
                } catch (IOException e) {
                    // On a write failure no result is set and the activity stays open, so the user
                    // can retry or clear and sign again.
                    e.printStackTrace();
                    Toast.makeText(context, "签名保存失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reStart:
                //重新签名时候
                signatureView.clear();
                break;
        }
    }

}
