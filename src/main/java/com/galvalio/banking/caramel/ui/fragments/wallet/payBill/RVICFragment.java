/*
 * Collects a payment reference for the biller named in the "billerId" argument and prepares the
 * request fields in requestParams. onCreateView looks up each required view, fills an
 * AccountRequest holder, hides the result card, wires the reference field's button and the action
 * button, and seeds the command and a fresh request_id. onViewCreated then subscribes five
 * numbered observers to the payment-flow view model and reads the biller. The biller sets both
 * titles, may replace the hint and completes requestParams.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.AccountRequest;
import app.core.CallbackHolder;
import app.core.ActionButtonBinding;

import fields.FieldWrapper;

import app.base.BaseFragment;

import payments.billing.RVICFragmentObserver;
import payments.billing.RVICFragmentClickListener;
import payments.billing.RVICFragmentArgs;

import app.util.BundleUtils;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.UUID;

public class RVICFragment extends BaseFragment {
    /**
     * Assigned only after every lookup in onCreateView passes, and cleared again in onDestroyView.
     */
    public AccountRequest binding;
    public PaymentFlowViewModel viewModel;
    public final HashMap<String,String> requestParams = new HashMap<>();
    public boolean loaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = getLayoutInflater().inflate(2131558490, null, false);
        int id = 2131362028;
        // the lookups stop at the first missing view, whose id is then reported
        bind:
        {
            View inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            // The first included view is cast to MaterialButton and wrapped as the action button.
            // inc1 is reused for the progress bar and the field lookups below.
            ActionButtonBinding bUpBinding = new ActionButtonBinding((MaterialButton) inc1);
            id = 2131362239;
            View content = ViewBindings.findChildViewById(root, id);
            if (content == null) break bind;
            LinearLayout contentLayout = (LinearLayout) content;
            id = 2131362256;
            TextView scopeSet = (TextView) ViewBindings.findChildViewById(root, id);
            if (scopeSet == null) break bind;
            ConstraintLayout account1 = (ConstraintLayout) root;
            id = 2131362539;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            CallbackHolder callbackHolder = new CallbackHolder(0, (ProgressBar) inc1);
            id = 2131362754;
            CardView resolvedPolicy = (CardView) ViewBindings.findChildViewById(root, id);
            if (resolvedPolicy == null) break bind;
            id = 2131362755;
            TextView scopes = (TextView) ViewBindings.findChildViewById(root, id);
            if (scopes == null) break bind;
            id = 2131362757;
            inc1 = ViewBindings.findChildViewById(root, id);
            if (inc1 == null) break bind;
            FieldWrapper fieldWrapper = FieldWrapper.wrap(inc1);

            // Most views are stored under two field names that point at one object: account and
            // container, callingPackage and progress, resolvedPolicy and card, scopes and
            // resultText, listener and reference. scopeText holds the button and scopeSet the text
            // view.
            binding = new AccountRequest();
            binding.account = account1;
            binding.scopeText = bUpBinding;
            binding.scopeSet = scopeSet;
            binding.callingPackage = callbackHolder;
            binding.resolvedPolicy = resolvedPolicy;
            binding.scopes = scopes;
            binding.listener = fieldWrapper;
            binding.container = account1;
            binding.progress = callbackHolder;
            binding.card = resolvedPolicy;
            binding.resultText = scopes;
            binding.reference = fieldWrapper;


            ((TextInputLayout) fieldWrapper.inputLayout).setHint(getResources().getString(2132017598));
            ((CardView) binding.resolvedPolicy).setVisibility(View.GONE);

            ((FloatingActionButton) ((FieldWrapper) binding.listener).actionButton).setOnClickListener(new RVICFragmentClickListener(this,0));
            ((ActionButtonBinding) binding.scopeText).button.setOnClickListener(new RVICFragmentClickListener(this,1));

            // Written only once every view lookup has passed; each new view gets a new random
            // request_id.
            requestParams.put("command","BILLPAYMENT");
            requestParams.put("request_id", UUID.randomUUID().toString());

            hideKeyboard((TextView) binding.scopeSet);
            return (ConstraintLayout) binding.account;
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.amountSource.observe(getViewLifecycleOwner(), new RVICFragmentObserver(this,0));

        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new RVICFragmentObserver(this,1));

        viewModel.initiateSource.observe(getViewLifecycleOwner(),new RVICFragmentObserver(this,2));

        viewModel.responseSource.observe(getViewLifecycleOwner(), new RVICFragmentObserver(this,3));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new RVICFragmentObserver(this,4));

        // Without arguments the method stops after subscribing. That leaves both titles and the
        // title text unset and puts no "biller" entry in requestParams.
        if (getArguments() == null) return;
        Bundle arguments = getArguments();
        RVICFragmentArgs args = new RVICFragmentArgs();
        // A missing key and a null value each throw IllegalArgumentException, so the biller used
        // below is non-null.
        if (!BundleUtils.hasKey(arguments, "billerId", RVICFragmentArgs.class)) {
            throw new IllegalArgumentException("Required argument \"billerId\" is missing and does not have an android:defaultValue");
        }
        String billerId = arguments.getString("billerId");
        if (billerId == null) {
            throw new IllegalArgumentException("Argument \"billerId\" is marked as non-null but was passed a null value.");
        }
        args.values.put("billerId", billerId);


        String biller = args.getBillerId();
        ((TextView) binding.scopeSet).setText(2132017535);
        setActionBarTitle(biller);

        // For "URA" or "KCCA" the resource hint set in onCreateView is replaced by a literal
        // prompt; any other biller keeps the resource hint.
        if (biller.equals("URA") || biller.equals("KCCA")) {
            ((TextInputLayout) ((FieldWrapper) binding.listener).inputLayout).setHint("Enter Payment Reference Number");
        }

        // The biller is set as the title twice, through setActionBarTitle and as the activity
        // title. requireActivity throws IllegalStateException only when the fragment is detached,
        // which it is not while its view is being set up.
        requireActivity().setTitle(biller);

        requestParams.put("biller", biller);
    }
}
