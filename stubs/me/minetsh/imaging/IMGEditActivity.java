/*
 * Plain stand-in for the IMGEditor image editor (me.minetsh.imaging): no editing is offered. It
 * copies the image at the IMAGE_URI extra unchanged to the IMAGE_SAVE_PATH extra path and returns
 * RESULT_OK (RESULT_CANCELED if the copy fails). Must be declared in the manifest.
 */
package me.minetsh.imaging;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        int result = RESULT_CANCELED;
        if (uri != null && savePath != null) {
            File target = new File(savePath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                result = RESULT_OK;
            } catch (IOException | RuntimeException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
