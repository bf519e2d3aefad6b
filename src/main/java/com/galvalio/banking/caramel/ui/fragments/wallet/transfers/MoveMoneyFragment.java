/*
 * Builds a money-transfer form. onCreateView inflates a ScrollView layout and finds six required
 * child views in a fixed order. It wraps them in bindings held by a KeysetStore, sets texts and
 * click listeners, and seeds requestParams with fixed command and biller values plus a random
 * request id. onCreate must run first, because onViewCreated subscribes four observers to the
 * viewModel that onCreate fetches. The binding field is valid only between onCreateView and
 * onDestroyView.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import androidx.viewbinding.ViewBindings;

import fields.FieldWrapper;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;
import app.core.TextCardBinding;
import app.core.KeysetStore;

import app.base.BaseFragment;

import app.transfers.MoveMoneyContactListener;
import app.transfers.MoveMoneyObserver;
import app.transfers.MoveMoneyClickListener;

import androidx.activity.result.ActivityResultLauncher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.UUID;

public class MoveMoneyFragment extends BaseFragment {
    public KeysetStore binding;
    public PaymentFlowViewModel viewModel;
    public boolean isLoading;
    
    public final HashMap requestParams = new HashMap<>();

    // provider picker launcher
    public final ActivityResultLauncher providerPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new MoveMoneyContactListener(this, 0));

    /**
     * Both launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult before the fragment is created; a later call throws
     * IllegalStateException. The launcher above uses RequestPermission, so its callback gets a
     * Boolean grant result, while this one uses StartActivityForResult and gets an ActivityResult.
     */
    public final ActivityResultLauncher contactPickerLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MoveMoneyContactListener(this, 1));

    public MoveMoneyContactListener onProviderSelected;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = getSecondaryViewModel();
    }
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with no parent and attach false, so the fragment framework
        // attaches the returned root itself. That root must be a ScrollView, since it is cast to
        // one when stored.
        View inflate = getLayoutInflater().inflate(2131558481, (ViewGroup) null, false);
        // id of the view that could not be found, reported below
        int id = 2131361981;
        // Each lookup first stores its resource id in id, so the first lookup that returns null
        // leaves its own id there. For example, if the amount view exists but the button is
        // missing, id holds 2131362028 and the exception below names that resource.
        View amountView = ViewBindings.findChildViewById(inflate, 2131361981);
        if (amountView != null) {
            AmountBinding amountBinding = AmountBinding.bind(amountView);
            id = 2131362028;
            View buttonView = ViewBindings.findChildViewById(inflate, 2131362028);
            if (buttonView != null) {
                ActionButtonBinding actionButtonBinding = new ActionButtonBinding((MaterialButton) buttonView);
                id = 2131362470;
                View selectorView = ViewBindings.findChildViewById(inflate, 2131362470);
                if (selectorView != null) {
                    TextCardBinding bind = TextCardBinding.bind(selectorView);
                    id = 2131362507;
                    View fabView = ViewBindings.findChildViewById(inflate, 2131362507);
                    if (fabView != null) {
                        FieldWrapper fieldWrapper = FieldWrapper.bind(fabView);
                        id = 2131362539;
                        View progressView = ViewBindings.findChildViewById(inflate, 2131362539);
                        if (progressView != null) {
                            CallbackHolder callbackHolder = new CallbackHolder(0, (ProgressBar) progressView);
                            id = 2131362718;
                            View titleView = ViewBindings.findChildViewById(inflate, 2131362718);
                            if (titleView != null) {
                                new CallbackHolder(1, (TextView) titleView);
                                // Each binding is stored under two field names, such as fallback
                                // and providerInput for the same TextCardBinding. This class reads
                                // only the first set (fallback, storage, executor, secondary,
                                // context), so a binding replaced later has to be changed under
                                // both names.
                                KeysetStore keysetStore = new KeysetStore(0);
                                keysetStore.fallback = bind;
                                keysetStore.context = (ScrollView) inflate;
                                keysetStore.storage = amountBinding;
                                keysetStore.executor = actionButtonBinding;
                                keysetStore.secondary = fieldWrapper;
                                keysetStore.autoMetadata = callbackHolder;
                                // This copies context, so it has to stay after the line that sets
                                // context.
                                keysetStore.scrollView = keysetStore.context;
                                keysetStore.amountInput = amountBinding;
                                keysetStore.providerInput = bind;
                                keysetStore.phoneInput = fieldWrapper;
                                keysetStore.progressLayout = callbackHolder;
                                this.binding = keysetStore;
                                // set title
                                ((TextView) titleView).setText(getResources().getString(2132017416));
                                // set Amount card hint
                                ((AmountBinding) this.binding.storage).inputLayout.setHint(getResources().getString(2132017415));
                                // set destination selector title
                                ((TextCardBinding) this.binding.fallback).primaryText.setText("Move Money to");
                                ((TextCardBinding) this.binding.fallback).secondaryText.setHint("Select a Provider");

                                ((TextCardBinding) this.binding.fallback).root.setOnClickListener(new MoveMoneyClickListener(this, 0));

                                onProviderSelected = new MoveMoneyContactListener(this, 2);
                                // listener for the floating action button
                                ((FloatingActionButton) ((FieldWrapper) this.binding.secondary).actionButton).setOnClickListener(new MoveMoneyClickListener(this, 1));

                                ((ActionButtonBinding) this.binding.executor).button.setOnClickListener(new MoveMoneyClickListener(this, 2));

                                // predefined request params
                                this.requestParams.put("command", "BILLPAYMENT");
                                // A new random UUID string is put on every onCreateView call. It
                                // replaces any earlier value under this key, because the map
                                // belongs to the fragment and outlives the view.
                                this.requestParams.put("request_id", UUID.randomUUID().toString()); // unique id per request
                                this.requestParams.put("biller", "MOVEMONEY");
                                hideKeyboard(((AmountBinding) binding.storage).input);
                                return (ScrollView) binding.context;
                            }
                            
                        }  
                    }
                
                }
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns the id left in
        // id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here to release the view hierarchy. binding reads null until onCreateView runs
        // again.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so a recreated view adds fresh ones without duplicates. Each source gets a
        // MoveMoneyObserver with its own integer, 0 to 3, and only loadingState goes through
        // LiveDataUtils.wrap.
        this.viewModel.amountSource.observe(getViewLifecycleOwner(), new MoveMoneyObserver(this, 0));
        LiveDataUtils.wrap(this.viewModel.loadingState).observe(getViewLifecycleOwner(), new MoveMoneyObserver(this, 1));
        this.viewModel.responseSource.observe(getViewLifecycleOwner(), new MoveMoneyObserver(this, 2));
        this.viewModel.errorSource.observe(getViewLifecycleOwner(), new MoveMoneyObserver(this, 3));
    }
}
