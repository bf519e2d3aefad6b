/*
 * Shows a map centred on a delivery address, with a search field and a ContactFormFragment, for
 * either a pickup or a delivery flow. onCreate checks that the inflated layout has four required
 * child views and builds the binding. It then gets a LoadingViewModel and reads the ISPICKUP flag
 * and the address from the intent, using fixed coordinates when no address is sent. Finally it
 * requests the map asynchronously, adds the form fragment with the same flag and address, and
 * observes the view model's state. When the map arrives, onMapReady stores it and setupMap
 * configures controls, listeners, the camera and a circle.
 */
package com.galvalio.banking.caramel.ui.location;

import androidx.viewbinding.ViewBindings;
import androidx.core.content.ContextCompat;

import com.galvalio.banking.caramel.util.IntentExtras;

import app.viewmodel.LoadingViewModel;


import app.ui.delivery.BaseDeliveryActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.address.AddressObserver;
import app.address.ContactFormFragment;
import delivery.CartSearchOpenListener;
import app.address.LocationPermissionCallback;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import payment.PaymentSectionBinding;

import bindings.RvAicBinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.activity.result.ActivityResultLauncher;




public class MapsActivity extends BaseDeliveryActivity implements OnMapReadyCallback {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set once in onCreate from the root RelativeLayout and the search EditText.
     */
    public PaymentSectionBinding binding;
    public LoadingViewModel viewModel;
    /**
     * Null until onMapReady runs, which is why setupMap checks it first.
     */
    public GoogleMap map;
    /**
     * Never null after onCreate, because a missing extra is replaced with a default address;
     * setupMap relies on this to position the camera.
     */
    public DeliveryAddress address;
    public ContactFormFragment infoFragment;
    /**
     * Comes from the ISPICKUP intent extra, defaults to false, and is forwarded to the form
     * fragment.
     */
    public boolean isPickup;

    /**
     * Registered while the activity is being constructed, since the Activity Result API requires
     * registration before the activity reaches STARTED; the permission result goes to a
     * LocationPermissionCallback bound to this activity.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LocationPermissionCallback(this));

    /**
     * Joins the address lines, from the last one to the first, separated by commas.
     */
    public static String formatAddress(Address address) {
        StringBuilder formattedAddress = new StringBuilder();

        // Lines run from the highest index down, so lines "A", "B", "C" at indexes 0..2 give "C,
        // B, A"; when the highest index is -1 the loop body never runs.
        for (int i = address.getMaxAddressLineIndex(); i >= 0; i--) {
            // The separator precedes every line except the first one appended, which is the
            // highest index.
            if (i < address.getMaxAddressLineIndex()) {
                formattedAddress.append(", ");
            }
            formattedAddress.append(address.getAddressLine(i));
        }

        return formattedAddress.toString();
    }

    /**
     * Runs from onMapReady after map is assigned; the early return covers any call before the map
     * is delivered.
     */
    public final void setupMap() {
        if (map == null) return;

        // Only the my-location layer needs a location permission; the map works without it
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        // Each map setting below goes to the map in turn
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);

        UiSettings uiSettings1 = map.getUiSettings();
        uiSettings1.setZoomControlsEnabled(true);

        GoogleMap map5 = map;
        // A minimum zoom of 2.0 stops the user from zooming out past that level.
        map5.setMinZoomPreference((float) 2.0);

        GoogleMap map7 = map;
        // The camera-idle and my-location-button listeners each get their own
        // LocationPermissionCallback bound to this activity.
        LocationPermissionCallback callback7 = new LocationPermissionCallback(this);
        map7.setOnCameraIdleListener(callback7);

        GoogleMap map8 = map;
        LocationPermissionCallback callback8 = new LocationPermissionCallback(this);
        map8.setOnMyLocationButtonClickListener(callback8);

