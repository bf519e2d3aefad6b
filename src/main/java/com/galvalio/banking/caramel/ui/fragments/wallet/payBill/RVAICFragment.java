/*
 * Collects a payment reference and amount for the biller named in the "billerId" argument, and
 * builds the request fields in requestParams for the listeners and observers it creates.
 * onCreateView inflates RvAicBinding, hides the result card, wires the field's button and the
 * action button, and seeds the command and a request_id. onViewCreated then subscribes five
 * observers to the payment-flow view model and adds the biller taken from the arguments.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import bindings.RvAicBinding;

import app.viewmodel.PaymentFlowViewModel;

import app.core.AmountBinding;
import app.core.ActionButtonBinding;

import fields.FieldWrapper;

import app.base.BaseFragment;

import payments.billing.RVAICFragmentObserver;
import payments.billing.RVAICFragmentClickListener;
import payments.billing.RVAICFragmentArgs;

import app.util.BundleUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.UUID;

public class RVAICFragment extends BaseFragment {
    public RvAicBinding binding;
    public PaymentFlowViewModel viewModel;
    /**
     * Created once per fragment instance, so it outlives view recreation; put replaces existing
     * keys, so entries are overwritten rather than duplicated.
     */
    public final HashMap<String,String> requestParams = new HashMap<>();
    public boolean loaded;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RvAicBinding.inflate(getLayoutInflater());
        ((AmountBinding) binding.amount).inputLayout.setHint(getResources().getString(2132017200));


        ((CardView) binding.card).setVisibility(View.GONE);


        ((FloatingActionButton) ((FieldWrapper) binding.field).actionButton).setOnClickListener(new RVAICFragmentClickListener(this,0));
        ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new RVAICFragmentClickListener(this,1));

       // Seeded on every view creation, so each new view gets a fresh random request_id.
       requestParams.put("command","BILLPAYMENT");
       requestParams.put("request_id", UUID.randomUUID().toString());

        hideKeyboard(((AmountBinding) binding.amount).root);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are numbered 0 to 4 in the order amount, loading, initiate, response, error.
        // All use the view lifecycle owner, so they are removed with the view.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new RVAICFragmentObserver(this,0));

        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new RVAICFragmentObserver(this,1));

        viewModel.initiateSource.observe(getViewLifecycleOwner(),new RVAICFragmentObserver(this,2));

        viewModel.responseSource.observe(getViewLifecycleOwner(), new RVAICFragmentObserver(this,3));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new RVAICFragmentObserver(this,4));

        // Without an activity or arguments the method stops here. That leaves the layout's hint,
        // no action bar title and no "biller" entry in requestParams.
        if (getActivity() == null || getArguments() == null) return;
        Bundle arguments = getArguments();
        RVAICFragmentArgs args = new RVAICFragmentArgs();
        // A missing key and a key mapped to null are rejected separately, each with
        // IllegalArgumentException, so any biller id that reaches the lines below is a non-null
        // string.
        if (!BundleUtils.hasKey(arguments, "billerId", RVAICFragmentArgs.class)) {
            throw new IllegalArgumentException("Required argument \"billerId\" is missing and does not have an android:defaultValue");
        }
        String billerId = arguments.getString("billerId");
        if (billerId == null) {
            throw new IllegalArgumentException("Argument \"billerId\" is marked as non-null but was passed a null value.");
        }
        args.values.put("billerId", billerId);


        String biller = args.getBillerId();
        setActionBarTitle(biller);
        ((TextView) binding.title).setText(2132017535);

        // Only these two billers replace the reference hint with a resource string; any other id
        // keeps the hint from the layout.
        if (biller.equals("UMEME")) {
            ((TextInputLayout) ((FieldWrapper) binding.field).inputLayout).setHint(getResources().getString(2132017595));
        } else if (biller.equals("SMARTSPEND")) {
            ((TextInputLayout) ((FieldWrapper) binding.field).inputLayout).setHint(getResources().getString(2132017573));
        }

        requestParams.put("biller", biller);
    }
}
