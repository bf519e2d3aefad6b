/*
 * Wraps the SessionManager that a CallbackHolder holds as its target. It hands out the manager's
 * LiveData fields under view-model names and writes session data through the manager's preferences
 * editor. The constructor only aliases the manager's holders, so a value set here or by the
 * manager reaches the same observers. clearSession blanks the stored session and the user fields
 * and sets loggedOut to true. saveActivationState and saveSession each commit synchronously, then
 * call loadSession with true or false, and log instead if the commit fails. saveSession also
 * stores a SHA-256 hex digest.
 */
package app.viewmodel;

import app.core.CallbackHolder;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.galvalio.banking.caramel.core.SessionManager;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;



/**
 * Reactive bridge over the SessionManager, exposing session variables (token, user info) as observer-friendly LiveData
 * and writing session data to its preferences.
 */
public final class SessionViewModel extends ViewModel {
    /**
     * Its target must be a SessionManager; every method casts it.
     */
    public final CallbackHolder sessionHolder;
    public final MutableLiveData sessionSource;
    public final MutableLiveData tokenSource;
    public final MutableLiveData emailSource;
    public final MutableLiveData phoneSource;
    public final MutableLiveData nameSource;
    public final MutableLiveData addressSource;
    /** The settings screen's detail rows: name, phone number and e-mail. */
    public final MutableLiveData primaryDetailSource;
    public final MutableLiveData secondaryDetailSource;
    public final MutableLiveData sessionDetailSource;
    /** The phone number, as the airtime screen reads it. */
    public final MutableLiveData activationSource;

    public SessionViewModel(CallbackHolder callbackHolder) {
        this.sessionHolder = callbackHolder;
        SessionManager manager = (SessionManager) callbackHolder.target;
        // sessionSource is the manager's loggedOut flag, not the session id, which saveSession
        // puts in pendingText.
        this.sessionSource = manager.loggedOut;
        this.tokenSource = manager.fcmToken;
        this.emailSource = manager.email;
        this.phoneSource = manager.msisdn;
        this.nameSource = manager.accountName;
        this.addressSource = manager.defaultAddress;
        this.primaryDetailSource = this.nameSource;
        this.secondaryDetailSource = this.phoneSource;
        this.sessionDetailSource = this.emailSource;
        this.activationSource = this.phoneSource;
    }

    /**
     * Clears the stored session and the user's details, and flags the session as ended.
     */
    public final void clearSession() {
        SessionManager manager = (SessionManager) this.sessionHolder.target;
        SharedPreferences prefs = manager.prefs;
        // With no preferences, only the LiveData fields are cleared and nothing is written.
        if (prefs != null) {
            manager.editor = prefs.edit();
            // The SESSION entry is overwritten with an empty string rather than removed. apply
            // writes in the background, and unlike the save methods nothing reloads the session
            // afterwards.
            manager.editor.putString("SESSION", "");
            manager.editor.apply();
        }
        // These setValue calls follow LiveData's rule, so they must run on the main thread.
        manager.loggedOut.setValue(Boolean.TRUE);
        manager.msisdn.setValue("");
        manager.accountName.setValue("");
        manager.email.setValue("");
    }

    /**
     * Stores the activation status and the phone number.
     */
    public final void saveActivationState(String str, boolean z) {
        SessionManager manager = (SessionManager) this.sessionHolder.target;
        // manager.prefs must be non-null here and in saveSession.
        manager.editor = manager.prefs.edit();
        // For example, true stores "ACTIVE" and false stores "NEWREG".
        manager.editor.putString("ACTSTATUS", z ? "ACTIVE" : "NEWREG");
        manager.editor.putString("MSISDN", str);
        // commit writes at once and reports success; loadSession gets true here and false after a
        // session save.
        if (manager.editor.commit()) {
            manager.loadSession(true);
        } else {
            Log.e("SessionManager", "Failed to save activation state");
        }
    }

