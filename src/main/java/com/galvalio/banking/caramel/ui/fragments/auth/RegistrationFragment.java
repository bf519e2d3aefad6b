/*
 * Builds the registration screen: onCreateView inflates a themed layout, looks up thirteen child
 * views in a fixed order, and stores them with the root in an EventDetailBinding that binding
 * holds until onDestroyView. If any lookup fails, the method throws and names the missing view's
 * resource. Clicks on the header layout and on the binding's termsText, accessTimeText and
 * actionButton views go to RegistrationClickListener instances 0 to 3, each given this fragment.
 * onViewCreated attaches RegistrationFragmentObserver instances 0 to 2 to the AuthViewModel's
 * loadingState, responseSource and errorSource. onCreate must create that view model before the
 * view is built, because the observers are registered on it.
 */
package com.galvalio.banking.caramel.ui.fragments.auth;

import auth.AuthViewModel;
import app.auth.listeners.RegistrationClickListener;
import app.auth.listeners.RegistrationFragmentObserver;
import app.base.BaseFragment;
import app.core.EventDetailBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class RegistrationFragment extends BaseFragment {

    /**
     * Valid only while the view exists; onDestroyView sets it back to null.
     */
    public EventDetailBinding binding;

    public String errorText;

    public AuthViewModel viewModel;

    public RegistrationFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the scoped AuthViewModel is fetched here; unlike the login screen, no app-level
        // view model is kept.
        viewModel = createScopedViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same theme overlay as the login screen, applied through a cloned inflater so
        // that only this layout is affected. The inflater and container parameters are not used.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), 2132083335);
        LayoutInflater localInflater = getLayoutInflater().cloneInContext(contextThemeWrapper);
        View root = localInflater.inflate(2131558486, null, false);

        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // before any missing-view check is made.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // i tracks the ID currently being looked up so that the final throw can name whichever
        // view was absent. Every lookup must succeed before the binding is built.
        int i = 2131362130;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, i);
        if (headerLayout != null) {
            i = 2131362131;
            TextView infoText = (TextView) ViewBindings.findChildViewById(root, i);
            if (infoText != null) {
                i = 2131362174;
                // Each cast states the widget type the layout must hold at that ID. These two must
                // be MaterialButtons, the next two RadioButtons and the one after the edit texts a
                // ProgressBar. A view that exists but has another type throws ClassCastException
                // rather than the missing-view exception.
                MaterialButton maleRadioButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
                if (maleRadioButton != null) {
                    i = 2131362316;
                    MaterialButton femaleRadioButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
                    if (femaleRadioButton != null) {
                        i = 2131362514;
                        CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(root, i);
                        if (termsCheckBox != null) {
                            i = 2131362551;
                            RadioButton transientLayout = (RadioButton) ViewBindings.findChildViewById(root, i);
                            if (transientLayout != null) {
                                i = 2131362552;
                                RadioButton userNameInput = (RadioButton) ViewBindings.findChildViewById(root, i);
                                if (userNameInput != null) {
                                    i = 2131362560;
                                    TextInputEditText userEmailInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                                    if (userEmailInput != null) {
                                        i = 2131362561;
                                        TextInputEditText userPhoneInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                                        if (userPhoneInput != null) {
                                            i = 2131362562;
                                            TextInputEditText userPinInput = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                                            if (userPinInput != null) {
                                                i = 2131362563;
                                                TextInputEditText registrationProgress = (TextInputEditText) ViewBindings.findChildViewById(root, i);
                                                if (registrationProgress != null) {
                                                    i = 2131362564;
                                                    ProgressBar submitRegistration = (ProgressBar) ViewBindings.findChildViewById(root, i);
                                                    if (submitRegistration != null) {
                                                        i = 2131362565;
                                                        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(root, i);
                                                        if (submitButton != null) {
                                                            // The argument order must match EventDetailBinding's
                                                            // constructor. The lines below read these views back
                                                            // through its termsText, accessTimeText,
                                                            // actionButton, category and root fields, so the
                                                            // order decides which widget each listener lands on.
                                                            this.binding = new EventDetailBinding(
                                                                    rootLayout,
                                                                    headerLayout,
                                                                    infoText,
                                                                    maleRadioButton,
                                                                    femaleRadioButton,
                                                                    termsCheckBox,
                                                                    transientLayout,
                                                                    userNameInput,
                                                                    userEmailInput,
                                                                    userPhoneInput,
                                                                    userPinInput,
                                                                    registrationProgress,
                                                                    submitRegistration,
                                                                    submitButton
                                                            );

                                                            //LISTENER INITIALIZATION HERE
                                                            headerLayout.setOnClickListener(new RegistrationClickListener(this, 0));
                                                            ((MaterialButton) binding.termsText).setOnClickListener(new RegistrationClickListener(this, 1));
                                                            ((MaterialButton) binding.accessTimeText).setOnClickListener(new RegistrationClickListener(this, 2));
                                                            ((MaterialButton) binding.actionButton).setOnClickListener(new RegistrationClickListener(this, 3));

                                                            //INITIALIZATION
                                                            if (getActivity() != null) {
                                                                // Runs only when an activity is attached, and the
                                                                // cast assumes an AppCompatActivity host; the action
                                                                // bar is hidden for this screen.
                                                                ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                                                if (supportActionBar != null) {
                                                                    supportActionBar.hide();
                                                                }
                                                                // Runs clearFocusableTextInputEdit on the binding's
                                                                // category view, cast to TextInputEditText. It is
                                                                // skipped together with the action-bar step when
                                                                // getActivity() returns null.
                                                                clearFocusableTextInputEdit((TextInputEditText) binding.category);
                                                            }
                                                            // Returns the root held by the binding, which is the
                                                            // ConstraintLayout inflated above.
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
                }
            }
        }
        // Reached only when one lookup returned null. i still holds that view's ID, and
        // getResourceName turns it into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view references, because the fragment can outlive its view.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observers use the view lifecycle owner, so they stop when the view is destroyed, at
        // the same time as binding becomes null.
        viewModel.loadingState.observe(getViewLifecycleOwner(), new RegistrationFragmentObserver(this, 0));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new RegistrationFragmentObserver(this, 1));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new RegistrationFragmentObserver(this, 2));
    }
}
