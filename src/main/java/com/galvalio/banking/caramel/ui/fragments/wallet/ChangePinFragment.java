/*
 * Shows the form for changing the PIN, with current, new and confirm inputs. onCreateView resolves
 * the required views in a fixed order, storing them in a KeysetStore, and throws with the name of
 * the first one missing. The action button dispatches through ClickDispatcher key 15.
 * onViewCreated observes the payment-flow view model's amount, loading, response and error sources
 * through ChangePinObserver keys 0 to 3.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;
import app.core.KeysetStore;

import app.base.BaseFragment;

import app.textfield.ClickDispatcher;

import app.ui.callbacks.ChangePinObserver;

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
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class ChangePinFragment extends BaseFragment
    {
    /**
     * The fields are reused: storage holds the action button and executor the current-PIN input.
     * firstInput and confirmPinInput are the same view, and so are secondInput and newPinInput. It
     * is nulled in onDestroyView.
     */
    public KeysetStore binding;
    /**
     * Its four LiveData sources are observed in onViewCreated.
     */
    public PaymentFlowViewModel viewModel;
    public boolean pinUpdated;
    public final HashMap fieldValues = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        viewModel = getSecondaryViewModel();
        }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        // Inflated with no parent; the ConstraintLayout root is returned for the fragment manager
        // to attach.
        View view = getLayoutInflater().inflate(2131558471, null, false);

        // Bind the layout's views; the id of the first missing one is reported
        int missingId = 2131361847;
        // missingId is moved to the next id before each lookup, so the throw at the end names the
        // first view that was not found; the first card is only checked.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null)
            {
            missingId = 2131362028;
            View buttonView = ViewBindings.findChildViewById(view, 2131362028);
            if (buttonView != null)
                {
                MaterialButton button = (MaterialButton) buttonView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                missingId = 2131362102;
                TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362102);
                if (firstInput != null)
                    {
                    missingId = 2131362122;
                    // This input is stored as both executor and currentPinInput.
                    TextInputEditText focusInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362122);
                    if (focusInput != null)
                        {
                        missingId = 2131362239;
                        View contentView = ViewBindings.findChildViewById(view, 2131362239);
                        if (contentView != null)
                            {
                            LinearLayout contentLayout = (LinearLayout) contentView;
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = 2131362434;
                            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362434);
                            if (secondInput != null)
                                {
                                missingId = 2131362539;
                                View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                if (progressView != null)
                                    {
                                    ProgressBar progressBar = (ProgressBar) progressView;
                                    CallbackHolder progress = new CallbackHolder(0, progressBar);
                                    // The title lookup does not set missingId beforehand; it is
                                    // set after this block, which is reached only when the title
                                    // is missing.
                                    View titleView = ViewBindings.findChildViewById(view, 2131362718);
                                    if (titleView != null)
                                        {
                                        TextView titleText = (TextView) titleView;
                                        new CallbackHolder(1, titleText);
                                        // Here the KeysetStore slots hold different views than in
                                        // the email form: storage holds the button and executor
                                        // holds an input.
                                        KeysetStore holder = new KeysetStore(0);
                                        holder.context = root;
                                        holder.storage = actionButton;
                                        holder.firstInput = firstInput;
                                        holder.executor = focusInput;
                                        holder.secondInput = secondInput;
                                        holder.progress = progress;
                                        holder.confirmPinInput = firstInput;
                                        holder.currentPinInput = focusInput;
                                        holder.newPinInput = secondInput;
                                        binding = holder;

                                        // The title text comes from a string resource.
                                        titleText.setText(getResources().getString(2132017246));
                                        ((ActionButtonBinding) binding.storage).button.setOnClickListener(new ClickDispatcher(15, this));

                                        if (getActivity() != null)
                                            {
                                            getActivity().setTitle("Change PIN");
                                            }

                                        // The current-PIN input supplies the window token that is
                                        // used to hide the keyboard.
                                        hideKeyboard((TextInputEditText) binding.executor);

                                        return (ConstraintLayout) binding.context;
                                        }
                                    // Reached only when the title view was not found, so the throw
                                    // below names it.
                                    missingId = 2131362718;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
        {
        super.onViewCreated(view, savedInstanceState);

        // All four observers are bound to the view lifecycle and are told apart by their keys 0 to
        // 3.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new ChangePinObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new ChangePinObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new ChangePinObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new ChangePinObserver(this, 3));
        }

    @Override
    public final void onDestroyView()
        {
        super.onDestroyView();
        // Releases the views so they are not held past the view lifecycle.
        binding = null;
        }
    }
