package com.pelbenex.gqszs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbenex.gqszs.R;

/**
 * 图片详情：extras "picPath" 的图片和 "content" 的文字
 */
public class ShowGroupInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_group_info);
        TextView tv_topbar_title = findViewById(R.id.tv_topbar_title);
        tv_topbar_title.setText("图片详情");
        ImageView img_topbar_back = findViewById(R.id.img_topbar_back);
        img_topbar_back.setVisibility(View.VISIBLE);
        img_topbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView img_group_pic = findViewById(R.id.img_group_pic);
        TextView tv_group_content = findViewById(R.id.tv_group_content);
        Glide.with(this).load(getIntent().getStringExtra("picPath")).into(img_group_pic);
        tv_group_content.setText(getIntent().getStringExtra("content"));
    }
}
