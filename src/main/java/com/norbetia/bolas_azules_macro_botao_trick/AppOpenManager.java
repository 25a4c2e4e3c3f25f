/*
 * Shows a full-screen app-open ad whenever the whole process returns to the foreground. The
 * constructor registers with the process lifecycle and starts the first load. Each ON_START tries
 * to show an ad. A dismissed ad, or one that fails to display, triggers a fresh load so one is
 * ready for the next start.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class AppOpenManager implements LifecycleObserver, MaxAdListener {
    private final String ADS_UNIT = "YOUR_APPLOVIN_AD_UNIT_ID";
    private final MaxAppOpenAd appOpenAd;
    private final Context context;

    public AppOpenManager(Context context) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.context = context;
        this.appOpenAd = new MaxAppOpenAd(this.ADS_UNIT, context);
        this.appOpenAd.setListener(this);
        this.appOpenAd.loadAd();
    }

    /**
     * Nothing is shown until the ad SDK reports itself initialized. If no ad has finished loading,
     * a load is requested instead, so a later start can show it.
     */
    private void showAdIfReady() {
        if (this.appOpenAd != null && AppLovinSdk.getInstance(this.context).isInitialized()) {
            if (this.appOpenAd.isReady()) {
                this.appOpenAd.showAd();
            } else {
                this.appOpenAd.loadAd();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfReady();
    }

    public void onAdLoaded(MaxAd maxAd) {
    }

    public void onAdLoadFailed(String s, MaxError maxError) {
    }

    public void onAdDisplayed(MaxAd maxAd) {
    }

    public void onAdHidden(MaxAd maxAd) {
        this.appOpenAd.loadAd();
    }

    public void onAdClicked(MaxAd maxAd) {
    }

    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        this.appOpenAd.loadAd();
    }
}
