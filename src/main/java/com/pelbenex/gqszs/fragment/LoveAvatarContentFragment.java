/*
 * Shows the avatars of one couple-avatar category in a four-column grid and opens a tapped
 * avatar's picture and text in ShowGroupInfoActivity. The category arrives as the "type" argument,
 * is copied into the type field in onBindView, and getData sends it as a request parameter. Each
 * successful reply replaces the avatars list and refreshes the adapter. The tap handler reads the
 * tapped avatar from that list by position.
 */
package com.pelbenex.gqszs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.activity.ShowGroupInfoActivity;
import com.pelbenex.gqszs.adapter.CoupleAvatarContentAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.AvatarBean;
import com.pelbenex.gqszs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个情侣头像分类：couplesPic/getByType，四列网格；点击头像看大图和文字
 */
public class LoveAvatarContentFragment extends RainBowDelegate {

    /**
     * Read from the arguments at the start of onBindView; getData, called at the end of
     * onBindView, sends it as the type parameter.
     */
    private String type;
    private List<AvatarBean> avatars = new ArrayList<>();
    private CoupleAvatarContentAdapter avatarAdapter;

    public static LoveAvatarContentFragment newInstance(String type) {
        Bundle args = new Bundle();
        LoveAvatarContentFragment fragment = new LoveAvatarContentFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        type = getArguments().getString("type");
        setTopbar(rootView, "情侣头像", true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        // Besides the list, the adapter receives the screen width measured by DensityUtil.
        avatarAdapter = new CoupleAvatarContentAdapter(avatars, DensityUtil.getScreenWidth(_mActivity));
        recyclerView.setAdapter(avatarAdapter);
        // This is a child-click listener, not an item-click listener, so only taps on child views
        // that the adapter registers for clicks reach this handler.
        avatarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(_mActivity, ShowGroupInfoActivity.class);
                // With CLEAR_TOP, if ShowGroupInfoActivity is already in the task, the activities
                // above it are finished before it is shown again, so repeated taps do not stack
                // copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // picPath and content are the same two extra keys that ShowGroupContentFragment
                // sends to this activity.
                intent.putExtra("picPath", avatars.get(position).imageUrl);
                intent.putExtra("content", avatars.get(position).content);
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("couplesPic/getByType")
                .setParams("type", type)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        AvatarBean avatarBean = new GSONUtil<AvatarBean>().JsonStrToObject(response, AvatarBean.class);
                        // A reply that does not parse is ignored silently; any code other than 200
                        // only shows the server's message.
                        if (avatarBean != null && avatarBean.code == 200) {
                            // Clearing first means a repeated call replaces the grid instead of
                            // appending duplicate avatars.
                            avatars.clear();
                            if (avatarBean.data != null) {
                                avatars.addAll(avatarBean.data);
                            }
                            avatarAdapter.notifyDataSetChanged();
                        } else if (avatarBean != null) {
                            ToastUtil.showShort(_mActivity, avatarBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself show the error message and keep the
                        // current grid.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }
}
