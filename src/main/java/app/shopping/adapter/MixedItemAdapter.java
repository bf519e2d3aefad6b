/*
 * Drives one RecyclerView whose rows may belong to several model classes. getItemViewType turns
 * each item's class into a number, and onCreateViewHolder inflates the layout for that number and
 * checks its child views. onBindViewHolder casts the holder and the item at the same position back
 * to that type. It fills texts, loads pictures with the application's Picasso instance and
 * attaches click listeners that report to the shared TimelineListener. setItems swaps in a new
 * list and redraws every row. The type numbers in the three methods must stay in step, or a holder
 * cast fails.
 */
package app.shopping.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import action.ItemClickAction;
import app.core.CardImageBinding;
import app.core.CardItemBinding;
import bindings.OrderItemBinding;
import app.core.TextCardBinding;
import app.core.TransactionItemBinding;
import common.ExecutorHolder;
import util.TextFormatting;
import app.ui.holders.BindingViewHolder;
import app.ui.holders.BusinessViewHolder;
import app.ui.holders.ButtonViewHolder;
import app.ui.holders.CardViewHolder;
import app.ui.holders.ImageViewHolder;
import app.ui.holders.MessageViewHolder;
import app.ui.holders.ProductClickListener;
import app.ui.holders.SectionViewHolder;
import app.ui.holders.ServiceCategoryViewHolder;
import app.ui.holders.TitleViewHolder;
import com.squareup.picasso.RequestCreator;
import listeners.BusinessClickListener;
import listeners.CategoryClickListener;
import listeners.EventClickListener;
import transform.RoundedCornersTransform;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.Message;
import com.galvalio.banking.caramel.core.model.Order;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.ServiceCategory;
import com.galvalio.banking.caramel.core.model.Transaction;
import com.google.android.gms.internal.measurement.O1;
import com.google.android.material.imageview.ShapeableImageView;

import ui.dialog.ProductItemBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter that shows businesses, events, products, categories, service categories,
 * transactions, messages and orders in a single list, one view type per model class.
 */
