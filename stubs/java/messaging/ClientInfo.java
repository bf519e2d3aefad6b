/*
 * Looks up Play services' version code and instance-id service kind through the package manager,
 * caching each in a field where 0 means not yet found, so a missing Play services or permission is
 * queried again on every call.
 */
package messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

/**
 * Stand-in for the Play services cloud-messaging Metadata (hidden): the installed Play services
 * version and which instance-id service it offers (0 none, 1 a service, 2 a broadcast receiver).
 */
public final class ClientInfo {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;
    private int versionCode;
    private int serviceType;

    public ClientInfo(Context context) {
        this.context = context;
    }

    /** Play services' version code, -1 when it is not installed. */
    public synchronized int getVersionCode() {
        if (this.versionCode == 0) {
            try {
                PackageInfo info = this.context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
                this.versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        }
        return this.versionCode;
    }

    public synchronized int getServiceType() {
        if (this.serviceType != 0) {
            return this.serviceType;
        }
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager.checkPermission("com.google.android.c2dm.permission.SEND", GMS_PACKAGE) == -1) {
            return 0;
        }
        if (Build.VERSION.SDK_INT < 26) {
            Intent register = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GMS_PACKAGE);
            List<ResolveInfo> services = packageManager.queryIntentServices(register, 0);
            if (services != null && !services.isEmpty()) {
                this.serviceType = 1;
                return 1;
            }
        }
        Intent tokenRequest = new Intent("com.google.iid.TOKEN_REQUEST").setPackage(GMS_PACKAGE);
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(tokenRequest, 0);
        if (receivers != null && !receivers.isEmpty()) {
            this.serviceType = 2;
            return 2;
        }
        this.serviceType = Build.VERSION.SDK_INT >= 26 ? 2 : 1;
        return this.serviceType;
    }
}
