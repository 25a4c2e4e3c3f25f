/*
 * Checks that an app-open ad shows when the process first reaches the foreground and again after
 * it comes back from the background, counting displays by the "shown:" lines that fullscreen ads
 * log.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Alone in its class, so that no earlier test's application observes the process lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void appOpenAdShowsEachTimeTheProcessComesToTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the lifecycle-process provider by hand starts the process lifecycle; idling
        // then runs what that start posted.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(1, MainActivityTest.shownAds().size());

        welcome.pause().stop();
        // One second of idle time lets the process lifecycle's delayed stop reach its observers,
        // so the restart counts as a return to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        welcome.restart().start().resume();
        assertEquals(2, MainActivityTest.shownAds().size());
    }
}
