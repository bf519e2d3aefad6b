/*
 * Parses the results of requests sent through its RequestSender, which is built with this
 * presenter as listener, and publishes them on the CommandViewModel view. The view must be
 * assigned before any result arrives, since onResult uses it without a null check. BUYCART yields
 * a Response on commandSource, and GETHOMETIMELINE is parsed with a Gson that handles
 * TimelineItem. Every other request type in the command map becomes a typed list parsed with a
 * date-aware Gson. Non-zero codes and failures pass through handleErrorCode, and request types
 * outside these cases are only logged.
 */
package com.galvalio.banking.caramel.presenters;

import static java.util.Map.entry;

import adapter.TimelineItemAdapter;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.ResultCallback;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.JsonResponse;
import com.galvalio.banking.caramel.core.model.Message;
import com.galvalio.banking.caramel.core.model.Order;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.core.model.ResponseKey;
import com.galvalio.banking.caramel.core.model.ServiceCategory;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.core.model.Transaction;
import com.google.gson.reflect.TypeToken;

import converter.DateAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import app.viewmodel.CommandViewModel;
import app.viewmodel.SessionViewModel;

public final class TimelinePresenterImpl implements ResultCallback {
    public CommandViewModel view;

    public final RequestSender repository;

    /**
     * Used only for GETHOMETIMELINE responses, through the TimelineItemAdapter registered in the
     * constructor.
     */
    public final Gson timelineGson;

    /**
     * Used for every command-map response, so Date fields in those lists go through DateAdapter.
     */
    public final Gson dateGson;
    /**
     * Each TypeToken captures the generic list type so Gson builds typed elements, such as Product
     * objects in an ArrayList<Product>.
     */
    public final Type productsType = new TypeToken<ArrayList<Product>>() {
    }.getType();
    public final Type categoriesType = new TypeToken<ArrayList<Category>>() {
    }.getType();
    public final Type messagesType = new TypeToken<ArrayList<Message>>() {
    }.getType();
    public final Type transactionsType = new TypeToken<ArrayList<Transaction>>() {
    }.getType();
    public final Type ordersType = new TypeToken<ArrayList<Order>>() {
    }.getType();
    public final Type eventsType = new TypeToken<ArrayList<Event>>() {
    }.getType();
    public final Type serviceCategoriesType = new TypeToken<ArrayList<ServiceCategory>>() {
    }.getType();
    public final Type businessesType = new TypeToken<ArrayList<Business>>() {
    }.getType();
    public final Type appointmentOptionsType = new TypeToken<ArrayList<AppointmentOption>>() {
    }.getType();

