/*
 * Keeps the user's session as LiveData fields filled from a preferences file encrypted with
 * AndroidX security-crypto. The constructor opens that file and then calls loadSession(true), so
 * every new instance starts marked as logged out, whatever is stored. When the encrypted file
 * cannot be opened, it is deleted and plain private preferences named fallback_prefs are used
 * instead, so values stored earlier read as defaults. getDeviceParams packs app and device
 * details, with the current FCM token, into a map. prefs and editor are public, and other classes
 * write through them.
 */
package com.galvalio.banking.caramel.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import helpers.CryptoHelper;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

public final class SessionManager {

    public final CryptoHelper cryptoHelper;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final Context context;
    /**
     * Starts true; loadSession sets it from its argument, and the messaging service hides
     * notification details while it holds true.
     */
    public final MutableLiveData loggedOut = new MutableLiveData(true);
    public final MutableLiveData accountName = new MutableLiveData("");
    public final MutableLiveData email = new MutableLiveData("");
    public final MutableLiveData msisdn = new MutableLiveData("");
    public final MutableLiveData fcmToken = new MutableLiveData("");
    public final MutableLiveData pendingText = new MutableLiveData("");
    public final MutableLiveData defaultAddress = new MutableLiveData("");
    public final MutableLiveData regServiceCharge = new MutableLiveData(0);
    public final MutableLiveData unregServiceCharge = new MutableLiveData(0);
    public boolean onboarded;

    public SessionManager(Context context) {
        new MutableLiveData("");
        this.context = context;
        this.cryptoHelper = new CryptoHelper(this.context, '\0');
        // Must run before loadSession, which reads prefs. Both steps run in the constructor, so
        // the instance must be built on the main thread, as LiveData.setValue requires.
        this.prefs = this.openEncryptedPrefs();
        this.loadSession(true);
    }

    public final HashMap getDeviceParams() {
        HashMap deviceParams = new HashMap();

        // IMSI and IMEI entries are always sent as empty strings.
        deviceParams.put("imsi", "");
        deviceParams.put("imei", "");
        deviceParams.put("imei2", "");
        // Reads the in-memory LiveData, which is "" until a token is set; a value given through
        // postValue appears only after the main thread applies it.
        deviceParams.put("fcm_token", this.fcmToken.getValue());
        long longVerCode = -1;
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // From API 28 the long code also carries versionCodeMajor in its upper 32 bits; older
            // releases only have the int versionCode. A failed package lookup leaves -1.
            if (Build.VERSION.SDK_INT >= 28) {
                longVerCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } else {
                longVerCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            longVerCode = -1;
        }

        deviceParams.put("app_version", String.valueOf(longVerCode));
        deviceParams.put("android_version", String.valueOf(Build.VERSION.SDK_INT));
        deviceParams.put("android_name", Build.VERSION.RELEASE);
        // Manufacturer, model, release and codename joined by spaces; when no codename is found,
        // the string ends with a space.
        deviceParams.put("device_version", Build.MANUFACTURER+" "+Build.MODEL+" "+Build.VERSION.RELEASE+" "+sdkCodeName());
        deviceParams.put("channel", "ANDROID");

        return deviceParams;
    }

    private static String sdkCodeName() {
        // getFields has no fixed order, so if two static constants shared the SDK_INT value, the
        // first one met would be returned.
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                if (Modifier.isStatic(field.getModifiers()) && field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // Not a readable int constant; skip it.
            }
        }
        return "";
    }

    public final SharedPreferences openEncryptedPrefs() {
        String filename = "caramel_prefs";
        try {
            // The master key lives in the Android Keystore. Keys are encrypted with deterministic
            // AES-SIV so lookups by name still work; values are encrypted with AES-GCM.
            return EncryptedSharedPreferences.create(
                    filename,
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                    this.context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );

        } catch (GeneralSecurityException | IOException ex) {
            // Log the error for debugging
            Log.e("SessionManager", "Non-transient Keystore error. Handling key corruption.", ex);

            // Removes the preferences file with this name under the app's shared_prefs directory before falling back.
            File prefsFile = new File(new File(this.context.getApplicationInfo().dataDir, "shared_prefs"), filename + ".xml");
            // Deleting the unreadable file lets a later create start from an empty file; the
            // result of delete is not checked.
            if (prefsFile.exists()) {
               prefsFile.delete();
            }

            try {
                // getOrCreate returns the existing key alias when present and generates one
                // otherwise; its result is not used here, and a failure is only logged.
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            } catch (Exception ex2) {
                Log.e("SessionManager", "Failed to recreate master key", ex2);
            }

            // FALLBACK
            return this.context.getSharedPreferences("fallback_prefs", Context.MODE_PRIVATE);
        }
    }

    /**
     * Missing keys read as "", 0 or false. The logged-out value comes from the argument, not from
     * storage.
     */
    public final void loadSession(boolean loggedOut) {
        // prefs is public and mutable; when it is null, nothing is loaded and loggedOut is left as
        // it was.
        if (this.prefs != null) {
            this.msisdn.setValue(this.prefs.getString("MSISDN", ""));
            this.accountName.setValue(this.prefs.getString("ACCOUNTNAME", ""));
            this.email.setValue(this.prefs.getString("EMAIL", ""));
            this.defaultAddress.setValue(this.prefs.getString("DEFAULT_ADDRESS", ""));
            this.regServiceCharge.setValue(this.prefs.getInt("REG_SERVICE_CHARGE", 0));
            this.unregServiceCharge.setValue(this.prefs.getInt("UNREG_SERVICE_CHARGE", 0));
            this.onboarded = this.prefs.getBoolean("ONBOARDED", false);

            this.loggedOut.setValue(loggedOut);
        }
    }
}
