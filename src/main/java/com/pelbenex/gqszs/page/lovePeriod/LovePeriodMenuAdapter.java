/*
 * Renders a vertical category menu in which one row is highlighted. A SparseBooleanArray keeps a
 * checked flag for each position; position 0 starts as true. convert colours each row's name text
 * purple or hint-grey from that flag, and setItemChecked moves the flag from the last checked row
 * to the new one, then redraws.
 */
package com.pelbenex.gqszs.page.lovePeriod;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.ClassifyBean;

import java.util.List;

public class LovePeriodMenuAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    /**
     * Flags are keyed by adapter position and are seeded once for the list passed to the
     * constructor.
     */
    private SparseBooleanArray mBooleanArray;
    /**
     * Starts at 0 to match the row seeded as checked.
     */
    private int mLastCheckedPosition = 0;
    private OnItemClickListener mClickListener;

    public LovePeriodMenuAdapter(@Nullable List<ClassifyBean> data) {
        super(R.layout.item_menu_v, data);
        // 默认选中第一项
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                mBooleanArray.append(i, true);
            } else {
                mBooleanArray.append(i, false);

            }

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBean item) {
        // The key is the holder's adapter position. SparseBooleanArray.get returns false for a
        // missing key, so such a row is drawn unchecked.
        if (!mBooleanArray.get(holder.getAdapterPosition())) {
            holder.setVisible(R.id.view_line, false);
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.hint_text));
        } else {
            holder.setVisible(R.id.view_line, false);
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_purple));
        }
        holder.setText(R.id.tv_name, item.title);

    }

    public void setItemChecked(int position) {
        // Tapping the row that is already checked changes nothing and skips the redraw.
        if (position == mLastCheckedPosition) {
            return;
        }
        mBooleanArray.put(position, true);
        mBooleanArray.put(mLastCheckedPosition, false);
        // A full redraw makes both the old and the new row update. Example: with 0 checked,
        // tapping 3 sets 3 true and 0 false, then mLastCheckedPosition becomes 3.
        notifyDataSetChanged();
        mLastCheckedPosition = position;
    }

}
