package adapter;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.Message;
import com.galvalio.banking.caramel.core.model.Order;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.PromoItem;
import com.galvalio.banking.caramel.core.model.ServiceCategory;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.core.model.TrackingItem;
import com.galvalio.banking.caramel.core.model.Transaction;
import com.galvalio.banking.caramel.core.model.VerticalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson deserializer for the home timeline's items, registered for the exact type TimelineItem.
 * Each item's {@code type} tag picks the model class, which Gson then fills field by field:
 * BUSINESS, EVENT, PRODUCT, CATEGORY, SERVICECATEGORY, TRANSACTION, MESSAGE, ORDER,
 * APPOINTMENTOPTION, PROMO, TRACKING, or VERTICAL (a titled group holding more items). Any other
 * tag, or none, fails the parse.
 */
public final class TimelineItemAdapter implements JsonDeserializer<TimelineItem> {

    public static final Map<String, Class<? extends TimelineItem>> TYPES = Map.ofEntries(
            Map.entry("BUSINESS", Business.class),
            Map.entry("EVENT", Event.class),
            Map.entry("PRODUCT", Product.class),
            Map.entry("CATEGORY", Category.class),
            Map.entry("SERVICECATEGORY", ServiceCategory.class),
            Map.entry("TRANSACTION", Transaction.class),
            Map.entry("MESSAGE", Message.class),
            Map.entry("ORDER", Order.class),
            Map.entry("APPOINTMENTOPTION", AppointmentOption.class),
            Map.entry("PROMO", PromoItem.class),
            Map.entry("TRACKING", TrackingItem.class),
            Map.entry("VERTICAL", VerticalItem.class));

    @Override
    public TimelineItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonElement tag = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
        Class<? extends TimelineItem> type = tag == null || tag.isJsonNull() ? null : TYPES.get(tag.getAsString());
        if (type == null) {
            throw new JsonParseException("Unknown timeline item type: " + tag);
        }
        return context.deserialize(json, type);
    }
}
