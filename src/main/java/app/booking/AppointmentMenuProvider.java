/*
 * Builds and handles the options menu for six host fragments, chosen by kind. The kinds are
 * appointment (0), event detail (1), merchant detail (2), cart (3), order detail (4) and product
 * detail (any other value). onCreateMenu inflates the clear menu for the cart, the order menu for
 * order detail, and the appointment menu for every other kind. onMenuItemSelected casts host to
 * the fragment class that its kind implies, then reacts to one item id. Share items turn the shown
 * model into plain text and pass it, with the model's image URL, to loadAndShareImage. Clear asks
 * for confirmation first, and view-order navigates on with the order id.
 */
package app.booking;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.LiveDataUtils;

import app.base.BaseFragment;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.services.AppointmentFragment;
import com.galvalio.banking.caramel.ui.fragments.services.EventDetailFragment;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantDetailFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderDetailFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductDetailFragment;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.listener.CancelDialogListener;
import app.listener.CartDialogClickAction;
import alert.DialogParams;
import ui.dialog.DialogHelper;
import androidx.navigation.Navigation;
import androidx.core.view.MenuProvider;

// Each kind serves the options menu of a different host fragment.
public final class AppointmentMenuProvider implements MenuProvider {
    /**
     * Must agree with the real class of host. The handlers cast host without checking, so a
     * mismatched pair throws ClassCastException when the handled item is tapped.
     */
    public final int kind;
    public final BaseFragment host;
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        // Kinds 0, 1, 2 and the default all inflate the appointment menu. Their handlers react
        // only to action_share.
        switch (kind) {
            case 3 -> inflater.inflate(R.menu.menu_clear, menu);
            case 4 -> inflater.inflate(R.menu.menu_order, menu);
            default -> inflater.inflate(R.menu.menu_appointment, menu);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // The result is true only when the item id is the one this kind handles, so other items go
        // to the remaining menu handlers. A matching item still returns true when no work is done
        // because the context is null.
        return switch (kind) {
            case 0 -> {
                if (item.getItemId() == R.id.action_share) {
                    var fragment = (AppointmentFragment) this.host;
                    // getContext returns null once the fragment is detached. Sharing is then
                    // skipped, but the click is still reported as handled.
                    if (fragment.getContext() != null) {
                        var businessName = fragment.business.getBusinessName();
                        var businessType = fragment.business.getBusinessType();
                        var businessPhone = fragment.business.getBusinessPhone();
                        var businessWebsite = fragment.business.getBusinessWebsite();
                        Locale locale = Locale.ENGLISH;
                        var businessTime = fragment.getString(R.string.hours) + "\n" + fragment.business.getBusinessAccessTime();

                        // The body has name, type, phone and website on separate lines, then a
                        // blank line, the hours label, the access time, and the caramelUri string
                        // resource last.
                        var body = businessName + "\n" + businessType + "\n" + businessPhone + "\n" + businessWebsite
                                + "\n\n" + businessTime + "\n" + fragment.getContext().getString(R.string.caramelUri);

                        // The image URL is passed as a string, and the fragment loads it before
                        // sharing the body. The fixed third argument is the same for kind 0 and
                        // kind 2.
                        fragment.loadAndShareImage(fragment.getContext(), fragment.business.getBusinessImage(), "Caramel Contact", body);

                    }
                    yield true;
                }
                yield false;
            }

            case 1 -> {
                if (item.getItemId() == R.id.action_share) {
                    var fragment = (EventDetailFragment) this.host;
                    if (fragment.getContext() != null) {
                        var eventName = fragment.event.getEventTitle();
                        Locale locale = Locale.ENGLISH;
                        // The label already ends with a space before another " " is appended. An
                        // event location "Hall A" therefore reads "Location:  Hall A", with two
                        // spaces.
                        var eventLocation = "Location: " + " " + fragment.event.getEventLocation();
                        var eventDate = "Date: " + fragment.event.getEventDate();
                        var body = "Event: " + eventName + "\n" + eventLocation + "\n" + eventDate
                                + "\n\n" + fragment.getContext().getString(R.string.caramelUri);

                        // The context passed here comes from the binding's anchor view, not from
                        // getContext.
                        fragment.loadAndShareImage(fragment.binding.anchor.getContext(), fragment.event.getEventImage(), "Caramel Event", body);
                    }
                    yield true;
                }
                yield false;
            }

            case 2 -> {
                if (item.getItemId() == R.id.action_share) {
                    // Builds the same text as kind 0, but from the merchant detail fragment's
                    // business.
                    var fragment = (MerchantDetailFragment) this.host;
                    if (fragment.getContext() != null) {
                        var businessName = fragment.business.getBusinessName();
                        var businessType = fragment.business.getBusinessType();
                        var businessPhone = fragment.business.getBusinessPhone();
                        var businessWebsite = fragment.business.getBusinessWebsite();
                        Locale locale = Locale.ENGLISH;
                        var businessTime = fragment.getString(R.string.hours) + "\n" + fragment.business.getBusinessAccessTime();

                        var body = businessName + "\n" + businessType + "\n" + businessPhone + "\n" + businessWebsite
                                + "\n\n" + businessTime + "\n" + fragment.getContext().getString(R.string.caramelUri);

                        if (fragment.getContext() != null)
                            fragment.loadAndShareImage(fragment.getContext(), fragment.business.getBusinessImage(), "Caramel Contact", body);
                    }
                    yield true;
                }
                yield false;
            }

            case 3 -> {
                if (item.getItemId() == R.id.action_clear) {
                    var fragment = (CartFragment) this.host;
                    if (fragment.getContext() != null) {
                        // Reads the cart LiveData's current value without observing it.
                        // requireNonNull throws NullPointerException if no value has been set yet.
                        List cartItems = (List) LiveDataUtils.wrap(fragment.checkoutModel.cartSource).getValue();
                        Objects.requireNonNull(cartItems);
                        // A cart that is not empty gets a confirmation dialog. An empty cart only
                        // gets a toast.
                        if (!cartItems.isEmpty()) {
                            DialogHelper b = new DialogHelper(fragment.getContext());
                            // Fields written to target configure the dialog that create builds, so
                            // they are all set before create is called.
                            DialogParams params = (DialogParams) b.target;
                            params.title = "Clear Shopping Cart?";
                            params.message = "Are you sure you want to clear your shopping cart??";
                            params.iconId = android.R.drawable.ic_dialog_alert;
                            // The positive button hands the clearing to CartDialogClickAction kind
                            // 5 for this fragment. The negative button uses CancelDialogListener
                            // kind 2.
                            b.setPositiveButton("CLEAR CART", new CartDialogClickAction(5, fragment));
                            b.setNegativeButton(new CancelDialogListener(2));
                            params.cancelable = true;
                            b.create().show();

                        } else {
                            fragment.showToast(fragment.requireContext(), "There are currently no items in your shopping cart.");

                        }
                    }
                    yield true;
                }
                yield false;
            }

            case 4 -> {
                if (item.getItemId() == R.id.action_view_order) {
                    var fragment = (OrderDetailFragment) this.host;
                    // requireView throws IllegalStateException if the fragment has no view, so
                    // this runs only while the view exists.
                    var nav = Navigation.findNavController(fragment.requireView());
                    var orderId = fragment.order.getOrderId();
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("isOrder", true);
                    // A null order id throws before anything is navigated, so the order detail
                    // must already hold an id.
                    if (orderId == null) {
                        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
                    }
                    hashMap.put("orderId", orderId);
                    Bundle bundle = new Bundle();
                    // Both keys are always present at this point, so the bundle always receives
                    // isOrder = true and the order id string.
                    if (hashMap.containsKey("isOrder")) {
                        bundle.putBoolean("isOrder", (Boolean) hashMap.get("isOrder"));
                    }
                    if (hashMap.containsKey("orderId")) {
                        bundle.putString("orderId", (String) hashMap.get("orderId"));
                    }
                    // Navigates along the order action with null NavOptions, so the action's own
                    // options apply.
                    nav.navigate(R.id.action_order_details_trip, bundle, null);
                    yield true;
                }
                yield false;
            }
            default -> {
                if (item.getItemId() == R.id.action_share) {
                    var fragment = (ProductDetailFragment) this.host;
                    if (fragment.getContext() != null) {
                        var itemName = fragment.product.getTitle();
                        Locale locale = Locale.ENGLISH;

                        var itemNo = fragment.getString(R.string.sku) + " " + fragment.product.getId();
                        // NumberFormat.getInstance uses the default locale. For example, a price
                        // of 1234.5 is written as "1,234.5" under an English locale.
                        var itemPrice = fragment.getString(R.string.amount) + " " + NumberFormat.getInstance().format(fragment.product.getPrice());
                        // The result reads "Item: " plus the title, then the sku label with the
                        // id, then "Price: " followed by the amount label and the formatted
                        // number.
                        var body = "Item: " + itemName + "\n" + itemNo + "\nPrice: " + itemPrice
                                + "\n\n" + fragment.getContext().getString(R.string.caramelUri);

                        // The context passed here comes from the binding's root view.
                        fragment.loadAndShareImage(fragment.binding.rootView.getContext(), fragment.product.getImageUrl(), "Caramel Product", body);
                    }
                    yield true;
                }
                yield false;
            }
        };
    }

    public AppointmentMenuProvider(BaseFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }
}
