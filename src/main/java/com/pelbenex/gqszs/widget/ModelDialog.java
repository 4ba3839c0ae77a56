package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog of the given layout and style; the caller looks up its views and shows it.
 */
public class ModelDialog extends Dialog {

    public ModelDialog(Context context, int layout, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }
}
