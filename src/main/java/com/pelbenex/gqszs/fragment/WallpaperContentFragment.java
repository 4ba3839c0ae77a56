/*
 * Reuses ShowGroupContentFragment for one picture category. newInstance stores the category id and
 * a fixed display label in the arguments, and listUrl supplies the endpoint that the inherited
 * code requests.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;

/**
 * 一个表情包分类的全部图片：couplesPic/getWallpaper 第一页，三列网格；点击看大图和文字
 */
public class WallpaperContentFragment extends ShowGroupContentFragment {

    public static WallpaperContentFragment newInstance(String typeId) {
        Bundle args = new Bundle();
        WallpaperContentFragment fragment = new WallpaperContentFragment();
        args.putString("typeId", typeId);
        args.putString("value", "聊天表情包");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return "couplesPic/getWallpaper";
    }
}
