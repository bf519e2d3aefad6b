package com.galvalio.banking.caramel.presenters;

import android.content.Context;

import base.ExecutorHolder;

import com.galvalio.banking.caramel.core.ResultCallback;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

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
     * The caller's map is modified in place. Session parameters overwrite any caller entries with
     * the same key before the request is queued on the executor.
     */
    public final void sendRequest(HashMap params) {
        params.putAll(paramProvider.holder.getParams());
        JSONObject paramsJson =  new JSONObject(params);
        ((ExecutorService) executor).execute(new RequestTask(this, paramsJson, listener, 1));
    }
}
