// Stand-in for the AppLovin SDK, which no registry here serves: no network, no real ads.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final Context context;
    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    /** One SDK per application. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppLovinSdk(application);
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        sdk.initialized = true;
        Log.i("AppLovinSdk", "initialized, mediation provider " + sdk.mediationProvider);
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
