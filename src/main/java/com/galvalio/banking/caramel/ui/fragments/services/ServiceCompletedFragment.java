/*
 * Shows a completion screen with a fixed title, a success message passed as a navigation argument,
 * a clickable card and an action button. onCreateView inflates the layout and resolves each
 * required child view in a fixed order. It then builds the row binding, sets click listeners on
 * the card and the button, turns off the up arrow and hides the keyboard. onViewCreated reads the
 * required successMessage argument and fills the title and subtitle, so it depends on the binding
 * that onCreateView sets.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.base.BaseFragment;

import app.navigation.BackPressCallback;

import app.booking.ServiceCompletedClickListener;
import app.booking.ServiceCompletedFragmentArgs;

import app.core.ActionButtonBinding;
import app.core.ConstraintRowBinding;

import app.util.BundleUtils;
import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public class ServiceCompletedFragment extends BaseFragment {
    /**
     * Set only when every required view is found, and null again after onDestroyView.
     */
    public ConstraintRowBinding binding;

    /**
     * The back callback is registered with this fragment as lifecycle owner, so it is active only
     * while the fragment is at least started and is removed on destroy; the field is already set
     * here because instance initializers run during construction.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callback for the Back Button
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and no parent, so the inflater and container
        // passed in go unused.
        View view = getLayoutInflater().inflate(2131558493, null, false);
        // Id of the view that is reported if it is missing from the layout
        int missingId = 2131361847;
        // Each step stores its id in missingId before the lookup, so the exception at the end
        // names the first required view not found, in the order this nesting fixes.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362045;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362045) != null) {
                missingId = 2131362239;
                View linearView = ViewBindings.findChildViewById(view, 2131362239);
                if (linearView != null) {
                    LinearLayout linearLayout = (LinearLayout) linearView;
                    missingId = 2131362299;
                    View actionButtonView = ViewBindings.findChildViewById(view, 2131362299);
                    if (actionButtonView != null) {
                        MaterialButton actionButton = (MaterialButton) actionButtonView;
                        // The action button gets its own binding, which is later reached as
                        // binding.icon.button.
                        ActionButtonBinding actionButtonBinding = new ActionButtonBinding(actionButton);
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        missingId = 2131362571;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131362571);
                        if (titleView != null) {
                            missingId = 2131362572;
                            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131362572);
                            if (subtitleView != null) {
                                missingId = 2131362695;
                                CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362695);
                                if (cardView != null) {
                                    binding = new ConstraintRowBinding(rootLayout, actionButtonBinding, titleView, subtitleView, cardView);
                                    cardView.setOnClickListener(new ServiceCompletedClickListener(this, 0));

                                    binding.icon.button.setOnClickListener(new ServiceCompletedClickListener(this, 1));

                                    // With an activity present, the support action bar's up arrow
                                    // is turned off if a bar exists, and the keyboard is hidden
                                    // through the title view; without an activity, both steps are
                                    // skipped.
                                    if(getActivity() != null) {
                                        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setDisplayHomeAsUpEnabled(false);
                                        }
                                        hideKeyboard(binding.title);
                                    }
                                    return binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the recorded id into a
        // resource name for the NullPointerException message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; onViewCreated needs a new onCreateView
        // before it can run again.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the title and subtitle keep their layout values; with arguments, a
        // missing or null successMessage throws IllegalArgumentException.
        if (getArguments() != null){
            Bundle arguments = getArguments();
            ServiceCompletedFragmentArgs args = new ServiceCompletedFragmentArgs();
            if (!BundleUtils.containsArgument(arguments, "successMessage", ServiceCompletedFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"successMessage\" is missing and does not have an android:defaultValue");
            }
            String message = arguments.getString("successMessage");
            if (message == null) {
                throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
            }
            args.values.put("successMessage", message);
            String successMessage = args.getSuccessMessage();

            // Bind Views
            binding.title.setText(2132017593);
            // The title comes from a fixed string resource, while the subtitle shows the message
            // read back through getSuccessMessage.
            binding.subtitle.setText(successMessage);
        }

    }

    /**
     * Callback for the Back Button
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(9, this);
}
