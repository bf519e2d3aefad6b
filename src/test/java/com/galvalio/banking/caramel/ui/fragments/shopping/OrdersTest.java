/*
 * Checks the orders screens of a signed-in user: before each test a new user is credited and,
 * through commands sent straight to the backend, pays for a cart from the wallet and sends a
 * parcel, and both order ids are kept in fields. Tests open the orders list, an order's detail,
 * its tracking and a parcel's detail, then read the texts and navigation destinations. The
 * backend's per-command counters are read before and after each screen opens, to check each list
 * is fetched exactly once. One test ends the session while the list is showing and expects the
 * sign-in screen.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.SessionViewModel;

import backend.Accounts;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The orders of a signed-in user, from MainActivity against the backend stand-in: the list, an
 * order's detail with its lines, its tracking, and a parcel's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Set in ordersOfASignedInUser before each test and read by the tests and by send.
     */
    private Accounts.User user;
    private String orderId;
    private String parcelId;

    /** A command sent to the backend in the user's session (as the app sends it): its reply. */
    private JsonObject send(String... keysAndValues) {
        JsonObject request = new JsonObject();
        // Uses the first session of this user that has not ended; get() throws if there is none.
        request.addProperty("session_id", Host.backend().accounts.sessions.values().stream()
                .filter(session -> session.msisdn.equals(user.msisdn) && !session.ended).findFirst().get().id);
        // Arguments come in key, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        JsonObject reply = Host.backend().handle(request.toString());
        // Any responseCode other than 0 fails the setup, with the reply as the message.
        assertEquals(reply.toString(), 0, reply.get("responseCode").getAsInt());
        return reply;
    }

    private static String address(String place, String contact, double latitude, double longitude) {
        // Every address carries additionalInfo "Gate 2", deliveryType 0 and deliveryCost 5,500.
        // The screens show it as "Gate 2", the place, a blank line, then the contact.
        return new Gson().toJson(Map.of("deliveryAddress", place, "additionalInfo", "Gate 2", "contactName", contact,
                "contactMobileNumber", "256772123456", "contactAlternateNumber", "256701234567",
                "latitude", latitude, "longitude", longitude, "deliveryType", 0, "deliveryCost", 5_500));
    }

    /** A signed-in user who bought a cart delivered to Acacia Mall and sent a parcel. */
    @Before
    public void ordersOfASignedInUser() {
        user = SignIn.newUser("Okello", "Brian");
        // Credits enough to pay for both the cart and the parcel.
        Host.backend().wallet.credit(user, 1_000_000, "ADDMONEY", user.msisdn, "Top up");
        // Pays for the cart from the wallet with PIN 1234. The products go in as a JSON string,
        // and totalCost 184500 is the total the screens later show as UGX 184,500.
        orderId = send("command", "BUYCART", "action", "INITIATE", "paymentMethod", "CARAMEL", "pin", "1234",
                "products", "[{\"id\":1003,\"quantity\":2,\"price\":75000,\"note\":\"Blue\"},{\"id\":3004,\"quantity\":1,\"price\":28000}]",
                "deliveryAddress", address("Kisementi, Kampala", "Achieng Grace", 0.3356, 32.5865), "totalCost", "184500")
                .get("orderId").getAsString();
        // Initiating the parcel returns its orderId and an initId; COMPLETE with that initId and
        // the PIN finishes it, and the list then shows it as RIDER ASSIGNED.
        JsonObject parcel = send("command", "SENDPARCEL", "action", "INITIATE", "packageDescription", "Two books",
                "pickupAddress", address("Wandegeya, Kampala", "Okello Brian", 0.3150, 32.5790),
                "destinationAddress", address("Ntinda, Kampala", "Nakato Ruth", 0.3540, 32.6150), "oneWayDistance", "4.6");
        parcelId = parcel.get("orderId").getAsString();
        send("command", "SENDPARCEL", "action", "COMPLETE", "initId", parcel.get("initId").getAsString(), "pin", "1234");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the row of the list that shows the text. */
    private static void tapRow(MainActivity activity, int list, String text) {
        RecyclerView rows = activity.findViewById(list);
        // Searches only laid-out rows, taps the first match, and throws AssertionError if no row
        // shows the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rowShows(rows.getChildAt(i), text)) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    private static boolean rowShows(View row, String text) {
        // Matches a substring, so an order id counts wherever it appears in a row's text.
        if (row instanceof TextView && ((TextView) row).getText().toString().contains(text)) {
            return true;
        }
        // Searches child views depth first until one of them matches.
        if (row instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) row).getChildCount(); i++) {
                if (rowShows(((android.view.ViewGroup) row).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The orders screen, opened from the main menu (through signIn), with the user's orders. */
    private static int sent(String command) {
        // Gives 0 for a command the backend has not received.
        return Host.backend().received.getOrDefault(command, 0);
    }

    private MainActivity orders() {
        // The count taken before the screen opens lets the check below find exactly one new
        // GETORDERS.
        int sent = sent("GETORDERS");
        MainActivity activity = Main.start();
        shadowOf(activity).clickMenuItem(R.id.ordersFragment);
        // Waits until both the parcel and the cart order are listed.
        Host.waitFor(() -> Screen.shows(activity, "Order ID: " + parcelId) && Screen.shows(activity, "Order ID: " + orderId));
        assertEquals("the orders are fetched once", sent + 1, sent("GETORDERS"));
        return activity;
    }

    @Test
    public void ordersOpenAParcelOrAnOrderAndAnExpiredSessionSignsIn() {
        MainActivity activity = orders();
        assertTrue(Screen.texts(activity).containsAll(java.util.List.of("Order ID: " + orderId, "Order Total: UGX 184,500",
                "Status: PACKING", "Order ID: " + parcelId, "Status: RIDER ASSIGNED")));
        tapRow(activity, R.id.recycler_list, orderId);
        assertEquals(R.id.orderDetailFragment, Main.destination(activity));
        activity.getOnBackPressedDispatcher().onBackPressed();
        Host.waitFor(() -> Screen.shows(activity, "Order ID: " + parcelId));
        tapRow(activity, R.id.recycler_list, parcelId);
        assertEquals(R.id.parcelDetailFragment, Main.destination(activity));

        // The session ends while the orders are shown.
        MainActivity again = orders();
        // Clears the session through a new view model over the app's session manager, as a session
        // ending would.
        new SessionViewModel(((CaramelApp) again.getApplication()).sessionManager).clearSession();
        Host.waitFor(() -> Main.destination(again) == R.id.signIn);
        assertEquals("Session Expired.\nLog in to proceed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailShowsItsLinesAndOpensTrackingAndFeedback() {
        MainActivity activity = orders();
        int sent = sent("GETPRODUCTSBYORDER");
        tapRow(activity, R.id.recycler_list, orderId);
        Host.waitFor(() -> Screen.shows(activity, "Rice 5kg"));
        // Opening the detail sends GETPRODUCTSBYORDER exactly once.
        assertEquals("the lines are fetched once", sent + 1, sent("GETPRODUCTSBYORDER"));
        assertEquals("PACKING", text(activity, R.id.order_status));
        assertTrue(text(activity, R.id.order_details).contains("Order No: " + orderId + "\n"));
        assertTrue(text(activity, R.id.order_details).endsWith("Order Total: UGX 184,500"));
        assertEquals("Gate 2\nKisementi, Kampala\n\nAchieng Grace\n256772123456 / 256701234567", text(activity, R.id.delivery_location));
        // Counts the order's two lines, not its three units.
        assertEquals("2 Items", text(activity, R.id.items_count));
        assertTrue(Screen.shows(activity, "Nokia 105 Feature Phone - New\nUnit Price: UGX 75,000\nQuantity: 2\nTotal: UGX 150,000\nNote: Blue"));

        click(activity, R.id.tracking_button);
        assertEquals(R.id.orderTrackingFragment, Main.destination(activity));
        assertEquals(orderId, Main.shown(activity).getArguments().getString("orderId"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        // action_view_order opens the feedback screen for this order, with isOrder set.
        shadowOf(activity).clickMenuItem(R.id.action_view_order);
        idle();
        assertEquals(R.id.addFeedBackFragment, Main.destination(activity));
        assertEquals(orderId, Main.shown(activity).getArguments().getString("orderId"));
        assertTrue(Main.shown(activity).getArguments().getBoolean("isOrder"));
    }

    @Test
    public void trackingShowsTheOrdersMessages() {
        Bundle arguments = new Bundle();
        arguments.putString("orderId", orderId);
        int sent = sent("GETTRACKING");
        // Opens tracking straight from its arguments, without going through the list.
        MainActivity activity = Main.open(R.id.orderTrackingFragment, arguments);
        Host.waitFor(() -> Screen.shows(activity, "is being packed."));
        assertEquals("the tracking is fetched once", sent + 1, sent("GETTRACKING"));
        // The tracking messages show the order's item count, total and payment method.
        assertTrue(Screen.shows(activity, "Order *" + orderId + "* received: 2 items, UGX 184,500, paid with your Caramel wallet."));
        assertTrue(Screen.shows(activity, "Order *" + orderId + "* is being packed."));
    }

    @Test
    public void parcelDetailShowsTheParcelAndItsActions() {
        MainActivity activity = orders();
        tapRow(activity, R.id.recycler_list, parcelId);
        // These views show the parcel: its status, the package description, the order number, then
        // the pickup and destination addresses.
        assertEquals("RIDER ASSIGNED", text(activity, R.id.required_scopes));
        assertEquals("Two books", text(activity, R.id.selected_for));
        assertTrue(text(activity, R.id.scope_text).contains("Order No: " + parcelId + "\n"));
        assertTrue(text(activity, R.id.shared_data).startsWith("Gate 2\nWandegeya, Kampala\n\nOkello Brian"));
        assertTrue(text(activity, R.id.expiry_date_text).startsWith("Gate 2\nNtinda, Kampala\n\nNakato Ruth"));
        // The card follows the parcel; the button goes back.
        click(activity, R.id.redeem_card);
        assertEquals(R.id.orderTrackingFragment, Main.destination(activity));
        assertEquals(parcelId, Main.shown(activity).getArguments().getString("orderId"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(activity, R.id.redeemBtn);
        assertEquals(R.id.ordersFragment, Main.destination(activity));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
