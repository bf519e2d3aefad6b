package com.galvalio.banking.caramel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.FragmentNavigator;

import backend.Accounts;

import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;
import com.galvalio.banking.caramel.host.SignIn;
import com.galvalio.banking.caramel.ui.activities.AboutActivity;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: the main graph from home, the notification extras, the sign-in step. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** MainActivity as a notification's tap starts it. */
    private static MainActivity start(int itemId) {
        // isLauncher false together with an ItemId is the extra pair that a notification's tap
        // carries.
        return Main.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("isLauncher", false).putExtra("ItemId", itemId));
    }

    @Test
    public void theTransactionsExtraOpensTheStatement() {
        Accounts.User user = SignIn.newUser("Peter", "Mugisha");
        // credit returns the transaction id, so the wait below passes only once the statement
        // lists that transaction.
        String txnId = Host.backend().wallet.credit(user, 25_000, "ADDMONEY", "MTN " + user.msisdn, "Add money");
        MainActivity activity = start(2);
        Host.waitFor(() -> Screen.shows(activity, txnId));

        assertEquals(R.id.statementFragment, Main.destination(activity));
    }

    @Test
    public void theOrdersExtraSignsInFirstAndThenOpensTheOrders() {
        // No one is signed in yet, so the orders extra first starts LoginActivity for a result,
        // and that intent carries the orders destination id as its ItemId.
        MainActivity activity = start(1);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(R.id.ordersFragment, login.intent.getIntExtra("ItemId", 0));

        SignIn.newUser("Ruth", "Nambi");
        // The result stands for a successful login: ResponseData plus the ItemId handed back,
        // after which the activity is expected to reach the orders screen.
        Intent result = new Intent().putExtra("ResponseData", "{}")
                .putExtra("ItemId", login.intent.getIntExtra("ItemId", 0));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, result);
        // The user was just created, so the orders screen shows its empty text.
        Host.waitFor(() -> Screen.shows(activity, "No Orders"));

        assertEquals(R.id.ordersFragment, Main.destination(activity));
    }

    @Test
    public void aSessionTheBackendEndsSendsTheUserToSignInAndALoginReturns() {
        Accounts.User user = SignIn.newUser("Moses", "Kato");
        MainActivity activity = Main.start();
        Main.menu(activity, R.id.navigation_wallet);
        Host.waitFor(() -> Main.destination(activity) == R.id.navigation_wallet);

        // The user logs in on another device, which ends this session: the balance answers 2100.
        SignIn.login(user);
        // The balance request uses the session the second login ended, and its 2100 answer is
        // expected to move the app to the signIn destination with the toast below.
        activity.findViewById(R.id.show_balance_button).performClick();
        Host.waitFor(() -> Main.destination(activity) == R.id.signIn);
        assertEquals("Session Expired.\nLog in to proceed.", ShadowToast.getTextOfLatestToast());

        // The sign-in step starts LoginActivity for a result that carries the wallet id, so that a
        // completed login returns to the wallet.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(R.id.navigation_wallet, intent.getIntExtra("ItemId", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.login_msisdn)).setText("0" + user.msisdn.substring(3));
        ((TextView) login.findViewById(R.id.login_pin)).setText(user.pin);
        login.findViewById(R.id.login_button).performClick();
        Host.waitFor(login::isFinishing);
        // The login's own result code and intent are handed back to MainActivity, as the framework
        // would do when LoginActivity finishes.
        shadowOf(activity).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Host.waitFor(() -> Main.destination(activity) == R.id.navigation_wallet);
    }

    @Test
    public void theMenuReachesEveryTopLevelScreen() {
        SignIn.newUser("Joan", "Akello");
        MainActivity activity = Main.start();
        // aboutActivity is a separate activity rather than a fragment destination, so for it only
        // the started intent is checked.
        for (int id : MainActivity.TOP_LEVEL) {
            Main.menu(activity, id);
            if (id == R.id.aboutActivity) {
                assertEquals(AboutActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            // The resource name serves as the assertion message, so a failure names the menu item.
            assertEquals(activity.getResources().getResourceName(id), id, Main.destination(activity));
            assertNotNull(Main.shown(activity).getView());
        }
    }

    @Test
    public void everyScreenOfTheAppIsADestinationOfTheMainGraph() throws IOException {
        NavGraph graph = Main.start().navController.getGraph();
        Set<String> destinations = new HashSet<>();
        for (NavDestination destination : graph) {
            if (destination instanceof FragmentNavigator.Destination) {
                destinations.add(((FragmentNavigator.Destination) destination).getClassName());
            }
        }
        // The path is relative to the directory the tests run in, so this test reads the module's
        // own source tree.
        Path fragments = Path.of("src/main/java/com/galvalio/banking/caramel/ui/fragments");
        try (Stream<Path> files = Files.walk(fragments)) {
            // Auth fragments are left out. Each file path becomes a class name, so
            // ui/fragments/x/YFragment.java maps to
            // com.galvalio.banking.caramel.ui.fragments.x.YFragment.
            Set<String> screens = files.filter(f -> f.toString().endsWith("Fragment.java") && !f.toString().contains("/auth/"))
                    .map(f -> "com.galvalio.banking.caramel." + Path.of("src/main/java/com/galvalio/banking/caramel")
                            .relativize(f).toString().replace(".java", "").replace('/', '.'))
                    .collect(Collectors.toSet());
            // The fixed count shows the walk actually found the screens; without it, an empty set
            // would pass the subset check below. Adding or removing a fragment changes this
            // number.
            assertEquals(48, screens.size());
            // Whatever remains after removing the graph's destinations is a screen the graph
            // lacks, and the message lists those screens.
            screens.removeAll(destinations);
            assertTrue("not in the graph: " + screens, screens.isEmpty());
        }
    }
}
