package com.pelbenex.gqszs.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.page.user.OpenVipFragment;
import com.pelbenex.gqszs.video.MP3PlayFragment;
import com.pelbenex.gqszs.video.PLVideoViewNewActivity;

import java.nio.charset.Charset;
import java.util.Random;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class CommonUtils {

    private static final Random RANDOM = new Random();
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * Opens an article page unless it is VIP-only and the user is not VIP.
     */
    public static void isMemberCanWatch(SupportActivity activity, String id, String url, String title, int type, int showVip) {
        if (canWatch(activity, showVip)) {
            activity.start(WebViewFragment.newInstance(id, url, title, type));
        }
    }

    public static void isMemberCanWatchVideo(SupportActivity activity, String videoLink, int showVip, boolean flag) {
        if (canWatch(activity, showVip)) {
            PLVideoViewNewActivity.Launch(activity, videoLink, flag);
        }
    }

    public static void isMemberCanWatchAudio(SupportActivity activity, String id, int showVip) {
        if (canWatch(activity, showVip)) {
            activity.start(MP3PlayFragment.newInstance(id));
        }
    }

    /**
     * VIP-only content (showVip == 1) opens only for a stored VIP; otherwise the user is sent to
     * the login page (no token) or to the VIP page.
     */
    private static boolean canWatch(SupportActivity activity, int showVip) {
        if (showVip != 1 || (int) SPUtils.get(activity, CONFIG_COW.ISVIP, 0) == 1) {
            return true;
        }
        if (TextUtils.isEmpty((String) SPUtils.get(activity, CONFIG_COW.TOKEN, ""))) {
            activity.start(LoginViewFragment.newInstance());
            ToastUtil.showShort(activity, "请先登录");
        } else {
            activity.start(OpenVipFragment.newInstance());
            ToastUtil.showShort(activity, "开通会员后即可观看");
        }
        return false;
    }

    /**
     * Code 401 (token missing or expired) clears the stored login and opens the login page;
     * other codes do nothing.
     */
    public static void LogOut(SupportFragment fragment, int code) {
        if (code == 401) {
            Context context = fragment.getActivity();
            SPUtils.remove(context, CONFIG_COW.TOKEN);
            SPUtils.remove(context, CONFIG_COW.USER_HEAD_IMG);
            SPUtils.remove(context, CONFIG_COW.USER_NAME);
            SPUtils.remove(context, CONFIG_COW.ISVIP);
            fragment.start(LoginViewFragment.newInstance());
        }
    }

    /**
     * Fills an activity's layout_topbar: the title, and a back button that finishes the activity.
     */
    public static void setTopbar(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.tv_topbar_title)).setText(title);
        View back = activity.findViewById(R.id.img_topbar_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RainBow.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * n random common Chinese characters (GB2312 level 1: rows 0xB0..0xD7, row 0xD7 ends at 0xF9).
     */
    public static String getRandomJianHan(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            int high = 0xB0 + RANDOM.nextInt(0xD7 - 0xB0 + 1);
            int low = 0xA1 + RANDOM.nextInt((high == 0xD7 ? 0xF9 : 0xFE) - 0xA1 + 1);
            sb.append(new String(new byte[]{(byte) high, (byte) low}, GB2312));
        }
        return sb.toString();
    }
}
