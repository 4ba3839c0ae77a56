/*
 * Opens a web page with JavaScript enabled; its url and top bar title both arrive as intent extras
 * set by Launch.
 */
package com.pelbenex.gqszs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.utils.CommonUtils;

/**
 * 网页页面（用户协议、隐私政策）：顶栏显示标题，WebView 加载 url
 */
public class WebFiveActivity extends AppCompatActivity {

    private WebView webView;

    /**
     * onCreate reads both extras back under these same keys.
     */
    public static void Launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebFiveActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_five);
        CommonUtils.setTopbar(this, getIntent().getStringExtra("title"));

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView is released along with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
