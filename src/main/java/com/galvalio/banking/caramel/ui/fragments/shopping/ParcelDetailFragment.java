/*
 * Shows one order's details on a scrolling screen. onCreateView inflates the layout, checks that
 * each required view exists, packs the text views into an AccountRequest holder and wires two
 * click listeners; a missing view aborts with its resource name. onViewCreated rebuilds the
 * navigation arguments from the bundle, requiring a non-null order and orderId, then sets the
 * activity title and fills the text views from the order. onDestroyView drops the holder so no
 * views of the destroyed hierarchy stay referenced.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.viewbinding.ViewBindings;

import app.core.AccountRequest;
import app.core.ActionButtonBinding;

import app.base.BaseFragment;

import app.shopping.ParcelDetailArgs;
import app.shopping.ParcelDetailFragmentClickListener;

import app.util.BundleUtils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.Order;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.text.NumberFormat;

public class ParcelDetailFragment extends BaseFragment {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is valid only while a view exists.
     */
    public AccountRequest binding;
    /**
     * Set from the arguments in onViewCreated; with no arguments the earlier value stays, and a
     * null here skips filling the views.
     */
    public Order order;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated with no parent and attach false, so the container argument plays no part and
        // the fragment machinery attaches the returned view.
        View root = getLayoutInflater().inflate(R.layout.fragment_orderdetail, null, false);
        // missingId moves to each id just before its lookup, so the exception at the end names the
        // first view not found; a layout without points_text, for example, fails with the resource
        // name of points_text.
        int missingId = R.id.expiry_date_text;
        TextView expiryDateText = (TextView) ViewBindings.findChildViewById(root, R.id.expiry_date_text);
        if (expiryDateText != null) {
            missingId = R.id.points_text;
            TextView pointsText = (TextView) ViewBindings.findChildViewById(root, R.id.points_text);
            if (pointsText != null) {
                missingId = R.id.redeemBtn;
                View redeemBtn = ViewBindings.findChildViewById(root, R.id.redeemBtn);

                if (redeemBtn != null) {
                    MaterialButton redeemBtn2 = (MaterialButton) redeemBtn;
                    // The wrapper goes into the holder's listener field, and its button is read
                    // back below to receive a click listener.
                    ActionButtonBinding redeemBtn1 = new ActionButtonBinding(redeemBtn2);
                    missingId = R.id.scope_text;
                    TextView scopeText = (TextView) ViewBindings.findChildViewById(root, R.id.scope_text);
                    if (scopeText != null) {
                        missingId = R.id.required_scopes;
                        TextView requiredScopes = (TextView) ViewBindings.findChildViewById(root, R.id.required_scopes);
                        if (requiredScopes != null) {
                            missingId = R.id.redeem_card;
                            CardView redeemCard = (CardView) ViewBindings.findChildViewById(root, R.id.redeem_card);
                            if (redeemCard != null) {
                                missingId = R.id.selected_for;
                                TextView selectedForText = (TextView) ViewBindings.findChildViewById(root, R.id.selected_for);
                                if (selectedForText != null) {
                                    missingId = R.id.shared_data;
                                    TextView sharedData = (TextView) ViewBindings.findChildViewById(root, R.id.shared_data);
                                    if (sharedData != null) {
                                        // points_text, the ProgressBar under recyclerView and
                                        // share_btn are checked for presence only and are not kept
                                        // in the holder.
                                        missingId = R.id.recyclerView;
                                        View recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
                                        if (recyclerView != null) {
                                            ProgressBar recyclerView1 = (ProgressBar) recyclerView;
                                            missingId = R.id.share_btn;
                                            FloatingActionButton shareBtn = (FloatingActionButton) ViewBindings.findChildViewById(root, R.id.share_btn);
                                            if (shareBtn != null) {
                                                // The layout root must be a ScrollView, or this cast
                                                // throws ClassCastException.
                                                ScrollView rootView = (ScrollView) root;
                                                AccountRequest accountRequestBinding = new AccountRequest();

                                                // Holder names differ from the view ids: scopeSet is
                                                // expiry_date_text, scopes is scope_text, scopeText
                                                // is required_scopes, callingPackage is selected_for
                                                // and resolvedPolicy is shared_data, which is where
                                                // onViewCreated writes.
                                                accountRequestBinding.account = rootView;
                                                accountRequestBinding.scopeSet = expiryDateText;
                                                accountRequestBinding.listener = redeemBtn1;
                                                accountRequestBinding.scopes = scopeText;
                                                accountRequestBinding.scopeText = requiredScopes;
                                                accountRequestBinding.callingPackage = selectedForText;
                                                accountRequestBinding.resolvedPolicy = sharedData;

                                                this.binding = accountRequestBinding;
                                                // The index tells the two handlers apart: 0 for the
                                                // whole redeem card, 1 for the button inside the
                                                // wrapper.
                                                redeemCard.setOnClickListener(new ParcelDetailFragmentClickListener(this, 0));
                                                ((ActionButtonBinding) this.binding.listener).button
                                                        .setOnClickListener(new ParcelDetailFragmentClickListener(this, 1));
                                                return ((ScrollView) this.binding.account);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // "package:type/entry" form of the id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Only the view holder is dropped; the parsed order stays on the fragment.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bundle must hold a non-null order under "order" and a non-null String under
        // "orderId"; any other case throws IllegalArgumentException before the order field
        // changes.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            ParcelDetailArgs args = new ParcelDetailArgs();
            if (!BundleUtils.hasArgument(arguments, "order", ParcelDetailArgs.class)) {
                throw new IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue");
            }
            // Both branches read the order the same way; the type check only rejects an Order
            // class that is neither Parcelable nor Serializable, with
            // UnsupportedOperationException.
            if (!Parcelable.class.isAssignableFrom(Order.class)) {
                if (Serializable.class.isAssignableFrom(Order.class)) {
                    Order order = (Order) arguments.get("order");
                    if (order == null) {
                        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
                    }
                    args.arguments.put("order", order);
                } else {
                    throw new UnsupportedOperationException(Order.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                Order order2 = (Order) arguments.get("order");
                if (order2 == null) {
                    throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
                }
                args.arguments.put("order", order2);
            }
            // orderId is required and stored in args, but only the order is read back from args.
            if (!arguments.containsKey("orderId")) {
                throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
            }
            String orderId = arguments.getString("orderId");
            if (orderId == null) {
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("orderId", orderId);
            this.order = args.getOrder();
        }

        // Without an attached activity or an order, the views keep their inflated content.
        if (getActivity() != null && order != null) {
            Activity activity = getActivity();
            // The title is "Order: " plus the id; then status goes into scopeText, a five-line
            // summary into scopes, the description into callingPackage, the pickup address into
            // resolvedPolicy and the delivery address into scopeSet.
            activity.setTitle("Order: " + order.getOrderId());

            // In the summary, distance and total pass through the default-locale NumberFormat,
            // which groups digits and keeps at most three fraction digits, so in a US locale
            // 1234.5678 shows as 1,234.568.
            showUpButton();

            ((TextView) binding.scopeText).setText(order.getOrderStatus());

            ((TextView) binding.scopes).setText(
                    getActivity().getString(R.string.order_no) + " " + order.getOrderId() + "\n"
                            + getActivity().getString(R.string.ordered_on) + " " + order.getTxnDate() + "\n"
                            + getActivity().getString(R.string.tx_id) + " " + order.getTxnId() + "\n"
                            + getActivity().getString(R.string.distance_km) + " " + NumberFormat.getInstance().format(order.getDistanceInKM()) + "\n"
                            + getActivity().getString(R.string.amount_paid) + " " + NumberFormat.getInstance().format(order.getOrderTotal()));

            ((TextView) binding.callingPackage).setText(order.getOrderDescription());
            ((TextView) binding.resolvedPolicy).setText(formatAddress(order.getPickupAddress()));

            ((TextView) binding.scopeSet).setText(formatAddress(order.getDeliveryAddress()));
        }
    }
}
