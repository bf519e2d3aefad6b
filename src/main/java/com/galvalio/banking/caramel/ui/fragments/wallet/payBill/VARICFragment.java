/*
 * Shows a bill payment screen for a single business number taken from the fragment arguments, and
 * asks the shared payment view model to verify that biller once the view exists. onCreateView
 * inflates the layout, finds each required child view in turn and packs them into an
 * AccountRequest, which binding holds until onDestroyView clears it. onViewCreated attaches five
 * observers to the view model, reads and checks the businessNumber argument and sets it as the
 * activity title. If the number passes validation, it fills paymentParams and calls verify unless
 * requestSent is true. Clicks on the action button go to a ClickDispatcher built with this
 * fragment.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import app.util.BundleUtils;
import app.validation.InputValidator;

import app.base.BaseFragment;

import app.core.AccountRequest;
import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import app.textfield.ClickDispatcher;

import payments.billing.VaricFragmentArgs;
import payments.billing.VaricFragmentObserver;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.core.model.Response;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.UUID;

public class VARICFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so any code that reads it must run
     * while the view exists.
     */
    public AccountRequest binding;

    public PaymentFlowViewModel viewModel;
    /**
     * Final and owned by the fragment, so its entries outlive the view; each onViewCreated
     * overwrites the same four keys instead of starting from an empty map.
     */
    public final HashMap paymentParams = new HashMap<>();

    /**
     * When true, onViewCreated still rebuilds paymentParams but skips the call to
     * viewModel.verify.
     */
    public boolean requestSent = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment instance, before any view exists, so onViewCreated can attach
        // observers to it on every view creation.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned root to the container later.
        View view = getLayoutInflater().inflate(2131558499, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131361981;
        // Each lookup runs only when the one before it found its view, and missingId is kept in
        // step so that the exception below names the first view that was not found.
        View amountView = ViewBindings.findChildViewById(view, 2131361981);
        if (amountView != null) {
            AmountBinding amount = AmountBinding.bindAmount(amountView);
            View buttonView = ViewBindings.findChildViewById(view, 2131362028);
            if (buttonView != null) {
                MaterialButton button = (MaterialButton) buttonView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                View formView = ViewBindings.findChildViewById(view, 2131362239);
                if (formView != null) {
                    LinearLayout form = (LinearLayout) formView;
                    ConstraintLayout root = (ConstraintLayout) view;
                    View progressView = ViewBindings.findChildViewById(view, 2131362539);
                    if (progressView != null) {
                        ProgressBar progressBar = (ProgressBar) progressView;
                        CallbackHolder progress = new CallbackHolder(0, progressBar);
                        View narrationView = ViewBindings.findChildViewById(view, 2131362558);
                        if (narrationView != null) {
                            AmountBinding narration = AmountBinding.bindNarration(narrationView);
                            missingId = 2131362754;
                            CardView card = (CardView) ViewBindings.findChildViewById(view, 2131362754);
                            if (card != null) {
                                missingId = 2131362755;
                                TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131362755);
                                if (titleView != null) {
                                    // Several AccountRequest fields point at the same objects:
                                    // root is also container, card is also busyIndicator,
                                    // titleView is also resultText and narration is also
                                    // reference.
                                    AccountRequest accountRequest = new AccountRequest();
                                    accountRequest.root = root;
                                    accountRequest.amount = amount;
                                    accountRequest.button = actionButton;
                                    accountRequest.progress = progress;
                                    accountRequest.narration = narration;
                                    accountRequest.busyIndicator = card;
                                    accountRequest.title = titleView;
                                    accountRequest.container = root;
                                    accountRequest.card = card;
                                    accountRequest.resultText = titleView;
                                    accountRequest.reference = narration;
                                    binding = accountRequest;
                                    String amountHint = getResources().getString(2132017200);
                                    amount.input.setHint(amountHint);
                                    ((AmountBinding) binding.narration).input.setHint(getResources().getString(2132017518));
                                    ((CardView) binding.busyIndicator).setVisibility(View.GONE);
                                    ((ActionButtonBinding) binding.button).button.setOnClickListener(new ClickDispatcher(19, this));
                                    // Called on the amount binding's root view once the hints and
                                    // listeners are in place.
                                    hideKeyboard(((AmountBinding) binding.amount).root);
                                    return (ConstraintLayout) binding.root;
                                }
                            }
                        } else {
                            missingId = 2131362558;
                        }
                    } else {
                        missingId = 2131362539;
                    }
                } else {
                    missingId = 2131362239;
                }
            } else {
                missingId = 2131362028;
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its
        // package:type/entry name for the message, and the thrown NullPointerException aborts view
        // creation.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // All five observers are tied to getViewLifecycleOwner, so they stop when the view is
        // destroyed and are added again, fresh, on the next onViewCreated.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new VaricFragmentObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new VaricFragmentObserver(this, 1));
        viewModel.initiateSource.observe(getViewLifecycleOwner(), new VaricFragmentObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new VaricFragmentObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new VaricFragmentObserver(this, 4));

        // Without an activity or arguments, everything below is skipped: no title, no parameters
        // and no verify call.
        if (getActivity() != null && getArguments() != null) {
            Bundle arguments = getArguments();
            VaricFragmentArgs args = new VaricFragmentArgs();
            // A missing key fails at once with IllegalArgumentException, before the value is read.
            if (!BundleUtils.hasArgument(arguments, "businessNumber", VaricFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"businessNumber\" is missing and does not have an android:defaultValue");
            }
            String businessNumberArgument = arguments.getString("businessNumber");
            // A key that is present but holds null is rejected separately from a key that is
            // absent.
            if (businessNumberArgument == null) {
                throw new IllegalArgumentException("Argument \"businessNumber\" is marked as non-null but was passed a null value.");
            }
            args.values.put("businessNumber", businessNumberArgument);
            String[] fields = new String[1];
            String businessNumber = args.getBusinessNumber();
            fields[0] = businessNumber;
            // The title is set before validation, so it still shows when validation fails and only
            // a toast follows.
            getActivity().setTitle(businessNumber);
            Response response = InputValidator.validateRequired(fields);
            // A response code of 0 is the only case that builds the request; any other code shows
            // the validator's message instead.
            if (response.getResponseCode().intValue() == 0) {
                HashMap paymentParams = this.paymentParams;
                paymentParams.put("command", "BILLPAYMENT");
                // A new UUID is drawn on every onViewCreated, so a recreated view sends a
                // different request_id for the same biller.
                paymentParams.put("request_id", UUID.randomUUID().toString());
                // For a business number of 12345, both biller and businessNumber become 12345,
                // next to command BILLPAYMENT and the fresh request_id.
                paymentParams.put("biller", businessNumber);
                paymentParams.put("businessNumber", businessNumber);
                if (!requestSent) {
                    viewModel.verify(paymentParams);
                }
            } else {
                // requireContext throws if the fragment is not attached; here an activity was
                // already found above.
                showToast(requireContext(), response.getResponseMessage());
            }
        }
    }

}
