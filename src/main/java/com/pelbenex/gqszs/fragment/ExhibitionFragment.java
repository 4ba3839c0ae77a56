/*
 * Adds only a factory to PicPageFragment: newInstance stores the given type under the "type"
 * argument key, and all layout and loading are inherited unchanged.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;

import com.pelbenex.gqszs.page.home.PicPageFragment;

/**
 * 图片页（1 展示面 / 2 表情包）：就是 PicPageFragment 本身
 */
public class ExhibitionFragment extends PicPageFragment {

    public static ExhibitionFragment newInstance(int type) {
        Bundle fragmentBundle = new Bundle();
        ExhibitionFragment fragment = new ExhibitionFragment();
        fragmentBundle.putInt("type", type);
        fragment.setArguments(fragmentBundle);
        return fragment;
    }
}
