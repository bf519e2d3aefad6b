/*
 * Collects a pickup and a drop-off address for a parcel, shows the straight-line distance between
 * them and sends the request through a shared PaymentFlowViewModel. onCreate takes the view model
 * from getSecondaryViewModel. onCreateView looks up the required views, builds an RvAicBinding,
 * wires the two address cards and the submit button, re-shows any addresses already chosen and
 * refreshes the distance. Two activity-result launchers pass their results to
 * SendParcelLocationObserver, and onViewCreated subscribes SendParcelObserver instances to the
 * amount, loading, response and error streams. The two addresses and distanceMeters are shared
 * state that updateDistance reads and writes.
 */
package com.galvalio.banking.caramel.ui.fragments.services;

import app.base.BaseFragment;
import app.booking.SendParcelClickListener;
import app.booking.SendParcelLocationObserver;
import app.booking.SendParcelObserver;
import app.core.ActionButtonBinding;
import app.core.CallbackHolder;
import bindings.RvAicBinding;
import app.viewmodel.PaymentFlowViewModel;
import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.text.NumberFormat;
import java.util.HashMap;

public class SendParcelFragment extends BaseFragment {

    public PaymentFlowViewModel viewModel;
    public RvAicBinding binding;

    /**
     * Kept on the fragment rather than in the views, so a chosen address outlives view recreation
     * and is shown again in onCreateView.
     */
    public DeliveryAddress pickupAddress;

    public DeliveryAddress dropoffAddress;
    public boolean selectingPickup = false;
    public final HashMap pendingValues = new HashMap<>();

    public boolean submitted = false;

    /**
     * Written only by updateDistance; it keeps its last value when either address is missing.
     */
    public float distanceMeters;

