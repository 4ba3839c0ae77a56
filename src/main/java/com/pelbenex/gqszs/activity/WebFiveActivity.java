package com.pelbenex.gqszs.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenex.gqszs.R;

/**
 * 网页页面（用户协议、隐私政策）：顶栏显示标题，WebView 加载 url
 */
public class WebFiveActivity extends AppCompatActivity {

    private WebView webView;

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
        TextView tv_topbar_title = findViewById(R.id.tv_topbar_title);
        tv_topbar_title.setText(getIntent().getStringExtra("title"));
        ImageView img_topbar_back = findViewById(R.id.img_topbar_back);
        img_topbar_back.setVisibility(View.VISIBLE);
        img_topbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
