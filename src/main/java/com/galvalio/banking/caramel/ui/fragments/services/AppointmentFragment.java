/*
 * Drives a booking screen for the Business passed in the "business" argument. onCreateView binds a
 * ScrollView layout that holds five cards (location, category, service, date and time), an action
 * button, a progress holder and the business header. It fills the cards from the business's first
 * appointment option and records that choice in selectedOption. Card and action-button clicks go
 * to AppointmentClickListener instances 0 to 5, and the two public filter methods return the
 * options that agree with a partial choice. proceedToBooking copies selectedOption into
 * bookingParams when the session reports loggedOut as FALSE; otherwise it starts a login activity
 * whose result goes to AppointmentFragmentListener 0. AppointmentObserver instances 0 to 2 watch
 * PaymentFlowViewModel's loading, response and error LiveData.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.navigation.BackPressCallback;
import app.base.BaseFragment;
import com.galvalio.banking.caramel.util.ViewRunnable;
import app.booking.AppointmentClickListener;
import app.booking.AppointmentFragmentArgs;
import app.booking.AppointmentFragmentListener;
import app.booking.AppointmentMenuProvider;
import app.booking.AppointmentObserver;
import app.core.ActionButtonBinding;
import app.core.CallbackHolder;
import app.core.TextCardBinding;
import app.core.EventDetailBinding;
import app.util.BundleUtils;
import app.viewmodel.PaymentFlowViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Transformations;
import androidx.viewbinding.ViewBindings;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.SessionManager;
import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.google.android.material.button.MaterialButton;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppointmentFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView. showSelectedOption writes through it, so
     * it must not be called outside that window.
     */
    public EventDetailBinding binding;

    /**
     * Assigned from getSecondaryViewModel in onCreate; onViewCreated observes its three LiveData
     * fields.
     */
    public PaymentFlowViewModel viewModel;

    /**
     * Request parameters for the booking. onCreateView writes "command" and "biller" once, and
     * proceedToBooking writes the other keys. Because it is a map, a second call replaces the
     * earlier values rather than adding duplicates.
     */
    public final HashMap<String, String> bookingParams = new HashMap<>();

    /**
     * Registered in a field initializer, that is during construction. registerForActivityResult
     * must be called before the fragment reaches STARTED, so moving this into a click handler
     * would throw IllegalStateException.
     */
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new AppointmentFragmentListener(this, 0)
    );

    /**
     * Added to the activity's back-press dispatcher in onCreate with this fragment as the
     * lifecycle owner. It is therefore active only while the fragment is at least STARTED and is
     * removed when the fragment is destroyed.
     */
    public final BackPressCallback backPressCallback = new BackPressCallback(5, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any view exists so that onViewCreated can observe it. The back callback
        // is registered here, once per fragment instance rather than once per view.
        viewModel = getSecondaryViewModel();
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and not attached to container; the root must
        // be a ScrollView for the cast below.
        View root = getLayoutInflater().inflate(2131558436, null, false);

        // i holds the ID currently being looked up, so a null result at any depth reaches the
        // final throw with that view's ID.
        int i = 2131362015;
        // Looked up as a plain View and cast to MaterialButton only when it is wrapped in
        // ActionButtonBinding below.
        View actionButton = ViewBindings.findChildViewById(root, i);
        if (actionButton != null) {
            i = 2131362016;
            TextView selectedAmountText = (TextView) ViewBindings.findChildViewById(root, i);
            if (selectedAmountText != null) {
                i = 2131362036;
                TextView accessTimeText = (TextView) ViewBindings.findChildViewById(root, i);
                if (accessTimeText != null) {
                    i = 2131362039;
                    ImageView businessImage = (ImageView) ViewBindings.findChildViewById(root, i);
                    if (businessImage != null) {
                        i = 2131362040;
                        TextView businessNameText = (TextView) ViewBindings.findChildViewById(root, i);
                        if (businessNameText != null) {
                            i = 2131362042;
                            TextView businessNoteText = (TextView) ViewBindings.findChildViewById(root, i);
                            if (businessNoteText != null) {
                                i = 2131362068;
                                View locationCard = ViewBindings.findChildViewById(root, i);
                                if (locationCard != null) {
                                    // Each card is an included layout bound through
                                    // TextCardBinding, which exposes its titleText, secondaryText
                                    // and container.
                                    TextCardBinding locationCard2 = TextCardBinding.bind(locationCard);
                                    i = 2131362129;
                                    View categoryCard = ViewBindings.findChildViewById(root, i);
                                    if (categoryCard != null) {
                                        TextCardBinding categoryCard2 = TextCardBinding.bind(categoryCard);
                                        i = 2131362210;
                                        TextView optionText = (TextView) ViewBindings.findChildViewById(root, i);
                                        if (optionText != null) {
                                            i = 2131362313;
                                            View dateCard = ViewBindings.findChildViewById(root, i);
                                            if (dateCard != null) {
                                                TextCardBinding dateCard2 = TextCardBinding.bind(dateCard);
                                                i = 2131362519;
                                                View optionText2 = ViewBindings.findChildViewById(root, i);
                                                if (optionText2 != null) {
                                                    i = 2131362539;
                                                    View progressBar = ViewBindings.findChildViewById(root, i);
                                                    if (progressBar != null) {
                                                        // The progress bar goes into the binding wrapped in
                                                        // a CallbackHolder, not as a bare ProgressBar.
                                                        CallbackHolder progressBarHolder = new CallbackHolder(0, (ProgressBar) progressBar);
                                                        i = 2131362626;
                                                        View serviceCard = ViewBindings.findChildViewById(root, i);
                                                        if (serviceCard != null) {
                                                            TextCardBinding serviceCard2 = TextCardBinding.bind(serviceCard);
                                                            i = 2131362715;
                                                            View timeCard = ViewBindings.findChildViewById(root, i);
                                                            if (timeCard != null) {
                                                                TextCardBinding timeCard2 = TextCardBinding.bind(timeCard);
                                                                // Built only after every lookup has succeeded. The
                                                                // argument order must match EventDetailBinding's
                                                                // constructor, because the code below reads the
                                                                // cards back as location, category, service, date
                                                                // and time. Each card's title and hint are set from
                                                                // the same string resource.
                                                                this.binding = new EventDetailBinding(
                                                                        (ScrollView) root,
                                                                        new ActionButtonBinding((MaterialButton) actionButton),
                                                                        selectedAmountText,
                                                                        accessTimeText,
                                                                        businessImage,
                                                                        businessNameText,
                                                                        businessNoteText,
                                                                        locationCard2,
                                                                        categoryCard2,
                                                                        dateCard2,
                                                                        progressBarHolder,
                                                                        serviceCard2,
                                                                        timeCard2
                                                                );
                                                                // HAS OPTIONS MENU HERE
                                                                requireActivity().addMenuProvider(new AppointmentMenuProvider(this, 0), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
                                                                ((TextCardBinding) binding.location).titleText.setText(getResources().getString(2132017546));
                                                                ((TextCardBinding) binding.location).secondaryText.setHint(getResources().getString(2132017546));
                                                                ((TextCardBinding) binding.category).titleText.setText(getResources().getString(2132017544));
                                                                ((TextCardBinding) binding.category).secondaryText.setHint(getResources().getString(2132017544));
                                                                ((TextCardBinding) binding.service).titleText.setText(getResources().getString(2132017549));
                                                                ((TextCardBinding) binding.service).secondaryText.setHint(getResources().getString(2132017549));
                                                                ((TextCardBinding) binding.date).titleText.setText(getResources().getString(2132017545));
                                                                ((TextCardBinding) binding.date).secondaryText.setHint(getResources().getString(2132017545));
                                                                ((TextCardBinding) binding.time).titleText.setText(getResources().getString(2132017550));
                                                                ((TextCardBinding) binding.time).secondaryText.setHint(getResources().getString(2132017550));
                                                                // INITIALIZE CARD LISTENERS
                                                                ((TextCardBinding) binding.location).container.setOnClickListener(new AppointmentClickListener(this, 0));
                                                                ((TextCardBinding) binding.category).container.setOnClickListener(new AppointmentClickListener(this, 1));
                                                                ((TextCardBinding) binding.service).container.setOnClickListener(new AppointmentClickListener(this, 2));
                                                                ((TextCardBinding) binding.date).container.setOnClickListener(new AppointmentClickListener(this, 3));
                                                                ((TextCardBinding) binding.time).container.setOnClickListener(new AppointmentClickListener(this, 4));
                                                                ((ActionButtonBinding) binding.actionButton).root.setOnClickListener(new AppointmentClickListener(this, 5));

                                                                // proceedToBooking reads the session through
                                                                // appContainer, so it relies on this assignment,
                                                                // which happens only when an activity is attached
                                                                // while the view is being created.
                                                                if (getActivity() != null)
                                                                    appContainer = ((CaramelApp) getActivity().getApplicationContext()).sessionManager;
                                                                // Without arguments, business and selectedOption
                                                                // stay null, bookingParams gets no fixed keys, and
                                                                // the cards keep only their titles and hints.
                                                                if (getArguments() != null) {
                                                                    Bundle bundle = getArguments();
                                                                    // Follows the pattern of generated navigation
                                                                    // argument classes: a presence check, then a type
                                                                    // check, then a non-null check, each failing with
                                                                    // its own exception.
                                                                    AppointmentFragmentArgs args = new AppointmentFragmentArgs();
                                                                    // A missing "business" key throws
                                                                    // IllegalArgumentException before any value is read.
                                                                    if (!BundleUtils.validateExistence(bundle, "business", AppointmentFragmentArgs.class)) {
                                                                        throw new IllegalArgumentException("Required argument \"business\" is missing and does not have an android:defaultValue");
                                                                    }
                                                                    // Checks the Business class itself, not the passed
                                                                    // value. A Business type that is neither Parcelable
                                                                    // nor Serializable throws
                                                                    // UnsupportedOperationException.
                                                                    if (!Parcelable.class.isAssignableFrom(Business.class)
                                                                            && !Serializable.class.isAssignableFrom(Business.class)) {
                                                                        throw new UnsupportedOperationException(Business.class.getName()
                                                                                .concat(" must implement Parcelable or Serializable or must be an Enum."));
                                                                    }
                                                                    // A key that is present but holds null fails here
                                                                    // with a separate message.
                                                                    Business businessArg = (Business) bundle.get("business");
                                                                    if (businessArg == null) {
                                                                        throw new IllegalArgumentException("Argument \"business\" is marked as non-null but was passed a null value.");
                                                                    }
                                                                    // The value is stored in args.arguments and read
                                                                    // back through getBusiness, which is what business
                                                                    // is set to.
                                                                    args.arguments.put("business", businessArg);
                                                                    business = args.getBusiness();
                                                                    // selectedOption starts empty and is filled by
                                                                    // showSelectedOption at the end of this block. It
                                                                    // must exist before that call, because its setters
                                                                    // are used there.
                                                                    selectedOption = new AppointmentOption();

                                                                    // BUILT-IN PARAMS
                                                                    bookingParams.put("command", "BILLPAYMENT");
                                                                    // These two keys are written once per view creation,
                                                                    // and proceedToBooking never overwrites them.
                                                                    bookingParams.put("biller", "APPOINTMENT");

                                                                    // INITIALIZE DATA
                                                                    if (getActivity() != null) {
                                                                        // Unlike the auth screens, the action bar stays
                                                                        // visible here, shows the up arrow and takes the
                                                                        // business name as its title.
                                                                        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                                                        if (supportActionBar != null) {
                                                                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                                                                            supportActionBar.setTitle(business.getBusinessName());
                                                                        }
                                                                    }
                                                                    // Each of the three header texts goes to
                                                                    // setTextOrHide with the matching Business field.
                                                                    setTextOrHide(binding.businessNameText, business.getBusinessName());
                                                                    setTextOrHide(binding.businessNoteText, business.getBusinessInfo());
                                                                    setTextOrHide(binding.accessTimeText, business.getBusinessAccessTime());
                                                                    // An empty image string is turned into null before
                                                                    // loading: the image loader rejects an empty path,
                                                                    // while a null path just shows the placeholder. The
                                                                    // same drawable is used for the placeholder and for
                                                                    // errors, and fit() with centerCrop() scales the
                                                                    // image to the view's measured size.
                                                                    if (getContext() != null)
                                                                        ((CaramelApp) getContext().getApplicationContext()).picasso.load(business.getBusinessImage().isEmpty() ? null : business.getBusinessImage()).noFade().fit().centerCrop().placeholder(2131230968).error(2131230968).into((ImageView) binding.businessImage, null);
                                                                    // Shows the first of all the business's options.
                                                                    // With an empty list, nothing is written and
                                                                    // selectedOption stays empty.
                                                                    showSelectedOption(business.getAppointmentOptions());
                                                                }
                                                                // Reached with or without arguments; only the
                                                                // business-specific filling depends on them.
                                                                return (ScrollView) binding.root;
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
        // Reached only when a lookup returned null; the resource name of the ID in i goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view references. Code that later reads binding, such as showSelectedOption,
        // needs a live view.
        binding = null;
    }

    /**
     * Set from the "business" argument in onCreateView. Both filter methods iterate its
     * appointment options, so they need it set first.
     */
    public Business business;

    /**
     * The current choice across all five cards plus its amount. showSelectedOption writes it and
     * proceedToBooking reads it.
     */
    public AppointmentOption selectedOption;

    /**
     * Returns, in list order, the business's options that equal option on every field up to and
     * including the one named by cmd, in the order location, category, service, date, time. For
     * example, with cmd "SERVICE" an option is kept only if its location, category and service all
     * equal option's. Any cmd other than the five names returns an empty list.
     */
    public final ArrayList<AppointmentOption> filterOptionsStrict(String cmd, AppointmentOption option) {
        ArrayList<AppointmentOption> filteredOptions = new ArrayList<>();
        for (AppointmentOption appointmentOption : business.getAppointmentOptions()) {
            // The five blocks are separate ifs, but cmd can equal only one name, so each option is
            // tested by one block and added at most once.
            if (cmd.equals("LOCATION")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    filteredOptions.add(appointmentOption);
                }
            }
            if (cmd.equals("CATEGORY")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        filteredOptions.add(appointmentOption);
                    }
                }
            }
            if (cmd.equals("SERVICE")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        if (appointmentOption.getService().equals(option.getService())) {
                            filteredOptions.add(appointmentOption);
                        }
                    }
                }
            }
            if (cmd.equals("DATE")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        if (appointmentOption.getService().equals(option.getService())) {
                            if (appointmentOption.getDate().equals(option.getDate())) {
                                filteredOptions.add(appointmentOption);
                            }
                        }
                    }
                }
            }
            if (cmd.equals("TIME")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        if (appointmentOption.getService().equals(option.getService())) {
                            if (appointmentOption.getDate().equals(option.getDate())) {
                                if (appointmentOption.getTime().equals(option.getTime())) {
                                    filteredOptions.add(appointmentOption);
                                }
                            }
                        }
                    }
                }
            }
        }
        return filteredOptions;
    }

    /**
     * Like the strict filter, but it leaves free the field named by cmd and compares only the
     * fields before it. With cmd "DATE", the result holds every option that shares option's
     * location, category and service, whatever its date. "LOCATION" is the exception: it still
     * compares location, so it matches the strict filter, and "CATEGORY" compares location only.
     */
    public final ArrayList<AppointmentOption> filterOptionsLoose(String cmd, AppointmentOption option) {
        ArrayList<AppointmentOption> filteredOptions = new ArrayList<>();
        for (AppointmentOption appointmentOption : business.getAppointmentOptions()) {
            // For "LOCATION" this block is identical to the strict version, so both filters return
            // the same list for that command.
            if (cmd.equals("LOCATION")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    filteredOptions.add(appointmentOption);
                }
            }
            if (cmd.equals("CATEGORY")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    filteredOptions.add(appointmentOption);
                }
            }
            if (cmd.equals("SERVICE")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        filteredOptions.add(appointmentOption);
                    }
                }
            }
            if (cmd.equals("DATE")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        if (appointmentOption.getService().equals(option.getService())) {
                            filteredOptions.add(appointmentOption);
                        }
                    }
                }
            }
            if (cmd.equals("TIME")) {
                if (appointmentOption.getLocation().equals(option.getLocation())) {
                    if (appointmentOption.getCategory().equals(option.getCategory())) {
                        if (appointmentOption.getService().equals(option.getService())) {
                            if (appointmentOption.getDate().equals(option.getDate())) {
                                filteredOptions.add(appointmentOption);
                            }
                        }
                    }
                }
            }
        }
        return filteredOptions;
    }

    /**
     * Writes the first entry of optionList to the five cards and the amount text, then copies the
     * values back from the cards into selectedOption. An empty list leaves both the cards and
     * selectedOption unchanged.
     */
    public final void showSelectedOption(List<AppointmentOption> optionList) {
        if (!optionList.isEmpty()) {
            ((TextCardBinding) binding.location).secondaryText.setText(optionList.get(0).getLocation());
            ((TextCardBinding) binding.category).secondaryText.setText(optionList.get(0).getCategory());
            ((TextCardBinding) binding.service).secondaryText.setText(optionList.get(0).getService());
            ((TextCardBinding) binding.date).secondaryText.setText(optionList.get(0).getDate());
            ((TextCardBinding) binding.time).secondaryText.setText(optionList.get(0).getTime());
            // The amount is formatted with the device's default-locale NumberFormat and appended
            // after a label string and a space; for example, 12500 becomes "12,500" under an
            // English default locale.
            int amount = optionList.get(0).getBookingAmount();
            Locale locale = Locale.ENGLISH;
            binding.selectedAmountText.setText(getString(2132017211).concat(" ").concat(NumberFormat.getInstance().format(amount)));
            // selectedOption is read back from what the TextViews now show, not from the list
            // entry, so it matches what the user sees.
            selectedOption.setLocation(((TextCardBinding) binding.location).secondaryText.getText().toString());
            selectedOption.setCategory(((TextCardBinding) binding.category).secondaryText.getText().toString());
            selectedOption.setService(((TextCardBinding) binding.service).secondaryText.getText().toString());
            selectedOption.setDate(((TextCardBinding) binding.date).secondaryText.getText().toString());
            selectedOption.setTime(((TextCardBinding) binding.time).secondaryText.getText().toString());
            // The amount comes from the list entry because the cards hold no amount text to read
            // back.
            selectedOption.setBookingAmount(amount);
        }
    }

    /**
     * Books only when loggedOut holds exactly FALSE. A TRUE value, or no value yet, launches
     * LoginActivity for a result instead, which is handled by listener 0.
     */
    public final void proceedToBooking() {
        if (Boolean.FALSE.equals(((SessionManager) appContainer.target).loggedOut.getValue())) {
            // businessId and amount are stored as decimal strings; for example, an amount of 12500
            // becomes "12500". The five choice keys come from selectedOption and replace the
            // values from any earlier call.
            bookingParams.put("businessId", String.valueOf(business.getId()));
            bookingParams.put("amount", String.valueOf(selectedOption.getBookingAmount()));
            bookingParams.put("location", selectedOption.getLocation());
            bookingParams.put("category", selectedOption.getCategory());
            bookingParams.put("service", selectedOption.getService());
            bookingParams.put("date", selectedOption.getDate());
            bookingParams.put("time", selectedOption.getTime());
            // The next step runs on the UI thread through ViewRunnable, and only while an activity
            // is attached. Otherwise bookingParams is filled but nothing further happens here.
            if (getActivity() != null)
                getActivity().runOnUiThread(new ViewRunnable(7, this));
        } else {
            // The extras pass isLauncher as false and ItemId as 0, the same key name that
            // LoginFragment reads from its arguments. The result comes back through loginLauncher.
            Intent intent = new Intent(requireContext(), LoginActivity.class);
            intent.putExtra("isLauncher", false);
            intent.putExtra("ItemId", 0);
            loginLauncher.launch(intent);
        }
    }

    /**
     * Holds the application's session manager in its target field. It is set in onCreateView and
     * read by proceedToBooking.
     */
    public CallbackHolder appContainer;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadingState passes through distinctUntilChanged, so observer 0 sees only changed
        // values, not repeats. Observers 1 and 2 receive every emission of the response and error
        // LiveData.
        Transformations.distinctUntilChanged(viewModel.loadingState).observe(getViewLifecycleOwner(), new AppointmentObserver(this, 0));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new AppointmentObserver(this, 1));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new AppointmentObserver(this, 2));

    }
}
