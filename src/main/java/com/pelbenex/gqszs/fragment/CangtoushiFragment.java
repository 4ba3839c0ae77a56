/*
 * Shows the 藏头诗 head text with its line form and rhyme scheme, all taken from the arguments stored
 * by newInstance. onBindView reads them once and fills two text views; nothing is fetched.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;

/**
 * 藏头诗：显示藏头字、五言/七言和押韵方式
 */
public class CangtoushiFragment extends RainBowDelegate {

    /**
     * Rhyme types as the home page's radio buttons send them: 1, 2, 3.
     */
    private static final String[] YAYUN = {"双句一压", "双句押韵", "一三四押"};

    /**
     * yayun must be 1, 2 or 3 because the page reads YAYUN[yayun - 1]; any other value throws
     * ArrayIndexOutOfBoundsException when the page binds.
     */
    public static CangtoushiFragment newInstance(int num, int yayun, String text) {
        Bundle args = new Bundle();
        CangtoushiFragment fragment = new CangtoushiFragment();
        args.putInt("num", num);
        args.putInt("yayun", yayun);
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_cangtoushi;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle args = getArguments();
        int num = args.getInt("num");
        int yayun = args.getInt("yayun");
        setTopbar(rootView, "藏头诗", true);
        TextView tv_cang_text = rootView.findViewById(R.id.tv_cang_text);
        TextView tv_cang_form = rootView.findViewById(R.id.tv_cang_form);
        tv_cang_text.setText(args.getString("text"));
        // 5 is the five-character form; the home page sends 7 for any other choice.
        String form = num == 5 ? "五言" : "七言";
        // For example, num 7 and yayun 3 give "七言  一三四押": the form and the rhyme scheme joined by
        // two spaces.
        tv_cang_form.setText(form + "  " + YAYUN[yayun - 1]);
    }
}
