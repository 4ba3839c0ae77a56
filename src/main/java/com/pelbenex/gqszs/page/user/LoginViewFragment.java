/*
 * Logs the user in with a phone number and password through a POST to user/login. On success the
 * token, name and avatar URL are saved through SPUtils. The stored token is the same key
 * CommonUtils.canWatch checks and CommonUtils.LogOut removes. After saving, the page either tells
 * its IndexFragment parent via LoginSuccess or pops itself, depending on how it was opened.
 */
package com.pelbenex.gqszs.page.user;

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
import com.pelbenex.gqszs.model.LoginBean;
import com.pelbenex.gqszs.page.index.IndexFragment;
import com.pelbenex.gqszs.utils.SPUtils;

/**
 * 登录页面：手机号 + 密码
 * 作为"我的"tab时没有返回键，登录成功后切到用户中心；单独打开时有返回键，登录成功后关闭
 */
public class LoginViewFragment extends RainBowDelegate {

    /**
     * Read only when the login button is tapped, not while the user types.
     */
    private EditText et_phone;
    private EditText et_password;
    private Button btn_login;

    public static LoginViewFragment newInstance() {
        Bundle args = new Bundle();
        LoginViewFragment fragment = new LoginViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_login_view;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // Inside IndexFragment this page is a tab, so there is nothing to go back to.
        setTopbar(view, "登录", !(getParentFragment() instanceof IndexFragment));
        et_phone = view.findViewById(R.id.et_phone);
        et_password = view.findViewById(R.id.et_password);
        btn_login = view.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // The phone is checked before the password, so each tap shows at most one prompt and sends
        // no request until both fields are filled.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(_mActivity, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShort(_mActivity, "请输入密码");
            return;
        }
        // The loading view is shown while the request runs. The phone and password are sent
        // exactly as trimmed above.
        RestClient.builder()
                .setUrl("user/login")
                .setParams("phone", phone)
                .setParams("password", password)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LoginBean loginBean = new GSONUtil<LoginBean>().JsonStrToObject(response, LoginBean.class);
                        if (loginBean != null && loginBean.code == 200) {
                            LoginBean.LoginParamsBean data = loginBean.data;
                            // The token is always overwritten. Name and avatar are written only
                            // when non-empty, so otherwise the earlier stored values remain.
                            SPUtils.put(_mActivity, CONFIG_COW.TOKEN, data.token);
                            if (!TextUtils.isEmpty(data.name)) {
                                SPUtils.put(_mActivity, CONFIG_COW.USER_NAME, data.name);
                            }
                            if (!TextUtils.isEmpty(data.portraitUrl)) {
                                SPUtils.put(_mActivity, CONFIG_COW.USER_HEAD_IMG, data.portraitUrl);
                            }
                            ToastUtil.showShort(_mActivity, "登录成功");
                            // This is the same parent test that decided the back button. In the
                            // tab, the parent is notified so it can switch to the user center.
                            // When opened on its own, for example by canWatch, pop returns to the
                            // page that opened it.
                            if (getParentFragment() instanceof IndexFragment) {
                                ((IndexFragment) getParentFragment()).LoginSuccess();
                            } else {
                                pop();
                            }
                        } else if (loginBean != null) {
                            // A non-200 code shows the server message; an unparsable response
                            // shows nothing.
                            ToastUtil.showShort(_mActivity, loginBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }
}
