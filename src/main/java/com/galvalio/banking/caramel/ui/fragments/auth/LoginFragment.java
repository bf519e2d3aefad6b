/*
 * Builds the login screen by inflating a themed layout, checking that each required child view
 * exists, and gathering the views into a KeysetStore held in binding until onDestroyView clears
 * it. onCreate must run first, because it fetches sessionState and the scoped AuthViewModel.
 * onViewCreated then reads viewModel to observe its loadingState, responseSource and errorSource
 * through LoginFragmentObserver instances 0 to 2. Clicks on the reset button and on the views
 * stored as autoMetadata and storage go to LoginClickListener instances 0 to 2. Each listener and
 * observer receives this fragment, so they can reach its public fields directly.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import auth.AuthViewModel;
import app.auth.listeners.LoginClickListener;
import app.auth.listeners.LoginFragmentObserver;
import app.base.BaseFragment;
import app.core.KeysetStore;
import app.viewmodel.SessionViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class LoginFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView, so code that runs after the view is
     * destroyed finds null here.
     */
    public KeysetStore binding;

    public AuthViewModel viewModel;

    public String errorText;

    /**
     * Copied from the "ItemId" argument in onCreateView; it stays 0 on a fresh instance when there
     * are no arguments or the key is absent.
     */
    public int itemId;

    public SessionViewModel sessionState;

    public LoginFragment(){}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are fetched here, before any view exists, so viewModel is ready when
        // onViewCreated attaches observers to it.
        sessionState = getAppViewModel();
        viewModel = createScopedViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cloned inflater carries a fixed theme overlay on top of the activity, so only this
        // layout gets that theme. The inflater parameter is not used, and the view is not attached
        // to container.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), 2132083335);
        LayoutInflater localInflater = getLayoutInflater().cloneInContext(contextThemeWrapper);
        View root = localInflater.inflate(2131558479, null, false);
        // i always holds the ID of the view being looked up. When a lookup returns null, the
        // nested ifs fall through to the throw at the end with that ID still in i.
        int i = 2131362239;
        TextView createPinButton = (TextView) ViewBindings.findChildViewById(root, i);
        if (createPinButton != null) {
            i = 2131362241;
            MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
            if (loginButton != null) {
                i = 2131362316;
                MaterialButton resetPinButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
                if (resetPinButton != null) {
                    i = 2131362317;
                    TextInputEditText userPhoneInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                    if (userPhoneInput != null) {
                        i = 2131362318;
                        TextInputEditText userPinInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                        if (userPinInput != null) {
                            // The root is cast rather than looked up, so a layout whose root is
                            // not a ConstraintLayout throws ClassCastException instead of the
                            // missing-view error.
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            i = 2131362537;
                            ProgressBar loginProgress = (ProgressBar) ViewBindings.findChildViewById(root, i);
                            if (loginProgress != null) {
                                i = 2131362565;
                                MaterialButton switchUserButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
                                if (switchUserButton != null) {
                                    // Several widgets are stored under two field names: the phone
                                    // input as userPhoneInput and mobileInput, the PIN input as
                                    // fallback and pinInput, and the progress bar as progress and
                                    // progressBar. Code using either name reaches the same view.
                                    KeysetStore store = new KeysetStore(0);
                                    store.root = rootLayout;
                                    store.storage = loginButton;
                                    store.userPhoneInput = userPhoneInput;
                                    store.fallback = userPinInput;
                                    store.progress = loginProgress;
                                    store.autoMetadata = switchUserButton;
                                    store.mobileInput = userPhoneInput;
                                    store.pinInput = userPinInput;
                                    store.progressBar = loginProgress;
                                    this.binding = store;
                                    // INITIALIZE LISTENERS
                                    resetPinButton.setOnClickListener(new LoginClickListener(this, 0));
                                    ((MaterialButton) binding.autoMetadata).setOnClickListener(new LoginClickListener(this, 1));
                                    ((MaterialButton) binding.storage).setOnClickListener(new LoginClickListener(this, 2));

                                    // INITIALIZATION
                                    if (getActivity() != null) {
                                        // Runs only when an activity is attached, and the cast
                                        // requires it to be an AppCompatActivity; the action bar
                                        // is hidden for this screen.
                                        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                        if (supportActionBar != null) {
                                            supportActionBar.hide();
                                        }
                                        // Applied to the phone input only, and skipped together
                                        // with the action-bar step when getActivity() returns
                                        // null.
                                        clearFocusableTextInputEdit((TextInputEditText) binding.userPhoneInput);
                                    }
                                    Bundle extras = getArguments();
                                    // Arguments are optional; without them, or without the ItemId
                                    // key, itemId keeps its previous value.
                                    if (extras != null) {
                                        if (extras.containsKey("ItemId"))
                                            itemId = extras.getInt("ItemId");
                                    }
                                    return (ConstraintLayout) binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName turns the ID left in i into a
        // resource name for the exception message.
        String name = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, because the fragment can outlive its view and would otherwise
        // keep the destroyed hierarchy alive.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers are bound to the view lifecycle owner, so they are removed with the view
        // and added again on the next onViewCreated, matching the lifetime of binding.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new LoginFragmentObserver(this, 0));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new LoginFragmentObserver(this, 1));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new LoginFragmentObserver(this, 2));
    }
}
