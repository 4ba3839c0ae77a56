/*
 * Lists the audio items of one FM category and sends a tapped item through the audio membership
 * check. newInstance packs the title, a type number and the category id into the arguments.
 * onBindView unpacks them, titles the top bar, builds a vertical list over fmItemBeans with
 * VoiceItemAdapter and then calls getData. getData requests page 1 of fm/list for the category id
 * and, on code 200, replaces the list contents and notifies the adapter. Other codes and network
 * errors show a toast.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.pelbenex.gqszs.model.FMItemBean;
import com.pelbenex.gqszs.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收听列表：fm/list 的第一页，点击经过会员检查后进入音频播放
 */
public class VoiceListFragment extends RainBowDelegate {

    private String title;
    private int type;
    /**
     * Filled from the "id" argument and sent to fm/list as typeId.
     */
    private String typeId;
    private List<FMItemBean> fmItemBeans = new ArrayList<>();
    private VoiceItemAdapter voiceItemAdapter;

    public static VoiceListFragment newInstance(String title, int type, String id) {
        Bundle args = new Bundle();
        VoiceListFragment fragment = new VoiceListFragment();
        args.putString("title", title);
        args.putInt("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // All three values are read here, before getData runs at the end of this method, because
        // the request depends on typeId.
        Bundle args = getArguments();
        title = args.getString("title");
        type = args.getInt("type");
        typeId = args.getString("id");
        setTopbar(rootView, title, true);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        voiceItemAdapter = new VoiceItemAdapter(fmItemBeans);
        recyclerView.setAdapter(voiceItemAdapter);
        voiceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FMItemBean item = fmItemBeans.get(position);
                // Unlike the video pages, the audio check receives the item id rather than a media
                // URL, together with showVip.
                CommonUtils.isMemberCanWatchAudio(_mActivity, item.id, item.showVip);
            }
        });
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("fm/list")
                .setParams("typeId", typeId)
                .setParams("page", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FMItemBean fmItemBean = new GSONUtil<FMItemBean>().JsonStrToObject(response, FMItemBean.class);
                        if (fmItemBean != null && fmItemBean.code == 200) {
                            // Replacing rather than appending means the list mirrors the latest
                            // page-1 reply; a null data field leaves it empty.
                            fmItemBeans.clear();
                            if (fmItemBean.data != null) {
                                fmItemBeans.addAll(fmItemBean.data);
                            }
                            voiceItemAdapter.notifyDataSetChanged();
                        } else if (fmItemBean != null) {
                            ToastUtil.showShort(_mActivity, fmItemBean.message);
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
     * 一行一个音频：标题和封面图
     */
    private static class VoiceItemAdapter extends BaseQuickAdapter<FMItemBean, BaseViewHolder> {
        /**
         * Shared by every row of this adapter: 10-pixel rounded corners, and a transparent
         * placeholder while bannerUrl loads.
         */
        private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10))
                .placeholder(R.color.transparent);

        VoiceItemAdapter(@Nullable List<FMItemBean> data) {
            // Rows use the my_collection_list_item layout, whose tv_title_message and img_picture
            // views convert fills.
            super(R.layout.my_collection_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FMItemBean item) {
            helper.setText(R.id.tv_title_message, item.title);
            Glide.with(mContext)
                    .load(item.bannerUrl)
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.img_picture));
        }
    }
}
