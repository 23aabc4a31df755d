/*
 * Inflates the fragment_template layout as a page fragment, keeps the root view and host activity
 * in fields, and adjusts the status-bar placeholder inside that root before returning it.
 */
package com.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.base.BaseFragment;
import com.bean.other.tablayout_bean;
import com.renremex.qingtu_carmaintenance.R;

public class TemplateFragment extends BaseFragment {

    private View mmView;
    private Context context;

    private tablayout_bean tablayout_bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        mmView = inflater.inflate(R.layout.fragment_template, null);
        context = getActivity();
        initView();
        return mmView;
    }

    private void initView() {
        try {
            // Any exception thrown while sizing the placeholder is ignored, so onCreateView still
            // returns the inflated root.
            setCustomStatusBarHeight(mmView.findViewById(R.id.layout_title_custom_statusbar),context);
        }catch(Exception ignored){}
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



}
