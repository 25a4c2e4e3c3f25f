package com.norbetia.bolas_azules_macro_botao_trick;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void startSetsUpAdsAndPush() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(AppLovinSdk.getInstance(app).isInitialized());
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("initialized, mediation provider max"));
        assertTrue(log, log.contains("OneSignal"));
    }
}