        // Move to here
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(address.getLatitude(), address.getLongitude())));

        // Circle around the default location
        GoogleMap map9 = map;
        CircleOptions circleOptions = new CircleOptions();
        Circle circle = null;
        // The centre is the same fixed coordinate pair that onCreate uses as its fallback, not the
        // current address, so the circle stays put whatever address was passed in.
        circleOptions.center(new LatLng(0.31481364662296646, 32.57886338979006));
        // The radius is in metres, so 20000.0 draws a 20 km circle.
        circleOptions.radius(20000.0);
        circleOptions.strokeWidth(4.0F);
        circleOptions.strokeColor(ContextCompat.getColor(this, R.color.green));
        // A colour of 0 is fully transparent, so only the green outline is drawn.
        circleOptions.fillColor(0);
        circle = map9.addCircle(circleOptions);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_White);

        // Inflate the layout and make sure all required views are present
        View view = getLayoutInflater().inflate(2131558430, null, false);
        // missingId always holds the ID currently being checked, and each nested check updates it
        // before testing; if a lookup fails, the throw below names that view.
        int missingId = 2131361968;
        EditText searchText = (EditText) ViewBindings.findChildViewById(view, 2131361968);
        if (searchText != null) {
            missingId = R.id.container;
            if (ViewBindings.findChildViewById(view, R.id.container) != null) {
                missingId = 2131362525;
                if (ViewBindings.findChildViewById(view, 2131362525) != null) {
                    missingId = 2131362605;
                    if (ViewBindings.findChildViewById(view, 2131362605) != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        // Only the root and the search EditText are kept in the binding; the other
                        // three views are just checked for presence.
                        binding = new PaymentSectionBinding(25, searchText, root);
                        setContentView(root);

                        ViewModelStore viewModelStore = getViewModelStore();
                        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
                        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
                        Intrinsics.checkNotNullParameter(viewModelStore, "store");
                        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
                        Intrinsics.checkNotNullParameter(defaultViewModelCreationExtras, "defaultCreationExtras");
                        // The store keeps view models across configuration changes, so a recreated
                        // activity gets the existing LoadingViewModel for this key rather than a
                        // new one.
                        ViewModelProvider provider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                                defaultViewModelCreationExtras);
                        Class modelClass = LoadingViewModel.class;
                        String qualifiedName = modelClass.getCanonicalName();
                        // getCanonicalName returns null for local and anonymous classes, which
                        // could not form a stable key.
                        if (qualifiedName == null) {
                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                        }
                        viewModel = (LoadingViewModel) provider.get(
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);

                        EditText dropoffEditText = (EditText) binding.first;
                        // Editor actions on the search field, such as the keyboard's action key,
                        // go to a CartSearchOpenListener bound to this activity.
                        dropoffEditText.setOnEditorActionListener(new CartSearchOpenListener(this));

                        isPickup = getIntent().getBooleanExtra("ISPICKUP", false);
                        // On API 33 and above the address is read through IntentExtras; older
                        // versions use the deprecated getSerializableExtra with the "ADDRESS" key.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            address = IntentExtras.getDeliveryAddress(getIntent());
                        } else {
                            // noinspection deprecation
                            address = (DeliveryAddress) getIntent().getSerializableExtra("ADDRESS");
                        }
                        // With no address in the intent, the fallback coordinates stand in, so the
                        // camera and the fragment always have a location.
                        if (address == null) {
                            address = new DeliveryAddress();
                            address.setLatitude(0.31481364662296646);
                            address.setLongitude(32.57886338979006);
                        }

                        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
                        SupportMapFragment mapFragment =
                                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                        // If the layout has no map fragment, onMapReady is never called and map
                        // stays null.
                        if (mapFragment != null) {
                            mapFragment.getMapAsync(this);
                        }

                        Bundle arguments = new Bundle();
                        arguments.putBoolean("ISPICKUP", isPickup);
                        // The fragment reads the pickup flag and the address under the keys
                        // "ISPICKUP" and "ADDINFO".
                        arguments.putSerializable("ADDINFO", address);
                        ContactFormFragment fragment = new ContactFormFragment();
                        fragment.setArguments(arguments);
                        infoFragment = fragment;

                        // Add Fragment to FrameLayout
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // The fragment is placed in the container view checked above and tagged
                        // "1".
                        fragmentTransaction.add(R.id.container, infoFragment, "1");
                        fragmentTransaction.commit();

                        // Observe the view model's state
                        LiveDataUtils.wrap(viewModel.stateSource)
                                .observe(this, new AddressObserver());
                        // Returning here skips the throw that handles a missing view.
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups fails; missingId then holds the first absent
        // view's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The map must be assigned before setupMap, or its null check would make it do nothing.
        setupMap();
    }
}
