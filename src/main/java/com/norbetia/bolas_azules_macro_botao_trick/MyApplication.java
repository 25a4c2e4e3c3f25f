/*
 * Process-wide setup that runs before any activity. It installs multidex, sets the Facebook ad
 * data-processing options and initializes AppLovin with the "max" mediation provider. It then
 * creates the app-open ad manager and starts OneSignal with verbose logging.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class MyApplication extends Application {
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    SharedPreferences preferences;
    String selectedLanguage;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, loads the secondary dex files before any class in them
        // is needed.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();

        AdSettings.setDataProcessingOptions(new String[] {});

        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });
        // The manager is created without waiting for the init callback. Its show path checks
        // isInitialized, so a foreground event that comes too early shows nothing.
        new AppOpenManager(this);

        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
    }
}
