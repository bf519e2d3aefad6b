/*
 * Shows the activation form for the number passed in the required "mobileNumber" argument: three
 * text inputs, a submit button handled by ActivationClickListener with index 1, and an action
 * button handled by index 0. onCreate gets a fragment-scoped AuthViewModel and the app-level
 * SessionViewModel, and registers a back-press callback. onCreateView inflates with the auth
 * theme, checks each required child, builds the binding, and records the number with
 * saveActivationState(number, false) before writing it into the message. onViewCreated subscribes
 * four AuthViewModel streams to ActivationFragmentObserver.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import androidx.viewbinding.ViewBindings;

import app.navigation.BackPressCallback;

import bindings.RvAicBinding;

import app.viewmodel.SessionViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;

import app.base.BaseFragment;

import app.auth.listeners.ActivationClickListener;
import app.auth.listeners.ActivationFragmentArgs;
import app.auth.listeners.ActivationFragmentObserver;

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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvalio.banking.caramel.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import java.util.Locale;

import androidx.appcompat.view.ContextThemeWrapper;

import app.util.BundleUtils;

public class ActivationFragment extends BaseFragment {

    public AuthViewModel viewModel;
    public RvAicBinding binding;
    /**
     * Set from the "mobileNumber" argument in onCreateView and used to build the bold part of the
     * message.
     */
    public String mobileNumber;
    public SessionViewModel authViewModel;
    /**
     * Registered in onCreate with this fragment as its lifecycle owner, so it only receives back
     * presses while the fragment is at least started.
     */
    public final BackPressCallback backCallback = new BackPressCallback(3, this);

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
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getActivity(), R.style.Theme_CaramelController_Auth);
        // Inflated with a themed clone of the inflater and a null parent, so the auth theme
        // applies and no container layout params are used.
        View view = getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(2131558464, null, false);
        // Id of the child view being looked up, reported if it is missing.
        int missingId = 2131361849;
        // Children are looked up in order, and missingId is advanced before each lookup so the
        // exception names the first missing one.
        TextView message = (TextView) ViewBindings.findChildViewById(view, 2131361849);
        if (message != null) {
            missingId = 2131362028;
            View actionView = ViewBindings.findChildViewById(view, 2131362028);
            if (actionView != null) {
                MaterialButton button = (MaterialButton) actionView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                missingId = 2131362102;
                TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362102);
                if (firstInput != null) {
                    missingId = 2131362239;
                    // Only checked for presence; this layout is not stored in the binding.
                    View formView = ViewBindings.findChildViewById(view, 2131362239);
                    if (formView != null) {
                        LinearLayout formLayout = (LinearLayout) formView;
                        ConstraintLayout root = (ConstraintLayout) view;
                        missingId = 2131362434;
                        TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362434);
                        if (secondInput != null) {
                            missingId = 2131362479;
                            TextInputEditText thirdInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362479);
                            if (thirdInput != null) {
                                missingId = 2131362539;
                                View loadingView = ViewBindings.findChildViewById(view, 2131362539);
                                if (loadingView != null) {
                                    ProgressBar loadingBar = (ProgressBar) loadingView;
                                    CallbackHolder loading = new CallbackHolder(0, loadingBar);
                                    missingId = 2131362568;
                                    MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362568);
                                    if (submitButton != null) {
                                        // Built only after all eight required children were found.
                                        binding = new RvAicBinding(root, message, actionButton, firstInput,
                                                secondInput, thirdInput, loading, submitButton);
                                        Locale locale = Locale.ENGLISH;

                                        ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new ActivationClickListener(this, 0));
                                        ((MaterialButton) binding.submitButton).setOnClickListener(new ActivationClickListener(this, 1));
                                        if (getActivity() != null) {
                                            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                            if (supportActionBar != null) {
                                                // Turns off the Up arrow on this screen.
                                                supportActionBar.setDisplayHomeAsUpEnabled(false);
                                            }
                                        }
                                        // Argument handling checks that the key exists and that
                                        // its value is non-null before the value is stored in the
                                        // args map and read back.
                                        if (getArguments() != null) {
                                            Bundle arguments = getArguments();
                                            ActivationFragmentArgs args = new ActivationFragmentArgs();
                                            if (!BundleUtils.hasKey(arguments, "mobileNumber", ActivationFragmentArgs.class)) {
                                                throw new IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue");
                                            }
                                            String string = arguments.getString("mobileNumber");
                                            if (string == null) {
                                                throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
                                            }
                                            args.arguments.put("mobileNumber", string);
                                            mobileNumber = args.getMobileNumber();
                                            // Runs on each view creation that has arguments,
                                            // saving the number with a false flag every time.
                                            authViewModel.saveActivationState(mobileNumber, false);
                                        }
                                        // Set once the number is known.
                                        message.setText(
                                                Html.fromHtml(getString(R.string.activation_message)+ " " + "<b>" + mobileNumber + "</b>" + "."
                                                        + getString(R.string.activation_cont_message), Html.FROM_HTML_MODE_LEGACY));

                                        hideKeyboard((TextView) binding.message);
                                        return (ConstraintLayout) binding.root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing child into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All four observers use the view lifecycle owner, so they stop before onDestroyView
        // clears the binding.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ActivationFragmentObserver(this, 0));
        viewModel.activationState.observe(getViewLifecycleOwner(), new ActivationFragmentObserver(this, 1));
        viewModel.responseMessage.observe(getViewLifecycleOwner(), new ActivationFragmentObserver(this, 2));
        viewModel.completedEvent.observe(getViewLifecycleOwner(), new ActivationFragmentObserver(this, 3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
