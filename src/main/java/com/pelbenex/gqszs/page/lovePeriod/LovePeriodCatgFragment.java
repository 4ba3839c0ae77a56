/*
 * Shows emotional-topic time periods as a swipeable tab strip. onBindView starts a POST for the
 * category list. On a code-200 response the categories fill mTabClassify, the tab mode is chosen
 * by count, and one LovePeriodSecondFragment per category is bound through PracticePageAdapter to
 * the ViewPager and TabLayout. The "more" icon opens a grid popup over the same list, and picking
 * an entry moves both the tab strip and the pager to that index. The fragments and mTabClassify
 * lists share indexes, so position i means the same category in the popup, the pager and the tabs.
 */
package com.pelbenex.gqszs.page.lovePeriod;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.PracticePageAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.ClassifyBean;
import com.pelbenex.gqszs.model.TabClassifyBean;
import com.pelbenex.gqszs.widget.GridPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 情感问题模块
 */

public class LovePeriodCatgFragment extends RainBowDelegate {

    /**
     * One page per category, in the same order as mTabClassify.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyBean> mTabClassify = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PracticePageAdapter practicePageAdapter;
    private RelativeLayout lt_topbar;
    private ImageView img_tab_more;

    public static LovePeriodCatgFragment newInstance() {
        Bundle args = new Bundle();
        LovePeriodCatgFragment fragment = new LovePeriodCatgFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_practice;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The success callback uses tabLayout, viewPager and img_tab_more, which are assigned
        // below. It therefore depends on the response arriving after this method has returned.
        getClassifies();
        setTopbar(view, "情感", true);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.id_viewpager);
        img_tab_more = view.findViewById(R.id.img_tab_more);
        img_tab_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup receives mTabClassify itself, so before the response arrives it has
                // nothing to show.
                new GridPopupWindow(_mActivity, img_tab_more, "全部分类", mTabClassify, new GridPopupWindow.GridSelectedListener() {
                    @Override
                    public void Selected(ClassifyBean tabname, int position) {

                        // Moves the tab indicator straight to the picked index, then switches the
                        // pager to the same index.
                        tabLayout.setScrollPosition(position, 0f, false);
                        viewPager.setCurrentItem(position);
                    }
                });
            }
        });

    }

    private void getClassifies() {
        RestClient.builder()
                .setUrl("youaskianswer/time")
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        // Pages are built only on code 200. Other codes leave the pager empty;
                        // an HTTP error shows its message.
                        if (tabClassifyBean != null && tabClassifyBean.code == 200) {
                            // addAll appends, so categories from a repeated request would be added
                            // after the existing ones. getClassifies is called only from
                            // onBindView.
                            mTabClassify.addAll(tabClassifyBean.data);
                            // More than five categories cannot fit side by side, so the strip
                            // scrolls and the "more" icon appears. For example, 6 categories give
                            // a scrollable strip, while 5 give fixed, evenly spaced tabs and no
                            // icon.
                            if (mTabClassify.size() > 5) {
                                img_tab_more.setVisibility(View.VISIBLE);
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                            } else {
                                img_tab_more.setVisibility(View.GONE);
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            fillPageInfo();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }


    /**
     * Builds one page per category, passing that category's id, so page i shows the periods for
     * mTabClassify[i].
     */
    private void fillPageInfo() {

        for (int i = 0; i < mTabClassify.size(); i++) {
            LovePeriodSecondFragment periodFragment = LovePeriodSecondFragment.newInstance(mTabClassify.get(i).id);
            fragments.add(periodFragment);
        }

        // Uses the child fragment manager because the pages are nested inside this fragment. The
        // adapter receives mTabClassify, so each tab has a matching category to label it.
        practicePageAdapter = new PracticePageAdapter(getChildFragmentManager(), fragments, mTabClassify);
        //ViewPager适配
        viewPager.setAdapter(practicePageAdapter);
        //TabLayout绑定ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }
}
