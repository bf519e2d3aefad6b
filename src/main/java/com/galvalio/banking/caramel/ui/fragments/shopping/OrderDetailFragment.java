/*
 * Shows one order: its header fields, its delivery address or pickup text, and the products of
 * that order in a list. onCreateView binds the layout by hand, reads the "order" and "orderId"
 * arguments and fills the header text. onViewCreated observes the shared command view model and
 * asks it for the products under the "GETPRODUCTSBYORDER" key with the order's id. Results pass
 * through showItems, which binds the empty state, copies them into the adapter and sizes the list.
 * onViewCreated reads the order parsed in onCreateView, so it relies on that step having set it.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.viewbinding.ViewBindings;

import app.shopping.adapter.ProductAdapter;

import app.base.BaseFragment;

import ui.dialog.ProductItemBinding;

import app.booking.AppointmentMenuProvider;

import bindings.RvAicBinding;

import app.shopping.OrderDetailClickListener;
import app.shopping.OrderDetailFragmentArgs;
import app.shopping.OrderDetailObserver;

import app.util.BundleUtils;

import app.viewmodel.CommandViewModel;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.Order;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class OrderDetailFragment extends BaseFragment{

    public CommandViewModel viewModel;
    public RvAicBinding binding;
    public ProductAdapter itemAdapter;
    public Order order;
    public final String productsRequestKey = "GETPRODUCTSBYORDER";
    /**
     * Gates every products request sent from onViewCreated; while it is true no request is sent
     * from there.
     */
    public boolean requestSent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = getPresenterViewModel();

        // Created once per fragment instance with an empty list and reattached to each new view.
        itemAdapter = new ProductAdapter(Collections.emptyList());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layoutView = getLayoutInflater().inflate(2131558593, null, false);

        // Bind the child views; the id of the first missing one is reported below
        int viewId = 2131362145;
        // Each required view is looked up in turn, and viewId is set to the next id before each
        // lookup, so when a lookup returns null the exception at the end names exactly that view.
        // For example, if the recycler view is missing, viewId still holds the recycler view's id
        // when control falls out of the nesting.
        TextView orderId = (TextView) ViewBindings.findChildViewById(layoutView, 2131362145);
        if (orderId != null) {
            viewId = 2131362197;
            View emptyView = ViewBindings.findChildViewById(layoutView, 2131362197);
            if (emptyView != null) {
                // The empty-state child is wrapped in its own binding so showEmptyMessage can
                // later reach its views through the fragment binding.
                ProductItemBinding emptyLayout = ProductItemBinding.bind(emptyView);
                viewId = 2131362291;
                LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(layoutView, 2131362291);
                if (topBar != null) {
                    viewId = 2131362292;
                    TextView fromDate = (TextView) ViewBindings.findChildViewById(layoutView, 2131362292);
                    if (fromDate != null) {
                        viewId = 2131362473;
                        TextView fileName = (TextView) ViewBindings.findChildViewById(layoutView, 2131362473);
                        if (fileName != null) {
                            viewId = 2131362475;
                            TextView itemCount = (TextView) ViewBindings.findChildViewById(layoutView, 2131362475);
                            if (itemCount != null) {
                                viewId = 2131362507;
                                // This view is only checked for presence and is not stored in the
                                // binding.
                                if ((RelativeLayout) ViewBindings.findChildViewById(layoutView, 2131362507) != null) {
                                    viewId = 2131362555;
                                    CaramelRecyclerView recyclerView = (CaramelRecyclerView) ViewBindings.findChildViewById(layoutView, 2131362555);
                                    if (recyclerView != null) {
                                        viewId = 2131362727;
                                        FloatingActionButton orderPayment = (FloatingActionButton) ViewBindings.findChildViewById(layoutView, 2131362727);
                                        if (orderPayment != null) {
                                            binding = new RvAicBinding((ScrollView) layoutView, orderId, emptyLayout, topBar,
                                                    fromDate, fileName, itemCount, recyclerView, orderPayment);

                                            // Attached before the arguments are read, so the
                                            // button is wired even when the fragment has no
                                            // arguments.
                                            orderPayment.setOnClickListener(new OrderDetailClickListener(this, 0));

                                            // Header fields are filled only when both an activity
                                            // and arguments exist; otherwise order stays unset.
                                            if(getActivity() != null && getArguments() != null) {
                                                Bundle arguments = getArguments();
                                                OrderDetailFragmentArgs args = new OrderDetailFragmentArgs();
                                                if (!BundleUtils.containsArgument(arguments, "order", OrderDetailFragmentArgs.class)) {
                                                    throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
                                                }
                                                // Order has to be Parcelable or Serializable to come
                                                // out of the Bundle; otherwise
                                                // UnsupportedOperationException is thrown before the
                                                // lookup.
                                                if (!Parcelable.class.isAssignableFrom(Order.class)
                                                        && !Serializable.class.isAssignableFrom(Order.class)) {
                                                    throw new UnsupportedOperationException(Order.class.getName()
                                                            .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                                }
                                                // A null order, or a missing or null "orderId",
                                                // throws IllegalArgumentException; the orderId
                                                // string is stored in args, while the ids shown on
                                                // screen come from the Order object.
                                                Order argumentOrder = (Order) arguments.get("order");
                                                if (argumentOrder == null) {
                                                    throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
                                                }
                                                HashMap argumentMap = args.values;
                                                argumentMap.put("order", argumentOrder);
                                                if (!arguments.containsKey("orderId")) {
                                                    throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
                                                }
                                                String argumentOrderId = arguments.getString("orderId");
                                                if (argumentOrderId == null) {
                                                    throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
                                                }
                                                argumentMap.put("orderId", argumentOrderId);
                                                order = args.getOrder();
                                                getActivity().setTitle("Order: "+ order.getOrderId());
                                                // Next, itemCount shows the order status, and
                                                // fileName gets seven label-and-value lines: order
                                                // id, transaction date, transaction id, items total,
                                                // delivery cost, insurance and order total. The
                                                // amounts are formatted by NumberFormat in the
                                                // default locale inside templates built with
                                                // Locale.ENGLISH.
                                                showUpButton();
                                                ((TextView) binding.itemCount).setText(order.getOrderStatus());
                                                ((TextView) binding.fileName).setText(String.format(Locale.ENGLISH, "%s %s\n%s %s\n%s %s\n%s %s\n%s %s\n", getActivity().getString(2132017506), order.getOrderId(),getActivity().getString(2132017504), order.getTxnDate(), getActivity().getString(2132017509), order.getTxnId(), getActivity().getString(2132017351), NumberFormat.getInstance().format(order.getItemsTotal()), getActivity().getString(2132017288), NumberFormat.getInstance().format(order.getDeliveryAddress().getDeliveryCost())));
                                                ((TextView) binding.fileName).append(String.format(Locale.ENGLISH, "%s %s\n%s %s", getActivity().getString(2132017347), NumberFormat.getInstance().format(order.getDeliveryAddress().getInsuranceAmount()), getActivity().getString(2132017508), NumberFormat.getInstance().format(order.getOrderTotal())));
                                                // Delivery type 2 shows the fixed text "SELF
                                                // PICKUP"; any other type shows the formatted
                                                // delivery address.
                                                if(order.getDeliveryAddress().getDeliveryType() == 2) ((TextView) binding.orderId).setText("SELF PICKUP");
                                                else ((TextView) binding.orderId).setText(formatAddress(order.getDeliveryAddress()));

                                            }
                                            // Setup menu provider in the Activity context
                                            requireActivity().addMenuProvider(new AppointmentMenuProvider(this, 4), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
                                            //Set up RecyclerView
                                            ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
                                            ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true);
                                            addDivider((CaramelRecyclerView) binding.recyclerView);
                                            ((CaramelRecyclerView) binding.recyclerView).setAdapter(itemAdapter);

                                            // Only this path returns a view; every other path
                                            // falls through to the exception below.
                                            return (ScrollView) binding.root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and viewId then holds the id of that first
        // missing view.
        String resourceName = layoutView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView(){
        // The adapter is detached before the binding is cleared because the next view reuses the
        // same adapter instance.
        super.onDestroyView();
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are bound to the view lifecycle, so LiveData removes them when the view is
        // destroyed.
        LiveDataUtils.wrap(viewModel.commandResult).observe(getViewLifecycleOwner(), new OrderDetailObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new OrderDetailObserver(this, 1));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new OrderDetailObserver(this, 2));

        // A non-empty result already held by the view model is shown without a new request;
        // otherwise a request goes out only while requestSent is false. Both request paths read
        // order, so it must have been set in onCreateView.
        List existingTxnItem = (List) LiveDataUtils.wrap(viewModel.commandResult).getValue();
        if(existingTxnItem != null && !existingTxnItem.isEmpty()){
            showItems(existingTxnItem);
        }
        else if(!requestSent) {
            // Fetch data
            viewModel.sendCommand(productsRequestKey, order.getOrderId());
        }

        // Request again if no data is available yet and none is on its way
        if((LiveDataUtils.wrap(viewModel.commandResult).getValue()== null || ((List) LiveDataUtils.wrap(viewModel.commandResult).getValue()).isEmpty()) && !Boolean.TRUE.equals(LiveDataUtils.wrap(viewModel.loadingState).getValue())){
            if(!requestSent) viewModel.sendCommand(productsRequestKey, order.getOrderId());
        }

    }

    public final void showEmptyMessage(int icon, String message){
        if(binding != null) {
            ProductItemBinding messageRes = (ProductItemBinding) binding.mEmptyLayout;
            BaseFragment.bindEmptyState(messageRes, "No Items", message, icon, "Go Back", new OrderDetailClickListener(this, 1));
            ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((LinearLayout) binding.mLlTopBar);
            ((CaramelRecyclerView) binding.recyclerView).setEmptyViews((CoordinatorLayout) messageRes.root);
        }

    }
    /**
     * Binds the empty state first, then replaces the adapter's list with a copy of results. The
     * copy matters because the previous list is cleared on the next call, and holding results
     * directly would let that clear() empty the list the view model still holds.
     */
    public final void  showItems(List results){

        if(binding != null) {
            showEmptyMessage(2131230913, "Sorry!!\nThere are currently no items to display.");
            List currentItems = itemAdapter.products;
            if (currentItems != null) {
                currentItems.clear();
            }
            itemAdapter.products = new ArrayList<>(results);
            itemAdapter.notifyDataSetChanged();
            // The list gets a minimum height of 150 pixels per item below 6 items and a fixed 750
            // from 6 on; for example, 4 items give 600 and 8 items give 750, the same as 5.
            if(results.size() < 6){
                ((CaramelRecyclerView) binding.recyclerView).setMinimumHeight(150 * results.size());
            }else ((CaramelRecyclerView) binding.recyclerView).setMinimumHeight(750);

            // A size above 1 picks the first label resource and exactly 1 picks the second; for
            // example, 3 items give "3 " followed by the first. An empty result leaves the
            // previous count text in place.
            if(getActivity() != null && binding != null && !results.isEmpty()){
                ((TextView) binding.fromDate).setText(String.format(Locale.ENGLISH,"%d %s", results.size(), results.size() > 1? getActivity().getString(2132017350) : getActivity().getString(2132017348)));
            }
        }
    }
}
