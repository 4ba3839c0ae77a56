// Stand-in for Fragmentation's SupportActivity: an AppCompatActivity holding a stack of pages (support fragments) in one container, with start, back handling and visibility callbacks.
package me.yokeyword.fragmentation;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Pages live in the container given to loadRootFragment. start() adds a page over the current top
 * one and hides that one; a back press goes to the top page first and otherwise pops it, or
 * finishes the activity at the root page.
 */
public class SupportActivity extends AppCompatActivity {
    private int mContainerId;

    /** Puts the first page into containerId. */
    public void loadRootFragment(@IdRes int containerId, ISupportFragment toFragment) {
        mContainerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        SupportFragmentDelegate.commit(this, fm.beginTransaction()
                .add(containerId, (Fragment) toFragment, toFragment.getClass().getName()));
    }

    /** Pushes toFragment over the current top page, which is hidden until toFragment is popped. */
    public void start(ISupportFragment toFragment) {
        SupportFragmentDelegate.push(this, getSupportFragmentManager(), containerId(), toFragment);
    }

    int containerId() {
        if (mContainerId == 0) {
            // after a restore: the container of the pages the fragment manager brought back
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ISupportFragment && f.getId() != 0) {
                    mContainerId = f.getId();
                    break;
                }
            }
        }
        return mContainerId;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> pages = SupportFragmentDelegate.pages(fm, containerId());
        if (!pages.isEmpty()) {
            Fragment top = pages.get(pages.size() - 1);
            if (SupportFragmentDelegate.dispatchBack(top)) {
                return;
            }
            if (SupportFragmentDelegate.isStarted(top)) {
                SupportFragmentDelegate.remove(this, fm, top);
                return;
            }
        }
        finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // fragments are resumed by now: the shown ones become visible
        SupportFragmentDelegate.updateVisibility(this);
    }
}
