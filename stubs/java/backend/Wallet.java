package backend;

import static backend.BackendServer.INSUFFICIENT_FUNDS;
import static backend.BackendServer.INVALID;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.UNKNOWN_TRANSACTION;
import static backend.BackendServer.money;
import static backend.BackendServer.ok;
import static backend.BackendServer.plain;
import static backend.BackendServer.require;

import backend.Accounts.User;
import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stands in for the backend's wallet: each user's balance and statement, and the payments that
 * move them. Handles BALANCE, GETSTATEMENT, ADDMONEY, MICROLOAN (one step each) and SENDMONEY,
 * WITHDRAW, BILLPAYMENT (per biller) in steps: VERIFY checks a reference or recipient, INITIATE
 * prices the payment and issues an initId, COMPLETE takes the initId back with the PIN (or a
 * mobile-money paying number), then debits the wallet and carries the payment out.
 */
public final class Wallet {
    /** An initiated payment waits 15 minutes for its COMPLETE. */
    public static final long PENDING_LIFETIME = 15 * 60_000L;

    /** A payment between INITIATE and COMPLETE. */
    public static final class Pending {
        public String initId, msisdn, command, type, counterparty, memo;
        public long amount, charge, created = System.currentTimeMillis();
        /** Carries the payment out once paid; takes the transaction id, answers the message. */
        public Function<String, String> effect;
        public boolean done;
    }

    public final Map<String, Pending> pending = new HashMap<>();
    /** Amount due per biller and reference; one first seen follows from the reference. */
    public final Map<String, Long> bills = new HashMap<>();
    private final BackendServer server;

    Wallet(BackendServer server) {
        this.server = server;
    }

    JsonObject handle(Req request) {
        User user = server.accounts.sessionUser(request);
        switch (request.command()) {
            case "BALANCE": {
                JsonObject reply = ok(money(user.balance));
                reply.addProperty("balance", user.balance);
                return reply;
            }
            case "GETSTATEMENT": {
                JsonObject reply = ok(user.transactions.size() + " transactions.");
                JsonArray list = new JsonArray();
                user.transactions.forEach(list::add);
                reply.add("transactions", list);
                return reply;
            }
            case "ADDMONEY": return addMoney(request, user);
            case "MICROLOAN": return microLoan(user);
            default:
                break;
        }
        switch (request.action()) {
            case "VERIFY": return verify(request);
            case "COMPLETE": return complete(request, user);
            default: return initiate(request, user);
        }
    }

    /** Money collected from the user's mobile money: the stand-in's collection always succeeds. */
    private JsonObject addMoney(Req request, User user) {
        long amount = request.amount("amount");
        String provider = request.str("provider").isEmpty() ? "MTN" : request.str("provider");
        String from = Accounts.msisdn(request, "mobileNumber");
        String txnId = credit(user, amount, "ADDMONEY", provider + " " + from, "Add money");
        return done(user, "*" + money(amount) + "* was added to your wallet from " + provider + " Mobile Money "
                + from + ". New balance *" + money(user.balance) + "*. Transaction ID: " + txnId + ".", txnId);
    }

    /** A loan of a share of what the user added or received, one at a time, repaid from credits. */
    private JsonObject microLoan(User user) {
        require(user.loan == 0, INVALID, "You have an outstanding loan of " + money(user.loan)
                + ". It is repaid from your next deposits.");
        JsonObject rule = server.shop.catalogue.getAsJsonObject("loan");
        long credits = user.transactions.stream()
                .filter(t -> t.get("txnType").getAsString().matches("ADDMONEY|RECEIVED"))
                .mapToLong(t -> t.get("amount").getAsLong()).sum();
        long limit = Math.min(rule.get("maximum").getAsLong(), credits * rule.get("percent").getAsLong() / 100 / 1000 * 1000);
        require(limit >= rule.get("minimum").getAsLong(), INVALID,
                "You do not qualify for a micro loan yet. Your limit grows with the money you add to your wallet.");
        String txnId = credit(user, limit, "MICROLOAN", "CARAMEL", "Micro loan");
        user.loan = limit;
        return done(user, "A micro loan of *" + money(limit) + "* was credited to your wallet. It is repaid from your"
                + " next deposits. Transaction ID: " + txnId + ".", txnId);
    }

