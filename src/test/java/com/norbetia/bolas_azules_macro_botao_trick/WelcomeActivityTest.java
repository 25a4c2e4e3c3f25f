/*
 * Tests the welcome screen: its native ad, the start card that passes through a loading dialog and
 * an interstitial before opening the main screen, and the rate popup, whose showing depends on the
 * launch count and the reminder time kept in "MyPrefs". Each launch builds a fresh activity over
 * the same preferences, so counts and times carry across launches within a test.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The file the screen writes its launch count and reminder time to, read here to check them.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);

    private static WelcomeActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling runs what creation posted, such as ad loads and the popup, before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return welcome;
    }

    private static AlertDialog shownRatePopup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may be one closed in an earlier launch, so it counts as shown only
        // while it is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void startCardOpensMainThroughTheLoadingDialogAndTheInterstitial() {
        WelcomeActivity welcome = launch();
        assertTrue(((ViewGroup) welcome.findViewById(R.id.nativeAdContainer)).getChildAt(0) instanceof MaxNativeAdView);
        ShadowView.clickOn(welcome.findViewById(R.id.card_start));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 1.5 s covers the loading dialog; afterwards the interstitial has been shown and the main
        // screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MainActivityTest.shownAds().contains("MaxInterstitialAd shown: " + welcome.getString(R.string.applovin_intr)));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void ratePopupFromTheSecondLaunchRateNowOpensTheStoreOnce() {
        launch();
        // The first launch only counts itself; the popup waits for the second.
        assertNull(shownRatePopup());
        assertEquals(1, prefs.getInt("AppOpenCount", 0));

        Intent web = MainActivityTest.onlyABrowserOpensTheStorePage();
        WelcomeActivity second = launch();
        AlertDialog popup = shownRatePopup();
        ShadowView.clickOn(popup.findViewById(R.id.btnRateNow));
        // With no store app, Rate now must fall back to the store's web page.
        assertEquals(web.getData(), shadowOf(second).getNextStartedActivity().getData());
        assertFalse(popup.isShowing());

        launch();
        // Once the user has rated, later launches show no popup.
        assertNull(shownRatePopup());
    }

    @Test
    public void remindLaterKeepsThePopupAwayUntilItsTime() {
        launch();
        launch();
        long tap = System.currentTimeMillis();
        ShadowView.clickOn(shownRatePopup().findViewById(R.id.tvRemindLater));
        long stored = prefs.getLong("LastReminderTime", 0);
        assertTrue(stored >= tap && stored <= System.currentTimeMillis());
        launch();
        assertNull(shownRatePopup());

        // Moving the stored reminder back by 10 800 000 ms, three hours, is enough for the next
        // launch to show the popup again.
        prefs.edit().putLong("LastReminderTime", System.currentTimeMillis() - 10800000).commit();
        launch();
        assertTrue(shownRatePopup() != null);
    }
}
