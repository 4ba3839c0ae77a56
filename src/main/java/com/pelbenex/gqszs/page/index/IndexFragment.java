/*
 * Runs the app's main tab screen. On a fresh start it creates four child pages and loads them into
 * one container with the first shown; on restore it looks up the instances the library has already
 * brought back. A three-tab bottom bar picks which child is shown, and the third tab shows either
 * slot 2 or slot 3 depending on whether a token is stored in shared preferences. LoginSuccess and
 * LogoutSuccess let outside code move the bar to the third tab and show the matching page, and
 * logout also clears the stored user fields. Once the guide flag is false, leaving the app takes
 * two back presses within 2000 ms.
 */
package com.pelbenex.gqszs.page.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jin.rainbow.ui.bottombar.BottomBar;
import com.jin.rainbow.ui.bottombar.BottomBarTab;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.page.home.HomePageFragment;
import com.pelbenex.gqszs.page.home.LoveTalkHomeFragment;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.page.user.UserFragment;
import com.pelbenex.gqszs.utils.SPUtils;

import kr.co.namee.permissiongen.PermissionGen;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页导航界面
 * 实现首页、一键搜索、我的tab之间的跳转，未登录时"我的"显示登录页
 */
public class IndexFragment extends RainBowDelegate {

    private BottomBar bottomBar;
    /**
     * There are four slots but only three tabs. Slots 0 and 1 match tab positions 0 and 1. Slot 2
     * is the logged-in user page and slot 3 is the login page, and both are reached from tab
     * position 2.
     */
    private SupportFragment[] mTabFragments = new SupportFragment[4];

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always gets the toast and never exits.
     */
    private long exitTime = 0;

    @Override
    public Object setLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {

        init(view, savedInstanceState);
    }

    private void init(View view, Bundle savedInstanceState) {
        bottomBar = view.findViewById(R.id.bottom_bar);

        if (savedInstanceState == null) {
            mTabFragments[0] = HomePageFragment.newInstance();
            mTabFragments[1] = LoveTalkHomeFragment.newInstance();
            mTabFragments[2] = UserFragment.newInstance();
            mTabFragments[3] = LoginViewFragment.newInstance();
            // The index argument 0 makes slot 0 (home) the visible page; the other three are added
            // to the container hidden.
            getSupportDelegate().loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mTabFragments[0],
                    mTabFragments[1],
                    mTabFragments[2],
                    mTabFragments[3]);
        } else {
            // 这里库已经做了Fragment恢复,所有不需要额外的处理了, 不会出现重叠问题
            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.getFragment获得,效果相同
            mTabFragments[0] = findChildFragment(HomePageFragment.class);
            mTabFragments[1] = findChildFragment(LoveTalkHomeFragment.class);
            mTabFragments[2] = findChildFragment(UserFragment.class);
            mTabFragments[3] = findChildFragment(LoginViewFragment.class);
        }

        // 切换tab；"我的"在未登录时显示登录页
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                if (position == 2) {
                    // The token's presence decides the page. With an empty or missing token,
                    // position 2 + 1 = 3 shows the login page; with a token, slot 2 shows the user
                    // page.
                    if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, ""))) {
                        getSupportDelegate().showHideFragment(mTabFragments[position + 1]);
                    } else {
                        getSupportDelegate().showHideFragment(mTabFragments[position]);
                    }
                } else {
                    getSupportDelegate().showHideFragment(mTabFragments[position]);
                }
            }

            @Override
            public void onTabUnselected(int position) {
                Log.e("position1-->", position + "");
            }

            @Override
            public void onTabReselected(int position) {

                Log.e("position2-->", position + "");

            }
        });

        // The order of these addItem calls sets the positions 0, 1 and 2 that onTabSelected
        // indexes into mTabFragments.
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_home, R.drawable.ic_tab_home_no, "首页", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.color.transparent, R.color.transparent, "一键搜索", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_bottom_my, R.drawable.icon_bottom_my_no, "我的", 17));
        //首次进入时申请权限
        getPermission();

    }

    private void getPermission() {
        // The flag is written before the request is made, so the permission dialog is raised at
        // most once however the user answers. The default false means it is raised on first run.
        boolean isShow = (boolean) SPUtils.get(_mActivity, CONFIG_COW.IS_SHOW_PERMISSION, false);
        if (isShow == false) {
            SPUtils.put(_mActivity, CONFIG_COW.IS_SHOW_PERMISSION, true);
            PermissionGen.with(this).addRequestCode(100).permissions(
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE",
                    "android.permission.WRITE_SETTINGS",
                    "android.permission.WRITE_APN_SETTINGS"
            ).request();
        }

    }

    public void LogoutSuccess() {

        // With the token removed, later selections of tab 2 route to the login page in slot 3.
        SPUtils.remove(_mActivity, CONFIG_COW.TOKEN);
        SPUtils.remove(_mActivity, CONFIG_COW.USER_HEAD_IMG);
        SPUtils.remove(_mActivity, CONFIG_COW.USER_NAME);
        SPUtils.remove(_mActivity, CONFIG_COW.ISVIP);
        // Pops every fragment stacked above this screen while keeping this screen itself.
        getSupportDelegate().popTo(IndexFragment.class, false);

        bottomBar.setCurrentItem(2);
        // Slot 3 is shown directly because the user is now logged out and the login page should
        // appear under the "我的" tab.
        getSupportDelegate().showHideFragment(mTabFragments[3]);


    }


    /**
     * 第一次进入app有引导页，不做再按一次退出的处理
     */
    @Override
    public boolean onBackPressedSupport() {
        // The guide flag defaults to true. Until it is stored as false, this branch is skipped and
        // the press is swallowed. Example: a press at t=10000 shows the toast and stores 10000; a
        // press at t=11500 gives 1500 ≤ 2000, so the app pops and exits.
        if (!(boolean) SPUtils.get(getActivity(), CONFIG_COW.IS_GUIDE_FIRST, true)) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(_mActivity, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                pop();
                System.exit(0);
            }
        }

        // Returns true on every path, so the back event never reaches the default handling.
        return true;
    }

    public void LoginSuccess() {
        bottomBar.setCurrentItem(2);
        // Shows slot 2 to match the tab, because a token is now expected to be stored.
        getSupportDelegate().showHideFragment(mTabFragments[2]);
    }
}
