/*
 * Hosts one period's question page: a top bar with the title, and a child LovePeriodSecondFragment
 * loaded into fl_question_container with the period id. Both factories store id, title and sub,
 * and onBindView joins title and sub for the bar before loading the child.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.page.lovePeriod.LovePeriodSecondFragment;

/**
 * 某个情感时期的问题：顶部标题，内容是 LovePeriodSecondFragment（左分类右问题）
 */
public class QuestionListFragment extends RainBowDelegate {

    /**
     * Stores a null sub, which TextUtils.isEmpty treats as empty, so the bar shows the title
     * alone.
     */
    public static QuestionListFragment newInstance(String id, String title) {
        return newInstance(id, title, null);
    }

    /**
     * sub, when given, is shown after the title as "title·sub".
     */
    public static QuestionListFragment newInstance(String id, String title, String sub) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putString("sub", sub);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_question_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        String id = getArguments().getString("id");
        String title = getArguments().getString("title");
        String sub = getArguments().getString("sub");
        if (!TextUtils.isEmpty(sub)) {
            // For example, title "A" with sub "B" gives "A·B"; a null or empty sub leaves "A".
            title = title + "·" + sub;
        }
        setTopbar(view, title, true);
        // On restore the content fragment already exists.
        if (findChildFragment(LovePeriodSecondFragment.class) == null) {
            // The child receives the same id string that was given to newInstance.
            loadRootFragment(R.id.fl_question_container, LovePeriodSecondFragment.newInstance(id));
        }
    }
}
