/*
 * Shows the screen reached when activation is done: a title with a check icon above it, a subtitle
 * taken from the required "responseMessage" argument, and one action button whose click is handled
 * by ClickDispatcher with index 5. A back-press callback is registered in onCreate, and the view
 * is inflated with the auth theme. When an arguments bundle exists, a missing or null
 * "responseMessage" throws. With no bundle at all, the texts are left as the layout defines them.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import androidx.viewbinding.ViewBindings;

import app.textfield.ClickDispatcher;

import app.navigation.BackPressCallback;

import app.core.ActionButtonBinding;

import app.core.SummaryRowBinding;

import app.base.BaseFragment;

import app.auth.listeners.ActivationCompletedFragmentArgs;

import app.util.BundleUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvalio.banking.caramel.R;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import androidx.appcompat.view.ContextThemeWrapper;

public class ActivationCompletedFragment extends BaseFragment {

    public SummaryRowBinding binding;

    /**
     * Registered with this fragment as its lifecycle owner, so it is active only while the
     * fragment is at least started.
     */
    public final BackPressCallback backCallback = new BackPressCallback(2, this);

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        ContextThemeWrapper contextThemeWrapper =
                new ContextThemeWrapper(getActivity(), R.style.Theme_CaramelController_Auth);
        // A null parent means the root's layout params are not resolved against any container.
        View view = getLayoutInflater().cloneInContext(contextThemeWrapper).inflate(2131558465, null, false);
        // Id of the child view being looked up, reported if it is missing.
        int missingId = 2131362299;
        // Each child is checked in turn, and missingId always holds the id of the lookup in
        // progress, so the exception names the first one absent.
        View actionView = ViewBindings.findChildViewById(view, 2131362299);
        if (actionView != null) {
            MaterialButton button = (MaterialButton) actionView;
            ActionButtonBinding actionButton = new ActionButtonBinding(button);
            missingId = 2131362571;
            TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131362571);
            if (firstText != null) {
                missingId = 2131362572;
                TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131362572);
                if (secondText != null) {
                    // Reached only when the button and both text views were found.
                    binding = new SummaryRowBinding((LinearLayout) view, actionButton, firstText, secondText);
                    ClickDispatcher clickListener = new ClickDispatcher(5, this);
                    actionButton.button.setOnClickListener(clickListener);
                    if (getActivity() != null) {
                        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                        if (supportActionBar != null) {
                            // Turns off the Up arrow, so this screen offers no action-bar way
                            // back.
                            supportActionBar.setDisplayHomeAsUpEnabled(false);
                        }
                        hideKeyboard(binding.title);
                    }
                    if (getArguments() != null) {
                        Bundle arguments = getArguments();
                        // Argument handling checks that the key exists and that its value is
                        // non-null, stores the value in the args map, and reads it back through
                        // the typed getter.
                        ActivationCompletedFragmentArgs args = new ActivationCompletedFragmentArgs();
                        // A missing key throws even if the bundle holds other entries.
                        if (!BundleUtils.hasKey(arguments, "responseMessage", ActivationCompletedFragmentArgs.class)) {
                            throw new IllegalArgumentException("Required argument \"responseMessage\" is missing and does not have an android:defaultValue");
                        }
                        String string = arguments.getString("responseMessage");
                        if (string == null) {
                            throw new IllegalArgumentException("Argument \"responseMessage\" is marked as non-null but was passed a null value.");
                        }
                        args.arguments.put("responseMessage", string);
                        String responseMessage = args.getResponseMessage();
                        binding.subtitle.setText(responseMessage);
                        binding.title.setText(R.string.message_activationcompleted);
                        // Index 1 of the four drawable slots is the top one, so the check icon
                        // sits above the title text.
                        binding.title.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle, 0, 0);
                    }
                    return binding.root;
                }
            }
        }
        // Converts the id of the first missing child into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
