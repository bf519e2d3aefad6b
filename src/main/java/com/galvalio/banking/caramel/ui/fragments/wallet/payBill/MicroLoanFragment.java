/*
 * Micro loan screen that inflates a ProductItemBinding, wires its submit button and action button
 * to MicroLoanClickListener indices 0 and 1, and subscribes MicroLoanObserver instances to four
 * PaymentFlowViewModel sources. onCreate must supply the view model before onViewCreated
 * subscribes, and onDestroyView clears the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;

import app.base.BaseFragment;

import payments.billing.MicroLoanClickListener;
import payments.billing.MicroLoanObserver;

import ui.dialog.ProductItemBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

public class MicroLoanFragment extends BaseFragment {
    public ProductItemBinding binding;
    public final HashMap<String, String> requestParams = new HashMap<>();
    public PaymentFlowViewModel viewModel;
    public boolean loadingShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated depends on this assignment having run first.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the other payment screens, there is no initiateSource observer here, so the
        // indices 0 to 3 map to the amount, loading, response and error sources.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new MicroLoanObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new MicroLoanObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new MicroLoanObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new MicroLoanObserver(this, 3));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ProductItemBinding.inflate(getLayoutInflater());
        // binding keeps this second inflated instance; the listeners set below and the returned
        // root all come from it.
        binding=ProductItemBinding.inflate(getLayoutInflater());
        ((MaterialButton) binding.submitButton).setOnClickListener(new MicroLoanClickListener(this, 0));

        ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new MicroLoanClickListener(this, 1));

        if(getActivity()!=null){
            getActivity().setTitle("Micro Loans");
            // SOFT_INPUT_STATE_HIDDEN keeps the soft keyboard hidden when the window gains focus;
            // this screen uses it instead of a hideKeyboard call.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        return (ConstraintLayout) binding.root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so no view references outlive the view.
        binding = null;
    }
}
