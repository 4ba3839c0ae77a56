package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.AvatarBean;

import java.util.List;

/**
 * Avatar grid, four to a row: each picture is a square a quarter of the screen wide. A tap on the
 * picture reaches the OnItemChildClickListener.
 */
public class CoupleAvatarContentAdapter extends BaseQuickAdapter<AvatarBean, BaseViewHolder> {
    private int screenWidth;

    public CoupleAvatarContentAdapter(@Nullable List<AvatarBean> data, int screenWidth) {
        super(R.layout.adapter_couple_avatar, data);
        this.screenWidth = screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarBean item) {
        ImageView img_avatar = helper.getView(R.id.img_avatar);
        ViewGroup.LayoutParams layoutParams = img_avatar.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        layoutParams.height = screenWidth / 4;
        img_avatar.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(item.imageUrl)
                .into(img_avatar);
        helper.addOnClickListener(R.id.img_avatar);
    }
}
