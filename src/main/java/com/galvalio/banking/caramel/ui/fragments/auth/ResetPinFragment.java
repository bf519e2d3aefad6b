/*
 * Builds the reset-PIN screen without a theme overlay. onCreateView inflates the layout, requires
 * five child views, and wraps them with the ScrollView root in a ProductItemBinding held in
 * binding until onDestroyView. It also wires ResetPinClickListener instances 0 and 1 and shows the
 * up button. onViewCreated attaches ResetPinObserver instances 0 to 2 to the AuthViewModel created
 * in onCreate, so onCreate must run first.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import auth.AuthViewModel;
import app.auth.listeners.ResetPinClickListener;
import app.auth.listeners.ResetPinObserver;
import app.base.BaseFragment;
import ui.dialog.ProductItemBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class ResetPinFragment extends BaseFragment {

    /**
     * Created in onCreate and observed in onViewCreated; it must be set before the view is built.
     */
    public AuthViewModel viewModel;

    public ProductItemBinding binding;


    public ResetPinFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = createScopedViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater rather than a themed copy as on the login and
        // registration screens; it is not attached to container.
        View root = getLayoutInflater().inflate(2131558487, null, false);

        // i holds the ID under lookup, so a null result falls through to the throw below naming
        // that view.
        int i = 2131362241;
        MaterialButton resetPinButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
        if (resetPinButton != null) {
            i = 2131362242;
            TextInputEditText confirmPinInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
            if (confirmPinInput != null) {
                i = 2131362243;
                TextInputEditText oldPinInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                if (oldPinInput != null) {
                    i = 2131362244;
                    ProgressBar resetPinProgress = (ProgressBar) ViewBindings.findChildViewById(root, i);
                    if (resetPinProgress != null) {
                        i = 2131362570;
                        MaterialButton userPhoneInput = (MaterialButton) ViewBindings.findChildViewById(root, i);
                        if (userPhoneInput != null) {
                            // The root is cast to ScrollView, so the layout root must be one. The
                            // binding's button field, used for listener 1 below, comes from this
                            // argument list.
                            this.binding = new ProductItemBinding(
                                    (ScrollView) root,
                                    resetPinButton,
                                    confirmPinInput,
                                    oldPinInput,
                                    resetPinProgress,
                                    userPhoneInput,
                                    8
                            );
                            // LISTENER INITIALIZATION
                            userPhoneInput.setOnClickListener(new ResetPinClickListener(this, 0));
                            ((MaterialButton) binding.button).setOnClickListener(new ResetPinClickListener(this, 1));

                            // INITIALIZATION
                            showUpButton();
                            // Unlike the login and registration screens, this step does not depend
                            // on getActivity(); it runs on the binding's confirmPinInput field.
                            clearFocusableTextInputEdit((TextInputEditText) binding.confirmPinInput);
                            return (ScrollView) binding.root;
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the resource name of the ID in i goes into the
        // message.
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view references, because the fragment can outlive its view.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three observers follow the view lifecycle and are registered again each time a new
        // view is created.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new ResetPinObserver(this, 0));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new ResetPinObserver(this, 1));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new ResetPinObserver(this, 2));
    }
}
