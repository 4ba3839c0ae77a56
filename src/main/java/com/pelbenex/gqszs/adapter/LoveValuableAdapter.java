/*
 * Shows each LoveValuableItem as one row with its title, its date text and a thumbnail. Glide
 * loads the thumbnail with corners of a 20-pixel radius and a transparent placeholder, using the
 * base adapter's context and one request options object shared by every row.
 */
package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.LoveMijiBean;

import java.util.List;

public class LoveValuableAdapter extends BaseQuickAdapter<LoveMijiBean.LoveValuableItem, BaseViewHolder> {
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
            .placeholder(R.color.transparent);

    public LoveValuableAdapter(@Nullable List<LoveMijiBean.LoveValuableItem> data) {
        super(R.layout.adapter_love_valuable, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveMijiBean.LoveValuableItem item) {
        helper.setText(R.id.tv_title_message, item.title);
        helper.setText(R.id.tv_date, item.date);
        // Uses the context inherited from BaseQuickAdapter, and every row reuses the same options
        // instance.
        Glide.with(mContext)
                .load(item.thumbnail)
                .apply(options)
                .into((ImageView) helper.getView(R.id.img_picture));
    }
}
