// Stand-in for the OneSignal push SDK, which no registry here serves: no server, no pushes. It
// keeps the context and app id it was started with and answers the permission request from what
// that context holds.
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.onesignal.debug.LogLevel;

import java.util.function.Consumer;

public final class OneSignal {
    private static final Debug DEBUG = new Debug();
    private static final Notifications NOTIFICATIONS = new Notifications();
    private static Context context;

    private OneSignal() {
    }

    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context;
        Log.i("OneSignal", "initialized with app id " + appId);
    }

    public static Debug getDebug() {
        return DEBUG;
    }

    public static Notifications getNotifications() {
        return NOTIFICATIONS;
    }

    public static final class Debug {
        private LogLevel logLevel;

        public void setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
        }
    }

    public static final class Notifications {
        /** Answers whether the context given to initWithContext holds the notification permission. */
        public void requestPermission(boolean fallbackToSettings, Consumer<ContinueResult<Boolean>> continuation) {
            // This stub never prompts and ignores fallbackToSettings, unlike OneSignal, which asks
            // the user.
            boolean granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
            continuation.accept(new ContinueResult<>(true, granted));
        }
    }
}
