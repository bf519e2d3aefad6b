package backend;

import static backend.BackendServer.INVALID;
import static backend.BackendServer.NOT_FOUND;
import static backend.BackendServer.money;
import static backend.BackendServer.ok;
import static backend.BackendServer.plain;
import static backend.BackendServer.require;

import backend.Accounts.User;
import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the backend's shop and services: the catalogue read from
 * stubs/backend/catalogue.json (categories, products with their stock, stores and other merchants,
 * service categories, appointment options, events, bundles, fees and rules), the home timeline,
 * orders with tracking, parcels and feedback. Handles the GET... list commands, GETABOUTUS,
 * GETHOMETIMELINE, GETSERVICEFEES, GETDELIVERYCOST, BUYCART, GETORDERS, GETPRODUCTSBYORDER,
 * GETTRACKING, SENDPARCEL, ADDFEEDBACK, and prices EVENT tickets and APPOINTMENT bookings for the
 * wallet.
 */
public final class Shop {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    /** An order: a shopping cart bought, or a parcel to carry. */
    public static final class Order {
        /** The fields the app reads (Order model); orderStatus is set when the order is read. */
        public final JsonObject json = new JsonObject();
        public final List<JsonObject> lines = new ArrayList<>();
        /** Tracking events so far (the stages reached since payment are added when read). */
        public final List<String[]> events = new ArrayList<>();
        public String owner, id;
        public boolean parcel, pickup;
        public long paidAt;
    }

    public final JsonObject catalogue;
    /** Stock left per product id. */
    public final Map<Integer, Integer> stock = new HashMap<>();
    /** Booked appointment slots: businessId|service|date|time. */
    public final Set<String> booked = new HashSet<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    /** Time between tracking stages of a paid order (catalogue: trackingStageMinutes). */
    public long stageMillis;
    private final BackendServer server;

    Shop(BackendServer server, JsonObject catalogue) {
        this.server = server;
        this.catalogue = catalogue;
        this.stageMillis = catalogue.get("trackingStageMinutes").getAsLong() * 60_000L;
        objects("products").forEach(p -> stock.put(p.get("id").getAsInt(), p.get("stock").getAsInt()));
    }

    JsonObject handle(Req request) {
        switch (request.command()) {
            case "GETABOUTUS": return ok(catalogue.get("about").toString());
            case "GETSERVICEFEES": return ok(catalogue.get("serviceFees").toString());
            case "GETDELIVERYCOST": return ok(String.valueOf(deliveryCost(distance(request))));
            case "GETHOMETIMELINE": return timeline(request);
            case "GETCATEGORIES": return list("categories", children("categories", request.str("category")));
            case "GETSERVICECATEGORIES": return list("serviceCategories", children("serviceCategories", request.str("category")));
            case "GETPRODUCTS": return list("products", products(request.str("category")));
            case "GETPRODUCTSBYSTORE":
                return list("products", products(p -> p.get("businessId").getAsLong() == request.number("businessId")));
            case "GETSERVICEPROVIDERS": return list("businesses", businesses(request.str("category")));
            case "GETAPPOINTMENTOPTIONS": return list("options", options(request.number("businessId")));
            case "GETEVENTS": return list("items", events());
            case "GETBUNDLES": return list("bundles", objects("bundles"));
            case "BUYCART": return buyCart(request);
            case "GETORDERS": {
                User user = server.accounts.sessionUser(request);
                List<JsonObject> mine = new ArrayList<>();
                orders.stream().filter(o -> o.owner.equals(user.msisdn)).forEach(o -> mine.add(0, view(o)));
                return list("orders", mine);
            }
            case "GETPRODUCTSBYORDER": return list("products", order(request, "order_id").lines);
            case "GETTRACKING": return list("messages", tracking(order(request, "orderId")));
            case "SENDPARCEL": return sendParcel(request);
            case "ADDFEEDBACK": return addFeedback(request);
            default: throw new Fail(INVALID, "Unknown command " + request.command() + ".");
        }
    }

