// Stand-in for the AppLovin SDK, which no registry here serves: no network, no real ads.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();
    private String mediationProvider;
    private boolean initialized;

    /** One SDK per application. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), application -> new AppLovinSdk());
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        sdk.initialized = true;
        Log.i("AppLovinSdk", "initialized, mediation provider " + sdk.mediationProvider);
        // Calls the listener at once on the calling thread; the real SDK calls it later, once
        // initialization completes.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
