package com.galvalio.banking.caramel.host;

import devicekeystore.AndroidKeyStoreProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part before the app starts: the device key store stand-in is installed, and the
 * image loader and database helper the last test's app installed are dropped, as each test starts
 * the app afresh; the app's System.exit (its crash handler's) is kept from ending the test JVM
 * (ProcessExitGuard).
 */
public final class HostSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
        ProcessExitGuard.install();
        // Picasso's class needs the main looper; before the first test's looper no app has run.
        if (android.os.Looper.getMainLooper() == null) {
            return;
        }
        try {
            java.lang.reflect.Field singleton = com.squareup.picasso.Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Likewise the database helper of the last test's app (its files are gone with that app).
        com.galvalio.banking.caramel.core.CaramelDatabaseHelper.instance = null;
    }
}
