/*
 * Shows the tracking timeline of one order, fetched through the shared command view model under
 * the "GETTRACKING" key with the "orderId" argument. onCreate builds the view models, network
 * monitor and adapter, and onCreateView reads the argument and wires the list and pull-to-refresh.
 * onViewCreated registers five observers on the view lifecycle, then either shows a result already
 * held or requests one. Every request, including pull-to-refresh, goes through requestTracking,
 * which sends nothing while requestSent is true, and results reach the adapter through
 * showTracking.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import app.shopping.adapter.MessageTimelineAdapter;

import app.base.BaseFragment;

import ui.dialog.ProductItemBinding;

import app.navigation.BackPressCallback;

import app.textfield.ClickDispatcher;

import app.network.NetworkMonitor;

import results.DeferredResult;

import app.shopping.OrderTrackingFragmentArgs;
import app.shopping.OrderTrackingObserver;

import app.util.BundleUtils;

import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;
import app.viewmodel.SessionViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderTrackingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public ProductItemBinding binding;
    public MessageViewModel categoryViewModel;
    public SessionViewModel orderViewModel;
    public CommandViewModel dataViewModel;
    public MessageTimelineAdapter trackingAdapter;
    public boolean requestSent;
    public final String trackingRequestKey = "GETTRACKING";
    /**
     * Set from the arguments in onCreateView and passed with every tracking request; it stays null
     * when there are no arguments.
     */
    public String orderId;
    public final BackPressCallback backCallback = new BackPressCallback(13, this);
    public NetworkMonitor connectivity;

    @Override
    public final void onRefresh() {
        // Re-request the tracking data
        requestTracking();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Context context = requireContext();

        connectivity = new NetworkMonitor(context);

        // Fragment-scoped view model
        categoryViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        orderViewModel = getAppViewModel();
        dataViewModel = getPresenterViewModel();

        // The adapter starts with an empty list and lives as long as the fragment, being
        // reattached to each new view.
        List emptyItems = Collections.emptyList();
        new DeferredResult(6);
        MessageTimelineAdapter adapter = new MessageTimelineAdapter();
        adapter.items = emptyItems;
        trackingAdapter = adapter;
        // Registered with this fragment as lifecycle owner, so the callback is removed when the
        // fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        binding = ProductItemBinding.inflate(inflater, container);

        // A missing or null "orderId" throws IllegalArgumentException before the list is wired.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            OrderTrackingFragmentArgs args = new OrderTrackingFragmentArgs();
            if (!BundleUtils.containsArgument(arguments, "orderId", OrderTrackingFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
            }
            String argumentOrderId = arguments.getString("orderId");
            if (argumentOrderId == null) {
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            }
            args.values.put("orderId", argumentOrderId);
            orderId = args.getOrderId();

        }


        ((SwipeRefreshLayout) binding.mRefresh).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        ((SwipeRefreshLayout) binding.mRefresh).setOnRefreshListener(this);

        // Initialize RecyclerView
        ((CaramelRecyclerView) binding.mRecyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((CaramelRecyclerView) binding.mRecyclerView).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.mRecyclerView).setAdapter(trackingAdapter);
        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView(){
        // The adapter is detached before the binding is cleared, since the same adapter is
        // reattached to the next view.
        super.onDestroyView();
        ((CaramelRecyclerView) binding.mRecyclerView).setAdapter(null);
        binding = null;
        showTracking(Collections.emptyList());
        categoryViewModel.messageSource.removeObservers(getViewLifecycleOwner());

        LiveDataUtils.wrap(orderViewModel.sessionSource).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(dataViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(dataViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        dataViewModel.errorSource.removeObservers(getViewLifecycleOwner());



    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observe data
        connectivity.observe(getViewLifecycleOwner(), new OrderTrackingObserver(this, 0));
        // All observers use the view lifecycle owner, so LiveData drops them when the view is
        // destroyed.
        LiveDataUtils.wrap(orderViewModel.sessionSource).observe(getViewLifecycleOwner(), new OrderTrackingObserver(this, 1));
        LiveDataUtils.wrap(dataViewModel.commandResult).observe(getViewLifecycleOwner(), new OrderTrackingObserver(this, 2));
        LiveDataUtils.wrap(dataViewModel.loadingState).observe(getViewLifecycleOwner(), new OrderTrackingObserver(this, 3));
        dataViewModel.errorSource.observe(getViewLifecycleOwner(), new OrderTrackingObserver(this, 4));

        // A non-empty result already held by the view model is reused, as after the view is
        // recreated; otherwise the request goes through requestTracking.
        List existingTracking = (List) LiveDataUtils.wrap(dataViewModel.commandResult).getValue();
        if(existingTracking != null && !existingTracking.isEmpty()){
            showTracking(existingTracking);
        }
        else {

            requestTracking();

        }

        if((LiveDataUtils.wrap(dataViewModel.commandResult).getValue() == null || ((List) LiveDataUtils.wrap(dataViewModel.commandResult).getValue()).isEmpty()) && !Boolean.TRUE.equals(LiveDataUtils.wrap(dataViewModel.loadingState).getValue())){
            requestTracking();
        }

    }

    /**
     * Single path for sending the tracking request: the initial load, the fallback load and
     * onRefresh all send only while requestSent is false.
     */
    public final void requestTracking(){
        if(!requestSent)dataViewModel.sendCommand(trackingRequestKey, orderId);

    }

    /**
     * Skipped without a view; otherwise binds the icon and message into the empty layout and
     * registers the content container and the empty layout with the RecyclerView.
     */
    public final void showEmptyMessage(int icon, String message){
        if(binding != null) {
            ProductItemBinding messageRes = (ProductItemBinding) binding.mEmptyLayout;
            BaseFragment.bindEmptyState(messageRes, "No Transactions", message, icon, "Go Back", new ClickDispatcher(11, this));
            ((CaramelRecyclerView) binding.mRecyclerView).setNonEmptyViews((CoordinatorLayout) binding.mLinearLayout1);
            ((CaramelRecyclerView) binding.mRecyclerView).setEmptyViews((CoordinatorLayout) messageRes.root);
        }

    }

    /**
     * Binds the empty state, then clears the adapter's old list and replaces it with a copy of
     * messageTrails. The copy keeps a later clear() from emptying a list the view model still
     * holds.
     */
    public final void  showTracking(List messageTrails){


        if(binding != null) {
            showEmptyMessage(2131231014, "No data available");
            MessageTimelineAdapter adapter = trackingAdapter;
            List currentItems = adapter.items;
            if (currentItems != null) {
                currentItems.clear();
            }
            adapter.items = new ArrayList<>(messageTrails);
            adapter.notifyDataSetChanged();
        }
    }
}
