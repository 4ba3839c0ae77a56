package com.jin.rainbow.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

    /**
     * The versionName of this app's package, or "" when the package manager does not know it.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
