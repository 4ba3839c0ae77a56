package com.pelbenex.gqszs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.activity.ShowGroupInfoActivity;
import com.pelbenex.gqszs.base.RainBowDelagate;
import com.pelbenex.gqszs.model.ExhibitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个展示面分类的全部图片：display/surface/list 第一页，三列网格；点击看大图和文字
 */
public class ShowGroupContentFragment extends RainBowDelagate {

    private String typeId;
    private String value;
    private List<ExhibitionBean> pictures = new ArrayList<>();
    private PicGridAdapter picGridAdapter;

    public static ShowGroupContentFragment newInstance(String typeId, String value) {
        Bundle args = new Bundle();
        ShowGroupContentFragment fragment = new ShowGroupContentFragment();
        args.putString("typeId", typeId);
        args.putString("value", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        typeId = getArguments().getString("typeId");
        value = getArguments().getString("value");
        setTopbar(rootView, value, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        picGridAdapter = initPicGrid(this, recyclerView, pictures);
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("display/surface/list")
                .setParams("typeId", typeId)
                .setParams("page", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ExhibitionBean exhibitionBean = new GSONUtil<ExhibitionBean>().JsonStrToObject(response, ExhibitionBean.class);
                        if (exhibitionBean != null && exhibitionBean.code == 200) {
                            pictures.clear();
                            if (exhibitionBean.data != null) {
                                pictures.addAll(exhibitionBean.data);
                            }
                            picGridAdapter.notifyDataSetChanged();
                        } else if (exhibitionBean != null) {
                            ToastUtil.showShort(_mActivity, exhibitionBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }

    /**
     * Three-column grid of pictures on recyclerView, built on the given list; a tap opens the
     * picture with its text, as the home page's picture rows do. WallpaperContentFragment uses it
     * too.
     */
    static PicGridAdapter initPicGrid(final RainBowDelagate fragment, RecyclerView recyclerView, final List<ExhibitionBean> pictures) {
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3));
        PicGridAdapter adapter = new PicGridAdapter(pictures);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(fragment.getContext(), ShowGroupInfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("picPath", pictures.get(position).picUrl);
                intent.putExtra("content", pictures.get(position).content);
                fragment.startActivity(intent);
            }
        });
        return adapter;
    }

    static class PicGridAdapter extends BaseQuickAdapter<ExhibitionBean, BaseViewHolder> {
        private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.transparent);

        PicGridAdapter(@Nullable List<ExhibitionBean> data) {
            super(R.layout.adapter_pic_grid_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExhibitionBean item) {
            Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_picture));
        }
    }
}
