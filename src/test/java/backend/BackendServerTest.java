package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The backend stand-in's rules, over HTTPS trusting only the app's pinned certificate: the PIN
 * check at login, the initId check at COMPLETE, balances moved into the statement, sessions.
 */
public class BackendServerTest {
    private static BackendServer server;
    private static SSLContext pinned;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(0);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        try (InputStream in = Files.newInputStream(Path.of("src/main/res/raw/backend_cert.crt"))) {
            trusted.setCertificateEntry("backend", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        pinned = SSLContext.getInstance("TLS");
        pinned.init(null, trust.getTrustManagers(), null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Posts a command with the session and device keys; pairs are key, value, ... */
    private static JsonObject post(String session, String... pairs) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("imei", "device-1");
        body.addProperty("channel", "ANDROID");
        body.addProperty("session_id", session);
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server.url()).openConnection();
        connection.setSSLSocketFactory(pinned.getSocketFactory());
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals("application/json; charset=utf-8", connection.getContentType());
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static int code(JsonObject reply) {
        return reply.get("responseCode").getAsInt();
    }

    private static String text(JsonObject reply, String key) {
        return reply.get(key).getAsString();
    }

    /** The code in the last SMS to the number. */
    private static String smsCode(String msisdn) {
        return server.lastSms(msisdn).replaceAll("^\\D*(\\d+).*$", "$1");
    }

    /** Logs in; answers the session id, checking the code. */
    private static String login(String msisdn, String pin, int expected) throws IOException {
        JsonObject reply = post("", "command", "LOGINUSER", "action", "INITIATE", "msisdn", msisdn, "pin", pin);
        assertEquals(text(reply, "responseMessage"), expected, code(reply));
        return expected == 1300 ? null : text(JsonParser.parseString(text(reply, "responseMessage")).getAsJsonObject(), "session_id");
    }

    /** Registers and activates a user with PIN 1234 on device-1, and logs in. */
    private static String newUser(String msisdn, long money) throws IOException {
        assertEquals(0, code(post("", "command", "REGISTERUSER", "action", "INITIATE", "msisdn", msisdn, "first_name", "Amina",
                "last_name", "Nakato", "email_address", "amina@mail.example", "gender", "Female", "date_of_birth", "01/Jan/1990")));
        assertEquals(0, code(post("", "command", "ACTIVATE", "action", "COMPLETE", "msisdn", msisdn, "otp", smsCode(msisdn),
                "pin", "1234")));
        String session = login(msisdn, "1234", 0);
        if (money > 0) {
            assertEquals(0, code(post(session, "command", "ADDMONEY", "action", "INITIATE", "mobileNumber", msisdn,
                    "amount", String.valueOf(money), "provider", "MTN")));
        }
        return session;
    }

    @Test
    public void loginChecksPinDeviceAndPinChange() throws IOException {
        String msisdn = "256772100001";
        newUser("0772100001", 0);
        assertEquals(1300, code(post("", "command", "LOGINUSER", "msisdn", msisdn, "pin", "9999")));
        assertEquals(4100, code(post("", "command", "LOGINUSER", "msisdn", msisdn, "pin", "1234", "imei", "device-2")));
        assertEquals(0, code(post("", "command", "VERIFYACCOUNT", "action", "COMPLETE", "msisdn", msisdn)));
        assertEquals(1400, code(post("", "command", "VERIFYOTP", "msisdn", msisdn, "otp", "000000x", "imei", "device-2")));
        JsonObject verified = post("", "command", "VERIFYOTP", "msisdn", msisdn, "otp", smsCode(msisdn), "imei", "device-2");
        assertEquals(msisdn, text(JsonParser.parseString(text(verified, "responseMessage")).getAsJsonObject(), "mobile_number"));

        assertEquals(1100, code(post("", "command", "RESETPIN", "msisdn", msisdn, "email", "other@mail.example")));
        assertEquals(0, code(post("", "command", "RESETPIN", "msisdn", msisdn, "email", "AMINA@mail.example")));
        login(msisdn, "1234", 1300);
        String session = login(msisdn, smsCode(msisdn), 6100);
        assertEquals(0, code(post(session, "command", "CHANGEPIN", "currentPin", smsCode(msisdn), "newPin", "4321")));
        login(msisdn, "4321", 0);
    }

    @Test
    public void completeChecksInitIdAndPin() throws IOException {
        String session = newUser("0772200001", 20_000);
        String other = newUser("0772200002", 0);
        JsonObject initiated = post(session, "command", "BILLPAYMENT", "action", "INITIATE", "biller", "AIRTIME",
                "recipient", "0772200009", "amount", "5000");
        String initId = text(initiated, "initId");
        String[] complete = {"command", "BILLPAYMENT", "action", "COMPLETE", "biller", "AIRTIME", "pin", "1234", "initId"};
        assertEquals(1500, code(post(session, join(complete, "IN999999"))));
        assertEquals(1500, code(post(other, join(complete, initId))));
        assertEquals(1300, code(post(session, "command", "BILLPAYMENT", "action", "COMPLETE", "initId", initId, "pin", "1111")));
        assertEquals(0, code(post(session, join(complete, initId))));
        assertEquals(1500, code(post(session, join(complete, initId))));

        JsonObject verified = post(session, "command", "BILLPAYMENT", "action", "VERIFY", "biller", "URA", "reference", "PRN77");
        assertTrue(text(verified, "responseMessage").startsWith("URA PRN77: UGX"));
        assertEquals(1500, code(post(session, join(complete, text(verified, "initId")))));
    }

    private static String[] join(String[] pairs, String last) {
        String[] all = java.util.Arrays.copyOf(pairs, pairs.length + 1);
        all[pairs.length] = last;
        return all;
    }

    @Test
    public void paymentMovesBalanceIntoStatement() throws IOException {
        String sender = newUser("0772300001", 50_000);
        String recipient = newUser("0772300002", 0);
        String initId = text(post(sender, "command", "SENDMONEY", "action", "INITIATE", "recipient", "0772300002",
                "amount", "20,000", "reference", "Rent"), "initId");
        assertEquals(0, code(post(sender, "command", "SENDMONEY", "action", "COMPLETE", "initId", initId, "pin", "1234")));

        assertEquals("UGX 30,000", text(post(sender, "command", "BALANCE"), "responseMessage"));
        assertEquals(20_000, post(recipient, "command", "BALANCE").get("balance").getAsInt());
        JsonObject sent = post(sender, "command", "GETSTATEMENT").getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals("SENDMONEY", text(sent, "txnType"));
        assertEquals(50_000, sent.get("balanceBefore").getAsInt());
        assertEquals(30_000, sent.get("balanceAfter").getAsInt());
        JsonObject received = post(recipient, "command", "GETSTATEMENT").getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals("RECEIVED", text(received, "txnType"));
        assertTrue(text(post(recipient, "command", "GETMESSAGES").getAsJsonArray("messages").get(0).getAsJsonObject(),
                "message").startsWith("You received *UGX 20,000*"));

        initId = text(post(sender, "command", "WITHDRAW", "action", "INITIATE", "amount", "30000"), "initId");
        assertEquals(1200, code(post(sender, "command", "WITHDRAW", "action", "COMPLETE", "initId", initId, "pin", "1234")));
    }

    @Test
    public void sessionsAreChecked() throws IOException {
        assertEquals(3100, code(post("", "command", "BALANCE")));
        assertEquals(3100, code(post("no-such-session", "command", "GETSTATEMENT")));
        String first = newUser("0772400001", 0);
        String second = login("256772400001", "1234", 0);
        assertEquals(2100, code(post(first, "command", "BALANCE")));
        assertEquals(0, code(post(second, "command", "BALANCE")));
        long timeout = server.accounts.sessionTimeoutMillis;
        server.accounts.sessionTimeoutMillis = 0;
        try {
            Thread.sleep(5);
            assertEquals(2100, code(post(second, "command", "GETMESSAGES")));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            server.accounts.sessionTimeoutMillis = timeout;
        }
    }

    @Test
    public void cartIsBoughtIntoAnOrder() throws IOException {
        String session = newUser("0772500001", 600_000);
        assertEquals(5_500, Integer.parseInt(text(post("", "command", "GETDELIVERYCOST", "oneWayDistance", "2.5"),
                "responseMessage")));
        JsonObject bought = post(session, "command", "BUYCART", "action", "INITIATE", "paymentMethod", "CARAMEL", "pin", "1234",
                "products", "[{\"id\":1001,\"quantity\":1,\"price\":1,\"note\":\"Black\"}]", "deliveryAddress", "{\"deliveryType\":2}", "totalCost", "536000");
        assertEquals(0, code(bought));
        assertEquals("UGX 64,000", text(post(session, "command", "BALANCE"), "responseMessage"));
        JsonObject order = post(session, "command", "GETORDERS").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(text(bought, "orderId"), text(order, "orderId"));
        assertEquals("PACKING", text(order, "orderStatus"));
        JsonObject line = post(session, "command", "GETPRODUCTSBYORDER", "order_id", text(bought, "orderId"))
                .getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("Black", text(line, "note"));
        JsonObject product = post("", "command", "GETPRODUCTS", "category", "Electronics").getAsJsonArray("products")
                .get(0).getAsJsonObject();
        assertEquals(11, product.get("stock").getAsInt());
    }
}
