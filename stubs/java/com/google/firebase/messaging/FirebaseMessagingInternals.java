package com.google.firebase.messaging;

import java.io.IOException;

/**
 * Stand-in for FirebaseMessaging's package-private blocking token read (firebase-messaging 22),
 * which the token step merged into app.dispatch.BackgroundTask (kind 12) calls.
 */
public final class FirebaseMessagingInternals {
    private FirebaseMessagingInternals() {
    }

    public static String blockingGetToken(FirebaseMessaging messaging) throws IOException {
        return messaging.blockingGetToken();
    }
}
