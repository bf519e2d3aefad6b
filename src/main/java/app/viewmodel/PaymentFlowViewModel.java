package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModel;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;

import java.util.HashMap;

import wrappers.FieldWrapper;

/**
 * Sends the initiate, verify and complete steps of a payment and holds their loading, response and error states.
 */
public final class PaymentFlowViewModel extends ViewModel {
    public final MediatingLiveData errorSource;
    public final FieldWrapper flow;
    public final MediatingLiveData initiateSource;
    public final MutableLiveData loadingState;
    public final MediatingLiveData responseSource;
    public final DistinctLiveData sessionSource;
    public final DistinctLiveData emailSource;
    public final DistinctLiveData phoneSource;
    public final MediatingLiveData verifySource;
    /** The same stream as sessionSource. */
    public final DistinctLiveData amountSource;
    /** The same stream as phoneSource. */
    public final DistinctLiveData addressSource;
    public final DistinctLiveData source;
    public final DistinctLiveData phoneNumber;

    public PaymentFlowViewModel(FieldWrapper fieldWrapper) {
        // Kind 0, so each initiate, verify, response or error value reaches one observer call
        // only.
        this.initiateSource = new MediatingLiveData(0);
        this.responseSource = new MediatingLiveData(0);
        this.verifySource = new MediatingLiveData(0);
        this.errorSource = new MediatingLiveData(0);
        this.loadingState = new MutableLiveData();
        new MutableLiveData();
        this.flow = fieldWrapper;
        // Registers this on the flow; a later view model built from the same wrapper replaces it.
        fieldWrapper.view = this;
        // fieldWrapper.session must hold a SessionViewModel, or this throws ClassCastException.
        SessionViewModel sessionViewModel = fieldWrapper.session;
        // Each DistinctLiveData forwards only non-null values that differ from the previous one.
        this.sessionSource = new DistinctLiveData(LiveDataUtils.wrap(sessionViewModel.sessionSource));
        this.emailSource = new DistinctLiveData(LiveDataUtils.wrap(sessionViewModel.emailSource));
        this.phoneSource = new DistinctLiveData(LiveDataUtils.wrap(sessionViewModel.phoneSource));
        this.amountSource = this.sessionSource;
        this.addressSource = this.phoneSource;
        this.source = this.phoneSource;
        this.phoneNumber = this.phoneSource;
    }

    public final void complete(HashMap hashMap) {
        // Loading goes true when a step starts and false on either result.
        this.loadingState.setValue(Boolean.TRUE);
        // The caller's map is changed in place, so a reused map keeps the last action set.
        hashMap.put("action", "COMPLETE");
        this.flow.sender.sendRequest(hashMap);
    }

    public final void initiate(HashMap hashMap) {
        this.loadingState.setValue(Boolean.TRUE);
        hashMap.put("action", "INITIATE");
        this.flow.sender.sendRequest(hashMap);
    }

    public final void onError(CoreError response) {
        this.loadingState.setValue(Boolean.FALSE);
        this.errorSource.setValue(response);
    }

    public final void onSuccess(Response response) {
        this.loadingState.setValue(Boolean.FALSE);
        this.responseSource.setValue(response);
        // Setting null still raises the one-shot flag, so a waiting error observer may receive
        // that null.
        this.errorSource.setValue(null); // Clear any earlier error
    }

    public final void verify(HashMap hashMap) {
        this.loadingState.setValue(Boolean.TRUE);
        hashMap.put("action", "VERIFY");
        this.flow.sender.sendRequest(hashMap);
    }
    /** Same as {@link #initiate}. */
    public final void pay(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #initiate}. */
    public final void initiateAirtime(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #initiate}. */
    public final void initiateTransaction(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #initiate}. */
    public final void submitRequest(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #initiate}. */
    public final void requestPayment(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #initiate}. */
    public final void requestWithdrawal(HashMap hashMap) {
        initiate(hashMap);
    }

    /** Same as {@link #complete}. */
    public final void submit(HashMap hashMap) {
        complete(hashMap);
    }

    /**
     * Sends the map as it is, without an action (service fees, delivery cost, balance); the reply
     * comes back on responseSource.
     */
    public final void sendRequest(HashMap hashMap) {
        this.loadingState.setValue(Boolean.TRUE);
        this.flow.sender.sendRequest(hashMap);
    }

    /** Same as {@link #sendRequest}. */
    public final void execute(HashMap hashMap) {
        sendRequest(hashMap);
    }
}
