/*
 * Builds a settings screen from a layout, wiring three floating buttons, a button and a switch to
 * listeners, and fills four text views from the shared SessionViewModel, decoding a stored JSON
 * address for one of them. onCreate fetches both view models before onCreateView reads prefs, and
 * onViewCreated subscribes to four PaymentFlowViewModel sources for the life of the view. onResume
 * asks for the notification permission once per instance and keeps the switch in step with it. Two
 * dialog methods cover the location permission, either asking again or sending the user to the
 * app's settings page. The window is marked secure from onViewCreated until onDestroyView.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;

import app.base.BaseFragment;

import app.core.ClientProvider;

import app.navigation.BackPressCallback;

import app.ui.callbacks.SettingsCallback;
import app.ui.callbacks.SettingsClickListener;
import app.ui.callbacks.SettingsFragmentObserver;

import com.google.gson.Gson;

import app.shopping.ToggleCheckedListener;

import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Objects;
import androidx.activity.result.ActivityResultLauncher;

import alert.DialogParams;
import app.listener.CartDialogClickAction;
import ui.dialog.DialogHelper;

public class SettingsFragment extends BaseFragment {

    /**
     * Holds the views found in onCreateView; it is null before that and again after onDestroyView,
     * so code that reads it outside the view's lifetime fails.
     */
    public ClientProvider binding;
    public boolean requestInProgress;
    public PaymentFlowViewModel viewModel;
    public SessionViewModel prefs;
    /**
     * Set only when the stored address string is non-empty, by parsing that JSON in onCreateView;
     * otherwise it keeps its earlier value, which is null on a new instance.
     */
    public DeliveryAddress deliveryAddress;
    /**
     * A plain field that is not saved in the state bundle, so a recreated fragment asks for the
     * notification permission once more.
     */
    private boolean notificationPermissionRequested;

    /**
     * Launchers are registered in field initializers because registerForActivityResult must be
     * called before the fragment is created. Each launcher gets its own SettingsCallback index, 0
     * to 2. This one receives the notification permission request made in onResume.
     */
    public final ActivityResultLauncher permissionLauncher2 =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SettingsCallback(this, 0));

    /**
     * A single-permission launcher, the kind showPermissionRationale expects when it asks for
     * ACCESS_FINE_LOCATION again.
     */
    public final ActivityResultLauncher locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SettingsCallback(this, 1));

    /**
     * Starts an activity for a result instead of requesting a permission; SettingsCallback index 2
     * receives the returned result.
     */
    public final ActivityResultLauncher mapsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsCallback(this, 2));

    public final BackPressCallback backPressedCallback = new BackPressCallback(21, this);

    @Override

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both view models must be set here: onCreateView reads prefs and onViewCreated observes
        // viewModel.
        prefs = getAppViewModel();
        viewModel = getSecondaryViewModel();
        // Registering with this fragment as the lifecycle owner means the callback is active only
        // while the fragment is started, and it is removed when the fragment is destroyed, so no
        // manual removal is needed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }


    @Override

    public final View onCreateView(LayoutInflater inflater,

                                   ViewGroup container,

                                   Bundle savedInstanceState) {

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false; the container argument is not used, and
        // the fragment manager attaches the returned root.
        View view = layoutInflater.inflate(2131558495, null, false);
        // Id of the view being looked up, reported if it is missing from the layout
        int missingId = 2131362057;
        // Each lookup first stores its id in missingId, and the nesting stops at the first null,
        // so the exception below names exactly that view. For example, if contentView and firstFab
        // are found but the lookup of 2131362081 returns null, missingId still holds 2131362081
        // when control falls out of the nesting.
        View contentView = ViewBindings.findChildViewById(view, 2131362057);
        if (contentView != null) {
            LinearLayout contentLayout = (LinearLayout) contentView;
            missingId = 2131362080;
            FloatingActionButton firstFab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362080);
            if (firstFab != null) {
                missingId = 2131362081;
                FloatingActionButton secondFab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362081);
                if (secondFab != null) {
                    missingId = 2131362082;
                    FloatingActionButton thirdFab = (FloatingActionButton) ViewBindings.findChildViewById(view, 2131362082);
                    if (thirdFab != null) {
                        missingId = 2131362095;
                        MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362095);
                        if (actionButton != null) {
                            missingId = 2131362141;
                            TextView firstText = (TextView) ViewBindings.findChildViewById(view, 2131362141);
                            if (firstText != null) {
                                missingId = 2131362507;
                                // This view is only checked for presence; it is not kept in the
                                // binding.
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, 2131362507) != null) {
                                    missingId = 2131362534;
                                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, 2131362534);
                                    if (secondText != null) {
                                        missingId = 2131362535;
                                        TextView thirdText = (TextView) ViewBindings.findChildViewById(view, 2131362535);
                                        if (thirdText != null) {
                                            missingId = 2131362536;
                                            TextView fourthText = (TextView) ViewBindings.findChildViewById(view, 2131362536);
                                            if (fourthText != null) {
                                                missingId = 2131362542;
                                                SwitchMaterial notificationSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, 2131362542);
                                                if (notificationSwitch != null) {
                                                    // Built only once every required view has been
                                                    // found. The assignments that follow set further
                                                    // binding members to views already passed in.
                                                    binding = new ClientProvider((ConstraintLayout) view, firstFab, secondFab,
                                                            thirdFab, actionButton, firstText, secondText, thirdText,
                                                            fourthText, notificationSwitch);
                                                    binding.root = view;
                                                    binding.defaultAddress = firstText;
                                                    binding.notificationSwitch = notificationSwitch;
                                                    binding.biometricSwitch = notificationSwitch;


                                                    // The integer given to each SettingsClickListener (0
                                                    // to 3) is all that tells the listeners apart, and
                                                    // the switch gets ToggleCheckedListener index 1. The
                                                    // switch then starts from the current
                                                    // POST_NOTIFICATIONS grant. Three text views take
                                                    // the current values of prefs' LiveData sources,
                                                    // read once here and not observed.
                                                    firstFab.setOnClickListener(new SettingsClickListener(this, 1));
                                                    ((FloatingActionButton) binding.storageProvider).setOnClickListener(new SettingsClickListener(this, 2));
                                                    ((FloatingActionButton) binding.configProvider).setOnClickListener(new SettingsClickListener(this, 3));

                                                    ((SwitchMaterial) binding.policyProvider).setOnCheckedChangeListener(new ToggleCheckedListener(1, this));

                                                    ((MaterialButton) binding.registryProvider).setOnClickListener(new SettingsClickListener(this, 0));

                                                    ((SwitchMaterial) binding.policyProvider).setChecked(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);

                                                    ((TextView) binding.primaryCacheProvider).setText((CharSequence) LiveDataUtils.wrap(prefs.primaryDetailSource).getValue());
                                                    ((TextView) binding.secondaryCacheProvider).setText((CharSequence) LiveDataUtils.wrap(prefs.secondaryDetailSource).getValue());
                                                    ((TextView) binding.sessionProvider).setText((CharSequence) LiveDataUtils.wrap(prefs.sessionDetailSource).getValue());


                                                    // The address is stored as a JSON string.
                                                    // requireNonNull throws if the source has no value,
                                                    // an empty string shows the settings_msg2 text, and
                                                    // anything else is parsed by Gson into
                                                    // DeliveryAddress, which throws on malformed JSON.
                                                    String address = (String) LiveDataUtils.wrap(prefs.addressSource).getValue();
                                                    Objects.requireNonNull(address);
                                                    if (address.isEmpty()) {
                                                        ((TextView) binding.executorProvider).setText(getString(R.string.settings_msg2));
                                                    } else {
                                                        // The source is read a second time here instead of
                                                        // reusing address; the parsed object is kept in
                                                        // deliveryAddress.
                                                        deliveryAddress = new Gson()
                                                                .fromJson((String) LiveDataUtils.wrap(prefs.addressSource).getValue(), DeliveryAddress.class);
                                                        ((TextView) binding.executorProvider).setText(formatAddress(deliveryAddress));
                                                    }

                                                    // The view handed back to the fragment is whatever
                                                    // the binding holds in contextProvider, cast to
                                                    // ConstraintLayout.
                                                    return (ConstraintLayout) binding.contextProvider;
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
        // Reached only when a lookup above returned null. getResourceName turns the id in
        // missingId into its resource name for the message, and the inflated view is dropped.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override

    public final void onDestroyView() {

        super.onDestroyView();
        // Clears the flag set in onViewCreated. The binding is released last, so the fragment holds
        // no reference to the old views.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        binding = null;

    }

    @Override

    public final void onResume() {

        super.onResume();

        // Checked on every resume. While the notification permission is not granted, it is passed
        // to the launcher once per fragment instance, since the request itself pauses and resumes
        // the screen. Once it is granted, the switch is forced on. The binding exists by then
        // because onResume follows onCreateView.
        if ((ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {

            if (!notificationPermissionRequested) {
                notificationPermissionRequested = true;
                permissionLauncher2.launch(Manifest.permission.POST_NOTIFICATIONS);
            }

        } else {

            ((SwitchMaterial) binding.policyProvider).setChecked(true);
        }

    }

    @Override

    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and the recent-apps preview,
        // each time the view is made. onDestroyView clears it again.
        requireActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );

        // Tied to the view's lifecycle owner, so LiveData removes these observers when the view is
        // destroyed and a recreated view subscribes afresh without duplicates. Indexes 0 to 3 tell
        // the four SettingsFragmentObserver instances apart.
        viewModel.amountSource.observe(getViewLifecycleOwner(), new SettingsFragmentObserver(this, 0));
        LiveDataUtils.wrap(viewModel.loadingState).observe(getViewLifecycleOwner(), new SettingsFragmentObserver(this, 1));
        viewModel.responseSource.observe(getViewLifecycleOwner(), new SettingsFragmentObserver(this, 2));
        viewModel.errorSource.observe(getViewLifecycleOwner(), new SettingsFragmentObserver(this, 3));

    }

    /**
     * Explains why the map needs the location permission; the positive button asks for it again
     * through the given launcher. Cancel only dismisses.
     */
    public final void showPermissionRationale(ActivityResultLauncher launcher) {
        DialogHelper dialogHelper = new DialogHelper(requireContext());
        // Title, message and the negative button are written directly into the helper's target
        // params, while the positive button goes through setPositiveButton; create() then builds
        // the dialog from both.
        DialogParams params = (DialogParams) dialogHelper.target;
        params.title = "Location Permission Required";
        params.message = "This app requires access to your location to pick your default address on the map.";
        dialogHelper.setPositiveButton("Grant Permission",
                (dialog, which) -> launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION));
        params.negativeButtonText = "Cancel";
        params.negativeButtonListener = null;
        dialogHelper.create().show();
    }

    /**
     * The location permission is denied for good: offers the app's settings page, where it can
     * still be granted.
     */
    public final void showPermissionSettings() {
        DialogHelper dialogHelper = new DialogHelper(requireContext());
        DialogParams params = (DialogParams) dialogHelper.target;
        params.title = "Permission Required";
        params.message = "Location permission is permanently denied. Please enable it in the app settings.";
        // CartDialogClickAction receives index 2 and this fragment, and it carries out the Open
        // Settings action.
        dialogHelper.setPositiveButton("Open Settings", new CartDialogClickAction(2, this));
        params.negativeButtonText = "Cancel";
        params.negativeButtonListener = null;
        dialogHelper.create().show();
    }

}
