/*
 * Turns a command name and one argument into a JSON request that runs on the request sender's
 * executor, and tracks the request's state in LiveData. The constructor registers this view model
 * as the presenter's view. sendCommand sets loadingState to true and queues a RequestTask. onError
 * sets loadingState back to false and then publishes the error through a holder that delivers each
 * value to one observer call.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.presenters.RequestSender;
import com.galvalio.banking.caramel.presenters.TimelinePresenterImpl;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

import task.RequestTask;

/**
 * Sends commands to the backend and holds their loading, result and error states.
 */
public final class CommandViewModel extends ViewModel {
    public final MutableLiveData commandResult;
    /**
     * Kind 0 holders: after each setValue, only the first observer callback that arrives receives
     * the value, so an error or result is not shown again when a screen re-subscribes.
     */
    public final MediatingLiveData commandSource;
    public final MediatingLiveData errorSource;
    public final MutableLiveData loadingState;
    public final TimelinePresenterImpl presenter;

    public CommandViewModel(TimelinePresenterImpl timelinePresenterImpl) {
        this.commandResult = new MutableLiveData();
        this.commandSource = new MediatingLiveData(0);
        this.errorSource = new MediatingLiveData(0);
        this.loadingState = new MutableLiveData();
        this.presenter = timelinePresenterImpl;
        // Setting the presenter's view field to this object gives the presenter a way to report
        // back to this view model.
        timelinePresenterImpl.view = this;
    }

    public final void sendCommand(String str, String str2) {
        this.loadingState.setValue(Boolean.TRUE);
        TimelinePresenterImpl timelinePresenterImpl = this.presenter;
        RequestSender requestSender = timelinePresenterImpl.repository;
        // The parameters start from the session holder's map. The keys added below are put on top
        // of it, so they replace any entries with the same name.
        HashMap params = requestSender.paramProvider.sessionHolder.buildParams();
        // The command name is sent twice, under both "command" and "action".
        params.put("command", str);
        params.put("action", str);
        // Every call gets a fresh random request_id, even when the command and argument repeat.
        params.put("request_id", UUID.randomUUID().toString());
        // Only the argument's key depends on the command. For example, GETPRODUCTS with "shoes"
        // adds category=shoes, and GETPRODUCTSBYORDER adds order_id. For any command not tested
        // here, str2 is not sent at all.
        if (str.equals("GETTRACKING")) {
            params.put("orderId", str2);
        }
        if (str.equals("GETCATEGORIES")) {
            params.put("category", str2);
        }
        if (str.equals("GETPRODUCTS")) {
            params.put("category", str2);
        }
        if (str.equals("GETSERVICECATEGORIES")) {
            params.put("category", str2);
        }
        if (str.equals("GETSERVICEPROVIDERS")) {
            params.put("category", str2);
        }
        if (str.equals("GETPRODUCTSBYSTORE")) {
            params.put("businessId", str2);
        }
        if (str.equals("GETPRODUCTSBYORDER")) {
            params.put("order_id", str2);
        }
        if (str.equals("GETAPPOINTMENTOPTIONS")) {
            params.put("businessId", str2);
        }
        JSONObject jSONObject = new JSONObject(params);
        RequestTask task = new RequestTask(requestSender, jSONObject, requestSender.listener, 1);
        // The request runs asynchronously on the sender's executor, so loadingState stays true
        // until a callback such as onError clears it.
        requestSender.executor.execute(task);
    }

    public final void onError(CoreError error) {
        this.loadingState.setValue(Boolean.FALSE);
        this.errorSource.setValue(error);
    }
}