    private JsonObject verify(Req request) {
        String message;
        if (request.command().equals("SENDMONEY")) {
            message = "Recipient: " + recipient(request).accountName() + ".";
        } else if (request.command().equals("BILLPAYMENT")) {
            message = verifyBill(request);
        } else {
            message = "Details verified.";
        }
        JsonObject reply = ok(message);
        reply.addProperty("initId", server.nextId("VR", 6));
        return reply;
    }

    private String verifyBill(Req request) {
        String biller = biller(request);
        switch (biller) {
            case "URA": case "KCCA": case "NWSC": case "SCHOOLPAY": {
                String reference = request.required("reference", "reference");
                long due = due(biller, reference);
                String area = request.str("area").isEmpty() ? "" : " (" + request.str("area") + ")";
                return biller + " " + reference + area + ": " + (due > 0 ? money(due) + " due." : "nothing is due.");
            }
            case "STARTIMES": {
                String reference = request.required("reference", "smartcard number");
                JsonObject message = new JsonObject();
                message.addProperty("responseMessage", "Smartcard " + reference + " is active.");
                message.addProperty("cardType", reference.startsWith("0") ? "DTT" : "DTH");
                return message.toString();
            }
            case "UMEME": case "SMARTSPEND": case "DSTV": case "GOTV":
                return biller + " account " + request.required("reference", "reference") + " is valid.";
            case "AIRTIME": case "DATABUNDLES": case "MOVEMONEY":
                return "Recipient " + Accounts.msisdn(request, "recipient") + " is valid.";
            case "EVENT": case "APPOINTMENT":
                return "Details verified.";
            default: {
                JsonObject business = business(request);
                return "Business number " + business.get("businessNumber").getAsString() + ": "
                        + business.get("businessName").getAsString() + ".";
            }
        }
    }

    private JsonObject initiate(Req request, User user) {
        switch (request.command()) {
            case "SENDMONEY": {
                User recipient = recipient(request);
                require(recipient != user, INVALID, "You cannot send money to your own wallet.");
                long amount = request.amount("amount");
                String memo = request.str("reference");
                return start(user, request, "SENDMONEY", recipient.msisdn, memo, amount,
                        "Send " + money(amount) + " to " + recipient.accountName() + " (" + recipient.msisdn + ")", txnId -> {
                            credit(recipient, amount, "RECEIVED", user.msisdn, memo);
                            server.accounts.notify(recipient, "You received *" + money(amount) + "* from *" + user.accountName()
                                    + "* (" + user.msisdn + "). Reference: " + memo + ". Transaction ID: " + txnId + ".");
                            return "You sent *" + money(amount) + "* to *" + recipient.accountName() + "*. Transaction ID: "
                                    + txnId + ".";
                        });
            }
            case "WITHDRAW": {
                long amount = request.amount("amount");
                return start(user, request, "WITHDRAW", "AGENT", "Cash withdrawal", amount, "Withdraw " + money(amount),
                        txnId -> "Withdrawal of *" + money(amount) + "* approved. Your withdrawal code is *"
                                + digits(txnId, 6) + "*: show it at any Caramel agent within 24 hours.");
            }
            case "BILLPAYMENT":
                return payBill(request, user);
            default:
                throw new Fail(INVALID, "Unknown command " + request.command() + ".");
        }
    }

