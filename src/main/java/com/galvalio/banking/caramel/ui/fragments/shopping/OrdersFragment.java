/*
 * Shows the user's orders in a swipe-to-refresh list backed by shared view models. onCreate gets
 * the view models, the network monitor and an adapter that outlives any one view, and onCreateView
 * wires the refresh layout and recycler view to that adapter. onViewCreated registers five
 * observers tied to the view lifecycle, then either shows a result already held in the command
 * view model or sends the "GETORDERS" command. onDestroyView detaches the adapter and removes the
 * observers. The refresh gesture and first display share loadOrders, which the loaded flag gates.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.navigation.BackPressCallback;

import app.network.NetworkMonitor;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;

import ui.dialog.ProductItemBinding;

import app.shopping.adapter.MixedItemAdapter;

import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;
import app.viewmodel.SessionViewModel;

import app.base.BaseFragment;

import app.shopping.OrdersObserver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.List;

public class OrdersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * While this is true, loadOrders sends nothing, so neither the refresh gesture nor view
     * creation fetches.
     */
    public boolean loaded;
    public NetworkMonitor networkMonitor;
    public MessageViewModel viewModel;
    public SessionViewModel orderRepository;
    public CommandViewModel orderSource;
    public MixedItemAdapter ordersAdapter;
    /**
     * Command name sent through orderSource; the reply is read back from
     * orderSource.commandResult.
     */
    public final String requestTag = "GETORDERS";
    /**
     * Registered with the activity's back dispatcher in onCreate; the 14 selects its behaviour
     * inside BackPressCallback.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(14, this);
    /**
     * Non-null only between onCreateView and onDestroyView; showEmptyMessage and showOrders check
     * it before touching views.
     */
    public ProductItemBinding binding;

    public final void loadOrders() {
        if (!loaded) {
            // Sends an empty payload; the reply reaches this fragment through the commandResult
            // observer, not as a return value.
            orderSource.sendCommand(requestTag, "");
        }
    }

    /**
     * Does nothing without a view. Otherwise fills the empty-state panel with the given icon and
     * message plus a "Go Back" action, then hands the recycler view the coordinator for the
     * non-empty case and the empty-state root for the empty case.
     */
    public final void showEmptyMessage(int iconResId, String message) {
        ProductItemBinding binding = this.binding;
        if (binding != null) {

            ClickDispatcher handler = new ClickDispatcher(12, this);

            BaseFragment.bindEmptyState((ProductItemBinding) binding.emptyState, "No Orders", message,
                    iconResId,
                    "Go Back",
                    handler);

            ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((CoordinatorLayout) binding.coordinator);
            ((CaramelRecyclerView) binding.recyclerView)
                    .setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }
    }


    public final void showOrders(List items) {
        if (binding != null) {
            // The empty panel is set up before the items arrive, so it is ready when items is
            // empty.
            showEmptyMessage(R.drawable.sunglasses_black, "No data available");
            ordersAdapter.setItems(items);
        }
    }

    // Swipe-to-refresh callback.
    @Override
    public final void onRefresh() {
        loadOrders();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkMonitor = new NetworkMonitor(requireContext());

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        // Built from this fragment's own store and factory, so viewModel lives as long as that
        // store.
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        Class modelClass = MessageViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which leaves no key to
        // store them under.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This is the same key ViewModelProvider.get(Class) builds, so any other lookup of
        // MessageViewModel in this store returns this instance.
        viewModel = (MessageViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
        orderRepository = getAppViewModel();
        orderSource = getPresenterViewModel();

        // Created once per fragment instead of per view, so its items survive view recreation; it
        // starts with an empty list.
        ordersAdapter = new MixedItemAdapter(Collections.emptyList(), new MultiCallback(8, this));

        // With this fragment as lifecycle owner, the dispatcher enables the callback only while
        // the fragment is started and removes it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProductItemBinding.inflate(inflater, container);

        // The refresh spinner cycles through these four colours, pulls call onRefresh on this
        // fragment, and the recycler view gets the adapter kept from onCreate.
        int[] colors = {
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        };
        ((SwipeRefreshLayout) binding.refreshLayout).setColorSchemeResources(colors);
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(this);

        ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(requireContext()));
        ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(ordersAdapter);
        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        // Cleared after the adapter is detached, so the discarded recycler view no longer holds
        // the fragment-owned adapter; from here showEmptyMessage and showOrders skip their view
        // work.
        binding = null;
        showOrders(Collections.emptyList());

        // Removes the observers that onViewCreated registered under the same view lifecycle owner.
        viewModel.messageSource.removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(orderRepository.sessionSource).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(orderSource.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(orderSource.loadingState).removeObservers(getViewLifecycleOwner());
        orderSource.errorSource.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Each OrdersObserver is told apart by its index, 0 to 4, and all stop receiving when the
        // view lifecycle is destroyed.
        networkMonitor.observe(getViewLifecycleOwner(), new OrdersObserver(this, 0));

        LiveDataUtils.wrap(orderRepository.sessionSource).observe(getViewLifecycleOwner(), new OrdersObserver(this, 1));
        LiveDataUtils.wrap(orderSource.commandResult).observe(getViewLifecycleOwner(), new OrdersObserver(this, 2));

        LiveDataUtils.wrap(orderSource.loadingState).observe(getViewLifecycleOwner(), new OrdersObserver(this, 3));
        orderSource.errorSource.observe(getViewLifecycleOwner(), new OrdersObserver(this, 4));

        // A result kept from an earlier view is shown at once; a null or empty one triggers a
        // request.
        List list = (List) LiveDataUtils.wrap(orderSource.commandResult).getValue();
        if (list == null || list.isEmpty()) {
            loadOrders();
        } else
            showOrders(list);

        // Requests orders when no result is held and loadingState is not Boolean.TRUE; a null
        // loading state counts as idle.
        if ((LiveDataUtils.wrap(orderSource.commandResult).getValue() == null || ((List) LiveDataUtils.wrap(orderSource.commandResult).getValue()).isEmpty()) && !Boolean.TRUE.equals(LiveDataUtils.wrap(orderSource.loadingState).getValue())) {
            loadOrders();
        }
    }
}
