/*
 * Checks the application's start-up, the ad SDK and push set-up it logs, and that the ids in the R
 * classes match what the packaged resources resolve to.
 */
package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startSetsUpAdsAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric creates the application class named in the manifest and runs its start
        // before the test, so its effects can be checked directly.
        assertTrue(app instanceof MyApplication);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("initialized, mediation provider max"));
        assertTrue(log, log.contains("OneSignal"));
    }

    @Test
    public void resourcesHaveTheIdsThatTheCommittedRClassesGive() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        int found = 0;
        for (Class<?> r : new Class<?>[] {R.class, androidx.lifecycle.runtime.R.class}) {
            for (Class<?> type : r.getClasses()) {
                for (Field field : type.getFields()) {
                    String name = field.getName();
                    int id = resources.getIdentifier(name, type.getSimpleName(), app);
                    // Names with dots, such as style names, appear in R with underscores, so a
                    // failed lookup is retried with dots restored.
                    if (id == 0) id = resources.getIdentifier(name.replace('_', '.'), type.getSimpleName(), app);
                    if (id != 0) {
                        // A mismatch names the type and field, such as layout/name, in its
                        // message.
                        assertEquals(type.getSimpleName() + "/" + name, field.getInt(null), id);
                        found++;
                    }
                }
            }
        }
        // The count pins how many fields resolved, so a lookup that starts returning 0 fails the
        // test instead of being skipped silently.
        assertEquals(149, found);
    }
}
