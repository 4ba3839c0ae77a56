/*
 * Rotates the canvas by mDegrees about the view's centre before the TextView draws, so the text
 * appears tilted inside the unchanged bounds.
 */
package com.pelbenex.gqszs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is drawn turned by mDegrees about the view's centre.
 */
public class LeanTextView extends TextView {
    private int mDegrees;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setmDegrees(int degrees) {
        mDegrees = degrees;
        // Requests a redraw so the new angle shows; 15 turns the text 15 degrees clockwise.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation to this draw call only.
        canvas.save();
        canvas.rotate(mDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
