package com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The on-screen keyboard of the plate and VIN fields, shown at the bottom of the activity's content
 * in place of the system input method. Keys append to the field they were made for; "删除" removes
 * the last character. A plate keyboard (isVin false) starts on the province abbreviations while the
 * field is empty and on digits and letters after that; "ABC"/"省份" switch by hand. A VIN keyboard
 * (isVin true) has digits and letters only. One keyboard view serves every KeyboardUtil of an
 * activity, so the one made last decides which field it types into.
 */
public class KeyboardUtil {

    private static final String TAG = "KeyboardUtil";
    private static final String[] PROVINCE_ROWS = {"京津沪渝冀豫云辽黑湘", "皖鲁新苏浙赣鄂桂甘晋", "蒙陕吉闽贵粤青藏川宁", "琼"};
    private static final String[] LETTER_ROWS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
    private static final String KEY_DELETE = "删除";
    private static final String KEY_LETTERS = "ABC";
    private static final String KEY_PROVINCES = "省份";

    private final Activity activity;
    private final EditText editText;
    private final boolean isVin;
    private final LinearLayout keyboardView;
    private boolean provincesShown;

    public KeyboardUtil(Activity activity, EditText editText, boolean isVin) {
        this.activity = activity;
        this.editText = editText;
        this.isVin = isVin;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout view = (LinearLayout) content.findViewWithTag(TAG);
        if (view == null) {
            view = new LinearLayout(activity);
            view.setTag(TAG);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundColor(Color.parseColor("#D0D3D9"));
            view.setClickable(true);
            view.setVisibility(View.GONE);
            content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        keyboardView = view;
        showPage(!isVin && editText.length() == 0);
    }

    public boolean isShow() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }

    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    /** Keeps the system input method away from the field, which takes its text from this keyboard. */
    public void hideSoftInputMethod() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void showPage(boolean provinces) {
        provincesShown = provinces;
        keyboardView.removeAllViews();
        String[] rows = provinces ? PROVINCE_ROWS : LETTER_ROWS;
        for (int i = 0; i < rows.length; i++) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER);
            for (int j = 0; j < rows[i].length(); j++) {
                addKey(row, String.valueOf(rows[i].charAt(j)));
            }
            if (i == rows.length - 1) {
                if (!isVin) {
                    addKey(row, provinces ? KEY_LETTERS : KEY_PROVINCES);
                }
                addKey(row, KEY_DELETE);
            }
            keyboardView.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addKey(LinearLayout row, final String key) {
        Button button = new Button(activity);
        button.setText(key);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46,
                activity.getResources().getDisplayMetrics());
        float weight = key.length() > 1 ? 1.5f : 1f;
        row.addView(button, new LinearLayout.LayoutParams(0, height, weight));
    }

    private void onKey(String key) {
        if (KEY_LETTERS.equals(key) || KEY_PROVINCES.equals(key)) {
            showPage(KEY_PROVINCES.equals(key));
            return;
        }
        if (KEY_DELETE.equals(key)) {
            int length = editText.length();
            if (length > 0) {
                editText.getText().delete(length - 1, length);
            }
        } else {
            editText.getText().append(key);
        }
        if (!isVin && provincesShown != (editText.length() == 0)) {
            showPage(editText.length() == 0);
        }
    }
}
