/*
 * Shows a menu of cards from R.layout.financial_services_fragment and wires three of them to
 * FinancialServicesClickListener instances, each with its own index. It also observes the session
 * view model's sessionSource through an ObserverAdapter. onCreate takes the view model from
 * getAppViewModel, onCreateView checks that all five looked-up views exist before building a
 * FieldWrapper, and onDestroyView clears that wrapper.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.payBill;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.ObserverAdapter;
import app.viewmodel.SessionViewModel;

import app.base.BaseFragment;

import fields.FieldWrapper;

import payments.billing.FinancialServicesClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;

public class FinancialServicesFragment extends BaseFragment {
    public SessionViewModel viewModel;
    /**
     * Built directly from the root and three cards through the constructor, not through
     * FieldWrapper.bind as the payment screens do.
     */
    public FieldWrapper binding;

    public FinancialServicesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getAppViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.financial_services_fragment, null, false);

        // i records the id being looked up, so if a lookup fails the exception below names that
        // id, for example R.id.card_pay_with when that card is absent.
        int i = R.id.card_cellulant;
        CardView cellulantCard = (CardView) ViewBindings.findChildViewById(view, R.id.card_cellulant);
        if (cellulantCard != null) {
            // view2 and _container only have to exist; neither is passed on.
            i = R.id.view2;
            LinearLayout view2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.view2);
            if (view2 != null) {
                i = R.id._container;
                LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id._container);
                if (container2 != null) {
                    i = R.id.card_ezeebiz;
                    CardView card_ezeebiz = (CardView) ViewBindings.findChildViewById(view, R.id.card_ezeebiz);
                    if (card_ezeebiz != null) {
                        // The inflated root must be a ConstraintLayout or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        i = R.id.card_pay_with;
                        CardView card_pay_with = (CardView) ViewBindings.findChildViewById(view, R.id.card_pay_with);
                        if (card_pay_with != null) {
                            binding = new FieldWrapper(root, cellulantCard, card_ezeebiz, card_pay_with);
                            // card_pay_with gets index 0 directly, while indices 1 and 2 go to the
                            // cards the wrapper exposes as secondView and thirdView.
                            card_pay_with.setOnClickListener(new FinancialServicesClickListener(this, 0));
                            ((CardView) binding.secondView).setOnClickListener(new FinancialServicesClickListener(this, 1));
                            ((CardView) binding.thirdView).setOnClickListener(new FinancialServicesClickListener(this, 2));
                            // firstView is returned as the root, so it must be a ConstraintLayout.
                            return (ConstraintLayout) binding.firstView;
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references once the view is destroyed.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets index 3 and the fragment, and is bound to the view lifecycle, so it
        // stops receiving updates when the view is destroyed.
        LiveDataUtils.wrap(viewModel.sessionSource).observe(getViewLifecycleOwner(),new ObserverAdapter(3,this));
    }
}
