/*
 * Shows the stored nickname and sex and lets the user change sex. Tapping the sex row opens a
 * selector dialog, and the choice is posted with the stored token. The local SEX value and its
 * label change only after the server's JSON answer reports code 200.
 */
package com.pelbenex.gqszs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.DataStringBean;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.utils.SexUtils;
import com.pelbenex.gqszs.widget.CustomSelectorDialog;
import com.pelbenex.gqszs.utils.CommonUtils;

/**
 * 账号设置：显示昵称；性别一行选择后由 user/detail/edit 保存
 */
public class AccountSettingActivity extends AppCompatActivity {

    /**
     * Kept as a field because showSex also runs later, from the request callback.
     */
    private TextView tv_sex;

    public static void Launcher(Context context) {
        context.startActivity(new Intent(context, AccountSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        CommonUtils.setTopbar(this, "账号设置");

        TextView tv_name = findViewById(R.id.tv_name);
        // Shows an empty text when no name is stored.
        tv_name.setText((String) SPUtils.get(this, CONFIG_COW.USER_NAME, ""));
        tv_sex = findViewById(R.id.tv_sex);
        // As elsewhere in the app, no stored SEX counts as 1 (男).
        showSex((int) SPUtils.get(this, CONFIG_COW.SEX, 1));

        LinearLayout lt_sex = findViewById(R.id.lt_sex);
        lt_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomSelectorDialog(AccountSettingActivity.this, "选择性别", SexUtils.getSexArray(),
                        new CustomSelectorDialog.OnDialogSelectListener() {
                            @Override
                            public void onSelectText(int position, String text) {
                                editSex(SexUtils.getSexCode(text));
                            }
                        });
            }
        });
    }

    private void showSex(int sex) {
        // Any value other than 1 shows 女, e.g. 2 or 0.
        tv_sex.setText(sex == 1 ? "男" : "女");
    }

    private void editSex(final int sex) {
        // An empty string when no token is stored, and it is still sent.
        String token = (String) SPUtils.get(this, CONFIG_COW.TOKEN, "");
        // Posted as a form, with a loading dialog in this activity until the answer arrives.
        RestClient.builder()
                .setUrl("user/detail/edit")
                .setParams("token", token)
                .setParams("sex", sex)
                .setLoadingView(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        DataStringBean bean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                        // An HTTP 2xx alone is not enough; the body's own code must also be 200.
                        if (bean != null && bean.code == 200) {
                            SPUtils.put(AccountSettingActivity.this, CONFIG_COW.SEX, sex);
                            showSex(sex);
                        } else if (bean != null) {
                            ToastUtil.showShort(AccountSettingActivity.this, bean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Non-2xx HTTP answers toast their reason. I/O failures have no callback
                        // here, so they end silently once the dialog closes.
                        ToastUtil.showShort(AccountSettingActivity.this, msg);
                    }
                })
                .build()
                .post();
    }
}
