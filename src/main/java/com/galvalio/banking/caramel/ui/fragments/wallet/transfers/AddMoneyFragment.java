/*
 * Builds an add-money form with an amount field, a source selector card, a title and an action
 * button, and wires it to the shared payment view model. onCreateView inflates the layout, looks
 * up six required child views in a fixed order and wraps them in a ProductItemBinding. It then
 * sets texts and hints, attaches AddMoneyClickListener instances to the card and the button, and
 * seeds requestParams with an ADDMONEY command and a new request id. onViewCreated attaches five
 * observers to the view model, and onDestroyView drops the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import app.base.BaseFragment;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.TextCardBinding;
import app.core.CallbackHolder;

import ui.dialog.ProductItemBinding;

import app.textfield.MultiCallback;

import app.transfers.AddMoneyClickListener;
import app.transfers.AddMoneyObserver;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.UUID;

public class AddMoneyFragment extends BaseFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; the click listeners and observers
     * reach the views through it.
     */
    public ProductItemBinding binding;
    public PaymentFlowViewModel viewModel;
    public MultiCallback backCallback;
    /**
     * Final and fragment-owned, so it survives view recreation; onCreateView overwrites command
     * and request_id each time and leaves any other keys in place.
     */
    public final HashMap requestParams = new HashMap<>();
    public boolean busy;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate so that the view model already exists when onViewCreated attaches
        // observers.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent, so the fragment manager attaches the returned root itself.
        View view = getLayoutInflater().inflate(2131558467, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131361981;
        View amountView = ViewBindings.findChildViewById(view, 2131361981);
        if (amountView != null) {
            AmountBinding amount = AmountBinding.bindAmount(amountView);
            // missingId is updated before each lookup, so the exception below names the first
            // required view that is missing.
            missingId = 2131362028;
            View buttonView = ViewBindings.findChildViewById(view, 2131362028);
            if (buttonView != null) {
                MaterialButton button = (MaterialButton) buttonView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                missingId = 2131362239;
                View formView = ViewBindings.findChildViewById(view, 2131362239);
                if (formView != null) {
                    LinearLayout form = (LinearLayout) formView;
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = 2131362470;
                    View cardView = ViewBindings.findChildViewById(view, 2131362470);
                    if (cardView != null) {
                        TextCardBinding cardItem = TextCardBinding.bind(cardView);
                        missingId = 2131362539;
                        View progressView = ViewBindings.findChildViewById(view, 2131362539);
                        if (progressView != null) {
                            ProgressBar progressBar = (ProgressBar) progressView;
                            CallbackHolder progress = new CallbackHolder(0, progressBar);
                            missingId = 2131362718;
                            View titleView = ViewBindings.findChildViewById(view, 2131362718);
                            if (titleView != null) {
                                TextView title = (TextView) titleView;
                                CallbackHolder titleBinding = new CallbackHolder(1, title);
                                // The trailing 4 is passed to the ProductItemBinding constructor
                                // together with the six bound views.
                                binding = new ProductItemBinding(root, amount, actionButton, cardItem, progress, titleBinding, 4);
                                title.setText(getResources().getString(2132017195));
                                ((AmountBinding) binding.amount).input.setHint(getResources().getString(2132017194));
                                ((TextCardBinding) binding.cardItem).primaryText.setText("Add Money from");
                                ((TextCardBinding) binding.cardItem).secondaryText.setHint("Select a Mobile Number");
                                ((TextCardBinding) binding.cardItem).root.setOnClickListener(new AddMoneyClickListener(this, 0));

                                // A new MultiCallback replaces any earlier one each time the view
                                // is created.
                                backCallback = new MultiCallback(13, this);
                                ((ActionButtonBinding) binding.action).button.setOnClickListener(new AddMoneyClickListener(this, 1));

                                HashMap requestParams = this.requestParams;
                                requestParams.put("command", "ADDMONEY");
                                // The request id is set here, in onCreateView, so every new view
                                // of this fragment gets a new UUID, even when the fragment
                                // instance is the same.
                                requestParams.put("request_id", UUID.randomUUID().toString());

                                // Called on the amount binding's root view once the listeners are
                                // attached.
                                hideKeyboard(((AmountBinding) binding.amount).root);
                                return (ConstraintLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the id is turned into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers tied to the view lifecycle owner are inactive by now, so they do not see the
        // null binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // The five observers listen to the amount, address, loading, response and error sources,
        // each with its own index from 0 to 4.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new AddMoneyObserver(this, 0));
        viewModel.addressSource.observe(getViewLifecycleOwner(), new AddMoneyObserver(this, 1));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new AddMoneyObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new AddMoneyObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new AddMoneyObserver(this, 4));

    }
}
