/*
 * Initialises RainBow at startup, with the api_host resource as the base for relative request
 * urls.
 */
package com.pelbenex.gqszs;

import android.app.Application;

import com.jin.rainbow.app.RainBow;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RainBow.init(this, getString(R.string.api_host));
    }
}
