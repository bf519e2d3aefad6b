/*
 * Shows an "About Us" screen whose content is fetched from a server through a view model. onCreate
 * first gets a SessionViewModel built from the application's session holder, then uses it to build
 * an AuthViewModel; both live in the activity's ViewModelStore. It then inflates the layout,
 * checks it and binds it, wires the dial button, marks loading, and sends a GETABOUTUS request
 * through the view model's repository. Three observers then handle the loading, response and error
 * streams, and a matching menu item closes the screen.
 */
package com.galvalio.banking.caramel.ui.activities;

import androidx.viewbinding.ViewBindings;
import wrappers.FieldWrapper;

import app.viewmodel.ViewModelFactory;
import app.viewmodel.SessionViewModel;

import app.core.CallbackHolder;

import auth.AuthViewModel;

import app.textfield.ClickDispatcher;
import app.ui.delivery.AboutObserver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import naming.ClassNames;

import androidx.lifecycle.ViewModelProvider;

public class AboutActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate from the second provider; its loading, response and error streams feed
     * the three observers registered there.
     */
    public AuthViewModel aboutViewModel;
    /**
     * Built only after every required child view has been found; holds the root and the views used
     * later.
     */
    public FieldWrapper binding;
    public String label;

    @Override
    public final void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout being set below.
        supportRequestWindowFeature(1);
        final CallbackHolder sessionHolder = ((CaramelApp) getApplicationContext()).sessionManager;
        // The session view model is fetched first because the AuthViewModel's factory below is
        // built from it; swapping the two lookups would leave nothing to pass in.
        final ViewModelFactory factory = new ViewModelFactory(2, sessionHolder);
        final ViewModelStore store = getViewModelStore();
        final CreationExtras extras = getDefaultViewModelCreationExtras();
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        // View models are keyed by their class's canonical name, as ViewModelProvider does by default
        final Class viewModelClass = SessionViewModel.class;
        final String canonicalName = ClassNames.canonicalName(viewModelClass);
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        // If the store already holds an instance under this key, provider.get returns it, so after
        // a configuration change the same SessionViewModel is reused rather than rebuilt.
        final SessionViewModel sessionViewModel = (SessionViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), viewModelClass);
        final ViewModelFactory initializer = new ViewModelFactory(4, new FieldWrapper(this, sessionViewModel, 15));
        final ViewModelStore owner = getViewModelStore();
        final CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        final ViewModelProvider provider2 = new ViewModelProvider(owner, initializer, creationExtras);
        final Class viewModelClass2 = AuthViewModel.class;
        final String canonicalName2 = ClassNames.canonicalName(viewModelClass2);
        if (canonicalName2 == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        this.aboutViewModel = (AuthViewModel) provider2.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName2), viewModelClass2);
        // Inflated without a parent; the root becomes the content view only after all required
        // children are verified.
        final View inflatedView = getLayoutInflater().inflate(R.layout.about, null, false);
        // id always holds the view currently being looked up, so a failed lookup reports exactly
        // that view; e.g. if addressTV is found but contentAbout is not, id is R.id.contentAbout
        // when the throw at the end runs.
        int id = R.id.addressTV;
        final TextView name = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.addressTV);
        if (name != null) {
            id = R.id.contentAbout;
            // The LinearLayout here and the ImageView below are only checked for presence and are
            // not kept in the binding.
            if (((LinearLayout) ViewBindings.findChildViewById(inflatedView, R.id.contentAbout)) != null) {
                id = R.id.dialNowbtn;
                final MaterialButton name2 = (MaterialButton) ViewBindings.findChildViewById(inflatedView, R.id.dialNowbtn);
                if (name2 != null) {
                    id = R.id.imageViewAb;
                    if (((ImageView) ViewBindings.findChildViewById(inflatedView, R.id.imageViewAb)) != null) {
                        id = R.id.steadyload;
                        final ProgressBar name3 = (ProgressBar) ViewBindings.findChildViewById(inflatedView, R.id.steadyload);
                        if (name3 != null) {
                            this.binding = new FieldWrapper((RelativeLayout) inflatedView, name, name2, name3);
                            // Clicks on the dial button go to a ClickDispatcher that holds this
                            // activity.
                            name2.setOnClickListener(new ClickDispatcher(3, this));
                            setContentView(this.binding.root);
                            if (getSupportActionBar() != null) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            }
                            setTitle("About Us");
                            final AuthViewModel viewModel = this.aboutViewModel;
                            // Loading is set before the request is sent and before its observer is
                            // attached; LiveData delivers the latest value to an observer once it
                            // becomes active, so this state still reaches the loading observer.
                            viewModel.loading.setValue(true);
                            final HashMap params = new HashMap();
                            // The request map carries the same value under both the command and
                            // the action keys.
                            params.put("command", "GETABOUTUS");
                            params.put("action", "GETABOUTUS");
                            viewModel.repository.request(params);
                            // The observers are tied to this activity's lifecycle, so they get
                            // updates only while it is started and are removed when it is
                            // destroyed.
                            this.aboutViewModel.loading.observe(this, new AboutObserver(this, 0));
                            this.aboutViewModel.response.observe(this, new AboutObserver(this, 1));
                            this.aboutViewModel.error.observe(this, new AboutObserver(this, 2));
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null; getResourceName turns id into
        // the full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // A matching item closes the activity and reports the event as handled; any other item
        // gets the superclass handling.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
