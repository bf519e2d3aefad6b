/*
 * Hosts the authentication navigation graph. It passes the "ItemId" int extra from the launching
 * intent, or 0 when absent, as the graph's start argument. Back presses go to a BackPressCallback
 * with index 4, and the action-bar Up button closes the activity on the first screen or goes up
 * one destination otherwise.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import app.navigation.BackPressCallback;

import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.MenuItem;

import com.galvalio.banking.caramel.R;

import androidx.appcompat.app.AppCompatActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavInflater;

public class LoginActivity extends AppCompatActivity {


    public NavController navController;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        int themeId = R.style.Theme_CaramelController_Auth;
        // The theme must be set before super.onCreate and setContentView so the window and
        // inflated views use it.
        setTheme(themeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        int destId = getIntent().getIntExtra("ItemId", 0);
        Bundle args = new Bundle();
        args.putInt("ItemId", destId);
        // Must follow setContentView, because the navigation host exists only once the layout is
        // inflated.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavInflater navInflater = navController.getNavInflater();
        // Setting the graph with arguments hands "ItemId" to the graph's start destination.
        navController.setGraph(navInflater.inflate(R.xml.starting_authentication_graph), args);

        // Registered with the activity as its lifecycle owner, so it is removed when the activity
        // is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(4, this));
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Up closes the activity on the graph's first screen. Otherwise it goes up one
        // destination in the graph.
        if (id == android.R.id.home) {
            if (navController.getPreviousBackStackEntry() == null) {
                finish();
            } else {
                navController.navigateUp();
            }
            // Returns true so the Up event counts as handled and goes no further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