    /**
     * Both launchers are field initializers, so they are registered while the fragment is being
     * constructed, before it is created. The second constructor argument of
     * SendParcelLocationObserver, 0 or 1, tells it which launcher delivered the result.
     */
    public final ActivityResultLauncher pickupLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),

            new SendParcelLocationObserver(this, 0)
    );

    public final ActivityResultLauncher dropoffLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),

            new SendParcelLocationObserver(this, 1)
    );

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onViewCreated subscribes to its streams.
        viewModel = getSecondaryViewModel();
    }

    // Binding
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout and look up its views
        View view = getLayoutInflater().inflate(2131558492, null, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // one that is missing.
        int id = 2131362028;
        View buttonView = ViewBindings.findChildViewById(view, 2131362028);
        if (buttonView != null) {
            MaterialButton button = (MaterialButton) buttonView;
            ActionButtonBinding actionButton = new ActionButtonBinding(button);
            id = 2131362041;
            // This view must exist for the layout to be accepted, but it is not kept in the
            // binding.
            if ((TextView) ViewBindings.findChildViewById(view, 2131362041) != null) {
                id = 2131362158;
                TextView dropoffText = (TextView) ViewBindings.findChildViewById(view, 2131362158);
                if (dropoffText != null) {
                    id = 2131362159;
                    CardView dropoffCard = (CardView) ViewBindings.findChildViewById(view, 2131362159);
                    if (dropoffCard != null) {
                        id = 2131362170;
                        TextView distanceText = (TextView) ViewBindings.findChildViewById(view, 2131362170);
                        if (distanceText != null) {
                            id = 2131362484;
                            TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362484);
                            if (input != null) {
                                id = 2131362509;
                                // The pickup card is held as a plain View, while the drop-off card
                                // is cast to CardView when its listener is set.
                                View pickupCard = (CardView) ViewBindings.findChildViewById(view, 2131362509);
                                if (pickupCard != null) {
                                    id = 2131362510;
                                    TextView pickupText = (TextView) ViewBindings.findChildViewById(view, 2131362510);
                                    if (pickupText != null) {
                                        id = 2131362539;
                                        View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                        if (progressView != null) {
                                            ProgressBar progressBar = (ProgressBar) progressView;
                                            CallbackHolder progress = new CallbackHolder(0, progressBar);
                                            // The inflated root is cast to ScrollView, so the
                                            // layout's root must be one.
                                            binding = new RvAicBinding((ScrollView) view, actionButton, dropoffText,
                                                    dropoffCard, distanceText, input, pickupCard, pickupText, progress);

                                            // handle choosing address
                                            pickupCard.setOnClickListener(new SendParcelClickListener(this, 0));
                                            ((CardView) binding.dropoffCard).setOnClickListener(new SendParcelClickListener(this, 1));

                                            // Submit button
                                            ((ActionButtonBinding) binding.actionButton).button.setOnClickListener(new SendParcelClickListener(this,2));

                                            // Sets the screen title and, when there is an action
                                            // bar, the up arrow. The keyboard is then hidden using
                                            // the progress bar as the view.
                                            if (getActivity() != null){
                                                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                                                appCompatActivity.setTitle("Send a Parcel");
                                                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                                                if (actionBar != null){
                                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                                }

                                                // hide keyboard on start
                                                hideKeyboard((ProgressBar) ((CallbackHolder) binding.progress).target);
                                            }

                                            // When the view is recreated, addresses chosen earlier
                                            // are written back into their text views.
                                            if (pickupAddress != null) {
                                                ((TextView) binding.pickupText).setText(formatAddress(pickupAddress));
                                            }
                                            if (dropoffAddress != null) {
                                                ((TextView) binding.dropoffText).setText(formatAddress(dropoffAddress));
                                            }

                                            // Must run after the binding is built, because
                                            // updateDistance writes to its distance text view.
                                            updateDistance();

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
        // Only reached when a lookup returned null; the resource name of id goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    // View destroy
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared so the destroyed views are not held. After this, updateDistance would fail on
        // binding, so it must only run while the view exists.
        this.binding = null;
    }

    /**
     * The four observers share one class and are told apart by the index 0 to 3. They are bound to
     * the view lifecycle, so they stop with the view and are not duplicated when it is recreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observe transaction amount
        viewModel.amountSource.observe(getViewLifecycleOwner(), new SendParcelObserver(this, 0));

        // Observe loading
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new SendParcelObserver(this, 1));

        // Observe Response data
        viewModel.responseSource.observe(getViewLifecycleOwner(), new SendParcelObserver(this, 2));

        // Observe errors
        viewModel.errorSource.observe(getViewLifecycleOwner(), new SendParcelObserver(this, 3));
    }

    /**
     * Needs a live binding. With both addresses set, it computes the great-circle distance and
     * shows it; otherwise it hides the distance line. For example, 2500 m shows "Distance: 2.5
     * KM." and 850 m shows "Distance: 850 Meters.", and 1000 m exactly becomes "1 KM.".
     */
    public void updateDistance() {
        if (pickupAddress != null && dropoffAddress != null) {
            // distanceBetween puts the distance in the first slot and bearings in the next two
            // when there is room, so any array of length one or more works.
            float results[] = new float[10];
            android.location.Location.distanceBetween(     pickupAddress.getLatitude(), pickupAddress.getLongitude(),
                    dropoffAddress.getLatitude(), dropoffAddress.getLongitude(), results);
            // Only slot 0 is used. NumberFormat follows the default locale, so the decimal and
            // grouping marks in the text depend on the device.
            distanceMeters = results[0]; // distance in meters
            // show in km if > 1000
            String distanceText = (distanceMeters >= 1000)
                    ? (NumberFormat.getInstance().format(distanceMeters / 1000f)) + " KM."
                    : (NumberFormat.getInstance().format(distanceMeters)) + " Meters.";
            ((TextView) binding.distanceText).setText("Distance: " + distanceText);
            ((TextView) binding.distanceText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) binding.distanceText).setVisibility(View.GONE);
        }
    }
}
