package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.ExhibitionBean;
import com.pelbenex.gqszs.model.PicIndexContentBean;

import java.util.List;

/**
 * One section per category: the category name (value) over a 3-column grid of its pictures.
 */
public class ShowPicIndexContentAdapter extends BaseQuickAdapter<PicIndexContentBean, BaseViewHolder> {

    public ShowPicIndexContentAdapter(@Nullable List<PicIndexContentBean> data) {
        super(R.layout.adapter_show_pic_section, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicIndexContentBean item) {
        helper.setText(R.id.tv_section_title, item.value);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // The grid sits inside the outer list, so it must not scroll on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new PicGridAdapter(item.exhibitionBeanList));
    }

    /**
     * A grid of pictures: one section's here, one category's in ShowGroupContentFragment.
     */
    public static class PicGridAdapter extends BaseQuickAdapter<ExhibitionBean, BaseViewHolder> {

        public PicGridAdapter(@Nullable List<ExhibitionBean> data) {
            super(R.layout.adapter_pic_grid_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExhibitionBean item) {
            Glide.with(mContext)
                    .load(item.picUrl)
                    .into((ImageView) helper.getView(R.id.img_picture));
        }
    }
}
