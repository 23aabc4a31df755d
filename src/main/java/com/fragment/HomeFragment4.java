/*
 * Inflates the fragment_home4 layout and keeps the hosting activity as its context. Its initView
 * is empty, so the fragment only shows that static layout.
 */
package com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.base.BaseFragment;
import com.renremex.qingtu_carmaintenance.R;

public class HomeFragment4 extends BaseFragment {

    private Context context;
    private View mmView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against container.
        mmView = inflater.inflate(R.layout.fragment_home4, null);
        context = getActivity();

        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
    }
}
