/*
 * Lists either the user's collected articles or their browsing history, chosen by the type
 * argument, and sends a tapped entry through the membership check in CommonUtils. onBindView reads
 * type, picks the bar title from it, builds a vertical list over collectList, then calls
 * getCollections. getCollections posts the stored login token and the type to user/collect. A
 * successful reply is added to collectList and the adapter is refreshed; any other code goes to
 * CommonUtils.LogOut before its message is shown.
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
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.HomeListItemBean;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏（type 1）或浏览记录（type 2）
 */
public class MyCollectionFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private MyCollectionAdapter adapter;
    /**
     * Filled only by the success callback in getCollections; the tap handler reads it by adapter
     * position.
     */
    private List<HomeListItemBean> collectList = new ArrayList<>();
    /**
     * Read once in onBindView. The value 2 titles the page as browsing history, and any other
     * value, not only 1, titles it as the collection.
     */
    private int type;

    public static MyCollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        type = getArguments().getInt("type");
        setTopbar(view, type == 2 ? "浏览记录" : "我的收藏", true);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyCollectionAdapter(collectList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeListItemBean item = collectList.get(position);
                // The same call the article list in BookMijiFragment makes: the id, ARTICLE_URL
                // followed by the id, the title, the value 2 and showVip.
                CommonUtils.isMemberCanWatch(_mActivity, item.id, CONFIG_COW.ARTICLE_URL + item.id, item.title, 2, item.showVip);
            }
        });
        getCollections();
    }

    private void getCollections() {
        // The token is stored under CONFIG_COW.TOKEN; when none is stored, the default "" is what
        // gets sent.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        // A POST carrying the token and the type; the type goes to the server unchanged, so one
        // endpoint serves both lists.
        RestClient.builder()
                .setUrl("user/collect")
                .setParams("token", token)
                .setParams("type", type)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        HomeListItemBean bean = new GSONUtil<HomeListItemBean>().JsonStrToObject(response, HomeListItemBean.class);
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                collectList.addAll(bean.data);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // The page itself and the failing code go to CommonUtils.LogOut, and
                            // then the server's message is shown.
                            CommonUtils.LogOut(MyCollectionFragment.this, bean.code);
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself only show their message, and the list
                        // keeps its contents.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }
}
