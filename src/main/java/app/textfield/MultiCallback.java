/*
 * Bundles many unrelated callbacks into one object whose kind, fixed at construction, chooses what
 * each callback does with target. Each method with a switch casts target according to kind, and
 * any kind it does not list takes the default branch, so a kind must match both the method that
 * will be called and the type of target. The handled kinds cover option pickers in form fragments,
 * taps on list items that navigate, Task completions, and database work run as critical sections.
 * apply, onNavigationItemSelected, then and attachCompleter ignore kind entirely.
 */
package app.textfield;

import android.view.View;
import app.base.OptionSelectListener;
import app.booking.EventDetailArgs;
import app.booking.MerchantsToDetailArgs;
import app.booking.OpenCategoryArgs;
import app.booking.ToMerchantsFragmentArgs;
import app.core.TextCardBinding;
import app.shopping.ActionCategoriesToProductsArgs;
import app.shopping.ActionOrdersFragmentToOrderDetailFragment;
import app.shopping.ActionOrdersFragmentToParcelDetailFragment;
import app.shopping.ProductsFragmentToProductDetailDirections;
import app.shopping.adapter.TimelineListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.Order;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.ServiceCategory;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.ui.fragments.services.EventsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrdersFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.AddFeedBackFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ExtendedConfirmationFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.NWSCFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AddMoneyFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;

import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;