public final class MixedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Handed to every click listener and to every delegated bind call, so all row kinds report
     * taps to this one object.
     */
    public final TimelineListener listener;
    /**
     * Null when the constructor is given null, in which case getItemCount reports no rows; after
     * setItems it is the adapter's own copy or an empty list.
     */
    public List items;

    /**
     * Keeps the caller's list itself rather than a copy, so the rows follow that list until
     * setItems replaces it.
     */
    public MixedItemAdapter(List items, TimelineListener l) {
        this.items = items;
        this.listener = l;
    }

    /**
     * Replaces all rows and redraws the whole list, since no per-item changes are computed. The
     * previous list is emptied in place first unless it is the list passed in, so a list the
     * caller still holds from the constructor or an earlier call is emptied too.
     */
    public final void setItems(List items) {
        if (this.items != null && this.items != items) {
            this.items.clear();
        }
        // Because the argument is copied, later changes to it reach the adapter only through
        // another setItems call; null becomes an empty list, which gives zero rows.
        this.items = items == null ? Collections.emptyList() : new ArrayList<>(items);
        // RecyclerView is told nothing about which rows changed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    /**
     * The checks run in the order written, and the first match wins. For example, items [Business,
     * Product, Order, null, a String] give types 2, 3, 6, -1 and -1, since instanceof is false for
     * null.
     */
    @Override
    public final int getItemViewType(int pos) {
        if (items.get(pos) instanceof Business) {
            return 2;
        } else if (items.get(pos) instanceof Event) {
            return 1;
        } else if (items.get(pos) instanceof Product) {
            return 3;
        } else if (items.get(pos) instanceof Category) {
            return 7;
        } else if (items.get(pos) instanceof ServiceCategory) {
            return 8;
        } else if (items.get(pos) instanceof Transaction) {
            return 4;
        } else if (items.get(pos) instanceof Message) {
            return 5;
        } else if (items.get(pos) instanceof Order) {
            return 6;
        } else {
            // onCreateViewHolder has no case for -1, so these rows get the default layout, and the
            // default case of onBindViewHolder leaves them as inflated.
            return -1;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int pos) {
        // Read once here. The holder's view type was produced by getItemViewType for this same
        // position, so the casts below match the item's class.
        Object item = items.get(pos);

        switch (h.getItemViewType()) {
            case 1: {
                ButtonViewHolder holder = (ButtonViewHolder) h;
                Event event = (Event) item;
                if (item != null) {
                    TextView subtitle = holder.binding.subtitle;
                    subtitle.setText(event.getEventTitle());

                    holder.binding.title.setText(event.getEventDate());

                    ShapeableImageView image = holder.binding.image;
                    // Empty and null image strings both reach Picasso as null; any other string is
                    // loaded as given.
                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext())
                            .picasso.load(event.getEventImage() != null && event.getEventImage().isEmpty()
                                    ? null
                                    : event.getEventImage());
                    // fit waits until the image view is measured and resizes the picture to it.
                    // centerCrop fills the view by cropping, and noFade shows the picture without
                    // the fade-in.
                    request.fit();
                    request.noFade();
                    request.centerCrop();
                    // The same drawable is the placeholder while loading and the error image when
                    // loading fails.
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    // No callback is passed, so the success or failure of the load is not
                    // reported.
                    request.into(image, null);

                    holder.itemView.setOnClickListener(
                            new EventClickListener(this.listener, event, 1));
                }
                break;
            }
            case 2: {
                BusinessViewHolder holder9 = (BusinessViewHolder) h;
                Business business = (Business) item;
                if (business != null) {
                    holder9.binding.label.setText(business.getBusinessName());
                    String uri = business.getBusinessImage();
                    ShapeableImageView image = holder9.binding.image;
                    CaramelApp app = (CaramelApp) image.getContext().getApplicationContext();
                    // With no image URI the request only shows the placeholder, so a recycled row
                    // does not keep the last business's picture.
                    RequestCreator request = app.picasso.load(
                            uri != null && uri.isEmpty() ? null : uri);
                    request.fit();
                    request.noFade();
                    request.centerCrop();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    request.into(image, null);
                    h.itemView.setOnClickListener(
                            new BusinessClickListener(this.listener, business, 1));
                }
                break;
            }
            case 3: {
                ImageViewHolder holder6 = (ImageViewHolder) h;
                Product product = (Product) item;
                if (product != null) {
                    // Stock above 9 is capped in the label: 12 shows "10+", 9 shows "9" and 0
                    // shows "0".
                    String qty = product.getStock() > 9 ? "10+"
                            : String.valueOf(product.getStock());
                    ((TextView) holder6.binding.quantity).setText(qty);

                    // Titles longer than 20 characters keep their first 20 and gain "...", so a
                    // 26-character title becomes 23 characters; a title of exactly 20 is left
                    // whole.
                    String title = product.getTitle().length() > 20
                            ? product.getTitle().substring(0, 20) + "..."
                            : product.getTitle();
                    ((TextView) holder6.binding.title).setText(title);

                    Locale locale2 = Locale.ENGLISH;
                    TextView detail = (TextView) holder6.binding.detail;
                    // The price follows a label from string resources and is grouped by
                    // NumberFormat in the default locale, so 25000 becomes "25,000" in an English
                    // locale.
                    detail.setText(detail.getContext().getString(2132017283) + " "
                            + NumberFormat.getInstance().format(product.getPrice()));
                    ShapeableImageView image = (ShapeableImageView) holder6.binding.image;
                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext())
                            .picasso.load(product.getImageUrl() != null && product.getImageUrl().isEmpty()
                                    ? null
                                    : product.getImageUrl());
                    request.fit();
                    request.noFade();
                    // centerInside, unlike the crop used for events and businesses, keeps the
                    // whole product picture visible inside the view.
                    request.centerInside();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    request.into(image, null);

                    // The whole row is the click target; its listener receives the product and the
                    // code 0 along with the shared listener.
                    holder6.itemView.setOnClickListener(new ProductClickListener(
                            this.listener, product, 0));
                }
                break;
            }
            case 4: {
                SectionViewHolder holder5 = (SectionViewHolder) h;
                // Alternate row colours for even and odd positions.
                if (pos % 2 == 0) {
                    h.itemView.setBackgroundColor(
                            ContextCompat.getColor(
                                    h.itemView.getContext(),
                                    2131100466));
                } else {
                    // Both branches set a colour, so a recycled holder never keeps the stripe of
                    // its previous position.
                    h.itemView.setBackgroundColor(
                            ContextCompat.getColor(
                                    h.itemView.getContext(),
                                    2131100467));
                }
                Transaction transaction = (Transaction) item;
                if (transaction != null) {
                    holder5.binding.date.setText("Date: " + transaction.getTxnDate());
                    holder5.binding.type.setText(TextFormatting.withLabel("Type: ",
                            transaction.getTxnType()));
                    holder5.binding.id.setText(TextFormatting.withLabel("ID: ",
                            transaction.getTxnId()));
                    holder5.binding.source.setText(TextFormatting.withLabel("Source: ",
                            transaction.getSender()));
                    holder5.binding.to.setText(TextFormatting.withLabel("To: ",
                            transaction.getRecipient()));

                    // The amount and the two balances are each formatted with a fresh
                    // default-locale NumberFormat before labelling, so 1500000 shows as
                    // "1,500,000" in an English locale.
                    String amount = NumberFormat.getInstance().format(transaction.getAmount());
                    holder5.binding.amount.setText(TextFormatting.withLabel("Amount: ", amount));

                    amount = NumberFormat.getInstance().format(transaction.getBalanceBefore());
                    holder5.binding.balanceBefore.setText(TextFormatting.withLabel("Bal Before: ", amount));

                    amount = NumberFormat.getInstance().format(transaction.getBalanceAfter());
                    holder5.binding.balanceAfter.setText(TextFormatting.withLabel("Bal After: ", amount));

                    holder5.binding.ref.setText(TextFormatting.withLabel("Ref: ",
                            transaction.getMemo()));
                }
                break;
            }
            case 5: {
                MessageViewHolder holder3 = (MessageViewHolder) h;
                // Striped by the row's position in the whole mixed list, not by its index among
                // messages. Messages at positions 1 and 3, with another row between them,
                // therefore share the same colour.
                if (pos % 2 == 0) {
                    h.itemView.setBackgroundColor(
                            ContextCompat.getColor(
                                    h.itemView.getContext(),
                                    2131100466));
                } else {
                    h.itemView.setBackgroundColor(
                            ContextCompat.getColor(
                                    h.itemView.getContext(),
                                    2131100467));
                }
                // The item goes to the holder uncast, together with the listener; unlike the other
                // rows, this case sets no click listener itself.
                holder3.bindMessage(item, this.listener);
                break;
            }
            case 6: {
                TitleViewHolder holder2 = (TitleViewHolder) h;
                Order order = (Order) item;
                if (order != null) {
                    TextView date = (TextView) holder2.binding.date;
                    Locale locale2 = Locale.ENGLISH;
                    // Plain string concatenation, so a null date shows as "Date: null".
                    date.setText("Date: " + order.getTxnDate());

                    ((TextView) holder2.binding.orderId).setText(TextFormatting.withLabel("Order ID: ",
                            order.getOrderId()));
                    ((TextView) holder2.binding.transactionId).setText(TextFormatting.withLabel("Transaction ID: ",
                            order.getTxnId()));

                    // The currency prefix is part of the fixed label text, and the total gets the
                    // same default-locale grouping as the transaction amounts.
                    String total = NumberFormat.getInstance().format(order.getOrderTotal());
                    ((TextView) holder2.binding.total).setText(TextFormatting.withLabel("Order Total: UGX ", total));

                    // Only the status value is wrapped in bold tags. Html.fromHtml with flag 0,
                    // the legacy mode, turns these tags into a bold span while "Status: " stays
                    // plain; a status of PAID is parsed from "Status: <b>PAID</b>".
                    String result = "<b>" + order.getOrderStatus() + "</b>";
                    Spanned status = Html.fromHtml("Status: " + result, 0);
                    ((TextView) holder2.binding.status).setText(status);

                    // Orders report taps through ItemClickAction with the code 5 and the order,
                    // the same action class the string-list adapters use with their own codes.
                    holder2.itemView.setOnClickListener(
                            new ItemClickAction(this.listener, 5, order));
                }
                break;
            }
            case 7: {
                CardViewHolder holder4 = (CardViewHolder) h;
                Category category = (Category) item;
                if (category != null) {
                    ((TextView) holder4.binding.label).setText(category.getCategoryId());
                    ((TextView) holder4.binding.secondary).setText(category.getDescription());

                    // TextUtils.isEmpty is true for both null and "", so either case loads null
                    // and shows the placeholder.
                    String uri = !TextUtils.isEmpty(category.getImageUrl())
                            ? category.getImageUrl()
                            : null;
                    // Each user casts ExecutorHolder fields to match its own layout: here tertiary
                    // is an ImageView, while ButtonListAdapter treats its tertiary as a TextView.
                    ImageView image = (ImageView) holder4.binding.tertiary;

                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext())
                            .picasso.load(uri);
                    request.fit();
                    request.noFade();
                    request.centerInside();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    request.into(image, new RoundedCornersTransform(4));

                    h.itemView.setOnClickListener(
                            new CategoryClickListener(this.listener, category, 1));
                }
                break;
            }
            case 8: {
                ServiceCategoryViewHolder holder8 = (ServiceCategoryViewHolder) h;
                // Service categories are bound entirely by their holder, which receives the uncast
                // item and the listener.
                holder8.bind(item, this.listener);
                break;
            }
            case 9: {
                BindingViewHolder holder7 = (BindingViewHolder) h;
                holder7.bind(item, this.listener);
                break;
            }
            // Rows of type -1 land here and keep whatever the inflated layout shows.
            default:
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
        RecyclerView.ViewHolder holder;
        // Inflating with the parent's context gives the rows that parent's theme.
        LayoutInflater inf = LayoutInflater.from(p.getContext());
        switch (t) {
            case 1: {
                // attachToRoot is false because RecyclerView adds the row to the parent itself;
                // the parent is passed only so the row's layout parameters are resolved against
                // it.
                View viewBtn = inf.inflate(2131558519, p, false);

                int i = 2131362211;
                // findChildViewById returns null for a missing id. Throwing with the resource name
                // makes a layout mismatch fail when the row is created rather than later in bind.
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(viewBtn, i);
                if (imageView == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + viewBtn.getResources().getResourceName(i));
                } else {
                    i = 2131362214;
                    TextView title = (TextView) ViewBindings.findChildViewById(viewBtn, i);
                    if (title == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + viewBtn.getResources().getResourceName(i));
                    } else {
                        i = 2131362215;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(viewBtn, i);
                        if (subtitle == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    + viewBtn.getResources().getResourceName(i));
                        } else {
                            // The layout's root must be a CardView, or this cast throws.
                            CardItemBinding binding = new CardItemBinding((CardView) viewBtn,
                                    imageView, title, subtitle);
                            holder = new ButtonViewHolder(binding);
                            // This break leaves the switch. Every nested branch in these cases
                            // either throws or reaches a break, so no case runs into the next.
                            break;
                        }
                    }
                }
            }
            case 3: {
                View viewProduct = inf.inflate(2131558524, p, false);

                int i = 2131362525;
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(viewProduct, i);
                if (imageView == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + viewProduct.getResources().getResourceName(i));
                } else {
                    i = 2131362528;
                    TextView detail = (TextView) ViewBindings.findChildViewById(viewProduct, i);
                    if (detail == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + viewProduct.getResources().getResourceName(i));
                    } else {
                        i = 2131362532;
                        TextView title = (TextView) ViewBindings.findChildViewById(viewProduct, i);
                        if (title == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    + viewProduct.getResources().getResourceName(i));
                        } else {
                            i = 2131362672;
                            TextView qty = (TextView) ViewBindings.findChildViewById(viewProduct, i);
                            if (qty == null) {
                                throw new NullPointerException("Missing required view with ID: "
                                        + viewProduct.getResources().getResourceName(i));
                            } else {
                                // onBindViewHolder reads image, quantity, title and detail from
                                // this binding in its product case.
                                ProductItemBinding productBinding = new ProductItemBinding(
                                        (CardView) viewProduct, imageView, detail, title, qty, 9);
                                holder = new ImageViewHolder(productBinding);
                                break;
                            }
                        }
                    }
                }
            }
            case 4: {
                // A transaction row needs all nine child views; the first one missing stops
                // creation and names its resource.
                View viewTxn = inf.inflate(2131558607, p, false);

                int i = 2131362002;
                TextView balanceAfter = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                if (balanceAfter == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + viewTxn.getResources().getResourceName(i));
                } else {
                    i = 2131362003;
                    TextView balanceBefore = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                    if (balanceBefore == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + viewTxn.getResources().getResourceName(i));
                    } else {
                        i = 2131362133;
                        TextView date = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                        if (date == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    + viewTxn.getResources().getResourceName(i));
                        } else {
                            i = 2131362553;
                            TextView to = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                            if (to == null) {
                                throw new NullPointerException("Missing required view with ID: "
                                        + viewTxn.getResources().getResourceName(i));
                            } else {
                                i = 2131362617;
                                TextView source = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                                if (source == null) {
                                    throw new NullPointerException("Missing required view with ID: "
                                            + viewTxn.getResources().getResourceName(i));
                                } else {
                                    i = 2131362731;
                                    TextView id = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                                    if (id == null) {
                                        throw new NullPointerException("Missing required view with ID: "
                                                + viewTxn.getResources().getResourceName(i));
                                    } else {
                                        i = 2131362732;
                                        TextView type = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                                        if (type == null) {
                                            throw new NullPointerException("Missing required view with ID: "
                                                    + viewTxn.getResources().getResourceName(i));
                                        } else {
                                            i = 2131362745;
                                            TextView amount = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                                            if (amount == null) {
                                                throw new NullPointerException("Missing required view with ID: "
                                                        + viewTxn.getResources().getResourceName(i));
                                            } else {
                                                i = 2131362744;
                                                TextView ref = (TextView) ViewBindings.findChildViewById(viewTxn, i);
                                                if (ref == null) {
                                                    throw new NullPointerException("Missing required view with ID: "
                                                            + viewTxn.getResources().getResourceName(i));
                                                } else {
                                                    // This layout's root must be a LinearLayout for the
                                                    // cast to succeed.
                                                    TransactionItemBinding binding = new TransactionItemBinding(
                                                            (LinearLayout) viewTxn, balanceAfter, balanceBefore,
                                                            date, to, source, id, type, amount, ref);
                                                    holder = new SectionViewHolder(binding);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            case 5: {
                // Message rows get their binding from O1.r rather than from the id lookups used by
                // the other cases.
                O1 binding = O1.r(inf, p);
                holder = new MessageViewHolder(binding);
                break;
            }
            case 6: {
                View viewOrder = inf.inflate(2131558582, p, false);

                int i = 2131362133;
                TextView date = (TextView) ViewBindings.findChildViewById(viewOrder, i);
                if (date == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + viewOrder.getResources().getResourceName(i));
                } else {
                    i = 2131362474;
                    TextView orderId = (TextView) ViewBindings.findChildViewById(viewOrder, i);
                    if (orderId == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + viewOrder.getResources().getResourceName(i));
                    } else {
                        i = 2131362475;
                        TextView status = (TextView) ViewBindings.findChildViewById(viewOrder, i);
                        if (status == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    + viewOrder.getResources().getResourceName(i));
                        } else {
                            i = 2131362477;
                            TextView total = (TextView) ViewBindings.findChildViewById(viewOrder, i);
                            if (total == null) {
                                throw new NullPointerException("Missing required view with ID: "
                                        + viewOrder.getResources().getResourceName(i));
                            } else {
                                i = 2131362731;
                                TextView txnId = (TextView) ViewBindings.findChildViewById(viewOrder, i);
                                if (txnId == null) {
                                    throw new NullPointerException("Missing required view with ID: "
                                            + viewOrder.getResources().getResourceName(i));
                                } else {
                                    CardView root = (CardView) viewOrder;
                                    // Built empty and then filled field by field, so the root and
                                    // all five views are set before the holder can read them in
                                    // bind.
                                    OrderItemBinding orderBinding = new OrderItemBinding(0);
                                    orderBinding.root = root;
                                    orderBinding.date = date;
                                    orderBinding.orderId = orderId;
                                    orderBinding.status = status;
                                    orderBinding.total = total;
                                    orderBinding.transactionId = txnId;
                                    holder = new TitleViewHolder(orderBinding);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            case 7: {
                View viewCat = inf.inflate(2131558518, p, false);

                int i = 2131362066;
                TextView content = (TextView) ViewBindings.findChildViewById(viewCat, i);
                if (content == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + viewCat.getResources().getResourceName(i));
                } else {
                    i = 2131362067;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(viewCat, i);
                    if (image == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + viewCat.getResources().getResourceName(i));
                    } else {
                        i = 2131362069;
                        TextView title = (TextView) ViewBindings.findChildViewById(viewCat, i);
                        if (title == null) {
                            throw new NullPointerException("Missing required view with ID: "
                                    + viewCat.getResources().getResourceName(i));
                        } else {
                            // onBindViewHolder later reads label, secondary and tertiary from this
                            // holder's binding, the last one as an ImageView.
                            ExecutorHolder binding = new ExecutorHolder((CardView) viewCat,
                                    content, image, title);
                            holder = new CardViewHolder(binding);
                            break;
                        }
                    }
                }
            }
            case 8: {
                // Service-category rows and type-9 rows come from static inflate helpers instead
                // of the id lookups above.
                TextCardBinding binding = TextCardBinding.inflate(inf, p);
                holder = new ServiceCategoryViewHolder(binding);
                break;
            }
            case 9: {
                CardImageBinding binding = CardImageBinding.inflate(inf, p);
                holder = new BindingViewHolder(binding);
                break;
            }
            // Reached for type 2 (businesses), which has no case of its own, and for -1. Both get
            // a card with an image and a title, held by a BusinessViewHolder.
            default: {
                View view = inf.inflate(2131558515, p, false);

                int i = 2131362039;
                ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, i);
                if (imageView == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            + view.getResources().getResourceName(i));
                } else {
                    i = 2131362042;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, i);
                    if (title == null) {
                        throw new NullPointerException("Missing required view with ID: "
                                + view.getResources().getResourceName(i));
                    } else {
                        // This CardImageBinding is built directly from the looked-up views,
                        // whereas case 9 uses the inflate helper.
                        CardImageBinding binding = new CardImageBinding((CardView) view,
                                imageView, title);
                        holder = new BusinessViewHolder(binding);
                        break;
                    }
                }
            }
        }
        // Every case that does not throw assigns holder before its break, so a value is always
        // returned.
        return holder;
    }
}
