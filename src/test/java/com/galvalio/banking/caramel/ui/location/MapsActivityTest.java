/*
 * Drives MapsActivity under Robolectric as a result-returning address picker and checks each
 * stage: geocoder search, picking by moving the map, the required-field checks, the contact step
 * and the result intent. HostGeocoder replaces the geocoder through @Config and holds static
 * places that host() resets and refills. HostContacts answers contact-picker URIs. Each test
 * builds its request with request(), opens it with open(), and advances the main looper after
 * clicks and results, so posted work has run before any assertion. The last test signs a user in
 * at Host.backend() and forwards picker results back to three different callers.
 */
package com.galvalio.banking.caramel.ui.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.CallbackHolder;
import app.viewmodel.SessionViewModel;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.host.HostContacts;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.HostGeocoder;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;
import com.galvalio.banking.caramel.ui.fragments.services.SendParcelFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.SettingsFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The address picker: MapsActivity started for its result, with the host's geocoder (HostGeocoder)
 * and the host's contacts; search, pick on the map, contact details, and the result reaching the
 * screens that ask for an address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostGeocoder.class)
public class MapsActivityTest {


    /**
     * Permissions granted or denied on this shadow apply to activities built afterwards, so a test
     * can deny one before calling open().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        // The callers ask for location before they open the map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Places are static in HostGeocoder, so they are cleared before each test; otherwise a
        // place added by one test, such as Wandegeya, would stay for the next.
        HostGeocoder.reset();
        // Registers HostContacts under the contacts authority, so picked Contacts URIs such as
        // Contacts.CONTENT_URI/7 resolve in the app's queries.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
        // The address line shows these trailing strings in reverse order, joined by ", ": "Acacia
        // Mall", "Kisementi", "Kampala" becomes "Kampala, Kisementi, Acacia Mall".
        HostGeocoder.addPlace("Acacia Mall", 0.3356, 32.5865, "Acacia Mall", "Kisementi", "Kampala");
        HostGeocoder.addPlace("Kampala Road", 0.3260, 32.5750, "Plot 12 Kampala Road", "Kampala");
    }

    private static MapsActivity open(Intent intent) {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // The tests read activity.map directly, so open() returns only after Host.waitFor has been
        // given the condition that the map is set.
        Host.waitFor(() -> activity.map != null);
        return activity;
    }

    /**
     * ISPICKUP selects the pickup or delivery wording; ADDRESS may be null, in which case the map
     * opens at its default point.
     */
    private static Intent request(boolean pickup, DeliveryAddress address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
        intent.putExtra("ISPICKUP", pickup);
        intent.putExtra("ADDRESS", address);
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Clicks can post work such as toasts or result handling, so the main looper is idled
        // before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchMovesTheMapToThePlaceFoundOffTheMainThread() {
        MapsActivity activity = open(request(false, null));

        type(activity, R.id.address_search, "acacia");
        ((EditText) activity.findViewById(R.id.address_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The camera target is compared exactly with the place's latitude, so the search must move
        // the map to the place's own coordinates.
        Host.waitFor(() -> activity.map.getCameraPosition().target.latitude == 0.3356);
        assertEquals(32.5865, activity.map.getCameraPosition().target.longitude, 0);
        // HostGeocoder records the thread a search ran on; it must not be the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), HostGeocoder.searchThread);
        Host.waitFor(() -> text(activity, R.id.address_line).equals("Kampala, Kisementi, Acacia Mall"));
    }

    @Test
    public void pickShowsTheAddressWhereTheMapStopsAndNextOpensTheContactDetails() {
        MapsActivity activity = open(request(false, null));
        // Nothing known at the default point: no address, so Next asks for it.
        type(activity, R.id.additional_info, "Shop 4, ground floor");
        // Additional info is filled, but no address is known at the default point, so Next still
        // refuses.
        click(activity, R.id.next_button);
        assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());

        // The user drags the map to Kampala Road. The address found is shown on the main thread.
        Thread[] shownOn = new Thread[1];
        ((TextView) activity.findViewById(R.id.address_line)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }
            public void onTextChanged(CharSequence text, int start, int before, int count) { }
            public void afterTextChanged(Editable text) { shownOn[0] = Thread.currentThread(); }
        });
        // 0.3261, 32.5751 is not the place's exact point, yet the lookup at the camera position
        // still yields the Kampala Road entry.
        activity.map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0.3261, 32.5751)));
        Host.waitFor(() -> text(activity, R.id.address_line).equals("Kampala, Plot 12 Kampala Road"));
        // The geocoding can finish off the main thread, but the address text must be set on the
        // main thread; the watcher records where it changed.
        assertSame(Looper.getMainLooper().getThread(), shownOn[0]);
        // With an address now known, an empty additional info field must still block Next, so both
        // fields are required.
        type(activity, R.id.additional_info, "");
        click(activity, R.id.next_button);
        assertEquals("Please fill in all the required fields.", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.additional_info, "Shop 4, ground floor");
        click(activity, R.id.next_button);
        assertEquals("Provide Contact at Delivery Address", text(activity, R.id.contact_title));
        // Additional info is shown word-capitalised ("Shop 4, ground floor" becomes "Shop 4,
        // Ground Floor") above the found address.
        assertEquals("Shop 4, Ground Floor\nKampala, Plot 12 Kampala Road", text(activity, R.id.address_text));
        // The saved latitude is the camera position, 0.3261, and not the place's 0.3260.
        assertEquals(0.3261, activity.address.getLatitude(), 0);
    }

    @Test
    public void withoutLocationPermissionTheMapStillOpensAtTheAddressAndPicks() {
        // Location is denied, yet a given address is still enough to centre the map and to geocode
        // it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DeliveryAddress given = new DeliveryAddress();
        given.setLatitude(0.3356);
        given.setLongitude(32.5865);
        MapsActivity activity = open(request(false, given));

        assertEquals(0.3356, activity.map.getCameraPosition().target.latitude, 0);
        Host.waitFor(() -> text(activity, R.id.address_line).equals("Kampala, Kisementi, Acacia Mall"));
    }

    /** The user taps a pick button and the contacts app hands back the contact chosen. */
    private static void pickContact(Activity activity, int button, String contactId) {
        click(activity, button);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Robolectric does not run the contacts app, so the result is delivered by hand with a
        // contact URI ending in the given id.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactDetailsTakeNumbersFromContactsCheckThemAndReturnTheAddress() {
        DeliveryAddress earlier = new DeliveryAddress();
        earlier.setLatitude(0.3356);
        earlier.setLongitude(32.5865);
        earlier.setContactName("Achieng Grace");
        MapsActivity activity = open(request(true, earlier));
        Host.waitFor(() -> text(activity, R.id.address_line).equals("Kampala, Kisementi, Acacia Mall"));
        type(activity, R.id.additional_info, "Gate B");
        click(activity, R.id.next_button);
        assertEquals("Provide Contact at Pickup Address", text(activity, R.id.contact_title));
        // The contact name is prefilled from the DeliveryAddress passed in the request.
        assertEquals("Achieng Grace", text(activity, R.id.contact_name_field));

        // Contacts refused: the number must be typed.
        click(activity, R.id.select_contact);
        // Without READ_CONTACTS, the select button asks for that permission instead of starting
        // the picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The denial is fed straight to the activity's callback with the code from the recorded
        // request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Permission to access contacts. Enter Mobile Number manually.", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        pickContact(activity, R.id.select_contact, "7");
        pickContact(activity, R.id.pick_alt_number, "7");
        assertEquals("256772123456", text(activity, R.id.alternate_number_field));
        click(activity, R.id.save_address);
        assertEquals("Contact Number and Alternate Number cannot be the same.", ShadowToast.getTextOfLatestToast());
        // Contact 8 supplies the distinct alternate number, 256701234567 in the saved result.
        pickContact(activity, R.id.pick_alt_number, "8");
        type(activity, R.id.contact_name_field, "");
        click(activity, R.id.save_address);
        // The name is checked after the numbers, and an empty name blocks saving on its own.
        assertEquals("Name is required.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.contact_name_field, "Achieng Grace");
        click(activity, R.id.save_address);

        assertEquals("Address saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The ISPICKUP flag from the request comes back in the result, so the caller can tell
        // which address was chosen.
        assertTrue(result.getBooleanExtra("ISPICKUP", false));
        DeliveryAddress saved = result.getSerializableExtra("ADDRESS", DeliveryAddress.class);
        // The saved address holds the typed name, both picked numbers, the additional info and the
        // geocoded line.
        assertEquals("Achieng Grace 256772123456 256701234567 Gate B Kampala, Kisementi, Acacia Mall",
                saved.getContactName() + " " + saved.getContactMobileNumber() + " " + saved.getContactAlternateNumber()
                        + " " + saved.getAdditionalInfo() + " " + saved.getDeliveryAddress());
        assertEquals(32.5865, saved.getLongitude(), 0);
    }

    /** The caller's map request runs its course here: the user picks the address and saves it. */
    private static void pick(Activity caller) {
        // Takes the caller's pending map request and opens MapsActivity with that exact intent, so
        // the caller's extras reach the picker.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        MapsActivity activity = open(request.intent);
        Host.waitFor(() -> text(activity, R.id.address_line).equals("Kampala, Wandegeya"));
        type(activity, R.id.additional_info, "Block C");
        click(activity, R.id.next_button);
        type(activity, R.id.contact_name_field, "Achieng Grace");
        // Local numbers are typed with a leading 0; the result holds them with 256 in its place,
        // for example 0772123456 becomes 256772123456.
        type(activity, R.id.contact_number_field, "0772123456");
        type(activity, R.id.alternate_number_field, "0701234567");
        click(activity, R.id.save_address);
        // Separately built activities do not pass results to each other here, so the picker's
        // result code and intent are handed to the caller explicitly.
        shadowOf(caller).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new user in at the backend and keeps the session the way the app does after login. */
    private String signIn() {
        // CaramelApp's sessionManager is a CallbackHolder whose target is the SessionManager that
        // supplies the device parameters.
        CallbackHolder holder = ((CaramelApp) app).sessionManager;
        Map<String, Object> login = new HashMap<>(((SessionManager) holder.target).getDeviceParams());
        // Math.abs of a remainder below 90,000,000 cannot overflow; adding 10,000,000 gives 8
        // digits from 10000000 to 99999999, so each run gets a new 12-digit msisdn starting 2567.
        String msisdn = "2567" + (10_000_000 + Math.abs(System.nanoTime() % 90_000_000));
        // The user is registered with this device's imei/fcm_token pair before the login is sent,
        // so the login comes from a known device.
        Host.backend().accounts.addUser(msisdn, "Achieng", "Grace", "grace@example.ug", "2468")
                .devices.add(login.get("imei") + "/" + login.get("fcm_token"));
        login.put("command", "LOGINUSER");
        login.put("action", "LOGINUSER");
        login.put("msisdn", msisdn);
        login.put("pin", "2468");
        // The login map goes to the backend as JSON, and the responseMessage string is stored
        // through SessionViewModel, as after a real login.
        new SessionViewModel(holder).saveSession(Host.backend().handle(new Gson().toJson(login))
                .get("responseMessage").getAsString());
        return msisdn;
    }

    @Test
    public void theAddressPickedReachesEachCallersResultHandler() {
        // Wandegeya is added for this test only; pick() waits for its line, "Kampala, Wandegeya".
        HostGeocoder.addPlace("Wandegeya", 0.3150, 32.5790, "Wandegeya", "Kampala");
        String msisdn = signIn();

        // Checkout: a new delivery address is shown on the delivery options.
        DeliveryAddressActivity checkout = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        click(checkout, R.id.delivery_fab);
        pick(checkout);
        assertEquals("Achieng Grace", checkout.currentAddress.getContactName());
        // The caller shows the new address using its own formatAddress, so the text must match
        // that method's output.
        assertEquals(checkout.formatAddress(checkout.currentAddress), ((TextView) checkout.binding.addressText).getText().toString());

        // Send a parcel: the pickup address goes to the pickup card.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SendParcelFragment parcel = new SendParcelFragment();
        // A plain AppCompatActivity hosts the fragment, so the fragment starts the map request and
        // receives the result.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parcel).commitNow();
        click(host, R.id.pickup_card);
        pick(host);
        assertEquals("256772123456", parcel.pickupAddress.getContactMobileNumber());
        // A pickup-card request fills only pickupAddress; dropoffAddress stays null.
        assertNull(parcel.dropoffAddress);
        assertEquals(parcel.formatAddress(parcel.pickupAddress), ((TextView) parcel.binding.pickupAddressText).getText().toString());

        // Settings: the default address is sent to the backend.
        SettingsFragment settings = new SettingsFragment();
        // The same host is reused; pick() already took the parcel request, so the next request
        // taken is the one Settings starts.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commitNow();
        click(host, R.id.change_address_button);
        pick(host);
        // The default address reaches the backend's user record only after the result is handled,
        // so the test waits for it before reading contactName.
        Host.waitFor(() -> Host.backend().accounts.users.get(msisdn).defaultAddress != null);
        assertEquals("Achieng Grace", Host.backend().accounts.users.get(msisdn).defaultAddress.get("contactName").getAsString());
    }
}
