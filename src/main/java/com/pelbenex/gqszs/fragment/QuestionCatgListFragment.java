/*
 * Lists the questions of one period and category, fetched by GET from youaskianswer/list using the
 * timeId and categoryId given to newInstance. Unlike the other list pages, it sets no top bar and
 * uses its own layout. onBindView builds a vertical list over questionList and starts the single
 * request. Success adds the items and refreshes the adapter; any failure only shows a message.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
 * 情感时期页面右侧：某时期某分类下的问题与解答
 */
public class QuestionCatgListFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private MyQuestionListAdapter adapter;
    /**
     * Grows only through the success callback in getQuestions, which adds to its end.
     */
    private List<MyQuestionListBean> questionList = new ArrayList<>();

    /**
     * Both ids are stored as strings and sent to the server unchanged, including null if null is
     * given.
     */
    public static QuestionCatgListFragment newInstance(String timeId, String categoryId) {
        Bundle args = new Bundle();
        args.putString("timeId", timeId);
        args.putString("categoryId", categoryId);
        QuestionCatgListFragment fragment = new QuestionCatgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_question_catg_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyQuestionListAdapter(questionList);
        recyclerView.setAdapter(adapter);
        // The ids are read back from the arguments at bind time instead of being kept in fields.
        getQuestions(getArguments().getString("timeId"), getArguments().getString("categoryId"));
    }

    private void getQuestions(String timeId, String categoryId) {
        // No token and no loading view are set, so no token is sent and the list fills in whenever
        // the reply arrives.
        RestClient.builder()
                .setUrl("youaskianswer/list")
                .setParams("timeId", timeId)
                .setParams("categoryId", categoryId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MyQuestionListBean bean = new GSONUtil<MyQuestionListBean>().JsonStrToObject(response, MyQuestionListBean.class);
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                questionList.addAll(bean.data);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // Unlike the pages that send a token, a non-200 reply here only shows
                            // the message; nothing is passed to CommonUtils.LogOut.
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself show the error message, and the list is
                        // left unchanged.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }
}
