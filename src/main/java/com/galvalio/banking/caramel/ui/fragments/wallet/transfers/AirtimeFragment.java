/*
 * Builds the airtime purchase form: an amount field, a mobile number field with a contact button,
 * a checkbox, a title and an action button, all backed by two view models. onCreate takes both
 * view models and registers a back-press callback tied to the fragment lifecycle. onCreateView
 * binds the required views into a KeysetStore, attaches click and check listeners, and seeds
 * requestParams with a BILLPAYMENT command for the AIRTIME biller and a new request id.
 * onViewCreated observes one source of the session view model and four of the payment view model.
 * The two result launchers are registered as fields, so they exist before the fragment is created.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import app.base.BaseFragment;

import app.navigation.BackPressCallback;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.KeysetStore;
import app.core.CallbackHolder;

import fields.FieldWrapper;

import app.shopping.ToggleCheckedListener;

import app.transfers.AirtimeClickListener;
import app.transfers.AirtimeContactsCallback;
import app.transfers.AirtimeObserver;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.UUID;

public class AirtimeFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; the listeners and observers reach the
     * views through it.
     */
    public KeysetStore binding;
    public PaymentFlowViewModel walletViewModel;
    public SessionViewModel airtimeViewModel;
    /**
     * Final and fragment-owned; each onCreateView overwrites command, biller and request_id and
     * leaves any other keys in place.
     */
    public final HashMap requestParams = new HashMap<>();
    public String selectedNumber;
    public boolean busy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two view models are used: the session one feeds only the activation observer, and the
        // payment one feeds the other four.
        airtimeViewModel = getAppViewModel();
        walletViewModel = getSecondaryViewModel();
        // backCallback is a field initialiser, so it is already set here; passing this as the
        // owner means the dispatcher uses the callback only while the fragment is started and
        // removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        View view = getLayoutInflater().inflate(2131558468, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131361847;
        // This card is only checked for presence and is not kept in the binding.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131361981;
            View amountView = ViewBindings.findChildViewById(view, 2131361981);
            if (amountView != null) {
                AmountBinding amount = AmountBinding.bindAmount(amountView);
                View buttonView = ViewBindings.findChildViewById(view, 2131362028);
                if (buttonView != null) {
                    MaterialButton button = (MaterialButton) buttonView;
                    ActionButtonBinding actionButton = new ActionButtonBinding(button);
                    missingId = 2131362084;
                    CheckBox toggle = (CheckBox) ViewBindings.findChildViewById(view, 2131362084);
                    if (toggle != null) {
                        missingId = 2131362239;
                        View formView = ViewBindings.findChildViewById(view, 2131362239);
                        if (formView != null) {
                            LinearLayout form = (LinearLayout) formView;
                            ConstraintLayout root = (ConstraintLayout) view;
                            View mobileNumberView = ViewBindings.findChildViewById(view, 2131362507);
                            if (mobileNumberView != null) {
                                FieldWrapper mobileNumber = FieldWrapper.bind(mobileNumberView);
                                View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                if (progressView != null) {
                                    ProgressBar progressBar = (ProgressBar) progressView;
                                    CallbackHolder progress = new CallbackHolder(0, progressBar);
                                    View titleView = ViewBindings.findChildViewById(view, 2131362718);
                                    if (titleView != null) {
                                        TextView title = (TextView) titleView;
                                        new CallbackHolder(1, title);
                                        // Several KeysetStore fields refer to the same objects:
                                        // root is also container, toggle is also numberCheck and
                                        // sameNumberCheckBox, and mobileNumber is also
                                        // numberField.
                                        KeysetStore keysetStore = new KeysetStore(0);
                                        keysetStore.root = root;
                                        keysetStore.amount = amount;
                                        keysetStore.button = actionButton;
                                        keysetStore.toggle = toggle;
                                        keysetStore.mobileNumber = mobileNumber;
                                        keysetStore.progress = progress;
                                        keysetStore.container = root;
                                        keysetStore.numberCheck = toggle;
                                        keysetStore.sameNumberCheckBox = toggle;
                                        keysetStore.numberField = mobileNumber;
                                        binding = keysetStore;
                                        // The title is set directly on the view, since the
                                        // CallbackHolder built for it just above is not kept.
                                        title.setText(getResources().getString(2132017226));
                                        ((AmountBinding) binding.amount).input.setHint(getResources().getString(2132017199));
                                        ((FloatingActionButton) ((FieldWrapper) binding.mobileNumber).fab)
                                                .setOnClickListener(new AirtimeClickListener(this, 0));
                                        ((CheckBox) binding.toggle).setOnCheckedChangeListener(new ToggleCheckedListener(2, this));
                                        ((ActionButtonBinding) binding.button).button.setOnClickListener(new AirtimeClickListener(this, 1));

                                        HashMap requestParams = this.requestParams;
                                        // Airtime goes through the bill payment command with
                                        // AIRTIME as the biller, and a new request id is drawn for
                                        // every new view.
                                        requestParams.put("command", "BILLPAYMENT");
                                        requestParams.put("biller", "AIRTIME");
                                        requestParams.put("request_id", UUID.randomUUID().toString());

                                        // Called on the mobile number input once the listeners are
                                        // in place.
                                        hideKeyboard(((FieldWrapper) binding.mobileNumber).input);
                                        return (ConstraintLayout) binding.root;
                                    }
                                    // Reached only when the title lookup returned null; missingId
                                    // is set after the failed lookup here, whereas earlier lookups
                                    // set it before.
                                    missingId = 2131362718;
                                } else {
                                    missingId = 2131362539;
                                }
                            } else {
                                missingId = 2131362507;
                            }
                        }
                    }
                } else {
                    missingId = 2131362028;
                }
            }
        }
        // Builds the exception message from the resource name of the first view that was found
        // missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers tied to the view lifecycle owner have stopped by now, so they do not see the
        // null binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // Only the activation source comes from the session view model; the rest come from the
        // payment view model.
        LiveDataUtils.wrap(airtimeViewModel.activationSource).observe(getViewLifecycleOwner(), new AirtimeObserver(this, 0));
        walletViewModel.amountSource.observe(getViewLifecycleOwner(), new AirtimeObserver(this, 1));
        LiveDataUtils.wrap(walletViewModel.loadingState).observe(getViewLifecycleOwner(), new AirtimeObserver(this, 2));
        walletViewModel.responseSource.observe(getViewLifecycleOwner(), new AirtimeObserver(this, 3));
        walletViewModel.errorSource.observe(getViewLifecycleOwner(), new AirtimeObserver(this, 4));

    }

    /**
     * Registered as a field initialiser, so registration happens before the fragment is created,
     * as registerForActivityResult requires; it asks for one permission and passes the granted
     * flag to AirtimeContactsCallback with index 0.
     */
    public final ActivityResultLauncher contactPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new AirtimeContactsCallback(this, 0)
    );

    /**
     * Starts an activity for a result and passes the returned ActivityResult to
     * AirtimeContactsCallback with index 1.
     */
    public final ActivityResultLauncher permissionLauncher4 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new AirtimeContactsCallback(this, 1)
    );

    /**
     * Built at construction time, before onCreate registers it with the back-press dispatcher.
     */
    public final BackPressCallback backCallback = new BackPressCallback(23, this);


}
