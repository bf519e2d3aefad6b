package auth;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.viewmodel.MediatingLiveData;

import wrappers.FieldWrapper;

/**
 * View model of the sign-in screens (login, registration, verification, activation, PIN reset)
 * and of the About screen. Requests go out through {@link #repository}, the auth presenter
 * (FieldWrapper kind 15), which hands the replies back into these streams. The reply streams are
 * single-event: each value reaches one observer call only.
 * <p>
 * The screens read the same stream under different names: {@link #loading} is
 * {@link #loadingState}; {@link #responseMessage} and {@link #response} are
 * {@link #responseSource}; {@link #completedEvent} and {@link #error} are {@link #errorSource};
 * {@link #activationState} is {@link #verificationState}.
 */
public final class AuthViewModel extends ViewModel {
    public final FieldWrapper repository;

    /** True while a request is on its way. */
    public final MutableLiveData loadingState;
    public final MutableLiveData loading;

    /** Successful replies (Response). */
    public final MediatingLiveData responseSource;
    public final MediatingLiveData responseMessage;
    public final MediatingLiveData response;

    /** Error messages (String). */
    public final MediatingLiveData errorSource;
    public final MediatingLiveData completedEvent;
    public final MediatingLiveData error;

    /** Replies of the first step of a two-step screen (VERIFYACCOUNT, RESENDOTP), any code. */
    public final MediatingLiveData verificationState;
    public final MediatingLiveData activationState;

    public AuthViewModel(FieldWrapper presenter) {
        this.repository = presenter;
        this.loadingState = new MutableLiveData();
        this.loading = this.loadingState;
        this.responseSource = new MediatingLiveData(0);
        this.responseMessage = this.responseSource;
        this.response = this.responseSource;
        this.errorSource = new MediatingLiveData(0);
        this.completedEvent = this.errorSource;
        this.error = this.errorSource;
        this.verificationState = new MediatingLiveData(0);
        this.activationState = this.verificationState;
        // Registers this on the presenter; a later view model built from the same presenter
        // replaces it.
        presenter.view = this;
    }
}
