/*
 * Reads two string extras from the starting intent and shows them, one as an image loaded with
 * Glide and one as plain text, under a fixed top bar title.
 */
package com.pelbenex.gqszs.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.utils.CommonUtils;

/**
 * 图片详情：extras "picPath" 的图片和 "content" 的文字
 */
public class ShowGroupInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_group_info);
        CommonUtils.setTopbar(this, "图片详情");

        ImageView img_group_pic = findViewById(R.id.img_group_pic);
        TextView tv_group_content = findViewById(R.id.tv_group_content);
        // Glide loads the image asynchronously and ties the load to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("picPath")).into(img_group_pic);
        tv_group_content.setText(getIntent().getStringExtra("content"));
    }
}
