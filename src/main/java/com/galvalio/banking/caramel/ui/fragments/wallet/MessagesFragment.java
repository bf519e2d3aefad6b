/*
 * Lists the user's messages with pull-to-refresh. onCreate builds a network monitor, gets a
 * MessageViewModel scoped to this fragment, gets the app-wide and presenter view models, and
 * creates an adapter that starts empty. onCreateView sets up the refresh layout and the recycler.
 * onViewCreated registers five observers and then either shows the presenter's current command
 * result or sends the "GETMESSAGES" command. Pull-to-refresh sends the same command, and the
 * requested flag blocks sending while it is true.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import app.shopping.adapter.MixedItemAdapter;
import app.navigation.BackPressCallback;
import app.base.BaseFragment;
import app.textfield.ClickDispatcher;
import ui.dialog.ProductItemBinding;
import naming.ClassNames;
import app.network.NetworkMonitor;
import kotlin.jvm.internal.Intrinsics;
import results.DeferredResult;
import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;
import app.viewmodel.SessionViewModel;
import app.ui.callbacks.MessagesFragmentObserver;
import wrappers.FieldWrapper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.List;

public class MessagesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public MixedItemAdapter adapter;
    public MessageViewModel messagesViewModel;
    public CommandViewModel sharedViewModel;
    public SessionViewModel walletViewModel;
    public ProductItemBinding binding;
    /**
     * The command name sent through the presenter view model's sendCommand.
     */
    public final String getMessagesAction = "GETMESSAGES";
    public NetworkMonitor networkStatus;
    /**
     * While true, fetchMessages sends nothing, either on first show or on refresh.
     */
    public boolean requested;

    public final BackPressCallback backPressedCallback = new BackPressCallback(20, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws if the fragment is not attached; the monitor is observed in
        // onViewCreated.
        networkStatus = new NetworkMonitor(requireContext());
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        // Each check throws on null, so a missing store, factory or extras fails here and not
        // inside the provider.
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        Intrinsics.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        Class modelClass = MessageViewModel.class;
        // Local and anonymous classes have no qualified name, and such a class fails here with
        // IllegalArgumentException.
        String qualifiedName = ClassNames.qualifiedName(modelClass);
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        // ViewModelProvider caches by key, so the same prefix plus class name returns one instance
        // per fragment ViewModelStore. This instance therefore lasts across view recreation.
        messagesViewModel = (MessageViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        walletViewModel = getAppViewModel();
        sharedViewModel = getPresenterViewModel();
        // Created once per fragment instance, so it outlives each view and keeps its items between
        // onDestroyView and the next onCreateView.
        adapter = new MixedItemAdapter(Collections.emptyList(), new DeferredResult(12));
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // A new binding is made for each view; the refresh layout, recycler and empty state are
        // reached through its fields.
        binding = ProductItemBinding.inflate(inflater, container);
        ((SwipeRefreshLayout) binding.secondary).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        ((SwipeRefreshLayout) binding.secondary).setOnRefreshListener(MessagesFragment.this);

        ((CaramelRecyclerView) binding.primary).setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        ((CaramelRecyclerView) binding.primary).setHasFixedSize(true);
        // The divider is added before the adapter is set.
        addDivider((CaramelRecyclerView) binding.primary);
        ((CaramelRecyclerView) binding.primary).setAdapter(adapter);
        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // The adapter is detached first so the long-lived adapter no longer holds the destroyed
        // recycler.
        super.onDestroyView();
        ((CaramelRecyclerView) binding.primary).setAdapter(null);
        binding = null;
        showMessages(Collections.emptyList());
        // getViewLifecycleOwner still returns the view's owner during onDestroyView, so these
        // calls target the same owner the observers were registered with.
        messagesViewModel.messageSource.removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(walletViewModel.sessionSource).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(sharedViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(sharedViewModel.loadingState).removeObservers(getViewLifecycleOwner());
        sharedViewModel.errorSource.removeObservers(getViewLifecycleOwner());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        networkStatus.observe(getViewLifecycleOwner(), new MessagesFragmentObserver(this, 0));
        LiveDataUtils.wrap(walletViewModel.sessionSource).observe(
                getViewLifecycleOwner(), new MessagesFragmentObserver(this, 1));
        LiveDataUtils.wrap(sharedViewModel.commandResult).observe(
                getViewLifecycleOwner(), new MessagesFragmentObserver(this, 2));
        LiveDataUtils.wrap(sharedViewModel.loadingState).observe(
                getViewLifecycleOwner(), new MessagesFragmentObserver(this, 3));
        sharedViewModel.errorSource.observe(
                getViewLifecycleOwner(), new MessagesFragmentObserver(this, 4));
        // Reads the presenter's current command result without waiting for a change. A null or
        // empty list triggers a fetch; otherwise the cached list is shown at once, with no new
        // request.
        List list = (List) LiveDataUtils.wrap(sharedViewModel.commandResult).getValue();
        if (list == null || list.isEmpty()) {
            fetchMessages();
        } else {
            showMessages(list);
        }
    }

    public final void fetchMessages() {
        // The command is sent with an empty second argument.
        if (!requested) sharedViewModel.sendCommand(getMessagesAction, "");
    }

    /**
     * Does nothing when there is no view. Otherwise it fills the empty-state layout with the fixed
     * title, the given message and icon, and a "Go Back" button with listener index 17. It then
     * gives the recycler the container as its non-empty view and the empty-state root as its empty
     * view.
     */
    public final void showEmptyState(int icon, String message) {
        if (binding != null) {
            ClickDispatcher listener = new ClickDispatcher(17, this);
            bindEmptyState(
                    (ProductItemBinding) binding.emptyState, "No Messages", message, icon,
                    "Go Back", listener
            );
            ((CaramelRecyclerView) binding.primary).setNonEmptyViews(
                    (CoordinatorLayout) binding.container);
            ((CaramelRecyclerView) binding.primary).setEmptyViews(
                    (CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }
    }

    /**
     * The empty state is prepared before the items are set, so its text is in place whichever view
     * the recycler shows. Nothing happens when the view is gone.
     */
    public final void showMessages(List messages) {
        if (binding != null) {
            showEmptyState(2131230957, "No data available");
            adapter.setItems(messages);
        }
    }

    @Override
    public final void onRefresh() {
        // A pull sends the same command as the first show, and is subject to the same requested
        // flag.
        fetchMessages();
    }
}
