/*
 * Shows a payment confirmation and the control that starts the next step. onCreate takes the
 * secondary payment-flow view model, shows the up button and registers back handling. onCreateView
 * checks each required child in order, builds the binding, reads the required "params" map
 * argument into the params field, shows its "confirmationMessage" entry and wires the primary
 * button. onViewCreated then observes the amount, loading, verify and error sources for the view's
 * lifetime. params is public state that other objects given this fragment can reach, and it is
 * filled in onCreateView before any observer is registered.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import app.navigation.BackPressCallback;
import app.base.BaseFragment;
import app.core.CallbackHolder;
import app.util.BundleUtils;
import app.textfield.ClickDispatcher;
import ui.dialog.ProductItemBinding;
import payment.PaymentSectionBinding;
import androidx.viewbinding.ViewBindings;
import app.viewmodel.PaymentFlowViewModel;
import app.ui.callbacks.ConfirmationFragmentArgs;
import app.ui.callbacks.ConfirmationObserver;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.Serializable;
import java.util.HashMap;

public class ConfirmationFragment extends BaseFragment {
    public ProductItemBinding binding;
    public PaymentFlowViewModel viewModel;

    public boolean submitted;
    /**
     * Assigned in onCreateView from the "params" argument; its "confirmationMessage" entry becomes
     * the message text.
     */
    public HashMap params;

    public final BackPressCallback backPressedCallback = new BackPressCallback(18, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four observers in onViewCreated read sources from this view model, so it must be set
        // here.
        viewModel = getSecondaryViewModel();
        showUpButton();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = getLayoutInflater().inflate(2131558473, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = 2131361847;
        // missingId is advanced before each lookup, so a null result ends the chain with the
        // exception naming that child's resource.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362103;
            TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131362103);
            if (messageView != null) {
                missingId = 2131362239;
                View contentView = ViewBindings.findChildViewById(view, 2131362239);
                if (contentView != null) {
                    LinearLayout content = (LinearLayout) contentView;
                    missingId = 2131362513;
                    View sectionView = ViewBindings.findChildViewById(view, 2131362513);
                    if (sectionView != null) {
                        // bind looks up the section's own children; a failure there is thrown from
                        // bind, not by the check at the end of this method.
                        PaymentSectionBinding sectionBinding = PaymentSectionBinding.bind(sectionView);
                        missingId = 2131362520;
                        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131362520);
                        if (button != null) {
                            missingId = 2131362539;
                            View progressView = ViewBindings.findChildViewById(view, 2131362539);
                            if (progressView != null) {
                                ProgressBar progressBar = (ProgressBar) progressView;
                                // The progress bar is wrapped in a CallbackHolder with index 0
                                // before it goes into the binding.
                                CallbackHolder progressHolder = new CallbackHolder(0, progressBar);
                                // Later code casts content to TextView, container to
                                // PaymentSectionBinding and primary to MaterialButton, which match
                                // the message view, section binding and button passed here.
                                binding = new ProductItemBinding((ConstraintLayout) view, messageView, sectionBinding, button, progressHolder, 5);
                                if (getArguments() != null) {
                                    Bundle arguments = getArguments();
                                    ConfirmationFragmentArgs fromBundle = new ConfirmationFragmentArgs();
                                    if (!BundleUtils.hasArgument(arguments, "params", ConfirmationFragmentArgs.class)) {
                                        throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
                                    }
                                    // HashMap implements Serializable, so this condition is false
                                    // and the guard does not throw for this type.
                                    if (!Parcelable.class.isAssignableFrom(HashMap.class)
                                            && !Serializable.class.isAssignableFrom(HashMap.class)) {
                                        throw new UnsupportedOperationException(HashMap.class.getName()
                                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                    }
                                    // Bundle.get returns Object; a value stored under "params"
                                    // that is not a HashMap throws ClassCastException here.
                                    HashMap map = (HashMap) arguments.get("params");
                                    if (map == null) {
                                        throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
                                    }
                                    // The map goes into the argument holder, and params takes
                                    // whatever getParams returns.
                                    fromBundle.arguments.put("params", map);
                                    params = fromBundle.getParams();
                                }
                                ((TextView) binding.content).setText((CharSequence) params.get("confirmationMessage"));
                                ((MaterialButton) binding.primary).setOnClickListener(new ClickDispatcher(16, this));
                                // hideKeyboard receives the section's first column, cast to
                                // TextInputEditText.
                                hideKeyboard((TextInputEditText) ((PaymentSectionBinding) binding.container).firstColumn);
                                return (ConstraintLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first missing child.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is null from here until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One observer class handles all four sources, told apart by index 0 to 3. Only
        // loadingState goes through LiveDataUtils.wrap. Each observer is tied to the view
        // lifecycle, so it is removed with the view and registered again for each new view.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new ConfirmationObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(
                getViewLifecycleOwner(), new ConfirmationObserver(this, 1));
        viewModel.verifySource.observe(getViewLifecycleOwner(), new ConfirmationObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new ConfirmationObserver(this, 3));
    }
}
