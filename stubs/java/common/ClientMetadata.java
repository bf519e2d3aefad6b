package common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for Firebase Messaging's Metadata (package-private): package information of the app and
 * of Google Play services. gmsVersionCode is 0 until looked up; the app's version is loaded once.
 */
public final class ClientMetadata {
    public final Context context;
    public int gmsVersionCode;
    public String appVersionCode;
    public String appVersionName;

    public ClientMetadata(Context context) {
        this.context = context;
    }

    /** The installed package's information, or null when it is not installed. */
    public PackageInfo getPackageInfo(String packageName) {
        try {
            return this.context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("FirebaseMessaging", "Failed to find package " + e);
            return null;
        }
    }

    public synchronized String getAppVersionCode() {
        if (this.appVersionCode == null) {
            loadAppVersionInfo();
        }
        return this.appVersionCode;
    }

    public synchronized void loadAppVersionInfo() {
        PackageInfo info = getPackageInfo(this.context.getPackageName());
        if (info != null) {
            this.appVersionCode = Integer.toString(info.versionCode);
            this.appVersionName = info.versionName;
        }
    }
}
