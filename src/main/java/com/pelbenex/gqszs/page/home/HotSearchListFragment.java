/*
 * Loads the hot search keywords from word/hot and shows each one as a tag in a flow layout. The
 * success callback hands the parsed list to showHotWords, which builds one text view per keyword.
 * Tapping a tag opens TalkContentListFragment, which searches for that keyword.
 */
package com.pelbenex.gqszs.page.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.model.ClassifyBean;
import com.pelbenex.gqszs.model.TabClassifyBean;

import java.util.List;

/**
 * 热门搜索：word/hot 的关键词以标签显示，点一个就搜它
 */
public class HotSearchListFragment extends RainBowDelegate {

    /**
     * Stays empty until the word/hot response arrives and showHotWords sets an adapter on it.
     */
    private AutoFlowLayout flt_hot;

    public static HotSearchListFragment newInstance() {
        Bundle args = new Bundle();
        HotSearchListFragment fragment = new HotSearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_hot_search;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "热门搜索", true);
        flt_hot = view.findViewById(R.id.flt_hot);
        // The request is made once each time the view is bound.
        getHotWords();
    }

    private void getHotWords() {
        RestClient.builder()
                .setUrl("word/hot")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is parsed as TabClassifyBean. Each ClassifyBean in its data
                        // supplies a title, which serves both as the tag text and as the search
                        // keyword.
                        TabClassifyBean bean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (bean != null && bean.code == 200) {
                            showHotWords(bean.data);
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
                .get();
    }

    /**
     * The adapter and the click listener both capture words, so a tag's position indexes the same
     * list it was drawn from.
     */
    private void showHotWords(final List<ClassifyBean> words) {
        flt_hot.clearViews();
        flt_hot.setAdapter(new FlowAdapter<ClassifyBean>(words) {
            @Override
            public View getView(int position) {
                // The item view is inflated with no parent, so the layout_ attributes on its root
                // are not applied.
                View v = _mActivity.getLayoutInflater().inflate(R.layout.layout_text_item, null);
                TextView tvTypeItem = v.findViewById(R.id.tv_search_item);
                tvTypeItem.setText(words.get(position).title);
                return v;
            }
        });
        flt_hot.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Here keyword is the tag's title, source is null and type is empty. With that
                // input, TalkContentListFragment sends the title as the keyword parameter and also
                // uses it as the page title.
                start(TalkContentListFragment.newInstance(words.get(position).title, null, ""));
            }
        });
    }
}
