package com.pelbenex.gqszs.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.base.RainBowDelegate;

/**
 * 网页内容页：顶栏显示标题，WebView 加载 url
 */
public class WebViewFragment extends RainBowDelegate {

    private WebView webView;

    /**
     * id is the content id (article or trial) the url was built from, type the content kind the
     * caller passes on (1 help/trial, 2 article); both are kept in the arguments with the url.
     */
    public static WebViewFragment newInstance(String id, String url, String title, int type) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString("id", id);
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        Bundle args = getArguments();
        setTopbar(rootView, args.getString("title"), true);
        webView = rootView.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(args.getString("url"));
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
