/*
 * Shows the app name from resources and the installed package version under a fixed top bar title.
 */
package com.pelbenex.gqszs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jin.rainbow.utils.device.DeviceUtils;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.utils.CommonUtils;

/**
 * 关于我们：应用名和版本号
 */
public class AboutUsFiveActivity extends AppCompatActivity {

    /**
     * Starts the screen with no extras; onCreate reads nothing from the intent.
     */
    public static void Launch(Context context) {
        context.startActivity(new Intent(context, AboutUsFiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        CommonUtils.setTopbar(this, "关于我们");

        TextView tv_app_name = findViewById(R.id.tv_app_name);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_app_name.setText(getString(R.string.app_name));
        // When the version is unknown, the text is just "版本 " with no number.
        tv_version.setText("版本 " + DeviceUtils.getAppVersionName(this));
    }
}
