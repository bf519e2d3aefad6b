/*
 * Lists events in a grid and fetches them by sending the "GETEVENTS" command through a
 * CommandViewModel. The adapter is created once in onCreate and outlives each view; onCreateView
 * attaches it to a grid with 2 columns in portrait and 4 otherwise. onViewCreated shows
 * already-loaded results, or sends the command, and observes the result, loading and error
 * streams. Every send, including swipe-to-refresh, is skipped while loaded is true.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;

import app.shopping.adapter.MixedItemAdapter;

import app.viewmodel.CommandViewModel;

import app.base.BaseFragment;

import ui.dialog.ProductItemBinding;

import app.navigation.BackPressCallback;

import app.booking.EventsObserver;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveDataUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.List;

public class EventsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Sent with an empty second argument from onRefresh and from onViewCreated.
     */
    public final String eventsCommand = "GETEVENTS";
    public CommandViewModel viewModel;
    public MixedItemAdapter adapter;
    public ProductItemBinding binding;
    /**
     * Checked before each command send in this class; while true, neither a refresh nor view
     * creation requests events.
     */
    public boolean loaded;

    /**
     * Does nothing once binding is null. Otherwise it fills the empty-state panel with the "No
     * Events" title, the given message and drawable, and a "Go Back" button. It then gives the
     * recycler view the coordinator as its non-empty view and the empty-state root as its empty
     * view.
     */
    public final void showMessage(@DrawableRes int drawableRes, String message) {
        if (binding != null) {
            ClickDispatcher consumer = new ClickDispatcher(6, this);
            bindEmptyState((ProductItemBinding) binding.emptyState, "No Events", message, drawableRes, "Go Back", consumer);
            ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((CoordinatorLayout) binding.coordinator);
            ((CaramelRecyclerView) binding.recyclerView).setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }
    }

    /**
     * Sets up the empty-state panel before handing the list to the adapter. When binding is null,
     * the adapter is left unchanged as well.
     */
    public final void updateEvents(List items) {
        if (binding != null) {
            showMessage(R.drawable.ic_empty_bag, "Sorry!!\nThere are currently no Events to display.");
            adapter.setItems(items);
        }
    }

    @Override
    public final void onRefresh() {
        if (!loaded) {
            viewModel.sendCommand(eventsCommand, "");
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = getPresenterViewModel();
        // Starts with an empty list and is kept across view recreation, since only onCreate builds
        // it.
        adapter = new MixedItemAdapter(Collections.emptyList(), new MultiCallback(4, this));
        // backCallback is initialised at its declaration, which runs before any lifecycle method,
        // so it is non-null here. Registering with the fragment as owner ties it to the fragment's
        // lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ProductItemBinding.inflate(inflater, container);
        int[] colors = new int[]{
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        };
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeResources(colors);
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        int orientation = getResources().getConfiguration().orientation;
        // Portrait gives 2 columns; landscape or an undefined orientation gives 4.
        int rowItems =  orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new GridLayoutManager(requireContext(), rowItems));
        ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(adapter);
        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        // Cleared after the adapter is detached. showMessage and updateEvents check it and do
        // nothing while it is null.
        binding = null;
        updateEvents(Collections.emptyList());
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        LiveDataUtils.wrap(viewModel.commandResult).observe(getViewLifecycleOwner(), new EventsObserver(this, 0));

        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new EventsObserver(this, 1));

        viewModel.errorSource.observe(getViewLifecycleOwner(), new EventsObserver(this, 2));

        // Cached results from a previous view are shown directly; a null or empty value sends the
        // command instead, unless loaded is true.
        List list = (List) LiveDataUtils.wrap(viewModel.commandResult).getValue();
        if (list != null && !list.isEmpty()) {
            updateEvents(list);
        } else if (!loaded) {
            viewModel.sendCommand(eventsCommand, "");
        }
        // Repeats the empty check and also requires that loadingState is not TRUE. Whether it
        // sends again after the branch above depends on whether that send has already set
        // loadingState to TRUE.
        if ((LiveDataUtils.wrap(viewModel.commandResult).getValue() == null
                || ((List) LiveDataUtils.wrap(viewModel.commandResult).getValue()).isEmpty()) && !loaded && !Boolean.TRUE.equals(viewModel.loadingState.getValue())) {
            viewModel.sendCommand(eventsCommand, "");
        }
    }

    /**
     * Built during field initialisation with the fragment and an index of 6, then registered in
     * onCreate.
     */
    public final BackPressCallback backCallback = new BackPressCallback(6, this);
}
