/*
 * Shows the pictures of one display category in a three-column grid and opens a tapped picture
 * with its text in ShowGroupInfoActivity. newInstance stores the category id and the bar title,
 * and onBindView reads both, builds the grid over pictures and calls getData. getData sends a GET
 * to listUrl() with the category id and page 1; a successful reply replaces pictures and refreshes
 * the grid. A subclass changes the source by overriding listUrl, and everything else is shared.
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
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.adapter.ShowPicIndexContentAdapter.PicGridAdapter;
import com.pelbenex.gqszs.model.ExhibitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个展示面分类的全部图片：display/surface/list 第一页，三列网格；点击看大图和文字。
 * WallpaperContentFragment shows a 表情包 category the same way from its own list.
 */
public class ShowGroupContentFragment extends RainBowDelegate {

    /**
     * Sent as the typeId request parameter; it is set in onBindView before getData runs.
     */
    private String typeId;
    /**
     * Replaced as a whole on each successful reply; the tap handler reads it by position.
     */
    private List<ExhibitionBean> pictures = new ArrayList<>();
    private PicGridAdapter picGridAdapter;

    /**
     * value is used only as the top bar title.
     */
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
        setTopbar(rootView, getArguments().getString("value"), true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Uses three columns, where the couple-avatar grid uses four.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        picGridAdapter = new PicGridAdapter(pictures);
        recyclerView.setAdapter(picGridAdapter);
        // A tap opens the picture with its text, as the home page's picture rows do.
        picGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(_mActivity, ShowGroupInfoActivity.class);
                // With CLEAR_TOP, an existing ShowGroupInfoActivity in the task has the activities
                // above it finished, so repeated taps do not stack copies.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The picture's picUrl and content are sent as the picPath and content extras, the
                // same keys LoveAvatarContentFragment uses.
                intent.putExtra("picPath", pictures.get(position).picUrl);
                intent.putExtra("content", pictures.get(position).content);
                startActivity(intent);
            }
        });
        getData();
    }

    /**
     * The list this page reads its pictures from.
     */
    protected String listUrl() {
        // A subclass that returns another path reuses the grid, the tap handling and the parsing
        // unchanged, as long as its reply still parses as ExhibitionBean.
        return "display/surface/list";
    }

    private void getData() {
        // Only page 1 is requested, so pictures beyond the server's first page are not shown on
        // this screen.
        RestClient.builder()
                .setUrl(listUrl())
                .setParams("typeId", typeId)
                .setParams("page", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ExhibitionBean exhibitionBean = new GSONUtil<ExhibitionBean>().JsonStrToObject(response, ExhibitionBean.class);
                        if (exhibitionBean != null && exhibitionBean.code == 200) {
                            // Cleared before adding, so a second reply replaces the grid instead
                            // of extending it.
                            pictures.clear();
                            if (exhibitionBean.data != null) {
                                pictures.addAll(exhibitionBean.data);
                            }
                            picGridAdapter.notifyDataSetChanged();
                        } else if (exhibitionBean != null) {
                            // A reply that does not parse is ignored silently; any code other than
                            // 200 only shows the server's message.
                            ToastUtil.showShort(_mActivity, exhibitionBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself show their message and keep the current
                        // grid.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }
}
