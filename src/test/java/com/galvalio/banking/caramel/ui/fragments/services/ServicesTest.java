/*
 * Drives MainActivity's services, merchants, appointment, events, tickets and parcel screens under
 * Robolectric, then checks the visible texts, the navigation destination, the intents started and
 * what the host's backend recorded. Static helpers act on the screen the way a user would: they
 * tap the view around a text (also inside open bottom-sheet dialogs), click or type by id, read
 * the action bar title, poll for a started intent, register a handler for an implicit intent,
 * create a funded signed-in user and count backend requests per command. Most helpers idle the
 * main looper after acting so that posted work and navigation settle before the next assertion.
 * Request counts are read into a baseline first and compared as differences rather than from zero.
 * The last tests build a Business or Event from inline JSON with Gson and pass it as a
 * serializable argument, which exercises the pickers and totals without any request.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.base.OptionsBottomSheet;

import backend.Accounts;
import backend.Shop;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Permissions;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Services and events, each job from MainActivity's graph against the backend stand-in: service
 * categories, search, merchants, merchant detail, booking an appointment, events, tickets, sending
 * a parcel and the service completed screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Runs before each test, so Host.backend() has been called before any screen opens; later
     * checks read its counters and records through the same call.
     */
    @Before
    public void backend() {
        Host.backend();
    }

    /** Clicks the row or button of the shown text (in the activity or an open sheet). */
    static void tap(MainActivity activity, String text) {
        // Looks in the activity's own window first. A bottom sheet is a DialogFragment with its
        // own window, so its rows are not under this decor view, and the loop below searches each
        // dialog of the shown fragment's child fragments.
        View view = Screen.find(activity.getWindow().getDecorView(), text);
        for (Fragment sheet : Main.shown(activity).getChildFragmentManager().getFragments()) {
            // Once a view is found the condition stays false, so only the first sheet that shows
            // the text is used; a dialog fragment whose dialog is null is skipped.
            if (view == null && sheet instanceof DialogFragment && ((DialogFragment) sheet).getDialog() != null) {
                view = Screen.find(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), text);
            }
        }
        if (view == null) {
            // The message lists every text on screen, which shows at once whether the wrong screen
            // is up or the text differs slightly.
            throw new AssertionError("not shown: " + text + " in " + Screen.texts(activity));
        }
        // The row around the text, or the button beside it.
        View target = null;
        // Walks up from the matched text. At each level it takes the view itself if it has a click
        // listener, otherwise its first direct child that has one, then moves to the parent. A
        // label inside a row therefore clicks the row, and a label next to a button in the same
        // parent clicks that button; the walk needs some ancestor or sibling to be clickable.
        while (target == null) {
            target = view.hasOnClickListeners() ? view : null;
            for (int i = 0; target == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                target = ((ViewGroup) view).getChildAt(i).hasOnClickListeners() ? ((ViewGroup) view).getChildAt(i) : null;
            }
            view = (View) view.getParent();
        }
        // Idling after the click lets navigation, sheet openings and other posted work finish
        // before the caller asserts.
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * The id must be in the activity's view hierarchy; a row in a dialog window is not found this
     * way, which is why sheet rows go through tap.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No looper idle here; whatever setText triggers runs synchronously, and the following click
     * idles the looper.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String title(MainActivity activity) {
        // String.valueOf turns a null title into the text "null" instead of throwing, so a missing
        // title fails as an assertion mismatch.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    /**
     * The next activity started with this action (others, such as home's permission request,
     * passed over). The clock goes on meanwhile, for the image loader's batches.
     */
    static Intent started(Activity activity, String action) {
        // A one-element array lets the lambda pass the intent out, since a captured local must be
        // effectively final.
        Intent[] intent = new Intent[1];
        Host.waitFor(() -> {
            // Each poll moves the main looper clock on by 50 ms so delayed work runs.
            // getNextStartedActivity removes an intent from the queue, so intents with another
            // action are consumed and skipped until one with the wanted action comes up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return (intent[0] = shadowOf(activity).getNextStartedActivity()) != null && action.equals(intent[0].getAction());
        });
        return intent[0];
    }

    /** Some app on the device handles this intent. */
    static void handled(Intent intent) {
        // Robolectric's package manager resolves no implicit intent unless told to; this entry
        // makes a lookup for a handler of exactly this intent find one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "org.example.handler.Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static Accounts.User signedIn(long balance) {
        // The balance is credited through the backend wallet so tests can compare user.balance
        // after paying: for example, signedIn(100_000) followed by a 40,000 booking leaves 60,000.
        Accounts.User user = SignIn.newUser("Sarah", "Namuli");
        Host.backend().wallet.credit(user, balance, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        return user;
    }

    /** How many requests of the command the backend has had. */
    static int received(String command) {
        // getOrDefault gives 0 for a command never received, so a baseline read before the first
        // request is 0 rather than null.
        return Host.backend().received.getOrDefault(command, 0);
    }

    @Test
    public void categoriesOpenTheirSubCategoriesAndALeafItsMerchants() {
        // Offline: the list says so and offers to try again.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the app's connectivity check sees as offline while the
        // list first loads.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Baseline, because the count lives on the backend and only the increase matters.
        int categories = received("GETSERVICECATEGORIES");
        MainActivity activity = Main.open(R.id.services_home, null);
        Host.waitFor(() -> Screen.shows(activity, "Professional Services"));
        assertTrue(Screen.shows(activity, "No internet connection"));
        // The previous network is restored before Retry so the request goes through.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        tap(activity, "Retry");
        // The test expects the offline open and the retry together to raise the count by two.
        Host.waitFor(() -> received("GETSERVICECATEGORIES") == categories + 2);

        int merchants = received("GETSERVICEPROVIDERS");
        tap(activity, "Health");
        Host.waitFor(() -> Screen.shows(activity, "Dental"));
        // Sub-categories are shown on the same services_home destination; only a leaf moves on to
        // merchantsFragment.
        assertEquals(R.id.services_home, Main.destination(activity));
        assertEquals("Health", title(activity));

        tap(activity, "Clinics");
        Host.waitFor(() -> Screen.shows(activity, "Kololo Family Clinic"));
        // One request per screen opened.
        assertEquals(categories + 3, received("GETSERVICECATEGORIES"));
        assertEquals(merchants + 1, received("GETSERVICEPROVIDERS"));
        assertEquals(R.id.merchantsFragment, Main.destination(activity));
        assertEquals("Clinics", title(activity));

        // Back on Health's sub-categories, a refresh fetches Health's again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Idle so the pop back to the sub-categories finishes before Main.shown reads the current
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        ((ServiceCategoriesFragment) Main.shown(activity)).onRefresh();
        Host.waitFor(() -> !((ServiceCategoriesFragment) Main.shown(activity)).isRefreshing);
        assertTrue(Screen.texts(activity).containsAll(List.of("Clinics", "Dental")));

        // A category with none under it.
        Bundle leaf = new Bundle();
        // Opening services_home with a category argument lists that category's children; Clinics
        // has none, so the empty text appears.
        leaf.putString("category", "Clinics");
        leaf.putString("title", "Clinics");
        MainActivity empty = Main.open(R.id.services_home, leaf);
        Host.waitFor(() -> Screen.shows(empty, "No Categories"));
    }

    @Test
    public void searchNeedsThreeCharactersAndOpensTheMerchantsFound() {
        MainActivity activity = Main.open(R.id.services_home, null);
        ServiceCategoriesFragment categories = (ServiceCategoriesFragment) Main.shown(activity);
        // Submitting the two-character query only shows the toast and leaves the destination
        // unchanged.
        categories.searchView.setQuery("ab", true);
        assertEquals("Search Text must be at least 3 characters long.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.services_home, Main.destination(activity));

        // Six characters pass the check; submitting opens merchantsFragment with the query as its
        // title.
        categories.searchView.setQuery("dental", true);
        shadowOf(Looper.getMainLooper()).idle();
        Host.waitFor(() -> Screen.shows(activity, "Bright Smile Dental"));
        assertEquals(R.id.merchantsFragment, Main.destination(activity));
        assertEquals("dental", title(activity));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The cart menu item is still there once back on the categories list.
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.cartFragment, Main.destination(activity));
    }

    @Test
    public void merchantsOfACategoryAreSearchedAndOpenTheirDetail() {
        Bundle args = new Bundle();
        args.putString("category", "Food & Drinks");
        args.putString("title", "Food & Drinks");
        MainActivity activity = Main.open(R.id.merchantsFragment, args);
        Host.waitFor(() -> Screen.shows(activity, "Lakeside Grill"));
        assertEquals("Food & Drinks", title(activity));
        assertTrue(Screen.shows(activity, "Rolex Corner"));

        MerchantsFragment merchants = (MerchantsFragment) Main.shown(activity);
        // Searching within the merchants list replaces its rows and sets the title to the query.
        merchants.searchView.setQuery("salon", true);
        Host.waitFor(() -> Screen.shows(activity, "Glow Beauty Salon"));
        assertFalse(Screen.shows(activity, "Lakeside Grill"));
        assertEquals("salon", title(activity));
        // A query with no match shows the empty text "No Products".
        merchants.searchView.setQuery("nothing like it", true);
        Host.waitFor(() -> Screen.shows(activity, "No Products"));

        // A matching query is submitted again so the merchant's row exists to be tapped.
        merchants.searchView.setQuery("grill", true);
        Host.waitFor(() -> Screen.shows(activity, "Lakeside Grill"));
        tap(activity, "Lakeside Grill");
        assertEquals(R.id.merchantDetailFragment, Main.destination(activity));
        assertTrue(Screen.shows(activity, "Fresh tilapia by the lake."));
    }

    /** The merchants of a category, then the one tapped. */
    static MainActivity merchant(String category, String name) {
        // The title is set to the category name, as a category tap would do, so the merchant list
        // opens with its usual arguments.
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("title", category);
        MainActivity activity = Main.open(R.id.merchantsFragment, args);
        Host.waitFor(() -> Screen.shows(activity, name));
        // The tap idles the looper, so the detail destination is already current when checked.
        tap(activity, name);
        assertEquals(R.id.merchantDetailFragment, Main.destination(activity));
        return activity;
    }

    @Test
    public void merchantDetailShowsItsFieldsContactsAndAction() {
        // The chooser and this dial intent get handlers so a check for a handler finds one and the
        // starts go ahead.
        handled(new Intent(Intent.ACTION_CHOOSER));
        handled(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+256414000101")));
        MainActivity activity = merchant("Shops", "Kampala Gadget Hub");
        assertTrue(Screen.texts(activity).containsAll(List.of("Electronics store", "Plot 12 Kampala Road, Kampala",
                "+256414000101", "sales@gadgethub.example", "https://gadgethub.example", "Mon - Sat, 8am - 8pm")));
        assertEquals("Kampala Gadget Hub", title(activity));

        click(activity, R.id.map_button);
        // The map button starts a chooser that wraps a geo intent built from the merchant's
        // coordinates with zoom level 10.
        Intent map = started(activity, Intent.ACTION_CHOOSER);
        assertEquals(Uri.parse("geo:0,0?q=0.3136,32.5811&z=10"), ((Intent) map.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        click(activity, R.id.call_button);
        assertEquals(Uri.parse("tel:+256414000101"), started(activity, Intent.ACTION_DIAL).getData());
        click(activity, R.id.business_website);
        assertEquals(Uri.parse("https://gadgethub.example"), started(activity, Intent.ACTION_VIEW).getData());
        // Share: the contact with the merchant's picture, which the host serves.
        ((CaramelApp) activity.getApplication()).picasso = new Picasso.Builder(activity).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only https requests come here; any other scheme is left to Picasso's built-in
                // handlers.
                return "https".equals(data.uri.getScheme());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                return new Result(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent contact = started(activity, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, contact.getAction());
        // The shared text starts with the name, the description and the phone number, one per
        // line.
        assertTrue(contact.getStringExtra(Intent.EXTRA_TEXT).startsWith("Kampala Gadget Hub\nElectronics store\n+256414000101"));

        // STORE: the store's products.
        tap(activity, activity.getString(R.string.store));
        assertEquals(R.id.productsFragment, Main.destination(activity));

        // NONE and no position: no action, no map; RESERVATION: not yet.
        MainActivity food = merchant("Food & Drinks", "Rolex Corner");
        // GONE, not just hidden, for a merchant whose action is NONE, so the button takes no
        // space.
        assertEquals(View.GONE, food.findViewById(R.id.business_action).getVisibility());
        // isShown is false when the view or an ancestor is not visible, which covers the map and
        // website of a merchant with no position or site.
        assertFalse(food.findViewById(R.id.map_button).isShown());
        assertFalse(food.findViewById(R.id.business_website).isShown());
        MainActivity grill = merchant("Food & Drinks", "Lakeside Grill");
        // The reservation action only shows a toast and stays on the detail screen.
        tap(grill, grill.getString(R.string.reserve_table));
        assertEquals("Coming Soon...", ShadowToast.getTextOfLatestToast());
        assertTrue(grill.findViewById(R.id.map_button).isShown());
    }

    @Test
    public void anAppointmentIsBookedAfterSignInAndPaidWithThePin() {
        MainActivity activity = merchant("Clinics", "Kololo Family Clinic");
        tap(activity, activity.getString(R.string.book_appointment));
        // The test polls for the appointment destination instead of asserting right after the tap.
        Host.waitFor(() -> Main.destination(activity) == R.id.appointmentFragment);
        assertTrue(Screen.shows(activity, "General Consultation"));
        // Back is the merchant again, whose button opens the options again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.merchantDetailFragment, Main.destination(activity));
        tap(activity, activity.getString(R.string.book_appointment));
        Host.waitFor(() -> Main.destination(activity) == R.id.appointmentFragment);

        // Options are picked from sheets; each pick narrows the ones after it.
        click(activity, R.id.category_layout);
        // Picking a category from the sheet sets the service and price cards to that category's
        // first option.
        tap(activity, "Paediatrics");
        assertTrue(Screen.shows(activity, "Child Health Check"));
        assertTrue(Screen.shows(activity, "40,000"));

        // Not signed in: the login screen first, then the booking goes on.
        click(activity, R.id.book_button);
        // The book button starts the login screen for a result, because no user is signed in yet.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The user is created and signed in before the result arrives, so the fragment finds a
        // signed-in user when it handles RESULT_OK.
        Accounts.User user = signedIn(100_000);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Host.waitFor(() -> Main.destination(activity) == R.id.serviceConfirmationFragment);
        assertTrue(Screen.shows(activity, "Book Child Health Check at Kololo Family Clinic (Kololo)"));

        // The PIN is typed into the confirmation screen before proceeding, as payment needs it.
        type(activity, R.id.pin_input, "1234");
        click(activity, R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.serviceCompletedFragment);
        assertTrue(Screen.shows(activity, "Your appointment is booked: Child Health Check"));
        // The user was funded with 100,000 and the Child Health Check costs 40,000, which leaves
        // 60,000.
        assertEquals(60_000, user.balance);
        // The backend's booked list must hold a slot string that starts with 201 and the service
        // name, separated by bars.
        assertTrue(Host.backend().shop.booked.stream().anyMatch(slot -> slot.startsWith("201|Child Health Check|")));
    }

    @Test
    public void eventsOpenTheirDetail() {
        int events = received("GETEVENTS");
        MainActivity activity = Main.open(R.id.eventsFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "Comedy Night"));
        // The events list makes exactly one request when it opens.
        assertEquals(events + 1, received("GETEVENTS"));
        tap(activity, "Kampala Jazz Night");
        assertEquals(R.id.eventDetailFragment, Main.destination(activity));
        assertTrue(Screen.texts(activity).containsAll(List.of("Kampala Jazz Night", "Centenary Park, Kampala", "Music")));
    }

    @Test
    public void ticketsAreBoughtWithTheWallet() {
        MainActivity activity = Main.open(R.id.eventsFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "Comedy Night"));
        tap(activity, "Comedy Night");
        // Not signed in: the sign-in row, which opens the login screen.
        assertTrue(Screen.shows(activity, activity.getString(R.string.buy_ticket)));
        // Before sign-in the buy button is hidden and the sign-in row is shown instead.
        assertFalse(activity.findViewById(R.id.actionButton).isShown());
        click(activity, R.id.card_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The login result is never delivered; signing in and idling is enough for the screen to
        // drop the sign-in row and show the buy controls.
        Accounts.User user = signedIn(200_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Screen.shows(activity, activity.getString(R.string.buy_ticket)));

        click(activity, R.id.actionButton);
        // Buying with no ticket type selected only shows a toast.
        assertEquals("Select at least 1 option to proceed", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tilTicketType);
        tap(activity, "Front Row @ UGX 60,000");
        click(activity, R.id.quantityButton);
        tap(activity, "2");
        // Two Front Row tickets at 60,000 each make 120,000.
        assertTrue(Screen.shows(activity, "Total: UGX 120,000"));

        click(activity, R.id.actionButton);
        Host.waitFor(() -> Main.destination(activity) == R.id.extendedConfirmationFragment);
        assertTrue(Screen.shows(activity, "Buy 2 x Front Row for Comedy Night"));
        // Mobile money asks for the paying number, the wallet for the PIN.
        click(activity, R.id.option_card);
        tap(activity, "MTN MOBILE MONEY");
        assertTrue(activity.findViewById(R.id.phone_field).isShown());
        assertFalse(activity.findViewById(R.id.pin_input).isShown());
        click(activity, R.id.option_card);
        tap(activity, "CARAMEL");
        assertFalse(activity.findViewById(R.id.phone_field).isShown());
        type(activity, R.id.pin_input, "1234");
        click(activity, R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.completedFragment);
        assertTrue(Screen.shows(activity, "Your tickets: 2 x Front Row for Comedy Night"));
        // 200,000 minus the 120,000 paid for the tickets leaves 80,000.
        assertEquals(80_000, user.balance);
    }

    @Test
    public void aParcelIsSentBetweenTheAddressesPicked() {
        Accounts.User user = signedIn(50_000);
        MainActivity activity = Main.open(R.id.sendParcelFragment, null);
        // With every field empty, the first check is for the required fields.
        click(activity, R.id.btn_action);
        assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.parcel_description, "Two books");
        click(activity, R.id.btn_action);
        // With the description filled in, the next check is for the two addresses.
        assertEquals("Pickup or Delivery Address has not been provided.", ShadowToast.getTextOfLatestToast());

        // Location refused: no map; allowed: the map, whose address comes back.
        click(activity, R.id.pickup_card);
        // Denying location shows a toast and starts no map.
        Permissions.answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertEquals("Sorry, the Location permission is required to provide an address.", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.pickup_card);
        // Granting location starts the map for a result; picked checks that start and sends the
        // address back.
        Permissions.answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, true);
        picked(activity, true, "{\"contactName\":\"Okello Brian\",\"contactMobileNumber\":\"256772123456\","
                + "\"deliveryAddress\":\"Acacia Mall, Kampala\",\"latitude\":0.3356,\"longitude\":32.5865}");
        click(activity, R.id.destination_card);
        picked(activity, false, "{\"contactName\":\"Nakato Ruth\",\"contactMobileNumber\":\"256701234567\","
                + "\"deliveryAddress\":\"Wandegeya, Kampala\",\"latitude\":0.3150,\"longitude\":32.5790}");
        // Only the leading digits of the distance between the two picked points are checked, so
        // the exact rounding does not matter.
        assertTrue(Screen.shows(activity, "Distance: 2."));

        click(activity, R.id.btn_action);
        Host.waitFor(() -> Main.destination(activity) == R.id.serviceConfirmationFragment);
        assertTrue(Screen.shows(activity, "Send Two books from Acacia Mall, Kampala to Wandegeya, Kampala"));
        type(activity, R.id.pin_input, "1234");
        click(activity, R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.serviceCompletedFragment);
        assertTrue(Screen.shows(activity, "is paid. A rider will collect it at Acacia Mall, Kampala."));
        // The first order owned by this user's number is taken as the parcel just sent.
        Shop.Order parcel = Host.backend().shop.orders.stream().filter(o -> o.owner.equals(user.msisdn)).findFirst().get();
        assertTrue(parcel.parcel && parcel.paidAt > 0);
        assertEquals("Two books", parcel.json.get("orderDescription").getAsString());
        // The check uses the order's own total, so it holds whatever the backend charges for the
        // delivery.
        assertEquals(50_000 - parcel.json.get("orderTotal").getAsLong(), user.balance);
    }

    /** The map screen started for its result hands back this address. */
    static void picked(MainActivity activity, boolean pickup, String address) {
        // getNextStartedActivityForResult removes the intent from the queue, so each call reads
        // the next map start.
        ShadowActivity.IntentForResult map = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapsActivity.class.getName(), map.intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing ISPICKUP extra fails the
        // check instead of passing by default.
        assertEquals(pickup, map.intent.getBooleanExtra("ISPICKUP", !pickup));
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK,
                new Intent().putExtra("ISPICKUP", pickup).putExtra("ADDRESS", new DeliveryAddress(address)));
        // Idle so the screen shows the returned address before the next card is clicked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values the card's sheet offers (the sheet is closed again). */
    static List<String> offered(MainActivity activity, int card) {
        click(activity, card);
        // The sheet the click just opened is taken as the last child fragment.
        List<Fragment> sheets = Main.shown(activity).getChildFragmentManager().getFragments();
        OptionsBottomSheet sheet = (OptionsBottomSheet) sheets.get(sheets.size() - 1);
        // The items are copied before the sheet is dismissed, so the returned list does not depend
        // on the sheet.
        List<String> values = new ArrayList<>(sheet.items);
        // dismissNow removes the sheet at once, so the next click opens a fresh sheet and the
        // last-fragment lookup stays correct.
        sheet.dismissNow();
        return values;
    }

    static String text(Activity activity, int card) {
        // The card's secondary text holds the value currently picked on that card.
        return ((TextView) activity.findViewById(card).findViewById(R.id.secondary_text)).getText().toString();
    }

    @Test
    public void eachOptionSheetOffersWhatTheCardsBeforeItLeaveAndAPickNarrowsTheRest() {
        Gson gson = new Gson();
        // Gson's fromJson from a string reads leniently, which accepts the unquoted names and
        // single-quoted strings used here.
        Business business = gson.fromJson("{id: 9, action: 'APPOINTMENT', businessName: 'Kololo Clinic', businessImage: '',"
                + "appointmentOptions: ["
                + "{location: 'Kololo', category: 'Outpatient', service: 'Consultation', date: '01/01/2030', time: '09:00', bookingAmount: 50000},"
                + "{location: 'Kololo', category: 'Outpatient', service: 'Consultation', date: '01/01/2030', time: '11:00', bookingAmount: 50000},"
                + "{location: 'Kololo', category: 'Outpatient', service: 'Consultation', date: '02/01/2030', time: '14:00', bookingAmount: 50000},"
                + "{location: 'Kololo', category: 'Paediatrics', service: 'Child Check', date: '02/01/2030', time: '10:00', bookingAmount: 40000},"
                + "{location: 'Kololo Lab', category: 'Laboratory', service: 'Blood Count', date: '01/01/2030', time: '08:00', bookingAmount: 30000}]}",
                Business.class);
        Bundle args = new Bundle();
        args.putSerializable("business", business);
        MainActivity activity = Main.open(R.id.appointmentFragment, args);
        // On opening, every card takes the first option, so the time is 09:00.
        assertEquals("09:00", text(activity, R.id.time_layout));

        // Locations appear once each, in the order first seen: two options share the first
        // location and one has the second.
        assertEquals(List.of("Kololo", "Kololo Lab"), offered(activity, R.id.category_card));
        // At Kololo there are two categories, Outpatient and Paediatrics; Laboratory belongs only
        // to Kololo Lab.
        assertEquals(List.of("Outpatient", "Paediatrics"), offered(activity, R.id.category_layout));
        assertEquals(List.of("Consultation"), offered(activity, R.id.service_layout));
        // The three Outpatient Consultation options fall on two dates, so two are offered.
        assertEquals(List.of("01/01/2030", "02/01/2030"), offered(activity, R.id.date_layout));
        // Only the first two options share the first date, so two times are offered.
        assertEquals(List.of("09:00", "11:00"), offered(activity, R.id.time_layout));

        // A pick keeps the cards before it and takes the first option that matches them.
        click(activity, R.id.date_layout);
        // Only the third option has the second date for Outpatient Consultation, so the time
        // becomes 14:00 and is the only one offered.
        tap(activity, "02/01/2030");
        assertEquals("14:00", text(activity, R.id.time_layout));
        assertEquals(List.of("14:00"), offered(activity, R.id.time_layout));
        click(activity, R.id.category_layout);
        // Paediatrics has a single option, so the service, date and time all come from it: Child
        // Check at 10:00.
        tap(activity, "Paediatrics");
        assertEquals("Child Check", text(activity, R.id.service_layout));
        assertEquals("10:00", text(activity, R.id.time_layout));
        click(activity, R.id.category_card);
        // Kololo Lab has one option, so every later card and the price come from it, 30,000.
        tap(activity, "Kololo Lab");
        assertEquals(List.of("Laboratory", "Blood Count", "01/01/2030", "08:00"), List.of(text(activity, R.id.category_layout),
                text(activity, R.id.service_layout), text(activity, R.id.date_layout), text(activity, R.id.time_layout)));
        assertTrue(Screen.shows(activity, "30,000"));
    }

    @Test
    public void theTicketTotalIsThePriceOfTheTypeTimesTheQuantity() {
        Event event = new Gson().fromJson("{id: 9, eventTitle: 'Gala', eventImage: '', eventPricing: ["
                + "{id: 91, description: 'Ordinary', amount: 50000}, {id: 92, description: 'VIP', amount: 150000}]}", Event.class);
        Bundle args = new Bundle();
        args.putSerializable("event", event);
        MainActivity activity = Main.open(R.id.eventDetailFragment, args);
        TextView total = activity.findViewById(R.id.totalAmount);
        // With no type and no quantity picked, the total is 0.
        assertEquals("Total: UGX 0", total.getText().toString());

        // No type yet: the quantity is kept, nothing priced.
        click(activity, R.id.quantityButton);
        // The quantity 3 is kept, but without a type nothing is priced and the total stays 0.
        tap(activity, "3");
        assertEquals("Total: UGX 0", total.getText().toString());
        click(activity, R.id.tilTicketType);
        // VIP at 150,000 times the kept quantity 3 gives 450,000, and the quantity label still
        // shows 3.
        tap(activity, "VIP @ UGX 150,000");
        assertEquals("Total: UGX 450,000", total.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        click(activity, R.id.tilTicketType);
        // Changing the type reprices with the same quantity: 50,000 times 3 is 150,000.
        tap(activity, "Ordinary @ UGX 50,000");
        assertEquals("Total: UGX 150,000", total.getText().toString());
        click(activity, R.id.quantityButton);
        // Ten Ordinary tickets at 50,000 make 500,000, and one makes 50,000.
        tap(activity, "10");
        assertEquals("Total: UGX 500,000", total.getText().toString());
        click(activity, R.id.quantityButton);
        tap(activity, "1");
        assertEquals("Total: UGX 50,000", total.getText().toString());
    }

    @Test
    public void serviceCompletedShowsTheMessageSharesAndGoesBack() {
        MainActivity activity = Main.open(R.id.services_home, null);
        Bundle args = new Bundle();
        args.putString("successMessage", "Your appointment is booked.");
        // Navigates straight to the completed screen with a successMessage argument, as a finished
        // payment would.
        activity.navController.navigate(R.id.serviceCompletedFragment, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screen.shows(activity, "Your appointment is booked."));
        assertTrue(Screen.shows(activity, activity.getString(R.string.success_title)));

        // The top icon shares through a chooser wrapping a send intent.
        click(activity, R.id.top_icon_card);
        Intent share = started(activity, Intent.ACTION_CHOOSER);
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Leaving pops back to services_home, where the test opened the activity.
        click(activity, R.id.leave_button);
        assertEquals(R.id.services_home, Main.destination(activity));
    }
}
