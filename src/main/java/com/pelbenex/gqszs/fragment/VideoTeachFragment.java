/*
 * Shows the teaching videos from video/list in a two-column grid and hands a tapped video to the
 * membership check. onBindView sets up the grid with the private VideoGridAdapter bound to
 * videoItemBeans, registers the click handler and calls getData. getData's success callback parses
 * the reply as a VideoItemBean wrapper and, on code 200, empties and refills videoItemBeans and
 * then notifies the adapter. Other codes and network errors only show a toast. The request carries
 * no parameters and no page number.
 */
package com.pelbenex.gqszs.fragment;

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
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.VideoItemBean;
import com.pelbenex.gqszs.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩视频：video/list 两列网格，点击经过会员检查后播放
 */
public class VideoTeachFragment extends RainBowDelegate {

    /**
     * Shared by the adapter, the click handler and getData. Its elements are the entries of the
     * wrapper's data list, and their code and message fields are not read.
     */
    private List<VideoItemBean> videoItemBeans = new ArrayList<>();
    private VideoGridAdapter videoGridAdapter;

    public static VideoTeachFragment newInstance() {
        Bundle args = new Bundle();
        VideoTeachFragment fragment = new VideoTeachFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "精彩视频", true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // A span count of 2 puts two cells in each row, filled left to right, so item 3 (index 2)
        // starts the second row.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        videoGridAdapter = new VideoGridAdapter(videoItemBeans);
        recyclerView.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoItemBean item = videoItemBeans.get(position);
                // Same check as on the course detail page: the tapped cell's videoLink and
                // showVip, with false as the last argument.
                CommonUtils.isMemberCanWatchVideo(_mActivity, item.videoLink, item.showVip, false);
            }
        });
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("video/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        VideoItemBean videoItemBean = new GSONUtil<VideoItemBean>().JsonStrToObject(response, VideoItemBean.class);
                        if (videoItemBean != null && videoItemBean.code == 200) {
                            videoItemBeans.clear();
                            if (videoItemBean.data != null) {
                                videoItemBeans.addAll(videoItemBean.data);
                            }
                            videoGridAdapter.notifyDataSetChanged();
                        } else if (videoItemBean != null) {
                            ToastUtil.showShort(_mActivity, videoItemBean.message);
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
     * 网格里的视频：标题和封面，与首页视频网格同一个条目布局
     */
    private static class VideoGridAdapter extends BaseQuickAdapter<VideoItemBean, BaseViewHolder> {
        /**
         * Built once per adapter and reused for every cell: corners are rounded with a 20-pixel
         * radius, and a transparent colour shows while the cover loads.
         */
        private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.color.transparent);

        VideoGridAdapter(@Nullable List<VideoItemBean> data) {
            super(R.layout.adapter_video_grid_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoItemBean item) {
            helper.setText(R.id.tv_item_title, item.title);
            // Glide loads picUrl into the cell's image view. When a row is recycled, a new load
            // into the same view replaces the earlier request.
            Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_pic));
        }
    }
}