    /** A list reply: code 0, a count as the message, the items under the key the app reads. */
    private static JsonObject list(String key, List<JsonObject> items) {
        JsonObject reply = ok(items.size() + " found.");
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        reply.add(key, array);
        return reply;
    }

    /** The catalogue's list of that name, as objects. */
    public List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        catalogue.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The categories under a parent ("" for the top), each marked a leaf when it has none under it. */
    private List<JsonObject> children(String kind, String parent) {
        List<JsonObject> all = objects(kind);
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject category : all) {
            if (text(category, "parentId").equals(parent)) {
                JsonObject copy = category.deepCopy();
                String id = text(category, "categoryId");
                copy.addProperty("isLeaf", all.stream().noneMatch(c -> text(c, "parentId").equals(id)));
                children.add(copy);
            }
        }
        return children;
    }

    /** A category and every category under it ("" gives them all); empty for an unknown one. */
    private Set<String> subtree(String kind, String id) {
        Set<String> ids = new LinkedHashSet<>();
        if (!id.isEmpty() && objects(kind).stream().noneMatch(c -> text(c, "categoryId").equals(id))) {
            return ids;
        }
        ids.add(id);
        for (int size = 0; size != ids.size(); ) {
            size = ids.size();
            objects(kind).stream().filter(c -> ids.contains(text(c, "parentId"))).forEach(c -> ids.add(text(c, "categoryId")));
        }
        return ids;
    }

    /** True when a search text is in one of the fields. */
    private static boolean matches(JsonObject object, String query, String... keys) {
        String lower = query.toLowerCase(Locale.ENGLISH);
        for (String key : keys) {
            if (text(object, key).toLowerCase(Locale.ENGLISH).contains(lower)) {
                return true;
            }
        }
        return false;
    }

    /** The products of a category and its sub-categories, or those matching a search text. */
    private List<JsonObject> products(String category) {
        Set<String> ids = subtree("categories", category);
        return products(p -> ids.isEmpty() ? matches(p, category, "title", "shortDesc", "category")
                : ids.contains(text(p, "category")));
    }

    private List<JsonObject> products(Predicate<JsonObject> filter) {
        return objects("products").stream().filter(filter).map(this::product).collect(Collectors.toList());
    }

    /** A product with the stock left. */
    private JsonObject product(JsonObject product) {
        JsonObject copy = product.deepCopy();
        copy.addProperty("stock", stock.get(product.get("id").getAsInt()));
        return copy;
    }

    private List<JsonObject> businesses(String category) {
        Set<String> ids = subtree("serviceCategories", category);
        return objects("businesses").stream().filter(b -> ids.isEmpty()
                ? matches(b, category, "businessName", "businessType", "businessOffering") : ids.contains(text(b, "category")))
                .collect(Collectors.toList());
    }

    public JsonObject businessByNumber(String number) {
        return objects("businesses").stream().filter(b -> text(b, "businessNumber").equals(number)).findFirst().orElse(null);
    }

    public JsonObject bundle(String code) {
        JsonObject bundle = objects("bundles").stream().filter(b -> text(b, "bundleCode").equals(code)).findFirst().orElse(null);
        require(bundle != null, NOT_FOUND, "Unknown bundle " + code + ".");
        return bundle;
    }

    /** A version of the bundle list, sent at login as bundles_id. */
    public String bundlesId() {
        return Integer.toHexString(catalogue.get("bundles").toString().hashCode());
    }

    /** The charge of a payment type (catalogue: charges), 0 when none is set. */
    public long charge(String type) {
        JsonElement charge = catalogue.getAsJsonObject("charges").get(type);
        return charge == null ? 0 : charge.getAsLong();
    }

    /** The slots of a business not yet booked, dated from today (catalogue: dayOffset). */
    private List<JsonObject> options(long businessId) {
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject option : objects("appointmentOptions")) {
            JsonObject copy = option.deepCopy();
            copy.remove("businessId");
            copy.addProperty("date", LocalDate.now().plusDays(copy.remove("dayOffset").getAsLong()).format(DAY));
            if (option.get("businessId").getAsLong() == businessId && !booked.contains(slot(businessId, copy))) {
                options.add(copy);
            }
        }
        return options;
    }

    private static String slot(long businessId, JsonObject option) {
        return businessId + "|" + text(option, "service") + "|" + text(option, "date") + "|" + text(option, "time");
    }

    /** The events, dated from today (catalogue: dayOffset), soonest first. */
    private List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<>();
        objects("events").stream().sorted(Comparator.comparingLong(e -> e.get("dayOffset").getAsLong())).forEach(event -> {
            JsonObject copy = event.deepCopy();
            copy.addProperty("eventDate", LocalDate.now().plusDays(copy.remove("dayOffset").getAsLong()).format(DAY));
            events.add(copy);
        });
        return events;
    }

    /** BILLPAYMENT EVENT: the price of the tier times the quantity; the ticket comes at COMPLETE. */
    JsonObject initiateTicket(Req request, User user) {
        JsonObject event = events().stream().filter(e -> text(e, "id").equals(request.str("event_id"))).findFirst().orElse(null);
        require(event != null, NOT_FOUND, "Unknown event.");
        JsonObject price = null;
        for (JsonElement tier : event.getAsJsonArray("eventPricing")) {
            if (text(tier.getAsJsonObject(), "id").equals(request.str("price_id"))) {
                price = tier.getAsJsonObject();
            }
        }
        require(price != null, NOT_FOUND, "Select a ticket type.");
        long quantity = Math.max(1, request.number("quantity"));
        long amount = price.get("amount").getAsLong() * quantity;
        String what = quantity + " x " + text(price, "description") + " for " + text(event, "eventTitle");
        return server.wallet.start(user, request, "EVENT", text(event, "eventTitle"), request.str("memo"), amount,
                "Buy " + what + " on " + text(event, "eventDate") + " at " + money(amount), txnId -> "Your tickets: *" + what
                        + "*, " + text(event, "eventDate") + " " + text(event, "eventTime") + ", " + text(event, "eventLocation")
                        + ". Ticket number *" + server.nextId("TK", 6) + "*. Transaction ID: " + txnId + ".");
    }

    /** BILLPAYMENT APPOINTMENT: a free slot of the business at its booking amount; booked at COMPLETE. */
    JsonObject initiateBooking(Req request, User user) {
        long businessId = request.number("businessId");
        JsonObject option = options(businessId).stream().filter(o -> slot(businessId, o).equals(slot(businessId, request.json)))
                .findFirst().orElse(null);
        require(option != null, NOT_FOUND, "This slot is no longer available. Choose another one.");
        JsonObject business = objects("businesses").stream().filter(b -> b.get("id").getAsLong() == businessId).findFirst().get();
        long amount = option.get("bookingAmount").getAsLong();
        String what = text(option, "service") + " at " + text(business, "businessName") + " (" + text(option, "location")
                + "), " + text(option, "date") + " " + text(option, "time");
        return server.wallet.start(user, request, "APPOINTMENT", text(business, "businessName"), text(option, "service"),
                amount, "Book " + what + " for " + money(amount), txnId -> {
                    booked.add(slot(businessId, option));
                    return "Your appointment is booked: *" + what + "*. Booking reference *" + server.nextId("BK", 6)
                            + "*. Transaction ID: " + txnId + ".";
                });
    }

    /** The one-way distance in km the app sends. */
    private static double distance(Req request) {
        double km;
        try {
            km = Double.parseDouble(request.str("oneWayDistance"));
        } catch (NumberFormatException e) {
            km = -1;
        }
        require(km >= 0 && !Double.isInfinite(km), INVALID, "Select a delivery address.");
        return km;
    }

    /** Delivery cost: a base plus a rate per started km, rounded up (catalogue: delivery). */
    public long deliveryCost(double km) {
        JsonObject rule = catalogue.getAsJsonObject("delivery");
        long cost = rule.get("base").getAsLong() + rule.get("perKm").getAsLong() * (long) Math.ceil(km);
        long step = rule.get("roundTo").getAsLong();
        return (cost + step - 1) / step * step;
    }

    private JsonObject timeline(Req request) {
        JsonArray timeline = new JsonArray();
        group(timeline, "Shop by Category", "CATEGORY", children("categories", ""));
        group(timeline, "Featured Stores", "BUSINESS", businesses("").stream()
                .filter(b -> text(b, "action").equals("STORE")).collect(Collectors.toList()));
        group(timeline, "Upcoming Events", "EVENT", events());
        group(timeline, "Top Rated", "PRODUCT", products(p -> stock.get(p.get("id").getAsInt()) > 0).stream()
                .sorted(Comparator.comparingDouble(p -> -p.get("rating").getAsDouble())).limit(6).collect(Collectors.toList()));
        User user = server.accounts.optionalUser(request);
        if (user != null) {
            Set<Integer> bought = new LinkedHashSet<>();
            orders.stream().filter(o -> o.owner.equals(user.msisdn)).forEach(o -> o.lines.forEach(l -> bought.add(l.get("id").getAsInt())));
            group(timeline, "Buy Again", "PRODUCT", products(p -> bought.contains(p.get("id").getAsInt())));
        }
        group(timeline, "Book a Service", "BUSINESS", businesses("").stream()
                .filter(b -> text(b, "action").matches("APPOINTMENT|RESERVATION")).collect(Collectors.toList()));
        JsonObject reply = ok(timeline.size() + " groups.");
        reply.add("timeline", timeline);
        return reply;
    }

    /** A titled group (VERTICAL) of the timeline; each item tagged with its type (TimelineItemAdapter's tags). */
    private static void group(JsonArray timeline, String title, String type, List<JsonObject> items) {
        if (items.isEmpty()) {
            return;
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "VERTICAL");
        group.addProperty("title", title);
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            copy.addProperty("type", type);
            array.add(copy);
        }
        group.add("items", array);
        timeline.add(group);
    }

    /**
     * Buys the cart at the catalogue's prices: items and their insurance (insuranceAmount per
     * item), delivery (the address's deliveryCost, none for pickup, deliveryType 2) and the service
     * charge (registered with a session, else unregistered); the totalCost sent must be that sum.
     * CARAMEL debits the wallet after the PIN check; MTN or AIRTEL is collected from the paying
     * number.
     */
    private JsonObject buyCart(Req request) {
        User user = server.accounts.optionalUser(request);
        Order order = new Order();
        long itemsTotal = 0, insurance = 0;
        JsonArray items;
        try {
            items = JsonParser.parseString(request.str("products")).getAsJsonArray();
        } catch (RuntimeException e) {
            items = new JsonArray();
        }
        require(items.size() > 0, INVALID, "Your cart is empty.");
        List<String> titles = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            int id = item.get("id").getAsInt();
            JsonObject product = objects("products").stream().filter(p -> p.get("id").getAsInt() == id).findFirst().orElse(null);
            require(product != null, NOT_FOUND, "A product in your cart is no longer sold.");
            int quantity = Math.max(1, item.has("quantity") ? item.get("quantity").getAsInt() : 1);
            require(quantity <= stock.get(id), INVALID, "Only " + stock.get(id) + " left of " + text(product, "title") + ".");
            JsonObject line = product(product);
            line.addProperty("quantity", quantity);
            line.addProperty("note", item.has("note") && !item.get("note").isJsonNull() ? item.get("note").getAsString() : "");
            order.lines.add(line);
            titles.add(text(product, "title"));
            itemsTotal += product.get("price").getAsLong() * quantity;
            insurance += product.get("insuranceAmount").getAsLong() * quantity;
        }
        JsonObject address = request.object("deliveryAddress");
        require(address != null, INVALID, "No delivery option selected.");
        order.pickup = address.has("deliveryType") && address.get("deliveryType").getAsInt() == 2;
        long delivery = order.pickup || !address.has("deliveryCost") ? 0 : Math.max(0, address.get("deliveryCost").getAsLong());
        long total = itemsTotal + insurance + delivery + catalogue.getAsJsonObject("serviceFees")
                .get(user != null ? "regServiceCharge" : "unRegServiceCharge").getAsLong();
        require(request.number("totalCost") == total, INVALID, "The total of your order is " + money(total) + ".");
        String method = request.str("paymentMethod");
        order.id = server.nextId("ORD", 5);
        String txnId, paidWith;
        if (method.equals("MTN") || method.equals("AIRTEL")) {
            String payer = Accounts.msisdn(request, "payingNumber");
            order.owner = user != null ? user.msisdn : payer;
            paidWith = method + " Mobile Money " + payer;
            txnId = server.nextId("MM", 8);
        } else {
            user = server.accounts.sessionUser(request);
            Accounts.checkPin(user, request.str("pin"));
            txnId = server.wallet.debit(user, total, 0, "BUYCART", "CARAMEL SHOP", order.id);
            order.owner = user.msisdn;
            paidWith = "your Caramel wallet";
        }
        order.lines.forEach(l -> stock.merge(l.get("id").getAsInt(), -l.get("quantity").getAsInt(), Integer::sum));
        address.addProperty("deliveryCost", delivery);
        if (user != null && address.has("updateAsDefaultAddress") && address.get("updateAsDefaultAddress").getAsBoolean()) {
            user.defaultAddress = address;
        }
        order.paidAt = System.currentTimeMillis();
        fill(order, "SHOPPING", String.join(", ", titles), total, itemsTotal, 0, address, null, txnId);
        order.events.add(new String[]{BackendServer.now(), "Order *" + order.id + "* received: " + titles.size() + " items, "
                + money(total) + ", paid with " + paidWith + "."});
        orders.add(order);
        String message = "Your order *" + order.id + "* of *" + money(total) + "* was placed and paid with " + paidWith
                + ". Transaction ID: " + txnId + ".";
        if (user != null) {
            server.accounts.notify(user, message);
        }
        JsonObject reply = ok(plain(message));
        reply.addProperty("orderId", order.id);
        reply.addProperty("txnId", txnId);
        return reply;
    }

    private void fill(Order order, String type, String description, long total, long itemsTotal, double km,
                      JsonObject delivery, JsonObject pickup, String txnId) {
        order.json.addProperty("orderId", order.id);
        order.json.addProperty("txnId", txnId);
        order.json.addProperty("orderType", type);
        order.json.addProperty("orderDescription", description);
        order.json.addProperty("txnDate", BackendServer.now());
        order.json.addProperty("orderTotal", total);
        order.json.addProperty("itemsTotal", itemsTotal);
        order.json.addProperty("distanceInKM", km);
        order.json.add("deliveryAddress", delivery);
        if (pickup != null) {
            order.json.add("pickupAddress", pickup);
        }
    }

    /** SENDPARCEL INITIATE: a parcel order awaiting payment, priced by distance; paid at COMPLETE. */
    private JsonObject sendParcel(Req request) {
        User user = server.accounts.sessionUser(request);
        if (request.action().equals("COMPLETE")) {
            return server.wallet.complete(request, user);
        }
        JsonObject from = request.object("pickupAddress");
        JsonObject to = request.object("destinationAddress");
        require(from != null && to != null, INVALID, "Select the pickup and drop-off addresses.");
        String description = request.required("packageDescription", "package description");
        double km = distance(request);
        long cost = deliveryCost(km);
        to.addProperty("deliveryCost", cost);
        Order order = new Order();
        order.id = server.nextId("PCL", 5);
        order.owner = user.msisdn;
        order.parcel = true;
        fill(order, "PARCEL", description, cost, 0, km, to, from, "");
        order.events.add(new String[]{BackendServer.now(), "Parcel *" + order.id + "* (" + description + ") booked, "
                + money(cost) + " awaiting payment."});
        orders.add(order);
        JsonObject reply = server.wallet.start(user, request, "SENDPARCEL", text(to, "deliveryAddress"), order.id, cost,
                "Send " + description + " from " + text(from, "deliveryAddress") + " to " + text(to, "deliveryAddress")
                        + String.format(Locale.ENGLISH, " (%.1f km) for ", km) + money(cost), txnId -> {
                    order.paidAt = System.currentTimeMillis();
                    order.json.addProperty("txnId", txnId);
                    return "Parcel *" + order.id + "* is paid. A rider will collect it at " + text(from, "deliveryAddress")
                            + ". Transaction ID: " + txnId + ".";
                });
        reply.addProperty("orderId", order.id);
        return reply;
    }

    /** An order of the session's user, by the id under the key. */
    private Order order(Req request, String key) {
        User user = server.accounts.sessionUser(request);
        String id = request.str(key);
        return orders.stream().filter(o -> o.id.equals(id) && o.owner.equals(user.msisdn)).findFirst()
                .orElseThrow(() -> new Fail(NOT_FOUND, "Order " + id + " not found."));
    }

    /** The stages of an order after payment: status and tracking text. */
    private List<String[]> stages(Order order) {
        String id = order.id;
        String to = text(order.json.getAsJsonObject("deliveryAddress"), "deliveryAddress");
        if (order.parcel) {
            String from = text(order.json.getAsJsonObject("pickupAddress"), "deliveryAddress");
            return List.of(new String[]{"RIDER ASSIGNED", "A rider is on the way to collect parcel *" + id + "* at " + from + "."},
                    new String[]{"IN TRANSIT", "Parcel *" + id + "* was collected and is on its way to " + to + "."},
                    new String[]{"DELIVERED", "Parcel *" + id + "* was delivered to " + to + "."});
        }
        if (order.pickup) {
            return List.of(new String[]{"PACKING", "Order *" + id + "* is being packed."},
                    new String[]{"READY FOR PICKUP", "Order *" + id + "* is ready for pickup."});
        }
        return List.of(new String[]{"PACKING", "Order *" + id + "* is being packed."},
                new String[]{"DISPATCHED", "Order *" + id + "* is on its way to " + to + "."},
                new String[]{"DELIVERED", "Order *" + id + "* was delivered."});
    }

    /** How many stages the order has reached: one on payment, one more each stageMillis. */
    private int reached(Order order) {
        if (order.paidAt == 0) {
            return 0;
        }
        long stages = 1 + (System.currentTimeMillis() - order.paidAt) / Math.max(1, stageMillis);
        return (int) Math.min(stages(order).size(), stages);
    }

    /** The order as the app reads it, with its status now. */
    private JsonObject view(Order order) {
        JsonObject json = order.json.deepCopy();
        int reached = reached(order);
        json.addProperty("orderStatus", reached == 0 ? "AWAITING PAYMENT" : stages(order).get(reached - 1)[0]);
        return json;
    }

    /** The tracking messages, oldest first: the events, then the stages reached. */
    private List<JsonObject> tracking(Order order) {
        List<String[]> entries = new ArrayList<>(order.events);
        List<String[]> stages = stages(order);
        for (int i = 0; i < reached(order); i++) {
            LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(order.paidAt + i * stageMillis), ZoneId.systemDefault());
            entries.add(new String[]{BackendServer.date(at), stages.get(i)[1]});
        }
        List<JsonObject> messages = new ArrayList<>();
        for (String[] entry : entries) {
            JsonObject message = new JsonObject();
            message.addProperty("id", messages.size() + 1);
            message.addProperty("dateTime", entry[0]);
            message.addProperty("message", entry[1]);
            messages.add(message);
        }
        return messages;
    }

    /** ADDFEEDBACK {category, feedback, isOrder, orderId}: kept, with the user when logged in. */
    private JsonObject addFeedback(Req request) {
        User user = server.accounts.optionalUser(request);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", server.nextId("FB", 5));
        entry.addProperty("msisdn", user != null ? user.msisdn : "");
        entry.addProperty("category", request.str("category"));
        entry.addProperty("feedback", request.required("feedback", "feedback"));
        entry.addProperty("orderId", request.str("orderId"));
        entry.addProperty("dateTime", BackendServer.now());
        feedback.add(entry);
        String message = "Thank you. Your feedback *" + text(entry, "id") + "*"
                + (request.str("orderId").isEmpty() ? "" : " on order *" + request.str("orderId") + "*") + " was received.";
        if (user != null) {
            server.accounts.notify(user, message);
        }
        return ok(plain(message));
    }
}
