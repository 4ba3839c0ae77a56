// Stand-in for Fragmentation's SupportFragmentDelegate: the page transactions (root, multiple roots, show/hide, push, pop, popTo, replace) on the support FragmentManager, back-press dispatch and the visibility bookkeeping behind onSupportVisible.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the ISupportFragments sharing one container in one fragment manager, in the order they
 * were added; the last one is the top. Only pages added by start() (marked in their arguments, so
 * the mark survives a restore) are popped; roots stay. Transactions run at once
 * (commitNowAllowingStateLoss), so the fragment state is settled when a call returns.
 */
public class SupportFragmentDelegate {
    private static final String KEY_STARTED = "fragmentation_started_page";

    /** Depth of transactions of ours running now; visibility is settled when the outermost ends. */
    private static int sDepth;
    private static boolean sWalking;
    private static boolean sWalkAgain;

    private final SupportFragment mOwner;

    SupportFragmentDelegate(SupportFragment owner) {
        mOwner = owner;
    }

    /** Adds all fragments into containerId of the owner's view; only the one at showPosition is shown. */
    public void loadMultipleRootFragment(@IdRes int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = mOwner.getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(mOwner.getActivity(), ft);
    }

    /** Shows showFragment and hides the other pages in its container. */
    public void showHideFragment(ISupportFragment showFragment) {
        Fragment show = (Fragment) showFragment;
        FragmentManager fm = show.getFragmentManager() != null ? show.getFragmentManager() : mOwner.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : pages(fm, show.getId())) {
            if (f != show && !f.isHidden()) {
                ft.hide(f);
            }
        }
        ft.show(show);
        commit(mOwner.getActivity(), ft);
    }

    /** Pops the activity's pages above the last page of class target (and that page too when includeTargetFragment). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        SupportActivity activity = mOwner._mActivity;
        FragmentManager fm = activity.getSupportFragmentManager();
        List<Fragment> pages = pages(fm, activity.containerId());
        int target = -1;
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).getClass() == targetFragmentClass) {
                target = i;
                break;
            }
        }
        int from = includeTargetFragment ? target : target + 1;
        if (target < 0 || from >= pages.size()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = pages.size() - 1; i >= from; i--) {
            ft.remove(pages.get(i));
        }
        if (from > 0) {
            ft.show(pages.get(from - 1));
        }
        commit(activity, ft);
    }

    void loadRootFragment(@IdRes int containerId, ISupportFragment toFragment) {
        Fragment f = (Fragment) toFragment;
        commit(mOwner.getActivity(), mOwner.getChildFragmentManager().beginTransaction()
                .add(containerId, f, f.getClass().getName()));
    }

    void pop() {
        if (isStarted(mOwner)) {
            remove(mOwner.getActivity(), mOwner.getFragmentManager(), mOwner);
        }
    }

    void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        FragmentManager fm = mOwner.getFragmentManager();
        if (addToBackStack) {
            push(mOwner.getActivity(), fm, mOwner.getId(), toFragment);
            return;
        }
        Fragment to = (Fragment) toFragment;
        if (isStarted(mOwner)) {
            markStarted(to);
        }
        commit(mOwner.getActivity(), fm.beginTransaction()
                .remove(mOwner)
                .add(mOwner.getId(), to, to.getClass().getName()));
    }

    @SuppressWarnings("unchecked")
    <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : mOwner.getChildFragmentManager().getFragments()) {
            if (f.getClass() == fragmentClass && !f.isRemoving()) {
                return (T) f;
            }
        }
        return null;
    }

    // ---- shared by SupportActivity and SupportFragment ----

    /** The pages in containerId of fm, bottom first. */
    static List<Fragment> pages(FragmentManager fm, int containerId) {
        List<Fragment> pages = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId && !f.isRemoving()) {
                pages.add(f);
            }
        }
        return pages;
    }

    static boolean isStarted(Fragment f) {
        return f.getArguments() != null && f.getArguments().getBoolean(KEY_STARTED);
    }

    private static void markStarted(Fragment f) {
        if (f.getArguments() == null) {
            f.setArguments(new Bundle());
        }
        f.getArguments().putBoolean(KEY_STARTED, true);
    }

    /** Adds toFragment on top of the pages in containerId and hides the page that was on top. */
    static void push(FragmentActivity activity, FragmentManager fm, int containerId, ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        markStarted(to);
        List<Fragment> pages = pages(fm, containerId);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, to.getClass().getName());
        if (!pages.isEmpty()) {
            ft.hide(pages.get(pages.size() - 1));
        }
        commit(activity, ft);
    }

    /** Removes page; when it was the top one, the page below it is shown. */
    static void remove(FragmentActivity activity, FragmentManager fm, Fragment page) {
        List<Fragment> pages = pages(fm, page.getId());
        int index = pages.indexOf(page);
        FragmentTransaction ft = fm.beginTransaction().remove(page);
        if (index > 0 && index == pages.size() - 1) {
            ft.show(pages.get(index - 1));
        }
        commit(activity, ft);
    }

    /**
     * Runs ft now. When that fragment manager is busy running transactions already (a call made
     * from inside its lifecycle callbacks), ft is queued instead and runs right after.
     */
    static void commit(FragmentActivity activity, FragmentTransaction ft) {
        sDepth++;
        try {
            try {
                ft.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                if (e.getMessage() == null || !e.getMessage().contains("already executing")) {
                    throw e;
                }
                ft.commitAllowingStateLoss();
            }
        } finally {
            sDepth--;
        }
        if (sDepth == 0 && activity != null) {
            updateVisibility(activity);
        }
    }

    /** Back press: the visible children (deepest first, last added first), then f itself. */
    static boolean dispatchBack(Fragment f) {
        if (f.isAdded()) {
            List<Fragment> children = f.getChildFragmentManager().getFragments();
            for (int i = children.size() - 1; i >= 0; i--) {
                Fragment child = children.get(i);
                if (child instanceof ISupportFragment && child.isAdded() && !child.isHidden()
                        && child.getUserVisibleHint() && dispatchBack(child)) {
                    return true;
                }
            }
        }
        return f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport();
    }

    /** Settles visibility later on the main thread (called from lifecycle callbacks). */
    static void requestVisibilityUpdate(final FragmentActivity activity) {
        if (activity == null || sDepth > 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateVisibility(activity);
            }
        });
    }

    /**
     * A fragment is visible when it is resumed, not hidden, its user-visible hint is set (pager
     * pages) and its parent is visible. Callbacks may start new transactions; the walk then runs
     * again on the new state.
     */
    static void updateVisibility(FragmentActivity activity) {
        if (sWalking) {
            sWalkAgain = true;
            return;
        }
        sWalking = true;
        try {
            int rounds = 0;
            do {
                sWalkAgain = false;
                walk(activity.getSupportFragmentManager(), true);
            } while (sWalkAgain && ++rounds < 10);
        } finally {
            sWalking = false;
        }
    }

    private static void walk(FragmentManager fm, boolean parentVisible) {
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            if (!f.isAdded()) {
                continue;
            }
            boolean visible = parentVisible && f.isResumed() && !f.isHidden() && f.getUserVisibleHint();
            if (f instanceof SupportFragment) {
                ((SupportFragment) f).setSupportVisible(visible);
            }
            if (f.isAdded()) {
                walk(f.getChildFragmentManager(), visible);
            }
        }
    }
}
