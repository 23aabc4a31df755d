package com.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments: the intent a fragment fills and starts with {@link #startActivity(String)}. */
public class BaseFragment extends Fragment {

    protected Intent intent;

    /** Starts {@link #intent}, handing it the next page's title as the "pageTitle" extra. */
    public void startActivity(String pageTitle) {
        intent.putExtra("pageTitle", pageTitle);
        startActivity(intent);
    }

    /** Sizes the title bar's placeholder to the status bar's height. */
    public void setCustomStatusBarHeight(View statusBarPlaceholder, Context context) {
        BaseActivity.setStatusBarHeight(statusBarPlaceholder, context);
    }
}
