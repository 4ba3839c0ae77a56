// Stand-in for the azoft CenterScrollListener: when a carousel stops scrolling, scrolls on so the item nearest the centre sits in the centre.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager carousel = (CarouselLayoutManager) layoutManager;
        View nearest = null;
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            if (nearest == null || Math.abs(carousel.offsetFromCenter(child)) < Math.abs(carousel.offsetFromCenter(nearest))) {
                nearest = child;
            }
        }
        if (nearest == null || carousel.offsetFromCenter(nearest) == 0) {
            return;
        }
        int offset = carousel.offsetFromCenter(nearest);
        if (carousel.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
            recyclerView.smoothScrollBy(offset, 0);
        } else {
            recyclerView.smoothScrollBy(0, offset);
        }
    }
}
