/*
 * Shows the details of one Business passed in the fragment arguments and lets the user act on it.
 * onCreate builds a CommandViewModel in this fragment's own store through a ViewModelFactory that
 * wraps a TimelinePresenterImpl. onCreateView inflates the layout, looks up every required view,
 * wraps them in a MerchantDetailBinding and wires four click listeners. It then reads the
 * "business" argument and fills the text, phone, map, action-button and image views from it.
 * onViewCreated subscribes MerchantDetailObserver instances to the view model's command-result,
 * loading and error streams; binding is only set between onCreateView and onDestroyView.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.base.BaseFragment;
import app.booking.AppointmentMenuProvider;
import app.booking.MerchantDetailArgs;
import app.booking.MerchantDetailClickListener;
import app.booking.MerchantDetailObserver;
import app.core.CallbackHolder;
import core.MerchantDetailBinding;
import app.util.BundleUtils;
import app.viewmodel.CommandViewModel;
import app.viewmodel.ViewModelFactory;
import androidx.viewbinding.ViewBindings;

import com.squareup.picasso.RequestCreator;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.CaramelAction;
import com.galvalio.banking.caramel.presenters.TimelinePresenterImpl;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.Serializable;

/**
 * The click listeners, observers and menu provider are each handed this fragment, and the fields
 * are public, so those helper objects can reach the view model, binding and business data.
 */
public class MerchantDetailFragment extends BaseFragment {

    /**
     * Created in onCreate, which runs before onCreateView and onViewCreated read it.
     */
    public CommandViewModel viewModel;
    /**
     * Null until onCreateView finds every view, and null again after onDestroyView, so code
     * running outside that window must check it first.
     */
    public MerchantDetailBinding binding;
    /**
     * Starts false and is not changed anywhere in this class.
     */
    public boolean dataLoaded = false; // Initialize to false
    /**
     * Filled from the "business" argument in onCreateView; stays null when the fragment has no
     * arguments.
     */
    public Business business; // Holds the business data


    // Fetch appointment options action
    public final String appointmentOptionsAction = "GETAPPOINTMENTOPTIONS";

