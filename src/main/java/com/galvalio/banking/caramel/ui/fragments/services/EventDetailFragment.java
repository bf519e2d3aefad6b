/*
 * Builds and drives the screen for a single event and its ticket purchase panel. onCreateView
 * inflates the layout, resolves each required child view and stops with a NullPointerException
 * naming the first missing ID, then assembles the binding and attaches click listeners. When
 * arguments are present, it reads the event, seeds paymentParams with the bill-payment fields,
 * fills the texts and action bar, and loads the image through the application's Picasso instance.
 * setQuantity keeps the chosen quantity in the fragment and in the event and redraws the quantity
 * label and total once a price is selected. onViewCreated ties the payment view model's amount,
 * loading, response and error streams to the view's lifecycle.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.PaymentFlowViewModel;

import app.core.ActionButtonBinding;
import app.core.CallbackHolder;
import app.core.TextCardBinding;
import app.core.EventDetailBinding;
import app.core.FabLabelBinding;
import app.core.KeysetStore;

import app.base.BaseFragment;
import app.base.NumberPickerSheet;

import app.booking.AppointmentMenuProvider;
import app.booking.EventDetailClickListener;
import app.booking.EventDetailFragmentArgs;
import app.booking.EventDetailObserver;
import app.booking.EventPriceSelector;

import widget.FieldWrapper;

import app.util.BundleUtils;

import payment.PaymentSectionBinding;

import com.squareup.picasso.RequestCreator;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Event;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one event and its ticket purchase section. The event comes from the required "event"
 * argument, and paymentParams collects the bill-payment request fields for it.
 */
public class EventDetailFragment extends BaseFragment {

    /**
     * Assigned near the end of onCreateView and replaced each time the view is recreated. Its
     * keysetStore slots hold the payment panel: context is the buy-ticket section, storage the
     * quantity text, secondary the customer-name layout, fallback the ticket-type card,
     * autoMetadata the ticket-value field and executor the total text.
     */
    public EventDetailBinding binding;
    public PaymentFlowViewModel viewModel;
    /**
     * Starts at 1 in onCreate, so the count is 1 before the user changes it.
     */
    public int quantity;
    public boolean ready;
    /**
     * Final, so it outlives view recreation; each onCreateView with arguments calls put on the
     * same three keys again, which replaces their values instead of adding entries.
     */
    public final HashMap paymentParams = new HashMap<>();
    /**
     * Stays null until onCreateView runs with arguments, and setQuantity dereferences it, so
     * quantity changes need that step first.
     */
    public Event event;
    /**
     * setQuantity reads this; while it is null, a quantity change updates only the stored counts
     * and leaves the label and total text unchanged.
     */
    public Event.EventPrice selectedPrice;
    public EventPriceSelector callbacks;
    public final NumberPickerSheet disposables = new NumberPickerSheet();

