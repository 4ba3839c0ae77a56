package com.pelbenex.gqszs;

import android.os.Bundle;

import com.pelbenex.gqszs.page.index.IndexFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The only entry activity: one container holding IndexFragment as the root.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.container, new IndexFragment());
        }
    }
}
