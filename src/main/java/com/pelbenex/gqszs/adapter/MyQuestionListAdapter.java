/*
 * Lists the user's submitted questions, each with its answer rendered from HTML. When no answer
 * has arrived yet, a fixed message says the question was received and will be answered soon.
 */
package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.MyQuestionListBean;

import java.util.List;

public class MyQuestionListAdapter extends BaseQuickAdapter<MyQuestionListBean, BaseViewHolder> {
    private int mLastCheckedPosition = 0;
    private RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(26))
            .placeholder(R.color.transparent);


    public MyQuestionListAdapter(@Nullable List<MyQuestionListBean> data) {
        super(R.layout.layout_my_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuestionListBean item) {


        helper.setText(R.id.tv_question, item.problem);

        // TextUtils.isEmpty treats both null and an empty string as not yet answered, so the
        // placeholder message shows in either case.
        if (TextUtils.isEmpty(item.answer)) {
            helper.setText(R.id.tv_answer, "您描述的问题已经收到，我们将尽快为您解答哦");
        } else {
            // The answer text is parsed as HTML, so markup in it is shown as formatting rather
            // than as literal tags.
            helper.setText(R.id.tv_answer, Html.fromHtml(item.answer));
        }


    }


}
