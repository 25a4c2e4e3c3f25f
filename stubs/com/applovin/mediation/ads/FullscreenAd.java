// Stand-in for AppLovin MAX: what the interstitial and the app-open ad share. A load succeeds on
// the next turn of the main thread; showing a ready ad logs it and closes it at once, as a user
// would. A destroyed ad loads no more.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loaded;
    private boolean destroyed;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = new MaxAd() {
            };
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            listener.onAdDisplayFailed(null, new MaxError() {
            });
            return;
        }
        loaded = null;
        Log.i("AppLovinSdk", getClass().getSimpleName() + " shown: " + adUnitId);
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
