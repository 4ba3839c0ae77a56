/*
 * Shows the current user's questions in a vertical list that has no tap handling. onBindView
 * builds the list over questionList and then calls getMyQuestions, which posts the stored token to
 * youaskianswer/my. A successful reply adds the returned entries and refreshes the adapter. Any
 * other code is passed to CommonUtils.LogOut, and the server's message is shown.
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
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.MyQuestionListBean;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答：当前用户提过的问题和收到的解答
 */
public class MyQAFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private MyQuestionListAdapter adapter;
    /**
     * Each successful reply adds its items to the end; this class never clears the list.
     */
    private List<MyQuestionListBean> questionList = new ArrayList<>();

    public static MyQAFragment newInstance() {
        Bundle args = new Bundle();
        MyQAFragment fragment = new MyQAFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "我的问答", true);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyQuestionListAdapter(questionList);
        recyclerView.setAdapter(adapter);
        // Called last so the adapter already exists when the success callback refreshes it.
        getMyQuestions();
    }

    private void getMyQuestions() {
        // Falls back to "" when no token is stored, and the request is still sent with that empty
        // value.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("youaskianswer/my")
                .setParams("token", token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        MyQuestionListBean bean = new GSONUtil<MyQuestionListBean>().JsonStrToObject(response, MyQuestionListBean.class);
                        // A reply that does not parse causes no toast and no refresh. A 200 reply
                        // with null data refreshes the adapter over an unchanged list.
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                questionList.addAll(bean.data);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // 401 (no or stale token) clears the login and opens the login page.
                            CommonUtils.LogOut(MyQAFragment.this, bean.code);
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network or transport failures only show their message, and the list
                        // stays as it was.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }
}
