/*
 * Lets the user type feedback and posts it, with the stored login token, to user/suggestion.
 * onBindView finds the text box and the button and makes the button call submit. submit checks the
 * text and sends it; on a 200 reply it shows a confirmation and closes the page with pop. Any
 * other code goes to CommonUtils.LogOut before its message is shown.
 */
package com.pelbenex.gqszs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.DataStringBean;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.SPUtils;

/**
 * 意见反馈：一段文字，提交到 user/suggestion
 * 也被直接 new 出来使用（无参数），所以不读取任何 arguments
 */
public class SuggestionsFragment extends RainBowDelegate {

    private EditText et_suggestion;
    private Button btn_submit;

    /**
     * Android needs a public no-argument constructor on a fragment so it can recreate the fragment
     * after a configuration change or after the process is killed.
     */
    public SuggestionsFragment() {
    }

    public static SuggestionsFragment newInstance() {
        Bundle args = new Bundle();
        SuggestionsFragment fragment = new SuggestionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_suggestions;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        setTopbar(view, "意见反馈", true);
        et_suggestion = view.findViewById(R.id.et_suggestion);
        btn_submit = view.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming first makes text of only spaces count as empty: for example, "   " becomes ""
        // and is rejected below.
        String content = et_suggestion.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort(_mActivity, "请输入反馈内容");
            // Returning here sends no request and leaves the page open.
            return;
        }
        // Falls back to "" when no token is stored, and the request is still sent.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("user/suggestion")
                .setParams("token", token)
                .setParams("content", content)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        DataStringBean bean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                        if (bean != null && bean.code == 200) {
                            ToastUtil.showShort(_mActivity, "提交成功");
                            // pop runs only after a 200 reply, so a failed submit leaves the typed
                            // text in place for another try.
                            pop();
                        } else if (bean != null) {
                            // The page and the failing code go to CommonUtils.LogOut first, and
                            // then the server's message is shown.
                            CommonUtils.LogOut(SuggestionsFragment.this, bean.code);
                            ToastUtil.showShort(_mActivity, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures of the request itself keep the page and the typed text as they
                        // are.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }
}
