package com.jin.rainbow.app;

import android.app.Application;

/**
 * Holds the application and the API host that relative RestClient urls are resolved against.
 */
public class RainBow {

    private static Application sApplication;
    private static String sApiHost;

    public static void init(Application app, String apiHost) {
        sApplication = app;
        sApiHost = apiHost;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getApiHost() {
        return sApiHost;
    }

    /**
     * The host must end with '/', because relative urls are appended to it as they are.
     */
    public static void setApiHost(String host) {
        sApiHost = host;
    }
}
