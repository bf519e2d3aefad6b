package backend;

import static backend.BackendServer.INACTIVE;
import static backend.BackendServer.INVALID;
import static backend.BackendServer.MUST_VERIFY;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.NO_SESSION;
import static backend.BackendServer.OK;
import static backend.BackendServer.PIN_MUST_CHANGE;
import static backend.BackendServer.SESSION_EXPIRED;
import static backend.BackendServer.WRONG_OTP;
import static backend.BackendServer.WRONG_PIN;
import static backend.BackendServer.ok;
import static backend.BackendServer.reply;
import static backend.BackendServer.require;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the backend's accounts: users with PINs, OTPs sent by SMS (kept in an outbox the
 * tests can read), the devices each user has verified, sessions, and each user's messages. Handles
 * REGISTERUSER, ACTIVATE, RESENDOTP, LOGINUSER, VERIFYACCOUNT, VERIFYOTP, RESETPIN, CHANGEPIN,
 * CHANGEEMAIL, SETDEFADDRESS and GETMESSAGES.
 */
public final class Accounts {
    /** OTPs are good for 10 minutes. */
    public static final long OTP_LIFETIME = 10 * 60_000L;

    /** A wallet holder. */
    public static final class User {
        public String msisdn, firstName, lastName, email, gender, dateOfBirth, pin, otp;
        public long otpIssuedAt;
        public boolean active;
        /** Set by RESETPIN: the next login answers 6100 until CHANGEPIN. */
        public boolean pinMustChange;
        /** Each device this user activated on or verified (see {@link Accounts#device}). */
        public final Set<String> devices = new HashSet<>();
        public long balance;
        /** The outstanding micro loan, repaid from the next credits. */
        public long loan;
        public JsonObject defaultAddress;
        /** Statement and messages, newest first. */
        public final List<JsonObject> transactions = new ArrayList<>();
        public final List<JsonObject> messages = new ArrayList<>();

        public String accountName() {
            return firstName + " " + lastName;
        }
    }

    /** A login: ended by a later login of the same user, or after sessionTimeoutMillis idle. */
    public static final class Session {
        public final String id, msisdn;
        public long lastSeen = System.currentTimeMillis();
        public boolean ended;

        Session(String id, String msisdn) {
            this.id = id;
            this.msisdn = msisdn;
        }
    }

    public final Map<String, User> users = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** The last SMS sent to each number. */
    public final Map<String, String> sms = new HashMap<>();
    public long sessionTimeoutMillis = 15 * 60_000L;
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    Accounts(BackendServer server) {
        this.server = server;
    }

    /** A phone number in the 256XXXXXXXXX form: 0772..., 772..., +256 772... all give 256772.... */
    public static String msisdn(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (digits.length() == 10 && digits.startsWith("0")) {
            return "256" + digits.substring(1);
        }
        return digits.length() == 9 ? "256" + digits : digits;
    }

    /** The number of a key, which must be a Ugandan number. */
    public static String msisdn(Req request, String key) {
        String number = msisdn(request.str(key));
        require(number.matches("256[0-9]{9}"), INVALID, "Enter a valid mobile number.");
        return number;
    }

    /**
     * The device of a request: its imei and fcm_token (the app sends an empty imei, so a new
     * install, with its new messaging token, is a new device).
     */
    public static String device(Req request) {
        return request.str("imei") + "/" + request.str("fcm_token");
    }

    /** An active user with no device yet (the first login answers 4100); for tests and demos. */
    public User addUser(String msisdn, String firstName, String lastName, String email, String pin) {
        User user = new User();
        user.msisdn = msisdn(msisdn);
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email;
        user.pin = pin;
        user.active = true;
        users.put(user.msisdn, user);
        return user;
    }

    JsonObject handle(Req request) {
        switch (request.command()) {
            case "REGISTERUSER": return register(request);
            case "ACTIVATE": return activate(request);
            case "RESENDOTP": return resendOtp(request);
            case "LOGINUSER": return login(request);
            case "VERIFYACCOUNT": return verifyAccount(request);
            case "VERIFYOTP": return verifyOtp(request);
            case "RESETPIN": return resetPin(request);
            case "CHANGEPIN": return changePin(request);
            case "CHANGEEMAIL": return changeEmail(request);
            case "SETDEFADDRESS": return setDefaultAddress(request);
            default: return messages(request);
        }
    }

