/*
 * Handles FCM data messages and token refreshes for the app. onMessageReceived reads type, title
 * and detail from the data map. TXNNOTF and ORDERNOTF go to showNotification, with the detail
 * replaced while the session is logged out; any other type is posted directly with no tap action.
 * onNewToken puts the token into the session's LiveData and stores it under FCM_TOKEN. Both reach
 * the SessionManager through the application's sessionManager field, cast from its target.
 */
package com.galvalio.banking.caramel.core.bgServices;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat;

import app.core.CallbackHolder;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;

import java.util.Date;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public CallbackHolder app;
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        this.app = ((CaramelApp) this.getApplication()).sessionManager;
        // A message with an empty data map posts nothing.
        if(!remoteMessage.getData().isEmpty()) {
            // Absent keys become "", so a message without a type falls to the last branch.
            String notificationType = remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type");
            String notificationHead = remoteMessage.getData().get("title") == null ? "" : remoteMessage.getData().get("title");
            String notificationText = remoteMessage.getData().get("detail") == null ? "" : remoteMessage.getData().get("detail");

            if (notificationType != null) {
                if (notificationType.equals("TXNNOTF")) {
                    // When loggedOut holds true, the detail text is replaced by a login prompt.
                    showNotification(notificationType, notificationHead, Boolean.TRUE.equals(((SessionManager)this.app.target).loggedOut.getValue()) ? "Login to see the details." : notificationText);
                } else if(notificationType.equals("ORDERNOTF")) {
                    // Only an exact TRUE hides the detail; a null loggedOut value shows it.
                    showNotification(notificationType, notificationHead, Boolean.TRUE.equals(((SessionManager)this.app.target).loggedOut.getValue()) ? "Login to see the details." : notificationText);
                } else {
                    // Epoch seconds modulo Integer.MAX_VALUE: 2,500,000,000 s gives 2,500,000,000
                    // − 2,147,483,647 = 352,516,353. Messages within the same second share an ID,
                    // so the later one replaces the earlier.
                    int notificationID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                        // On Android 8 and later, a notification on a channel id that was never
                        // created is not shown.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Transactions");
                        builder.setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.blue_500));
                        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.caramel_logo));

                        builder.setContentTitle(notificationHead);
                        builder.setContentText(notificationText);
                        // 0 is PRIORITY_DEFAULT; showNotification uses 1, PRIORITY_HIGH.
                        builder.setPriority(0);
                        // Android rejects a notification without a small icon.
                        builder.setSmallIcon(R.mipmap.caramel_logo);
                        // No content intent is set here, so a tap only dismisses the notification.
                        builder.setAutoCancel(true);

                        manager.notify(notificationID, builder.build());
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        // postValue is used because FCM calls this off the main thread, where setValue would
        // throw.
        this.app = ((CaramelApp) this.getApplication()).sessionManager;
        ((SessionManager) this.app.target).fcmToken.postValue(token);

        // The editor is stored in the shared SessionManager field, and apply writes to disk
        // asynchronously. Without prefs the token lives only in the LiveData.
        if(((SessionManager) this.app.target).prefs != null) {
            ((SessionManager) this.app.target).editor = ((SessionManager) this.app.target).prefs.edit();
            ((SessionManager) this.app.target).editor.putString("FCM_TOKEN", token);
            ((SessionManager) this.app.target).editor.apply();
        }
    }

    public final void showNotification(String type, String notificationHead, String notificationText) {
        Context context = getApplicationContext();
        String message = notificationText;
        String heading = notificationHead;

        // TXNNOTF gives 2 and any other type gives 1; the value is used as the ItemId extra and
        // gives request codes 1082 and 1081.
        int requestId = type.equals("TXNNOTF") ? 2 : 1;

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.putExtra("isLauncher", false);
        notificationIntent.putExtra("ItemId", requestId);
        // Android 12 and above require a mutability flag on every PendingIntent. Each ItemId has
        // its own request code: an existing PendingIntent of equal intent keeps its first extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1080 + requestId, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Transactions");
        builder.setColor(ContextCompat.getColor(this.getApplicationContext(), R.color.blue_500));
        builder.setSmallIcon(R.mipmap.caramel_logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.caramel_logo));

        builder.setContentTitle(heading);
        builder.setContentText(message);
        builder.setPriority(1);
        builder.setContentIntent(contentIntent);

        builder.setAutoCancel(true);

        Notification notification = builder.build();

        // Without POST_NOTIFICATIONS granted, nothing is posted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Same ID rule as in onMessageReceived.
            int notificationID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

            if (type.equals("TXNNOTF")) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                manager.notify(notificationID, notification);
            } else if(type.equals("ORDERNOTF")) {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                manager.notify(notificationID, notification);
            } else {
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                manager.notify(notificationID, notification);
            }
        }
    }
}
