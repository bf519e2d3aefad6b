package com.galvalio.banking.caramel.host;

import java.security.Permission;

/**
 * The host's side of the app's process ending. On a device System.exit ends the app's process;
 * here that process is the test JVM, so an exit called from the app's code (a class of
 * Robolectric's sandbox) is refused with a SecurityException, which the thread that called it
 * drops (a crashed thread's uncaught-exception handler) or the test sees. Every other check is
 * allowed, and the build's own exits (outside the sandbox) go through.
 */
final class ProcessExitGuard extends SecurityManager {

    /** Installs the guard for the JVM, once. */
    @SuppressWarnings("removal")
    static synchronized void install() {
        SecurityManager current = System.getSecurityManager();
        if (current == null || !current.getClass().getName().equals(ProcessExitGuard.class.getName())) {
            System.setSecurityManager(new ProcessExitGuard());
        }
    }

    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
    }

    @Override
    public void checkExit(int status) {
        for (Class<?> caller : getClassContext()) {
            ClassLoader loader = caller.getClassLoader();
            if (caller != getClass() && loader != null && loader.getClass().getName().endsWith("SandboxClassLoader")) {
                throw new SecurityException("The app's process exited with status " + status);
            }
        }
    }
}
