/*
 * Shows the welcome screen, preloads an interstitial and a native ad, asks for notification
 * permission, and decides whether to prompt for a store rating. The launch count, the rated flag
 * and the last reminder time live in one private preferences file and are read in onCreate before
 * this launch is counted. Tapping the start card either shows the interstitial after a short
 * progress delay or goes straight to MainActivity. Once a shown ad closes or fails to display, the
 * ad callbacks open MainActivity and finish this screen. Failed interstitial loads retry
 * themselves with a growing delay.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.onesignal.Continue;
import com.onesignal.ContinueResult;
import com.onesignal.OneSignal;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends AppCompatActivity implements MaxAdListener {
    private static final String PREFS_KEY_APP_OPEN_COUNT = "AppOpenCount";
    private static final String PREFS_KEY_IS_RATED = "IsRated";
    private static final String PREFS_KEY_LAST_REMINDER_TIME = "LastReminderTime";
    private static final String PREFS_NAME = "MyPrefs";
    /**
     * Mirrors the stored launch count; it is read before incrementAppOpenCount runs, so during the
     * rating check it holds only the earlier launches.
     */
    private int appOpenCount;
    /**
     * Shown during the 1500 ms wait before the interstitial; showAds dismisses it just before the
     * ad appears.
     */
    ProgressDialog adsDialog;
    private MaxInterstitialAd interstitialAd;
    private boolean isRated;
    /**
     * Epoch millis of the last remind-later tap; 0 when it was never tapped, which makes
     * shouldShowReminder return true.
     */
    private long lastReminderTime;
    private CardView start;
    private MaxNativeAdLoader nativeAdLoader = null;
    private MaxAd nativeAd = null;
    /**
     * Consecutive failed interstitial loads, used as the backoff exponent and reset to 0 by
     * onAdLoaded.
     */
    private int retryAttempt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        this.adsDialog = new ProgressDialog(this);
        this.adsDialog.setMessage(getString(R.string.loading_ads));
        createInterstitialAd();
        createNativeAd();
        OneSignal.getNotifications().requestPermission(true, Continue.with(result -> onNotificationPermissionResult(result)));
        this.start = findViewById(R.id.card_start);
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        this.appOpenCount = sharedPreferences.getInt(PREFS_KEY_APP_OPEN_COUNT, 0);
        this.isRated = sharedPreferences.getBoolean(PREFS_KEY_IS_RATED, false);
        this.lastReminderTime = sharedPreferences.getLong(PREFS_KEY_LAST_REMINDER_TIME, 0L);
        // The first launch (stored count 0) never prompts. From the second launch (stored count 1)
        // on, the popup appears if the app is unrated and either remind-later was never tapped or
        // three hours have passed since it was.
        if (this.appOpenCount >= 1 && !this.isRated && shouldShowReminder()) {
            showRatingPopup();
        }
        incrementAppOpenCount();
        this.start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (WelcomeActivity.this.interstitialAd.isReady()) {
                    WelcomeActivity.this.adsDialog.show();
                    // The delay keeps the progress dialog on screen before the ad. Navigation does
                    // not happen here but later, in onAdHidden or onAdDisplayFailed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            WelcomeActivity.this.showAds();
                        }
                    }, 1500L);
                } else {
                    // With no interstitial ready, the user goes straight on and this screen is
                    // removed from the back stack.
                    safedkStartActivity(WelcomeActivity.this, new Intent(WelcomeActivity.this, MainActivity.class));
                    WelcomeActivity.this.finish();
                }
            }
        });
    }

    private static void onNotificationPermissionResult(ContinueResult result) {
        if (result.isSuccess()) {
            ((Boolean) result.getData()).booleanValue();
        }
    }

    void createNativeAd() {
        final FrameLayout nativeAdContainer = findViewById(R.id.nativeAdContainer);
        this.nativeAdLoader = new MaxNativeAdLoader(getString(R.string.applovin_ntv), this);
        this.nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            public void onNativeAdClicked(MaxAd ad) {
            }

            // Destroys the ad held from an earlier load before keeping the new one, so only one
            // native ad is held at a time; clearing the container leaves the new view as its only
            // child.
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                if (WelcomeActivity.this.nativeAd != null) {
                    WelcomeActivity.this.nativeAdLoader.destroy(WelcomeActivity.this.nativeAd);
                }
                WelcomeActivity.this.nativeAd = ad;
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
            }

            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            }
        });
        // One load request; onNativeAdLoadFailed does nothing, so a failed native load is not
        // retried.
        this.nativeAdLoader.loadAd();
    }

    public void showAds() {
        this.adsDialog.dismiss();
        this.interstitialAd.showAd();
    }

    private void showRatingPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog closes only through its rate-now button or its
        // remind-later text.
        dialog.setCancelable(false);
        dialog.show();
        Button rateNowBtn = dialogView.findViewById(R.id.btnRateNow);
        TextView remindLaterText = dialogView.findViewById(R.id.tvRemindLater);
        rateNowBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Marking the app rated and saving it stops the popup on every later launch, since
                // onCreate checks the flag first.
                WelcomeActivity.this.openPlayStoreForRating();
                WelcomeActivity.this.isRated = true;
                WelcomeActivity.this.saveRatingStatus();
                dialog.dismiss();
            }
        });
        remindLaterText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Storing the current time keeps the popup hidden for at least three hours of
                // later launches.
                WelcomeActivity.this.lastReminderTime = System.currentTimeMillis();
                WelcomeActivity.this.saveReminderTime();
                dialog.dismiss();
            }
        });
    }

    private void openPlayStoreForRating() {
        // The market scheme opens the store app directly when one is installed.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            safedkStartActivity(this, goToMarket);
        } catch (ActivityNotFoundException e) {
            Uri playStoreUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            safedkStartActivity(this, new Intent(Intent.ACTION_VIEW, playStoreUri));
        }
    }

    private void saveRatingStatus() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PREFS_KEY_IS_RATED, this.isRated);
        // commit writes to disk synchronously before returning, unlike the apply used for the
        // launch count.
        editor.commit();
    }

    private void saveReminderTime() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(PREFS_KEY_LAST_REMINDER_TIME, this.lastReminderTime);
        editor.commit();
    }

    private void incrementAppOpenCount() {
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the stored value rather than the field and adds one, so each onCreate raises the
        // persisted count by exactly one; apply then writes it in the background.
        int appOpenCount = sharedPreferences.getInt(PREFS_KEY_APP_OPEN_COUNT, 0) + 1;
        this.appOpenCount = appOpenCount;
        editor.putInt(PREFS_KEY_APP_OPEN_COUNT, appOpenCount);
        editor.apply();
    }

    private boolean shouldShowReminder() {
        long currentTime = System.currentTimeMillis();
        // Compares against the stored time, 10800000 ms (3 hours).
        return currentTime - this.lastReminderTime >= 10800000;
    }

    void createInterstitialAd() {
        this.interstitialAd = new MaxInterstitialAd(getString(R.string.applovin_intr), this);
        // This activity is the interstitial's listener, so the callbacks below drive both the load
        // retries and the move to MainActivity.
        this.interstitialAd.setListener(this);
        this.interstitialAd.loadAd();
    }

    public void onAdLoaded(MaxAd ad) {
        this.retryAttempt = 0;
    }

    public void onAdLoadFailed(String adUnitId, MaxError error) {
        this.retryAttempt++;
        // Exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis(1 << Math.min(6, this.retryAttempt));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Retries reuse the same interstitial instance, so a later success reaches
                // onAdLoaded and resets the counter.
                WelcomeActivity.this.interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // If the ad cannot be shown after the start tap, the user still moves on to MainActivity.
        safedkStartActivity(this, new Intent(this, MainActivity.class));
        finish();
    }

    public void onAdClicked(MaxAd ad) {
    }

    public void onAdDisplayed(MaxAd ad) {
    }

    public void onAdHidden(MaxAd ad) {
        // Closing the ad is the normal path into MainActivity after the start tap; finish keeps
        // the welcome screen out of the back stack.
        safedkStartActivity(this, new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the held native ad, the loader and the interstitial when the activity ends, so a
        // pending retry loads nothing more.
        if (this.nativeAd != null) {
            this.nativeAdLoader.destroy(this.nativeAd);
            this.nativeAd = null;
        }
        this.nativeAdLoader.destroy();
        this.interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Logs a fixed debug line naming the call, then starts the intent on the given activity; a
     * null intent returns without starting anything.
     */
    public static void safedkStartActivity(WelcomeActivity welcomeActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/norbetia/bolas_azules_macro_botao_trick/WelcomeActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        welcomeActivity.startActivity(intent);
    }
}
