/*
 * Lists articles fetched from the book/list endpoint in a vertical list and hands a tapped article
 * to the membership check in CommonUtils. onBindView builds the list and its adapter over
 * bookList, wires the tap handler, then calls getBooks once. The request's success callback adds
 * the returned items to bookList and refreshes the adapter. The tap handler reads the tapped item
 * by position from bookList, the list given to the adapter.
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
import com.pelbenex.gqszs.adapter.LoveValuableAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.LoveMijiBean;
import com.pelbenex.gqszs.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 恋爱秘籍：book/list 的文章，点开前做会员检查
 */
public class BookMijiFragment extends RainBowDelegate {

    private RecyclerView recyclerView;
    private LoveValuableAdapter adapter;
    /**
     * Starts empty and is filled only by the success callback in getBooks, which adds the returned
     * items to its end.
     */
    private List<LoveMijiBean.LoveValuableItem> bookList = new ArrayList<>();

    public static BookMijiFragment newInstance() {
        Bundle args = new Bundle();
        BookMijiFragment fragment = new BookMijiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "恋爱秘籍", true);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LoveValuableAdapter(bookList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and is used directly as an index into
                // bookList.
                LoveMijiBean.LoveValuableItem item = bookList.get(position);
                // Passes the item's id, an article address built from CONFIG_COW.ARTICLE_URL
                // followed by the id, the title, the fixed value 2 and the item's showVip flag;
                // what happens next is decided inside CommonUtils.
                CommonUtils.isMemberCanWatch(_mActivity, item.id, CONFIG_COW.ARTICLE_URL + item.id, item.title, 2, item.showVip);
            }
        });
        // Called last because the success callback calls adapter.notifyDataSetChanged, so the
        // adapter must already exist.
        getBooks();
    }

    private void getBooks() {
        RestClient.builder()
                .setUrl("book/list")
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LoveMijiBean bean = new GSONUtil<LoveMijiBean>().JsonStrToObject(response, LoveMijiBean.class);
                        // A reply that does not parse leaves bean null and ends here with no
                        // message. A 200 reply with null data still refreshes the adapter, and the
                        // list stays as it was.
                        if (bean != null && bean.code == 200) {
                            if (bean.data != null) {
                                bookList.addAll(bean.data);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (bean != null) {
                            // Any other code only shows the server's message and leaves the list
                            // untouched.
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself show the message given to the error
                        // callback.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .get();
    }
}
