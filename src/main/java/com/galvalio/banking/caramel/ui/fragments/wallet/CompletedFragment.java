/*
 * Shows a completion screen once a wallet action has finished. onCreate takes the app-wide session
 * view model and registers back-press handling. onCreateView inflates the layout, checks each
 * required child in a fixed order and builds the binding, then attaches click listeners and hides
 * the up arrow. onViewCreated observes the session source and, when arguments exist, fills the
 * title with a fixed string resource and the subtitle with the required "successMessage" argument.
 * The binding is valid only from onCreateView until onDestroyView clears it.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import app.navigation.BackPressCallback;
import app.base.BaseFragment;
import app.core.ActionButtonBinding;
import app.core.ConstraintRowBinding;
import app.util.BundleUtils;
import androidx.viewbinding.ViewBindings;
import app.viewmodel.ObserverAdapter;
import app.viewmodel.SessionViewModel;
import app.ui.callbacks.CompletedClickListener;
import app.ui.callbacks.CompletedFragmentArgs;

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
import androidx.lifecycle.LiveDataUtils;

import com.google.android.material.button.MaterialButton;

public class CompletedFragment extends BaseFragment {
    public ConstraintRowBinding binding;
    public SessionViewModel viewModel;

    /**
     * Registered in onCreate with this fragment as lifecycle owner, so the dispatcher uses it only
     * while the fragment is started and drops it when the fragment is destroyed.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(17, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before onViewCreated, which reads its sessionSource.
        viewModel = getAppViewModel();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without a parent and not attached; the fragment framework adds the returned
        // root to the container itself.
        View view = getLayoutInflater().inflate(2131558472, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = 2131361847;
        // missingId is advanced before each lookup, so when any lookup returns null control falls
        // to the end with missingId holding that child's id. For example, if the card and text
        // view are found but the third lookup returns null, the exception names the third id's
        // resource. The first two children are only checked for presence.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362045;
            if ((TextView) ViewBindings.findChildViewById(view, 2131362045) != null) {
                missingId = 2131362239;
                View contentView = ViewBindings.findChildViewById(view, 2131362239);
                if (contentView != null) {
                    // The cast throws ClassCastException if the child is not a LinearLayout.
                    LinearLayout content = (LinearLayout) contentView;
                    missingId = 2131362299;
                    View buttonView = ViewBindings.findChildViewById(view, 2131362299);
                    if (buttonView != null) {
                        MaterialButton button = (MaterialButton) buttonView;
                        ActionButtonBinding buttonBinding = new ActionButtonBinding(button);
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        missingId = 2131362571;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, 2131362571);
                        if (titleView != null) {
                            missingId = 2131362572;
                            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, 2131362572);
                            if (subtitleView != null) {
                                missingId = 2131362695;
                                CardView iconCard = (CardView) ViewBindings.findChildViewById(view, 2131362695);
                                if (iconCard != null) {
                                    binding = new ConstraintRowBinding(rootLayout, buttonBinding, titleView, subtitleView, iconCard);
                                    // One listener class serves both views, told apart by the
                                    // index: 0 for the icon card, 1 for the button.
                                    binding.icon2.setOnClickListener(new CompletedClickListener(this, 0));
                                    binding.button.root.setOnClickListener(new CompletedClickListener(this, 1));
                                    // getActivity is null when the fragment is not attached; the
                                    // cast assumes the host is an AppCompatActivity.
                                    if (getActivity() != null) {
                                        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                        if (supportActionBar != null) supportActionBar.setDisplayHomeAsUpEnabled(false);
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
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Views must not be reached through the binding after this point, since it is null until
        // the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle owner, so the observer stops when the view is destroyed and a
        // new one is added for each new view.
        LiveDataUtils.wrap(viewModel.sessionSource).observe(getViewLifecycleOwner(), new ObserverAdapter(2, this));
        // Without arguments, the title and subtitle keep their inflated text.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            CompletedFragmentArgs fromBundle = new CompletedFragmentArgs();
            // Absence and an explicit null both throw IllegalArgumentException, so the subtitle is
            // never set to null.
            if (!BundleUtils.hasArgument(arguments, "successMessage", CompletedFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"successMessage\" is missing and does not have an android:defaultValue");
            }
            String message = arguments.getString("successMessage");
            if (message == null) {
                throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
            }
            // The message goes into the argument holder and is read back through
            // getSuccessMessage.
            fromBundle.arguments.put("successMessage", message);
            String successMessage = fromBundle.getSuccessMessage();
            binding.title.setText(2132017593);
            binding.subtitle.setText(successMessage);
        }
    }
}