    private JsonObject payBill(Req request, User user) {
        String biller = biller(request);
        String reference = request.str("reference");
        switch (biller) {
            case "AIRTIME": {
                String to = Accounts.msisdn(request, "recipient");
                long amount = request.amount("amount");
                return start(user, request, biller, to, "Airtime", amount, "Buy airtime of " + money(amount) + " for " + to,
                        txnId -> "You bought *" + money(amount) + "* of airtime for *" + to + "*. Transaction ID: " + txnId + ".");
            }
            case "DATABUNDLES": {
                String to = Accounts.msisdn(request, "recipient");
                JsonObject bundle = server.shop.bundle(request.required("bundle_code", "bundle"));
                String name = bundle.get("provider").getAsString() + " " + bundle.get("bundleDesc").getAsString();
                long amount = bundle.get("amount").getAsLong();
                return start(user, request, biller, to, name, amount, "Buy " + name + " for " + to + " at " + money(amount),
                        txnId -> "*" + name + "* was loaded on *" + to + "*. Transaction ID: " + txnId + ".");
            }
            case "MOVEMONEY": {
                String provider = request.required("provider", "provider");
                String to = Accounts.msisdn(request, "recipient");
                long amount = request.amount("amount");
                return start(user, request, biller, provider + " " + to, reference, amount,
                        "Move " + money(amount) + " to " + provider + " Mobile Money " + to,
                        txnId -> "You moved *" + money(amount) + "* to " + provider + " Mobile Money *" + to
                                + "*. Transaction ID: " + txnId + ".");
            }
            case "EVENT":
                return server.shop.initiateTicket(request, user);
            case "APPOINTMENT":
                return server.shop.initiateBooking(request, user);
            case "URA": case "KCCA": case "NWSC": case "SCHOOLPAY": {
                String key = biller + ":" + request.required("reference", "reference");
                long due = due(biller, reference);
                long amount = request.number("amount") > 0 ? request.number("amount") : due;
                require(amount > 0, INVALID, "Nothing is due on " + reference + ".");
                return start(user, request, biller, biller, reference, amount, "Pay " + money(amount) + " to " + biller
                        + " for " + reference, txnId -> {
                            bills.put(key, Math.max(0, bills.get(key) - amount));
                            return "You paid *" + money(amount) + "* to *" + biller + "* for " + reference + ". Still due: "
                                    + money(bills.get(key)) + ". Transaction ID: " + txnId + ".";
                        });
            }
            case "UMEME": case "SMARTSPEND": case "DSTV": case "GOTV": {
                request.required("reference", "reference");
                long amount = request.amount("amount");
                String product = request.str("product_code").isEmpty() ? "" : " (" + request.str("product_code") + ")";
                return start(user, request, biller, biller, reference, amount, "Pay " + money(amount) + " to " + biller
                        + product + " for " + reference, txnId -> "You paid *" + money(amount) + "* to *" + biller + "*"
                        + product + " for " + reference + "." + (biller.equals("UMEME") ? " Your token is *"
                        + digits(txnId + reference, 20).replaceAll("(\\d{4})(?=\\d)", "$1-") + "*." : "")
                        + " Transaction ID: " + txnId + ".");
            }
            case "STARTIMES": {
                request.required("reference", "smartcard number");
                JsonObject bundle = server.shop.bundle(request.required("bundle_code", "bouquet"));
                String name = bundle.get("bundleCategory").getAsString() + " " + bundle.get("bundleDesc").getAsString();
                long amount = bundle.get("amount").getAsLong();
                return start(user, request, biller, biller, reference, amount, "Pay " + money(amount) + " for StarTimes "
                        + name + " on " + reference, txnId -> "StarTimes *" + name + "* was renewed on " + reference
                        + ". Transaction ID: " + txnId + ".");
            }
            default: {
                JsonObject business = business(request);
                String name = business.get("businessName").getAsString();
                long amount = request.amount("amount");
                return start(user, request, "MERCHANT", name, reference, amount, "Pay " + money(amount) + " to " + name,
                        txnId -> "You paid *" + money(amount) + "* to *" + name + "*. Reference: " + reference
                                + ". Transaction ID: " + txnId + ".");
            }
        }
    }

    /**
     * Keeps an initiated payment and answers its initId, with a confirmation message that states
     * the amount and the charge (from the catalogue's charges, per payment type).
     */
    public JsonObject start(User user, Req request, String type, String counterparty, String memo, long amount,
                            String summary, Function<String, String> effect) {
        Pending payment = new Pending();
        payment.initId = server.nextId("IN", 6);
        payment.msisdn = user.msisdn;
        payment.command = request.command();
        payment.type = type;
        payment.counterparty = counterparty;
        payment.memo = memo;
        payment.amount = amount;
        payment.charge = server.shop.charge(type);
        payment.effect = effect;
        pending.put(payment.initId, payment);
        JsonObject reply = ok(summary + (payment.charge > 0 ? ", charge " + money(payment.charge) : "") + ". Total "
                + money(amount + payment.charge) + ".");
        reply.addProperty("initId", payment.initId);
        reply.addProperty("amount", amount);
        reply.addProperty("charge", payment.charge);
        return reply;
    }

