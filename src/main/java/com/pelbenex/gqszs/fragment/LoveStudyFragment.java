/*
 * Adds only a factory to ClassPageFragment; newInstance supplies an empty argument Bundle, and all
 * other behaviour is inherited unchanged.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;

import com.pelbenex.gqszs.page.school.ClassPageFragment;

/**
 * 恋爱学堂：就是 ClassPageFragment 本身
 */
public class LoveStudyFragment extends ClassPageFragment {

    public static LoveStudyFragment newInstance() {
        Bundle args = new Bundle();
        LoveStudyFragment fragment = new LoveStudyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
