/*
 * Builds a send-money form. onCreateView inflates a ConstraintLayout layout and checks eight
 * required child views in order. It stores six of them, plus the root, as bindings in an
 * AccountRequest, then sets two hints, the title and two click listeners, and seeds requestParams
 * with a command and a random request id. onViewCreated then observes four PaymentFlowViewModel
 * sources through the view lifecycle, relying on viewModel having been set in onCreate.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import androidx.viewbinding.ViewBindings;

import fields.FieldWrapper;

import app.viewmodel.PaymentFlowViewModel;

import app.core.AccountRequest;
import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import app.transfers.SendMoneyObserver;
import app.transfers.SendMoneyContactListener;
import app.transfers.SendMoneyClickListener;

import androidx.activity.result.ActivityResultLauncher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.UUID;

public class SendMoneyFragment extends BaseFragment {
    public AccountRequest binding;
    public PaymentFlowViewModel viewModel;
    public boolean isLoading;


    /**
     * The map is filled in onCreateView. It belongs to the fragment instance, so a recreated view
     * overwrites the same two keys rather than adding entries.
     */
    public final HashMap requestParams = new HashMap<>();

    public final ActivityResultLauncher contactPickerLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SendMoneyContactListener(this, 0));

    /**
     * The launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult before the fragment is created. This launcher uses
     * RequestPermission, so its SendMoneyContactListener receives a Boolean grant result, whereas
     * the one above uses StartActivityForResult and receives an ActivityResult.
     */
    public final ActivityResultLauncher providerPickerLauncher =
        registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), 
            new SendMoneyContactListener(this, 1));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = getSecondaryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with no parent and attach false. The root is later cast to
        // ConstraintLayout, so the layout's root must be that type.
        View inflate = getLayoutInflater().inflate(2131558491, (ViewGroup) null, false);
        // id of the view that could not be found, reported below
        int id = 2131361847;
        // The card and the linear layout are only checked for presence and are not kept in the
        // binding, yet if either is absent the method still ends in the exception below. id is
        // updated before every lookup, so the message names the first missing view.
        if (((CardView) ViewBindings.findChildViewById(inflate, 2131361847)) != null) {
            id = 2131361981;
            View amountView = ViewBindings.findChildViewById(inflate, 2131361981);
            if (amountView != null) {
                AmountBinding amountBinding = AmountBinding.bind(amountView);
                id = 2131362028;
                View buttonView = ViewBindings.findChildViewById(inflate, 2131362028);
                if (buttonView != null) {
                    ActionButtonBinding actionButtonBinding = new ActionButtonBinding((MaterialButton) buttonView);
                    id = 2131362239;
                    View layoutView = ViewBindings.findChildViewById(inflate, 2131362239);
                    if (layoutView != null) {
                        LinearLayout linearLayout = (LinearLayout) layoutView;
                        // The root is cast here, between lookups, so a root of another type fails
                        // with ClassCastException before the remaining views are checked.
                        ConstraintLayout rootLayout = (ConstraintLayout) inflate;
                        id = 2131362507;
                        View fabView = ViewBindings.findChildViewById(inflate, 2131362507);
                        if (fabView != null) {
                            FieldWrapper fieldWrapper = FieldWrapper.bind(fabView);
                            id = 2131362539;
                            View progressView = ViewBindings.findChildViewById(inflate, 2131362539);
                            if (progressView != null) {
                                CallbackHolder callbackHolder = new CallbackHolder(0, (ProgressBar) progressView);
                                id = 2131362558;
                                View secondAmountView = ViewBindings.findChildViewById(inflate, 2131362558);
                                if (secondAmountView != null) {
                                    // The second amount view is bound with bindAlternate rather
                                    // than bind. It becomes resolvedPolicy and referenceInput and
                                    // gets its own hint below.
                                    AmountBinding secondAmountBinding = AmountBinding.bindAlternate(secondAmountView);
                                    id = 2131362718;
                                    View titleView = ViewBindings.findChildViewById(inflate, 2131362718);
                                    if (titleView != null) {
                                        CallbackHolder callbackHolder2 = new CallbackHolder(1, (TextView) titleView);
                                        // Every binding is stored twice, such as scopeSet and
                                        // amountInput for the first amount field. The code below
                                        // reads only account, scopeSet, scopes and listener, so a
                                        // replaced binding has to be changed under both names.
                                        AccountRequest accountRequest = new AccountRequest();
                                        accountRequest.account = rootLayout;
                                        accountRequest.scopeSet = amountBinding;
                                        accountRequest.scopes = actionButtonBinding;
                                        accountRequest.scopeText = fieldWrapper;
                                        accountRequest.callingPackage = callbackHolder;
                                        accountRequest.resolvedPolicy = secondAmountBinding;
                                        accountRequest.listener = callbackHolder2;
                                        accountRequest.rootLayout = rootLayout;
                                        accountRequest.amountInput = amountBinding;
                                        accountRequest.referenceInput = secondAmountBinding;
                                        accountRequest.phoneInput = fieldWrapper;
                                        accountRequest.progressLayout = callbackHolder;
                                        this.binding = accountRequest;
                                        ((FloatingActionButton) fieldWrapper.actionButton).setOnClickListener(new SendMoneyClickListener(this, 0));
                                        // setup a hint card for amountBinding.
                                        ((AmountBinding) this.binding.scopeSet).inputLayout.setHint(getResources().getString(2132017553));
                                        ((AmountBinding) this.binding.resolvedPolicy).inputLayout.setHint(getResources().getString(2132017556));
                                        ((TextView) ((CallbackHolder) this.binding.listener).target).setText(getResources().getString(2132017554));

                                        ((ActionButtonBinding) this.binding.scopes).button.setOnClickListener(new SendMoneyClickListener(this, 1));

                                        // Only command and request_id are preset here; a new UUID
                                        // string replaces the previous one each time onCreateView
                                        // runs.
                                        this.requestParams.put("command", "SENDMONEY");
                                        this.requestParams.put("request_id", UUID.randomUUID().toString());

                                        return (ConstraintLayout) binding.account;
                                    }
                                }                   
                            }
                        }
                    }
                } 
            }        
        }
        // This is reached when any of the eight lookups returned null; getResourceName gives the
        // package:type/name form of the id left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Dropping the binding lets the view hierarchy be collected while the fragment itself lives
    // on; binding stays null until the next onCreateView.
    binding = null;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Each observer is bound to the view lifecycle owner, so it is removed with the view and
    // re-added on recreation without duplicates. The four sources get SendMoneyObserver instances
    // numbered 0 to 3, and only loadingState is passed through LiveDataUtils.wrap.
    viewModel.amountSource.observe(
        getViewLifecycleOwner(),
        new SendMoneyObserver(this, 0));

    LiveDataUtils.wrap(viewModel.loadingState)
        .observe(
            getViewLifecycleOwner(),
            new SendMoneyObserver(this, 1));

    viewModel.responseSource.observe(
        getViewLifecycleOwner(),
        new SendMoneyObserver(this, 2));

    viewModel.errorSource.observe(
        getViewLifecycleOwner(),
        new SendMoneyObserver(this, 3));
  }
}
