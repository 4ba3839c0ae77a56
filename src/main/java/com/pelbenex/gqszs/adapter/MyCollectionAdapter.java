/*
 * Shows each collected HomeListItemBean as a row with its title and a picture. Glide loads the
 * picture with corners of a 10-pixel radius and a transparent placeholder, through one options
 * object shared by all rows.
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
import com.pelbenex.gqszs.model.HomeListItemBean;

import java.util.List;

public class MyCollectionAdapter extends BaseQuickAdapter<HomeListItemBean, BaseViewHolder> {
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
            .placeholder(R.color.transparent);

    public MyCollectionAdapter(@Nullable List<HomeListItemBean> data) {
        super(R.layout.my_collection_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListItemBean item) {
        helper.setText(R.id.tv_title_message, item.title);
        // Loads through the context inherited from BaseQuickAdapter into the row's img_picture
        // view.
        Glide.with(mContext)
                .load(item.picUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.img_picture));
    }
}