    /** Pays an initiated payment: its initId and the PIN, or a mobile-money paying number. */
    public JsonObject complete(Req request, User user) {
        Pending payment = pending.get(request.str("initId"));
        require(payment != null && payment.msisdn.equals(user.msisdn) && payment.command.equals(request.command()),
                UNKNOWN_TRANSACTION, "Unknown transaction. Start the payment again.");
        require(!payment.done, UNKNOWN_TRANSACTION, "This transaction is already complete.");
        require(System.currentTimeMillis() - payment.created <= PENDING_LIFETIME, UNKNOWN_TRANSACTION,
                "This transaction has expired. Start the payment again.");
        String method = request.str("paymentMethod");
        String txnId;
        if (method.equals("MTN") || method.equals("AIRTEL")) {
            Accounts.msisdn(request, "payingNumber");
            txnId = server.nextId("MM", 8);
        } else {
            Accounts.checkPin(user, request.str("pin"));
            txnId = debit(user, payment.amount, payment.charge, payment.type, payment.counterparty, payment.memo);
        }
        payment.done = true;
        JsonObject reply = done(user, payment.effect.apply(txnId), txnId);
        reply.addProperty("initId", payment.initId);
        return reply;
    }

    /** Takes the amount and charge from the wallet; answers the transaction id. */
    public String debit(User user, long amount, long charge, String type, String to, String memo) {
        require(user.balance >= amount + charge, INSUFFICIENT_FUNDS,
                "Insufficient balance. Your balance is " + money(user.balance) + ".");
        return record(user, type, user.msisdn, to, memo, amount, charge, -(amount + charge));
    }

    /** Adds to the wallet, then repays an outstanding micro loan from the new balance. */
    public String credit(User user, long amount, String type, String from, String memo) {
        String txnId = record(user, type, from, user.msisdn, memo, amount, 0, amount);
        long repaid = Math.min(user.loan, user.balance);
        if (repaid > 0) {
            user.loan -= repaid;
            record(user, "LOANREPAYMENT", user.msisdn, "CARAMEL", "Micro loan", repaid, 0, -repaid);
        }
        return txnId;
    }

    private String record(User user, String type, String from, String to, String memo, long amount, long charge, long change) {
        JsonObject txn = new JsonObject();
        String txnId = server.nextId("TX", 8);
        txn.addProperty("txnId", txnId);
        txn.addProperty("txnType", type);
        txn.addProperty("txnDate", BackendServer.now());
        txn.addProperty("sender", from);
        txn.addProperty("recipient", to);
        txn.addProperty("memo", memo);
        txn.addProperty("charge", charge);
        txn.addProperty("amount", amount);
        txn.addProperty("balanceBefore", user.balance);
        user.balance += change;
        txn.addProperty("balanceAfter", user.balance);
        user.transactions.add(0, txn);
        return txnId;
    }

    /** The reply of a finished payment; its message also goes to the user's messages. */
    private JsonObject done(User user, String message, String txnId) {
        server.accounts.notify(user, message);
        JsonObject reply = ok(plain(message));
        reply.addProperty("txnId", txnId);
        return reply;
    }

    private User recipient(Req request) {
        User recipient = server.accounts.users.get(Accounts.msisdn(request, "recipient"));
        require(recipient != null && recipient.active, NOT_FOUND, request.str("recipient") + " is not a Caramel wallet.");
        return recipient;
    }

    /** The merchant of a business number (VARIC sends businessNumber, BVARIC the biller alone). */
    private JsonObject business(Req request) {
        String number = request.str("businessNumber").isEmpty() ? request.str("biller") : request.str("businessNumber");
        JsonObject business = server.shop.businessByNumber(number);
        require(business != null, NOT_FOUND, "Business number " + number + " is not registered.");
        return business;
    }

    private static String biller(Req request) {
        return request.required("biller", "biller").toUpperCase(Locale.ENGLISH);
    }

    /** What a reference owes; the first time, an amount that follows from the reference. */
    private long due(String biller, String reference) {
        return bills.computeIfAbsent(biller + ":" + reference, key -> 5_000 + Math.floorMod(key.hashCode(), 196) * 2_500L);
    }

    /** A number of the given length that follows from the seed (codes, tokens). */
    private static String digits(String seed, int length) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; digits.length() < length; i++) {
            UUID uuid = UUID.nameUUIDFromBytes((seed + i).getBytes(StandardCharsets.UTF_8));
            digits.append(Long.toUnsignedString(uuid.getMostSignificantBits()));
        }
        return digits.substring(0, length);
    }
}