    private JsonObject register(Req request) {
        String msisdn = msisdn(request, "msisdn");
        User user = users.get(msisdn);
        require(user == null || !user.active, INVALID,
                msisdn + " is already registered. Log in, or reset your PIN.");
        user = new User();
        user.msisdn = msisdn;
        user.firstName = request.required("first_name", "first name");
        user.lastName = request.required("last_name", "last name");
        user.email = request.required("email_address", "email address");
        user.gender = request.str("gender");
        user.dateOfBirth = request.str("date_of_birth");
        users.put(msisdn, user);
        sendOtp(user, "activation");
        return ok("Dear " + user.firstName + ", enter the activation code sent to " + msisdn
                + " and choose your PIN.");
    }

    private JsonObject activate(Req request) {
        User user = registered(request);
        require(!user.active, INVALID, user.msisdn + " is already active. Log in with your PIN.");
        String pin = request.required("pin", "PIN");
        require(pin.matches("[0-9]{4}"), INVALID, "The PIN must be 4 digits.");
        checkOtp(user, request.str("otp"));
        user.pin = pin;
        user.active = true;
        user.devices.add(device(request));
        notify(user, "Welcome to Caramel, *" + user.firstName + "*! Your wallet *" + user.msisdn
                + "* is ready. Add money to start paying.");
        return ok("Your Caramel account is now active. Log in with your mobile number and PIN.");
    }

    private JsonObject resendOtp(Req request) {
        User user = registered(request);
        sendOtp(user, user.active ? "verification" : "activation");
        return ok("A new code was sent to " + user.msisdn + ".");
    }

    /** 0 with the session, 6100 for a PIN that must change, 4100 for a device to verify. */
    private JsonObject login(Req request) {
        User user = users.get(msisdn(request.str("msisdn")));
        require(user == null || user.active, INACTIVE, "Your account is not active yet: enter the code sent to you.");
        require(user != null && user.pin.equals(request.str("pin")), WRONG_PIN, "Incorrect mobile number or PIN.");
        if (!user.devices.contains(device(request))) {
            return reply(MUST_VERIFY, "Verify your account on this device to continue.");
        }
        return reply(user.pinMustChange ? PIN_MUST_CHANGE : OK, openSession(user));
    }

    private JsonObject verifyAccount(Req request) {
        User user = activeUser(request);
        sendOtp(user, "verification");
        return ok("A verification code was sent to " + user.msisdn + ".");
    }

    private JsonObject verifyOtp(Req request) {
        User user = activeUser(request);
        checkOtp(user, request.str("otp"));
        user.devices.add(device(request));
        notify(user, "Your account was verified on a new device (*" + request.str("android_name") + " "
                + request.str("device_version") + "*) on " + BackendServer.now() + ".");
        return ok(openSession(user));
    }

    private JsonObject resetPin(Req request) {
        User user = activeUser(request);
        require(user.email.equalsIgnoreCase(request.str("email")), NOT_FOUND,
                "The mobile number and email address do not match our records.");
        user.pin = String.format("%04d", random.nextInt(10_000));
        user.pinMustChange = true;
        endSessions(user);
        send(user.msisdn, "Your new Caramel PIN is " + user.pin + ". You will change it when you log in.");
        return ok("A new PIN was sent to " + user.msisdn + " by SMS. You will change it when you log in.");
    }

    private JsonObject changePin(Req request) {
        User user = sessionUser(request);
        require(user.pin.equals(request.str("currentPin")), WRONG_PIN, "Your current PIN is incorrect.");
        String newPin = request.required("newPin", "new PIN");
        require(!newPin.equals(user.pin), INVALID, "The new PIN must differ from the current one.");
        user.pin = newPin;
        user.pinMustChange = false;
        notify(user, "Your PIN was changed on " + BackendServer.now() + ".");
        return ok("Your PIN has been changed.");
    }

