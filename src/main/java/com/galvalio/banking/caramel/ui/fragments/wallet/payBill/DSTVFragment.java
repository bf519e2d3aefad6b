/*
 * Builds the DSTV and GOtv bill-payment form from R.layout.dstv_fragment and stores its views in a
 * ClientProvider. onCreateView requires every looked-up child to exist, binds the two bouquet rows
 * as TextCardBinding, attaches four DSTVClickListener instances and seeds requestParams with
 * command, request id and biller. onViewCreated subscribes five DSTVObserver instances to the
 * PaymentFlowViewModel obtained in onCreate. Listeners and observers receive the fragment, so its
 * public fields can be reached from them. onDestroyView clears the binding.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.TextCardBinding;
import app.core.ClientProvider;
import app.core.ActionButtonBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import fields.FieldWrapper;

import payments.billing.DSTVClickListener;
import payments.billing.DSTVObserver;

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

public class DSTVFragment extends BaseFragment {
    /**
     * Filled in onCreateView and cleared in onDestroyView.
     */
    public ClientProvider binding;
    public final HashMap<String, String> requestParams = new HashMap<>();
    public PaymentFlowViewModel viewModel;
    public boolean loadingShown = false;
    public String[] bouquetOptions;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel must be set here because onViewCreated, which runs after onCreateView,
        // dereferences it.
        viewModel = getSecondaryViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates detached with no parent, using the fragment's own inflater rather than the
        // argument.
        View view = getLayoutInflater().inflate(R.layout.dstv_fragment, null, false);
        // i tracks the id about to be looked up, so the final throw names whichever view was
        // missing; a layout without bouquet would end with i == R.id.bouquet.
        int i = R.id.amount;
        TextInputEditText edtAmount = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.amount);
        if (edtAmount != null) {
            i = R.id.bouquet_type;
            View bouquetType = ViewBindings.findChildViewById(view, R.id.bouquet_type);
            if (bouquetType != null) {
                // The bouquet type row and the bouquet row are included layouts, so each is bound
                // into a TextCardBinding rather than kept as a plain view.
                TextCardBinding layoutCartItemBinding = TextCardBinding.bind(bouquetType);
                i = R.id.bouquet;
                View bouquet = ViewBindings.findChildViewById(view, R.id.bouquet);
                if (bouquet != null) {
                    TextCardBinding cardItemBinding = TextCardBinding.bind(bouquet);
                    i = R.id.btn_submit;
                    View btnSubmit = ViewBindings.findChildViewById(view, R.id.btn_submit);
                    if (btnSubmit != null) {
                        MaterialButton button = (MaterialButton) btnSubmit;
                        ActionButtonBinding containerProduct = new ActionButtonBinding(button);
                        i = R.id._container;
                        // _container only has to exist; it is not stored.
                        LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id._container);
                        if (container1 != null) {
                            // The inflated root must be a ConstraintLayout, otherwise this cast
                            // throws.
                            ConstraintLayout root = (ConstraintLayout) view;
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
                                            binding = new ClientProvider(root, edtAmount, layoutCartItemBinding, cardItemBinding,
                                                    containerProduct, callbackHolder, statusCard,
                                                    tvStatus, fieldWrapper);
                                            // The setup below reads sessionProvider,
                                            // secondaryCacheProvider, registryProvider,
                                            // storageProvider, executorProvider and
                                            // contextProvider, none of which are assigned here, so
                                            // their values come from the constructor call above.
                                            binding.rootLayout = root;
                                            binding.amountInput = edtAmount;
                                            binding.productCard = layoutCartItemBinding;
                                            binding.bouquetCard = cardItemBinding;
                                            binding.progressHolder = callbackHolder;
                                            binding.resultCard = statusCard;
                                            binding.resultText = tvStatus;
                                            binding.referenceWrapper = fieldWrapper;
                                            // Two titles are set on this path: this BaseFragment
                                            // call and requireActivity().setTitle further down.
                                            setActionBarTitle("DSTV");
                                            // The casts in this block require the constructor to
                                            // have stored a CardView in sessionProvider, a
                                            // FieldWrapper whose thirdView is a
                                            // FloatingActionButton in secondaryCacheProvider, and
                                            // TextCardBinding objects in registryProvider and
                                            // storageProvider; any other type throws
                                            // ClassCastException.
                                            String secondHit = getResources().getString(R.string.stv_amount_hint);
                                            ((TextInputLayout) fieldWrapper.secondView).setHint(secondHit);

                                            ((CardView) binding.sessionProvider).setVisibility(View.GONE);

                                            ((FloatingActionButton) ((FieldWrapper) binding.secondaryCacheProvider).thirdView)
                                                    .setOnClickListener(new DSTVClickListener(this, 0));

                                            ((TextCardBinding) binding.registryProvider).primaryText.setText("Bouquet Type");
                                            ((TextCardBinding) binding.registryProvider).secondaryText.setHint("Select Bouquet Type");
                                            ((TextCardBinding) binding.registryProvider).root.setOnClickListener(new DSTVClickListener(this, 1));

                                            ((TextCardBinding) binding.storageProvider).primaryText.setText("Bouquet");
                                            ((TextCardBinding) binding.storageProvider).secondaryText.setHint("Select Bouquet");
                                            ((TextCardBinding) binding.storageProvider).root.setOnClickListener(new DSTVClickListener(this, 2));

                                            // Index 3 on submit completes the set: 0 is the
                                            // wrapper's floating button, 1 the bouquet type row
                                            // and 2 the bouquet row.
                                            containerProduct.button.setOnClickListener(new DSTVClickListener(this, 3));

                                            // The command and request_id keys match the other bill
                                            // screens; biller DSTV is added on top.
                                            requestParams.put("command", "BILLPAYMENT");
                                            requestParams.put("request_id", UUID.randomUUID().toString());
                                            requestParams.put("biller", "DSTV");
                                            // requireActivity throws IllegalStateException if the
                                            // fragment is not attached, whereas the other screens
                                            // skip this step when getActivity() is null.
                                            requireActivity().setTitle("DStv & GOtv");
                                            // executorProvider must hold a TextInputEditText for
                                            // this cast to succeed.
                                            hideKeyboard((TextInputEditText) binding.executorProvider);
                                            // contextProvider is returned as the root view, so it
                                            // must be the inflated ConstraintLayout.
                                            return (ConstraintLayout) binding.contextProvider;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child was missing; the message names the id left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference held by the binding once the view is gone.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declared after onDestroyView, but the fragment lifecycle still calls it after
        // onCreateView. Indices 0 to 4 give each source its own observer, and all five are removed
        // by LiveData when the view lifecycle ends.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new DSTVObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new DSTVObserver(this, 1));
        viewModel.initiateSource.observe(getViewLifecycleOwner(), new DSTVObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new DSTVObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new DSTVObserver(this, 4));
    }
}
