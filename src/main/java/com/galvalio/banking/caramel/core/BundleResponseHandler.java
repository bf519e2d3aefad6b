/*
 * Handles the server reply to the GETBUNDLES request sent from CaramelDatabaseHelper.onCreate.
 * When the reply succeeds with responseCode 0, its "bundles" array is parsed with Gson into Bundle
 * objects, the bundle_providers table is emptied and refilled with them, and ExecutorHolder is
 * asked to reload bundles from the database. Replies for other commands are ignored, and failed or
 * unparsable replies are only logged.
 */
package com.galvalio.banking.caramel.core;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleResponseHandler implements ResultCallback {

    /**
     * Must be set before onResult runs, because its database field is read there.
     */
    public CaramelApp app;

    @Override
    public final void onResult(String command, String action, String message, boolean success) {

        JSONObject jsonObject;

        if (command.equals("GETBUNDLES") && action.equals("GETBUNDLES")) {

            if (success && message != null) {

                try {
                    jsonObject = new JSONObject(message);
                    int responseCode = jsonObject.getInt("responseCode");

                    // A nonzero responseCode leaves the stored bundles as they were and skips the
                    // reload.
                    if (responseCode == 0) {
                        Type bundleArrayListType = new BundleListTypeToken().getType();
                        com.google.gson.Gson jsonHandler = new com.google.gson.Gson();
                        TypeToken bundleArrayListToken = TypeToken.get(bundleArrayListType);
                        ArrayList providerBundles  = (ArrayList) jsonHandler.fromJson(jsonObject.getJSONArray("bundles").toString(), bundleArrayListToken);
                        app.database.getClass();
                        SQLiteDatabase db = null;

                        try {

                            try {

                                // The delete and the insert run in one transaction. If either
                                // fails, the old rows are kept.
                                db = CaramelDatabaseHelper.instance.getWritableDatabase();
                                db.beginTransaction();
                                db.delete("bundle_providers", null, null);
                                // insertBundles starts its own transaction, which nests inside
                                // this one, so its rows are committed only when this outer
                                // transaction ends successfully.
                                CaramelDatabaseHelper.insertBundles(db, providerBundles);
                                db.setTransactionSuccessful();

                            } catch (Exception e) {
                                Log.e("Caramel", "Error replacing the bundle providers table." ,e);
                            }

                        } finally {
                            if (db != null) {
                                db.endTransaction();
                            }
                        }

                        // Runs even when the table replacement failed and was logged, so the
                        // reload then reads the old rows.
                        common.ExecutorHolder.reloadBundles(app.database);

                    }

                } catch (JSONException e) {
                   Log.e("Caramel", "Load Bundles Exception: ", e.fillInStackTrace());
                }

            } else {
                Log.w("Caramel", "Load Bundles Exception - Response Failure");
            }

        }

    }

}
