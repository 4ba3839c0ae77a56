/*
 * Builds a vertical, centred tab from an ImageView above a TextView. It keeps both in step with
 * the view's selected state by swapping the icon resource and the title colour.
 */
package com.jin.rainbow.ui.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the BottomBar: an icon over a title. Selected shows icon and the highlight colour,
 * unselected iconUnselected and grey.
 */
public class BottomBarTab extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#FF5A7E");
    private static final int COLOR_UNSELECTED = Color.parseColor("#999999");

    private final ImageView mIcon;
    private final TextView mTitle;
    private final int mIconRes;
    private final int mIconUnselectedRes;

    public BottomBarTab(Context context, int icon, int iconUnselected, String title, int textSize) {
        super(context);
        this.mIconRes = icon;
        this.mIconUnselectedRes = iconUnselected;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // 24dp converted to pixels for this screen, e.g. 72 px at density 3.0; the cast drops any
        // fraction.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(iconSize, iconSize));

        mTitle = new TextView(context);
        mTitle.setText(title);
        // TextView.setTextSize(float) takes the size in sp units.
        mTitle.setTextSize(textSize);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // This runs only after both child views exist, since the override uses them; a new tab
        // therefore starts with the unselected look.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps the View's own selected flag, which isSelected reports, in step.
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mIconRes : mIconUnselectedRes);
        mTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
    }
}
