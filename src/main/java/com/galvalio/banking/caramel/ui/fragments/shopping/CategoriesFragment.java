/*
 * Shows a grid of items for one category. The items are loaded through the shared command view
 * model under the "GETCATEGORIES" key, with the category value from the fragment arguments.
 * onCreate builds the view models, network monitor and adapter once per fragment instance.
 * onCreateView checks the arguments and wires the grid and pull-to-refresh, and onViewCreated
 * registers observers on the view lifecycle, then either reuses a result the view model already
 * holds or sends a new request. Results reach the adapter through showCategories, which also binds
 * the empty-state view, and onRefresh sends the same request again.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import app.shopping.adapter.MixedItemAdapter;

import app.base.BaseFragment;

import ui.dialog.ProductItemBinding;

import app.navigation.BackPressCallback;

import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;

import app.network.NetworkMonitor;

import app.shopping.CategoriesFragmentArgs;
import app.shopping.CategoriesMenuProvider;
import app.shopping.CategoriesObserver;

import app.util.BundleUtils;

import app.viewmodel.CartViewModel;
import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;

import android.content.res.Configuration;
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

public class CategoriesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public ProductItemBinding binding;
    public MessageViewModel viewModel;
    public CommandViewModel categoryViewModel;
    public CartViewModel dataViewModel;
    public NetworkMonitor orderService;
    public SearchView searchView;
    /**
     * Holds the value passed with every categories request; it keeps its default when the fragment
     * is created without arguments.
     */
    public String categoryTitle = "";
    public MixedItemAdapter categoryAdapter;
    /**
     * Command key shared by the initial load, the fallback load and onRefresh, so all three ask
     * the view model for the same data.
     */
    public final String categoriesRequestKey = "GETCATEGORIES";
    public final BackPressCallback backCallback = new BackPressCallback(12, this);
    public long lastRefreshTime = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderService = new NetworkMonitor(requireContext());
        // Fragment-scoped view model
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        categoryViewModel = getPresenterViewModel();
        dataViewModel = getRepositoryViewModel();
        // The adapter is created once here with an empty list and outlives the views: each
        // onCreateView attaches it to the new RecyclerView and onDestroyView detaches it.
        categoryAdapter = new MixedItemAdapter(Collections.emptyList(),
                new MultiCallback(7, this));
        // Registering with this fragment as lifecycle owner removes the back callback
        // automatically when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        binding = ProductItemBinding.inflate(inflater, container);

        // Arguments are checked in a fixed order: a missing or null "category", then a missing or
        // null "title", throws IllegalArgumentException before any view setup, so the fragment
        // never runs with a partial set.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            CategoriesFragmentArgs args = new CategoriesFragmentArgs();
            if (!BundleUtils.containsArgument(arguments, "category", CategoriesFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
            }
            String category = arguments.getString("category");
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            HashMap argumentMap = args.values;
            argumentMap.put("category", category);
            if (!arguments.containsKey("title")) {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            String title = arguments.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            argumentMap.put("title", title);
            // categoryTitle receives the "category" value through args, and that is the value each
            // request carries.
            categoryTitle = args.getCategory();
        }

        ((SwipeRefreshLayout) binding.mRefresh).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        ((SwipeRefreshLayout) binding.mRefresh).setOnRefreshListener(this);

        // Initialize RecyclerView

        int spanCount;
        // Portrait gets 3 columns and every other orientation gets 5, so the same adapter is laid
        // out 3 or 5 items per row depending on the configuration at inflation.
        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            spanCount = 3;
        }
        else{
            spanCount = 5;
        }

        ((CaramelRecyclerView) binding.mRecyclerView).setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        ((CaramelRecyclerView) binding.mRecyclerView).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.mRecyclerView).setAdapter(categoryAdapter);

        // Tied to the view lifecycle and the RESUMED state, so the menu is present only while the
        // fragment is resumed and goes away with the view.
        requireActivity().addMenuProvider(new CategoriesMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);


        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView(){
        // The adapter is detached before the binding is dropped because the same adapter instance
        // is reattached to the next view.
        super.onDestroyView();
        ((CaramelRecyclerView) binding.mRecyclerView).setAdapter(null);
        binding = null;
        showCategories(Collections.emptyList());
        viewModel.messageSource.removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(categoryViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(categoryViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        categoryViewModel.errorSource.removeObservers(getViewLifecycleOwner());

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observe data
        orderService.observe(getViewLifecycleOwner(),
                new CategoriesObserver(this, 0));

        // All observers here use the view lifecycle owner, so LiveData drops them when the view is
        // destroyed and they are registered afresh on the next onViewCreated.
        LiveDataUtils.wrap(categoryViewModel.commandResult).observe(getViewLifecycleOwner(), new CategoriesObserver(this, 1));
        LiveDataUtils.wrap(categoryViewModel.loadingState).observe(getViewLifecycleOwner(), new CategoriesObserver(this, 2));
        categoryViewModel.errorSource.observe(getViewLifecycleOwner(), new CategoriesObserver(this, 3));

        // Restore categories from the view model if available
        List existingCategories = (List) LiveDataUtils.wrap(categoryViewModel.commandResult).getValue();
        // A non-empty result already held by the view model, as after the view is recreated, is
        // shown directly without a new request.
        if (existingCategories != null && !existingCategories.isEmpty()) {
            showCategories(existingCategories);
        } else {
            // Otherwise request fresh data
            categoryViewModel.sendCommand(categoriesRequestKey, categoryTitle);

        }

        LiveDataUtils.wrap(dataViewModel.cartData)
                .observe(getViewLifecycleOwner(), new CategoriesObserver(this, 4));

        // Skipped while the request sent above is still loading, so the first load is sent once.
        if((LiveDataUtils.wrap(categoryViewModel.commandResult).getValue() == null || ((List) LiveDataUtils.wrap(categoryViewModel.commandResult).getValue()).isEmpty()) && !Boolean.TRUE.equals(LiveDataUtils.wrap(categoryViewModel.loadingState).getValue())){
            categoryViewModel.sendCommand(categoriesRequestKey, categoryTitle);
        }

    }

    /**
     * Does nothing without a view; otherwise binds the given icon and message into the empty
     * layout and registers the content container as the non-empty view and the empty layout as the
     * empty view of the RecyclerView.
     */
    public final void showEmptyMessage(int icon, String message){
        if(binding != null) {
            ProductItemBinding messageRes = (ProductItemBinding) binding.mEmptyLayout;
            BaseFragment.bindEmptyState(messageRes, "No Categories", message, icon, "Go Back", new ClickDispatcher(10, this));
            ((CaramelRecyclerView) binding.mRecyclerView).setNonEmptyViews((CoordinatorLayout) binding.mLinearLayout1);
            ((CaramelRecyclerView) binding.mRecyclerView).setEmptyViews((CoordinatorLayout) messageRes.root);
        }

    }

    /**
     * The empty state is bound before the items are set, so it is configured whatever the list
     * size; with no binding both steps are skipped.
     */
    public final void  showCategories(List results){
        if(binding != null) {
            showEmptyMessage(2131230913, "Sorry!!\nThere are currently no items to display in this category.");
            categoryAdapter.setItems(results);
        }
    }

    /**
     * Pull-to-refresh re-sends the request every time, unlike onViewCreated, which first checks
     * for a result already held.
     */
    @Override
    public final void onRefresh() {
        // Re-send the categories request
        categoryViewModel.sendCommand(categoriesRequestKey, categoryTitle);
    }
}
