// Stand-in for AppLovin MAX's banner: a plain view; a load succeeds on the next turn of the main
// thread, unless the view was destroyed.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds here; onAdLoadFailed never fires.
     */
    public void loadAd() {
        post(() -> {
            if (destroyed) return;
            listener.onAdLoaded(new MaxAd() {
            });
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
