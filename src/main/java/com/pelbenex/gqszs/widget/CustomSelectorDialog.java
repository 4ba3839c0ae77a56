/*
 * Fills lt_items with one inflated row for each entry of items, in array order, and shows the
 * dialog from the constructor. A tap on a row dismisses the dialog and then reports that row's
 * index and text to the listener. The cancel button only dismisses, with no callback. An empty
 * array leaves just the title and the cancel button.
 */
package com.pelbenex.gqszs.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenex.gqszs.R;

/**
 * A titled list of choices, shown at once. A tap on a choice reports its position and text and
 * closes the dialog; 取消 just closes it.
 */
public class CustomSelectorDialog extends Dialog {

    public CustomSelectorDialog(Context context, String title, final String[] items, final OnDialogSelectListener listener) {
        super(context, R.style.normal_theme_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selector);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        LinearLayout lt_items = findViewById(R.id.lt_items);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i, so each row's listener keeps its own index rather than the loop
            // variable.
            final int position = i;
            TextView tv_item = (TextView) View.inflate(context, R.layout.dialog_selector_item, null);
            tv_item.setText(items[i]);
            tv_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listener.onSelectText(position, items[position]);
                }
            });
            // The row was inflated with a null parent, so its width and height are set here: full
            // width and its own height.
            lt_items.addView(tv_item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        show();
    }

    public interface OnDialogSelectListener {
        void onSelectText(int position, String text);
    }
}
