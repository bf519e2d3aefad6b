/*
 * Builds a bill-payment form from R.layout.rv_aic, wires its buttons to BVARICClickListener
 * instances and wires the PaymentFlowViewModel's live sources to BVARICObserver instances.
 * onCreate fetches the view model. onCreateView then checks that every required child view exists,
 * wraps the views in an RvAicBinding and seeds requestParams with a command and a fresh request
 * id. onViewCreated subscribes five observers tied to the view lifecycle. Every listener and
 * observer is handed the fragment itself, so the public fields binding, requestParams, viewModel
 * and loadingShown can be reached from them, and onDestroyView drops the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import bindings.RvAicBinding;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import fields.FieldWrapper;

import payments.billing.BVARICClickListener;
import payments.billing.BVARICObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.UUID;

public class BVARICFragment extends BaseFragment {
    /**
     * Holds the views found in onCreateView; it is non-null only between onCreateView and
     * onDestroyView.
     */
    public RvAicBinding binding;
    /**
     * Created once per fragment instance, so a later onCreateView puts the same keys again and
     * overwrites them; for example, request_id gets a new UUID each time the view is rebuilt.
     */
    public final HashMap<String, String> requestParams = new HashMap<>();
    public PaymentFlowViewModel viewModel;
    public boolean loadingShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must happen before onViewCreated, which dereferences viewModel for every
        // subscription.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each source gets its own BVARICObserver with a distinct index from 0 to 4. Because the
        // owner is the view lifecycle, LiveData removes these observers when the view is
        // destroyed, so they do not run after binding is cleared.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new BVARICObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new BVARICObserver(this, 1));
        viewModel.initiateSource.observe(getViewLifecycleOwner(), new BVARICObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new BVARICObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new BVARICObserver(this, 4));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent and without attaching, because the fragment framework attaches
        // the returned view itself. It uses the fragment's own getLayoutInflater rather than the
        // inflater argument.
        View view = getLayoutInflater().inflate(R.layout.rv_aic,null,false);
        // i always holds the id of the view about to be looked up, so when a lookup returns null
        // the throw at the end names that id. For example, a layout lacking btn_submit ends with i
        // == R.id.btn_submit.
        int i = R.id.amount;
        TextInputEditText edtScannedCode = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.amount);
        if (edtScannedCode != null) {
            i = R.id.btn_submit;
            View btnSubmit = ViewBindings.findChildViewById(view, R.id.btn_submit);
            if (btnSubmit != null) {
                MaterialButton button = (MaterialButton) btnSubmit;
                ActionButtonBinding containerProduct = new ActionButtonBinding(button);
                i = R.id._container;
                // _container only has to exist; it is not passed into the binding.
                LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id._container);
                if (container1 != null) {
                    // The inflated root itself must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    ConstraintLayout root = (ConstraintLayout) view;
                    i = R.id.edt_topup_amount;
                    TextInputEditText edtTopupAmount = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edt_topup_amount);
                    if (edtTopupAmount != null) {
                        i = R.id.progress;
                        View progress = ViewBindings.findChildViewById(view, R.id.progress);
                        if (progress != null) {
                            ProgressBar progressBar = (ProgressBar) progress;
                            CallbackHolder callbackHolder = new CallbackHolder(0, progressBar);
                            i = R.id.status_card;
                            CardView statusCard = (CardView) ViewBindings.findChildViewById(view, R.id.status_card);
                            if (statusCard != null) {
                                i = R.id.tv_status;
                                TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, R.id.tv_status);
                                if (tvStatus != null) {
                                    i = R.id.wrapper;
                                    View wrapper = ViewBindings.findChildViewById(view, R.id.wrapper);
                                    if (wrapper != null) {
                                        FieldWrapper fieldWrapper = FieldWrapper.bind(wrapper);
                                        binding = new RvAicBinding(root, edtScannedCode, containerProduct, edtTopupAmount, callbackHolder,
                                                statusCard, tvStatus, fieldWrapper);
                                        // The status card starts hidden until something else shows
                                        // it.
                                        statusCard.setVisibility(View.GONE);
                                        ((TextInputLayout) fieldWrapper.secondView).setHint("Enter Business Number");
                                        ((FloatingActionButton) fieldWrapper.thirdView).setOnClickListener(new BVARICClickListener(this, 0));
                                        containerProduct.button.setOnClickListener(new BVARICClickListener(this, 1));
                                        requestParams.put("command", "BILLPAYMENT");
                                        requestParams.put("request_id", UUID.randomUUID().toString());
                                        // Setting the title and hiding the keyboard are skipped
                                        // when the fragment has no activity.
                                        if(getActivity()!=null) {
                                            getActivity().setTitle("Make Payment");
                                            hideKeyboard((TextInputEditText) fieldWrapper.firstView);
                                        }
                                        return (ConstraintLayout) binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing; getResourceName turns the id held in i into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references; code reading binding after this point sees null.
        binding = null;
    }
}
