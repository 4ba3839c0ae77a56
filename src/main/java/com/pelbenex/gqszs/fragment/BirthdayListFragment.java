/*
 * Builds a page that holds only a top bar: setLayout supplies the shared plain-page layout, and
 * onBindView puts the birthday-wishes title on the bar and loads no data.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;

/**
 * 生日祝福：只有顶栏的页面
 */
public class BirthdayListFragment extends RainBowDelegate {

    /**
     * The argument Bundle is empty, and nothing on this page reads it.
     */
    public static BirthdayListFragment newInstance() {
        Bundle args = new Bundle();
        BirthdayListFragment fragment = new BirthdayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "生日祝福", true);
    }
}
