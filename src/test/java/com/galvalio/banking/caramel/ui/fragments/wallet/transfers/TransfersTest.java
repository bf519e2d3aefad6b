/*
 * Runs each wallet transfer in MainActivity under Robolectric, from its form to the completed
 * screen, against the backend object from Host.backend(); the validator rules are then checked on
 * their own. host registers a contacts provider before every test so the contact picker's URIs
 * resolve. Each flow signs in a user with userWith or SignIn, fills fields by id, and goes through
 * the PIN screen with confirm. It then reads the server's message and newest statement row with
 * completed. The last test calls InputValidator directly, where response code 1 marks a rejected
 * input and the message holds the normalized value.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.validation.InputValidator;

import backend.Accounts;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.host.HostContacts;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet's transfers (add money, airtime, data bundles, move money, send money, withdraw), each
 * from MainActivity through the PIN confirmation to the completed screen, against the backend
 * stand-in; and the number and amount rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {


    @Before
    public void host() {
        // Contact URIs returned by pickContact are answered by HostContacts.
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
    }

    /** A signed-in user with money in the wallet. */
    private static Accounts.User userWith(long balance, String first, String last) {
        Accounts.User user = SignIn.newUser(first, last);
        Host.backend().wallet.credit(user, balance, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        return user;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the card (an option card include) and then the row of the sheet that shows the text. */
    private static void pick(Activity activity, int card, String text) {
        click(activity, card);
        View row = Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Climbs from the matched text to the nearest ancestor with a click listener, because the
        // text view itself may not take the click.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** The user taps the contacts button (permission granted) and the picker hands back a contact. */
    private static void pickContact(MainActivity activity, String contactId) {
        // The permission is granted beforehand, so the button starts the picker directly instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(activity, R.id.field_button);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the PIN confirmation: shows the server's confirmation, then pays with the PIN. */
    private static void confirm(MainActivity activity, String expected, String pin) {
        Host.waitFor(() -> Main.destination(activity) == R.id.confirmFragment);
        // The message is matched by containment, so amounts and names can be checked without the
        // surrounding text.
        String shown = ((TextView) activity.findViewById(R.id.confirmation_message)).getText().toString();
        assertTrue(shown, shown.contains(expected));
        type(activity, R.id.pin_input, pin);
        click(activity, R.id.proceed_button);
    }

    /** The completed screen with the server's message; the payment's row tops the statement. */
    private static JsonObject completed(MainActivity activity, Accounts.User user, String message) {
        Host.waitFor(() -> Main.destination(activity) == R.id.completedFragment);
        String shown = ((TextView) activity.findViewById(R.id.result_message)).getText().toString();
        assertTrue(shown, shown.contains(message));
        // The newest transaction is first in the list.
        return user.transactions.get(0);
    }

    @Test
    public void addMoneyCreditsTheWalletFromTheUsersMobileMoney() {
        // A new user with no credit, so after adding 15,000 the balance is exactly 15,000.
        Accounts.User user = SignIn.newUser("Grace", "Akello");
        MainActivity activity = Main.open(R.id.addMoneyFragment, null);
        pick(activity, R.id.option_card, user.msisdn);

        type(activity, R.id.amount_input, "0");
        click(activity, R.id.btn_action);
        assertEquals("Invalid Amount.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.amount_input, "15,000");
        click(activity, R.id.btn_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to Add Money from " + user.msisdn + "???",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // This flow is confirmed with a dialog, not a PIN.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JsonObject txn = completed(activity, user, "UGX 15,000 was added to your wallet");
        assertEquals(15_000, user.balance);
        assertEquals("ADDMONEY", txn.get("txnType").getAsString());
    }

    @Test
    public void airtimeForTheUsersOwnNumberIsPaidWithThePin() {
        Accounts.User user = userWith(20_000, "Joseph", "Ssali");
        MainActivity activity = Main.open(R.id.airtimeFragment, null);

        // Contacts refused: the number must be typed or the user's own.
        click(activity, R.id.field_button);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Delivers a denial straight to the activity's permission callback, which reports it and
        // falls back to manual entry.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Permission to access contacts. Enter Mobile Number manually.", ShadowToast.getTextOfLatestToast());

        // "0712 34" has too few digits to pass the number check.
        type(activity, R.id.field_input, "0712 34");
        click(activity, R.id.btn_action);
        assertEquals("Invalid Mobile Number. Use the format 07XXXXXXXX.", ShadowToast.getTextOfLatestToast());
        // Checking the box uses the user's own number, which the box's label shows.
        click(activity, R.id.check_own_number);
        assertTrue(((CheckBox) activity.findViewById(R.id.check_own_number)).getText().toString().contains(user.msisdn));
        type(activity, R.id.amount_input, "2,000");
        click(activity, R.id.btn_action);
        confirm(activity, "Buy airtime of UGX 2,000 for " + user.msisdn, "1234");

        JsonObject txn = completed(activity, user, "You bought UGX 2,000 of airtime for " + user.msisdn);
        // 20,000 − 2,000 = 18,000, with no charge.
        assertEquals(18_000, user.balance);
        assertEquals("AIRTIME", txn.get("txnType").getAsString());
    }

    @Test
    public void dataBundlesArePickedByProviderCategoryAndBundle() {
        // A new install, Pay Bills → Data Bundles: the screen opens while the bundle list is still
        // on its way from the server.
        Accounts.User user = userWith(20_000, "Sarah", "Namutebi");
        MainActivity activity = Main.start();
        Main.menu(activity, R.id.navigation_pay);
        click(activity, R.id.buy_data_card);
        assertEquals(R.id.bundlesFragment, Main.destination(activity));
        // The test waits until the bundle list has arrived and is non-empty, since the screen
        // opens before it does.
        Host.waitFor(() -> ((BundlesFragment) Main.shown(activity)).allBundles != null
                && !((BundlesFragment) Main.shown(activity)).allBundles.isEmpty());

        // MTN has a "1GB Daily" too: the one bought is Airtel's.
        pick(activity, R.id.bundle_provider_card, "AIRTEL");
        pick(activity, R.id.bundle_category_card, "Daily");
        pick(activity, R.id.bundle_item_card, "1GB Daily");
        type(activity, R.id.field_input, "0772123456");
        click(activity, R.id.btn_action);
        // A number with the wrong prefix for the chosen provider is rejected.
        assertEquals("Please enter a valid Airtel Mobile Number.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.field_input, "0701 234567");
        click(activity, R.id.btn_action);
        // "0701 234567" is normalized to 256701234567 in the confirmation.
        confirm(activity, "Buy AIRTEL 1GB Daily for 256701234567 at UGX 1,000", "1234");

        JsonObject txn = completed(activity, user, "AIRTEL 1GB Daily was loaded on 256701234567");
        // 20,000 − 1,000 = 19,000 for the chosen bundle.
        assertEquals(19_000, user.balance);
        assertEquals("DATABUNDLES", txn.get("txnType").getAsString());
    }

    @Test
    public void moveMoneyGoesToTheMobileMoneyOfTheProviderPicked() {
        Accounts.User user = userWith(30_000, "Peter", "Okot");
        MainActivity activity = Main.open(R.id.moveMoneyFragment, null);

        type(activity, R.id.amount_input, "10000");
        type(activity, R.id.field_input, "0751234567");
        click(activity, R.id.btn_action);
        // The provider must be chosen before the number is checked.
        assertEquals("No provider selected. Please select a provider and retry.", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.option_card, "MTN MOBILE MONEY");
        click(activity, R.id.btn_action);
        // The same number fails for one provider and passes for the other.
        assertEquals("Please enter a valid MTN Mobile Number.", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.option_card, "AIRTEL MONEY");
        click(activity, R.id.btn_action);
        confirm(activity, "Move UGX 10,000 to AIRTEL Mobile Money 256751234567, charge UGX 500", "1234");

        JsonObject txn = completed(activity, user, "You moved UGX 10,000 to AIRTEL Mobile Money 256751234567");
        // 30,000 − 10,000 − 500 charge = 19,500.
        assertEquals(19_500, user.balance);
        assertEquals("MOVEMONEY", txn.get("txnType").getAsString());
    }

    @Test
    public void sendMoneyToAContactTakesThePinAgainAfterAWrongOne() {
        Accounts.User user = userWith(40_000, "Alice", "Auma");
        Accounts.User friend = Host.backend().accounts.addUser("256701555123", "Daniel", "Opio",
                "daniel.opio@example.com", "4321");
        long friendBalance = friend.balance;
        MainActivity activity = Main.open(R.id.sendMoneyFragment, null);

        // HostContacts must map contact 5 to the friend's number, as the next assertion checks.
        pickContact(activity, "5");
        assertEquals("256701555123", ((EditText) activity.findViewById(R.id.field_input)).getText().toString());
        type(activity, R.id.amount_input, "12,500");
        type(activity, R.id.alternate_input, "School fees");
        click(activity, R.id.btn_action);
        confirm(activity, "Send UGX 12,500 to Daniel Opio (256701555123)", "12");
        // A two-digit PIN is refused locally, and the screen stays on the confirmation.
        assertEquals("PIN must be 4 digits.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.pin_input, "9999");
        click(activity, R.id.proceed_button);
        // A wrong four-digit PIN goes to the server; the reply is shown as a toast, and the PIN
        // field is cleared.
        Host.waitFor(() -> "Incorrect PIN.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) activity.findViewById(R.id.pin_input)).getText().toString());
        type(activity, R.id.pin_input, "1234");
        click(activity, R.id.proceed_button);

        JsonObject txn = completed(activity, user, "You sent UGX 12,500 to Daniel Opio");
        assertEquals(27_500, user.balance);
        // The friend's balance is credited with the same 12,500 that left the sender.
        assertEquals(friendBalance + 12_500, friend.balance);
        assertEquals("School fees", txn.get("memo").getAsString());
    }

    @Test
    public void withdrawGivesACodeAndTheDoneButtonLeavesTheFlow() {
        Accounts.User user = userWith(25_000, "Brian", "Mugume");
        MainActivity activity = Main.open(R.id.withdrawFragment, null);

        type(activity, R.id.amount_input, "");
        click(activity, R.id.submitBtn);
        assertEquals("Amount is required.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.amount_input, "10,000");
        click(activity, R.id.submitBtn);
        // The charge of 1,500 is added to the amount, giving 11,500 in total, so the balance falls
        // from 25,000 to 13,500.
        confirm(activity, "Withdraw UGX 10,000, charge UGX 1,500. Total UGX 11,500.", "1234");

        JsonObject txn = completed(activity, user, "Your withdrawal code is");
        assertEquals(13_500, user.balance);
        assertEquals("WITHDRAW", txn.get("txnType").getAsString());

        click(activity, R.id.top_icon_card);
        // The share icon starts a chooser intent.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        click(activity, R.id.leave_button);
        // The leave button quits the whole flow for the home destination, rather than going back
        // one step.
        assertEquals(R.id.navigation_home, Main.destination(activity));
    }

    @Test
    public void numbersAreCheckedForTheProviderAndAmountsAreWholeShillings() {
        // Accepted numbers come back as 256 followed by nine digits, whether typed with a leading
        // 0, with +256, with spaces or a dash, or as nine bare digits.
        assertEquals("256772123456", InputValidator.validateMtnNumber("0772 123456").getResponseMessage());
        assertEquals("256781234567", InputValidator.validateMtnNumber("+256781234567").getResponseMessage());
        // A prefix that belongs to another provider gives code 1.
        assertEquals(1, InputValidator.validateMtnNumber("0701234567").getResponseCode().intValue());
        assertEquals("256701234567", InputValidator.validateAirtelNumber("0701-234567").getResponseMessage());
        assertEquals("256751234567", InputValidator.validateAirtelNumber("751234567").getResponseMessage());
        assertEquals(1, InputValidator.validateAirtelNumber("0771234567").getResponseCode().intValue());
        assertEquals("256731234567", InputValidator.validatePhoneNumber("0731234567").getResponseMessage());
        assertEquals(1, InputValidator.validatePhoneNumber("12345").getResponseCode().intValue());
        // The comma is stripped, while an empty amount, zero, and decimals are all rejected.
        assertEquals("10000", InputValidator.validateAmount("10,000").getResponseMessage());
        assertEquals(1, InputValidator.validateAmount("").getResponseCode().intValue());
        assertEquals(1, InputValidator.validateAmount("0").getResponseCode().intValue());
        assertEquals(1, InputValidator.validateAmount("12.50").getResponseCode().intValue());
    }
}
