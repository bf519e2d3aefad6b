/*
 * Feeds data messages and a new token straight to the app's FirebaseMessagingService and checks
 * the results: the notification each type posts, the text it shows, the intent its tap fires, and
 * where a token is stored and sent. receive finds the posted notification by its title, and tap
 * reads the intent saved in that notification's PendingIntent.
 */
package com.galvalio.banking.caramel.core.bgServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.host.SignIn;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages as the host delivers them to the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    private CaramelApp app;
    private FirebaseMessagingService service;

    @Before
    public void setUp() {
        app = (CaramelApp) RuntimeEnvironment.getApplication();
        // The runtime notification permission is granted up front so that posting is not held back
        // by it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        service = Robolectric.setupService(FirebaseMessagingService.class);
    }

    /** Delivers a data message and answers the notification it posted. */
    private Notification receive(String type, String title, String detail) {
        // The builder's address is only the required destination; the service reads just the data
        // keys type, title and detail.
        service.onMessageReceived(new RemoteMessage.Builder("caramel@fcm.googleapis.com")
                .addData("type", type).addData("title", title).addData("detail", detail).build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each call uses a distinct title, and exactly one notification must carry it, so a
        // missing post or a duplicate fails here.
        List<Notification> posted = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).collect(Collectors.toList());
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void transactionAndOrderPushesOpenTheirScreensAndOtherTypesArePostedToo() {
        Notification transaction = receive("TXNNOTF", "Payment received", "UGX 5,000 from 256700000001");
        assertEquals("Payment received", transaction.extras.getString(Notification.EXTRA_TITLE));
        // The transaction's detail is not shown; the text asks the user to log in instead.
        assertEquals("Login to see the details.", transaction.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tap(transaction).getComponent().getClassName());
        // The default here is true, so a missing isLauncher extra also fails this check.
        assertFalse(tap(transaction).getBooleanExtra("isLauncher", true));
        // ItemId 2 is what MainActivityTest uses for the statement, and 1 for the orders.
        assertEquals(2, tap(transaction).getIntExtra("ItemId", 0));

        SignIn.newUser("Sarah", "Namutebi");
        Notification order = receive("ORDERNOTF", "Order dispatched", "Order 17 is on its way");
        assertEquals("Order 17 is on its way", order.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, tap(order).getIntExtra("ItemId", 0));

        Notification promotion = receive("PROMO", "Weekend offer", "Free delivery this weekend");
        assertEquals("Free delivery this weekend", promotion.extras.getString(Notification.EXTRA_TEXT));
        // Types other than these two get no content intent, so tapping such a notification opens
        // nothing.
        assertNull(promotion.contentIntent);
    }

    @Test
    public void aNewTokenIsStoredAndSentWithTheNextRequests() {
        service.onNewToken("token-42");
        // Idling the main looper runs any work the service posted to it before the checks below.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // app.sessionManager holds the SessionManager in its target field. The token must be both
        // stored under FCM_TOKEN and included in the params built for each request.
        SessionManager session = (SessionManager) app.sessionManager.target;
        assertEquals("token-42", session.prefs.getString("FCM_TOKEN", null));
        assertEquals("token-42", app.sessionManager.buildParams().get("fcm_token"));
    }
}
