package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.ClassifyBean;

import java.util.List;

/**
 * Row of picture category chips. The chip shows value, the same name PicPageFragment uses as the
 * section title and passes on to the category page.
 */
public class PicTypeAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {

    public PicTypeAdapter(@Nullable List<ClassifyBean> data) {
        super(R.layout.adapter_pic_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        helper.setText(R.id.tv_type_name, item.value);
    }
}
