/*
 * Lists the videos of one course and sends a tapped video through a membership check. newInstance
 * stores the course title and id in the arguments; onBindView reads them back, sets the top bar
 * title, builds a vertical list over the videos field and then calls getData. getData sends the id
 * to course/detail with a GET and, on code 200, refills videos in place before notifying the
 * adapter. Other codes and transport errors show the message in a toast.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.MyCollectionAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.HomeListItemBean;
import com.pelbenex.gqszs.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：course/detail 给出该课程的视频，点击经过会员检查后播放
 */
public class VideoCourseDetailFragment extends RainBowDelegate {

    private String title;
    private String id;
    private List<HomeListItemBean> videos = new ArrayList<>();
    private MyCollectionAdapter videoAdapter;

    public static VideoCourseDetailFragment newInstance(String title, String id) {
        Bundle args = new Bundle();
        VideoCourseDetailFragment fragment = new VideoCourseDetailFragment();
        args.putString("title", title);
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
        // The arguments must have been set by newInstance before the view is bound. id has to be
        // read here because getData, called at the end of this method, sends it as the request
        // parameter.
        title = getArguments().getString("title");
        id = getArguments().getString("id");
        setTopbar(rootView, title, true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        videoAdapter = new MyCollectionAdapter(videos);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeListItemBean item = videos.get(position);
                // The check is left to CommonUtils.isMemberCanWatchVideo; this page passes the
                // row's videoLink and showVip (1 = members only, per the model) and false as the
                // last argument.
                CommonUtils.isMemberCanWatchVideo(_mActivity, item.videoLink, item.showVip, false);
            }
        });
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("course/detail")
                .setParams("id", id)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        HomeListItemBean bean = new GSONUtil<HomeListItemBean>().JsonStrToObject(response, HomeListItemBean.class);
                        if (bean != null && bean.code == 200) {
                            // Rows are replaced, not appended, so the list holds only this reply's
                            // videos and null data leaves it empty. Unlike the course list,
                            // non-200 codes get only a toast here, with no logout call.
                            videos.clear();
                            if (bean.data != null) {
                                videos.addAll(bean.data);
                            }
                            videoAdapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            ToastUtil.showShort(_mActivity, bean.message);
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
}
