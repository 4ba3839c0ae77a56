/*
 * Shows article categories as tabs, one article list page per category. onBindView sets the top
 * bar and finds the tab strip and pager, then getClassifies fetches article/type with a loading
 * view. On code 200 the categories are appended to mTabClassify and the tab mode is chosen from
 * their count. fillPageInfo then builds one CaseListFragment per category, hands the pages and
 * categories to PracticePageAdapter and links the tabs to the pager. The pages exist only after
 * the reply arrives; other codes and errors show a toast.
 */
package com.pelbenex.gqszs.page.caseView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩文章：文章分类做 tab，每个分类一页 CaseListFragment
 */
public class CaseCatgFragment extends RainBowDelegate {

    /**
     * fragments and mTabClassify are parallel lists: page i belongs to category i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ClassifyBean> mTabClassify = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PracticePageAdapter practicePageAdapter;

    public static CaseCatgFragment newInstance() {
        Bundle args = new Bundle();
        CaseCatgFragment fragment = new CaseCatgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_case_catg;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "精彩文章", true);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.id_viewpager);
        // The pager gets no adapter until the categories arrive, so the tabs stay empty while the
        // request runs.
        getClassifies();
    }

    private void getClassifies() {
        RestClient.builder()
                .setUrl("article/type")
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean bean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (bean != null && bean.code == 200) {
                            // This must happen before fillPageInfo, which builds its pages from
                            // mTabClassify and so needs the list to hold this reply's categories
                            // already.
                            mTabClassify.addAll(bean.data);
                            // More than 5 categories scroll; with 5 or fewer the tabs share the width.
                            if (mTabClassify.size() > 5) {
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            } else {
                                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            fillPageInfo();
                        } else if (bean != null) {
                            ToastUtil.showShort(_mActivity, bean.message);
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
                .get();
    }

    /**
     * One CaseListFragment (page 1) per category; the adapter takes the tab titles from
     * mTabClassify.
     */
    private void fillPageInfo() {
        for (int i = 0; i < mTabClassify.size(); i++) {
            // Pages are added in the same order as the categories, so for three categories page
            // indexes 0, 1 and 2 line up with mTabClassify entries 0, 1 and 2.
            fragments.add(CaseListFragment.newInstance(mTabClassify.get(i).id, 1, mTabClassify.get(i).title));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        practicePageAdapter = new PracticePageAdapter(getChildFragmentManager(), fragments, mTabClassify);
        viewPager.setAdapter(practicePageAdapter);
        // Called after setAdapter, so the tabs are built from the adapter that was just set.
        tabLayout.setupWithViewPager(viewPager);
    }
}