    /**
     * Only the view model is created here; no views exist yet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The base class has to finish its own setup before the view model store is used.
        super.onCreate(savedInstanceState);


        // Manually create ViewModel with factory
        ViewModelFactory factory = new ViewModelFactory(
                1,
                 new TimelinePresenterImpl(getContext())
        );

        // Scoped to this fragment's view model store, so the view model lives as long as the
        // fragment and not the activity. The factory is only used when the store has no
        // CommandViewModel yet.
        ViewModelProvider provider = new ViewModelProvider(
                getViewModelStore(),
                factory,
                getDefaultViewModelCreationExtras()
        );

        // get returns the instance already in the store if one exists, so a recreated view reuses
        // the same view model and its data.
        viewModel = provider.get(CommandViewModel.class);
    }


    /**
     * Inflates without a parent and without attaching, then checks each required view in a fixed
     * order. Any missing view drops through to the exception at the end; only when all are found
     * is the screen filled and returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout and look up its views
        View view = getLayoutInflater().inflate(2131558516, null, false);
        // id always holds the view currently being looked up and is updated before each lookup, so
        // the exception at the end names the first missing view.
        int id = 2131362036;
        TextView accessTime = (TextView) ViewBindings.findChildViewById(view, 2131362036);
        if (accessTime != null) {
            id = 2131362037;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362037);
            if (actionButton != null) {
                id = 2131362038;
                TextView email = (TextView) ViewBindings.findChildViewById(view, 2131362038);
                if (email != null) {
                    id = 2131362039;
                    ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362039);
                    if (image != null) {
                        id = 2131362040;
                        TextView info = (TextView) ViewBindings.findChildViewById(view, 2131362040);
                        if (info != null) {
                            id = 2131362041;
                            TextView location = (TextView) ViewBindings.findChildViewById(view, 2131362041);
                            if (location != null) {
                                id = 2131362042;
                                TextView name = (TextView) ViewBindings.findChildViewById(view, 2131362042);
                                if (name != null) {
                                    id = 2131362044;
                                    TextView offering = (TextView) ViewBindings.findChildViewById(view, 2131362044);
                                    if (offering != null) {
                                        id = 2131362045;
                                        TextView phone = (TextView) ViewBindings.findChildViewById(view, 2131362045);
                                        if (phone != null) {
                                            id = 2131362046;
                                            TextView type = (TextView) ViewBindings.findChildViewById(view, 2131362046);
                                            if (type != null) {
                                                id = 2131362047;
                                                TextView website = (TextView) ViewBindings.findChildViewById(view, 2131362047);
                                                if (website != null) {
                                                    id = 2131362053;
                                                    Button appointmentButton = (Button) ViewBindings.findChildViewById(view, 2131362053);
                                                    if (appointmentButton != null) {
                                                        id = 2131362054;
                                                        RelativeLayout phoneLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131362054);
                                                        if (phoneLayout != null) {
                                                            id = 2131362327;
                                                            Button mapButton = (Button) ViewBindings.findChildViewById(view, 2131362327);
                                                            if (mapButton != null) {
                                                                id = 2131362539;
                                                                View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                                                if (progressView != null) {
                                                                    // The progress view must be a ProgressBar, and it is
                                                                    // wrapped in a CallbackHolder before it goes into
                                                                    // the binding.
                                                                    ProgressBar progressBar = (ProgressBar) progressView;
                                                                    CallbackHolder progress = new CallbackHolder(0, progressBar);
                                                                    // The inflated root is cast to ScrollView, so the
                                                                    // layout's root element must be one or this throws
                                                                    // ClassCastException.
                                                                    binding = new MerchantDetailBinding((ScrollView) view, accessTime,
                                                                            actionButton, email, image, info, location, name, offering,
                                                                            phone, type, website, appointmentButton, phoneLayout,
                                                                            mapButton, progress);

                                                                    // One listener class serves all four views, and its
                                                                    // second argument picks the action: 0 action button,
                                                                    // 1 map button, 2 appointment button, 3 website
                                                                    // text.
                                                                    actionButton.setOnClickListener(new MerchantDetailClickListener(this, 0));
                                                                    binding.mapButton.setOnClickListener(new MerchantDetailClickListener(this, 1));
                                                                    binding.appointmentButton.setOnClickListener(new MerchantDetailClickListener(this, 2));
                                                                    binding.website.setOnClickListener(new MerchantDetailClickListener(this, 3));

                                                                    // Now parse arguments
                                                                    if (getArguments() != null) {

                                                                        // Argument parsing only runs when arguments exist.
                                                                        // Without them, the listeners and menu provider are
                                                                        // still set but business stays null.
                                                                        Bundle bundle = getArguments();

                                                                        // The validated business is stored in this holder's
                                                                        // map and read back out through getBusiness.
                                                                        MerchantDetailArgs args = new MerchantDetailArgs();
                                                                        // A bundle without a "business" key fails here
                                                                        // before anything is read from it.
                                                                        if (!BundleUtils.hasKey(bundle, "business", MerchantDetailArgs.class)) {
                                                                            throw new IllegalArgumentException("Required argument \"business\" is missing and does not have an android:defaultValue");
                                                                        }
                                                                        // Checks that Business can be carried in a Bundle at
                                                                        // all. It depends only on the class, so it gives the
                                                                        // same answer on every call.
                                                                        if (!Parcelable.class.isAssignableFrom(Business.class)
                                                                                && !Serializable.class.isAssignableFrom(Business.class)) {
                                                                            throw new UnsupportedOperationException(Business.class.getName()
                                                                                    .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                                                        }
                                                                        // bundle.get returns Object, so the value is cast to
                                                                        // Business; a key that is present but holds null is
                                                                        // rejected just below.
                                                                        Business businessArgument = (Business) bundle.get("business");
                                                                        if (businessArgument == null) {
                                                                            throw new IllegalArgumentException("Argument \"business\" is marked as non-null but was passed a null value.");
                                                                        }
                                                                        // The map entry and the business field hold the same
                                                                        // object, and every later step reads from the field.
                                                                        args.argsMap.put("business", businessArgument);
                                                                        business = args.getBusiness();
                                                                        // The host activity is cast to AppCompatActivity, so
                                                                        // this fragment must sit in one. When there is an
                                                                        // action bar, it gets an up arrow and the business
                                                                        // name as its title.
                                                                        if (getActivity() != null) {
                                                                            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                                                                            ActionBar actionBar = appCompatActivity.getSupportActionBar();

                                                                            if (actionBar != null) {
                                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                actionBar.setTitle(business.getBusinessName());
                                                                            }
                                                                        }

                                                                        // Populate TextViews
                                                                        setTextOrHide(binding.name, business.getBusinessName());
                                                                        // Each optional text field goes through the same
                                                                        // helper, so every field is treated the same way
                                                                        // when its value is missing.
                                                                        setTextOrHide(binding.info, business.getBusinessInfo());
                                                                        setTextOrHide(binding.offering, business.getBusinessOffering());
                                                                        setTextOrHide(binding.location, business.getBusinessLocation());
                                                                        setTextOrHide(binding.type, business.getBusinessType());
                                                                        setTextOrHide(binding.accessTime, business.getBusinessAccessTime());

                                                                        // The phone is handled separately because the whole
                                                                        // phoneLayout row is shown or hidden, not just the
                                                                        // text. A null or empty number hides the row and
                                                                        // clears any old text.
                                                                        if (business.getBusinessPhone() != null && !business.getBusinessPhone().isEmpty()) {
                                                                            binding.phoneLayout.setVisibility(View.VISIBLE); // Show phone layout if phone number exists
                                                                            binding.phone.setText(business.getBusinessPhone());
                                                                        } else {
                                                                            binding.phone.setText(""); // Clear phone text if not available
                                                                            binding.phoneLayout.setVisibility(View.GONE); // Hide phone layout if no phone number
                                                                        }

                                                                        setTextOrHide(binding.email, business.getBusinessEmail());
                                                                        setTextOrHide(binding.website, business.getBusinessWebsite());

                                                                        // show map button if latitude and longitude are available, otherwise hide it
                                                                        if (business.getLatitude() == null || business.getLongitude() == null ||
                                                                                business.getLatitude().isEmpty() || business.getLongitude().isEmpty()) {
                                                                            // INVISIBLE keeps the button's space in the layout,
                                                                            // unlike the GONE used for the phone row and action
                                                                            // button, so the views around it do not shift.
                                                                            binding.mapButton.setVisibility(View.INVISIBLE); // Hide map button if coordinates are not available
                                                                        } else {
                                                                            binding.mapButton.setVisibility(View.VISIBLE); // Show map button if coordinates are available
                                                                        }

                                                                        // Handle action button visibility and text
                                                                        if (business.getAction() == null || business.getAction().equals(CaramelAction.NONE) || business.getAction().equals(CaramelAction.STATIC)) {
                                                                            // A null action, NONE or STATIC all hide the button,
                                                                            // so the switch below never sees a null action.
                                                                            binding.actionButton.setVisibility(View.GONE);
                                                                        } else {
                                                                            binding.actionButton.setVisibility(View.VISIBLE);

                                                                            // Set appropriate text based on service action
                                                                            switch (business.getAction()) {
                                                                                // Picks the button label from the action: STORE,
                                                                                // APPOINTMENT and RESERVATION each have their own
                                                                                // string.
                                                                                case STORE:
                                                                                    binding.actionButton.setText(R.string.store);
                                                                                    break;
                                                                                case APPOINTMENT:
                                                                                    binding.actionButton.setText(R.string.book_appointment);
                                                                                    break;
                                                                                case RESERVATION:
                                                                                    binding.actionButton.setText(R.string.reserve_table);
                                                                                    break;
                                                                                // Any other action, that is one not listed above and
                                                                                // not NONE or STATIC, gets the in-store label.
                                                                                default:
                                                                                    binding.actionButton.setText(R.string.in_store);
                                                                                    break;

                                                                            }
                                                                        }

                                                                        // Load the business image
                                                                        RequestCreator request = ((CaramelApp) binding.image.getContext().getApplicationContext()).picasso
                                                                                .load(business.getBusinessImage().isEmpty() ? null : business.getBusinessImage());
                                                                        // An empty image string is turned into null so that
                                                                        // Picasso makes no request and shows the
                                                                        // placeholder. noFade shows the image at once,
                                                                        // without a fade-in.
                                                                        request.noFade();
                                                                        // fit waits until the ImageView has been measured
                                                                        // and sizes the image to it; centerCrop then fills
                                                                        // those bounds and crops the overflow, and it needs
                                                                        // fit or a resize to work.
                                                                        request.fit();
                                                                        request.centerCrop();
                                                                        // The same drawable is used both while loading and
                                                                        // when the load fails, so a bad URL looks the same
                                                                        // as a missing image.
                                                                        request.placeholder(R.drawable.store_white);
                                                                        request.error(R.drawable.store_white);
                                                                        // Loads into the image view with no completion
                                                                        // callback, so nothing here learns whether the load
                                                                        // worked.
                                                                        request.into(binding.image, null);
                                                                    }

                                                                    // Set up menu provider
                                                                    requireActivity().addMenuProvider(new AppointmentMenuProvider(this, 2), getViewLifecycleOwner(), Lifecycle.State.RESUMED);

                                                                    // Only reached when every view was found. The menu
                                                                    // provider added just above is tied to the view
                                                                    // lifecycle, so it is removed with the view and only
                                                                    // shown while the fragment is resumed.
                                                                    return binding.root;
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
                }
            }
        }
        // Only reached when a lookup returned null; id still holds that view's resource id, which
        // is turned into its name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The binding is dropped so the destroyed view hierarchy is not kept alive by this fragment,
     * which can outlive its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The observers are bound to the view lifecycle owner. They stop when the view is destroyed
     * and are added again once per new view, so they do not pile up.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observe ViewModel states
        LiveDataUtils.wrap(viewModel.commandResult).observe(getViewLifecycleOwner(), new MerchantDetailObserver(this, 0));
        // Like the command result, the loading state is observed through the LiveDataUtils
        // wrapper.
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new MerchantDetailObserver(this, 1));
        // The error source is observed directly, without the wrapper used for the other two
        // streams.
        viewModel.errorSource.observe(getViewLifecycleOwner(), new MerchantDetailObserver(this, 2));
    }
}
