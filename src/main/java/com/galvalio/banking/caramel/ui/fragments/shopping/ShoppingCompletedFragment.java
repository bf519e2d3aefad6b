/*
 * Shows the confirmation screen after a completed purchase. onCreateView inflates the layout and
 * resolves each required child by id in a fixed order. It then wraps them in an ExecutorHolder,
 * attaches the card and button click listeners and hides the up arrow. onViewCreated fills the
 * title and the message from the required "successMessage" argument. Back presses go to the
 * BackPressCallback that onCreate registers.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.base.BaseFragment;

import app.util.BundleUtils;

import app.core.ActionButtonBinding;

import common.ExecutorHolder;

import app.navigation.BackPressCallback;

import app.shopping.ShoppingCompletedArgs;
import app.shopping.ShoppingCompletedClickListener;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

public class ShoppingCompletedFragment extends BaseFragment
    {
    /**
     * Set only once every required view has been found, and nulled in onDestroyView.
     */
    public ExecutorHolder binding;

    @Override
    public final void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        // Register the callback
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        // Inflated with no parent and no attachment; the fragment manager attaches the returned
        // root.
        View view = getLayoutInflater().inflate(2131558496, null, false);

        // Bind the layout's views; the id of the first missing one is reported
        int missingId = 2131361847;
        // missingId is moved to the next id just before each lookup, so when a lookup returns null
        // the throw at the end names exactly that view; this first card is only checked, not kept.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null)
            {
            missingId = 2131362045;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362045) != null)
                {
                missingId = 2131362299;
                View buttonView = ViewBindings.findChildViewById(view, 2131362299);
                if (buttonView != null)
                    {
                    MaterialButton button = (MaterialButton) buttonView;
                    ActionButtonBinding actionButton = new ActionButtonBinding(button);
                    missingId = 2131362571;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131362571);
                    if (titleView != null)
                        {
                        missingId = 2131362572;
                        TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131362572);
                        if (messageView != null)
                            {
                            missingId = 2131362695;
                            View cardView = (CardView) ViewBindings.findChildViewById(view, 2131362695);
                            if (cardView != null)
                                {
                                // Holds the root ScrollView, the button binding, the two text
                                // views and the card.
                                binding = new ExecutorHolder((ScrollView) view, actionButton, titleView, messageView, cardView);

                                // Set click listeners
                                cardView.setOnClickListener(new ShoppingCompletedClickListener(this, 0)); // Card Click
                                ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new ShoppingCompletedClickListener(this, 1)); // Button Click

                                // The up arrow is turned off only when the fragment is attached;
                                // the cast assumes the host is an AppCompatActivity.
                                if (getActivity() != null)
                                    {
                                    ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                    if (supportActionBar != null)
                                        supportActionBar.setDisplayHomeAsUpEnabled(false);

                                    // The title view supplies the window token that is used to
                                    // hide the keyboard.
                                    hideKeyboard((TextView) binding.titleView);
                                    }

                                return (ScrollView) binding.root;
                                }
                            }
                        }
                    }
                }
            }
        // Reached only when a lookup above returned null; the failing id is turned into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
        {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, both text views keep the text the layout gives them.
        if (getArguments() != null)
            {
            Bundle arguments = getArguments();
            ShoppingCompletedArgs args = new ShoppingCompletedArgs();
            // A missing key and a null value are rejected separately, each with an
            // IllegalArgumentException, before the value is stored.
            if (!BundleUtils.containsKey(arguments, "successMessage", ShoppingCompletedArgs.class))
                {
                throw new IllegalArgumentException("Required argument \"successMessage\" is missing and does not have an android:defaultValue");
                }
            String successMessage = arguments.getString("successMessage");
            if (successMessage == null)
                {
                throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
                }
            // The message goes into the args map and is read back through getSuccessMessage.
            args.arguments.put("successMessage", successMessage);
            String message = args.getSuccessMessage();

            ((TextView) binding.titleView).setText(2132017593);
            ((TextView) binding.messageView).setText(message);
            }
        }

    @Override
    public final void onDestroyView()
        {
        super.onDestroyView();

        // Releases the views so they are not held past the view lifecycle.
        binding = null;
        }

    /**
     * Set at construction, like the callback in the products screen, so onCreate can register it.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(16, this);
    }