public final class MultiCallback implements TimelineListener, OptionSelectListener, NavigationBarView.OnItemSelectedListener, OnCompleteListener<String>, SynchronizationGuard.CriticalSection, o1.h, CallbackToFutureAdapter.Resolver, Continuation {
    /**
     * Branch selector for every switching method; a value that one method lists falls into the
     * default branch of the others.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its required type depends on kind and method, and a
     * mismatch shows up as a ClassCastException at the cast.
     */
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * In every branch only the "CATEGORY" key has an effect: the selected value is shown on the
     * fragment's card, and any other key is ignored.
     */
    @Override
    public final void onOptionSelected(String str, String str2) {
        switch (this.kind) {
            case 10: {
                AddFeedBackFragment addFeedBackFragment = (AddFeedBackFragment) this.target;
                // getClass here throws NullPointerException at once if target is null.
                addFeedBackFragment.getClass();
                if (str.equals("CATEGORY")) {
                    // Besides showing the choice, this branch alone stores it, in pendingFeedback.
                    addFeedBackFragment.pendingFeedback = str2;
                    ((TextCardBinding) addFeedBackFragment.binding.categoryCard).secondaryText.setText(str2);
                    return;
                }
                return;
            }
            case 11: {
                ExtendedConfirmationFragment extendedConfirmationFragment = (ExtendedConfirmationFragment) this.target;
                extendedConfirmationFragment.getClass();
                // Visibility is decided by the text read back from the card after it is set, not
                // by str2 itself.
                if (str.equals("CATEGORY")) {
                    ((TextCardBinding) extendedConfirmationFragment.binding.providerCard).secondaryText.setText(str2);
                    // The text shown on the provider card decides which input is visible. Either
                    // of the two mobile money names shows mobileMoneyLayout and hides
                    // otherProviderLayout. Any other value does the
                    // reverse, so exactly one of the two is ever visible after a selection.
                    if (((TextCardBinding) extendedConfirmationFragment.binding.providerCard).secondaryText.getText().equals("MTN MOBILE MONEY") || ((TextCardBinding) extendedConfirmationFragment.binding.providerCard).secondaryText.getText().equals("AIRTEL MONEY")) {
                        ((TextInputLayout) extendedConfirmationFragment.binding.mobileMoneyLayout).setVisibility(View.VISIBLE);
                        ((TextInputLayout) extendedConfirmationFragment.binding.otherProviderLayout).setVisibility(View.GONE);
                        return;
                    } else {
                        ((TextInputLayout) extendedConfirmationFragment.binding.mobileMoneyLayout).setVisibility(View.GONE);
                        ((TextInputLayout) extendedConfirmationFragment.binding.otherProviderLayout).setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            case 12: {
                NWSCFragment nWSCFragment = (NWSCFragment) this.target;
                nWSCFragment.getClass();
                if (str.equals("CATEGORY")) {
                    ((TextCardBinding) nWSCFragment.binding.categoryCard).secondaryText.setText(str2);
                    return;
                }
                return;
            }

            default: {

                // Any kind other than 10, 11 and 12, including 0, is treated as an
                // AddMoneyFragment target.
                AddMoneyFragment addMoneyFragment = (AddMoneyFragment) this.target;
                addMoneyFragment.getClass();
                if (str.equals("CATEGORY")) {
                    ((TextCardBinding) addMoneyFragment.binding.categoryCard).secondaryText.setText(str2);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Reads each cursor row as an int in column 0 and a string in column 1 and passes them to the
     * store's v with MESSAGE_TOO_OLD, whatever the kind; in execute's kind 17 those columns are an
     * event count and a transport name. It always returns null, and an empty cursor makes no
     * calls.
     */
    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        o1.j_2 eventStore = (o1.j_2) this.target;
        eventStore.getClass();
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            eventStore.v(i, k1.c_2.MESSAGE_TOO_OLD, string);
        }
        return null;
    }

    /**
     * Navigates to the destination whose id equals the menu item's id, and reports success only if
     * the controller then sits on that destination or inside a graph with that id.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        NavController navController = (NavController) this.target;
        NavDestination destination = navController.getCurrentDestination();
        NavGraph parent = destination.getParent();
        int enterAnim;
        int exitAnim;
        int popEnterAnim;
        int popExitAnim;
        // default navigation transition resources
        if (parent.findNode(menuItem.getItemId()) instanceof ActivityNavigator.Destination) {
            // Activity destinations get the navigation library's default animations; all others
            // use the numeric animation resources below.
            enterAnim = androidx.navigation.ui.R.anim.nav_default_enter_anim;
            exitAnim = androidx.navigation.ui.R.anim.nav_default_exit_anim;
            popEnterAnim = androidx.navigation.ui.R.anim.nav_default_pop_enter_anim;
            popExitAnim = androidx.navigation.ui.R.anim.nav_default_pop_exit_anim;
        } else {
            enterAnim = 2130837538;
            exitAnim = 2130837539;
            popEnterAnim = 2130837540;
            popExitAnim = 2130837541;
        }
        int popUpToId;
        boolean saveState;
        // When none of the 196608 bits are set in the item's order, navigation pops back to the id
        // of the graph's start destination. Otherwise nothing is popped.
        if ((menuItem.getOrder() & 196608) == 0) {
            // findStartDestination follows nested graphs, so the pop target is a leaf start
            // destination, and popUpTo with inclusive false keeps that destination on the stack.
            popUpToId = findStartDestination(navController.getGraph()).getId();
            saveState = true;
        } else {
            popUpToId = -1;
            saveState = false;
        }
        // Navigation 2.3.5 options hold no restore or save state flag, so saveState goes unused.
        NavOptions options = new NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(popUpToId, false).setEnterAnim(enterAnim).setExitAnim(exitAnim).setPopEnterAnim(popEnterAnim).setPopExitAnim(popExitAnim).build();
        // Single-top launching avoids stacking a second copy when the item's destination is
        // already on top.
        try {
            navController.navigate(menuItem.getItemId(), null, options);
            NavDestination current = navController.getCurrentDestination();
            // Even without an exception, a navigation that ends up somewhere else returns false.
            if (current != null && matchDestination(current, menuItem.getItemId())) {
                return true;
            }
        } catch (IllegalArgumentException e6) {
            // navigate throws IllegalArgumentException when the id cannot be reached from the
            // current destination; the failure is logged at info level and the item reports false.
            int itemId = menuItem.getItemId();
            StringBuilder sb = new StringBuilder();
            sb.append("Ignoring onNavDestinationSelected for MenuItem ");
            sb.append(itemId);
            sb.append(" as it cannot be found from the current destination ");
            sb.append(navController.getCurrentDestination());
            Log.i("NavigationUI", sb.toString(), e6);
        }
        return false;
    }

    /**
     * Unwraps a completed Task holding a Bundle into a registration string and turns failures into
     * exceptions; target is only checked for null.
     */
    @Override
    public final Object then(Task task) throws IOException {
        ((app.core.KeysetStore) this.target).getClass();
        Object result;
        // Task state is read under the task's own lock, so its status, exception and result come
        // from one consistent view.
        synchronized (task) {
            // Calling this on an unfinished task fails the precondition with
            // IllegalStateException.
            Preconditions.checkState(task.isComplete(), "Task is not yet complete");
            if (task.isCanceled()) {
                throw new CancellationException("Task is already canceled.");
            }
            // A cancelled task raises CancellationException before either check; an IOException
            // from the task is rethrown as it is, and any other exception is wrapped in
            // RuntimeExecutionException.
            if (IOException.class.isInstance(task.getException())) {
                throw IOException.class.cast(task.getException());
            }
            Exception exception = task.getException();
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            result = task.getResult();
        }
        Bundle bundle = (Bundle) result;
        if (bundle != null) {
            // Keys are tried in order, "registration_id" then "unregistered", and the first one
            // present is returned. For a bundle with only error "RST" both are null and
            // INSTANCE_ID_RESET is thrown; with error "X" an IOException with message "X" results.
            String string = bundle.getString("registration_id");
            if (string != null) {
                return string;
            }
            String string2 = bundle.getString("unregistered");
            if (string2 != null) {
                return string2;
            }
            String string3 = bundle.getString("error");
            if ("RST".equals(string3)) {
                throw new IOException("INSTANCE_ID_RESET");
            }
            if (string3 != null) {
                throw new IOException(string3);
            }
            // A bundle with none of the three keys is logged with a stack trace and treated as
            // service unavailable, the same outcome as a null result.
            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    /**
     * Each branch acts on target typed by kind; unlisted kinds cancel target as a ScheduledFuture
     * without interrupting it if it is already running.
     */
    @Override
    public final void onComplete(Task<String> task) {
        Object obj = this.target;
        switch (this.kind) {
            case 15: {
                CaramelApp caramelApp = (CaramelApp) obj;
                // A failed task or a null token leaves the session untouched.
                if (task.isSuccessful() && task.getResult() != null) {
                    String str = task.getResult();
                    SessionManager sessionManager = ((SessionManager) caramelApp.sessionManager.target);
                    // The token is first published through fcmToken.postValue and then persisted;
                    // if prefs is null, only the publish happens.
                    sessionManager.fcmToken.postValue(str);
                    SharedPreferences sharedPreferences = sessionManager.prefs;
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        sessionManager.editor = edit;
                        edit.putString("FCM_TOKEN", str);
                        sessionManager.editor.apply();
                        return;
                    }
                    return;
                }
                return;
            }
            // Kinds 23 and 24 ignore the task's outcome and act on target whenever the task
            // completes.
            case 23:
                t3.z_2.b((Intent) obj);
                return;
            case 24:
                ((t3.B_2) obj).b.c(null);
                return;
            default: {
                ((ScheduledFuture) obj).cancel(false);
                return;
            }
        }
    }

    /**
     * Returns target as the object CallbackToFutureAdapter uses to describe the future; kind plays
     * no part.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return this.target;
    }

    /**
     * Runs as a SynchronizationGuard critical section. Kinds 16 to 18 each wrap their database
     * work in one transaction, and any other kind walks transport contexts.
     */
    @Override
    public final Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 16: {
                o1.j_2 eventStore = (o1.j_2) ((o1.c_2) obj);
                eventStore.getClass();
                t3.r_2 executorHolder = new t3.r_2(21);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore.b();
                // setTransactionSuccessful is reached only if the query and its processing finish;
                // if either throws, endTransaction in finally rolls the transaction back.
                database.beginTransaction();
                try {
                    // The dropped-event rows are handed to z with a D0.i_2 callback built from the
                    // store, an empty map and the t3.r_2 created above, and z's value is returned
                    // as a k1.a_2.
                    k1.a_2 result = (k1.a_2) o1.j_2.z(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new D0.i_2(eventStore, hashMap, executorHolder, 4));
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
            case 17: {
                o1.j_2 eventStore = (o1.j_2) ((o1.d_2) obj);
                // Events older than the store's l.d window expire. For example, with j.a() at
                // 1,000,000 and l.d at 600,000 the cutoff is 400,000, and only rows with
                // timestamp_ms below 400,000 are counted and deleted.
                long cutoff = eventStore.j.a() - eventStore.l.d;
                SQLiteDatabase database = eventStore.b();
                database.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // The per-transport counts are taken before the delete, inside the same
                    // transaction and with the same predicate, so they describe the rows removed;
                    // each row goes through this class's apply via kind 20.
                    o1.j_2.z(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr), new MultiCallback(20, eventStore));
                    int delete = database.delete("events", "timestamp_ms < ?", strArr);
                    database.setTransactionSuccessful();
                    // Returns the number of deleted rows, which is 0 when nothing was older than
                    // the cutoff.
                    return Integer.valueOf(delete);
                } finally {
                    database.endTransaction();
                }
            }
            case 18: {
                o1.j_2 eventStore = (o1.j_2) ((n1.j_2) obj).i;
                SQLiteDatabase database = eventStore.b();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The dropped-event log is cleared and the current time from j.a() is stored
                    // as last_metrics_upload_ms; both are committed together or not at all.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.j.a()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }

            // Every transport context returned by l is passed to c.a with 1 and false; an empty
            // result makes no calls, and null is always returned.
            default: {
                n1.k_2 initializer = (n1.k_2) obj;
                for (TransportContext transportContext : (Iterable<TransportContext>) ((o1.j_2) initializer.b).l(new D0.s_2(21))) {
                    initializer.c.a(transportContext, 1, false);
                }
                return null;
            }
        }
    }


    /**
     * Turns a tapped list item into a navigation from the fragment's view, casting the item to the
     * model type that kind implies.
     */
    @Override
    public final void onTimelineItem(TimelineItem timelineItem) {
        switch (this.kind) {
            case 4: {
                EventsFragment eventsFragment = (EventsFragment) this.target;
                eventsFragment.getClass();
                Event event = (Event) timelineItem;
                Navigation.findNavController(eventsFragment.requireView()).navigate(new EventDetailArgs(event));
                return;
            }
            case 5: {
                MerchantsFragment merchantsFragment = (MerchantsFragment) this.target;
                merchantsFragment.getClass();
                Business business = (Business) timelineItem;
                Navigation.findNavController(merchantsFragment.requireView()).navigate(new MerchantsToDetailArgs(business));
                return;
            }
            case 6: {
                ServiceCategoriesFragment serviceCategoriesFragment = (ServiceCategoriesFragment) this.target;
                serviceCategoriesFragment.getClass();
                ServiceCategory serviceCategory = (ServiceCategory) timelineItem;
                // The tapped category id is stored on the fragment before navigating.
                serviceCategoriesFragment.category = serviceCategory.getCategoryId();
                NavController navController = Navigation.findNavController(serviceCategoriesFragment.requireView());
                NavDirections directions;
                // A leaf category opens its merchants, passing the category id as both id and
                // title; otherwise an OpenCategoryArgs direction is built with the stored id used
                // twice.
                if (serviceCategory.isLeaf()) {
                    String categoryId = serviceCategory.getCategoryId();
                    String title = serviceCategory.getCategoryId();
                    directions = new ToMerchantsFragmentArgs(categoryId, title);
                } else {
                    String category = serviceCategoriesFragment.category;
                    directions = new OpenCategoryArgs(category, category);
                }
                navController.navigate(directions);
                return;
            }
            case 7: {
                CategoriesFragment categoriesFragment = (CategoriesFragment) this.target;
                categoriesFragment.getClass();
                Category category = (Category) timelineItem;
                categoriesFragment.categoryTitle = category.getCategoryId();
                NavController navController = Navigation.findNavController(categoriesFragment.requireView());
                NavDirections directions;
                // Same split as kind 6: a leaf opens its product list, and any other category
                // opens a nested category with its id as both arguments.
                if (category.isLeaf()) {
                    String categoryId = category.getCategoryId();
                    String title = category.getCategoryId();
                    directions = new ActionCategoriesToProductsArgs(categoryId, title);
                } else {
                    String categoryTitle = categoriesFragment.categoryTitle;
                    directions = new app.shopping.OpenCategoryArgs(categoryTitle, categoryTitle);
                }
                navController.navigate(directions);
                return;
            }
            case 8: {
                OrdersFragment ordersFragment = (OrdersFragment) this.target;
                ordersFragment.getClass();
                Order order = (Order) timelineItem;
                NavController navController = Navigation.findNavController(ordersFragment.requireView());
                NavDirections directions;
                // Only an order type equal to "PARCEL" leads to parcel detail; a null or any other
                // type goes to order detail, with the order and its id passed in both cases.
                if (order.getOrderType() != null && order.getOrderType().equals("PARCEL")) {
                    String orderId = order.getOrderId();
                    directions = new ActionOrdersFragmentToParcelDetailFragment(order, orderId);
                } else {
                    String orderId = order.getOrderId();
                    directions = new ActionOrdersFragmentToOrderDetailFragment(order, orderId);
                }
                navController.navigate(directions);
                return;
            }
            // Any unlisted kind treats target as a ProductsFragment and the item as a Product, and
            // passes the product and its title.
            default: {
                ProductsFragment productsFragment = (ProductsFragment) this.target;
                productsFragment.getClass();
                Product product = (Product) timelineItem;
                NavController navController = Navigation.findNavController(productsFragment.requireView());
                String title = product.getTitle();
                navController.navigate(new ProductsFragmentToProductDetailDirections(product, title));
                return;
            }
        }
    }

    /**
     * The destination a graph starts at, following nested graphs down to a leaf (the navigation
     * library keeps its own such helper package-private).
     */
    private static NavDestination findStartDestination(NavGraph graph) {
        // Example: a graph whose start is nested graph G, where G starts at leaf L, returns L.
        NavDestination startDestination = graph;
        while (startDestination instanceof NavGraph) {
            NavGraph startGraph = (NavGraph) startDestination;
            startDestination = startGraph.findNode(startGraph.getStartDestination());
        }
        return startDestination;
    }

    /**
     * Whether the destination, or a graph holding it, has the given id (the navigation library
     * keeps its own such helper package-private).
     */
    private static boolean matchDestination(NavDestination destination, int destId) {
        NavDestination currentDestination = destination;
        // Walks up parent graphs until one matches or the root is reached. Example: destination 5
        // inside graph 3 matches destId 3 after one step, while destId 9 climbs to the root and
        // returns false.
        while (currentDestination.getId() != destId && currentDestination.getParent() != null) {
            currentDestination = currentDestination.getParent();
        }
        return currentDestination.getId() == destId;
    }
}
