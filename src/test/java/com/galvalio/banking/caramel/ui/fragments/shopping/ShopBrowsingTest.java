/*
 * Drives MainActivity's shopping screens under Robolectric at a fixed large screen size, with the
 * catalogue served by the backend that Host holds. Tests tap views by their shown text, then use
 * Host.waitFor until the screen or the cart table reaches the expected state. They idle the main
 * looper after each action so that posted navigation and UI work finish before the asserts. The
 * catalogue helpers change lists in place under the backend's lock and restore them in a finally
 * block, so later steps see the original catalogue. Cart state is read straight from the helper's
 * cart table and from the cart view model.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.viewmodel.CartViewModel;

import com.galvalio.banking.caramel.MainActivity;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.BadgeDrawable;
import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.host.Host;
import com.galvalio.banking.caramel.host.Main;
import com.galvalio.banking.caramel.host.Screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home and shop browsing, each job from MainActivity's graph against the backend stand-in's
 * catalogue: the home timeline, categories, search, products, product detail and the cart badge;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1600dp")
public class ShopBrowsingTest {

    /**
     * Clears and recreates the shared helper before every test, so each test starts with a helper
     * bound to its own application and with an empty cart; the cart assertions below rely on that.
     */
    @Before
    public void emptyCart() {
        Host.backend();
        // The helper is the process's one (a static): each test's application gets its own.
        CaramelDatabaseHelper.instance = null;
        CaramelDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void homeShowsTheTimelineFetchesAgainAndOpensTheTappedCard() {
        // The four lists are empty only while the supplier runs, because withEmptyLists restores
        // them before returning; that is why the later Refresh tap fetches the full catalogue and
        // Featured Stores appears.
        MainActivity activity = withEmptyLists(() -> {
            MainActivity home = Main.start();
            Host.waitFor(() -> Screen.shows(home, "There are currently no items to display."));
            assertTrue(Screen.shows(home, "No Items"));
            assertTrue(Screen.shows(home, "Sorry!!\nThere are currently no items to display."));
            return home;
        }, "categories", "businesses", "events", "products");
        tap(activity, "Refresh");
        Host.waitFor(() -> Screen.shows(activity, "Featured Stores"));
        assertTrue(Screen.texts(activity).containsAll(List.of("Shop by Category", "Electronics", "Groceries",
                "Kampala Gadget Hub")));

        // Books is added first, then every registered network callback is told the network was
        // lost; the screen must show the offline message, and Books can only appear if Retry
        // fetches again.
        withTopCategory("Books", () -> {
            ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
            shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(null));
            Host.waitFor(() -> Screen.shows(activity, "No internet connection"));
            tap(activity, "Retry");
            Host.waitFor(() -> Screen.shows(activity, "Books"));
        });
        // A second added category, Toys, checks that the pull-to-refresh path also fetches again,
        // apart from Retry.
        withTopCategory("Toys", () -> {
            pullToRefresh(activity.findViewById(R.id.timeline_refresh));
            Host.waitFor(() -> Screen.shows(activity, "Toys"));
        });

        // Cards and destinations pair by index: Groceries opens productsFragment, Electronics
        // opens storesFragment, and so on, with the price card opening the product detail; the
        // card name is the assert message, so a failure names its card.
        String[] cards = {"Groceries", "Electronics", "Kampala Gadget Hub", "Kampala Tech Meetup", "UGX 180,000"};
        int[] opens = {R.id.productsFragment, R.id.storesFragment, R.id.merchantDetailFragment,
                R.id.eventDetailFragment, R.id.productDetailFragment};
        for (int i = 0; i < cards.length; i++) {
            tap(activity, cards[i]);
            assertEquals(cards[i], opens[i], Main.destination(activity));
            // Going up and waiting for Featured Stores brings back a fully shown home screen
            // before the next card is looked up.
            activity.navController.navigateUp();
            Host.waitFor(() -> Screen.shows(activity, "Featured Stores"));
        }
    }

    @Test
    public void categoriesOpenSubCategoriesThenTheLeafsProducts() {
        // With no arguments the categories screen shows the top categories; the added Books only
        // shows after the refresh fetches again.
        MainActivity activity = Main.open(R.id.storesFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "Electronics"));
        withTopCategory("Books", () -> {
            pullToRefresh(activity.findViewById(R.id.timeline_refresh));
            Host.waitFor(() -> Screen.shows(activity, "Books"));
        });

        // Tapping a category that has children stays on storesFragment and lists only its
        // sub-categories, so the sibling Fashion is gone; tapping a sub-category then moves to
        // productsFragment.
        tap(activity, "Electronics");
        Host.waitFor(() -> Screen.shows(activity, "Phones & Tablets"));
        assertEquals(R.id.storesFragment, Main.destination(activity));
        assertFalse(Screen.shows(activity, "Fashion"));
        tap(activity, "Phones & Tablets");
        assertEquals(R.id.productsFragment, Main.destination(activity));
        Host.waitFor(() -> Screen.shows(activity, "Samsung Galaxy A15"));

        // Opening the categories screen directly on Audio, which has no sub-categories, shows the
        // empty state; Go Back pops to the products screen that was open before it.
        Bundle leaf = new Bundle();
        leaf.putString("category", "Audio");
        leaf.putString("title", "Audio");
        activity.navController.navigate(R.id.storesFragment, leaf);
        Host.waitFor(() -> Screen.shows(activity, "No Categories"));
        assertTrue(Screen.shows(activity, "There are currently no items to display in this category."));
        tap(activity, "Go Back");
        assertEquals(R.id.productsFragment, Main.destination(activity));
    }

    @Test
    public void searchOpensTheMatchingProductsTitledByTheText() {
        MainActivity activity = Main.open(R.id.storesFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "Electronics"));
        SearchView search = ((CategoriesFragment) Main.shown(activity)).searchView;
        // "tv" is 2 characters, under the 3-character minimum, so submitting it only shows the
        // toast and the screen stays put.
        search.setQuery("tv", true);
        assertEquals("Search Text must be at least 3 characters long.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.storesFragment, Main.destination(activity));

        // A long enough query navigates to productsFragment once the idle runs the posted
        // navigation, and the action bar title becomes the query text itself.
        search.setQuery("nokia", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.productsFragment, Main.destination(activity));
        // Long titles are cut with an ellipsis on screen, so the match uses the shortened form.
        Host.waitFor(() -> Screen.shows(activity, "Nokia 105 Feature Ph..."));
        assertEquals("nokia", activity.getSupportActionBar().getTitle().toString());

        ((ProductsFragment) Main.shown(activity)).searchView.setQuery("kettle", true);
        // Searching again from the products screen replaces the list: the earlier Nokia result
        // must be gone and the title follows the new query.
        shadowOf(Looper.getMainLooper()).idle();
        Host.waitFor(() -> Screen.shows(activity, "Electric Kettle 1.7L"));
        assertFalse(Screen.shows(activity, "Nokia"));
        assertEquals("kettle", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void productsShowStockTitlePriceAndOpenTheProduct() {
        // Each row must show stock, title and price; the texts are printed on failure to show what
        // was actually on screen.
        MainActivity activity = Main.open(R.id.productsFragment, products("Phones & Tablets", false));
        Host.waitFor(() -> Screen.shows(activity, "Samsung Galaxy A15"));
        List<String> texts = Screen.texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("10+", "Tecno Spark 20 128GB", "UGX 520,000",
                "8", "UGX 690,000", "Nokia 105 Feature Ph...")));

        // With isStore true the category argument "102" selects a store's listing, which must hold
        // Kitenge Shirt and no Samsung phone.
        activity.navController.navigate(R.id.productsFragment, products("102", true));
        Host.waitFor(() -> Screen.shows(activity, "Kitenge Shirt"));
        assertFalse(Screen.shows(activity, "Samsung"));
        tap(activity, "Kitenge Shirt");
        assertEquals(R.id.productDetailFragment, Main.destination(activity));
        assertTrue(Screen.shows(activity, "Price: UGX 65,000"));
    }

    @Test
    public void productDetailAddsTheChosenQuantityWithItsNoteToTheCart() {
        MainActivity activity = Main.open(R.id.productsFragment, products("Groceries", false));
        Host.waitFor(() -> Screen.shows(activity, "Rice 5kg (Super)"));
        tap(activity, "Rice 5kg (Super)");
        ProductDetailFragment detail = (ProductDetailFragment) Main.shown(activity);
        // Clicking the pager's banner opens the larger image screen with the product's image
        // address as its url argument.
        detail.binding.imagePager.findViewById(R.id.banner_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.largerImageFragment, Main.destination(activity));
        assertEquals("https://picsum.photos/seed/rice/600/600",
                activity.navController.getCurrentBackStackEntry().getArguments().getString("url"));
        activity.navController.navigateUp();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking 3 recomputes the total from the unit price: 3 × 28,000 = 84,000.
        pickQuantity(activity, "3");
        assertTrue(Screen.shows(activity, "Total: UGX 84,000"));
        tap(activity, "Add a note for the seller");
        ((ProductDetailFragment) Main.shown(activity)).binding.noteInput.setText("Brown bag");
        tap(activity, "Add to Cart");
        // The cart row may be written after the tap returns, hence the wait; "3|Brown bag" is
        // quantity and note as cartRow formats them.
        Host.waitFor(() -> "3|Brown bag".equals(cartRow(3004)));
        AlertDialog added = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Added to Cart", ((TextView) added.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        added.dismiss();

        // Buy Now with 4 sets the same product's row to quantity 4, keeps the note, and goes to
        // the cart.
        pickQuantity(activity, "4");
        tap(activity, "Buy Now");
        assertEquals(R.id.cartFragment, Main.destination(activity));
        Host.waitFor(() -> "4|Brown bag".equals(cartRow(3004)));
    }

    @Test
    public void theCartIconShowsTheItemCountAndOpensTheCart() {
        // Two products with quantities 2 and 1: the badge must read 2, the number of products, not
        // 3, the sum of quantities.
        inCart(3004, 2);
        inCart(3005, 1);
        MainActivity activity = Main.open(R.id.storesFragment, null);
        Host.waitFor(() -> Screen.shows(activity, "Electronics"));
        ActionMenuItemView cart = activity.findViewById(R.id.action_cart);
        // The badge may be set after the screen first shows, so it is polled rather than read
        // once.
        Host.waitFor(() -> "2".equals(badge(cart)));
        tap(cart);
        assertEquals(R.id.cartFragment, Main.destination(activity));
    }

    @Test
    public void rulesTheScreensRestOn() {
        // The cart takes at most 10 products; the count is of products, the total of price times
        // quantity.
        int[] ids = {1001, 1002, 1003, 1004, 1005, 1006, 1007, 2001, 2002};
        // Nine products with quantities 1 to 9 at 1,000 each leave the cart one product below its
        // limit.
        for (int i = 0; i < ids.length; i++) {
            inCart(ids[i], i + 1);
        }
        MainActivity activity = Main.open(R.id.productsFragment, products("Groceries", false));
        Host.waitFor(() -> Screen.shows(activity, "Rice 5kg (Super)"));
        tap(activity, "Rice 5kg (Super)");
        tap(activity, "Add to Cart");
        Host.waitFor(() -> "1|".equals(cartRow(3004)));
        Host.waitFor(() -> ((ProductDetailFragment) Main.shown(activity)).quantity == 10);
        CartData cart = (CartData) new ViewModelProvider(activity).get(CartViewModel.class).cartData.getValue();
        assertEquals(10, cart.getItemsCount());
        // 1+2+…+9 = 45 units at 1,000 gives 45,000, plus one rice at 28,000, so 73,000; the count
        // is 10 products.
        assertEquals(45 * 1000 + 28_000, cart.getItemsTotal(), 0);
        // Dismissing the Added to Cart dialog lets the product list underneath be tapped again.
        ShadowDialog.getLatestDialog().dismiss();
        activity.navController.navigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        // An eleventh distinct product is refused with the toast, and no cart row is created for
        // it.
        tap(activity, "Sunflower Oil 3L");
        tap(activity, "Add to Cart");
        assertEquals("You have reached the maximum items for a single shopping cart.", ShadowToast.getTextOfLatestToast());
        assertNull(cartRow(3005));

        // Search text counts without its surrounding spaces.
        activity.navController.navigate(R.id.storesFragment);
        shadowOf(Looper.getMainLooper()).idle();
        ((CategoriesFragment) Main.shown(activity)).searchView.setQuery("  ab  ", true);
        // "  ab  " trims to 2 characters and is refused; " abc " trims to 3, passes, and opens the
        // products screen.
        assertEquals("Search Text must be at least 3 characters long.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.storesFragment, Main.destination(activity));
        ((CategoriesFragment) Main.shown(activity)).searchView.setQuery(" abc ", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.productsFragment, Main.destination(activity));
    }

    /** Opens the product screen's quantity picker and picks the number. */
    private static void pickQuantity(MainActivity activity, String number) {
        ((View) ((ProductDetailFragment) Main.shown(activity)).binding.quantityPicker.cancelButton).performClick();
        // The picker opens as a dialog; the wanted number's label is found in it, and the second
        // child of that label's parent is clicked to choose it.
        shadowOf(Looper.getMainLooper()).idle();
        View label = Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), number);
        ((ViewGroup) label.getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The products screen's arguments. */
    private static Bundle products(String category, boolean isStore) {
        // The title repeats the category, and the action bar on the products screen shows it.
        Bundle arguments = new Bundle();
        arguments.putString("category", category);
        arguments.putBoolean("isStore", isStore);
        arguments.putString("title", category);
        return arguments;
    }

    /** A catalogue product in the cart, stored as the product screen stores it. */
    private static void inCart(int id, int quantity) {
        // Every product costs 1,000, so a cart total is 1,000 times the sum of quantities; the
        // title only needs to differ per id.
        Product product = new Product();
        product.setId(id);
        product.setTitle("Product " + id);
        product.setPrice(1000);
        product.setQuantity(quantity);
        CaramelDatabaseHelper.addToCart(product);
    }

    /** "quantity|note" of the product's cart row, null when it has none. */
    private static String cartRow(int productId) {
        // Reads the helper's database directly rather than the view model, so asserts see what was
        // stored; only the first matching row counts, and a null note prints as empty, for example
        // "1|".
        try (Cursor row = CaramelDatabaseHelper.instance.getReadableDatabase().rawQuery(
                "select qantity, note from caramel_cart where product_id = ?", new String[] {String.valueOf(productId)})) {
            return row.moveToFirst() ? row.getInt(0) + "|" + (row.isNull(1) ? "" : row.getString(1)) : null;
        }
    }

    /** The count the cart icon's badge shows ("" when none). */
    private static String badge(ActionMenuItemView cart) {
        // The cart icon is a layer list whose badge layer holds the count; a missing, non-badge or
        // hidden layer reads as "".
        LayerDrawable icon = (LayerDrawable) cart.getItemData().getIcon();
        Object layer = icon.findDrawableByLayerId(R.id.ic_badge);
        return layer instanceof BadgeDrawable && ((BadgeDrawable) layer).visible ? ((BadgeDrawable) layer).text : "";
    }

    /** Runs the step with the catalogue's lists of these names empty. */
    private static <T> T withEmptyLists(Supplier<T> step, String... names) {
        // Each named list is swapped for an empty JsonArray under the backend's lock, so the swap
        // cannot interleave with the backend's own use of the catalogue; the originals are kept to
        // be put back.
        JsonObject catalogue = Host.backend().shop.catalogue;
        Map<String, JsonElement> lists = new HashMap<>();
        synchronized (Host.backend()) {
            for (String name : names) {
                lists.put(name, catalogue.remove(name));
                catalogue.add(name, new JsonArray());
            }
        }
        // The finally block restores the lists even when the step throws, so a failed assertion
        // does not leave the catalogue empty for later steps.
        try {
            return step.get();
        } finally {
            synchronized (Host.backend()) {
                lists.forEach(catalogue::add);
            }
        }
    }

    /** Runs the step with a new top category in the catalogue, first in its list. */
    private static void withTopCategory(String name, Runnable step) {
        // asList is a live view of the JsonArray, so inserting at index 0 puts the category first
        // in the served list; the finally block removes that same object.
        JsonArray categories = Host.backend().shop.catalogue.getAsJsonArray("categories");
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", name);
        category.addProperty("parentId", "");
        synchronized (Host.backend()) {
            categories.asList().add(0, category);
        }
        try {
            step.run();
        } finally {
            synchronized (Host.backend()) {
                categories.asList().remove(category);
            }
        }
    }

    /**
     * A pull that ends past the trigger: the layout hands the refresh to its listener (when the
     * spinner's view animation ends, which never happens without drawing, so it is handed here).
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        // Idling the main looper lets the work started by onRefresh run before the caller waits on
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view with this text, or the nearest ancestor that listens for clicks. */
    private static void tap(MainActivity activity, String text) {
        // The failure message lists every shown text, which is how a missing label is diagnosed.
        View view = Screen.find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("Not shown: " + text + " in " + Screen.texts(activity));
        }
        tap(view);
    }

    private static void tap(View view) {
        // A label inside a card usually has no listener, so the climb finds the container that
        // does; it stops at the root, whose parent is not a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after each click lets navigation and dialog work finish before the next assertion
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
