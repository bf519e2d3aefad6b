/*
 * Shows a pull-to-refresh list of timeline items that are fetched by sending a command through a
 * shared command view model. onCreate sets up the view models and an adapter that starts with an
 * empty list. onCreateView inflates the layout, checks that each required child exists, and wires
 * the swipe layout, floating button and recycler. onViewCreated subscribes five observers to the
 * view lifecycle and fetches when no items are cached. fetchTimeline is the only place the
 * "GETHOMETIMELINE" command is sent, and setItems swaps the adapter's contents, showing an
 * empty-state panel when the list is empty.
 */
package com.galvalio.banking.caramel.ui.fragments;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import naming.ClassNames;

import ui.dialog.ProductItemBinding;

import app.shopping.adapter.VerticalItemAdapter;

import app.network.NetworkMonitor;

import androidx.navigation.Navigation;

import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;
import app.viewmodel.SessionViewModel;

import app.base.BaseFragment;
import app.base.HomeClickListener;
import app.base.HomeStateObserver;
import app.base.HomeTimelineListener;


import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.core.model.VerticalItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.activity.result.ActivityResultLauncher;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import androidx.navigation.NavController;


/**
 * Implements the swipe layout's refresh listener itself, so a pull gesture calls onRefresh on this
 * fragment.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to this fragment's own ViewModelStore under the default key built in onCreate, so a
     * new view reuses the same instance until the fragment is destroyed.
     */
    public MessageViewModel timelineViewModel;

    public SessionViewModel balanceViewModel;

    public VerticalItemAdapter timelineAdapter;
    /**
     * Non-null only from a successful onCreateView until onDestroyView. showMessage and setItems
     * check it, so calls made while no view exists do nothing.
     */
    public ProductItemBinding binding;

    public NavController navController;
    /**
     * Read by fetchTimeline: while true, no command is sent.
     */
    public boolean loading;

    /**
     * Built once per fragment in onCreate, but observed per view in onViewCreated, so each new
     * view adds a fresh observer tied to that view's lifecycle.
     */
    public NetworkMonitor networkHelper;


    /**
     * Fills the empty-state panel with the fixed title "No Items", the given text and icon, and a
     * "Refresh" action handled by HomeClickListener with index 1. It then gives the recycler the
     * swipe layout as its non-empty view and the panel root as its empty view.
     */
    public void showMessage(final int icon, final String text) {
        if (binding != null) {
            HomeClickListener refreshListener = new HomeClickListener(this, 1);
            bindEmptyState((ProductItemBinding) binding.emptyState, "No Items", text, icon,
                    "Refresh", refreshListener);
            ((CaramelRecyclerView) binding.recycler).setNonEmptyViews((SwipeRefreshLayout) binding.swipeRefresh);
            ((CaramelRecyclerView) binding.recycler).setEmptyViews(
                    (CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }
    }

    public CommandViewModel feedViewModel;
    /**
     * The command name that fetchTimeline passes to feedViewModel.sendCommand, with an empty
     * string as the payload.
     */
    public final String timelineTag = "GETHOMETIMELINE";


    /**
     * Registered in a field initializer, which runs while the fragment is being constructed,
     * before it is created, as registerForActivityResult requires. It asks for a single permission
     * and hands the granted-or-not result to HomeTimelineListener.
     */
    public final ActivityResultLauncher loginLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new HomeTimelineListener(this));


    /**
     * Expects a non-null list. An empty list shows the message and then still continues, leaving
     * the adapter with an empty list.
     */
    public void setItems(final List<TimelineItem> sl) {
        if (binding != null) {
            if (sl.isEmpty()) {
                showMessage(R.drawable.shopping_mall, "Sorry!!\nThere are currently no items to display.");
            }
            // Only vertical items are shown; the adapter gets a fresh copy of them.
            List<VerticalItem> verticalItems = sl.stream().filter(item -> item instanceof VerticalItem).map(item -> (VerticalItem) item).collect(Collectors.toList());
            List<?> current = timelineAdapter.items;
            if (current != null) {
                current.clear();
            }
            // Wrapping the result in an ArrayList gives the adapter a mutable list of its own, so
            // the clear on the next call acts on this copy and not on the stream result.
            timelineAdapter.items = new ArrayList<>(verticalItems);
            // No diff is computed, so every visible row is rebound after each update.
            timelineAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext is safe here because onCreate runs after the fragment is attached.
        networkHelper = new NetworkMonitor(requireContext());
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        // Built from this fragment's own store, factory and creation extras, so the
        // MessageViewModel lives as long as this fragment and not as long as the activity.
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        // The view model is stored under the default key built from its qualified class name.
        Class modelClass = MessageViewModel.class;
        String canonicalName = ClassNames.qualifiedName(modelClass);
        // A null qualified name is treated as a local or anonymous class, which cannot be used as
        // a view model key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key follows the "DefaultKey:" plus class-name pattern that ViewModelProvider uses
        // when given only a class, so lookups made either way return the same instance.
        timelineViewModel = (MessageViewModel) provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
        balanceViewModel = getAppViewModel();
        feedViewModel = getPresenterViewModel();
        // Starts with an empty list so the recycler can be given an adapter in onCreateView before
        // any data arrives. The adapter outlives each view because it is created here.
        timelineAdapter = new VerticalItemAdapter(Collections.emptyList(), new HomeTimelineListener(this));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // the container is still passed so the root's layout params are resolved against it.
        View view = inflater.inflate(2131558478, container, false);
        // Id of the child view being looked up, reported if it is missing.
        int missingId = 2131362197;
        // Each required child is looked up in turn. missingId is moved to the next id before each
        // lookup, so the exception at the end names the first child that is absent.
        View emptyView = ViewBindings.findChildViewById(view, 2131362197);
        if (emptyView != null) {
            ProductItemBinding emptyState = ProductItemBinding.bind(emptyView);
            missingId = 2131362221;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362221);
            if (fab != null) {
                missingId = 2131362555;
                CaramelRecyclerView recycler = (CaramelRecyclerView) ViewBindings.findChildViewById(view, 2131362555);
                if (recycler != null) {
                    missingId = 2131362680;
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, 2131362680);
                    if (swipeRefresh != null) {
                        // Reached only when all four required children were found. These are the
                        // only views kept in the binding.
                        binding = new ProductItemBinding((ConstraintLayout) view, emptyState, fab, recycler, swipeRefresh, 6);
                        // The refresh spinner cycles through these four colours while it is shown.
                        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                                android.R.color.holo_orange_light, android.R.color.holo_red_light);
                        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
                        ((FloatingActionButton) binding.fab).setOnClickListener(new HomeClickListener(this, 0));
                        ((CaramelRecyclerView) binding.recycler).setLayoutManager(new LinearLayoutManager(getContext()));
                        ((CaramelRecyclerView) binding.recycler).setHasFixedSize(true);
                        ((CaramelRecyclerView) binding.recycler).setAdapter(timelineAdapter);
                        // Runs on every view creation. The notification permission is requested
                        // again each time it is still not granted.
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) !=
                                PackageManager.PERMISSION_GRANTED) {
                            loginLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                        }
                        return (ConstraintLayout) binding.root;
                    }
                }
            }
        }
        // Turns the numeric id of the first missing child into its resource name for the error
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The adapter was created in onCreate and lives longer than the view. Detaching it here stops
     * it from holding on to the old recycler, and setting binding to null makes later showMessage
     * or setItems calls do nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((CaramelRecyclerView) binding.recycler).setAdapter(null);
        binding = null;
        // These observers were attached with the view lifecycle owner in onViewCreated, so the
        // same owner is used here to remove them.
        timelineViewModel.messageSource.removeObservers(this.getViewLifecycleOwner());
        LiveDataUtils.wrap(balanceViewModel.sessionSource).removeObservers(this.getViewLifecycleOwner());
        LiveDataUtils.wrap(feedViewModel.loadingState).removeObservers(this.getViewLifecycleOwner());
        LiveDataUtils.wrap(feedViewModel.loadingState).removeObservers(this.getViewLifecycleOwner());
        feedViewModel.errorSource.removeObservers(this.getViewLifecycleOwner());
    }

    /**
     * Refetches only when a cached result exists and is an empty list. For example, [] triggers a
     * fetch, null does not (onViewCreated covers that case), and a non-empty list keeps what is
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LiveDataUtils.wrap(feedViewModel.commandResult).getValue() != null
                && ((List) LiveDataUtils.wrap(feedViewModel.commandResult).getValue()).isEmpty()) {
            fetchTimeline();
        }
    }


    @Override
    public void onRefresh() {
        fetchTimeline();
    }


    /**
     * The only path that sends the timeline command; swipe refresh, onResume and onViewCreated all
     * go through it.
     */
    public void fetchTimeline() {
        if (!loading) {
            feedViewModel.sendCommand(timelineTag, "");
        }
    }


    /**
     * Subscribes five observers to the view lifecycle, each a HomeStateObserver told apart by an
     * index from 0 to 4, then fetches when the cached result is null or empty.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nav controller is looked up from the view, so this fragment must be shown inside a
        // navigation host.
        navController = Navigation.findNavController(view);
        networkHelper.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 0));
        LiveDataUtils.wrap(balanceViewModel.sessionSource).observe(getViewLifecycleOwner(), new HomeStateObserver(this, 1));
        LiveDataUtils.wrap(feedViewModel.commandResult).observe(getViewLifecycleOwner(), new HomeStateObserver(this, 2));
        LiveDataUtils.wrap(feedViewModel.loadingState).observe(getViewLifecycleOwner(), new HomeStateObserver(this, 3));
        feedViewModel.errorSource.observe(getViewLifecycleOwner(), new HomeStateObserver(this, 4));
        // Reads the cached command result directly, so a view recreated after data has already
        // loaded reuses that data instead of sending the command again.
        final List<TimelineItem> items = (List<TimelineItem>) LiveDataUtils.wrap(feedViewModel.commandResult).getValue();
        if (items == null || items.isEmpty()) {
            fetchTimeline();
        }
    }

}