    /**
     * Reads the session fields from a JSON response, publishes them and stores them with a SHA-256 hash.
     */
    public final void saveSession(String str) {
        SessionManager manager = (SessionManager) this.sessionHolder.target;
        // Malformed JSON, or JSON that is not an object, throws here, before any field is
        // published or stored.
        JsonObject json = JsonParser.parseString(str).getAsJsonObject();
        Map<String, JsonElement> members = json.asMap();
        // Each missing key publishes and stores an empty string.
        String msisdn = members.containsKey("mobile_number") ? json.get("mobile_number").getAsString() : "";
        MutableLiveData msisdnData = manager.msisdn;
        msisdnData.setValue(msisdn);
        String accountName = members.containsKey("account_name") ? json.get("account_name").getAsString() : "";
        MutableLiveData nameData = manager.accountName;
        nameData.setValue(accountName);
        String email = members.containsKey("email_address") ? json.get("email_address").getAsString() : "";
        MutableLiveData emailData = manager.email;
        emailData.setValue(email);
        String sessionId = members.containsKey("session_id") ? json.get("session_id").getAsString() : "";
        MutableLiveData sessionData = manager.pendingText;
        sessionData.setValue(sessionId);
        // The address must be a JSON object; it is stored as its JSON text.
        String address = members.containsKey("default_address") ? json.get("default_address").getAsJsonObject().toString() : "";
        MutableLiveData addressData = manager.defaultAddress;
        addressData.setValue(address);
        // The value is read but not kept
        if (members.containsKey("bundles_id")) {
            json.get("bundles_id").getAsString();
        }
        manager.editor = manager.prefs.edit();
        manager.editor.putString("ACTSTATUS", "ACTIVE");
        // These values are read back from the holders just set, because setValue updates them
        // synchronously.
        manager.editor.putString("MSISDN", (String) msisdnData.getValue());
        manager.editor.putString("ACCOUNTNAME", (String) nameData.getValue());
        manager.editor.putString("EMAIL", (String) emailData.getValue());
        manager.editor.putString("DEFAULT_ADDRESS", (String) addressData.getValue());
        manager.editor.putString("SESSION", (String) sessionData.getValue());
        manager.editor.putString("PROFILE_PIC_URL", "");
        SharedPreferences.Editor editor = manager.editor;
        String hash;
        String secret;
        try {
            // Opening the encrypted preferences can fail. If it does, a RuntimeException is thrown
            // before commit, so nothing is saved, although the LiveData fields already hold the
            // new values.
            String keyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            EncryptedSharedPreferences.PrefKeyEncryptionScheme keyScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
            EncryptedSharedPreferences.PrefValueEncryptionScheme valueScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
            SharedPreferences securePrefs = EncryptedSharedPreferences.create("secure_secret_prefs", keyAlias, manager.context, keyScheme, valueScheme);
            hash = null;
            // If no secret is stored, secret is null, and string concatenation appends the text
            // "null" in its place.
            secret = securePrefs.getString("caramel_secret", null);
        } catch (Exception e) {
            throw new RuntimeException("Failed to retrieve secret", e);
        }
        // The session id and e-mail enter the hash as their values
        String input = (String) manager.fcmToken.getValue() + (String) sessionData.getValue() + (String) msisdnData.getValue() + (String) nameData.getValue() + (String) emailData.getValue() + secret;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform's default charset.
            digest.update(input.getBytes());
            byte[] bytes = digest.digest();
            // BigInteger(1, bytes) reads the digest as positive, and %064x pads it to 64 hex
            // digits, so a digest starting with the bytes 0x00 0x1f gives "001f…".
            hash = String.format("%064x", new BigInteger(1, bytes));
        } catch (NoSuchAlgorithmException e) {
            // the hash stays null
        }
        editor.putString("CARAMELHASH", hash);
        if (manager.editor.commit()) {
            manager.loadSession(false);
        } else {
            Log.e("SessionManager", "Failed to save session");
        }
    }
}
