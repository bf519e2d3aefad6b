/*
 * Shows a payment confirmation where the user picks a payment provider and completes the payment.
 * Its lifecycle matches the plain confirmation screen: the view model and back handling are set in
 * onCreate, views and the "params" argument are read in onCreateView, and four view-model sources
 * are observed in onViewCreated. onCreateView also labels the provider card, sets listeners on the
 * submit button and the card, and creates providerListener. submitPayment writes the chosen method
 * and credentials into the shared params map and, unless submitted is set, passes the map to the
 * view model's complete. params must have been filled in onCreateView before submitPayment runs.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import app.navigation.BackPressCallback;
import app.base.BaseFragment;
import app.core.CallbackHolder;
import app.core.TextCardBinding;
import app.util.BundleUtils;
import app.textfield.MultiCallback;
import bindings.RvAicBinding;
import androidx.viewbinding.ViewBindings;
import app.viewmodel.PaymentFlowViewModel;
import app.ui.callbacks.ExtendedConfirmationClickListener;
import app.ui.callbacks.ExtendedConfirmationFragmentArgs;
import app.ui.callbacks.ExtendedConfirmationObserver;
import fields.FieldWrapper;

import android.os.Bundle;
import android.os.Parcelable;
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

import java.io.Serializable;
import java.util.HashMap;

public class ExtendedConfirmationFragment extends BaseFragment {
    public RvAicBinding binding;
    public PaymentFlowViewModel viewModel;

    public boolean submitted;
    public HashMap params;

    public final BackPressCallback backPressedCallback = new BackPressCallback(19, this);
    /**
     * Created in onCreateView, after the binding and card listeners, with index 11 and this
     * fragment.
     */
    public MultiCallback providerListener;

    /**
     * Changes params in place, so keys from earlier calls stay in the map. For example, a call
     * with "CARAMEL" and a pin stores action, paymentMethod and pin. A later call with another
     * method overwrites paymentMethod and adds payingNumber, and the pin is still present. A null
     * paymentMethod throws NullPointerException at the equals check.
     */
    public final void submitPayment(String paymentMethod, String payingNumber, String pin) {
        params.put("action", "COMPLETE");
        params.put("paymentMethod", paymentMethod);
        // The comparison is exact and case-sensitive, so "caramel" takes the payingNumber branch.
        if (paymentMethod.equals("CARAMEL")) {
            params.put("pin", pin);
        } else {
            params.put("payingNumber", payingNumber);
        }
        // When submitted is true, the map is still updated but complete is not called.
        if (!submitted) viewModel.complete(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getSecondaryViewModel();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = getLayoutInflater().inflate(2131558476, null, false);
        // Tracks the id of the view being looked up, for the error message
        int missingId = 2131361847;
        // The same ordered lookup as the other screens, but here the provider card and the details
        // block are included layouts, bound through their own bind methods, which look up their
        // children themselves.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362103;
            TextView messageView = (TextView) ViewBindings.findChildViewById(view, 2131362103);
            if (messageView != null) {
                missingId = 2131362239;
                View contentView = ViewBindings.findChildViewById(view, 2131362239);
                if (contentView != null) {
                    LinearLayout content = (LinearLayout) contentView;
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = 2131362470;
                    View providerView = ViewBindings.findChildViewById(view, 2131362470);
                    if (providerView != null) {
                        TextCardBinding providerBinding = TextCardBinding.bind(providerView);
                        missingId = 2131362507;
                        View detailsView = ViewBindings.findChildViewById(view, 2131362507);
                        if (detailsView != null) {
                            FieldWrapper detailsBinding = FieldWrapper.bind(detailsView);
                            missingId = 2131362508;
                            TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362508);
                            if (firstInputLayout != null) {
                                missingId = 2131362512;
                                TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362512);
                                if (inputField != null) {
                                    missingId = 2131362513;
                                    TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362513);
                                    if (secondInputLayout != null) {
                                        missingId = 2131362520;
                                        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, 2131362520);
                                        if (button != null) {
                                            missingId = 2131362539;
                                            View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                            if (progressView != null) {
                                                ProgressBar progressBar = (ProgressBar) progressView;
                                                CallbackHolder progressHolder = new CallbackHolder(0, progressBar);
                                                // The binding receives nine views in a fixed order;
                                                // later code relies on product being the
                                                // TextCardBinding and manage being a
                                                // TextInputEditText.
                                                binding = new RvAicBinding(rootLayout, messageView, providerBinding, detailsBinding,
                                                        firstInputLayout, inputField, secondInputLayout, button, progressHolder);
                                                // Listener index 0 goes on the submit button and
                                                // index 1 on the provider card root, whose primary
                                                // text and hint are set to fixed strings.
                                                button.setOnClickListener(
                                                        new ExtendedConfirmationClickListener(this, 0)
                                                );

                                                ((TextCardBinding) binding.product).primaryText.setText("Make payment using");
                                                ((TextCardBinding) binding.product).secondaryText.setHint("Select Payment Provider");
                                                ((TextCardBinding) binding.product).root.setOnClickListener(new ExtendedConfirmationClickListener(this, 1));
                                                providerListener = new MultiCallback(11, this);

                                                // params is assigned only inside this block; the
                                                // confirmation text below and submitPayment both
                                                // read it.
                                                if (getArguments() != null) {
                                                    Bundle arguments = getArguments();
                                                    ExtendedConfirmationFragmentArgs fromBundle = new ExtendedConfirmationFragmentArgs();
                                                    if (!BundleUtils.hasArgument(arguments, "params", ExtendedConfirmationFragmentArgs.class)) {
                                                        throw new IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue");
                                                    }
                                                    // HashMap implements Serializable, so this guard
                                                    // does not throw for this type.
                                                    if (!Parcelable.class.isAssignableFrom(HashMap.class)
                                                            && !Serializable.class.isAssignableFrom(HashMap.class)) {
                                                        throw new UnsupportedOperationException(HashMap.class.getName()
                                                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                                    }
                                                    // A value under "params" that is not a HashMap
                                                    // throws ClassCastException; an explicit null throws
                                                    // IllegalArgumentException below.
                                                    HashMap map = (HashMap) arguments.get("params");
                                                    if (map == null) {
                                                        throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
                                                    }
                                                    fromBundle.arguments.put("params", map);
                                                    params = fromBundle.getParams();
                                                }
                                                ((TextView) binding.content).setText((CharSequence) params.get("confirmationMessage"));
                                                // The only TextInputEditText passed to the binding
                                                // is inputField, so that is the view handed to
                                                // hideKeyboard.
                                                hideKeyboard((TextInputEditText) binding.manage);

                                                return (ConstraintLayout) binding.root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the first missing child.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding is null from here until the next onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four sources are handled by one observer class, told apart by index 0 to 3. Each is
        // tied to the view lifecycle, so it is removed with the view.
        viewModel.amountSource.observe(getViewLifecycleOwner(),
                new ExtendedConfirmationObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(),
                new ExtendedConfirmationObserver(this, 1));
        viewModel.verifySource.observe(getViewLifecycleOwner(),
                new ExtendedConfirmationObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(),
                new ExtendedConfirmationObserver(this, 3));
    }
}
