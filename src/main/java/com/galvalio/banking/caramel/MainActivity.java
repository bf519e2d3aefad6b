package com.galvalio.banking.caramel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.viewmodel.SessionViewModel;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;

import java.util.Set;

/**
 * The app's main screen: the action bar over the main navigation graph
 * (res/xml/main_navigation_graph.xml), home first. Its menu opens each top-level screen. A screen
 * that needs a session is opened through the graph's signIn destination, as the screens pop back
 * to signIn when their session has ended: there, with no session, LoginActivity is started for
 * its result with ItemId (the screen to open), and its result (ResponseData, ItemId,
 * ForcePinChange) opens that screen, or the PIN change; without a login signIn is left again.
 * Started with isLauncher=false, it opens the screen of ItemId: 1 the orders, 2 the transactions.
 */
public class MainActivity extends AppCompatActivity implements NavController.OnDestinationChangedListener {

    /** The top-level screens, in the menu's order. */
    public static final int[] TOP_LEVEL = {R.id.navigation_home, R.id.navigation_wallet, R.id.navigation_pay,
            R.id.navigation_financial_services, R.id.services_home, R.id.eventsFragment, R.id.sendParcelFragment,
            R.id.storesFragment, R.id.ordersFragment, R.id.cartFragment, R.id.statementFragment,
            R.id.messagesFragment, R.id.startimesFragment, R.id.settingsFragment, R.id.addFeedBackFragment,
            R.id.aboutActivity};

    /** The top-level screens that need a session. */
    public static final Set<Integer> SESSION_SCREENS = Set.of(R.id.navigation_wallet, R.id.navigation_pay,
            R.id.navigation_financial_services, R.id.sendParcelFragment, R.id.ordersFragment,
            R.id.statementFragment, R.id.messagesFragment, R.id.startimesFragment, R.id.settingsFragment);

    public NavController navController;
    public AppBarConfiguration appBarConfiguration;
    public SessionManager session;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ActivityResultLauncher<Intent> loginLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        session = (SessionManager) ((CaramelApp) getApplication()).sessionManager.target;
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_nav_host)).getNavController();
        navController.setGraph(R.xml.main_navigation_graph);
        appBarConfiguration = new AppBarConfiguration.Builder(TOP_LEVEL).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        navController.addOnDestinationChangedListener(this);
        if (savedInstanceState == null && !getIntent().getBooleanExtra("isLauncher", true)) {
            int itemId = getIntent().getIntExtra("ItemId", 0);
            if (itemId == 1 || itemId == 2) {
                open(itemId == 1 ? R.id.ordersFragment : R.id.statementFragment);
            }
        }
    }

    /** Opens a top-level screen over home; one that needs a session goes through signIn. */
    public final void open(int destinationId) {
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.navigation_home, false).build();
        if (SESSION_SCREENS.contains(destinationId)) {
            Bundle args = new Bundle();
            args.putInt("ItemId", destinationId);
            navController.navigate(R.id.signIn, args, options);
        } else if (destinationId == R.id.navigation_home) {
            navController.popBackStack(R.id.navigation_home, false);
        } else {
            navController.navigate(destinationId, null, options);
        }
    }

    /** Whether a session is open: SessionManager.loggedOut holds true while there is none. */
    public final boolean signedIn() {
        return Boolean.FALSE.equals(session.loggedOut.getValue());
    }

    /**
     * At signIn: with a session, opens the screen it stands for the first time, and leaves signIn
     * when the user comes back to it; without one, starts LoginActivity.
     */
    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        if (destination.getId() == R.id.shoppingCompletedFragment && !onBackStack(R.id.ordersFragment)
                && !onBackStack(R.id.storesFragment)) {
            // Done and Back on the shop's completed screen return to the orders or the shop: a cart
            // opened from the menu or from home has neither below it, so the shop is put there.
            handler.post(() -> {
                controller.navigate(R.id.storesFragment, null,
                        new NavOptions.Builder().setPopUpTo(R.id.navigation_home, false).build());
                controller.navigate(R.id.shoppingCompletedFragment, arguments);
            });
        }
        if (destination.getId() != R.id.signIn) {
            return;
        }
        int itemId = arguments == null ? 0 : arguments.getInt("ItemId");
        if (!signedIn()) {
            loginLauncher.launch(new Intent(this, LoginActivity.class).putExtra("ItemId", itemId));
            return;
        }
        SavedStateHandle state = controller.getCurrentBackStackEntry().getSavedStateHandle();
        boolean opened = state.contains("opened");
        state.set("opened", true);
        // Navigation goes on after the listeners, not inside them.
        handler.post(() -> {
            if (controller.getCurrentDestination() != null && controller.getCurrentDestination().getId() == R.id.signIn) {
                if (opened || itemId == 0) {
                    controller.popBackStack();
                } else {
                    controller.navigate(itemId);
                }
            }
        });
    }

    /** Whether the destination is on the back stack. */
    private boolean onBackStack(int destinationId) {
        try {
            navController.getBackStackEntry(destinationId);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * LoginActivity's result. The login screen saves the session itself; ResponseData (the login
     * reply's session JSON) is saved here when it has not been. ForcePinChange opens the PIN
     * change, ItemId the screen the sign-in was for.
     */
    public final void onLoginResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == RESULT_OK && data != null && data.getStringExtra("ResponseData") != null && !signedIn()) {
            new SessionViewModel(((CaramelApp) getApplication()).sessionManager).saveSession(data.getStringExtra("ResponseData"));
        }
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() != R.id.signIn) {
            return;
        }
        if (!signedIn()) {
            navController.popBackStack();
            return;
        }
        int itemId = data == null ? 0 : data.getIntExtra("ItemId", 0);
        navController.getCurrentBackStackEntry().getSavedStateHandle().set("opened", true);
        if (data != null && data.getBooleanExtra("ForcePinChange", false)) {
            navController.navigate(R.id.changePinFragment);
        } else if (itemId != 0) {
            navController.navigate(itemId);
        } else {
            navController.popBackStack();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_screens, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        for (int destinationId : TOP_LEVEL) {
            if (destinationId == item.getItemId()) {
                open(destinationId);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }
}
