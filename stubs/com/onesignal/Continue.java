// Stand-in for OneSignal's bridge from Java callbacks to its asynchronous calls.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue {
    private Continue() {
    }

    public static <R> Consumer<ContinueResult<R>> with(Consumer<ContinueResult<R>> onFinished) {
        return onFinished;
    }
}
