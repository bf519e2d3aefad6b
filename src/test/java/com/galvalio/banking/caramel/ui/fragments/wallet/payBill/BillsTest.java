/*
 * Drives the pay-bills screens in MainActivity under Robolectric against the backend object from
 * Host.backend(). payBills signs in a user, credits START, and opens the bills screen; every test
 * starts with it. Each biller test then fills fields through view, type and pick, and waits for
 * the server's verification text with verified. It passes the PIN step with confirmWithPin and
 * checks the backend's newest statement row and balance with paid. Fields are reached by id paths,
 * because several included layouts reuse the same child ids.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.OptionsBottomSheet;

import backend.Accounts;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay bills: each tile opens its biller; each biller verifies, pays through the PIN confirmation
 * to the completed screen, and the server's balance and statement move; financial services and
 * the micro loan; the rules of the reference and amount fields.
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * Credited to each user by payBills; paid subtracts the amount and the server's charge from
     * it.
     */
    private static final long START = 1_000_000;
    private Accounts.User user;
    private MainActivity activity;

    /** A signed-in user with money in the wallet, on the pay-bills screen. */
    private void payBills() {
        user = SignIn.newUser("Grace", "Akello");
        Host.backend().wallet.credit(user, START, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        activity = Main.open(R.id.navigation_pay, null);
    }

    /** The shown screen's view at the end of the id path (an include's child after the include). */
    private View view(int... ids) {
        // Each id is looked up under the previous result. For example, the path (R.id.wrapper,
        // R.id.field_input) finds the input inside the wrapper include rather than another
        // include's field_input.
        View view = Main.shown(activity).requireView();
        for (int id : ids) {
            view = view.findViewById(id);
        }
        return view;
    }

    private void tap(int... ids) {
        view(ids).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events, so any formatting the field applies is not
     * exercised here.
     */
    private void type(String text, int... ids) {
        ((TextView) view(ids)).setText(text);
    }

    private String text(int... ids) {
        return ((TextView) view(ids)).getText().toString();
    }

    /** Picks a row of the option sheet the shown screen opened. */
    private void pick(String option) {
        Fragment screen = Main.shown(activity);
        // Keeps the most recently added OptionsBottomSheet among the screen's child fragments;
        // orElseThrow fails the test when no sheet is open.
        OptionsBottomSheet sheet = (OptionsBottomSheet) screen.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OptionsBottomSheet).reduce((a, b) -> b).orElseThrow();
        RecyclerView list = sheet.binding.recyclerView;
        // The list is measured and laid out at 1,080 pixels wide, and up to 4,000 pixels tall, so
        // that the RecyclerView creates its row views. Only rows that fit in that height can be
        // matched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.row_text)).getText().toString().equals(option)) {
                row.performClick();
                // The sheet is dismissed at once, so a later pick finds the next sheet rather than
                // this one.
                sheet.dismissNow();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no laid-out row's text equals the option.
        throw new AssertionError(option + " is not offered");
    }

    /** Waits for the status card with the server's verification message. */
    private void verified(String message) {
        Host.waitFor(() -> Screen.shows(activity, message));
    }

    /** On the confirmation: the PIN, then the completed screen with the server's message. */
    private void confirmWithPin(String summary, String done) {
        // The summary and the result are checked with the screen's texts as the failure message,
        // to show what was on screen instead.
        Host.waitFor(() -> Main.destination(activity) == R.id.confirmFragment);
        assertTrue(Screen.texts(activity).toString(), Screen.shows(activity, summary));
        // "1234" is the PIN these tests expect the new user to have.
        type("1234", R.id.pin_input);
        tap(R.id.proceed_button);
        Host.waitFor(() -> Main.destination(activity) == R.id.completedFragment);
        assertTrue(Screen.texts(activity).toString(), Screen.shows(activity, done));
    }

    /** The server's last statement line: its type, counterparty and amount; the balance moved. */
    private void paid(String type, String counterparty, long amount) {
        // The newest transaction is first in the list.
        JsonObject last = user.transactions.get(0);
        assertEquals(type, last.get("txnType").getAsString());
        assertEquals(counterparty, last.get("recipient").getAsString());
        assertEquals(amount, last.get("amount").getAsLong());
        // For example, a 45,000 payment with charge c must leave 1,000,000 − 45,000 − c.
        assertEquals(START - amount - last.get("charge").getAsLong(), user.balance);
    }

    private void back() {
        activity.navController.popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachTileOpensItsBiller() {
        payBills();
        int[][] tiles = {
                {R.id.dues_land_rates_card, R.id.rvicFragment}, {R.id.third_party_pay_card, R.id.dstvFragment},
                {R.id.ura_card, R.id.rvicFragment}, {R.id.kcca_card, R.id.rvicFragment},
                {R.id.sanitation_water_card, R.id.nwscFragment}, {R.id.all_banks_card, R.id.schpayFragment},
                {R.id.by_business_number_card, R.id.bvaricFragment}, {R.id.buy_data_card, R.id.bundlesFragment},
                {R.id.umeme_card, R.id.rvaicFragment}, {R.id.smart_spend_card, R.id.rvaicFragment},
                {R.id.operator_airtime_card, R.id.airtimeFragment}};
        // Indexes match the tiles array; null means that tile's screen is not checked for a
        // billerId argument. Three different tiles open rvicFragment and are told apart only by
        // this argument.
        String[] billers = {"KCCA", null, "URA", "KCCA", null, null, null, null, "UMEME", "SMARTSPEND", null};
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i][0]);
            assertEquals(activity.getResources().getResourceName(tiles[i][0]), tiles[i][1], Main.destination(activity));
            if (billers[i] != null) {
                assertEquals(billers[i], Main.shown(activity).requireArguments().getString("billerId"));
            }
            back();
        }
    }

    @Test
    public void uraBillIsVerifiedAndPaid() {
        payBills();
        tap(R.id.ura_card);
        // The reference embeds the user's number, so the due amount the backend looks up belongs
        // to this user.
        String reference = "URA" + user.msisdn;
        type(reference, R.id.verify_reference_field, R.id.field_input);
        tap(R.id.verify_reference_field, R.id.field_button);
        verified("URA " + reference + ": ");
        // The bill's due amount is read from the backend's bills map, with the key built the same
        // way, so that the payment can be checked against it without a typed amount.
        long due = Host.backend().wallet.bills.get("URA:" + reference);
        tap(R.id.btn_action);
        confirmWithPin("to URA for " + reference, "You paid");
        paid("URA", "URA", due);
    }

    @Test
    public void umemeBillIsVerifiedAndPaid() {
        payBills();
        tap(R.id.umeme_card);
        type("0412345678", R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        verified("UMEME account 0412345678 is valid.");
        // The amount is typed with a thousands comma, and paid expects 45,000, so the comma is
        // dropped before sending.
        type("45,000", R.id.inc_amount, R.id.amount_input);
        tap(R.id.btn_submit);
        confirmWithPin("Pay UGX 45,000 to UMEME", "Your token is");
        paid("UMEME", "UMEME", 45_000);
    }

    @Test
    public void waterBillIsVerifiedForItsAreaAndPaid() {
        payBills();
        tap(R.id.sanitation_water_card);
        String[] areas = activity.getResources().getStringArray(R.array.nwsc_areas_array);
        tap(R.id.meter_type);
        // The area at index 1 of the resource array is chosen, and the verification message must
        // name it.
        pick(areas[1]);
        assertEquals(areas[1], text(R.id.meter_type, R.id.secondary_text));
        type("2004567", R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        verified("NWSC 2004567 (" + areas[1] + "): ");
        type("30000", R.id.inc_amount, R.id.amount_input);
        tap(R.id.btn_submit);
        confirmWithPin("to NWSC for 2004567", "You paid");
        paid("NWSC", "NWSC", 30_000);
    }

    @Test
    public void payTvBouquetIsPaid() {
        payBills();
        tap(R.id.third_party_pay_card);
        // The card the code labels "Bouquet Type" is R.id.bouquet, the "Bouquet" card R.id.bouquet_type.
        assertEquals("Bouquet Type", text(R.id.bouquet, R.id.primary_text));
        tap(R.id.bouquet_type);
        // The bouquet cannot be picked before the provider.
        assertEquals("Select a bundle type to proceed.", toast());
        tap(R.id.bouquet);
        pick("DStv");
        tap(R.id.bouquet_type);
        pick(activity.getResources().getStringArray(R.array.dstv_bouquet_options)[0]);
        // The other type drops the bouquet of the first, and nothing is paid without one.
        tap(R.id.bouquet);
        pick("GOtv");
        // Switching provider clears the bouquet chosen for the first one, and submitting then
        // gives the fields toast.
        assertEquals("", text(R.id.bouquet_type, R.id.secondary_text));
        tap(R.id.btn_submit);
        assertEquals("Please fill in all the required fields.", toast());
        tap(R.id.bouquet_type);
        String bouquet = activity.getResources().getStringArray(R.array.gotv_bouquet_options)[0];
        pick(bouquet);
        type("7012345678", R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        verified("DSTV account 7012345678 is valid.");
        // Here the amount field is a plain text view, reached by its own id rather than through an
        // include.
        type("28000", R.id.amount);
        tap(R.id.btn_submit);
        confirmWithPin("(" + bouquet + ") for 7012345678", "You paid");
        paid("DSTV", "DSTV", 28_000);
    }

    @Test
    public void startimesFromTheMenuLoadsItsBouquets() {
        // A new install: the bundle list is still on its way from the server.
        payBills();
        Main.menu(activity, R.id.startimesFragment);
        Host.waitFor(() -> Main.destination(activity) == R.id.startimesFragment);
        // The bouquets before a verify: none to offer.
        tap(R.id.category_card);
        ((OptionsBottomSheet) Main.shown(activity).getChildFragmentManager().getFragments().get(0)).dismissNow();
        tap(R.id.btn_action);
        assertEquals("Bundle Code is null.", toast());
        type("02123456789", R.id.verify_reference_field, R.id.field_input);
        tap(R.id.verify_reference_field, R.id.field_button);
        verified("Smartcard 02123456789 is active.");
        tap(R.id.bouquet_type_card);
        pick("DTH");
        tap(R.id.category_card);
        pick("Smart Monthly");
        // Another product type drops the bouquet picked for the first.
        tap(R.id.bouquet_type_card);
        pick("DTT");
        // A new product type clears the bouquet picked for the previous one.
        assertEquals("", text(R.id.category_card, R.id.secondary_text));
        tap(R.id.category_card);
        pick("Basic Monthly");
        tap(R.id.btn_action);
        confirmWithPin("StarTimes DTT Basic Monthly on 02123456789", "was renewed");
        // No amount is typed; the 25,000 asserted follows from the bouquet picked.
        paid("STARTIMES", "STARTIMES", 25_000);
    }

    @Test
    public void typedBusinessNumberIsVerifiedAndPaid() {
        payBills();
        tap(R.id.by_business_number_card);
        type("200302", R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        verified("Business number 200302: Rolex Corner.");
        // Verifying leaves the typed number in the field.
        assertEquals("200302", text(R.id.wrapper, R.id.field_input));
        type("12000", R.id.amount);
        // The text typed into edt_topup_amount ends up as the payment's reference.
        type("Lunch", R.id.edt_topup_amount);
        tap(R.id.btn_submit);
        confirmWithPin("Pay UGX 12,000 to Rolex Corner", "You paid");
        // The statement's counterparty is the business name returned by verification, not the
        // number.
        paid("MERCHANT", "Rolex Corner", 12_000);
    }

    @Test
    public void scannedBusinessNumberIsVerifiedAtOnceAndPaid() {
        payBills();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.qr_pay_card);
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"caramelBusinessNumber\":\"200402\"}"));
        // Arriving from a scan, the screen verifies the business number at once, with no tap on
        // the verify button.
        Host.waitFor(() -> Main.destination(activity) == R.id.varicFragment);
        verified("Business number 200402: Quick Print Bureau.");
        type("8500", R.id.amount_field, R.id.amount_input);
        type("Posters", R.id.reference_field, R.id.narration_input);
        tap(R.id.btn_action);
        confirmWithPin("Pay UGX 8,500 to Quick Print Bureau", "Reference: Posters");
        paid("MERCHANT", "Quick Print Bureau", 8_500);
    }

    @Test
    public void schoolFeesAreVerifiedAndPaid() {
        payBills();
        tap(R.id.all_banks_card);
        type("STU" + user.msisdn, R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        verified("SCHOOLPAY STU" + user.msisdn + ": ");
        type("150000", R.id.inc_amount, R.id.amount_input);
        tap(R.id.btn_submit);
        confirmWithPin("to SCHOOLPAY for STU" + user.msisdn, "You paid");
        paid("SCHOOLPAY", "SCHOOLPAY", 150_000);
    }

    @Test
    public void microLoanFromFinancialServices() {
        payBills();
        activity.navController.navigate(R.id.navigation_financial_services);
        shadowOf(Looper.getMainLooper()).idle();
        tap(R.id.card_cellulant);
        // Tapping card_cellulant leaves the destination unchanged.
        assertEquals(R.id.navigation_financial_services, Main.destination(activity));
        tap(R.id.card_pay_with);
        assertEquals(R.id.microLoanFragment, Main.destination(activity));
        tap(R.id.btn_submit);
        Host.waitFor(() -> Screen.shows(activity, "A micro loan of"));
        // The loan's 200,000 is credited at once, and its row heads the statement.
        assertEquals(START + 200_000, user.balance);
        assertEquals("MICROLOAN", user.transactions.get(0).get("txnType").getAsString());
        tap(R.id.btn_back);
        assertEquals(R.id.navigation_financial_services, Main.destination(activity));
    }

    @Test
    public void referencesAndAmountsAreCheckedBeforeSending() {
        payBills();
        tap(R.id.kcca_card);
        // Verifying an empty reference is refused locally.
        tap(R.id.verify_reference_field, R.id.field_button);
        assertEquals("Please fill in all the required fields.", toast());
        back();
        tap(R.id.smart_spend_card);
        tap(R.id.wrapper, R.id.field_button);
        assertEquals("Please fill in all the required fields.", toast());
        // "0,0" becomes 0 without its comma and is rejected as an amount.
        type("0,0", R.id.inc_amount, R.id.amount_input);
        tap(R.id.btn_submit);
        assertEquals("Invalid Amount.", toast());
        back();
        tap(R.id.sanitation_water_card);
        type("2004567", R.id.wrapper, R.id.field_input);
        tap(R.id.wrapper, R.id.field_button);
        // With a meter number but no area chosen, verification is still refused.
        assertEquals("Please fill in all the required fields.", toast());
        tap(R.id.btn_submit);
        assertEquals("Amount cannot be empty.", toast());
        back();
        tap(R.id.by_business_number_card);
        type("Lunch", R.id.edt_topup_amount);
        tap(R.id.btn_submit);
        assertEquals("Amount is required.", toast());
        type("5000", R.id.amount);
        // A narration of only a space counts as empty.
        type(" ", R.id.edt_topup_amount);
        tap(R.id.btn_submit);
        assertEquals("Please fill in all the required fields.", toast());
        // An unchanged balance shows that none of the refused attempts reached the server.
        assertEquals(START, user.balance);
    }
}
