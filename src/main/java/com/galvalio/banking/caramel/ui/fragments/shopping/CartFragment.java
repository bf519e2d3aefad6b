/*
 * Shows the cart as a list and acts as the ProductActionListener for its adapter. onCreate obtains
 * a PaymentFlowViewModel and a CartViewModel, builds an empty adapter and registers a back-press
 * callback. onCreateView checks every required view in the layout, assembles a
 * CartFragmentBinding, wires the add-item button and menu provider, titles the action bar and
 * attaches the list. onViewCreated subscribes five observers to the two models for the lifetime of
 * the view. binding exists only between onCreateView and onDestroyView, so helpers such as
 * clearSelection depend on that window.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.viewbinding.ViewBindings;

import app.navigation.BackPressCallback;

import app.shopping.adapter.ProductTimelineAdapter;
import app.shopping.adapter.ProductActionListener;

import app.viewmodel.CartViewModel;
import app.viewmodel.PaymentFlowViewModel;

import app.core.CallbackHolder;
import bindings.CartFragmentBinding;

import app.base.BaseFragment;

import app.booking.AppointmentMenuProvider;

import app.shopping.CartClickHandler;
import app.shopping.CartFragmentObserver;

import ui.dialog.ProductItemBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.Product;
import com.google.android.material.button.MaterialButton;

import java.util.Collections;
import java.util.HashMap;

public class CartFragment extends BaseFragment implements ProductActionListener {
    public CartViewModel checkoutModel;
    public PaymentFlowViewModel cartModel;
    public ProductTimelineAdapter adapter;
    public CartFragmentBinding binding;
    public boolean isEmpty = false;
    /**
     * Raw map kept for the fragment's lifetime, separate from the view binding.
     */
    public final HashMap selectedItems = new HashMap<>();
    public Product product;

    public final BackPressCallback backPressedCallback = new BackPressCallback(11, this);

    /**
     * A CallbackHolder with tag 14 that holds this fragment, created once per fragment instance.
     */
    public final CallbackHolder itemListener = new CallbackHolder(14, this);
    public CartFragment() {
        super();
    }

    /**
     * Static helper that does nothing when the fragment is detached or the activity has no support
     * action bar. After showing or hiding the bar it invalidates the options menu so menu
     * providers are asked again.
     */
    public static void setActionBarVisible(CartFragment fragment, boolean visible) {
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        if (activity != null) {
            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                if (visible) {
                    supportActionBar.show();
                } else {
                    supportActionBar.hide();
                }
                activity.supportInvalidateOptionsMenu();
            }
        }
    }

    /**
     * Clears the selected state on list rows, using the adapter's item count as the loop bound.
     */
    public final void clearSelection() {
        for (int index = 0; index < adapter.getItemCount(); index++) {
            // getChildAt counts only currently attached rows and returns null past them. Once the
            // adapter holds more items than are on screen, the remaining indices are skipped by
            // the null check.
            View childAt = binding.recyclerView.getChildAt(index);
            if (childAt != null) {
                childAt.setSelected(false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Models are fetched once per fragment; cartModel feeds loading, response and error
        // streams, and checkoutModel feeds the cart streams.
        this.cartModel = getSecondaryViewModel();
        this.checkoutModel = getRepositoryViewModel();
        this.adapter = new ProductTimelineAdapter(Collections.emptyList(), this);
        // The callback is tied to this fragment's lifecycle, so it is active only while the
        // fragment is started.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates against the container without attaching, so root layout attributes resolve and
        // the fragment manager adds the view itself.
        View view = layoutInflater.inflate(R.layout.cart_fragment, viewGroup, false);
        // missingId is set to each ID just before that ID is looked up, so falling out of the
        // nested checks reports the first view that was not found.
        int missingId = R.id.add_item_button;

        View view_0 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.add_item_button);
        if (view_0 != null) {
            missingId = R.id.empty_loading;
            ConstraintLayout view_1 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.empty_loading);
            if (view_1 != null) {
                missingId = R.id.empty_view;
                // empty_view must exist but is not kept in the binding.
                if (ViewBindings.findChildViewById(view, R.id.empty_view) != null) {
                    missingId = R.id.product_item;
                    View view_3 = ViewBindings.findChildViewById(view, R.id.product_item);
                    if (view_3 != null) {
                        // The product_item sub-layout becomes the binding's emptyState.
                        ProductItemBinding binding_1 = ProductItemBinding.bind(view_3);
                        View view_4 = ViewBindings.findChildViewById(view, R.id.progress_bar);
                        if (view_4 != null) {
                            ProgressBar progressBar = (ProgressBar) view_4;
                            CallbackHolder binding_2 = new CallbackHolder(0, progressBar);
                            missingId = R.id.timeline_recycler;
                            CaramelRecyclerView view_5 = (CaramelRecyclerView) ViewBindings.findChildViewById(view, R.id.timeline_recycler);
                            if (view_5 != null) {
                                missingId = R.id.timeline_root;
                                ConstraintLayout view_6 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.timeline_root);
                                if (view_6 != null) {
                                    missingId = R.id.timeline_text;
                                    TextView view_7 = (TextView) ViewBindings.findChildViewById(view, R.id.timeline_text);
                                    if (view_7 != null) {
                                        ConstraintLayout view_8 = (ConstraintLayout) view;
                                        CartFragmentBinding cartBinding = new CartFragmentBinding();
                                        cartBinding.root = view_8;
                                        cartBinding.cartContent = view_1;
                                        cartBinding.emptyState = binding_1;
                                        cartBinding.progressHolder = binding_2;
                                        cartBinding.recyclerView = view_5;
                                        cartBinding.bottomBar = view_6;
                                        cartBinding.cartTotalText = view_7;
                                        this.binding = cartBinding;
                                        // The add-item button is only wired through this listener
                                        // with tag 1 and is not stored in the binding.
                                        view_0.setOnClickListener(new CartClickHandler(this, 1));
                                        AppointmentMenuProvider menuProvider = new AppointmentMenuProvider(this, 3);
                                        // The menu provider is tied to the view lifecycle and
                                        // shown only while it is at least RESUMED, so it is
                                        // removed automatically when the view is destroyed.
                                        requireActivity().addMenuProvider(menuProvider, this.getViewLifecycleOwner(), Lifecycle.State.RESUMED);

                                        hideKeyboard(this.binding.recyclerView);
                                        if (this.getActivity() != null) {
                                            ActionBar supportActionBar = ((AppCompatActivity) this.getActivity()).getSupportActionBar();
                                            if (supportActionBar != null) {
                                                supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                // Setting the title is skipped when the fragment has
                                                // no activity or no support action bar.
                                                supportActionBar.setTitle("My Cart");
                                            }
                                        }

                                        RecyclerView recyclerView = this.binding.recyclerView;
                                        Context context = getContext();
                                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                                        this.binding.recyclerView.setHasFixedSize(true);
                                        addDivider(this.binding.recyclerView);
                                        this.binding.recyclerView.setAdapter(this.adapter);

                                        // Returning here skips the throw below, which is reached
                                        // only when a lookup failed.
                                        return (ConstraintLayout) this.binding.root;
                                    }
                                }
                            }
                        } else {
                            missingId = R.id.progress_bar;
                        }
                    }
                }
            }
        }

        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached because it outlives the view; clearSelection and other binding
        // users must not run after binding is nulled.
        this.binding.recyclerView.setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All observers use the view lifecycle owner and tags 0 to 4. The loading and cart streams
        // go through LiveDataUtils.wrap, while response and error are observed directly.
        LiveDataUtils.wrap(this.cartModel.loadingState).observe(this.getViewLifecycleOwner(), new CartFragmentObserver(this, 0));
        this.cartModel.responseSource.observe(this.getViewLifecycleOwner(), new CartFragmentObserver(this, 1));
        this.cartModel.errorSource.observe(this.getViewLifecycleOwner(), new CartFragmentObserver(this, 2));
        LiveDataUtils.wrap(this.checkoutModel.cartSource).observe(this.getViewLifecycleOwner(), new CartFragmentObserver(this, 3));
        LiveDataUtils.wrap(this.checkoutModel.cartData).observe(this.getViewLifecycleOwner(), new CartFragmentObserver(this, 4));
    }
}
