package com.galvalio.banking.caramel.ui.fragments.services;

import app.shopping.adapter.MixedItemAdapter;
import app.base.BaseFragment;
import app.booking.MerchantsFragmentArgs;
import app.booking.MerchantsMenuProvider;
import app.booking.MerchantsObserver;
import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;
import app.navigation.BackPressCallback;
import app.network.NetworkMonitor;
import ui.dialog.ProductItemBinding;
import app.util.BundleUtils;
import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * BUSINESS LISTING FRAGMENT
 * Lists the service providers of a category.
 */
public class MerchantsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    // String holding title for this fragment
    public String title;

    // Create action string
    public final String serviceProvidersAction = "GETSERVICEPROVIDERS";

    // Service message adapter
    public MixedItemAdapter adapter;
    /**
     * fetchProviders sends a command only while this is false.
     */
    public boolean fetching = false;

    // Shared messages view model
    public CommandViewModel sharedViewModel;
    public SearchView searchView;

    // Binding instance
    public ProductItemBinding binding;

    // A view model
    public MessageViewModel viewModel;

    // define network state
    public NetworkMonitor networkState;

    // Back press handling
    public final BackPressCallback backPressedCallback = new BackPressCallback(7, this);

    /**
     *  ##########################################
     *  ############  LIFE CYCLE METHOD ##########
     *  ##########################################
     */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // define network state
        networkState = new NetworkMonitor(requireContext());

        // This view model is scoped to this fragment, while sharedViewModel comes from
        // getPresenterViewModel.
        viewModel = new ViewModelProvider(this).get(MessageViewModel.class);

        // Initialize view model
        sharedViewModel = getPresenterViewModel();

        // Define adapter and pass the void array list the fetch observing will populate it
         adapter = new MixedItemAdapter(Collections.emptyList(), new MultiCallback(5, this));


        // register back press callback
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate layout and handler
        binding = ProductItemBinding.inflate(inflater, container);

        // Check if we have payload form the category
        if (getArguments()!= null){

            // new bundle
            Bundle bundle = getArguments();

            MerchantsFragmentArgs args = new MerchantsFragmentArgs();
            if (!BundleUtils.hasKey(bundle, "category", MerchantsFragmentArgs.class)) {
                throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
            }
            String category = bundle.getString("category");
            if (category == null) {
                // A present key holding null is rejected separately from a missing key.
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            HashMap arguments = args.argsMap;
            arguments.put("category", category);
            // Unlike "category", "title" is checked with containsKey directly. Both keys are still
            // required.
            if (!bundle.containsKey("title")) {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            String titleArgument = bundle.getString("title");
            if (titleArgument == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            arguments.put("title", titleArgument);

            // get the title to set changes
            title = args.getCategory();
            if (getActivity() != null){
                // An empty title falls back to "Services". A missing activity leaves the title
                // unchanged.
                getActivity().setTitle(title.isEmpty() ? "Services" : title);
            }
        }

        /**----------SWIPE REFRESH SETUP*/
        ((SwipeRefreshLayout) binding.refresh).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        ((SwipeRefreshLayout) binding.refresh).setOnRefreshListener(this);

        // Add menu provider
        requireActivity().addMenuProvider(new MerchantsMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        // Determine the number of columns based on orientation
        int orientation = getResources().getConfiguration().orientation;
        // 3 columns in portrait. Every other orientation value, including undefined, gets 5.
        int spanCount = (orientation == Configuration.ORIENTATION_PORTRAIT) ? 3 : 5;

        // Use GridLayoutManager instead of LinearLayoutManager
        ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true); // Optimize performance
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(adapter);

        // The binding root is returned as a LinearLayout, so the layout root must be one.
        return (LinearLayout) binding.root;
    }

    /**
     * Properly clean up views to avoid memory leaks
     * No need to clean up RecyclerView manually
     */
    @Override
    public void onDestroyView() {
        // binding is nulled here, and updateList and showEmptyState return early on a null
        // binding.
        super.onDestroyView();

        // Clean up binding, once the RecyclerView lets go of the adapter
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        binding = null;

        // empty array list for the next collection
        updateList(Collections.emptyList());
    }

    /**
     * Handle view creation and observe network state and errors
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observe network state
        networkState.observe(getViewLifecycleOwner(), new MerchantsObserver(this, 0));

        // Observe command
        LiveDataUtils.wrap(sharedViewModel.commandResult).observe(getViewLifecycleOwner(), new MerchantsObserver(this, 1));

        // loading statues
        LiveDataUtils.wrap(sharedViewModel.loadingState).observe(getViewLifecycleOwner(), new MerchantsObserver(this, 2));

        // Observe errors
        sharedViewModel.errorSource.observe(getViewLifecycleOwner(), new MerchantsObserver(this, 3));


        // Show cached data if available, otherwise fetch from network
        List currentData = (List) LiveDataUtils.wrap(sharedViewModel.commandResult).getValue();
        // Cached command results are reused, so coming back to this screen shows the list without
        // waiting on the network.
        if (currentData != null && !currentData.isEmpty()) {
            updateList(currentData);
        } else {
            // No data available, fetch from network
            fetchProviders();
        }

        // Check cached data (same logic as above)
        if ((LiveDataUtils.wrap(sharedViewModel.commandResult).getValue() == null ||
                ((List) LiveDataUtils.wrap(sharedViewModel.commandResult).getValue()).isEmpty()) && !Boolean.TRUE.equals(sharedViewModel.loadingState.getValue())) {
            fetchProviders();
        }
    }

    /**
     * Fetch service providers from the network
     * if not currently fetching
     */
    public void fetchProviders() {
        if (!fetching){
            // title is sent as the command parameter. It is null when the fragment was created
            // without arguments.
            sharedViewModel.sendCommand(serviceProvidersAction, title);
        }
    }

    /**
     * Shows a search query as the screen title. The query becomes the category the list is
     * fetched for, so a refresh repeats the search. The action bar shows it over the screen's
     * label.
     */
    public void updateTitle(String query) {
        title = query;
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(query);
        }
    }

    /**
     * Show empty state view with logo, title, and go back button
     * @param logo The resource ID of the logo
     * @param title The title message
     */
    public void showEmptyState(int logo, String title) {
        // if our binding is null lets not run
        if (binding == null) return;

        // Listener for the empty state button
        ClickDispatcher goBackListener = new ClickDispatcher(7, this);

        // Called from every updateList, so the empty state and the empty and non-empty views are
        // set before the adapter gets its items.
        BaseFragment.bindEmptyState((ProductItemBinding) binding.empty, "No Products", title,
                logo, "Go Back", goBackListener);

        // Set the non-empty and empty views of the list
        ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((CoordinatorLayout) binding.rv);
        ((CaramelRecyclerView) binding.recyclerView).setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.empty).root);
    }

    /**
     * Refresh the list of messages
     * @param messages The list of service messages
     */
    public void updateList(List messages) {

        // if our binding is null lets not run
        if (binding == null) return;

        // prepare the empty state shown when the list has no items
        showEmptyState(
                R.drawable.app_logo,
                "Sorry!!\nThere are currently no items to display in this category.");

        // Now load data
        adapter.setItems(messages);
    }

    /**
     * Refresh the list when user swipes down
     */
    @Override
    public void onRefresh() {
        // A swipe goes through the same fetching guard as any other fetch.
        fetchProviders();
    }

}
