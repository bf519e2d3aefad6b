/*
 * Shows a three-column grid of service categories for one category argument, loaded through a
 * command view model. onCreate builds the network monitor, view models and adapter and registers
 * the back callback. onCreateView reads the required navigation arguments into category and wires
 * the refresh layout, the grid and the menu. onViewCreated attaches four observers on the view
 * lifecycle, then either shows results the view model already holds or asks for a load. Every load
 * goes through fetchCategories, and results reach the adapter through showItems, which also sets
 * up the empty state.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.base.BaseFragment;

import app.booking.ServiceCategoriesFragmentArgs;
import app.booking.ServiceCategoriesMenuProvider;
import app.booking.ServiceCategoriesObserver;

import app.util.BundleUtils;

import ui.dialog.ProductItemBinding;

import app.navigation.BackPressCallback;

import app.network.NetworkMonitor;

import app.shopping.adapter.MixedItemAdapter;

import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;

import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ServiceCategoriesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public ProductItemBinding binding;
    public MessageViewModel viewModel;
    public MixedItemAdapter adapter;
    public CommandViewModel categoryLoader;
    public NetworkMonitor networkHelper;
    public SearchView searchView;
    /**
     * Command name sent to categoryLoader on each load, always paired with category as its
     * argument.
     */
    public final String requestAction = "GETSERVICECATEGORIES";
    /**
     * While true, fetchCategories sends nothing; in this class only fetchCategories reads it.
     */
    public boolean isRefreshing;
    /**
     * Stays empty until onCreateView copies the required category argument in; with no arguments,
     * the empty string is what gets sent.
     */
    public String category = "";

    /**
     * Shared by swipe-to-refresh and the loads in onViewCreated; a request made while isRefreshing
     * is true is dropped, not queued.
     */
    public final void fetchCategories() {
        if (!isRefreshing) {
            categoryLoader.sendCommand(requestAction, category);
        }
    }

    /**
     * Fills the empty-state layout with a fixed title, the given text and image, and a Go Back
     * button, then registers the list container as the non-empty view and the empty-state root as
     * the empty view; nothing happens once binding is null.
     */
    public final void showEmptyState(int imageResId, String text) {
        if (binding != null) {
            bindEmptyState((ProductItemBinding) binding.emptyState, "No Categories", text, imageResId, "Go Back", new ClickDispatcher(8, this));
            ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((CoordinatorLayout) binding.emptyContainer);
            ((CaramelRecyclerView) binding.recyclerView).setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }
    }

    /**
     * Prepares the empty state before passing the list to the adapter, so an empty list already
     * has its message and image in place.
     */
    public final void showItems(List<?> data) {
        if (binding != null) {
            final String emptyMessage = "Sorry!!\nThere are currently no items to display in this category.";
            showEmptyState(2131230913, emptyMessage);
            adapter.setItems(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkHelper = new NetworkMonitor(requireContext());
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        // Presenter view model from the base fragment; onViewCreated observes its commandResult,
        // loadingState and errorSource.
        categoryLoader = getPresenterViewModel();
        // Built in onCreate rather than onCreateView, so the same adapter and its items outlive
        // each view recreation.
        adapter = new MixedItemAdapter(Collections.emptyList(), new MultiCallback(6, this));
        // Callback for the Back Button
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

    }

    /**
     * Called on a swipe because onCreateView registers this fragment as the refresh layout's
     * listener.
     */
    @Override
    public void onRefresh() {
        fetchCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh binding is inflated for each view, while the adapter and view models carry over
        // from onCreate.
        binding = ProductItemBinding.inflate(inflater, container);
        if (getArguments() != null){
            Bundle arguments = getArguments();
            ServiceCategoriesFragmentArgs args = new ServiceCategoriesFragmentArgs();
            // Both arguments are required and non-null: a missing or null category or title throws
            // IllegalArgumentException before any view is wired.
            if (!BundleUtils.containsArgument(arguments, "category", ServiceCategoriesFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
            }
            String categoryValue = arguments.getString("category");
            if (categoryValue == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            // Values go into the args holder, and category is read back through getCategory; for
            // category "A" and title "B", category becomes "A", while title is stored but not read
            // here.
            HashMap argumentMap = args.values;
            argumentMap.put("category", categoryValue);
            if (!arguments.containsKey("title")) {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            String title = arguments.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("title", title);
            category = args.getCategory();
        }

        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(adapter);
        // Because it is bound to the view lifecycle at RESUMED, the menu provider is added when
        // the view resumes, removed when it drops below that state, and discarded when the view is
        // destroyed.
        requireActivity().addMenuProvider(new ServiceCategoriesMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        return (LinearLayout) binding.root;
    }

    /**
     * Callback for the Back Button
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(8, this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        // The adapter is detached first, then binding is cleared; from here on showEmptyState and
        // showItems see null and skip their work.
        binding = null;
        showItems(Collections.emptyList());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every observer uses the view lifecycle owner, so observers stop at onDestroyView and are
        // not doubled when the view is recreated.
        networkHelper.observe(getViewLifecycleOwner(), new ServiceCategoriesObserver(this, 0));

        LiveDataUtils.wrap(categoryLoader.commandResult).observe(getViewLifecycleOwner(), new ServiceCategoriesObserver(this, 1));
        LiveDataUtils.wrap(categoryLoader.loadingState).observe(getViewLifecycleOwner(), new ServiceCategoriesObserver(this, 2));
        categoryLoader.errorSource.observe(getViewLifecycleOwner(), new ServiceCategoriesObserver(this, 3));

        // Results left in the view model by an earlier view are shown directly; a null or empty
        // result triggers a load instead.
        List<?> currentData = (List<?>) LiveDataUtils.wrap(categoryLoader.commandResult).getValue();
        if (currentData == null || currentData.isEmpty()) {
            fetchCategories();
        } else {
            showItems(currentData);
        }
        // The value is read again after the first branch; a second load is requested only if
        // results are still null or empty and loadingState is not TRUE, and fetchCategories still
        // drops it while isRefreshing is set.
        List<?> currentData2 = (List<?>) LiveDataUtils.wrap(categoryLoader.commandResult).getValue();
        if ((currentData2 == null || currentData2.isEmpty()) && !Boolean.TRUE.equals(categoryLoader.loadingState.getValue())) {
            fetchCategories();
        }
    }
}
