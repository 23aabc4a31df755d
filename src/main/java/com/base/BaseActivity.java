package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.utils.AppManager;
import com.utils.networkRequest2.HttpMethods;

/**
 * Base of the app's screens: the intent a screen fills and starts with {@link #startActivity(String)},
 * the full-screen (immersive) window whose status bar the title bar's placeholder makes room for,
 * and the keyboard manager.
 */
public class BaseActivity extends AppCompatActivity {

    protected Intent intent;
    protected Intent intentPreviousPage;
    protected String pageTitle;
    protected InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /** Starts {@link #intent}, handing it the next page's title as the "pageTitle" extra. */
    public void startActivity(String pageTitle) {
        intent.putExtra("pageTitle", pageTitle);
        startActivity(intent);
    }

    /** No title, and content drawn under a transparent status bar. */
    public void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Sizes the title bar's placeholder to the status bar's height. */
    public void setCustomStatusBarHeight(View statusBarPlaceholder) {
        setStatusBarHeight(statusBarPlaceholder, this);
    }

    static void setStatusBarHeight(View statusBarPlaceholder, Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBarPlaceholder.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        statusBarPlaceholder.setLayoutParams(params);
    }

    /** Dark status-bar text and icons (for screens with a light title bar) or light ones. */
    public void createStatusBarTextIconColorDepth(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** The full address of a path that the server gave relative to itself. */
    public static String netUrlAllPath(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) return path;
        String base = HttpMethods.baseUrl();
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }
}
