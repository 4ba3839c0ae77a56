/*
 * Lists talk entries returned by a POST to word/search. The query carries either a keyword or a
 * category source. onBindView reads the arguments, sets the title, binds talkList to the adapter
 * and calls getTalks. A successful response appends its items to talkList, redraws the list and
 * shows the empty label when nothing was found.
 */
package com.pelbenex.gqszs.page.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.MyQuestionListAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.MyQuestionListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话术列表：按关键词搜索（keyword）或按分类（source）列出话术，problem 是她说的话，answer 是回复
 */
public class TalkContentListFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private TextView tv_empty;
    private MyQuestionListAdapter adapter;
    /**
     * This is the same list object given to the adapter, so adding to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<MyQuestionListBean> talkList = new ArrayList<>();
    private String keyword;
    private String source;
    private String type;

    /**
     * keyword is set for a text search and source for a category; type is the category name used
     * as the title.
     */
    public static TalkContentListFragment newInstance(String keyword, String source, String type) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("source", source);
        args.putString("type", type);
        TalkContentListFragment fragment = new TalkContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_talk_content_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        keyword = getArguments().getString("keyword");
        source = getArguments().getString("source");
        type = getArguments().getString("type");
        // The title is type when type is non-empty. When type is null or empty the title falls
        // back to the keyword, as it does for a tap on a hot search tag.
        setTopbar(view, TextUtils.isEmpty(type) ? keyword : type, true);

        tv_empty = view.findViewById(R.id.tv_empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyQuestionListAdapter(talkList);
        recyclerView.setAdapter(adapter);
        getTalks();
    }

    private void getTalks() {
        RestClient.builder()
                .setUrl("word/search")
                .setParams(keyword != null ? "keyword" : "source", keyword != null ? keyword : source)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MyQuestionListBean bean = new GSONUtil<MyQuestionListBean>().JsonStrToObject(response, MyQuestionListBean.class);
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                talkList.addAll(bean.data);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty label is updated only after a 200 response. On a non-200
                            // code or a failed request it keeps whatever visibility the layout
                            // gave it.
                            tv_empty.setVisibility(talkList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (bean != null) {
                            // A non-200 code shows the server message; an unparsable response
                            // shows nothing.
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
                .post();
    }
}
