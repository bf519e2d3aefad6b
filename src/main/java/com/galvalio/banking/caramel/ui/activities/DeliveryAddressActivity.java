/*
 * Lets the user choose a delivery option and shows the saved default delivery address. onCreate
 * inflates the layout and throws, naming the first required view it cannot find. It then builds
 * the WalletBinding and creates a PaymentFlowViewModel on top of the SessionViewModel supplied by
 * the base class. It wires click listeners to the address card, FAB and select-card button, and
 * change listeners to the three option check boxes. It also observes the view model's amount,
 * loading, response and error streams. Last, it reads the session's default address as JSON and
 * shows or hides the address card to match. syncOptionCheckboxes, given a box that is checked,
 * clears the other two and adjusts the FAB or select-card button.
 */
package com.galvalio.banking.caramel.ui.activities;

import androidx.viewbinding.ViewBindings;
import databinding.WalletBinding;

import app.viewmodel.ViewModelFactory;
import app.viewmodel.SessionViewModel;
import app.viewmodel.PaymentFlowViewModel;

import app.core.CallbackHolder;

import app.ui.delivery.BaseDeliveryActivity;
import app.ui.delivery.DeliveryResultHandler;
import app.ui.delivery.DeliveryClickListener;
import app.ui.delivery.DeliveryCheckListener;
import app.ui.delivery.DeliveryObserver;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import com.google.gson.Gson;

import naming.ClassNames;

import androidx.lifecycle.ViewModelProvider;

import wrappers.FieldWrapper;

