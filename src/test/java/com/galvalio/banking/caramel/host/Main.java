package com.galvalio.banking.caramel.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens started as the app starts them: MainActivity (home first), then a destination of its
 * main graph (res/xml/main_navigation_graph.xml) with the arguments the screen reads. Sign in
 * first (SignIn.newUser) for a screen that needs a session.
 */
public final class Main {

    private Main() {
    }

    /** MainActivity, created, started and resumed, on its home screen. */
    public static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** MainActivity started with this intent (e.g. a notification's extras). */
    public static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** MainActivity showing the destination (an id of the main graph) with these arguments. */
    public static MainActivity open(int destinationId, Bundle arguments) {
        MainActivity activity = start();
        activity.navController.navigate(destinationId, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the item of MainActivity's menu (res/menu/main_screens.xml) with this id. */
    public static void menu(MainActivity activity, int itemId) {
        android.view.Menu menu = new android.widget.PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        android.view.MenuItem item = menu.findItem(itemId);
        if (item == null) {
            throw new AssertionError(activity.getResources().getResourceName(itemId) + " is not in the menu");
        }
        activity.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The id of the destination on screen. */
    public static int destination(MainActivity activity) {
        return activity.navController.getCurrentDestination().getId();
    }

    /** The fragment on screen. */
    public static Fragment shown(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_nav_host))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
