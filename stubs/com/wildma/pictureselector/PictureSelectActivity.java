/*
 * Working replacement for PictureSelector (com.wildma.pictureselector): the screen behind
 * PictureSelector.selectPicture. It offers camera or gallery, starts the platform's intent
 * (MediaStore.ACTION_IMAGE_CAPTURE, whose small picture comes back in the "data" extra, or
 * ACTION_GET_CONTENT image/*), copies the picture into a file of the app's own storage and returns
 * it as a PictureBean. Must be declared in the manifest.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Never offers cropping: the picture goes back as picked, whereas the library can crop it first
 * when the caller asks.
 */
public class PictureSelectActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                            } else {
                                start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                                        .addCategory(Intent.CATEGORY_OPENABLE), REQUEST_GALLERY);
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finishWith(null);
                        }
                    })
                    .show();
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            finishWith(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                // Only the camera's thumbnail from the data extra is saved, whereas the library
                // hands the camera a file to write and keeps the full-size photo.
                if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    file = save((Bitmap) data.getExtras().get("data"));
                } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        if (in == null) {
                            throw new IOException("cannot open " + data.getData());
                        }
                        file = copy(in);
                    }
                }
            } catch (IOException | RuntimeException e) {
                file = null;
            }
        }
        finishWith(file);
    }

    private File newFile() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        return new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
    }

    /** Copies the picked content as it is (the decoders read the format from the bytes). */
    private File copy(InputStream in) throws IOException {
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File save(Bitmap bitmap) throws IOException {
        File file = newFile();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("JPEG encoding failed");
            }
        }
        return file;
    }

    /** Returns the picture to the caller, or no data when there is none. */
    private void finishWith(File file) {
        if (file != null) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_RESULT,
                    new PictureBean(Uri.fromFile(file))));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
