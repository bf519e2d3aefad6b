/*
 * Shows the form for changing the account email address. onCreateView resolves the required views
 * in a fixed order, storing them in a KeysetStore, and throws with the name of the first one
 * missing. It then shows the current email, read from the session view model, in bold inside an
 * HTML message. The action button dispatches through ClickDispatcher key 14. onViewCreated
 * observes the email source and the payment-flow view model's amount, loading, response and error
 * sources through ChangeEmailAddressObserver keys 0 to 4.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;
import app.core.KeysetStore;

import app.base.BaseFragment;

import app.textfield.ClickDispatcher;

import app.ui.callbacks.ChangeEmailAddressObserver;

import android.os.Bundle;
import android.text.Html;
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
import java.util.Locale;

public class ChangeEmailAddressFragment extends BaseFragment
    {
    /**
     * The fields are reused: context holds the root, executor the action button and storage the
     * message text. firstInput and confirmEmailInput are the same view, and so are secondInput and
     * newEmailInput. It is nulled in onDestroyView.
     */
    public KeysetStore binding;
    public PaymentFlowViewModel viewModel;
    /**
     * The session view model supplies emailSource; the payment-flow view model supplies the
     * request sources.
     */
    public SessionViewModel profileViewModel;
    /**
     * Filled in onCreateView only while the fragment is attached.
     */
    public String currentEmail;
    public boolean emailSent;
    public final HashMap fieldValues = new HashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);
        profileViewModel = getAppViewModel();
        viewModel = getSecondaryViewModel();
        }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        // Inflated with no parent; the ConstraintLayout root is returned for the fragment manager
        // to attach.
        View view = getLayoutInflater().inflate(2131558470, null, false);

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
                missingId = 2131362101;
                TextInputEditText firstInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362101);
                if (firstInput != null)
                    {
                    missingId = 2131362121;
                    TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131362121);
                    if (messageView != null)
                        {
                        missingId = 2131362239;
                        View contentView = ViewBindings.findChildViewById(view, 2131362239);
                        if (contentView != null)
                            {
                            LinearLayout contentLayout = (LinearLayout) contentView;
                            ConstraintLayout root = (ConstraintLayout) view;
                            missingId = 2131362433;
                            TextInputEditText secondInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362433);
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
                                        // KeysetStore key 0 is a plain holder that is filled field
                                        // by field.
                                        KeysetStore holder = new KeysetStore(0);
                                        holder.context = root;
                                        holder.executor = actionButton;
                                        holder.firstInput = firstInput;
                                        holder.storage = messageView;
                                        holder.secondInput = secondInput;
                                        holder.progress = progress;
                                        // These aliases let callers use either the generic or the
                                        // email-specific name for the same two inputs.
                                        holder.confirmEmailInput = firstInput;
                                        holder.newEmailInput = secondInput;
                                        binding = holder;

                                        // The title text view's text comes from a string resource.
                                        titleText.setText(getResources().getString(2132017245));
                                        ((ActionButtonBinding) binding.executor).button.setOnClickListener(new ClickDispatcher(14, this));

                                        if (getActivity() != null)
                                            {
                                            getActivity().setTitle("Change Email Address");
                                            // Takes the value emailSource holds at this moment, so
                                            // it is null if none has been posted yet.
                                            currentEmail = (String) profileViewModel.emailSource.getValue();
                                            }

                                        // Builds the message from a string resource followed by
                                        // the current email in bold.
                                        TextView messageText = (TextView) binding.storage;
                                        Locale locale = Locale.ENGLISH;
                                        // This value is read once here, and later changes arrive
                                        // through observer key 0.
                                        String shownEmail = (String) LiveDataUtils.wrap(profileViewModel.emailSource).getValue();
                                        // escapeHtml makes characters such as < in the address
                                        // show literally instead of being parsed as markup, and a
                                        // null email leaves the bold part empty.
                                        messageText.setText(Html.fromHtml(getString(2132017284) + "\n" + "<b>" + (shownEmail == null ? "" : Html.escapeHtml(shownEmail)) + "</b>" + "\n", Html.FROM_HTML_MODE_LEGACY));

                                        // The message view supplies the window token that is used
                                        // to hide the keyboard.
                                        hideKeyboard((TextView) binding.storage);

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

        // All five observers are bound to the view lifecycle and are told apart by their keys 0 to
        // 4.
        LiveDataUtils.wrap(profileViewModel.emailSource).observe(getViewLifecycleOwner(), new ChangeEmailAddressObserver(this, 0));
        viewModel.amountSource.observe(getViewLifecycleOwner(), new ChangeEmailAddressObserver(this, 1));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new ChangeEmailAddressObserver(this, 2));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new ChangeEmailAddressObserver(this, 3));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new ChangeEmailAddressObserver(this, 4));
        }

    @Override
    public final void onDestroyView()
        {
        super.onDestroyView();
        // Releases the views so they are not held past the view lifecycle.
        binding = null;
        }
    }