    private JsonObject changeEmail(Req request) {
        User user = sessionUser(request);
        require(user.email.equalsIgnoreCase(request.str("currentEmail")), INVALID,
                "The current email address does not match your account.");
        String email = request.required("newEmail", "new email address");
        require(email.contains("@"), INVALID, "Enter a valid email address.");
        user.email = email;
        notify(user, "Your email address is now *" + email + "*.");
        return ok("Your email address has been changed to " + email + ".");
    }

    /** Keeps the address; the reply's message is the address JSON, as the app reads it. */
    private JsonObject setDefaultAddress(Req request) {
        User user = sessionUser(request);
        JsonObject address = request.object("deliveryAddress");
        require(address != null, INVALID, "Select an address.");
        user.defaultAddress = address;
        return ok(address.toString());
    }

    private JsonObject messages(Req request) {
        User user = sessionUser(request);
        JsonObject reply = ok(user.messages.size() + " messages.");
        JsonArray list = new JsonArray();
        user.messages.forEach(list::add);
        reply.add("messages", list);
        return reply;
    }

    /** The user of the request's session_id: 3100 without a session, 2100 for an ended one. */
    public User sessionUser(Req request) {
        Session session = sessions.get(request.str("session_id"));
        require(session != null, NO_SESSION, "Log in to proceed.");
        long now = System.currentTimeMillis();
        if (session.ended || now - session.lastSeen > sessionTimeoutMillis) {
            session.ended = true;
            throw new Fail(SESSION_EXPIRED, "Session expired. Log in to proceed.");
        }
        session.lastSeen = now;
        return users.get(session.msisdn);
    }

    /** The session's user, or null where a session is not needed and none is valid. */
    public User optionalUser(Req request) {
        try {
            return sessionUser(request);
        } catch (Fail fail) {
            return null;
        }
    }

    /** The PIN check of every payment. */
    public static void checkPin(User user, String pin) {
        require(user.pin.equals(pin), WRONG_PIN, "Incorrect PIN.");
    }

    /** Adds a message to the user's inbox (with *bold* marks, as the app shows them). */
    public void notify(User user, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("id", server.nextNumber("message"));
        item.addProperty("dateTime", BackendServer.now());
        item.addProperty("message", message);
        user.messages.add(0, item);
    }

    /** Opens a session, ending the user's earlier ones; answers the session JSON the app saves. */
    private String openSession(User user) {
        endSessions(user);
        Session session = new Session(UUID.randomUUID().toString(), user.msisdn);
        sessions.put(session.id, session);
        JsonObject json = new JsonObject();
        json.addProperty("mobile_number", user.msisdn);
        json.addProperty("account_name", user.accountName());
        json.addProperty("email_address", user.email);
        json.addProperty("session_id", session.id);
        if (user.defaultAddress != null) {
            json.add("default_address", user.defaultAddress);
        }
        json.addProperty("bundles_id", server.shop.bundlesId());
        return json.toString();
    }

    private void endSessions(User user) {
        sessions.values().stream().filter(s -> s.msisdn.equals(user.msisdn)).forEach(s -> s.ended = true);
    }

    private User registered(Req request) {
        User user = users.get(msisdn(request, "msisdn"));
        require(user != null, NOT_FOUND, msisdn(request.str("msisdn")) + " is not registered.");
        return user;
    }

    private User activeUser(Req request) {
        User user = registered(request);
        require(user.active, INACTIVE, "Your account is not active yet.");
        return user;
    }

    private void sendOtp(User user, String kind) {
        user.otp = String.format("%06d", random.nextInt(1_000_000));
        user.otpIssuedAt = System.currentTimeMillis();
        send(user.msisdn, "Your Caramel " + kind + " code is " + user.otp + ". It expires in 10 minutes.");
    }

    private void checkOtp(User user, String otp) {
        require(user.otp != null && user.otp.equals(otp)
                && System.currentTimeMillis() - user.otpIssuedAt <= OTP_LIFETIME, WRONG_OTP,
                "Invalid or expired code.");
        user.otp = null;
    }

    private void send(String msisdn, String text) {
        sms.put(msisdn, text);
        if (server.verbose) {
            System.out.println("SMS to " + msisdn + ": " + text);
        }
    }
}
