/*
 * Lists products in a grid and fills it from a command view model. fetchProducts sends either the
 * all-products or the by-store command, and onRefresh, the swipe gesture, repeats that request.
 * Results, loading state, errors, network status and cart data come back through ProductsObserver
 * instances, keyed 0 to 4, which onViewCreated registers against the view lifecycle. onCreate
 * builds the view models and the adapter once. onCreateView reads the arguments and builds the
 * grid, and onViewCreated starts observing and fetches only when no result is cached.
 * onDestroyView detaches the adapter and clears binding, so the methods that touch views check
 * binding first.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import app.shopping.adapter.MixedItemAdapter;

import app.base.BaseFragment;

import ui.dialog.ProductItemBinding;

import naming.ClassNames;

import app.navigation.BackPressCallback;



import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.NetworkMonitor;

import app.shopping.ProductsArgs;
import app.shopping.ProductsMenuProvider;
import app.shopping.ProductsObserver;

import app.textfield.ClickDispatcher;
import app.textfield.MultiCallback;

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
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Lists products in a grid, either all products or one store's products, chosen by the navigation
 * arguments. As the OnRefreshListener it receives swipe-to-refresh callbacks through onRefresh.
 */
public class ProductsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
    {
    /**
     * These are the two command names fetchProducts chooses between; the by-store one is used when
     * byStore was set from the navigation arguments.
     */
    public final String getProductsCommand = "GETPRODUCTS";
    public final String getProductsByStoreCommand = "GETPRODUCTSBYSTORE";
    /**
     * Set in onCreateView and nulled in onDestroyView; showMessageState and updateProducts do
     * nothing while it is null.
     */
    public ProductItemBinding binding;
    /**
     * Created once in onCreate, so it outlives view recreation; onCreateView attaches it to each
     * new recycler and onDestroyView detaches it.
     */
    public MixedItemAdapter adapter;
    public SearchView searchView;
    public MessageViewModel viewModel;
    public CommandViewModel productsModel;
    public CartViewModel storeModel;
    /**
     * Both come from ProductsArgs in onCreateView; without arguments byStore stays false and
     * storeId stays null, so the all-products command is sent with a null store id.
     */
    public boolean byStore;
    public String storeId;
    public NetworkMonitor productsRepository;
    public long lastUpdated;
    /**
     * While true, fetchProducts returns without sending anything, for swipe refreshes as well as
     * for the first load.
     */
    public boolean suppressFetch;

    @Override
    public final void onCreate(Bundle savedInstanceState)
        {
        super.onCreate(savedInstanceState);

        // Observed in onViewCreated through ProductsObserver key 0.
        productsRepository = new NetworkMonitor(requireContext());

        // Obtain the view model from this fragment's store under its default key
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider lookup = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        Class modelClass = MessageViewModel.class;
        String canonicalName = ClassNames.canonicalName(modelClass);
        // Local and anonymous classes have no canonical name, so the key below could not be built
        // for them.
        if (canonicalName == null)
            {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
        // The prefix plus canonical name is the same default key that ViewModelProvider.get(Class)
        // builds, so this returns the same MessageViewModel instance a plain class lookup on this
        // store would.
        viewModel = (MessageViewModel) lookup.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), modelClass);

        productsModel = getPresenterViewModel();
        storeModel = getRepositoryViewModel();
        // The adapter starts empty; lists reach it only through updateProducts.
        adapter = new MixedItemAdapter(Collections.emptyList(), new MultiCallback(9, this));

        // Register the callback
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
        binding = ProductItemBinding.inflate(inflater, container);

        // The arguments are read again on every view creation, so byStore and storeId follow the
        // current bundle.
        if (getArguments() != null)
            {
            byStore = ProductsArgs.fromBundle(getArguments()).isStore();
            storeId = ProductsArgs.fromBundle(getArguments()).getCategory();
            }

        ((SwipeRefreshLayout) binding.fourth).setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        // Set the refresh listener
        ((SwipeRefreshLayout) binding.fourth).setOnRefreshListener(this);

        // Add menu provider
        requireActivity().addMenuProvider(new ProductsMenuProvider(this), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        Configuration config = getResources().getConfiguration();

        int orientation = config.orientation;
        // The grid is 3 columns wide in portrait and 5 otherwise; rotating to landscape recreates
        // the view, and this line then yields 5.
        int numColumns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;

        ((CaramelRecyclerView) binding.third).setLayoutManager(new GridLayoutManager(requireContext(), numColumns));
        ((CaramelRecyclerView) binding.third).setHasFixedSize(true);
        ((CaramelRecyclerView) binding.third).setAdapter(adapter);

        // The inflated root is a LinearLayout, which the fragment manager attaches to the
        // container.
        return (LinearLayout) binding.root;
        }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
        {
        super.onViewCreated(view, savedInstanceState);

        // Each observer gets a distinct key (0 to 4), which tells it which source it is reacting
        // to; all of them are bound to the view lifecycle, so they stop with the view.
        productsRepository.observe(getViewLifecycleOwner(), new ProductsObserver(this, 0));
        LiveDataUtils.wrap(productsModel.commandResult).observe(getViewLifecycleOwner(), new ProductsObserver(this, 1));
        LiveDataUtils.wrap(productsModel.loadingState).observe(getViewLifecycleOwner(), new ProductsObserver(this, 2));
        productsModel.errorSource.observe(getViewLifecycleOwner(), new ProductsObserver(this, 3));
        LiveDataUtils.wrap(storeModel.cartData).observe(getViewLifecycleOwner(), new ProductsObserver(this, 4));

        // A result cached in the view model, for example from before a rotation, is shown
        // directly; only a null or empty result triggers a new request.
        List products = (List) LiveDataUtils.wrap(productsModel.commandResult).getValue();

        if (products == null || products.isEmpty()) fetchProducts();
        else updateProducts(products);

        // Skipped while the request sent above is still loading, so the first load is sent once.
        if ((LiveDataUtils.wrap(productsModel.commandResult).getValue() == null || ((List) LiveDataUtils.wrap(productsModel.commandResult).getValue()).isEmpty())
                && !Boolean.TRUE.equals(LiveDataUtils.wrap(productsModel.loadingState).getValue()))
            fetchProducts();
        }

    @Override
    public final void onRefresh()
        {
        // Called by the SwipeRefreshLayout that onCreateView registers this fragment with.
        fetchProducts();
        }

    public final void fetchProducts()
        {
        // The command is chosen before the suppressFetch check, so nothing is sent when fetching
        // is suppressed.
        String command = byStore ? getProductsByStoreCommand : getProductsCommand;

        if (suppressFetch) return;

        productsModel.sendCommand(command, storeId);
        }

    public final void showMessageState(int drawableRes, String message)
        {
        // After onDestroyView there are no views to bind.
        if (binding == null) return;

        ClickDispatcher cd = new ClickDispatcher(13, this);

        // Fills the nested empty-state binding with a fixed title, the given message and image,
        // and a Go Back action that is dispatched through ClickDispatcher key 13.
        BaseFragment.bindEmptyState((ProductItemBinding) binding.first, "No Products", message, drawableRes, "Go Back", cd);

        ((CaramelRecyclerView) binding.third).setNonEmptyViews((CoordinatorLayout) binding.second);
        ((CaramelRecyclerView) binding.third).setEmptyViews((CoordinatorLayout) ((ProductItemBinding) binding.first).root);
        }

    public final void updateProducts(List commandItem)
        {
        if (binding != null)
            {
            // The empty-state panel is filled with the no-items message before each list is handed
            // to the adapter, so it is ready if the list turns out empty.
            showMessageState(2131230913, "Sorry!!\nThere are currently no items to display in this category.");
            adapter.setItems(commandItem);
            }
        }

    @Override
    public final void onDestroyView()
        {
        super.onDestroyView();

        ((CaramelRecyclerView) binding.third).setAdapter(null);
        binding = null;
        // Because binding is already null, this call returns without touching the adapter.
        updateProducts(Collections.emptyList());
        viewModel.messageSource.removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(productsModel.loadingState).removeObservers(getViewLifecycleOwner());
        LiveDataUtils.wrap(productsModel.loadingState).removeObservers(getViewLifecycleOwner());
        productsModel.errorSource.removeObservers(getViewLifecycleOwner());
        }

    /**
     * A field initializer runs during construction, so this is set before onCreate registers it;
     * because it is registered with the fragment as lifecycle owner, the dispatcher drops it when
     * the fragment is destroyed.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(15, this);
    }
