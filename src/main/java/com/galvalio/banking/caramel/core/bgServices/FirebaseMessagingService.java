package com.galvalio.banking.caramel.core.bgServices;

import notifications.NotificationBuilder;
import notifications.NotificationPoster;

import content.ContextColors;
import content.PermissionRequester;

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

import messaging.RemoteMessage;

/**
 * Handles push data: TXNNOTF and ORDERNOTF go through showNotification, and any other type is
 * posted directly with no tap action.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    public CallbackHolder app;
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // sessionManager is a CallbackHolder whose target is cast to SessionManager.
        this.app = ((CaramelApp) this.getApplication()).sessionManager;
        // Messages without a data payload are ignored.
        if(!remoteMessage.getData().isEmpty()) {
            // Missing type, title or detail fields become empty strings.
            String notificationType = remoteMessage.getData().get("type") == null ? "" : remoteMessage.getData().get("type");
            String notificationHead = remoteMessage.getData().get("title") == null ? "" : remoteMessage.getData().get("title");
            String notificationText = remoteMessage.getData().get("detail") == null ? "" : remoteMessage.getData().get("detail");

            if (notificationType != null) {
                if (notificationType.equals("TXNNOTF")) {
                    // When loggedIn holds true, the detail text is replaced by a login prompt.
                    showNotification(notificationType, notificationHead, Boolean.TRUE.equals(((SessionManager)this.app.target).loggedIn.d()) ? "Login to see the details." : notificationText);
                } else if(notificationType.equals("ORDERNOTF")) {
                    showNotification(notificationType, notificationHead, Boolean.TRUE.equals(((SessionManager)this.app.target).loggedIn.d()) ? "Login to see the details." : notificationText);
                } else {
                    // Epoch seconds reduced modulo Integer.MAX_VALUE to fit an int, e.g.
                    // 1,700,000,000,123 ms gives 1,700,000,000. Two messages in the same second
                    // share an ID, and the later one replaces the earlier.
                    int notificationID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

                    // Without the POST_NOTIFICATIONS permission the message is dropped silently.
                    if (PermissionRequester.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        NotificationPoster manager = new NotificationPoster(this);
                        NotificationBuilder builder = new NotificationBuilder(this, "Transactions");
                        builder.color = ContextColors.getColor(this.getApplicationContext(), R.color.blue_500);
                        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.caramel_logo));

                        builder.contentTitle = NotificationBuilder.limitLength(notificationHead);
                        builder.contentText = NotificationBuilder.limitLength(notificationText);
                        builder.priority = 0;
                        builder.setAutoCancel(true);

                        manager.post(notificationID, builder.build());
                    }
                }
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        this.app = ((CaramelApp) this.getApplication()).sessionManager;
        ((SessionManager) this.app.target).fcmToken.i(token);

        // apply writes to disk asynchronously and reports no failure.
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

        // The ItemId extra is 2 for TXNNOTF and 1 for every other type.
        int requestId = type.equals("TXNNOTF") ? 2 : 1;

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.putExtra("isLauncher", false);
        notificationIntent.putExtra("ItemId", requestId);
        // Android 12 and above require a mutability flag on every PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1080, notificationIntent, PendingIntent.FLAG_IMMUTABLE);


        NotificationBuilder builder = new NotificationBuilder(this, "Transactions");
        builder.color = ContextColors.getColor(this.getApplicationContext(), R.color.blue_500);
        builder.notification.icon = R.mipmap.caramel_logo;
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.caramel_logo));

        builder.contentTitle = NotificationBuilder.limitLength(heading);
        builder.contentText = NotificationBuilder.limitLength(message);
        builder.priority = 1;
        builder.contentIntent = contentIntent;

        builder.setAutoCancel(true);

        Notification notification = builder.build();

        // The notification is built either way but posted only when permission is granted.
        if (PermissionRequester.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Same one-second ID scheme as direct posts, so notifications in the same second
            // replace each other.
            int notificationID = (int) (new Date().getTime() / 1000L % Integer.MAX_VALUE);

            if (type.equals("TXNNOTF")) {
                NotificationPoster manager = new NotificationPoster(this);
                manager.post(notificationID, notification);
            } else if(type.equals("ORDERNOTF")) {
                NotificationPoster manager = new NotificationPoster(this);
                manager.post(notificationID, notification);
            } else {
                NotificationPoster manager = new NotificationPoster(this);
                manager.post(notificationID, notification);
            }
        }
    }
}
