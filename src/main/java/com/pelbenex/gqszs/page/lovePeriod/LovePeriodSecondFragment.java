/*
 * Builds one page per time period, identified by the timeId passed in the arguments. On first bind
 * it GETs the subcategories for that period. On a code-200 response it loads
 * LovePeriodSecondMenuFragment into the left container, and if there is at least one subcategory,
 * a QuestionCatgListFragment for the first one into the right container. The menu later calls
 * switchContentFragment to replace the right-hand list.
 */
package com.pelbenex.gqszs.page.lovePeriod;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.fragment.QuestionCatgListFragment;
import com.pelbenex.gqszs.model.TabClassifyBean;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 情感时期页面：左侧分类菜单，右侧问题列表
 */

public class LovePeriodSecondFragment extends RainBowDelegate {

    private String timeId = "";
    private LinearLayout lt_guide_four_step;
    private LinearLayout lt_avatar_top, lt_avatar_mid;


    public LovePeriodSecondFragment() {
    }


    public static LovePeriodSecondFragment newInstance(String timeId) {
        Bundle args = new Bundle();
        LovePeriodSecondFragment fragment = new LovePeriodSecondFragment();
        args.putString("timeId", timeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_love_period_second;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // timeId is read from the arguments, so the fragment must be created through newInstance.
        timeId = getArguments().getString("timeId");
        // If the menu child already exists, the child fragments were restored with this fragment.
        // The request is then skipped so that no second menu and list are loaded.
        if (findChildFragment(LovePeriodSecondMenuFragment.class) == null) {
            getTypes();
        }

    }


    public void getTypes() {
        RestClient.builder()
                .setUrl("youaskianswer/category")
                .setParams("time", timeId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (tabClassifyBean != null && tabClassifyBean.code == 200) {
                            // The menu gets the whole response so that it can list every
                            // subcategory for this timeId.
                            LovePeriodSecondMenuFragment menuFragment = LovePeriodSecondMenuFragment.newInstance(timeId, tabClassifyBean);
                            loadRootFragment(R.id.fl_list_container, menuFragment);
                            // The right-hand list needs at least one subcategory.
                            if (tabClassifyBean.data.size() > 0) {
                                QuestionCatgListFragment rightFragment = QuestionCatgListFragment.newInstance(timeId, tabClassifyBean.data.get(0).id);
                                // The two false flags load the list without a back-stack entry or
                                // animation.
                                loadRootFragment(R.id.fl_content_container, rightFragment, false, false);
                            }

                        } else if (tabClassifyBean != null) {
                            // Other codes show the server message, and so does an HTTP error.
                            ToastUtil.showShort(_mActivity, tabClassifyBean.message);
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

    @Override
    public boolean onBackPressedSupport() {
        // Returning false leaves the back press unconsumed, so it passes on to the default
        // handling.
        return false;
    }

    /**
     * 切换右边的ContentFragment
     */
    public void switchContentFragment(QuestionCatgListFragment rightFragment) {
        // Looks up whichever list is now on the right. If none was loaded, for example because the
        // response had no subcategories, the call does nothing.
        SupportFragment contentFragment = findChildFragment(QuestionCatgListFragment.class);
        if (contentFragment != null) {
            // Replaces the current list in place, without adding a back-stack entry.
            contentFragment.replaceFragment(rightFragment, false);
        }
    }
}
