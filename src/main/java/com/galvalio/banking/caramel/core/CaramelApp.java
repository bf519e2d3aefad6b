/*
 * Starts the application: onCreate installs a process-wide crash handler, makes sure an encrypted
 * preference store holds a random secret, then builds the session manager, API client and database
 * helper that other classes reach through this object. It goes on to set up a shared image loader
 * with a disk cache, start Firebase and request the messaging token, create two notification
 * channels and register activity lifecycle callbacks. The fields are only filled in onCreate, so
 * code that reads them through the application context must run after it.
 */
package com.galvalio.banking.caramel.core;

import okhttp3.OkHttpClient;

import app.core.CallbackHolder;
import app.textfield.MultiCallback;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.Executor;

import common.ExecutorHolder;

public class CaramelApp extends Application {

    /**
     * Read by CaramelDatabaseHelper.onCreate and BundleResponseHandler through the application
     * object.
     */
    public CallbackHolder sessionManager;
    public CaramelDatabaseHelper database;
    public ExecutorHolder apiClient;

    public static final int DEFAULT_CODE = 0;

    public Picasso picasso;

    @Override
    public final void onCreate() {
        super.onCreate();

        // Installed first, so an uncaught failure in the rest of startup already reaches
        // GlobalExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(CaramelApp.this));

        try {

            // The master key lives in the Android Keystore and is created on first use.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            SharedPreferences sharedPreferences = EncryptedSharedPreferences.create(
                "secure_secret_prefs",
                masterKeyAlias,
                this,
                    keyScheme,
                    valueScheme
            );

            // Null means no secret has been stored yet, as on a first launch or after app data is
            // cleared.
            String caramelsecret = sharedPreferences.getString("caramel_secret", null);

            if (caramelsecret == null){
                try {
                    SecureRandom secureRandom = new SecureRandom();
                    // 32 random bytes; Base64 turns them into 44 characters, padding included.
                    byte[] secret = new byte[32];
                    secureRandom.nextBytes(secret);

                    String base64Secret = Base64.getEncoder().encodeToString(secret);

                    // Opens the same file name with the same key and schemes, this time to write.
                    SharedPreferences.Editor editor = EncryptedSharedPreferences.create(
                        "secure_secret_prefs",
                            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                            this,
                            keyScheme,
                            valueScheme
                    ).edit();

                    editor.putString("caramel_secret", base64Secret);
                    // apply writes to disk in the background and does not report failure.
                    editor.apply();

                } catch (Exception e) {
                    // A failure here is only logged and startup goes on without a stored secret,
                    // while a failure to open the store is rethrown below and stops startup.
                    Log.e("Caramel", "generateAndStoreSecret: Failed to generate or store secret", e);
                }
            }

        } catch (Exception e) {
            throw new RuntimeException("Failed to retrieve secret", e);
        }

        this.sessionManager = new CallbackHolder(23, new SessionManager(getApplicationContext()));
        this.apiClient = new ExecutorHolder(getApplicationContext());
        // getInstance only builds the helper; the tables and the GETBUNDLES request come when the
        // database is first opened, and that request needs sessionManager and apiClient, which are
        // set above.
        this.database = CaramelDatabaseHelper.getInstance(getApplicationContext());

        this.apiClient.getClass();

        File cacheDirectory = new File(getCacheDir(), "picasso-cache");
        // 50 times 1024 times 1024 gives a 52,428,800-byte cache for downloaded images.
        okhttp3.Cache cache = new okhttp3.Cache(cacheDirectory, 50L * 1024L * 1024L);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cache(cache);
        OkHttpClient okHttpClient = builder.build();

        Picasso.Builder imageLoaderBuilder = new Picasso.Builder(this);

        // RGB_565 stores each pixel in 2 bytes with no alpha, so decoded images lose transparency
        // but use half the memory of ARGB_8888.
        Bitmap.Config config = Bitmap.Config.RGB_565;

        if (config == null) {
            throw new IllegalArgumentException("Bitmap config must not be null.");
        }
        imageLoaderBuilder.defaultBitmapConfig(config);

        OkHttp3Downloader downloader = new OkHttp3Downloader(okHttpClient);

        // Picasso.Builder.downloader throws "Downloader already set." on a second downloader.
        imageLoaderBuilder.downloader(downloader);

        Picasso picassoInstance = imageLoaderBuilder.build();

        // Picasso accepts a singleton only once and only before any call to Picasso.get, so this
        // must come before other code loads images.
        Picasso.setSingletonInstance(picassoInstance);

        this.picasso = Picasso.get();


        FirebaseMessaging firebaseMessaging;
        // Firebase starts from the settings in the app's resources (or is already started).
        FirebaseApp.initializeApp(this);
        synchronized (FirebaseMessaging.class) {
            firebaseMessaging = FirebaseMessaging.getInstance();
        }

        firebaseMessaging.getClass();

        // The token arrives asynchronously; the finished task is passed to MultiCallback on the
        // main thread.
        Task<String> task = firebaseMessaging.getToken();
        MultiCallback multiCallback = new MultiCallback(15, CaramelApp.this);
        Executor executor = TaskExecutors.MAIN_THREAD;

        task.getClass();

        task.addOnCompleteListener(executor, multiCallback);

        // Transactions gets high importance and Updates low importance; creating them again on
        // later launches keeps the existing channels.
        NotificationChannel transactionsChannel = new NotificationChannel("Transactions", "Transactions", NotificationManager.IMPORTANCE_HIGH);
        transactionsChannel.enableVibration(true);
        transactionsChannel.setDescription("This channel is for important transaction notifications.");

        NotificationChannel updatesChannel = new NotificationChannel("Updates", "Updates", NotificationManager.IMPORTANCE_LOW);
        updatesChannel.enableVibration(true);
        updatesChannel.setDescription("This channel is for promotions and updates.");

        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(transactionsChannel);
            manager.createNotificationChannel(updatesChannel);
        }

        // Every activity's lifecycle events are passed to CartAdapter.
        registerActivityLifecycleCallbacks(new CartAdapter());

    }

}
