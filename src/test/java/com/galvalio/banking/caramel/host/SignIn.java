package com.galvalio.banking.caramel.host;

import static org.junit.Assert.assertEquals;

import app.viewmodel.SessionViewModel;

import backend.Accounts;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.presenters.RequestSender;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs a test user in the way the app's login screen does: a LOGINUSER through the app's own
 * RequestSender, and the reply's session JSON saved by SessionViewModel.saveSession.
 */
public final class SignIn {

    private static final AtomicLong NEXT = new AtomicLong(System.nanoTime() % 90_000_000L);

    private SignIn() {
    }

    /** A mobile number no other test of this JVM uses (2567XXXXXXXX). */
    public static String uniqueMsisdn() {
        return "2567" + (10_000_000L + NEXT.incrementAndGet() % 90_000_000L);
    }

    /**
     * A new active user (PIN 1234) on the backend stand-in, already known on this device, signed
     * in: afterwards the app's session holds the user's details and session id.
     */
    public static Accounts.User newUser(String firstName, String lastName) {
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        String msisdn = uniqueMsisdn();
        Accounts.User user = Host.backend().accounts.addUser(msisdn, firstName, lastName,
                firstName.toLowerCase() + "." + msisdn + "@example.com", "1234");
        // The device the app reports: its (empty) imei and its messaging token.
        user.devices.add("/" + ((SessionManager) app.sessionManager.target).fcmToken.getValue());
        new SessionViewModel(app.sessionManager).saveSession(login(user));
        return user;
    }

    /**
     * A LOGINUSER of the user through the app's own RequestSender: the backend opens a new session
     * and ends the user's earlier ones. Answers the session JSON, which is not saved here.
     */
    public static String login(Accounts.User user) {
        CaramelApp app = (CaramelApp) RuntimeEnvironment.getApplication();
        String[] reply = new String[1];
        RequestSender sender = new RequestSender(app, new SessionViewModel(app.sessionManager),
                (command, action, text, ok) -> reply[0] = text);
        HashMap<String, Object> params = new HashMap<>();
        params.put("command", "LOGINUSER");
        params.put("action", "INITIATE");
        params.put("msisdn", user.msisdn);
        params.put("pin", user.pin);
        sender.sendRequest(params);
        Host.waitFor(() -> reply[0] != null);
        try {
            JSONObject json = new JSONObject(reply[0]);
            assertEquals(reply[0], 0, json.getInt("responseCode"));
            return json.getString("responseMessage");
        } catch (org.json.JSONException e) {
            throw new AssertionError(reply[0], e);
        }
    }
}
