/*
 * Shows a confirmation screen for a service request: a message from a params map passed as a
 * navigation argument, a payment section with an input field, a progress bar and a submit button.
 * onCreateView resolves the required child views in turn, stores them in a holder and sets the
 * submit click listener. It then reads params and shows the confirmationMessage entry.
 * onViewCreated attaches four observers on the view lifecycle to the payment flow view model,
 * which onCreate gets from the base fragment and which outlives the view. The holder is cleared in
 * onDestroyView.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.base.BaseFragment;

import app.booking.ServiceConfirmationFragmentArgs;
import app.booking.ServiceConfirmationObserver;

import app.core.CallbackHolder;

import common.ExecutorHolder;

import payment.PaymentSectionBinding;

import app.textfield.ClickDispatcher;

import app.viewmodel.PaymentFlowViewModel;

import app.util.BundleUtils;
import androidx.viewbinding.ViewBindings;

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

public class ServiceConfirmationFragment extends BaseFragment {
    /**
     * Holds the resolved views; it is filled in onCreateView only when every required view is
     * present.
     */
    public ExecutorHolder binding;
    /**
     * Map read from the params argument; onCreateView takes confirmationMessage from it.
     */
    public HashMap params;
    public
    PaymentFlowViewModel viewModel;
    public boolean isSubmitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained once per fragment instance; onViewCreated observes its amount, loading, verify
        // and error sources.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(2131558494, null, false);
        // Id of the view that is reported if it is missing from the layout
        int missingId = 2131361847;
        // Each lookup normally stores its id in missingId first, so the exception at the end
        // reports the first view not found.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362103;
            TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131362103);
            if (messageView != null) {
                missingId = 2131362239;
                View linearView = ViewBindings.findChildViewById(view, 2131362239);
                if (linearView != null) {
                    LinearLayout linearLayout = (LinearLayout) linearView;
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    View paymentView = ViewBindings.findChildViewById(view, 2131362513);
                    if (paymentView != null) {
                        // The payment section is bound through PaymentSectionBinding, and its
                        // input field is later passed to hideKeyboard.
                        PaymentSectionBinding paymentSection = PaymentSectionBinding.bind(paymentView);
                        missingId = 2131362520;
                        View submitButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362520);
                        if (submitButton != null) {
                            missingId = 2131362539;
                            View progressView = ViewBindings.findChildViewById(view, 2131362539);
                            if (progressView != null) {
                                ProgressBar progressBar = (ProgressBar) progressView;
                                CallbackHolder progressHolder = new CallbackHolder(0, progressBar);
                                ExecutorHolder holder = new ExecutorHolder();
                                holder.root = rootLayout;
                                holder.messageView = messageView;
                                holder.paymentSection = paymentSection;
                                holder.progressLayout = progressHolder;
                                binding = holder;
                                submitButton.setOnClickListener(new ClickDispatcher(9, this));
                                if (getArguments() != null){
                                    Bundle arguments = getArguments();
                                    ServiceConfirmationFragmentArgs args = new ServiceConfirmationFragmentArgs();
                                    if (!BundleUtils.containsArgument(arguments, "params", ServiceConfirmationFragmentArgs.class)) {
                                        throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
                                    }
                                    // HashMap implements Serializable, so this check always passes
                                    // and the map is read with Bundle.get.
                                    if (!Parcelable.class.isAssignableFrom(HashMap.class)
                                            && !Serializable.class.isAssignableFrom(HashMap.class)) {
                                        throw new UnsupportedOperationException(HashMap.class.getName()
                                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                    }
                                    // A null value under params throws IllegalArgumentException; a
                                    // missing key already threw at the containsArgument check.
                                    HashMap map = (HashMap) arguments.get("params");
                                    if (map == null) {
                                        throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
                                    }
                                    args.values.put("params", map);
                                    params = args.getParams();
                                }
                                ((TextView) binding.messageView).setText((CharSequence) params.get("confirmationMessage"));
                                // The keyboard is hidden through the payment section's input field
                                // before the root view is returned.
                                hideKeyboard((TextInputEditText) ((PaymentSectionBinding) binding.paymentSection).input);
                                return (ConstraintLayout) binding.root;
                            }
                        }
                    } else {
                        // The payment section's lookup did not store its id in missingId first, so
                        // this branch records it for the exception.
                        missingId = 2131362513;
                    }
                }
            }
        }
        // Reached only after a failed lookup; the recorded id becomes a resource name in the
        // NullPointerException message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view holder once the view is destroyed; the view model and params stay on the
        // fragment.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All four observers are tied to the view lifecycle, so they are removed in onDestroyView
        // and attached again for each new view.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new ServiceConfirmationObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new ServiceConfirmationObserver(this, 1));
        viewModel.verifySource.observe(getViewLifecycleOwner(), new ServiceConfirmationObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new ServiceConfirmationObserver(this, 3));
    }
}
