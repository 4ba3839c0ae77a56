// Stand-in for autoscrolltextview's VerticalTextview: a TextView; the user page only looks it up by id from its layout.
package com.paradoxie.autoscrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerticalTextview extends TextView {

    public VerticalTextview(Context context) {
        super(context);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
