/*
 * Drives the main screen under Robolectric: switching the floating ball on adds two overlay
 * windows, the ball and a draggable lock button, and unlocks the settings beneath; the bars,
 * colour lists and background switch then change the ball's views. Saved settings are checked by
 * turning the ball off, building a new screen and turning the ball on again. Other tests cover the
 * overlay permission prompt, the rate, share and privacy rows, the back dialog and the ads, whose
 * displays are counted from the log lines fullscreen ads write.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // Overlay permission is granted before each screen is built so that switching the ball on
        // goes ahead; the permission test withdraws it afterwards.
        ShadowSettings.setCanDrawOverlays(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what creation posted, such as ad loads, so each test starts from a settled screen.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the ball among all windows added through the window manager by the view it holds, and
     * gives null once it is removed; it takes the first match, so an old ball must be gone before
     * a new one is looked up.
     */
    private static View ballWindow() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(R.id.trickImgView) != null) return view;
        }
        return null;
    }

    /**
     * The lock is added as a bare ImageButton window, so the first window that is itself an
     * ImageButton is taken as the lock.
     */
    private static ImageButton lockWindow() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof ImageButton) return (ImageButton) view;
        }
        return null;
    }

    private void tap(int id) {
        ShadowView.clickOn(main.findViewById(id));
        idle();
    }

    /**
     * Sends a down event straight to the scroll view; CustomScrollView answers false while
     * scrolling is off, so the result tells whether the settings can be scrolled.
     */
    private static boolean touchScrolls(View scrollView) {
        return scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void ballShowsOverOtherAppsAndGoesAway() {
        // The cover lies over the settings while the ball is off and is gone while it is on.
        View cover = main.findViewById(R.id.overlayLayout);
        tap(R.id.switch_display_ball);
        assertNotNull(ballWindow());
        assertNotNull(lockWindow());
        assertEquals(View.GONE, cover.getVisibility());
        assertTrue(main.findViewById(R.id.seekbar_ball_size).isEnabled());
        assertTrue(main.findViewById(R.id.ln_color).isClickable());
        assertTrue(touchScrolls(main.findViewById(R.id.customScrollView)));

        tap(R.id.switch_display_ball);
        assertNull(ballWindow());
        assertNull(lockWindow());
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertFalse(main.findViewById(R.id.seekbar_ball_size).isEnabled());
        assertFalse(main.findViewById(R.id.ln_color).isClickable());
        assertFalse(touchScrolls(main.findViewById(R.id.customScrollView)));
    }

    @Test
    public void recreatedScreenShowsOneBallAndTakesItAway() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tap(R.id.switch_display_ball);
        // Recreation rebuilds the screen as on a configuration change; the switch must come back
        // checked, and switching it off must still remove the windows the first instance added.
        main = controller.recreate().get();
        idle();
        assertTrue(((CompoundButton) main.findViewById(R.id.switch_display_ball)).isChecked());
        tap(R.id.switch_display_ball);
        assertNull(ballWindow());
        assertNull(lockWindow());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutOverlayPermissionTheSwitchSpringsBackAndAsks() {
        // Withdrawn only after setup, so it is the switch's own check that finds the permission
        // missing.
        ShadowSettings.setCanDrawOverlays(false);
        tap(R.id.switch_display_ball);
        assertFalse(((CompoundButton) main.findViewById(R.id.switch_display_ball)).isChecked());
        assertNull(ballWindow());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        // Result code 0 is RESULT_CANCELED; with the permission still withheld, the screen must
        // say so in a toast.
        shadowOf(main).receiveResult(settings, 0, null);
        assertEquals(main.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast());
    }

    private void setProgress(int id, int progress) {
        ((SeekBar) main.findViewById(id)).setProgress(progress);
    }

    private ImageView ballPart(int id) {
        return ballWindow().findViewById(id);
    }

    @Test
    public void backgroundShowsOnlyWhileTheBallIsShown() {
        // The background switch stays disabled until the ball is shown.
        assertFalse(main.findViewById(R.id.switch_display_ball_bg).isEnabled());
        tap(R.id.switch_display_ball);
        assertEquals(View.GONE, ballPart(R.id.trickImgBg).getVisibility());
        tap(R.id.switch_display_ball_bg);
        assertEquals(View.VISIBLE, ballPart(R.id.trickImgBg).getVisibility());
        assertTrue(main.findViewById(R.id.seekbar_ball_bg_opacity).isEnabled());
        tap(R.id.switch_display_ball_bg);
        assertEquals(View.GONE, ballPart(R.id.trickImgBg).getVisibility());
        assertFalse(main.findViewById(R.id.seekbar_ball_bg_opacity).isEnabled());
    }

    @Test
    public void barsChangeTheBall() {
        tap(R.id.switch_display_ball);
        // The asserted widths fit width = 5 × progress + 35: the starting 285 matches progress 50,
        // and progress 20 gives 135.
        assertEquals(285, ballPart(R.id.trickImgView).getLayoutParams().width);
        setProgress(R.id.seekbar_ball_size, 20);
        assertEquals(135, ballPart(R.id.trickImgView).getLayoutParams().width);
        // All three ball layers are sized together, the background by height as well as width.
        assertEquals(135, ballPart(R.id.trickImgBg).getLayoutParams().height);
        assertEquals(135, ballPart(R.id.trickImgStrk).getLayoutParams().width);
        setProgress(R.id.seekbar_ball_opacity, 40);
        // Opacity maps progress straight to alpha: 40 gives 0.4 on both the ball and its stroke
        // ring.
        assertEquals(0.4f, ballPart(R.id.trickImgView).getAlpha(), 0.001f);
        assertEquals(0.4f, ballPart(R.id.trickImgStrk).getAlpha(), 0.001f);
        tap(R.id.switch_display_ball_bg);
        setProgress(R.id.seekbar_ball_bg_opacity, 45);
        // The background alphas asserted here and below fit (progress + 5) / 100: 45 gives 0.5, 20
        // gives 0.25 and 32 gives 0.37.
        assertEquals(0.5f, ballPart(R.id.trickImgBg).getAlpha(), 0.001f);
        setProgress(R.id.seekbar_stroke_width, 3);
        // The stroke width is twice the bar's progress: 3 gives 6.
        assertEquals(6, shadowOf((GradientDrawable) ballPart(R.id.trickImgStrk).getDrawable()).getStrokeWidth());
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds an event at a view-relative position and dispatches it as a real touch, so the
        // window's own touch handling sees it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void ballAndLockAreDraggedAndTheLockLetsTouchesThrough() {
        tap(R.id.switch_display_ball);
        View ball = ballWindow();
        // The ball starts at 0,0; a move from 10,10 to 60,90 shifts it by the finger's 50,80.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 60, 90);
        WindowManager.LayoutParams ballParams = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(50, ballParams.x);
        assertEquals(80, ballParams.y);

        ImageButton lock = lockWindow();
        // The lock shifts by the finger's 20,30; ending at 65,195 means it started at 45,165.
        touch(lock, MotionEvent.ACTION_DOWN, 10, 10);
        touch(lock, MotionEvent.ACTION_MOVE, 30, 40);
        touch(lock, MotionEvent.ACTION_UP, 30, 40);
        WindowManager.LayoutParams lockParams = (WindowManager.LayoutParams) lock.getLayoutParams();
        assertEquals(65, lockParams.x);
        assertEquals(195, lockParams.y);
        // Dragging the lock must not toggle it, so the ball still takes touches.
        assertEquals(0, ballParams.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A press that moves only 2,1 counts as a tap: the ball window becomes untouchable, so
        // touches reach whatever lies below, and the lock shows closed.
        touch(lock, MotionEvent.ACTION_DOWN, 30, 40);
        touch(lock, MotionEvent.ACTION_UP, 32, 41);
        assertTrue((((WindowManager.LayoutParams) ball.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        assertEquals(R.drawable.lock_close, shadowOf(lock.getDrawable()).getCreatedFromResId());
        // A second tap undoes both.
        touch(lock, MotionEvent.ACTION_DOWN, 30, 40);
        touch(lock, MotionEvent.ACTION_UP, 30, 40);
        assertEquals(0, ((WindowManager.LayoutParams) ball.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(R.drawable.lock_open, shadowOf(lock.getDrawable()).getCreatedFromResId());
    }

    private static PorterDuffColorFilter filter(MainActivity activity, int colorRes) {
        // SRC_IN paints the colour over the image's opaque pixels; the screen is expected to set
        // exactly this filter.
        return new PorterDuffColorFilter(activity.getColor(colorRes), PorterDuff.Mode.SRC_IN);
    }

    private void tapItem(int recyclerId, int position) {
        RecyclerView list = main.findViewById(recyclerId);
        // The item must already be laid out, or findViewHolderForAdapterPosition gives null; the
        // click goes to its colorPreview view.
        ShadowView.clickOn(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.colorPreview));
        idle();
    }

    @Test
    public void coloursFoldOpenRecolourAndComeBack() {
        tap(R.id.switch_display_ball);
        View panel = main.findViewById(R.id.contentLayout);
        tap(R.id.ln_color);
        // 400 ms lets the panel's unfolding finish before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, panel.getVisibility());
        tapItem(R.id.colorSelectionRecyclerView, 0);
        // One pick tints the ball, its background, the thumb on the colour row and the stroke
        // ring's outline.
        assertEquals(filter(main, R.color.blue0), ballPart(R.id.trickImgView).getColorFilter());
        assertEquals(filter(main, R.color.blue0), ballPart(R.id.trickImgBg).getColorFilter());
        assertEquals(filter(main, R.color.blue0), ((ImageView) main.findViewById(R.id.color_thumb)).getColorFilter());
        assertEquals(main.getColor(R.color.blue0), shadowOf((GradientDrawable) ballPart(R.id.trickImgStrk).getDrawable()).getStrokeColor());
        RecyclerView shades = main.findViewById(R.id.color_variations_recycler_view);
        // Picking a colour fills the shades list with five entries; position 2 here gives blue3.
        assertEquals(5, shades.getAdapter().getItemCount());
        tapItem(R.id.color_variations_recycler_view, 2);
        assertEquals(filter(main, R.color.blue3), ballPart(R.id.trickImgView).getColorFilter());

        tap(R.id.ln_color);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, panel.getVisibility());

        // The save button is never pressed, yet the new screen must still show blue3.
        relaunchWithBall();
        assertEquals(filter(main, R.color.blue3), ballPart(R.id.trickImgView).getColorFilter());
        tap(R.id.ln_color);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        RecyclerView restored = main.findViewById(R.id.color_variations_recycler_view);
        // The reopened shades list belongs to the stored colour and begins with blue1.
        assertEquals(main.getColor(R.color.blue1), restored.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.colorPreview).getBackgroundTintList().getDefaultColor());
    }

    /** The user turns the ball off, opens the app again and turns the ball on. */
    private void relaunchWithBall() {
        // Turning the ball off first removes its windows, so the ball found later belongs to the
        // new screen.
        tap(R.id.switch_display_ball);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        tap(R.id.switch_display_ball);
    }

    @Test
    public void savedSettingsAreAppliedWhenTheBallIsShownAgain() {
        tap(R.id.switch_display_ball);
        setProgress(R.id.seekbar_ball_size, 37);
        setProgress(R.id.seekbar_ball_opacity, 60);
        setProgress(R.id.seekbar_ball_bg_opacity, 20);
        tap(R.id.switch_display_ball_bg);
        View ball = ballWindow();
        touch(ball, MotionEvent.ACTION_DOWN, 0, 0);
        // From 0,0 a move to -40,70 places the ball at -40,70; negative positions must survive
        // saving.
        touch(ball, MotionEvent.ACTION_MOVE, -40, 70);
        tap(R.id.save_settings_btn);
        assertEquals(main.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());

        relaunchWithBall();
        // Width 220 fits the size rule above: 5 × 37 + 35.
        assertEquals(220, ballPart(R.id.trickImgView).getLayoutParams().width);
        assertEquals(37, ((SeekBar) main.findViewById(R.id.seekbar_ball_size)).getProgress());
        assertEquals(0.6f, ballPart(R.id.trickImgView).getAlpha(), 0.001f);
        assertEquals(0.25f, ballPart(R.id.trickImgBg).getAlpha(), 0.001f);
        assertEquals(20, ((SeekBar) main.findViewById(R.id.seekbar_ball_bg_opacity)).getProgress());
        assertEquals(View.VISIBLE, ballPart(R.id.trickImgBg).getVisibility());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ballWindow().getLayoutParams();
        assertEquals(-40, params.x);
        assertEquals(70, params.y);
    }

    @Test
    public void untouchedBackgroundBarKeepsItsPlaceAfterSave() {
        tap(R.id.switch_display_ball);
        tap(R.id.switch_display_ball_bg);
        tap(R.id.save_settings_btn);
        tap(R.id.switch_display_ball);
        tap(R.id.switch_display_ball);
        // An untouched background bar must be saved at its starting place, 32, giving alpha 0.37.
        assertEquals(32, ((SeekBar) main.findViewById(R.id.seekbar_ball_bg_opacity)).getProgress());
        assertEquals(0.37f, ballPart(R.id.trickImgBg).getAlpha(), 0.001f);
    }

    @Test
    public void rateShareAndPrivacyRowsOpenTheirPages() {
        tap(R.id.rate_btn);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        tap(R.id.share_btn);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
        tap(R.id.privacy_btn);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** No store app is installed: only a browser takes the store's web page. */
    static Intent onlyABrowserOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device without a store app; only the https store page is given a handler, a made-up
        // browser entry.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        return web;
    }

    @Test
    public void backShowsTheSupportDialog() {
        Intent web = onlyABrowserOpensTheStorePage();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowView.clickOn(dialog.findViewById(R.id.btnRate));
        // Rate falls back from the failing store intent to the web page and closes the dialog.
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(dialog.isShowing());
        // Checking is switched off before sharing, since nothing is registered for the chooser
        // intent.
        shadowOf(main.getApplication()).checkActivities(false);

        main.onBackPressed();
        ShadowView.clickOn(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnShare));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        main.onBackPressed();
        ShadowView.clickOn(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvExit));
        // Exit sends the task to the back rather than finishing the screen.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }

    @Test
    public void bannerSitsInAdLayoutAndTheInterstitialShowsBeforeTheBall() {
        ViewGroup adLayout = main.findViewById(R.id.adLayout);
        // The banner is added as the first child of adLayout.
        assertTrue(adLayout.getChildAt(0) instanceof MaxAdView);
        tap(R.id.switch_display_ball);
        // The interstitial loaded during setup's idle; switching the ball on first shows a loading
        // dialog, and after 1.5 s the ad has been shown and the dialog closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shownAds().contains("MaxInterstitialAd shown: " + main.getString(R.string.applovin_intr)));
    }

    /**
     * Collects log lines containing " shown: ", the form "class shown: unit" that fullscreen ads
     * log on display; the app-open and welcome tests reuse it.
     */
    static List<String> shownAds() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(" shown: ")) shown.add(item.msg);
        }
        return shown;
    }

    @Test
    public void interstitialRetriesBackOffUpTo64Seconds() {
        // Both screens listen for interstitial failures and must follow the same schedule.
        assertBackOff(main);
        assertBackOff(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    /** Each failure in a row waits twice as long before the next load, 64 s at most. */
    private static void assertBackOff(MaxAdListener listener) {
        // Two minutes of idle time first runs any pending load, so the newest scheduled task is
        // the retry under test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        for (long wait : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            listener.onAdLoadFailed("unit", null);
            // The wait is read as the time of the newest main-thread task minus the current
            // uptime, after each failure in turn.
            assertEquals(Duration.ofSeconds(wait), shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().minusMillis(SystemClock.uptimeMillis()));
        }
    }
}
