/*
 * Builds the left-hand subcategory menu for one time period. It reads timeId and the serialized
 * TabClassifyBean from its arguments and lists the subcategories in a vertical RecyclerView
 * through LovePeriodMenuAdapter. A tap highlights the row and asks the parent
 * LovePeriodSecondFragment to swap the right-hand list for that subcategory. The parent is cast
 * directly, so this fragment only works as a child of LovePeriodSecondFragment.
 */
package com.pelbenex.gqszs.page.lovePeriod;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.fragment.QuestionCatgListFragment;
import com.pelbenex.gqszs.model.ClassifyBean;
import com.pelbenex.gqszs.model.TabClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 情感时期的分类菜单
 */

public class LovePeriodSecondMenuFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private LovePeriodMenuAdapter lovePeriodMenuAdapter;
    private String timeId = "";


    public static LovePeriodSecondMenuFragment newInstance(String timeId, TabClassifyBean data) {
        Bundle args = new Bundle();
        // The "avatarsType" key must match the one read in onBindView.
        args.putSerializable("avatarsType", data);
        args.putString("timeId", timeId);
        LovePeriodSecondMenuFragment fragment = new LovePeriodSecondMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The same list is handed to the adapter, so a tapped position indexes both the adapter rows
     * and menuList.
     */
    private List<ClassifyBean> menuList = new ArrayList<>();

    @Override
    public Object setLayout() {
        return R.layout.fragment_avatars_menu_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        timeId = getArguments().getString("timeId");
        TabClassifyBean typeBean = (TabClassifyBean) getArguments().getSerializable("avatarsType");
        // typeBean comes from the arguments written by newInstance, which has to be used to create
        // this fragment.
        menuList.addAll(typeBean.data);

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        lovePeriodMenuAdapter = new LovePeriodMenuAdapter(menuList);
        recyclerView.setAdapter(lovePeriodMenuAdapter);
        lovePeriodMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lovePeriodMenuAdapter.setItemChecked(position);
                showContent(position);
            }

        });
    }

    /**
     * Calls setItemChecked again; when the row is already checked, that call returns early without
     * a redraw.
     */
    private void showContent(int position) {
        lovePeriodMenuAdapter.setItemChecked(position);
        // Pairs this period's timeId with the tapped subcategory's id to build the new right-hand
        // list.
        QuestionCatgListFragment contentFragment = QuestionCatgListFragment.newInstance(timeId,menuList.get(position).id);
        ((LovePeriodSecondFragment) getParentDelegate()).switchContentFragment(contentFragment);
    }
}
