package com.galvalio.banking.caramel.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

/**
 * What the tests' host gives the app: the backend stand-in on this machine, at the port of the
 * app's backend_url setting (one server for the test JVM), and a wait that runs the main looper
 * while replies travel.
 */
public final class Host {

    private static BackendServer backend;
    /** The JVM-wide slot (a system property) of the running server. */
    private static final String RUNNING = "caramel.host.backend";

    private Host() {
    }

    /**
     * The backend stand-in on the port the app's setting names. Each Robolectric sandbox has its
     * own copy of this class (and of the server's), so the one server of the JVM is the last
     * sandbox's: a sandbox that finds another's server on the port stops it and starts its own.
     */
    public static BackendServer backend() {
        synchronized (System.getProperties()) {
            Object running = System.getProperties().get(RUNNING);
            if (backend == null || running != backend) {
                try {
                    if (running != null) {
                        running.getClass().getMethod("stop").invoke(running);
                    }
                    backend = BackendServer.start(8443);
                } catch (Exception e) {
                    throw new IllegalStateException("The backend stand-in did not start", e);
                }
                System.getProperties().put(RUNNING, backend);
            }
            return backend;
        }
    }

    /** Runs the main looper until the condition holds (or fails after ten seconds). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