    /**
     * Writes the count to the field and to the event first, then redraws the display only when a
     * price is selected. Example: value 3 with a price amount of 1500 gives total 4500; the
     * quantity label shows "3" and the total text becomes the "total" string, a space and "4,500"
     * in a locale that groups thousands with commas.
     */
    public final void setQuantity(int value) {
        quantity = value;
        event.setQuantity(value);
        if (selectedPrice != null) {
            // Plain int multiplication of the count by the selected price's amount; the result is
            // formatted with the default locale's NumberFormat on the next line.
            int total = value * selectedPrice.getAmount();
            ((FabLabelBinding) ((PaymentSectionBinding) binding.keysetStore.context).fabLabel).label
                    .setText(String.valueOf(value));
            ((TextView) binding.keysetStore.executor).setText(
                    ((TextView) binding.keysetStore.executor).getContext()
                            .getString(R.string.total) + " " + NumberFormat.getInstance().format(total)
            );
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model comes from BaseFragment's getSecondaryViewModel; onViewCreated observes
        // its streams, so it must be set here before the view exists.
        viewModel = getSecondaryViewModel();
        // Resets to 1 on each creation of the fragment instance, before any view is built.
        quantity = 1;
    }

    @NonNull
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent and attachToRoot false, so the passed inflater and container are
        // not used; the root must be a ScrollView because the binding casts it.
        View v = getLayoutInflater().inflate(R.layout.fragment_event_detail, null, false);
        // Holds the ID of the view being looked up, so that when a lookup returns null, the throw
        // at the end of the method names that exact view.
        int id;
        id = R.id.actionButton;
        // Every lookup below nests inside the previous one's non-null check; the first null ends
        // the chain and control falls out to a throw that reports the ID held at that moment.
        View lcl = ViewBindings.findChildViewById(v, id);
        if (lcl != null) {
            ActionButtonBinding actionBinding = new ActionButtonBinding((MaterialButton) lcl);
            id = R.id.categoryView;
            TextView categoryView = (TextView) ViewBindings.findChildViewById(v, id);
            if (categoryView != null) {
                id = R.id.dateView;
                TextView dateView = (TextView) ViewBindings.findChildViewById(v, id);
                if (dateView != null) {
                    id = R.id.descriptionView;
                    TextView descriptionView = (TextView) ViewBindings.findChildViewById(v, id);
                    if (descriptionView != null) {
                        id = R.id.imageView;
                        ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(v, id);
                        if (imageView != null) {
                            id = R.id.locationView;
                            TextView locationView = (TextView) ViewBindings.findChildViewById(v, id);
                            if (locationView != null) {
                                id = R.id.timeView;
                                TextView timeView = (TextView) ViewBindings.findChildViewById(v, id);
                                if (timeView != null) {
                                    id = R.id.titleView;
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(v, id);
                                    if (titleView != null) {
                                        id = R.id.scrollView;
                                        ConstraintLayout scrollView = (ConstraintLayout) ViewBindings.findChildViewById(v, id);
                                        if (scrollView != null) {
                                            id = R.id.textField;
                                            View viewTextView = ViewBindings.findChildViewById(v, id);
                                            if (viewTextView != null) {
                                                // The text field is wrapped rather than cast; its
                                                // label later gets the buy-ticket text and its
                                                // target is the first view to get a click listener.
                                                FieldWrapper textView = FieldWrapper.wrap(viewTextView);
                                                id = R.id.viewTickets;
                                                FloatingActionButton fab5 = (FloatingActionButton) ViewBindings.findChildViewById(v, id);
                                                if (fab5 != null) {
                                                    id = R.id.progressBar;
                                                    View lpb = ViewBindings.findChildViewById(v, id);
                                                    if (lpb != null) {
                                                        // The progress bar is wrapped with a leading 0
                                                        // argument; that number is passed through as it
                                                        // stands.
                                                        CallbackHolder pb = new CallbackHolder(0, (ProgressBar) lpb);
                                                        // Uses R.id.payment directly instead of storing it
                                                        // in id, which is why id is set to it later when
                                                        // this lookup fails.
                                                        View lll = ViewBindings.findChildViewById(v, R.id.payment);
                                                        if (lll != null) {
                                                            LinearLayout paymentLayout = (LinearLayout) lll;
                                                            // Children of the payment layout use id1, children
                                                            // of buyTicket use id2 and children of fabLayout use
                                                            // id3. Each level has its own variable so that the
                                                            // throw for that level reports the ID within the
                                                            // right parent's resources.
                                                            int id1;
                                                            id1 = R.id.buyTicket;
                                                            View bl = ViewBindings.findChildViewById(lll, id1);
                                                            // The labeled block lets a failure deep inside the
                                                            // payment layout jump straight to the throw that
                                                            // reports id1, skipping the throws for the nested
                                                            // levels.
                                                            paymentLookup:
                                                            {
                                                                if (bl != null) {
                                                                    ConstraintLayout buy = (ConstraintLayout) bl;
                                                                    int id2;
                                                                    id2 = R.id.divider;
                                                                    // The divider and description are only checked for
                                                                    // presence and are not kept in the binding.
                                                                    if (ViewBindings.findChildViewById(bl, id2) != null) {
                                                                        id2 = R.id.description;
                                                                        if ((TextView) ViewBindings.findChildViewById(bl, id2) != null) {
                                                                            id2 = R.id.fabLayout;
                                                                            View fll = ViewBindings.findChildViewById(bl, id2);
                                                                            if (fll != null) {
                                                                                int id3;
                                                                                id3 = R.id.quantityButton;
                                                                                FloatingActionButton fab4 = (FloatingActionButton) ViewBindings.findChildViewById(fll, id3);
                                                                                if (fab4 != null) {
                                                                                    id3 = R.id.quantityTitle;
                                                                                    // quantityTitle is likewise only checked for
                                                                                    // presence before the label is looked up.
                                                                                    if ((TextView) ViewBindings.findChildViewById(fll, id3) != null) {
                                                                                        LinearLayout fabContainer = (LinearLayout) fll;
                                                                                        // The label lookup passes the ID directly; on
                                                                                        // failure id3 is set to R.id.label afterwards so the
                                                                                        // throw for this level names it.
                                                                                        TextView label = (TextView) ViewBindings.findChildViewById(fll, R.id.label);
                                                                                        if (label != null) {
                                                                                            FabLabelBinding fLayout = new FabLabelBinding(fab4, label);
                                                                                            // The buy-ticket section binding wraps the quantity
                                                                                            // button and its label; setQuantity later writes
                                                                                            // into that label through keysetStore.context.
                                                                                            PaymentSectionBinding buy_ticket = new PaymentSectionBinding(27, fLayout);
                                                                                            id1 = R.id.ticketQuantity;
                                                                                            TextView ticketQuantity = (TextView) ViewBindings.findChildViewById(paymentLayout, id1);
                                                                                            if (ticketQuantity != null) {
                                                                                                id1 = R.id.tilCustomerName;
                                                                                                TextInputLayout tilCustomerName = (TextInputLayout) ViewBindings.findChildViewById(paymentLayout, id1);
                                                                                                if (tilCustomerName != null) {
                                                                                                    id1 = R.id.tilTicketType;
                                                                                                    View ittt = ViewBindings.findChildViewById(paymentLayout, id1);
                                                                                                    if (ittt != null) {
                                                                                                        TextCardBinding tTtft = TextCardBinding.bind(ittt);
                                                                                                        id1 = R.id.tilTicketValue;
                                                                                                        TextInputEditText ttv = (TextInputEditText) ViewBindings.findChildViewById(paymentLayout, id1);
                                                                                                        if (ttv != null) {
                                                                                                            id1 = R.id.totalAmount;
                                                                                                            TextView totalAmt = (TextView) ViewBindings.findChildViewById(paymentLayout, id1);
                                                                                                            if (totalAmt != null) {
                                                                                                                // The payment panel is built by filling an empty
                                                                                                                // store's fields one by one; the mapping of fields
                                                                                                                // to views is listed on the binding field.
                                                                                                                KeysetStore payment = new KeysetStore(0);
                                                                                                                payment.context = buy_ticket;
                                                                                                                payment.storage = ticketQuantity;
                                                                                                                payment.secondary = tilCustomerName;
                                                                                                                payment.fallback = tTtft;
                                                                                                                payment.autoMetadata = ttv;
                                                                                                                payment.executor = totalAmt;
                                                                                                                // From here on, the code reads views through binding
                                                                                                                // rather than the local variables. The assignment
                                                                                                                // must come before any listener or text setup below.
                                                                                                                binding = new EventDetailBinding(
                                                                                                                        (ScrollView) v,
                                                                                                                        actionBinding,
                                                                                                                        categoryView,
                                                                                                                        dateView, descriptionView,
                                                                                                                        imageView, locationView,
                                                                                                                        timeView, titleView,
                                                                                                                        textView, fab5, pb, payment
                                                                                                                );
                                                                                                                ((TextView) textView.label).setText(R.string.buy_ticket);
                                                                                                                ((FloatingActionButton) ((FieldWrapper) binding.fieldWrapper).target).setOnClickListener(
                                                                                                                        new EventDetailClickListener(
                                                                                                                                this, 0
                                                                                                                        )
                                                                                                                );
                                                                                                                ((FabLabelBinding) ((PaymentSectionBinding) binding.keysetStore.context).fabLabel).fab
                                                                                                                        .setOnClickListener(new EventDetailClickListener(this, 1));
                                                                                                                ((TextView) binding.keysetStore.executor).setText(
                                                                                                                        ((TextView) binding.keysetStore.executor).getContext().getString(
                                                                                                                                R.string.total
                                                                                                                        ) + " 0"
                                                                                                                );
                                                                                                                ((FloatingActionButton) binding.viewTickets).setOnClickListener(
                                                                                                                        new EventDetailClickListener(
                                                                                                                                this, 2
                                                                                                                        )
                                                                                                                );
                                                                                                                ((TextView) binding.keysetStore.storage).setOnClickListener(
                                                                                                                        new EventDetailClickListener(
                                                                                                                                this, 3
                                                                                                                        )
                                                                                                                );
                                                                                                                // Without arguments, event, callbacks and paymentParams
                                                                                                                // stay unset and no image is loaded. The view is
                                                                                                                // still returned with its listeners attached and the
                                                                                                                // menu provider added.
                                                                                                                if (getArguments() != null) {
                                                                                                                    // Mirrors generated navigation-argument parsing: the
                                                                                                                    // key must be present, Event must be a Parcelable or
                                                                                                                    // Serializable type, and the value must not be null.
                                                                                                                    // Any failure stops view creation with an exception.
                                                                                                                    Bundle arguments = getArguments();
                                                                                                                    EventDetailFragmentArgs args = new EventDetailFragmentArgs();
                                                                                                                    // Throws when hasArgument reports no "event" entry,
                                                                                                                    // so the screen is never drawn without an event.
                                                                                                                    if (!BundleUtils.hasArgument(arguments, "event", EventDetailFragmentArgs.class)) {
                                                                                                                        throw new IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue");
                                                                                                                    }
                                                                                                                    // Depends only on the Event type, so for a given
                                                                                                                    // build this check either always passes or always
                                                                                                                    // throws.
                                                                                                                    if (!Parcelable.class.isAssignableFrom(Event.class)
                                                                                                                            && !Serializable.class.isAssignableFrom(Event.class)) {
                                                                                                                        throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                                                                                                                    }
                                                                                                                    Event eventData = (Event) arguments.get("event");
                                                                                                                    if (eventData == null) {
                                                                                                                        throw new IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.");
                                                                                                                    }
                                                                                                                    // The value goes through the argument holder's map
                                                                                                                    // and is read back with getEvent.
                                                                                                                    args.arguments.put("event", eventData);
                                                                                                                    event = args.getEvent();

                                                                                                                    // Only these three keys are set here. event_id is
                                                                                                                    // stored as text, so an id of 42 is put as "42".
                                                                                                                    paymentParams.put("command", "BILLPAYMENT");
                                                                                                                    paymentParams.put("biller", "EVENT");
                                                                                                                    paymentParams.put("event_id", String.valueOf(event.getId()));
                                                                                                                    // The cast assumes the host activity is an AppCompatActivity. Any
                                                                                                                    // other host throws ClassCastException here.
                                                                                                                    if (getActivity() != null) {
                                                                                                                        // When the activity has no support action bar, the
                                                                                                                        // up button and title are skipped and the rest of
                                                                                                                        // the setup still runs.
                                                                                                                        ActionBar appCompatActivity = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                                                                                                        if (appCompatActivity != null) {
                                                                                                                            appCompatActivity.setDisplayHomeAsUpEnabled(true);
                                                                                                                            appCompatActivity.setTitle(event.getEventTitle());
                                                                                                                        }
                                                                                                                    }
                                                                                                                    ((TextView) binding.titleView).setText(event.getEventTitle());
                                                                                                                    // The category, location and description texts are
                                                                                                                    // copied from the event unchanged.
                                                                                                                    binding.categoryView.setText(event.getEventCategory());
                                                                                                                    binding.locationView.setText(event.getEventLocation());
                                                                                                                    binding.descriptionView.setText(event.getEventDescription());
                                                                                                                    ((TextView) binding.dateView).setText(event.getEventDate());
                                                                                                                    // Shows the date, then " : ", then the time. A date
                                                                                                                    // D and a time T give "D : T", so the date also
                                                                                                                    // appears here besides dateView.
                                                                                                                    binding.timeView.setText(event.getEventDate() + " : " + event.getEventTime());
                                                                                                                    ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(
                                                                                                                            new EventDetailClickListener(
                                                                                                                                    this, 4
                                                                                                                            )
                                                                                                                    );
                                                                                                                    ((TextCardBinding) binding.keysetStore.fallback).primaryText.setText("TICKET TYPE");
                                                                                                                    ((TextCardBinding) binding.keysetStore.fallback).secondaryText.setHint("Select a Ticket Type..");
                                                                                                                    ((TextCardBinding) binding.keysetStore.fallback).root.setOnClickListener(
                                                                                                                            new EventDetailClickListener(
                                                                                                                                    this, 5
                                                                                                                            )
                                                                                                                    );
                                                                                                                    // Created only when arguments are present, so it
                                                                                                                    // stays null for a fragment without them.
                                                                                                                    callbacks = new EventPriceSelector(this);
                                                                                                                    // Inside this check requireContext cannot throw,
                                                                                                                    // since the context was just seen to be non-null.
                                                                                                                    if (getContext() != null) {
                                                                                                                        RequestCreator builder = ((CaramelApp)
                                                                                                                                requireContext().getApplicationContext()).picasso
                                                                                                                                .load(event.getEventImage().isEmpty() ? null : event.getEventImage());
                                                                                                                        builder.noFade();
                                                                                                                        // fit waits until the image view has been laid out
                                                                                                                        // and resizes to its bounds. centerCrop needs that
                                                                                                                        // target size, so the two are used together.
                                                                                                                        builder.fit();
                                                                                                                        builder.centerCrop();
                                                                                                                        // The same logo drawable is used while loading and
                                                                                                                        // on failure, so a missing or broken image looks the
                                                                                                                        // same as one still loading.
                                                                                                                        builder.placeholder(R.drawable.ic_logo_c_dark);
                                                                                                                        builder.error(R.drawable.ic_logo_c_dark);
                                                                                                                        // Passes no callback, so load success or failure is
                                                                                                                        // not reported back to the fragment.
                                                                                                                        builder.into((ShapeableImageView) binding.imageView, null);
                                                                                                                    }
                                                                                                                }
                                                                                                                // Added on every view creation, with or without
                                                                                                                // arguments. It is tied to the view's lifecycle
                                                                                                                // owner, so it is removed when the view is destroyed
                                                                                                                // and providers do not pile up when the view is
                                                                                                                // rebuilt.
                                                                                                                MenuProvider provider = new AppointmentMenuProvider(this, 1);
                                                                                                                // The RESUMED state means the menu entries are shown
                                                                                                                // only while the fragment is resumed.
                                                                                                                requireActivity().addMenuProvider(provider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
                                                                                                                // Returns the inflated root, the same object as v,
                                                                                                                // so it is the view this method inflated.
                                                                                                                return (ScrollView) binding.root;
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Reached when a payment-layout child after the fab
                                                                                            // layout is missing; id1 already holds that child's
                                                                                            // ID, and the break jumps past the inner throws to
                                                                                            // the one for id1.
                                                                                            break paymentLookup;
                                                                                        }
                                                                                        // Reached only when the label lookup failed, so the
                                                                                        // throw below names the label within the fab layout.
                                                                                        id3 = R.id.label;
                                                                                    }
                                                                                }
                                                                                // Resolves the name through the fab layout's
                                                                                // resources; id3 holds quantityButton, quantityTitle
                                                                                // or label, depending on which lookup failed.
                                                                                String missingFabView = fll.getResources().getResourceName(id3);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingFabView));
                                                                            }
                                                                        }
                                                                    }
                                                                    // id2 holds divider, description or fabLayout here,
                                                                    // whichever was missing inside buyTicket.
                                                                    String missingBuyView = bl.getResources().getResourceName(id2);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingBuyView));
                                                                }
                                                            }
                                                            // Reached when buyTicket itself is missing, with id1
                                                            // still R.id.buyTicket, or through the break above
                                                            // with id1 holding the missing payment child.
                                                            String missingPaymentView = lll.getResources().getResourceName(id1);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingPaymentView));
                                                        }
                                                        // Stores the payment ID, which the lookup above
                                                        // never put in id, so the final throw names the
                                                        // payment layout.
                                                        id = R.id.payment;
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
            }
        }
        // Reports the top-level view that failed its lookup, for example R.id.imageView when the
        // image view is absent.
        String missingResourceName = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    /**
     * Each observer is bound to the view's lifecycle owner, so updates stop when the view is
     * destroyed and resume for a new view. The four observers share one class and are told apart
     * by indices 0 to 3.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        viewModel.amountSource.observe(getViewLifecycleOwner(), new EventDetailObserver(this, 0));
        // Only the loading stream is passed through LiveDataUtils.wrap before being observed; the
        // other three are observed directly.
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new EventDetailObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new EventDetailObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new EventDetailObserver(this, 3));
    }

}
