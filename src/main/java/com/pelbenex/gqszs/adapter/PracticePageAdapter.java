package com.pelbenex.gqszs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelbenex.gqszs.model.ClassifyBean;

import java.util.List;

/**
 * Pages of a tab pager. fragments and classifies are parallel lists: page i shows fragments[i]
 * under the title of classifies[i].
 */
public class PracticePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<ClassifyBean> classifies;

    public PracticePageAdapter(FragmentManager fm, List<Fragment> fragments, List<ClassifyBean> classifies) {
        super(fm);
        this.fragments = fragments;
        this.classifies = classifies;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return classifies.get(position).title;
    }
}
