package com.galvalio.banking.caramel.ui.fragments.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.validation.InputValidator;

import backend.Accounts;
import backend.BackendServer;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.SignIn;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in jobs, each run from LoginActivity on input typed into its views, against the
 * backend stand-in: log in, verify the account on a new device, register, activate, reset the PIN,
 * and the done screen; then the rules of the validators the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Replaced by each start call; every helper below acts on this instance.
     */
    private LoginActivity activity;

    /** The number as a user types it: 07XXXXXXXX. */
    private static String typed(String msisdn) {
        // Drops the country prefix and adds the leading zero a user types: 256712345678 becomes
        // "0" + "712345678" = 0712345678.
        return "0" + msisdn.substring(3);
    }

    private void start(int itemId) {
        Host.backend();
        // The ItemId extra comes back in the result intent on success, as the tests with 3 and 2
        // check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("ItemId", itemId);
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling the main looper finishes the click's local checks and toasts; backend replies
        // need a wait on top of this.
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the toast that tells the outcome. */
    private void clickAndWaitForToast(int id, String toast) {
        // Clearing the toasts first keeps an earlier toast with the same text from ending the
        // wait.
        ShadowToast.reset();
        click(id);
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String otp(String msisdn) {
        // Reads the code from the last SMS the backend sent to this number; fails if that SMS has
        // no "code is" followed by digits.
        Matcher matcher = Pattern.compile("code is (\\d+)").matcher(Host.backend().lastSms(msisdn));
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    private static SessionManager session() {
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        // The app's sessionManager wraps the real SessionManager in its target field.
        return (SessionManager) app.sessionManager.target;
    }

    /** Marks the device this app runs on as one the user has verified. */
    private static void trustThisDevice(Accounts.User user) {
        // The app's device parameters are turned into JSON and wrapped in a backend request, so
        // Accounts.device builds the same device entry the backend records for this app.
        String params = new Gson().toJson(session().getDeviceParams());
        user.devices.add(Accounts.device(new BackendServer.Req(JsonParser.parseString(params).getAsJsonObject())));
    }

    private static void pressPositive() {
        // Relies on the latest dialog being the androidx AlertDialog the screen just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void logsInWithTheTypedNumberAndPin() {
        String msisdn = SignIn.uniqueMsisdn();
        Accounts.User user = Host.backend().accounts.addUser(msisdn, "Amina", "Okello", "amina@example.com", "1234");
        // Trusting the device keeps this login from being sent to the device verification panel
        // that the next test reaches with an untrusted user.
        trustThisDevice(user);
        start(3);
        // The number of an earlier session is still stored: the typed one must be sent.
        session().msisdn.setValue(SignIn.uniqueMsisdn());

        // "0123" fails the phone validator, and the toast is exactly that validator's message.
        type(R.id.login_msisdn, "0123");
        type(R.id.login_pin, "1234");
        click(R.id.login_button);
        assertEquals(InputValidator.validatePhoneNumber("0123").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.login_msisdn, typed(msisdn));
        type(R.id.login_pin, "12");
        click(R.id.login_button);
        assertEquals(InputValidator.validatePin("12").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        // The progress view stays hidden after both local rejections, which shows that no request
        // went out.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_auth).getVisibility());

        // A wrong PIN reaches the backend, which rejects it; the PIN field is then cleared.
        type(R.id.login_pin, "9999");
        clickAndWaitForToast(R.id.login_button, "Incorrect mobile number or PIN.");
        assertEquals("", text(R.id.login_pin));

        type(R.id.login_pin, "1234");
        // On success the activity finishes with RESULT_OK and echoes ItemId 3. There is no
        // ForcePinChange, because the PIN was never reset. The session id in ResponseData maps to
        // a backend session for the typed number, and that number replaces the stale one stored
        // above.
        clickAndWaitForToast(R.id.login_button, "Login Successful..");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("ItemId", 0));
        assertFalse(result.hasExtra("ForcePinChange"));
        String sessionId = JsonParser.parseString(result.getStringExtra("ResponseData")).getAsJsonObject()
                .get("session_id").getAsString();
        assertEquals(msisdn, Host.backend().accounts.sessions.get(sessionId).msisdn);
        assertEquals(msisdn, session().msisdn.getValue());
    }

    @Test
    public void verifiesTheAccountOnANewDevice() {
        String msisdn = SignIn.uniqueMsisdn();
        Accounts.User user = Host.backend().accounts.addUser(msisdn, "Brian", "Mukasa", "brian@example.com", "4321");
        // A cart row is stored before the verification, so the check at the end can show that
        // verifying on a new device empties the cart table.
        start(2);
        ContentValues item = new ContentValues();
        item.put("product_id", 1);
        item.put("title", "Sugar");
        CaramelDatabaseHelper.instance.getWritableDatabase().insert("caramel_cart", null, item);

        type(R.id.login_msisdn, typed(msisdn));
        type(R.id.login_pin, "4321");
        click(R.id.login_button);
        // With no trusted device, the login reply opens the verification panel instead of
        // finishing, so the test waits for its send-code button to exist.
        Host.waitFor(() -> activity.findViewById(R.id.btn_send_code) != null);
        assertTrue(text(R.id.account_message).contains(msisdn));

        click(R.id.btn_send_code);
        // Sending the code shows the OTP panel and hides the send button.
        Host.waitFor(() -> activity.findViewById(R.id.otp_panel).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_send_code).getVisibility());
        assertTrue(text(R.id.account_message).contains(msisdn));

        type(R.id.otp_input, "12");
        // "12" has fewer digits than the OTP validator accepts, so it is rejected locally.
        click(R.id.btn_action);
        assertEquals(InputValidator.validateOtp("12").getResponseMessage(), ShadowToast.getTextOfLatestToast());

        type(R.id.otp_input, otp(msisdn));
        clickAndWaitForToast(R.id.btn_action, "Verification Successful..");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("ItemId", 0));
        // The user started with no devices, so the one entry is the device this verification
        // added.
        assertEquals(1, user.devices.size());
        assertEquals(msisdn, session().msisdn.getValue());
        assertEquals(0, DatabaseUtils.queryNumEntries(CaramelDatabaseHelper.instance.getReadableDatabase(), "caramel_cart"));
    }

    /** Fills the registration form from the login screen and confirms it. */
    private void register(String msisdn) {
        // The first click opens the form. Each later click fails on the first invalid field, in
        // this order: names, email, phone and date of birth. After each failure one field is
        // fixed.
        click(R.id.register_button);
        type(R.id.reg_first_name, "");
        type(R.id.reg_last_name, "Nakato");
        type(R.id.reg_email, "ruth@example");
        type(R.id.reg_mobile, "0800");
        click(R.id.register_button);
        assertEquals(InputValidator.validateNames(new String[]{"", "Nakato"}).getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.reg_first_name, "Ruth");
        click(R.id.register_button);
        assertEquals(InputValidator.validateEmail("ruth@example").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.reg_email, "ruth@example.com");
        click(R.id.register_button);
        assertEquals(InputValidator.validatePhoneNumber("0800").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.reg_mobile, typed(msisdn));
        click(R.id.register_button);
        assertEquals("Please select your date of birth.", ShadowToast.getTextOfLatestToast());

        click(R.id.dob_picker_button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, and the screen shows 17/May/1990.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("17/May/1990", text(R.id.tv_input_guardian_dob));
        ((RadioButton) activity.findViewById(R.id.radio_female)).setChecked(true);
        click(R.id.register_button);
        assertEquals("You must accept the user terms and conditions to proceed.", ShadowToast.getTextOfLatestToast());

        ((CheckBox) activity.findViewById(R.id.policy_checkbox)).setChecked(true);
        click(R.id.register_button);
        // Confirms the summary dialog, then waits for the activation panel that the backend's
        // reply opens, which is marked by its resend button.
        pressPositive();
        Host.waitFor(() -> activity.findViewById(R.id.resend_otp_button) != null);
    }

    @Test
    public void registersANewUser() {
        String msisdn = SignIn.uniqueMsisdn();
        start(0);
        register(msisdn);

        assertTrue(text(R.id.account_message).contains(msisdn));
        // The account is stored inactive with the typed details, and its gender is the label text
        // of the chosen radio button.
        Accounts.User user = Host.backend().accounts.users.get(msisdn);
        assertEquals("Ruth", user.firstName);
        assertEquals("ruth@example.com", user.email);
        assertEquals("17/May/1990", user.dateOfBirth);
        assertEquals(activity.getString(R.string.label_female), user.gender);
        assertFalse(user.active);
    }

    @Test
    public void activatesTheNewAccount() {
        String msisdn = SignIn.uniqueMsisdn();
        start(0);
        register(msisdn);
        String firstOtp = otp(msisdn);

        // Resending replaces the code, so the next check finds a different one in the last SMS.
        clickAndWaitForToast(R.id.resend_otp_button, "A new code was sent to " + msisdn + ".");
        assertNotEquals(firstOtp, otp(msisdn));

        type(R.id.otp_input, otp(msisdn));
        type(R.id.new_pin_input, "2468");
        // A PIN that does not match its confirmation, 2468 against 2469, is rejected before any
        // request is made.
        type(R.id.confirm_pin_input, "2469");
        click(R.id.btn_action);
        assertEquals("New Pin does not match with its confirmation.", ShadowToast.getTextOfLatestToast());

        // This code is sure to differ from the current one: 111111 if the current one is 000000,
        // otherwise 000000.
        type(R.id.otp_input, otp(msisdn).equals("000000") ? "111111" : "000000");
        type(R.id.confirm_pin_input, "2468");
        clickAndWaitForToast(R.id.btn_action, "Invalid or expired code.");
        // After the backend rejects the code, all three fields are cleared, so their joined text
        // is empty.
        assertEquals("", text(R.id.otp_input) + text(R.id.new_pin_input) + text(R.id.confirm_pin_input));

        type(R.id.otp_input, otp(msisdn));
        type(R.id.new_pin_input, "2468");
        type(R.id.confirm_pin_input, "2468");
        click(R.id.btn_action);
        Host.waitFor(() -> activity.findViewById(R.id.result_message) != null);
        assertEquals("Your Caramel account is now active. Log in with your mobile number and PIN.", text(R.id.result_message));
        Accounts.User user = Host.backend().accounts.users.get(msisdn);
        assertTrue(user.active);
        assertEquals("2468", user.pin);
    }

    /** Asks for a new PIN from the login screen and waits for the done screen. */
    private void resetPin(String msisdn, String email) {
        // resetPin first sends an invalid number and then an invalid email, and the toast is each
        // validator's message. Then the "Reset Pin?" confirmation opens, and the test confirms it
        // and waits for the done screen.
        click(R.id.forgot_pin_button);
        type(R.id.forgot_pin_msisdn, "12");
        type(R.id.forgot_pin_email, email);
        click(R.id.reset_pin_button);
        assertEquals(InputValidator.validatePhoneNumber("12").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.forgot_pin_msisdn, typed(msisdn));
        type(R.id.forgot_pin_email, "nobody");
        click(R.id.reset_pin_button);
        assertEquals(InputValidator.validateEmail("nobody").getResponseMessage(), ShadowToast.getTextOfLatestToast());
        type(R.id.forgot_pin_email, email);
        click(R.id.reset_pin_button);
        // The dialog title is read through appcompat's alertTitle view id.
        assertEquals("Reset Pin?", ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        pressPositive();
        Host.waitFor(() -> activity.findViewById(R.id.result_message) != null);
    }

    @Test
    public void resetsThePin() {
        String msisdn = SignIn.uniqueMsisdn();
        Accounts.User user = Host.backend().accounts.addUser(msisdn, "Joel", "Ssali", "joel@example.com", "1357");
        // The device is trusted so that the later login with the new PIN finishes directly.
        trustThisDevice(user);
        start(0);
        resetPin(msisdn, "joel@example.com");

        assertEquals("A new PIN was sent to " + msisdn + " by SMS. You will change it when you log in.", text(R.id.result_message));
        // The backend replaced the PIN and sent the new one in its last SMS to this number.
        assertNotEquals("1357", user.pin);
        assertTrue(Host.backend().lastSms(msisdn).contains(user.pin));

        // A new LoginActivity; logging in with the PIN from the SMS returns ForcePinChange set to
        // true.
        start(0);
        type(R.id.login_msisdn, typed(msisdn));
        type(R.id.login_pin, user.pin);
        clickAndWaitForToast(R.id.login_button, "Login Successful..");
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("ForcePinChange", false));
    }

    @Test
    public void theDoneScreenClosesOnOkAndOnBack() {
        String msisdn = SignIn.uniqueMsisdn();
        Host.backend().accounts.addUser(msisdn, "Grace", "Auma", "grace@example.com", "1111");
        start(0);
        // The device is not trusted here, yet the reset still reaches the done screen.
        resetPin(msisdn, "grace@example.com");
        click(R.id.leave_button);
        assertTrue(activity.isFinishing());

        start(0);
        resetPin(msisdn, "grace@example.com");
        // Back goes through the activity's back dispatcher, the same path a system back press
        // takes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static boolean passes(com.galvalio.banking.caramel.core.model.Response response) {
        // A response code of 0 means the input passed; SignIn.login checks replies the same way.
        return response.getResponseCode() == 0;
    }

    @Test
    public void validatorsAcceptWhatTheBackendAccepts() {
        // A passing number comes back normalised to 256XXXXXXXXX form. Spaces, dashes and a
        // leading + or 0 are dropped here, and nine digits without the 0 also pass.
        assertEquals("256772123456", InputValidator.validatePhoneNumber("0772 123 456").getResponseMessage());
        assertEquals("256772123456", InputValidator.validatePhoneNumber("+256-772-123456").getResponseMessage());
        assertEquals("256772123456", InputValidator.validatePhoneNumber("772123456").getResponseMessage());
        assertFalse(passes(InputValidator.validatePhoneNumber("0412123456")));
        assertFalse(passes(InputValidator.validatePhoneNumber("077212345")));
        assertFalse(passes(InputValidator.validatePhoneNumber("")));

        // The PIN passes at exactly four digits, with a leading zero kept; three digits, five
        // digits and a letter fail.
        assertTrue(passes(InputValidator.validatePin("0420")));
        assertFalse(passes(InputValidator.validatePin("042")));
        assertFalse(passes(InputValidator.validatePin("04201")));
        assertFalse(passes(InputValidator.validatePin("04a0")));

        // The OTP passes at 4 and 6 digits and fails at 3 and 7.
        assertTrue(passes(InputValidator.validateOtp("1234")));
        assertTrue(passes(InputValidator.validateOtp("123456")));
        assertFalse(passes(InputValidator.validateOtp("123")));
        assertFalse(passes(InputValidator.validateOtp("1234567")));

        // The email passes back trimmed of its surrounding spaces.
        assertEquals("ruth@example.com", InputValidator.validateEmail(" ruth@example.com ").getResponseMessage());
        assertFalse(passes(InputValidator.validateEmail("ruth@")));
        assertFalse(passes(InputValidator.validateEmail("")));

        // Names with an apostrophe or a hyphen pass; a blank name or one with digits fails.
        assertTrue(passes(InputValidator.validateNames(new String[]{"Ruth", "O'Neil-Nakato"})));
        assertFalse(passes(InputValidator.validateNames(new String[]{"Ruth", " "})));
        assertFalse(passes(InputValidator.validateNames(new String[]{"R2D2", "Nakato"})));

    }
}
