package com.galvalio.banking.caramel.presenters;

import android.content.Context;

import common.ExecutorHolder;

import com.galvalio.banking.caramel.core.ResultCallback;

import java.util.HashMap;

import org.json.JSONObject;

import task.RequestTask;
import app.viewmodel.SessionViewModel;

public final class RequestSender extends ExecutorHolder {

    public final SessionViewModel paramProvider;
    public final ResultCallback listener;


    public RequestSender(Context context, SessionViewModel paramProvider,
                         ResultCallback listener) {
        super(context);
        this.paramProvider = paramProvider;
        this.listener = listener;
    }

    /**
     * The caller's map is modified in place. Session parameters fill in the keys the caller left
     * out before the request is queued on the executor.
     */
    public final void sendRequest(HashMap params) {
        paramProvider.sessionHolder.buildParams().forEach(params::putIfAbsent);
        JSONObject paramsJson =  new JSONObject(params);
        executor.execute(new RequestTask(this, paramsJson, listener, 1));
    }
}
