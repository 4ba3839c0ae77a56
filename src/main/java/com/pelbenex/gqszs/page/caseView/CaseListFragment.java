/*
 * Shows one page of one category's articles from article/list in a vertical list. newInstance
 * stores typeId, page and title as arguments, and onBindView reads them back. onBindView then
 * builds the list and starts the request, whose success callback fills the list the adapter
 * already holds. Tapping an item passes its id, URL and showVip to CommonUtils.isMemberCanWatch.
 * That call opens the article page, or sends a non-VIP user to the login or VIP page instead.
 */
package com.pelbenex.gqszs.page.caseView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类的文章列表（article/list 的第 page 页）。单独打开时有顶部标题栏；作为 CaseCatgFragment
 * 的一页时不显示标题栏
 */
public class CaseListFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private MyCollectionAdapter adapter;
    /**
     * The adapter is built on this same list object, so adding to it and calling
     * notifyDataSetChanged is enough to redraw. Assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<HomeListItemBean> articleList = new ArrayList<>();

    /**
     * The argument keys written here must match the ones onBindView and getArticles read. A
     * renamed key would read back as null, or as 0 for page.
     */
    public static CaseListFragment newInstance(String typeId, int page, String title) {
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putInt("page", page);
        args.putString("title", title);
        CaseListFragment fragment = new CaseListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_case_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Any parent fragment hides the title bar, not only CaseCatgFragment.
        if (getParentFragment() == null) {
            setTopbar(view, getArguments().getString("title"), true);
        } else {
            view.findViewById(R.id.lt_case_topbar).setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyCollectionAdapter(articleList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes articleList directly, which holds because the adapter was given
                // this same list in the same order.
                HomeListItemBean item = articleList.get(position);
                CommonUtils.isMemberCanWatch(_mActivity, item.id, CONFIG_COW.ARTICLE_URL + item.id, item.title, 2, item.showVip);
            }
        });
        // The request runs once each time the view is bound, with the page number exactly as
        // passed to newInstance.
        getArticles(getArguments().getString("typeId"), getArguments().getInt("page"));
    }

    private void getArticles(String typeId, int page) {
        RestClient.builder()
                .setUrl("article/list")
                .setParams("typeId", typeId)
                .setParams("page", page)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // If the response cannot be parsed into a bean, neither branch below runs
                        // and the user sees nothing.
                        HomeListItemBean bean = new GSONUtil<HomeListItemBean>().JsonStrToObject(response, HomeListItemBean.class);
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                // Results are appended and the list is never cleared first, so
                                // each successful response adds to what is already shown.
                                articleList.addAll(bean.data);
                            }
                            // The adapter is notified even when data is null, which simply redraws
                            // the unchanged list.
                            adapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // A non-200 code shows the server's own message.
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network or transport failures show the message passed to the error
                        // callback.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }
}
