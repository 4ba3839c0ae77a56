// Stand-in for Fragmentation's ISupportFragment: what a page managed by SupportActivity / SupportFragment answers to.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    /** The page became the one the user sees. */
    void onSupportVisible();

    /** The page stopped being the one the user sees. */
    void onSupportInvisible();

    boolean isSupportVisible();

    /** Called once, right before the first onSupportVisible. */
    void onLazyInitView(Bundle savedInstanceState);

    /** true when the page handled the back press itself. */
    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
