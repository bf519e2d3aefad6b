/*
 * Implements ViewModelProvider.Factory, with kind choosing which view model to build. Kind 0
 * builds a CartViewModel from an ExecutorHolder, kind 1 a CommandViewModel from a
 * TimelinePresenterImpl, and kind 2 a SessionViewModel from a CallbackHolder. Kind 3 builds a
 * PaymentFlowViewModel and every other kind an AuthViewModel, both from a FieldWrapper. arg is
 * cast to the type the kind needs, so a mismatched pair throws ClassCastException when create
 * runs.
 */
package app.viewmodel;

import app.core.CallbackHolder;
import auth.AuthViewModel;
import wrappers.FieldWrapper;
import common.ExecutorHolder;
import com.galvalio.banking.caramel.presenters.TimelinePresenterImpl;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

/**
 * Creates one of several view models, chosen by kind, from the dependency it was given.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Object arg;
    public final int kind;

    public ViewModelFactory(int i1, Object obj) {
        this.kind = i1;
        this.arg = obj;
    }

    @Override
    public final ViewModel create(Class cls) {
        ViewModel viewModel;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 accept the view model's own class or any supertype of it. For
                // example, create(ViewModel.class) with kind 0 returns a CartViewModel.
                if (cls.isAssignableFrom(CartViewModel.class)) {
                    viewModel = (ViewModel) cls.cast(new CartViewModel((ExecutorHolder) this.arg));
                    Objects.requireNonNull(viewModel);
                    return viewModel;
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + String.valueOf(cls.getName()));
            case 1:
                if (cls.isAssignableFrom(CommandViewModel.class)) {
                    viewModel = (ViewModel) cls.cast(new CommandViewModel((TimelinePresenterImpl) this.arg));
                    Objects.requireNonNull(viewModel);
                    return viewModel;
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + String.valueOf(cls.getName()));
            case 2:
                if (cls.isAssignableFrom(SessionViewModel.class)) {
                    // This kind returns without cls.cast, and its error message leaves out the
                    // class name.
                    return new SessionViewModel((CallbackHolder) this.arg);
                }
                throw new IllegalArgumentException("Unknown ViewModel class");
            case 3:
                if (cls.isAssignableFrom(PaymentFlowViewModel.class)) {
                    viewModel = (ViewModel) cls.cast(new PaymentFlowViewModel((FieldWrapper) this.arg));
                    Objects.requireNonNull(viewModel);
                    return viewModel;
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + String.valueOf(cls.getName()));
            default:
                // The test runs the other way here: cls must be AuthViewModel or a subclass, so
                // create(ViewModel.class) with kind 4 throws IllegalArgumentException.
                if (AuthViewModel.class.isAssignableFrom(cls)) {
                    viewModel = (ViewModel) cls.cast(new AuthViewModel((FieldWrapper) this.arg));
                    Objects.requireNonNull(viewModel);
                    return viewModel;
                }
                throw new IllegalArgumentException("Unknown ViewModel class: " + String.valueOf(cls.getName()));
        }
    }
}
