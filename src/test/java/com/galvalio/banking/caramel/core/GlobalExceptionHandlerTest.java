/*
 * Throws from a new thread and checks the crash handler CaramelApp installs: it starts
 * MainActivity with NEW_TASK and CLEAR_TASK set and kills the process.
 */
package com.galvalio.banking.caramel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.galvalio.banking.caramel.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The app's crash handler, installed when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class GlobalExceptionHandlerTest {

    @Test
    public void aCrashOnAnyThreadStartsTheMainScreenInAFreshTaskAndEndsTheProcess() throws Exception {
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        // The exception goes uncaught on a thread other than main, so the default handler runs on
        // that thread before it ends. join therefore returns only after the handler has finished.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();

        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are masked first, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
