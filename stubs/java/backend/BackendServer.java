package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend, which can't be had: one HTTPS server on localhost with one
 * POST path, {@code /caramel}. Each request is a JSON object naming a {@code command} (and an
 * {@code action}); each reply is {@code {responseCode, responseMessage, ...}} computed from the
 * request and the state kept in memory by {@link Accounts} (users, PINs, OTPs, sessions, messages),
 * {@link Wallet} (balances, statements, payments) and {@link Shop} (catalogue from
 * stubs/backend/catalogue.json, orders, parcels, feedback). The keystore is
 * stubs/backend/localhost.p12 (CN=localhost), whose certificate the app pins.
 */
public final class BackendServer {
    /** Codes of the replies: 0 is success; 2100 and 3100 are read by the app as an ended session. */
    public static final int OK = 0, INVALID = 1000, NOT_FOUND = 1100, INSUFFICIENT_FUNDS = 1200,
            WRONG_PIN = 1300, WRONG_OTP = 1400, UNKNOWN_TRANSACTION = 1500, INACTIVE = 1600,
            SESSION_EXPIRED = 2100, NO_SESSION = 3100, MUST_VERIFY = 4100, PIN_MUST_CHANGE = 6100;
    public static final String PATH = "/caramel";

    public final Accounts accounts;
    public final Wallet wallet;
    public final Shop shop;
    public final HttpsServer http;
    /** Prints each request, reply code and SMS when true (as main sets it). */
    public boolean verbose;
    private final Map<String, Integer> counters = new HashMap<>();
    /** How many requests of each command the server has had. */
    public final Map<String, Integer> received = new HashMap<>();

    private BackendServer(HttpsServer http, Path catalogue) throws IOException {
        this.http = http;
        this.shop = new Shop(this, JsonParser.parseString(Files.readString(catalogue)).getAsJsonObject());
        this.accounts = new Accounts(this);
        this.wallet = new Wallet(this);
    }

    /** Starts the server on localhost; port 0 takes a free port. Data from stubs/backend. */
    public static BackendServer start(int port) throws Exception {
        return start(port, Path.of("stubs", "backend"));
    }

    /** Starts the server on localhost with the keystore and catalogue of the given folder. */
    public static BackendServer start(int port, Path dataDir) throws Exception {
        char[] password = "caramel".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.resolve("localhost.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        // Replies go out at once, without Nagle's wait for the client's acknowledgement.
        System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        BackendServer server = new BackendServer(http, dataDir.resolve("catalogue.json"));
        http.createContext(PATH, server::exchange);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "https://localhost:" + port() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS the server "sent" to a number (OTPs, new PINs), or null. */
    public synchronized String lastSms(String msisdn) {
        return accounts.sms.get(Accounts.msisdn(msisdn));
    }

    /** Starts the server on the port given (default 8443) and prints its URL. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        server.verbose = true;
        System.out.println("Caramel backend stand-in listening on " + server.url());
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = handle(body).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        } finally {
            exchange.close();
        }
    }

    /** Handles one request body; one request at a time, so the state needs no other lock. */
    public synchronized JsonObject handle(String body) {
        Req request;
        try {
            request = new Req(JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            return reply(INVALID, "Malformed request.");
        }
        received.merge(request.command(), 1, Integer::sum);
        JsonObject reply;
        try {
            reply = route(request);
        } catch (Fail fail) {
            reply = reply(fail.code, fail.getMessage());
        }
        if (verbose) {
            System.out.println(request.command() + "/" + request.action() + " " + request.str("msisdn")
                    + " -> " + reply.get("responseCode") + " " + reply.get("responseMessage"));
        }
        return reply;
    }

    private JsonObject route(Req request) {
        switch (request.command()) {
            case "REGISTERUSER": case "ACTIVATE": case "RESENDOTP": case "LOGINUSER": case "VERIFYACCOUNT":
            case "VERIFYOTP": case "RESETPIN": case "CHANGEPIN": case "CHANGEEMAIL": case "SETDEFADDRESS":
            case "GETMESSAGES":
                return accounts.handle(request);
            case "BALANCE": case "ADDMONEY": case "SENDMONEY": case "WITHDRAW": case "MICROLOAN":
            case "BILLPAYMENT": case "GETSTATEMENT":
                return wallet.handle(request);
            default:
                return shop.handle(request);
        }
    }

    /** A reply with its code and message. */
    public static JsonObject reply(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseMessage", message);
        return reply;
    }

    public static JsonObject ok(String message) {
        return reply(OK, message);
    }

    /** The next number of a running count (1, 2, ...), one count per kind. */
    public int nextNumber(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    /** A new id: the prefix and a running number, e.g. ORD00001. */
    public String nextId(String prefix, int digits) {
        return prefix + String.format(Locale.ENGLISH, "%0" + digits + "d", nextNumber(prefix));
    }

    /** The text without the *bold* marks the app shows only in messages. */
    public static String plain(String message) {
        return message.replace("*", "");
    }

    public static String money(long amount) {
        return String.format(Locale.ENGLISH, "UGX %,d", amount);
    }

    public static String now() {
        return date(LocalDateTime.now());
    }

    public static String date(LocalDateTime time) {
        return time.format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm", Locale.ENGLISH));
    }

    /** A failed request: thrown by the handlers, answered with its code and message. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** Throws a {@link Fail} with the code and message unless the condition holds. */
    public static void require(boolean condition, int code, String message) {
        if (!condition) {
            throw new Fail(code, message);
        }
    }

    /** One request: its keys read as trimmed text, amounts and numbers. */
    public static final class Req {
        public final JsonObject json;

        public Req(JsonObject json) {
            this.json = json;
        }

        public String command() {
            return str("command");
        }

        public String action() {
            return str("action");
        }

        /** The key's value as text ("" when absent); a nested object or array as its JSON text. */
        public String str(String key) {
            JsonElement value = json.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            return value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
        }

        /** The text of a key that must be given. */
        public String required(String key, String what) {
            String value = str(key);
            require(!value.isEmpty(), INVALID, "Enter the " + what + ".");
            return value;
        }

        /** A positive whole amount ("10,000" and "10000.0" are read as 10000). */
        public long amount(String key) {
            long amount = number(key);
            require(amount > 0, INVALID, "Enter a valid amount.");
            return amount;
        }

        /** A whole number, or -1 when the key is absent or not a number. */
        public long number(String key) {
            try {
                return Math.round(Double.parseDouble(str(key).replace(",", "").replace(" ", "")));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        /** A JSON object sent as text (as the app sends addresses), or null. */
        public JsonObject object(String key) {
            try {
                JsonElement value = json.get(key);
                return (value != null && value.isJsonPrimitive() ? JsonParser.parseString(value.getAsString()) : value)
                        .getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
