// Stand-in for AppLovin MAX's native ad loader: a load succeeds on the next turn of the main thread
// with a new plain ad view; destroy releases the ad, or every ad and further loads.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

import java.util.HashSet;
import java.util.Set;

public class MaxNativeAdLoader {
    private final Context context;
    private final Set<MaxAd> loaded = new HashSet<>();
    private MaxNativeAdListener listener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here; onNativeAdLoadFailed is never called.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            MaxAd ad = new MaxAd() {
            };
            loaded.add(ad);
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
        });
    }

    public void destroy(MaxAd ad) {
        loaded.remove(ad);
    }

    public void destroy() {
        destroyed = true;
        loaded.clear();
    }
}
