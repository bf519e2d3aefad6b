/*
 * Drives MainActivity's cart and checkout screens under Robolectric, filling the cart through the
 * database helper and checking the texts shown, the orders the backend stores and wallet balances.
 * emptyCart gives each test a new database helper and a geocoder that knows one place. The helpers
 * then open the cart, move to the confirmation, pick a delivery option on DeliveryAddressActivity
 * and a payment method on the options sheet. Screens opened for a result are built separately with
 * Robolectric, and their results are passed back by hand through receiveResult. Each click idles
 * the main looper so posted work has run before anything is asserted.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OptionsBottomSheet;

import backend.Accounts;
import backend.Shop;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.host.HostContacts;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.HostGeocoder;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivityTest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The cart, checkout and its payment, from MainActivity against the backend stand-in: the cart's
 * rows from caramel_cart, removing a row, clearing the cart, the fees, the delivery options, the
 * payment methods and the completed screen; then the rules of the totals and the delivery cost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class CartCheckoutTest {

    /**
     * The application this test runs in; the database helper, the session manager and the
     * permission grants all act on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyCart() {
        Host.backend();
        // The helper is the process's one (a static): each test's application gets its own.
        if (CaramelDatabaseHelper.instance != null) {
            CaramelDatabaseHelper.instance.close();
        }
        // Dropping the static and calling getInstance builds a helper for this test's application,
        // so addToCart and getCartItems use it instead of the closed one.
        CaramelDatabaseHelper.instance = null;
        CaramelDatabaseHelper.getInstance(app);
        // Granted up front, so a screen that checks for location access, such as the map picker,
        // goes on without asking.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The geocoder shadow is reset, then given one place at 0.3540, 32.6150, which the map
        // test and the fee test both use.
        HostGeocoder.reset();
        HostGeocoder.addPlace("Ntinda", 0.3540, 32.6150, "Ntinda", "Kampala");
    }

    /** A catalogue product put in the cart the way the product screen does (addToCart). */
    private static void inCart(int id, String title, int price, int insurance, int quantity, String note) {
        Product product = new Product();
        product.setId(id);
        product.setTitle(title);
        product.setCondition("New");
        product.setPrice(price);
        product.setInsuranceAmount(insurance);
        product.setQuantity(quantity);
        product.setNote(note);
        // The image URL carries the product id, so id 1003 gets its own image path.
        product.setImageUrl("https://picsum.photos/seed/" + id + "/600/600");
        // addToCart is static and writes through the helper that emptyCart set up.
        CaramelDatabaseHelper.addToCart(product);
    }

    private static List<Integer> cartIds() {
        // Reads the stored rows back and keeps only their ids, in the order getCartItems returns
        // them.
        List<Product> items = CaramelDatabaseHelper.instance.getCartItems();
        return items.stream().map(Product::getId).collect(Collectors.toList());
    }

    private static void idle() {
        // Posted work on the main looper runs only when the looper is idled, so without this call
        // assertions would still see the old screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so the handlers, fragment changes and navigation it started have
        // run.
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm(String title) {
        // Takes the most recent dialog, which must be an appcompat AlertDialog that is showing and
        // has the given title, then presses its positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The cart screen with what is in caramel_cart. */
    private static MainActivity cart() {
        MainActivity activity = Main.open(R.id.cartFragment, null);
        // Either text ends the wait, one for a filled cart and one for an empty cart, so this
        // helper serves both cases.
        Host.waitFor(() -> Screen.shows(activity, "Total: UGX") || Screen.shows(activity, "Empty Cart"));
        return activity;
    }

    /** Checkout from the cart: the confirmation with the fees of the server. */
    private static void checkout(MainActivity activity) {
        // add_item_button is the cart's Checkout button; the extra idle lets the confirmation draw
        // its content before texts are read.
        click(activity, R.id.add_item_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.cartConfirmationFragment);
        idle();
    }

    /** A user of the backend with a saved default address and money in the wallet, not signed in. */
    private Accounts.User customer(long balance) {
        // A new user with a unique number and PIN 2468, which the wallet payment later types.
        Accounts.User user = Host.backend().accounts.addUser(SignIn.uniqueMsisdn(), "Achieng", "Grace", "grace@example.ug", "2468");
        // Adds the session manager's current token value, prefixed with "/", to the user's
        // devices.
        user.devices.add("/" + ((SessionManager) ((CaramelApp) app).sessionManager.target).fcmToken.getValue());
        // A balance of 0 is allowed; the delivery test never pays.
        Host.backend().wallet.credit(user, balance, "ADDMONEY", user.msisdn, "Top up");
        DeliveryAddress home = new DeliveryAddress();
        home.setDeliveryAddress("Kisementi, Kampala");
        home.setAdditionalInfo("Acacia Mall");
        home.setContactName("Achieng Grace");
        home.setContactMobileNumber("256772123456");
        home.setContactAlternateNumber("256701234567");
        home.setLatitude(0.3356);
        home.setLongitude(32.5865);
        // The address is serialized with Gson and parsed back into a JsonObject, so the backend
        // holds it under DeliveryAddress's field names. The options screen later shows it as
        // additional info, address, a blank line, the contact name, then both numbers joined by "
        // / ".
        user.defaultAddress = JsonParser.parseString(new Gson().toJson(home)).getAsJsonObject();
        return user;
    }

    /** The user taps the fee card's button and signs in on the login screen it opens. */
    private static void signInFromFeeCard(MainActivity activity, Accounts.User user) {
        // The button is looked up inside login_card, so the fee card's own button is the one
        // pressed.
        activity.findViewById(R.id.login_card).findViewById(R.id.card_button).performClick();
        idle();
        // The login screen was started for a result, so its intent is taken and LoginActivity is
        // built from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The first three characters of the number become "0"; 256772123456 is typed as
        // 0772123456.
        type(login, R.id.login_msisdn, "0" + user.msisdn.substring(3));
        type(login, R.id.login_pin, user.pin);
        click(login, R.id.login_button);
        Host.waitFor(login::isFinishing);
        // The finished login's code and intent are handed back to MainActivity; activities built
        // separately get no result unless it is passed on like this.
        shadowOf(activity).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
    }

    /** The delivery option screen, opened from the confirmation for its result. */
    private static ShadowActivity.IntentForResult deliveryOptions(MainActivity activity) {
        click(activity, R.id.address_button);
        // The caller builds the options screen from request.intent and later answers this same
        // request in choose.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Continues with the option ticked, and hands the option screen's result back to the confirmation. */
    private static void choose(MainActivity activity, ShadowActivity.IntentForResult request, DeliveryAddressActivity options) {
        click(options, R.id.delivery_select_card_button);
        // Waits until the options screen finishes. The toast confirms an option was accepted
        // before its result is passed back.
        Host.waitFor(options::isFinishing);
        assertEquals("Delivery Option Selected.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).receiveResult(request.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        idle();
    }

    /** Picks the payment method on the payment options sheet; answers the methods it offered. */
    private static List<String> payWith(MainActivity activity, String method) {
        // option_card opens the payment sheet as a child fragment of the shown confirmation;
        // get(0) takes it to be the first child.
        click(activity, R.id.option_card);
        Fragment confirmation = Main.shown(activity);
        OptionsBottomSheet sheet = (OptionsBottomSheet) confirmation.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = sheet.binding.recyclerView;
        List<String> offered = new java.util.ArrayList<>();
        View chosen = null;
        // Only rows that are laid out are read. If no row matches, chosen stays null and
        // performClick throws a NullPointerException.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.row_text);
            offered.add(row.getText().toString());
            if (row.getText().toString().equals(method)) {
                chosen = rows.getChildAt(i);
            }
        }
        chosen.performClick();
        idle();
        // The texts of every visited row, in list order, so a test can check which methods were
        // offered.
        return offered;
    }

    private static void pay(MainActivity activity, String toast) {
        // Clearing old toasts stops an earlier, identical message from ending the wait at once.
        ShadowToast.reset();
        click(activity, R.id.proceed_button);
        // Waits for exactly this toast, so it checks refusals and success messages but not the
        // destination.
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cartShowsItsRowsAndTotalsOrEmptyCart() {
        // The cart emptied in emptyCart shows the empty state.
        assertTrue(Screen.shows(cart(), "Empty Cart"));

        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 2, "Blue");
        inCart(3004, "Rice 5kg (Super)", 28000, 0, 1, "");
        MainActivity activity = cart();
        List<String> shown = Screen.texts(activity);
        // Line totals are 2 × 75,000 = 150,000 and 28,000, so the cart total is 178,000. The rice
        // line has an empty note, and its text has no Note line.
        assertTrue(shown.toString(), shown.containsAll(List.of("Nokia 105 Feature Phone\nUnit Price: UGX 75,000\nNote: Blue",
                "UGX 150,000", "Rice 5kg (Super)\nUnit Price: UGX 28,000", "UGX 28,000", "Total: UGX 178,000", "Checkout")));
    }

    @Test
    public void longPressRemovesTheItemFromTheCart() {
        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 2, "Blue");
        inCart(3004, "Rice 5kg (Super)", 28000, 0, 1, "");
        MainActivity activity = cart();
        RecyclerView list = activity.findViewById(R.id.timeline_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Long-presses only the laid-out row whose title starts with "Rice".
            if (((TextView) list.getChildAt(i).findViewById(R.id.product_title)).getText().toString().startsWith("Rice")) {
                list.getChildAt(i).performLongClick();
            }
        }
        idle();
        // The action mode's Delete, then the question.
        ActionMode mode = ReflectionHelpers.getField(activity.getDelegate(), "mActionMode");
        assertEquals("Remove Item?", mode.getTitle());
        // The first menu item of the action mode is the delete action, which asks the question
        // confirmed next.
        mode.getMenu().performIdentifierAction(mode.getMenu().getItem(0).getItemId(), 0);
        idle();
        confirm("Remove Item?");
        Host.waitFor(() -> !Screen.shows(activity, "Rice 5kg"));
        assertEquals(List.of(1003), cartIds());
        // Only product 1003 is left, and the total falls from 178,000 to 150,000.
        assertTrue(Screen.shows(activity, "Total: UGX 150,000"));
    }

    @Test
    public void clearEmptiesTheCart() {
        MainActivity empty = cart();
        // On an empty cart, clearing shows a toast and no dialog.
        shadowOf(empty).clickMenuItem(R.id.action_clear);
        assertEquals("There are currently no items in your shopping cart.", ShadowToast.getTextOfLatestToast());

        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 2, "Blue");
        inCart(3004, "Rice 5kg (Super)", 28000, 0, 1, "");
        MainActivity activity = cart();
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        confirm("Clear Shopping Cart?");
        Host.waitFor(() -> Screen.shows(activity, "Empty Cart"));
        assertEquals(List.of(), cartIds());
    }

    @Test
    public void checkoutShowsTheCartWithTheFeesOfTheServer() {
        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 2, "Blue");
        MainActivity activity = cart();
        checkout(activity);
        List<String> shown = Screen.texts(activity);
        assertTrue(shown.toString(), shown.containsAll(List.of("Nokia 105 Feature Phone - New\nUnit Price: UGX 75,000\nQuantity: 2"
                + "\nTotal: UGX 150,000\nNote: Blue", "No delivery option selected", "Log in to save UGX 1500")));
        // 150,000 plus a service charge of 2,500 gives 152,500; a user who is not signed in gets
        // no discount, and the fee card offers 1500 off.
        assertEquals("2,500", text(activity, R.id.service_charge));
        assertEquals("152,500", text(activity, R.id.total_cost));
        // Back on the cart, the fees already received take the user nowhere.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.cartFragment, Main.destination(activity));
    }

    @Test
    public void deliveryIsTheDefaultAddressANewOneOrPickup() {
        // A balance of 0 is enough, since this test chooses delivery but never pays.
        Accounts.User user = customer(0);
        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 1, "");
        MainActivity activity = cart();
        checkout(activity);
        signInFromFeeCard(activity, user);
        // Signing in from the fee card turns the offer into a discount of -1,500.
        assertEquals("-1,500", text(activity, R.id.discount_amount));

        ShadowActivity.IntentForResult request = deliveryOptions(activity);
        DeliveryAddressActivity options = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
        assertEquals("Acacia Mall\nKisementi, Kampala\n\nAchieng Grace\n256772123456 / 256701234567",
                text(options, R.id.delivery_option1_address));
        click(options, R.id.delivery_checkbox_option1);
        choose(activity, request, options);
        assertEquals("Acacia Mall\nKisementi, Kampala\n\nAchieng Grace\n256772123456 / 256701234567",
                text(activity, R.id.delivery_location));
        assertEquals("5,500", text(activity, R.id.delivery_fee));
        // 75,000 + 2,500 service − 1,500 discount + 5,500 delivery = 81,500.
        assertEquals("81,500", text(activity, R.id.total_cost));

        // A new address, picked on the map.
        request = deliveryOptions(activity);
        DeliveryAddressActivity other = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
        // Ticking the new-address box and pressing the button starts the map picker for a result
        // from the options screen, not from MainActivity.
        click(other, R.id.delivery_fab_checkbox);
        click(other, R.id.delivery_fab);
        ShadowActivity.IntentForResult map = shadowOf(other).getNextStartedActivityForResult();
        MapsActivity picker = Robolectric.buildActivity(MapsActivity.class, map.intent).setup().get();
        Host.waitFor(() -> picker.map != null);
        // Moving the camera onto the geocoder's only place fills the address line with "Kampala,
        // Ntinda".
        picker.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0.3540, 32.6150)));
        Host.waitFor(() -> text(picker, R.id.address_line).equals("Kampala, Ntinda"));
        type(picker, R.id.additional_info, "Block C");
        // next_button moves the picker on to the contact fields.
        click(picker, R.id.next_button);
        type(picker, R.id.contact_name_field, "Okello Brian");
        type(picker, R.id.contact_number_field, "0772123456");
        type(picker, R.id.alternate_number_field, "0701234567");
        click(picker, R.id.save_address);
        // The picker's result goes to the options screen, whose own result choose then passes to
        // MainActivity.
        shadowOf(other).receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        choose(activity, request, other);
        assertTrue(text(activity, R.id.delivery_location).startsWith("Block C\nKampala, Ntinda\n\nOkello Brian"));
        assertEquals("7,500", text(activity, R.id.delivery_fee));
        // The delivery fee rises to 7,500, and the total to 83,500.
        assertEquals("83,500", text(activity, R.id.total_cost));

        request = deliveryOptions(activity);
        DeliveryAddressActivity pickup = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
        click(pickup, R.id.delivery_option3_checkout);
        choose(activity, request, pickup);
        assertEquals("SELF PICKUP", text(activity, R.id.delivery_location));
        assertEquals("0", text(activity, R.id.delivery_fee));
        // Pickup costs nothing: 75,000 + 2,500 − 1,500 = 76,000.
        assertEquals("76,000", text(activity, R.id.total_cost));
    }

    /** The last order the backend stored. */
    private static Shop.Order lastOrder() {
        List<Shop.Order> orders = Host.backend().shop.orders;
        // Takes the last stored order; it fails with IndexOutOfBoundsException if no order was
        // stored.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void paysWithTheMethodChosenOnceItsChecksPass() {
        Accounts.User user = customer(200_000);
        // Registers HostContacts as the contacts provider, so the contact URI returned by the
        // picker below resolves to a phone number.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 2, "Blue");
        MainActivity activity = cart();
        checkout(activity);
        // The checks run in order: the delivery option first, then the payment method.
        pay(activity, "No delivery option selected. Please select an option to proceed.");
        ShadowActivity.IntentForResult request = deliveryOptions(activity);
        DeliveryAddressActivity options = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
        click(options, R.id.delivery_option3_checkout);
        choose(activity, request, options);
        pay(activity, "No payment option selected. Please select an option to proceed.");

        // Not signed in: mobile money, with a paying number typed or picked from the contacts.
        assertEquals(List.of("MTNMOBILEMONEY", "AIRTELMONEY"), payWith(activity, "AIRTELMONEY"));
        type(activity, R.id.field_input, "0772123456");
        // The typed number is refused for the method chosen.
        pay(activity, "Please enter a valid Airtel Mobile Number.");
        // With the contacts permission granted, field_button starts the contact picker; the
        // contact it returns fills the field with 0701234567.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(activity, R.id.field_button);
        ShadowActivity.IntentForResult contacts = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(contacts.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        idle();
        assertEquals("0701234567", text(activity, R.id.field_input));

        // Signed in from the fee card: the wallet too, with the PIN; a refused PIN is cleared.
        signInFromFeeCard(activity, user);
        // Signing in adds the wallet as a third method, and the wallet needs a PIN.
        assertEquals(List.of("MTNMOBILEMONEY", "AIRTELMONEY", "CARAMEL"), payWith(activity, "CARAMEL"));
        type(activity, R.id.pin_input, "12");
        pay(activity, "PIN must be 4 digits.");
        type(activity, R.id.pin_input, "9999");
        pay(activity, "Incorrect PIN.");
        // A PIN the backend refuses is cleared from the field.
        assertEquals("", text(activity, R.id.pin_input));
        type(activity, R.id.pin_input, "2468");
        // 2 × 75,000 + 2,500 − 1,500, with pickup free, gives 151,000.
        assertEquals("151,000", text(activity, R.id.total_cost));
        click(activity, R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.shoppingCompletedFragment);

        Shop.Order order = lastOrder();
        assertEquals(user.msisdn, order.owner);
        assertEquals(151_000, order.json.get("orderTotal").getAsLong());
        // The wallet is charged the order total: 200,000 − 151,000 leaves 49,000.
        assertEquals(200_000 - 151_000, user.balance);
        assertTrue(Screen.shows(activity, "Your order " + order.id + " of UGX 151,000 was placed and paid with your Caramel wallet."));
        // A completed payment empties the cart.
        assertEquals(List.of(), cartIds());
    }

    @Test
    public void completedShowsTheMessageAndGoesBackToTheShop() {
        inCart(3004, "Rice 5kg (Super)", 28000, 0, 3, "");
        // The cart from the menu: neither the shop nor the orders are below it.
        MainActivity activity = Main.start();
        Main.menu(activity, R.id.cartFragment);
        // 3 × 28,000 = 84,000.
        Host.waitFor(() -> Screen.shows(activity, "Total: UGX 84,000"));
        checkout(activity);
        ShadowActivity.IntentForResult request = deliveryOptions(activity);
        DeliveryAddressActivity options = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
        click(options, R.id.delivery_option3_checkout);
        choose(activity, request, options);
        payWith(activity, "MTNMOBILEMONEY");
        type(activity, R.id.field_input, "0772123456");
        click(activity, R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.shoppingCompletedFragment);

        Shop.Order order = lastOrder();
        // The order belongs to the paying number, stored in international form: 0772123456 becomes
        // 256772123456.
        assertEquals("256772123456", order.owner);
        // 84,000 + 2,500 service, with no discount and free pickup, gives 86,500.
        assertEquals(86_500, order.json.get("orderTotal").getAsLong());
        assertEquals("Transaction Successful", text(activity, R.id.result_heading));
        assertEquals("Your order " + order.id + " of UGX 86,500 was placed and paid with MTN Mobile Money 256772123456. "
                + "Transaction ID: " + order.json.get("txnId").getAsString() + ".", text(activity, R.id.result_message));
        // The card tells a friend; the button goes back to the shop, and Back from there home.
        click(activity, R.id.top_icon_card);
        // The share card opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, R.id.leave_button);
        assertEquals(R.id.storesFragment, Main.destination(activity));
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.navigation_home, Main.destination(activity));
    }

    @Test
    public void totalsAndDeliveryCostFollowTheRules() {
        inCart(1001, "Tecno Spark 20 128GB", 520000, 15000, 2, "");
        inCart(1003, "Nokia 105 Feature Phone", 75000, 0, 3, "");
        MainActivity activity = cart();
        assertTrue(Screen.shows(activity, "Total: UGX 1,265,000"));
        checkout(activity);
        // The items at their prices, their insurance, and the service charge of a buyer with no session.
        assertEquals("2 items", text(activity, R.id.items_count));
        // "2 items" counts the lines, not the 5 units: 2 × 520,000 + 3 × 75,000 = 1,265,000.
        assertEquals("1,265,000", text(activity, R.id.items_subtotal));
        assertEquals("0", text(activity, R.id.discount_amount));
        // Insurance of 2 × 15,000 = 30,000 and the 2,500 service charge are added: 1,265,000 +
        // 30,000 + 2,500 = 1,297,500.
        assertEquals("1,297,500", text(activity, R.id.total_cost));

        // Delivery: 3,000 and 700 a started km from the shop, rounded up to 500.
        double[][] places = {{0.3150, 32.5790, 4_000}, {0.3356, 32.5865, 5_500}, {0.3540, 32.6150, 7_500}, {0.4244, 33.2042, 53_000}};
        // Each row holds a latitude, a longitude and the fee expected for that point.
        for (double[] place : places) {
            DeliveryAddress address = new DeliveryAddress();
            address.setDeliveryAddress("Kampala");
            address.setLatitude(place[0]);
            address.setLongitude(place[1]);
            ((SessionManager) ((CaramelApp) app).sessionManager.target).defaultAddress.setValue(new Gson().toJson(address));
            ShadowActivity.IntentForResult request = deliveryOptions(activity);
            DeliveryAddressActivity options = Robolectric.buildActivity(DeliveryAddressActivity.class, request.intent).setup().get();
            click(options, R.id.delivery_checkbox_option1);
            choose(activity, request, options);
            assertEquals(String.format(Locale.ENGLISH, "%,d", (long) place[2]), text(activity, R.id.delivery_fee));
            // Fees are formatted with English digit grouping; a fee of 53,000 gives a total of
            // 1,350,500.
            assertEquals(String.format(Locale.ENGLISH, "%,d", 1_297_500 + (long) place[2]), text(activity, R.id.total_cost));
        }
    }
}
