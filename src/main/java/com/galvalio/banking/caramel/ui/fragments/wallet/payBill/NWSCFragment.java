/*
 * Builds the National Water bill-payment form from R.layout.rv_nwsc, stores its views in an
 * RvAicBinding and wires three NWSCClickListener instances plus a MultiCallback kept in
 * areaPicker. onCreate fetches the PaymentFlowViewModel. onCreateView verifies every required
 * child and seeds requestParams with command, request id and biller. onViewCreated subscribes five
 * NWSCObserver instances tied to the view lifecycle. All listeners, observers and the callback
 * receive the fragment, so its public fields can be reached from them.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import app.textfield.MultiCallback;

import bindings.RvAicBinding;

import app.viewmodel.PaymentFlowViewModel;

import app.core.AmountBinding;
import app.core.ActionButtonBinding;
import app.core.TextCardBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import fields.FieldWrapper;

import payments.billing.NWSCClickListener;
import payments.billing.NWSCObserver;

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

public class NWSCFragment extends BaseFragment {
    public RvAicBinding binding;
    public final HashMap<String, String> requestParams = new HashMap<>();
    public PaymentFlowViewModel viewModel;
    public boolean loadingShown = false;
    /**
     * Created in onCreateView with the fragment, so it is rebuilt each time the view is recreated.
     */
    public MultiCallback areaPicker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which subscribes through viewModel.
        viewModel = getSecondaryViewModel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each source gets an NWSCObserver with its own index from 0 to 4, and LiveData removes
        // them all when the view lifecycle ends.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new NWSCObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new NWSCObserver(this, 1));
        viewModel.initiateSource.observe(getViewLifecycleOwner(), new NWSCObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new NWSCObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new NWSCObserver(this, 4));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates detached with no parent, using the fragment's own inflater rather than the
        // argument.
        View view = getLayoutInflater().inflate(R.layout.rv_nwsc,null,false);
        // i always holds the id about to be looked up, so the final throw names the missing view;
        // a layout without meter_type ends with i == R.id.meter_type.
        int i = R.id.card_umeme;
        // card_umeme only has to exist; the found view is not kept.
        if (((CardView) ViewBindings.findChildViewById(view, R.id.card_umeme)) != null) {
            i = R.id.inc_amount;
            View incAmount = ViewBindings.findChildViewById(view, R.id.inc_amount);
            if (incAmount != null) {
                // The amount field is an included layout, so it is bound as an AmountBinding.
                AmountBinding amountBinding = AmountBinding.bind(incAmount);
                i = R.id.btn_submit;
                View btnSubmit = ViewBindings.findChildViewById(view, R.id.btn_submit);
                if (btnSubmit != null) {
                    MaterialButton button = (MaterialButton) btnSubmit;
                    ActionButtonBinding containerProduct = new ActionButtonBinding(button);
                    i = R.id._container;
                    LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id._container);
                    if (container1 != null) {
                        // The inflated root must be a ConstraintLayout or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        i = R.id.meter_type;
                        View meterType = ViewBindings.findChildViewById(view, R.id.meter_type);
                        if (meterType != null) {
                            TextCardBinding layoutCartItemBinding = TextCardBinding.bind(meterType);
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
                                            // Here RvAicBinding takes an AmountBinding and a
                                            // TextCardBinding where the BVARIC screen passes two
                                            // edit texts. The statusCard and areaItem fields used
                                            // below come from this object.
                                            binding = new RvAicBinding(root, amountBinding, containerProduct, layoutCartItemBinding,
                                                    callbackHolder, statusCard, tvStatus, fieldWrapper);


                                            // Both hints come from string resources rather than
                                            // literals.
                                            String firstHint = getResources().getString(R.string.phone_number_hint);
                                            (amountBinding.amountField).setHint(firstHint);

                                            String secondHint = getResources().getString(R.string.ekyasa);
                                            ((TextInputLayout) fieldWrapper.secondView).setHint(secondHint);

                                            ((CardView) binding.statusCard).setVisibility(View.GONE);

                                            ((TextCardBinding) binding.areaItem).primaryText.setText("Collection Areas");
                                            ((TextCardBinding) binding.areaItem).secondaryText.setHint("Select a Collection Area");
                                            ((TextCardBinding) binding.areaItem).root.setOnClickListener(new NWSCClickListener(this, 0));

                                            // The callback receives index 12 and the fragment.
                                            areaPicker = new MultiCallback(12, this);

                                            ((FloatingActionButton) fieldWrapper.thirdView).setOnClickListener(new NWSCClickListener(this, 1));

                                            // The collection-area row has index 0, the wrapper's
                                            // floating button index 1 and submit index 2.
                                            containerProduct.button.setOnClickListener(new NWSCClickListener(this, 2));

                                            // The command and request_id keys match the other bill
                                            // screens, and biller NWSC is added; request_id is a
                                            // fresh UUID on every onCreateView.
                                            requestParams.put("command", "BILLPAYMENT");
                                            requestParams.put("request_id", UUID.randomUUID().toString());
                                            requestParams.put("biller", "NWSC");
                                            // Setting the title and hiding the keyboard are
                                            // skipped if the fragment has no activity.
                                            if(getActivity()!=null) {
                                                getActivity().setTitle("National Water");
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
        }
        // Reached only when a required child was missing; getResourceName turns i into the name
        // shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so views are not held after destruction.
        binding = null;
    }
}
