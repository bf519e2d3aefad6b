/*
 * Drives the wallet screens inside MainActivity under Robolectric, with each test signing in a
 * fresh user through SignIn and seeding money or messages on the backend object from
 * Host.backend(). The tests reach a screen either with Main.open, or by starting the activity and
 * navigating. They act through tap, which clicks and then drains the main looper, and wait for
 * asynchronous replies with Host.waitFor. Results are checked against widget state, toasts, and
 * the backend's request counts read by received. settle gives late or duplicate requests time to
 * arrive before those counts are compared.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Accounts;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Permissions;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wallet screen from MainActivity: balance, tiles, scan to pay; the statement and messages. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Set by each test to the activity under test; the helpers below read views from it.
     */
    private MainActivity activity;

    /**
     * Fails with the view's resource name if the view is missing or hidden, so a bad tap reports
     * which control it was rather than a null pointer. Idling the main looper afterwards runs the
     * click's posted work and any navigation before the next assertion.
     */
    private void tap(int id) {
        View view = activity.findViewById(id);
        assertTrue(activity.getResources().getResourceName(id) + " shown", view != null && view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under root whose text contains the text. */
    private static TextView find(View root, String text) {
        // Searches depth first, checking a node before its children, and returns the first text
        // view whose text contains the string, or null when none does.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many requests of the command the backend has had. */
    private static int received(String command) {
        // Reads the count while holding the backend object's monitor; a command never received
        // counts as 0.
        synchronized (Host.backend()) {
            return Host.backend().received.getOrDefault(command, 0);
        }
    }

    /** Runs the main looper a while longer, for replies that should not come. */
    private static void settle() {
        // The condition turns true only after 300 ms of wall-clock time, so waitFor keeps
        // servicing the looper for that span whatever else happens.
        long end = System.currentTimeMillis() + 300;
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    private TextView balanceLabel() {
        return activity.findViewById(R.id.account_balance);
    }

    @Test
    public void theBalanceShowsForTenSecondsOrUntilTapped() {
        // The credit of 12,500 is what the label must later show as "UGX 12,500".
        Accounts.User user = SignIn.newUser("Grace", "Atim");
        Host.backend().wallet.credit(user, 12_500, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        activity = Main.open(R.id.navigation_wallet, null);
        // The balance starts hidden until asked for.
        assertEquals(View.GONE, balanceLabel().getVisibility());

        tap(R.id.show_balance_button);
        Host.waitFor(() -> balanceLabel().isShown());
        assertEquals("UGX 12,500", balanceLabel().getText().toString());
        // Advancing the looper clock by ten seconds fires the timer that hides the label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.GONE, balanceLabel().getVisibility());

        tap(R.id.show_balance_button);
        Host.waitFor(() -> balanceLabel().isShown());
        // A tap while the balance is shown hides it at once, without waiting for the timer.
        tap(R.id.show_balance_button);
        assertEquals(View.GONE, balanceLabel().getVisibility());

        // The backend can't be reached: the balance stays hidden and the error is shown.
        WalletFragment wallet = (WalletFragment) Main.shown(activity);
        String url = wallet.viewModel.flow.sender.url;
        // Points the sender at a URL where nothing answers, so the request fails with a refused
        // connection whose message is shown as a toast.
        wallet.viewModel.flow.sender.url = "https://localhost:1/caramel";
        try {
            tap(R.id.show_balance_button);
            Host.waitFor(() -> ShadowToast.showedToast("java.net.ConnectException: Connection refused"));
        } finally {
            // Restores the sender's URL even if the wait above fails.
            wallet.viewModel.flow.sender.url = url;
        }
        assertEquals(View.GONE, balanceLabel().getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen() {
        SignIn.newUser("Brian", "Ssali");
        activity = Main.start();
        shadowOf(activity).clickMenuItem(R.id.navigation_wallet);
        Host.waitFor(() -> Main.destination(activity) == R.id.navigation_wallet);
        // Each pair holds a tile's id and the destination it must open; both the airtime and the
        // bills tiles lead to navigation_pay.
        int[][] tiles = {
                {R.id.account_card, R.id.statementFragment}, {R.id.account_inbox_card, R.id.messagesFragment},
                {R.id.add_money_card, R.id.addMoneyFragment}, {R.id.airtime_card, R.id.navigation_pay},
                {R.id.fetch_cash_card, R.id.withdrawFragment}, {R.id.move_money_card, R.id.moveMoneyFragment},
                {R.id.pay_bills_card, R.id.navigation_pay}, {R.id.send_money_card, R.id.sendMoneyFragment}};
        for (int[] tile : tiles) {
            tap(tile[0]);
            assertEquals(activity.getResources().getResourceName(tile[0]), tile[1], Main.destination(activity));
            // Pops back to the wallet before the next tile; the check after the loop shows that
            // every tile left exactly one back-stack entry.
            activity.navController.popBackStack();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.id.navigation_wallet, Main.destination(activity));
    }

    @Test
    public void scanToPayAsksForTheCameraAndOpensTheBusinessNumber() {
        SignIn.newUser("Ivan", "Okello");
        activity = Main.start();
        // Answers the notification request with a refusal, so that the camera answer below is
        // given to the camera request.
        Permissions.answer(activity, Manifest.permission.POST_NOTIFICATIONS, false);
        activity.navController.navigate(R.id.navigation_wallet);
        shadowOf(Looper.getMainLooper()).idle();

        tap(R.id.pay_qr_card);
        Permissions.answer(activity, Manifest.permission.CAMERA, false);
        assertEquals("Sorry, the camera permission is required to scan a QR Code.", ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A null payload stands for a cancelled scan, which returns RESULT_CANCELED with no data;
        // the others return RESULT_OK with the payload in SCAN_RESULT. Text that is not JSON and
        // JSON without a caramelBusinessNumber key both give the invalid-code toast, and every
        // case stays on the wallet.
        String[][] scans = {{null, "Cancelled."}, {"not json", "Invalid QR Code.\nPlease scan a valid Caramel QR Code."},
                {"{\"merchant\":\"200402\"}", "Invalid QR Code.\nPlease scan a valid Caramel QR Code."}};
        for (String[] scan : scans) {
            tap(R.id.pay_qr_card);
            Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(scanner, scan[0] == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                    scan[0] == null ? null : new Intent().putExtra("SCAN_RESULT", scan[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(scan[1], ShadowToast.getTextOfLatestToast());
            assertEquals(R.id.navigation_wallet, Main.destination(activity));
        }

        tap(R.id.pay_qr_card);
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The scanner is asked for QR codes only.
        assertEquals("QR_CODE", scanner.getStringExtra("SCAN_FORMATS"));
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"caramelBusinessNumber\":\"200402\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.varicFragment, Main.destination(activity));
        assertEquals("200402", Main.shown(activity).requireArguments().getString("businessNumber"));
    }

    @Test
    public void theStatementListsTheWalletsTransactions() {
        Accounts.User user = SignIn.newUser("Sarah", "Nakato");
        // The debit passes a charge of 0, so the statement's balances run 50,000 before and 50,000
        // − 12,000 = 38,000 after.
        String added = Host.backend().wallet.credit(user, 50_000, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        String sent = Host.backend().wallet.debit(user, 12_000, 0, "SENDMONEY", "256700000001", "Rent");
        // The count is taken before the screen opens. After settle it must be exactly one higher,
        // which shows that opening the statement sends one request and not two.
        int sends = received("GETSTATEMENT");
        activity = Main.open(R.id.statementFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "ID: " + sent));
        settle();
        assertEquals(sends + 1, received("GETSTATEMENT"));

        assertTrue(Screen.texts(activity).containsAll(java.util.List.of("Type: SENDMONEY", "ID: " + sent,
                "Source: " + user.msisdn, "To: 256700000001", "Amount: 12,000", "Bal Before: 50,000",
                "Bal After: 38,000", "Ref: Rent", "Type: ADDMONEY", "ID: " + added, "Amount: 50,000")));
        // At least one row must carry a formatted date rather than the text "null".
        assertTrue(Screen.texts(activity).stream().anyMatch(t -> t.startsWith("Date: ") && !t.contains("null")));
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        // Adjacent rows use different background colours.
        assertNotEquals(((ColorDrawable) list.getChildAt(0).getBackground()).getColor(),
                ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

        // A new payment shows after a pull to refresh.
        String third = Host.backend().wallet.debit(user, 1_000, 0, "AIRTIME", user.msisdn, "Airtime");
        ((StatementFragment) Main.shown(activity)).onRefresh();
        Host.waitFor(() -> Screen.shows(activity, "ID: " + third));
    }

    @Test
    public void anEmptyStatementGoesBackAndOfflineOffersRetry() {
        Accounts.User user = SignIn.newUser("Tom", "Mukasa");
        activity = Main.open(R.id.navigation_wallet, null);
        tap(R.id.account_card);
        // The new user has no transactions, so the statement shows its empty state.
        Host.waitFor(() -> Screen.shows(activity, "No Transactions"));
        tap(R.id.empty_button);
        assertEquals(R.id.navigation_wallet, Main.destination(activity));

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is saved so that it can be put back after the offline part.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the statement does not fetch; it shows the offline message in a
        // snackbar together with the empty state.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(R.id.account_card);
        Host.waitFor(() -> Screen.shows(activity, "No internet connection") && Screen.shows(activity, "No Transactions"));
        // Back online, Retry fetches the statement again.
        String added = Host.backend().wallet.credit(user, 5_000, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(com.google.android.material.R.id.snackbar_action);
        Host.waitFor(() -> Screen.shows(activity, "ID: " + added));
    }

    @Test
    public void messagesShowBoldMarksAndRefresh() {
        Accounts.User user = SignIn.newUser("Alice", "Namata");
        // As with the statement, exactly one GETMESSAGES request must follow the opening of the
        // screen.
        int sends = received("GETMESSAGES");
        activity = Main.open(R.id.messagesFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "No Messages"));
        settle();
        assertEquals(sends + 1, received("GETMESSAGES"));

        // Asterisks in the message mark the text to set in bold.
        Host.backend().accounts.notify(user, "Your wallet got *UGX 7,000* from Bob.");
        ((MessagesFragment) Main.shown(activity)).onRefresh();
        // The shown text has the asterisks removed.
        Host.waitFor(() -> Screen.shows(activity, "Your wallet got UGX 7,000 from Bob."));
        Spanned shown = (Spanned) find(activity.findViewById(R.id.recycler_list), "UGX 7,000").getText();
        StyleSpan[] bold = shown.getSpans(0, shown.length(), StyleSpan.class);
        // Exactly one bold span must exist, and it must cover just the marked words.
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("UGX 7,000", shown.subSequence(shown.getSpanStart(bold[0]), shown.getSpanEnd(bold[0])).toString());
    }
}
