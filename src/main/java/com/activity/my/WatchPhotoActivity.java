/*
 * Image viewer that loads one photo, given as a URL in the intent extra keyed by IntentPhotoUrl,
 * into an ImageView with Glide; the return button finishes it.
 */
package com.activity.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renremex.qingtu_carmaintenance.R;

public class WatchPhotoActivity extends Activity {
    /**
     * Callers put the photo URL under this key before starting the activity.
     */
    public static final String IntentPhotoUrl = "phont_url";
    private Context context;
    private ImageView image;
    private String url;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_photo);
        context = this;

        url = getIntent().getStringExtra(IntentPhotoUrl);

        image = findViewById(com.zhihu.matisse.R.id.image);
        Glide.with(context).load(url).into(image);

        findViewById(R.id.layout_title_return).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }
}
