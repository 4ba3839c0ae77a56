/*
 * Inflates popup_grid, lists the title of each ClassifyBean in a GridView, and drops the window
 * below anchor from the constructor. titles is built in data's order, so a grid position is also
 * an index into data. That is how a tap finds the bean it reports before the window dismisses.
 */
package com.pelbenex.gqszs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled grid of category names, dropped below the anchor at once. A tap reports the category
 * and its position in the list, then closes the window.
 */
public class GridPopupWindow extends PopupWindow {

    public GridPopupWindow(Context context, View anchor, String title, final List<ClassifyBean> data, final GridSelectedListener listener) {
        // The window fills the width, wraps its height, and is focusable (the last argument).
        super(View.inflate(context, R.layout.popup_grid, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View contentView = getContentView();
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        List<String> titles = new ArrayList<>();
        // An empty list leaves the grid empty under the title.
        for (int i = 0; i < data.size(); i++) {
            titles.add(data.get(i).title);
        }
        GridView gridView = contentView.findViewById(R.id.grid_view);
        gridView.setAdapter(new ArrayAdapter<>(context, R.layout.popup_grid_item, titles));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the listener runs before dismiss, the reverse of the order the dialogs in
                // this package use.
                listener.Selected(data.get(position), position);
                dismiss();
            }
        });
        // A background lets a touch outside the window close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        showAsDropDown(anchor);
    }

    public interface GridSelectedListener {
        void Selected(ClassifyBean tabname, int position);
    }
}
