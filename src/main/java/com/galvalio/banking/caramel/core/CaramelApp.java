package com.galvalio.banking.caramel.core;

import M4.w_2;
import M4.x_2;

import R0.q_2;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.PicassoProvider;

import g4.y_2;

import java.io.File;
import java.security.SecureRandom;
import java.util.Base64;

import t3.r_2;

/**
 * Application subclass that sets up the shared session manager, API client, database helper and
 * image loader before any activity runs.
 */
public class CaramelApp extends Application {

    public q_2 sessionManager;
    public CaramelDatabaseHelper database;
    public r_2 apiClient;

    public static final int DEFAULT_CODE = 0;

    public y_2 picasso;

    @Override
    public final void onCreate() {
        super.onCreate();

        // This is installed first so that a crash later in startup still goes through
        // GlobalExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(CaramelApp.this));

        try {

            String masterKeyAlias = y0.e_2.a();
            y0.b_2 keyScheme = y0.b_2.AES256_SIV;
            y0.c_2 valueScheme = y0.c_2.AES256_GCM;
            SharedPreferences sharedPreferences = y0.d_2.a(
                "secure_secret_prefs",
                masterKeyAlias,
                this,
                    keyScheme,
                    valueScheme
            );

            // A null value means no secret has been stored yet. On first launch a new one is
            // generated and saved.
            String caramelsecret = sharedPreferences.getString("caramel_secret", null);

            if (caramelsecret == null){
                try {
                    SecureRandom secureRandom = new SecureRandom();
                    // 32 random bytes encode to a 44-character Base64 string.
                    byte[] secret = new byte[32];
                    secureRandom.nextBytes(secret);

                    String base64Secret = Base64.getEncoder().encodeToString(secret);

                    y0.a_2 editor = (y0.a_2) y0.d_2.a(
                        "secure_secret_prefs",
                            y0.e_2.a(),
                            this,
                            keyScheme,
                            valueScheme
                    ).edit();

                    editor.putString("caramel_secret", base64Secret);
                    editor.apply();

                } catch (Exception e) {
                    // A failure to generate or save the secret is only logged, so startup
                    // continues without a stored secret.
                    Log.e("Caramel", "generateAndStoreSecret: Failed to generate or store secret", e);
                }
            }

        } catch (Exception e) {
            // If the encrypted preferences cannot be opened or read, app startup stops.
            throw new RuntimeException("Failed to retrieve secret", e);
        }

        this.sessionManager = new q_2(23, new SessionManager(getApplicationContext()));
        this.apiClient = new r_2(getApplicationContext());
        // The database helper's onCreate reads sessionManager and apiClient from this app, so both
        // are assigned before it.
        this.database = CaramelDatabaseHelper.getInstance(getApplicationContext());

        this.apiClient.getClass();

        File cacheDirectory = new File(getCacheDir(), "picasso-cache");
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache for image downloads, kept under the
        // app cache directory.
        M4.h cache = new M4.h(cacheDirectory, 50L * 1024L * 1024L);

        w_2 builder = new w_2();
        builder.i = cache;
        x_2 okHttpClient = new x_2(builder);

        R0.e_2 imageLoaderBuilder = new R0.e_2(this);

        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so decoded images lose
        // transparency.
        Bitmap.Config config = Bitmap.Config.RGB_565;

        if (config == null) {
            throw new IllegalArgumentException("Bitmap config must not be null.");
        }
        imageLoaderBuilder.f = config;

        g2.c_2 downloader = new g2.c_2(2, okHttpClient);

        if (((g2.c_2) imageLoaderBuilder.b) != null) {
            throw new IllegalStateException("Downloader already set.");
        }
        imageLoaderBuilder.b = downloader;

        y_2 picassoInstance = imageLoaderBuilder.c();

        // Installing a second singleton throws. This relies on Application.onCreate running once
        // per process.
        synchronized (y_2.class) {
            if (y_2.m != null) {
                throw new IllegalStateException("Singleton instance already exists.");
            }
            y_2.m = picassoInstance;
        }

        if (y_2.m == null) {
            synchronized (y_2.class) {
                if (y_2.m == null) {
                    Context appContext = PicassoProvider.a;
                    if (appContext == null) {
                        throw new IllegalStateException("context == null");
                    }
                    y_2.m = new R0.e_2(appContext).c();
                }
            }
        }

        this.picasso = y_2.m;


        g2.c_2 loggerTag = FirebaseMessaging.k;
        FirebaseMessaging firebaseMessaging;
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance(W2.g_2.b());
        }

        firebaseMessaging.getClass();

        Y1.i_2 taskResultCallback = new Y1.i_2();
        // Starts an asynchronous Firebase Messaging task and attaches a callback that holds this
        // app. onCreate does not wait for the result.
        firebaseMessaging.f.execute(new G.n_2(firebaseMessaging, 12, taskResultCallback));
        Y1.q_2 task = taskResultCallback.a;
        G2.l_2 multiCallback = new G2.l_2(15, CaramelApp.this);
        J0.e_2 executor = Y1.j_2.a;

        task.getClass();

        task.b.d(new Y1.m_2(executor, multiCallback));
        task.o();

        // The channel IDs must match the IDs used when posting. Importance and vibration only take
        // effect the first time a channel ID is created; later calls update only the name and
        // description.
        NotificationChannel transactionsChannel = new NotificationChannel("Transactions", "Transactions", NotificationManager.IMPORTANCE_HIGH);
        transactionsChannel.enableVibration(true);
        transactionsChannel.setDescription("This channel is for important transaction notifications.");

        NotificationChannel updatesChannel = new NotificationChannel("Updates", "Updates", NotificationManager.IMPORTANCE_LOW);
        updatesChannel.enableVibration(true);
        updatesChannel.setDescription("This channel is for promotions and updates.");

        NotificationManager manager = getSystemService(NotificationManager.class);
        // If the manager is unavailable, no channels are created.
        if (manager != null) {
            manager.createNotificationChannel(transactionsChannel);
            manager.createNotificationChannel(updatesChannel);
        }

        registerActivityLifecycleCallbacks(new CartAdapter());

    }

}
