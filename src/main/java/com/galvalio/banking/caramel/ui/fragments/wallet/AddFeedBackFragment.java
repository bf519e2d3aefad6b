/*
 * Shows a feedback form, either general or for one order. onCreateView looks up the required views
 * in a fixed order and throws with the name of the first one missing. It packs them into a
 * ProductItemBinding, fills the labels and wires the category selector and the submit button.
 * onViewCreated starts observing the payment-flow view model's amount, loading, response and error
 * sources through AddFeedBackObserver keys 0 to 3. It then reads the order arguments and sets the
 * screen title.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.viewbinding.ViewBindings;

import app.textfield.MultiCallback;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;
import app.core.TextCardBinding;

import app.base.BaseFragment;

import app.ui.callbacks.AddFeedBackClickListener;
import app.ui.callbacks.AddFeedBackFragmentArgs;
import app.ui.callbacks.AddFeedBackObserver;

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
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import ui.dialog.ProductItemBinding;

public class AddFeedBackFragment extends BaseFragment
    {
    /**
     * The fields are reused as follows: first holds the submit button, second the text input and
     * its layout, and third the category selector card; it is nulled in onDestroyView.
     */
    public ProductItemBinding binding;
    /**
     * Its four LiveData sources are observed in onViewCreated.
     */
    public PaymentFlowViewModel viewModel;
    public String pendingFeedback;
    /**
     * orderNumber and isOrder are set in onViewCreated from the arguments; without arguments they
     * stay null and false.
     */
    public String orderNumber;
    public boolean isOrder;
    public boolean submitted;
    public final HashMap fieldValues = new HashMap<>();
    /**
     * Rebuilt with MultiCallback key 10 on every onCreateView.
     */
    public MultiCallback feedbackCallback;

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
        View view = getLayoutInflater().inflate(2131558466, null, false);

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
                missingId = 2131362239;
                View contentView = ViewBindings.findChildViewById(view, 2131362239);
                if (contentView != null)
                    {
                    LinearLayout contentLayout = (LinearLayout) contentView;
                    ConstraintLayout root = (ConstraintLayout) view;
                    missingId = 2131362359;
                    View inputView = ViewBindings.findChildViewById(view, 2131362359);
                    if (inputView != null)
                        {
                        // The edit text is looked up inside the input layout, and its absence is
                        // reported right away with its own id rather than through missingId.
                        TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(inputView, 2131362357);
                        if (inputText == null)
                            {
                            String resourceName = inputView.getResources().getResourceName(2131362357);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                        TextInputLayout inputLayout = (TextInputLayout) inputView;
                        AmountBinding input = new AmountBinding(inputText, inputLayout);
                        missingId = 2131362470;
                        View selectorView = ViewBindings.findChildViewById(view, 2131362470);
                        if (selectorView != null)
                            {
                            TextCardBinding selector = TextCardBinding.bind(selectorView);
                            missingId = 2131362539;
                            View progressView = ViewBindings.findChildViewById(view, 2131362539);
                            if (progressView != null)
                                {
                                ProgressBar progressBar = (ProgressBar) progressView;
                                // CallbackHolder key 0 wraps the progress bar and key 1 wraps the
                                // title text.
                                CallbackHolder progress = new CallbackHolder(0, progressBar);
                                missingId = 2131362718;
                                View titleView = ViewBindings.findChildViewById(view, 2131362718);
                                if (titleView != null)
                                    {
                                    TextView titleText = (TextView) titleView;
                                    CallbackHolder title = new CallbackHolder(1, titleText);
                                    binding = new ProductItemBinding(root, actionButton, input, selector, progress, title, 3);

                                    // The title and the input hint come from string resources,
                                    // while the selector card gets fixed label and hint texts.
                                    titleText.setText(getResources().getString(2132017322));
                                    ((AmountBinding) binding.second).layout.setHint(getResources().getString(2132017321));

                                    ((TextCardBinding) binding.third).primaryText.setText("Feedback Category");
                                    ((TextCardBinding) binding.third).secondaryText.setHint("Select Feedback Category");
                                    ((TextCardBinding) binding.third).root.setOnClickListener(new AddFeedBackClickListener(this, 0));

                                    // Created before the button listener so that it exists by the
                                    // time of any click.
                                    feedbackCallback = new MultiCallback(10, this);

                                    ((ActionButtonBinding) binding.first).button.setOnClickListener(new AddFeedBackClickListener(this, 1));

                                    return (ConstraintLayout) binding.root;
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

        // The observers are attached before the arguments are read; all four stop with the view
        // lifecycle.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new AddFeedBackObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new AddFeedBackObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new AddFeedBackObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new AddFeedBackObserver(this, 3));

        if (getArguments() != null)
            {
            // Each value is parsed from the bundle by a separate fromBundle call.
            orderNumber = AddFeedBackFragmentArgs.fromBundle(getArguments()).getOrderId();
            isOrder = AddFeedBackFragmentArgs.fromBundle(getArguments()).getIsOrder();
            }

        if (getActivity() != null)
            {
            // With isOrder true and orderNumber "A12" the title is "Order: A12 - Feedback";
            // otherwise it is "Share Feedback".
            getActivity().setTitle(isOrder ? "Order: " + orderNumber + " - Feedback" : "Share Feedback");

            showUpButton();

            // The feedback input supplies the window token that is used to hide the keyboard.
            hideKeyboard(((AmountBinding) binding.second).input);
            }
        }

    @Override
    public final void onDestroyView()
        {
        super.onDestroyView();
        binding = null;
        }
    }