    public TimelinePresenterImpl( Context context) {
        timelineGson = new GsonBuilder()
                .registerTypeAdapter(TimelineItem.class, new TimelineItemAdapter())
                .create();

        // Passing this as the listener routes every request sent through repository back into
        // onResult.
        repository = new RequestSender(context, new SessionViewModel(
                ((CaramelApp) context.getApplicationContext()).sessionManager), this);

        dateGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter())
                .create();
    }

    @Override
    public final void onResult(String requestType, String extra, String data, boolean isSuccess) {
        // Rebuilt on each call. Several request types share one entry: GETPRODUCTS,
        // GETPRODUCTSBYORDER and GETPRODUCTSBYSTORE all read the PRODUCTS key as a Product list.
        Map<String, Pair<ResponseKey, Type>> commandConfigMap = Map.ofEntries(
                entry("GETPRODUCTS", new Pair<>(ResponseKey.PRODUCTS, productsType)),
                entry("GETPRODUCTSBYORDER", new Pair<>(ResponseKey.PRODUCTS, productsType)),
                entry("GETPRODUCTSBYSTORE", new Pair<>(ResponseKey.PRODUCTS, productsType)),
                entry("GETORDERS", new Pair<>(ResponseKey.ORDERS, ordersType)),
                entry("GETSTATEMENT", new Pair<>(ResponseKey.TRANSACTIONS, transactionsType)),
                entry("GETMESSAGES", new Pair<>(ResponseKey.MESSAGES, messagesType)),
                entry("GETTRACKING", new Pair<>(ResponseKey.MESSAGES, messagesType)),
                entry("GETCATEGORIES", new Pair<>(ResponseKey.CATEGORIES, categoriesType)),
                entry("GETSERVICECATEGORIES", new Pair<>(ResponseKey.SERVICECATEGORIES, serviceCategoriesType)),
                entry("GETSERVICEPROVIDERS", new Pair<>(ResponseKey.BUSINESSES, businessesType)),
                entry("GETAPPOINTMENTOPTIONS", new Pair<>(ResponseKey.OPTIONS, appointmentOptionsType)),
                entry("GETEVENTS", new Pair<>(ResponseKey.ITEMS, eventsType)
            ) );

        // Handled before the map lookup because its success reply is a code and message, not a
        // list.
        if ("BUYCART".equals(requestType)) {
            if (data == null) {
                view.onError(new CoreError("", "Null response received"));
                return;
            }
            try {
                if (isSuccess) {
                    JSONObject json = new JSONObject(data);
                    int responseCode = json.getInt("responseCode");
                    String responseMessage = json.getString("responseMessage");

                    if (responseCode == 0) {
                        Response response = new Response(responseCode, responseMessage, "");
                        // A zero code with an empty message is still reported as an error.
                        if (responseMessage.isEmpty()) {
                            view.onError(new CoreError("", "Response Message is Empty"));
                        } else {
                            // These setValue calls, unlike the postValue calls elsewhere, require
                            // this branch to run on the main thread.
                            view.loadingState.setValue(Boolean.FALSE);
                            view.commandSource.setValue(response);
                            view.errorSource.postValue(null);
                        }
                    } else {
                        // The server's own code is passed on, so 2100 or 3100 only clears loading
                        // without showing an error.
                        handleErrorCode(responseCode, responseMessage);
                    }
                } else {
                    // On failure, data is treated as the error text itself.
                    view.onError(new CoreError("", data));
                }
            } catch (JSONException e) {
                view.onError(new CoreError("", e.getMessage()));
            }
            return;
        }

        if ("GETHOMETIMELINE".equals(requestType)) {
            if (data == null) {
                view.onError(new CoreError("", "Null response received"));
                return;
            }
            try {
                if (isSuccess) {
                    JsonResponse response = timelineGson.fromJson(data, JsonResponse.class);
                    // A non-zero code is replaced by -4, so handleErrorCode always takes its
                    // default branch here. Even a server 2100 shows an error for this request.
                    if (response.getResponseCode() == 0) {
                        // If the timeline is null, this constructor throws NullPointerException,
                        // which the catch below reports as an error.
                        List<TimelineItem> timelineItems = new ArrayList<>(response.getTimeline());
                        view.commandResult.postValue(timelineItems);
                        view.loadingState.postValue(Boolean.FALSE);
                        view.errorSource.postValue(null);
                    } else {
                        handleErrorCode(-4, response.getResponseMessage());
                    }
                } else {
                    // -5 likewise forces the default branch, showing the raw failure data.
                    handleErrorCode(-5, data);
                }
            } catch (Exception e) {
                view.onError(new CoreError("", e.getMessage()));
                Log.e("Caramel", "Error processing response", e);
            }
            return;
        }

        // Null for unlisted request types, which only triggers the warning at the end.
        Pair<ResponseKey, Type> commandConfig = commandConfigMap.get(requestType);

        if (commandConfig != null) {
            String keyToFetch = commandConfig.first.getKey();
            Type dataType = commandConfig.second;

            if (data == null) {
                view.onError(new CoreError("", "Null response received"));
                return;
            }

            try {
                if (isSuccess) {
                    JSONObject json = new JSONObject(data);
                    int responseCode = json.getInt("responseCode");
                    String responseMessage = json.getString("responseMessage");

                    if (responseCode == 0) {
                        List<?> items;
                        // A missing key is not an error: for example, a successful GETEVENTS reply
                        // without the ITEMS key posts an empty list.
                        if (json.has(keyToFetch)) {
                            // The array is serialized back to text so that dateGson can
                            // deserialize it into the list type from the map.
                            items = (List<?>) dateGson.fromJson(json.getJSONArray(keyToFetch).toString(), TypeToken.get(dataType));
                        } else {
                            items = Collections.emptyList();
                        }
                        view.commandResult.postValue(items);
                        view.loadingState.postValue(Boolean.FALSE);
                        view.errorSource.postValue(null);
                    } else {
                        handleErrorCode(responseCode, responseMessage);
                    }
                } else {
                    handleErrorCode(-5, data);
                }
            } catch (Exception e) {
                view.onError(new CoreError("", e.getMessage()));
                Log.e("Caramel", "Error processing response", e);
            }
        } else {
            Log.w("Caramel", "Unhandled command: ".concat(requestType));
        }
    }

    /**
     * Codes 2100 and 3100 only stop loading, leaving errorSource untouched. Every other code,
     * including the forced -4 and -5, reports message through view.onError. The setValue call
     * means this method must run on the main thread.
     */
    public final void handleErrorCode(int errorCode, String message) {
        switch (errorCode) {
            case 2100:
            case 3100:
                view.loadingState.setValue(Boolean.FALSE);
                break;
            default:
                // Handle other errors
                view.onError(new CoreError("", message));
        }
    }
}
