package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelagate;
import com.pelbenex.gqszs.model.ExhibitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个表情包分类的全部图片：couplesPic/getWallpaper 第一页，三列网格；点击看大图和文字
 */
public class WallpaperContentFragment extends RainBowDelagate {

    private String typeId;
    private List<ExhibitionBean> pictures = new ArrayList<>();
    private ShowGroupContentFragment.PicGridAdapter picGridAdapter;

    public static WallpaperContentFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        WallpaperContentFragment fragment = new WallpaperContentFragment();
        args.putString("typeId", typeId);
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
        setTopbar(rootView, "聊天表情包", true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        picGridAdapter = ShowGroupContentFragment.initPicGrid(this, recyclerView, pictures);
        getData();
    }

    private void getData() {
        RestClient.builder()
                .setUrl("couplesPic/getWallpaper")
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
}
