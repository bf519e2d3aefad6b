/*
 * Collects a student reference and amount for a single fixed biller, SCHOOLPAY, reusing the
 * RvAicBinding layout. It subscribes the same five numbered observers to the payment-flow view
 * model. It reads no arguments: onCreateView writes the command, a fresh request_id and the biller
 * together.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import bindings.RvAicBinding;

import app.viewmodel.PaymentFlowViewModel;

import app.core.AmountBinding;
import app.core.ActionButtonBinding;

import fields.FieldWrapper;

import app.base.BaseFragment;

import payments.billing.SchPayFragmentObserver;
import payments.billing.SchPayClickListener;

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

public class SCHPAYFragment extends BaseFragment {
    public RvAicBinding binding;
    public PaymentFlowViewModel viewModel;
    public final HashMap<String,String> requestParams = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through the binding's own inflate, so any missing view fails inside
        // RvAicBinding rather than here.
        binding = RvAicBinding.inflate(getLayoutInflater());
        ((AmountBinding) binding.amount).inputLayout.setHint(getResources().getString(2132017200));

        ((CardView) binding.card).setVisibility(View.GONE);
        ((FloatingActionButton) ((FieldWrapper) binding.field).actionButton).setOnClickListener(new SchPayClickListener(this,0));
        ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new SchPayClickListener(this,1));


       requestParams.put("command","BILLPAYMENT");
       requestParams.put("request_id", UUID.randomUUID().toString());
       // Because the biller is fixed, requestParams is complete as soon as the view exists, with a
       // new request_id for each view creation.
       requestParams.put("biller", "SCHOOLPAY");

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

        // Observers 0 to 4 follow the order amount, loading, initiate, response, error, all on the
        // view lifecycle owner.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new SchPayFragmentObserver(this,0));

        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new SchPayFragmentObserver(this,1));

        viewModel.initiateSource.observe(getViewLifecycleOwner(),new SchPayFragmentObserver(this,2));

        viewModel.responseSource.observe(getViewLifecycleOwner(), new SchPayFragmentObserver(this,3));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new SchPayFragmentObserver(this,4));

        // The guard has no braces, so it covers only the setTitle call; the title text and the
        // hint below are set even when there is no activity.
        if (getActivity() != null)
        getActivity().setTitle("SCHOOLPAY");
        ((TextView) binding.title).setText(2132017535);

        ((TextInputLayout) ((FieldWrapper) binding.field).inputLayout).setHint("Enter Student Reference");
    }
}
