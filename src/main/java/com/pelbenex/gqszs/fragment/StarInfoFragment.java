/*
 * Shows one zodiac sign's name and picture. StarUtils turns the index from newInstance into a sign
 * code. That code gives both the name, used for the bar and the text view, and the image resource
 * id.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.utils.StarUtils;

/**
 * 星座页：第 n 个星座（1 白羊座 … 12 双鱼座）的名字和图片
 */
public class StarInfoFragment extends RainBowDelegate {

    /**
     * n is the sign's position in the order given in the class comment; it goes to StarUtils
     * without any range check here.
     */
    public static StarInfoFragment newInstance(int n) {
        Bundle args = new Bundle();
        StarInfoFragment fragment = new StarInfoFragment();
        args.putInt("n", n);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_star_info;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Both later lookups go through code, so the name and the image always come from the same
        // sign.
        String code = StarUtils.getStarCode(getArguments().getInt("n"));
        String name = StarUtils.getStarName(code);
        setTopbar(rootView, name, true);
        TextView tv_star_name = rootView.findViewById(R.id.tv_star_name);
        ImageView img_star = rootView.findViewById(R.id.img_star);
        tv_star_name.setText(name);
        img_star.setImageResource(StarUtils.getStarSrcID(code));
    }
}
