/*
 * Builds a withdrawal form. onCreateView inflates a ScrollView layout, requires four child views
 * found by their R.id constants and packs them, with the root, into an ExecutorHolder. It then
 * sets the title and hint, wires the submit button, and seeds requestParams with a command and a
 * random request id. onViewCreated observes four PaymentFlowViewModel sources for as long as the
 * view lives.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import app.transfers.WithdrawObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;

import com.google.android.material.button.MaterialButton;

import java.util.HashMap;
import java.util.UUID;

import common.ExecutorHolder;

import app.textfield.ClickDispatcher;

public class WithdrawFragment extends BaseFragment {
    public ExecutorHolder binding;
    public PaymentFlowViewModel viewModel;
    public boolean isSubmitting;

    public final HashMap requestParams = new HashMap<>();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated without a parent and with attach false. The root must be a
        // ScrollView, as it is cast to one when the holder is built.
        View root = getLayoutInflater().inflate(2131558504, null, false);
        // id of the view that could not be found, reported below
        int id = R.id.amount_card;
        // id always holds the resource of the lookup in progress, so a null result leaves the
        // missing view's id for the exception message.
        View amount = ViewBindings.findChildViewById(root, id);
        if (amount != null) {
            AmountBinding amountBinding = AmountBinding.bind(amount);
            id = R.id.submitBtn;
            View submitBtn = ViewBindings.findChildViewById(root, id);
            if (submitBtn != null) {
                MaterialButton submitMbtn = (MaterialButton) submitBtn;
                ActionButtonBinding actionButtonBinding = new ActionButtonBinding(submitMbtn);
                id = R.id.progress_bar;
                View progressBar = ViewBindings.findChildViewById(root, id);
                if (progressBar != null) {
                    ProgressBar progressBar1 = (ProgressBar) progressBar;
                    CallbackHolder holder1 = new CallbackHolder(0, progressBar1);
                    id = R.id.title;
                    View title = ViewBindings.findChildViewById(root, id);
                    if (title != null) {
                        TextView title1 = (TextView) title;
                        CallbackHolder holder2 = new CallbackHolder(1, title1);
                        // The ExecutorHolder arguments are positional. The code below reads the
                        // amount binding back as second, the button binding as third and the root
                        // as first, so the argument order must match those reads.
                        this.binding = new ExecutorHolder(
                            (ScrollView) root,
                            amountBinding,
                            actionButtonBinding,
                            holder1,
                            holder2
                        );
                        
                        String titleStr = getResources().getString(2132017606);
                        ((TextView) holder2.target).setText(titleStr);
                        ((AmountBinding) this.binding.second).inputLayout.setHint(getResources().getString(2132017605));
                        ((ActionButtonBinding) this.binding.third).button.setOnClickListener(new ClickDispatcher(20, this));

                        this.requestParams.put("command", "WITHDRAW");
                        // A fresh UUID string replaces any earlier request_id each time the view
                        // is created.
                        this.requestParams.put("request_id", UUID.randomUUID().toString());

                        hideKeyboard(((AmountBinding) this.binding.second).input);
                        return (ScrollView) binding.first;
                    }
                
                }
            }
        }
        // This is reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }


    @Override
    public final void onDestroyView() {
      super.onDestroyView();
      // This releases the view hierarchy while the fragment lives on; binding is null until the
      // next onCreateView.
      this.binding = null;    
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are bound to the view lifecycle owner, so they are removed with the view and
        // re-added on recreation. viewModel was set in onCreate, which always runs before this
        // method. Each source gets a WithdrawObserver numbered 0 to 3, and only loadingState goes
        // through LiveDataUtils.wrap.
        this.viewModel.amountSource.observe(getViewLifecycleOwner(), new WithdrawObserver(this, 0));
        LiveDataUtils.wrap(this.viewModel.loadingState).observe(getViewLifecycleOwner(), new WithdrawObserver(this, 1));
        this.viewModel.responseSource.observe(getViewLifecycleOwner(), new WithdrawObserver(this, 2));
        this.viewModel.errorSource.observe(getViewLifecycleOwner(), new WithdrawObserver(this, 3));
    }
}
