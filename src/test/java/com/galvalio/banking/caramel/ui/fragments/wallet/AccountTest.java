/*
 * Exercises the account screens reached from MainActivity: settings with their notification and
 * location permissions and default address, the PIN and e-mail changes, feedback, and the About
 * activity. Each test makes a user through SignIn and opens a screen through Main. It then checks
 * the UI (texts, toasts, dialogs, started intents) and the records of the backend that Host holds.
 * The instance helpers tap, type and text all act on the activity field, so a test must set it
 * first through openFromMenu, Main.start or Main.open. Each click idles the main looper so the
 * work it posts has run before the asserts.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.viewmodel.SessionViewModel;

import backend.Accounts;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Permissions;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;
import com.galvalio.banking.caramel.ui.activities.AboutActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, the PIN and e-mail changes, feedback and About, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit builds a new test instance for each test, so this starts unset in every test and must
     * be assigned before the helpers use it.
     */
    private MainActivity activity;

    /** MainActivity showing a screen of the menu, opened as a user opens it (through sign-in). */
    private void openFromMenu(int id) {
        activity = Main.start();
        // Denies the notification request made on start before the menu is used.
        Permissions.answer(activity, Manifest.permission.POST_NOTIFICATIONS, false);
        shadowOf(activity).clickMenuItem(id);
        // The wait ends once the menu's navigation, which passes through sign-in, reaches the
        // chosen screen.
        Host.waitFor(() -> Main.destination(activity) == id);
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    private static void tap(View view) {
        // performClick also fires on hidden views, so this check makes a missing or hidden view
        // fail instead of being clicked unseen.
        assertTrue(view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown view under root with this text, or the nearest of its parents that takes clicks. */
    private static View clickable(View root, String text) {
        // Searches depth first in child order and returns the first match, climbed to the nearest
        // ancestor with a click listener, or to the root when none has one.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            View view = root;
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the toast. */
    private static void waitForToast(String text) {
        // showedToast looks through every toast shown, not only the latest, so a toast followed by
        // another still counts.
        Host.waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Presses the positive button of the dialog asking this. */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checking the message makes sure the positive button belongs to the expected dialog.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsShowTheProfileAndSaveTheDefaultAddress() {
        Accounts.User user = SignIn.newUser("Mary", "Achan");
        openFromMenu(R.id.settingsFragment);
        assertEquals("Mary Achan", text(R.id.profile_name));
        assertEquals(user.email, text(R.id.profile_email));
        assertEquals(user.msisdn, text(R.id.profile_phone));
        assertEquals(activity.getString(R.string.settings_msg2), text(R.id.default_address_text));

        // Notifications: asked on opening; denied, the switch is off; switched on, asked again.
        Permissions.answer(activity, Manifest.permission.POST_NOTIFICATIONS, false);
        // Settings asks again on opening; this second denial leaves the switch off, and tapping it
        // asks once more, this time granted, which turns it on.
        assertFalse(((android.widget.Checkable) activity.findViewById(R.id.push_notifications_switch)).isChecked());
        tap(R.id.push_notifications_switch);
        Permissions.answer(activity, Manifest.permission.POST_NOTIFICATIONS, true);
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.push_notifications_switch)).isChecked());
        // Switched off, the app's system settings open.
        tap(R.id.push_notifications_switch);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The address: location denied gives the toast; granted, the picker's address is saved once.
        tap(R.id.change_address_button);
        // With a rationale to show, the denial gives the toast; the rationale is reset to false so
        // it does not affect the grant that follows.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Permissions.answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, false);
        assertEquals("Permission denied. Please allow access to Location to use Maps.", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(R.id.change_address_button);
        // The picker is started for a result; the extra is read with true as its default, so a
        // false value shows it was sent as false.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), picker.getComponent().getClassName());
        assertFalse(picker.getBooleanExtra("ISPICKUP", true));
        DeliveryAddress address = new DeliveryAddress();
        address.setContactName("Mary Achan");
        address.setContactMobileNumber(user.msisdn);
        address.setContactAlternateNumber("256700111222");
        address.setDeliveryAddress("Plot 4 Kampala Road");
        address.setAdditionalInfo("Blue gate");
        // The count before the result, or 0 when none arrived yet, so the check below holds
        // whatever earlier steps sent.
        int sends = Host.backend().received.getOrDefault("SETDEFADDRESS", 0);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ADDRESS", address));
        Host.waitFor(() -> Screen.shows(activity, "Kampala Road"));
        assertEquals("Default Address Saved.", ShadowToast.getTextOfLatestToast());
        JsonObject saved = Host.backend().accounts.users.get(user.msisdn).defaultAddress;
        assertEquals("Plot 4 Kampala Road", saved.get("deliveryAddress").getAsString());
        SessionViewModel session = new SessionViewModel(((CaramelApp) activity.getApplication()).sessionManager);
        // The session keeps the address as a string that DeliveryAddress parses back, so the saved
        // street must read back through the session as well.
        assertEquals("Plot 4 Kampala Road", new DeliveryAddress((String) session.addressSource.getValue()).getDeliveryAddress());
        // Sent once, not again on its reply.
        long end = System.currentTimeMillis() + 300;
        // A fixed 300 ms of wall-clock time lets a second send, if the reply triggered one, reach
        // the backend before the count is checked.
        Host.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(sends + 1, (int) Host.backend().received.get("SETDEFADDRESS"));

        // The buttons to change the e-mail and the PIN.
        tap(R.id.change_email_button);
        assertEquals(R.id.changeEmailAddressFragment, Main.destination(activity));
        activity.navController.navigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.change_pin_button);
        assertEquals(R.id.changePinFragment, Main.destination(activity));
    }

    @Test
    public void thePinIsChangedAfterTheChecksAndTheDialog() {
        Accounts.User user = SignIn.newUser("John", "Opio");
        activity = Main.open(R.id.changePinFragment, null);
        // Each row is current, new and confirm PIN with the toast it must give: an empty field, a
        // new PIN equal to the old one, and a confirmation that does not match.
        String[][] checks = {{"", "5678", "5678", "Please fill in all the required fields."},
                {"1234", "1234", "1234", "New Pin cannot be the same as the Old Pin"},
                {"1234", "5678", "5679", "New Pin does not match with its confirmation"}};
        for (String[] check : checks) {
            type(R.id.current_pin_input, check[0]);
            type(R.id.new_pin_input, check[1]);
            type(R.id.confirm_pin_input, check[2]);
            tap(R.id.btn_action);
            assertEquals(check[3], ShadowToast.getTextOfLatestToast());
        }
        // After the loop the fields still hold 1234, 5678 and 5679, so changing only the
        // confirmation to 5678 lets every check pass.
        type(R.id.confirm_pin_input, "5678");
        tap(R.id.btn_action);
        confirm("Are you sure you want to Change your Pin???");
        waitForToast("Your PIN has been changed.");
        // The change is read from the backend's user record, which the request updates.
        assertEquals("5678", user.pin);
    }

    @Test
    public void theEmailIsChangedAfterTheChecksAndTheDialog() {
        Accounts.User user = SignIn.newUser("Ruth", "Apio");
        String old = user.email;
        activity = Main.open(R.id.changeEmailAddressFragment, null);
        assertTrue(text(R.id.current_email_text), text(R.id.current_email_text).contains(old));
        // Each row is new e-mail, confirmation and expected toast; the current address comes from
        // the new user, so the same-as-current row uses old.
        String[][] checks = {{"", "a@b.ug", "Email Address is required."},
                {"ruth@mail.ug", "ruth-at-mail", "Invalid Email Address."},
                {old, old, "New Email cannot be the same as the Current Email"},
                {"ruth@mail.ug", "ruth@mail.com", "New Email does not match with its confirmation"}};
        for (String[] check : checks) {
            type(R.id.new_email_input, check[0]);
            type(R.id.confirm_email_input, check[1]);
            tap(R.id.btn_action);
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
        }
        type(R.id.confirm_email_input, "ruth@mail.ug");
        tap(R.id.btn_action);
        confirm("Are you sure you want to Change your Email Address???");
        waitForToast("Your email address has been changed to ruth@mail.ug.");
        assertEquals("ruth@mail.ug", user.email);
        SessionViewModel session = new SessionViewModel(((CaramelApp) activity.getApplication()).sessionManager);
        // The new address must also reach the session, read through a view model built on the
        // app's session manager.
        assertEquals("ruth@mail.ug", session.emailSource.getValue());
    }

    @Test
    public void feedbackFromTheMenuIsSent() {
        SignIn.newUser("Eva", "Nabirye");
        activity = Main.start();
        Main.menu(activity, R.id.addFeedBackFragment);
        assertEquals(R.id.addFeedBackFragment, Main.destination(activity));
        assertEquals("Share Feedback", activity.getTitle().toString());

        type(R.id.message_input, "The rider was late.");
        // Sending with no category chosen is refused with a toast.
        tap(R.id.btn_action);
        assertEquals("Select a feedback category to proceed.", ShadowToast.getTextOfLatestToast());
        // The category picker opens as a dialog; clickable finds the Complaint row's clickable
        // ancestor in it, and the chosen name then shows on the form.
        tap(R.id.option_card);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(clickable(sheet.getWindow().getDecorView(), "Complaint"));
        assertTrue(Screen.shows(activity, "Complaint"));
        // The feedback count before sending is the index of the new entry, and that entry's
        // backend-assigned id appears in the thank-you toast.
        int before = Host.backend().shop.feedback.size();
        tap(R.id.btn_action);
        Host.waitFor(() -> Host.backend().shop.feedback.size() > before);
        JsonObject kept = Host.backend().shop.feedback.get(before);
        waitForToast("Thank you. Your feedback " + kept.get("id").getAsString() + " was received.");
        assertEquals("Complaint", kept.get("category").getAsString());
        assertEquals("The rider was late.", kept.get("feedback").getAsString());
        // Sent from the menu, the feedback carries an empty order id.
        assertEquals("", kept.get("orderId").getAsString());
    }

    @Test
    public void aboutShowsTheTextAndDialsSupport() {
        Host.backend();
        MainActivity main = Main.start();
        shadowOf(main).clickMenuItem(R.id.aboutActivity);
        Intent started = shadowOf(main).getNextStartedActivity();
        // Robolectric does not launch started activities, so the About screen is built from the
        // intent the menu item started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The support number is filled in after the about data loads, so it is waited on.
        Host.waitFor(() -> about.label != null && !about.label.isEmpty());
        JsonObject expected = Host.backend().shop.catalogue.getAsJsonObject("about");
        assertEquals(expected.get("supportNumber").getAsString(), about.label);
        // The expected text is the catalogue's HTML rendered by Html.fromHtml in its legacy mode
        // (flags 0).
        assertEquals(Html.fromHtml(expected.get("aboutUsText").getAsString(), 0).toString(),
                ((TextView) about.findViewById(R.id.addressTV)).getText().toString());

        // The phone's dialer.
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        // An activity that handles ACTION_DIAL for tel: addresses is registered so the dial intent
        // can resolve.
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dials = new IntentFilter(Intent.ACTION_DIAL);
        dials.addCategory(Intent.CATEGORY_DEFAULT);
        dials.addDataScheme("tel");
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(dialer, dials);
        tap(about.findViewById(R.id.dialNowbtn));
        Intent dial = shadowOf(about).getNextStartedActivity();
        // Other activities may be started before the dial, so they are skipped until the
        // ACTION_DIAL intent is found.
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(about).getNextStartedActivity();
        }
        assertEquals("tel:" + about.label, dial.getDataString());
    }
}
