/*
 * Shows statement entries in a swipe-to-refresh RecyclerView and fetches them by sending the
 * GETSTATEMENT command through a CommandViewModel. onCreate sets up three view models, a network
 * monitor and an adapter that outlive the view. onCreateView binds the list to that adapter, and
 * onViewCreated subscribes five observers, then either reuses a list the store already holds or
 * sends the request. A swipe calls the same fetch method, which does nothing while initialized is
 * true. onDestroyView detaches the adapter, drops the binding and removes observers.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.textfield.ClickDispatcher;

import app.shopping.adapter.MixedItemAdapter;

import app.base.BaseFragment;

import app.navigation.BackPressCallback;

import app.ui.callbacks.StatementFragmentObserver;

import ui.dialog.ProductItemBinding;

import app.network.NetworkMonitor;

import results.DeferredResult;

import app.viewmodel.CommandViewModel;
import app.viewmodel.MessageViewModel;
import app.viewmodel.SessionViewModel;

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

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.viewmodel.CreationExtras;

public class StatementFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null outside the span from onCreateView to onDestroyView; showEmptyState and
     * showTransactions check for that and then do nothing.
     */
    public ProductItemBinding binding;
    public MessageViewModel viewModel;
    public SessionViewModel prefs;
    public CommandViewModel statementStore;
    public MixedItemAdapter statementAdapter;
    /**
     * Guards fetchStatements: while it is true, neither onViewCreated nor a refresh sends the
     * command.
     */
    public boolean initialized;
    /**
     * Command name passed to sendCommand, together with an empty second argument.
     */
    public final String requestTag = "GETSTATEMENT";

    public NetworkMonitor connectivity;
    public final BackPressCallback backPressedCallback = new BackPressCallback(22, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs requireContext, so it can only be created once the fragment is attached, which
        // holds in onCreate.
        connectivity = new NetworkMonitor(requireContext());

        // Obtain the MessageViewModel from this fragment's store under its default key
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        Intrinsics.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        Class modelClass = MessageViewModel.class;
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        // The key has the same form ViewModelProvider uses for get(Class), so this returns the
        // same MessageViewModel the default lookup would, kept in this fragment's store across
        // configuration changes. Local and anonymous classes have no canonical name and are
        // rejected above.
        viewModel = (MessageViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);
        prefs = getAppViewModel();
        statementStore = getPresenterViewModel();


        // Starts with an empty list and lives as long as the fragment, not the view; each new view
        // reattaches it in onCreateView.
        statementAdapter = new MixedItemAdapter(Collections.emptyList(), new DeferredResult(12));
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated into the given container. The four colours cycle in the refresh spinner, this
        // fragment receives onRefresh, and fixed size lets the RecyclerView skip relayout of
        // itself when items change.
        binding = ProductItemBinding.inflate(inflater, container);
        ((SwipeRefreshLayout) binding.swipeRefresh).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        ((SwipeRefreshLayout) binding.swipeRefresh).setOnRefreshListener(this);
        ((CaramelRecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(getContext()));
        ((CaramelRecyclerView) binding.recyclerView).setHasFixedSize(true);
        addDivider((CaramelRecyclerView) binding.recyclerView);
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(statementAdapter);

        return (LinearLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // Detaching the adapter unregisters the RecyclerView from it, so the long-lived adapter
        // keeps no link to the destroyed views. The binding is cleared next, which makes the
        // showTransactions call below return without touching the adapter.
        super.onDestroyView();
        ((CaramelRecyclerView) binding.recyclerView).setAdapter(null);
        binding = null;

        showTransactions(Collections.emptyList());

        // Observers added in onViewCreated are also removed explicitly here from the view's
        // lifecycle owner.
        viewModel.messageSource.removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(prefs.sessionSource).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(statementStore.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(statementStore.loadingState).removeObservers(getViewLifecycleOwner());
        statementStore.errorSource.removeObservers(getViewLifecycleOwner());

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Indexes 0 to 4 tell the five StatementFragmentObserver instances apart; all are tied to
        // the view lifecycle.
        connectivity.observe(getViewLifecycleOwner(), new StatementFragmentObserver(this, 0));
        LiveDataUtils.wrap(prefs.sessionSource).observe(getViewLifecycleOwner(), new StatementFragmentObserver(this, 1));
        LiveDataUtils.wrap(statementStore.commandResult).observe(getViewLifecycleOwner(), new StatementFragmentObserver(this, 2));

        LiveDataUtils.wrap(statementStore.loadingState).observe(getViewLifecycleOwner(), new StatementFragmentObserver(this, 3));
        statementStore.errorSource.observe(getViewLifecycleOwner(), new StatementFragmentObserver(this, 4));

        // A non-empty list already in the store is shown without a new request, for example when
        // the view is recreated while the store still holds earlier results. A null or empty value
        // calls fetchStatements.
        List existing = (List) LiveDataUtils.wrap(statementStore.commandResult).getValue();
        if (existing != null && !existing.isEmpty()) {
            showTransactions(existing);
        } else {
            fetchStatements();
        }
    }

    /**
     * Binds the empty-state panel with a fixed title, the given message and image, and a Go Back
     * button. It then gives the RecyclerView the content layout and the empty panel as the two
     * sets of views it switches between. Without a binding it does nothing.
     */
    public final void showEmptyState(int imageResId, String message) {

        if (binding != null) {
            ClickDispatcher onButtonClick = new ClickDispatcher(18, this);

            BaseFragment.bindEmptyState((ProductItemBinding) binding.emptyState, "No Transactions", message, imageResId, "Go Back", onButtonClick);

            ((CaramelRecyclerView) binding.recyclerView).setNonEmptyViews((CoordinatorLayout) binding.contentLayout);
            ((CaramelRecyclerView) binding.recyclerView).setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.emptyState).root);
        }


    }

    /**
     * Binds the empty-state panel with the default image and message before handing the list to
     * the adapter, so the RecyclerView has both view sets whatever the list holds. Without a
     * binding the adapter is not updated either.
     */
    public final void showTransactions(List items) {
        if (binding != null) {
            showEmptyState(R.drawable.img_empty, "No data available");

            statementAdapter.setItems(items);

        }
    }

    /**
     * Each call sends the command again. No result is returned here; the screen reacts through the
     * store's sources observed in onViewCreated.
     */
    public final void fetchStatements() {
        if (initialized) return;
        statementStore.sendCommand(requestTag, "");
    }


    @Override
    public final void onRefresh() {
        fetchStatements();
    }


}
