/*
 * Shows the verification screen for the number passed in the "msisdn" argument, with a send button
 * and an action button whose clicks go to AccountVerificationClickListener with indices 0 and 1.
 * onCreate gets a fragment-scoped AuthViewModel and the app-level SessionViewModel, and registers
 * a back-press callback. onCreateView inflates the layout with the sign-in theme, checks each
 * required child, builds the binding, and sets the starting state: card hidden, send button shown,
 * action bar hidden. onViewCreated subscribes four AuthViewModel streams to
 * AccountVerificationObserver, so view-model updates drive the screen from then on.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import androidx.viewbinding.ViewBindings;

import app.navigation.BackPressCallback;

import bindings.RvAicBinding;

import app.viewmodel.SessionViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import app.auth.listeners.AccountVerificationClickListener;
import app.auth.listeners.AccountVerificationObserver;

import auth.AuthViewModel;

import android.os.Bundle;
import android.text.Html;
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

import com.galvalio.banking.caramel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.util.Locale;

import androidx.appcompat.view.ContextThemeWrapper;

public class AccountVerificationFragment extends BaseFragment {

    public AuthViewModel viewModel;
    public RvAicBinding binding;
    /**
     * Stays null unless the arguments contain an "msisdn" key.
     */
    public String msisdn;



    public SessionViewModel authViewModel;
    /**
     * Registered in onCreate with this fragment as the lifecycle owner, so it only handles back
     * presses while the fragment is at least started and is removed when the fragment is
     * destroyed.
     */
    public final BackPressCallback backCallback = new BackPressCallback(1, this);


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = createScopedViewModel();
        authViewModel = getAppViewModel();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The wrapper makes the inflated views take the sign-in theme whatever the activity's own
        // theme is.
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getActivity(), R.style.Theme_CaramelController_Signin);
        // Inflated with a cloned inflater and a null parent, so the root's layout params are not
        // resolved against any container.
        View view = getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(2131558500, null, false);
        // Id of the child view being looked up, reported if it is missing.
        int missingId = 2131361849;
        TextView message = (TextView) ViewBindings.findChildViewById(view, 2131361849);
        if (message != null) {
            missingId = 2131362028;
            View actionView = ViewBindings.findChildViewById(view, 2131362028);
            if (actionView != null) {
                MaterialButton button = (MaterialButton) actionView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                missingId = 2131362030;
                // Looked up as a MaterialButton, and the binding later reads it back as one.
                View sendButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362030);
                if (sendButton != null) {
                    missingId = 2131362239;
                    // This layout is only checked for presence and is not kept in the binding.
                    if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362239) != null) {
                        missingId = 2131362244;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362244);
                        if (progressBar != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = 2131362479;
                            TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362479);
                            if (input != null) {
                                missingId = 2131362480;
                                CardView card = (CardView) ViewBindings.findChildViewById(view, 2131362480);
                                if (card != null) {
                                    missingId = 2131362539;
                                    View loadingView = ViewBindings.findChildViewById(view, 2131362539);
                                    if (loadingView != null) {
                                        ProgressBar loadingBar = (ProgressBar) loadingView;
                                        CallbackHolder loading = new CallbackHolder(0, loadingBar);
                                        // Built only after every required child has been found, in
                                        // the same order as the lookups above.
                                        binding = new RvAicBinding(root, message, actionButton, sendButton,
                                                progressBar, input, card, loading);
                                        sendButton.setOnClickListener(new AccountVerificationClickListener(this, 0));
                                        ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new AccountVerificationClickListener(this, 1));
                                        ((CardView) binding.card).setVisibility(View.GONE);
                                        ((MaterialButton) binding.sendButton).setVisibility(View.VISIBLE);
                                        // The cast assumes the host is an AppCompatActivity, and
                                        // the null check skips action-bar and keyboard handling
                                        // when the fragment is detached.
                                        if (getActivity() != null) {
                                            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                            if (supportActionBar != null) {
                                                supportActionBar.hide();
                                            }

                                            hideKeyboard((TextView) binding.message);
                                        }
                                        if (getArguments() != null) {
                                            if (getArguments().containsKey("msisdn")) {
                                                msisdn = getArguments().getString("msisdn");
                                                TextView messageView = (TextView) binding.message;
                                                Locale locale = Locale.ENGLISH;
                                                // For example, msisdn "12345" produces the
                                                // account_verify_message text, then a space, then
                                                // "12345" in bold, then a full stop.
                                                messageView.setText(Html.fromHtml(getString(R.string.account_verify_message)
                                                        + " " + "<b>" + msisdn + "</b>" + ".", Html.FROM_HTML_MODE_LEGACY));
                                            }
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
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view lifecycle, so they stop before onDestroyView clears the
        // binding they update.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new AccountVerificationObserver(this, 0));
        viewModel.verificationState.observe(getViewLifecycleOwner(), new AccountVerificationObserver(this, 1));
        viewModel.responseMessage.observe(getViewLifecycleOwner(), new AccountVerificationObserver(this, 2));
        viewModel.completedEvent.observe(getViewLifecycleOwner(), new AccountVerificationObserver(this, 3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
