package com.galrinia.minecraftskinrender;

import android.app.Application;

import com.onesignal.OneSignal;

/**
 * At process start, before any activity, initializes OneSignal with the application context and
 * then sets its app id.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.initWithContext(this);
        OneSignal.setAppId(Configs.ONESIGNAL_APP_ID);
    }
}
