package com.pelbenex.gqszs.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.activity.ShowGroupInfoActivity;
import com.pelbenex.gqszs.model.ExhibitionBean;
import com.pelbenex.gqszs.model.PicIndexContentBean;

import java.util.List;

/**
 * One section per category: the category name (value) over a 3-column grid of its pictures. A
 * picture tap opens ShowGroupInfoActivity with that picture and its text.
 */
public class ShowPicIndexContentAdapter extends BaseQuickAdapter<PicIndexContentBean, BaseViewHolder> {

    public ShowPicIndexContentAdapter(@Nullable List<PicIndexContentBean> data) {
        super(R.layout.adapter_show_pic_section, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PicIndexContentBean item) {
        helper.setText(R.id.tv_section_title, item.value);
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        // The grid sits inside the outer list, so it must not scroll on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
        PicGridAdapter picGridAdapter = new PicGridAdapter(item.exhibitionBeanList);
        recyclerView.setAdapter(picGridAdapter);
        picGridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShowGroupInfoActivity.class);
                intent.putExtra("picPath", item.exhibitionBeanList.get(position).picUrl);
                intent.putExtra("content", item.exhibitionBeanList.get(position).content);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The pictures of one section.
     */
    static class PicGridAdapter extends BaseQuickAdapter<ExhibitionBean, BaseViewHolder> {

        PicGridAdapter(@Nullable List<ExhibitionBean> data) {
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
