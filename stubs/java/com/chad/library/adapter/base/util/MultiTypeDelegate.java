// Stand-in for BaseRecyclerViewAdapterHelper's MultiTypeDelegate: maps each item to a view type and each view type to a layout.
package com.chad.library.adapter.base.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Subclasses say which type an item has; registerItemType ties a type to the layout its rows inflate.
 */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The type of the item at position. */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for viewType (0 when none was registered). */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
