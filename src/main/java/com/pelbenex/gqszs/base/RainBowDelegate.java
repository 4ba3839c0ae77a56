package com.pelbenex.gqszs.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenex.gqszs.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every screen: setLayout() gives a layout id (Integer) or a ready View, and onBindView
 * gets the resulting root view.
 */
public abstract class RainBowDelegate extends SupportFragment {

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        View rootView = layout instanceof Integer
                ? inflater.inflate((Integer) layout, container, false)
                : (View) layout;
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    public void setTopbar(View root, String title) {
        setTopbar(root, title, false);
    }

    /**
     * Fills the included layout_topbar; the back button shows only with showBack and pops this
     * fragment. Does nothing when root has no top bar.
     */
    public void setTopbar(View root, String title, boolean showBack) {
        TextView tvTitle = root.findViewById(R.id.tv_topbar_title);
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        ImageView imgBack = root.findViewById(R.id.img_topbar_back);
        imgBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    public RainBowDelegate getParentDelegate() {
        return (RainBowDelegate) getParentFragment();
    }
}
