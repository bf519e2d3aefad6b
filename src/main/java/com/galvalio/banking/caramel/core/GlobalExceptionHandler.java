/*
 * On any uncaught exception, logs it, starts MainActivity again from the application context, then
 * kills the process and exits with status 1; CaramelApp.onCreate installs it as the default
 * handler.
 */
package com.galvalio.banking.caramel.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvalio.banking.caramel.MainActivity;

public final class GlobalExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final CaramelApp app;

    public GlobalExceptionHandler(CaramelApp application) {
        this.app = application;
    }

    @Override
    public final void uncaughtException(Thread ut, Throwable th) {

        int defaultCode = CaramelApp.DEFAULT_CODE;
        Context context = this.app;
        Log.e("Caramel-GlobalExceptionHandler", "Uncaught exception: ", th);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(268468224);
        // The launch is requested while the process is still alive, before it is killed below.
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    }
}
