package com.galvalio.banking.caramel.core;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Listener of a {@link JsonRequest}: receives the parsed JSON reply or the Volley error.
 */
public interface RequestListener extends Response.Listener<JSONObject>, Response.ErrorListener {
}