public class DeliveryAddressActivity extends BaseDeliveryActivity {
    /**
     * syncOptionCheckboxes dereferences this without a null check, so that method must not run
     * before onCreate has built the binding.
     */
    public WalletBinding binding;
    /**
     * Set to 0 once, in the static initializer, when the class is loaded.
     */
    public static final int DEFAULT_CHOICE;
    public DeliveryAddress currentAddress;
    /**
     * Holds the default address parsed in onCreate, or null when the session's stored address
     * string is empty.
     */
    public DeliveryAddress savedAddress;
    public int deliveryOption;
    public boolean isEditing = false;
    /**
     * Both launchers are registered in field initializers, during construction;
     * registerForActivityResult must be called before the activity reaches STARTED, so moving this
     * into a later callback would throw. This one requests a runtime permission and passes the
     * granted Boolean to a DeliveryResultHandler built with 0.
     */
    public final ActivityResultLauncher pickLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DeliveryResultHandler(this, 0));
    /**
     * Starts another activity and passes its ActivityResult to a DeliveryResultHandler built with
     * 1.
     */
    public final ActivityResultLauncher editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DeliveryResultHandler(this, 1));
    /**
     * Created in onCreate after the views are bound; all four observers registered there read from
     * it.
     */
    public PaymentFlowViewModel viewModel;

    static {
        DEFAULT_CHOICE = 0;
    }

    // Keeps the delivery option check boxes mutually exclusive and toggles the related buttons.
    public final void syncOptionCheckboxes(final int n) {
        // n chooses which box is read: 0 the first option box, 1 the FAB box, 2 the checkout box;
        // any other value does nothing. For 0 and 2 an unchecked box changes nothing, so
        // unchecking a box never checks another one.
        if (n != 0) {
            // The FAB follows the FAB box: visible while it is checked, gone when it is
            // unchecked, whether or not another box is set.
            if (n != 1) {
                // Checking the checkout box also hides the select-card button, and nothing in this
                // method shows it again. Calling setChecked(false) on a box that was checked fires
                // that box's own change listener set in onCreate, so each of these clears can
                // start more handling.
                if (n == 2 && ((CheckBox) this.binding.checkoutCheckBox).isChecked()) {
                    ((CheckBox) this.binding.fabCheckBox).setChecked(false);
                    ((CheckBox) this.binding.optionOneCheckBox).setChecked(false);
                    ((MaterialButton) this.binding.selectCardButton).setVisibility(View.GONE);
                }
            }
            else if (((CheckBox) this.binding.fabCheckBox).isChecked()) {
                ((CheckBox) this.binding.optionOneCheckBox).setChecked(false);
                ((CheckBox) this.binding.checkoutCheckBox).setChecked(false);
                ((FloatingActionButton) this.binding.fab).setVisibility(View.VISIBLE);
            }
            else {
                ((FloatingActionButton) this.binding.fab).setVisibility(View.GONE);
            }
        }
        else if (((CheckBox) this.binding.optionOneCheckBox).isChecked()) {
            ((CheckBox) this.binding.fabCheckBox).setChecked(false);
            ((CheckBox) this.binding.checkoutCheckBox).setChecked(false);
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The root is cast to ScrollView both for the binding and for setContentView, so a layout
        // whose root is another type fails with a ClassCastException.
        final View inflatedView = this.getLayoutInflater().inflate(R.layout.delivery_address, null, false);
        // id is updated before each lookup so the exception at the end names the missing view;
        // e.g. if delivery_card and delivery_checkbox_option1 are found but
        // delivery_checkbox_option2 is not, the message names delivery_checkbox_option2.
        int id = R.id.delivery_card;
        final CardView name = (CardView) ViewBindings.findChildViewById(inflatedView, R.id.delivery_card);
        if (name != null) {
            id = R.id.delivery_checkbox_option1;
            final CheckBox name2 = (CheckBox) ViewBindings.findChildViewById(inflatedView, R.id.delivery_checkbox_option1);
            if (name2 != null) {
                id = R.id.delivery_checkbox_option2;
                final TextView name3 = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.delivery_checkbox_option2);
                if (name3 != null) {
                    id = R.id.delivery_fab;
                    final FloatingActionButton name4 = (FloatingActionButton) ViewBindings.findChildViewById(inflatedView, R.id.delivery_fab);
                    if (name4 != null) {
                        id = R.id.delivery_fab_checkbox;
                        final CheckBox name5 = (CheckBox) ViewBindings.findChildViewById(inflatedView, R.id.delivery_fab_checkbox);
                        if (name5 != null) {
                            id = R.id.delivery_linear_fab_header;
                            final LinearLayout name6 = (LinearLayout) ViewBindings.findChildViewById(inflatedView, R.id.delivery_linear_fab_header);
                            if (name6 != null) {
                                id = R.id.delivery_option1_address;
                                final TextView name7 = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.delivery_option1_address);
                                if (name7 != null) {
                                    id = R.id.delivery_option3_checkout;
                                    final CheckBox name8 = (CheckBox) ViewBindings.findChildViewById(inflatedView, R.id.delivery_option3_checkout);
                                    if (name8 != null) {
                                        id = R.id.delivery_progress;
                                        // The progress view is fetched as a plain View, cast to
                                        // ProgressBar and wrapped in a CallbackHolder built with
                                        // 0; that holder, not the bar itself, goes into the
                                        // binding.
                                        final View progressView = ViewBindings.findChildViewById(inflatedView, R.id.delivery_progress);
                                        if (progressView != null) {
                                            final ProgressBar progressBar = (ProgressBar) progressView;
                                            final CallbackHolder progress = new CallbackHolder(0, progressBar);
                                            id = R.id.delivery_select_card_button;
                                            final MaterialButton name9 = (MaterialButton) ViewBindings.findChildViewById(inflatedView, R.id.delivery_select_card_button);
                                            if (name9 != null) {
                                                id = R.id.delivery_select_option;
                                                final CheckBox name10 = (CheckBox) ViewBindings.findChildViewById(inflatedView, R.id.delivery_select_option);
                                                if (name10 != null) {
                                                    // binding is assigned here, before any listener is
                                                    // attached, so no callback can reach the views while
                                                    // binding is still null.
                                                    this.binding = new WalletBinding((ScrollView)inflatedView, name, name2, name3, name4, name5, name6, name7, name8, progress, name9, name10);
                                                    this.setContentView((View)(ScrollView)inflatedView);
                                                    // The base class supplies the SessionViewModel that
                                                    // the PaymentFlowViewModel's factory is built from,
                                                    // so this lookup has to come first.
                                                    final SessionViewModel sessionViewModel = this.getViewModel();
                                                    final FieldWrapper initializer = new FieldWrapper(this, sessionViewModel, 16);
                                                    final ViewModelFactory viewModelFactory = new ViewModelFactory(3, initializer);
                                                    final ViewModelStore store = this.getViewModelStore();
                                                    final CreationExtras defaultViewModelCreationExtras = this.getDefaultViewModelCreationExtras();
                                                    final ViewModelProvider provider = new ViewModelProvider(store, viewModelFactory, defaultViewModelCreationExtras);
                                                    // View models are keyed by their class's canonical name, as ViewModelProvider does by default
                                                    final Class class1 = PaymentFlowViewModel.class;
                                                    final String canonicalName = ClassNames.canonicalName(class1);
                                                    // The normal path runs inside this branch; the
                                                    // exception for a class with no canonical name is
                                                    // thrown after it.
                                                    if (canonicalName != null) {
                                                        // Listeners and observers are attached only after
                                                        // this assignment because the observers below read
                                                        // this.viewModel directly.
                                                        this.viewModel = (PaymentFlowViewModel)provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), class1);
                                                        ((CardView) this.binding.addressCard).setOnClickListener((View.OnClickListener)new DeliveryClickListener(this, 0));
                                                        ((FloatingActionButton)this.binding.fab).setOnClickListener((View.OnClickListener)new DeliveryClickListener(this, 1));
                                                        ((MaterialButton)this.binding.selectCardButton).setOnClickListener((View.OnClickListener)new DeliveryClickListener(this, 2));
                                                        ((CheckBox)this.binding.optionOneCheckBox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new DeliveryCheckListener(this, 1));
                                                        ((CheckBox)this.binding.fabCheckBox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new DeliveryCheckListener(this, 2));
                                                        ((CheckBox)this.binding.checkoutCheckBox).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new DeliveryCheckListener(this, 0));
                                                        // getSupportActionBar returns null when the window
                                                        // has no action bar, so the up arrow and title are
                                                        // set only when one exists.
                                                        final ActionBar supportActionBar = this.getSupportActionBar();
                                                        if (supportActionBar != null) {
                                                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                            supportActionBar.setTitle("Select Delivery Option");
                                                        }
                                                        // All four observers follow this activity's
                                                        // lifecycle and receive the latest value once they
                                                        // become active; the loading stream alone is passed
                                                        // through LiveDataUtils.wrap first.
                                                        this.viewModel.amountSource.observe(this, new DeliveryObserver(this, 0));
                                                        LiveDataUtils.wrap(this.viewModel.loadingState).observe(this, new DeliveryObserver(this, 1));
                                                        this.viewModel.responseSource.observe(this, new DeliveryObserver(this, 2));
                                                        this.viewModel.errorSource.observe(this, new DeliveryObserver(this, 3));
                                                        final CallbackHolder holder = ((CaramelApp)this.getApplicationContext()).sessionManager;
                                                        // The stored default address is a JSON string; a
                                                        // null value makes requireNonNull throw a
                                                        // NullPointerException, while an empty string means
                                                        // no address is saved.
                                                        final String s = (String)((SessionManager) holder.target).defaultAddress.getValue();
                                                        Objects.requireNonNull(s);
                                                        // With no saved address, savedAddress is reset to
                                                        // null and the card is hidden, and onCreate ends
                                                        // without parsing anything.
                                                        if (s.isEmpty()) {
                                                            this.savedAddress = null;
                                                            ((CardView) this.binding.addressCard).setVisibility(View.GONE);
                                                            return;
                                                        }
                                                        // The value is read a second time rather than
                                                        // reusing s; Gson maps the JSON onto
                                                        // DeliveryAddress, and malformed JSON makes fromJson
                                                        // throw a JsonSyntaxException that is not caught
                                                        // here.
                                                        final DeliveryAddress savedAddress = new Gson().fromJson((String)((SessionManager) holder.target).defaultAddress.getValue(), DeliveryAddress.class);
                                                        // The parsed address is formatted by formatAddress
                                                        // for the card's text, and the card is then made
                                                        // visible.
                                                        this.savedAddress = savedAddress;
                                                        ((TextView) this.binding.addressText).setText((CharSequence)this.formatAddress(savedAddress));
                                                        ((CardView) this.binding.addressCard).setVisibility(View.VISIBLE);
                                                        return;
                                                    }
                                                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a nested lookup returned null; the resource name of id identifies
        // which view was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(id)));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // A matching item closes the activity and consumes the event; other items get the
        // superclass handling.
        if (menuItem.getItemId() == 16908332) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
