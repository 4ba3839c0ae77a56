/*
 * Builds a page that holds only a top bar: the shared plain-page layout is inflated and onBindView
 * sets the 毒鸡汤 title, with no request made.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;

/**
 * 毒鸡汤：只有顶栏的页面
 */
public class DuSoupFragment extends RainBowDelegate {

    /**
     * The Bundle stays empty because this page reads no arguments.
     */
    public static DuSoupFragment newInstance() {
        Bundle args = new Bundle();
        DuSoupFragment fragment = new DuSoupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "毒鸡汤", true);
    }
}
