/*
 * Shows the signed-in user's courses as a vertical list and opens a course's detail page on tap.
 * onBindView builds the list around the courses field, wires the click handler and then calls
 * getData, which posts the stored token to user/course. On a 200 reply the shared courses list is
 * emptied and refilled in place, and the adapter is told to redraw. Any other code goes to
 * CommonUtils.LogOut and a toast, and transport errors only show a toast.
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
 * 我的课程：user/course，点击进入课程详情
 */
public class UserKeListFragment extends RainBowDelegate {

    /**
     * Backing list shared by courseAdapter and the click handler. Only getData's success callback
     * fills it, so it stays empty until the first reply arrives.
     */
    private List<HomeListItemBean> courses = new ArrayList<>();
    private MyCollectionAdapter courseAdapter;

    public static UserKeListFragment newInstance() {
        Bundle args = new Bundle();
        UserKeListFragment fragment = new UserKeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "我的课程", true);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        courseAdapter = new MyCollectionAdapter(courses);
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes courses directly, which works because the adapter was built on
                // this same list object; the item's title and id become the detail page's
                // arguments.
                HomeListItemBean item = courses.get(position);
                start(VideoCourseDetailFragment.newInstance(item.title, item.id));
            }
        });
        getData();
    }

    private void getData() {
        // The token is read from preferences with an empty-string default, so a signed-out user
        // still sends the request and the reply code decides which branch runs.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("user/course")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        HomeListItemBean bean = new GSONUtil<HomeListItemBean>().JsonStrToObject(response, HomeListItemBean.class);
                        if (bean != null && bean.code == 200) {
                            // Clearing before addAll keeps a repeated load from duplicating rows;
                            // a 200 reply with null data leaves the list empty.
                            courses.clear();
                            if (bean.data != null) {
                                courses.addAll(bean.data);
                            }
                            courseAdapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // 401 清除登录信息并进入登录页
                            CommonUtils.LogOut(UserKeListFragment.this, bean.code);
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
