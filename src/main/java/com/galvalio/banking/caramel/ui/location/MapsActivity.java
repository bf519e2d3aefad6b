package com.galvalio.banking.caramel.ui.location;

import remote.RemoteCallException;

import permissions.PermissionRequester;

import binder.BaseBinderProxy;

import intents.IntentExtras;

import app.viewmodel.LoadingViewModel;

import mapdelegate.MapDelegateProxy;
import mapdelegate.UiSettingsDelegateProxy;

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
import androidx.fragment.app.X_2;
import androidx.lifecycle.P_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.address.AddressObserver;
import delivery.CartSearchCloseListener;
import delivery.CartSearchOpenListener;
import app.address.LocationPermissionCallback;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.gms.internal.measurement.O1;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import views.PaymentSectionBinding;

import maps.MapListenerStub;
import maps.MapReadyCallback;
import maps.Navigation;
import maps.RvAicBinding;

import parcels.CircleDelegate;
import parcels.DelegateProxy;
import parcels.ParcelCodec;

import shapes.CircleStyle;

import runtime.ArgumentChecks;
import runtime.KotlinType;
import runtime.KotlinTypes;

import types.TypeNames;

import provider.FieldWrapper;

import z1.A_2;

public class MapsActivity extends BaseDeliveryActivity implements MapReadyCallback {

    public static final int DEFAULT_VALUE = 0;

    public PaymentSectionBinding binding;
    public LoadingViewModel viewModel;
    public O1 map;
    public DeliveryAddress address;
    public CartSearchCloseListener infoFragment;
    public boolean isPickup;

    public final d.c_2 permissionLauncher =
            registerForActivityResult(new X_2(2), new LocationPermissionCallback(this));

    /**
     * Joins the address lines, from the last one to the first, separated by commas.
     */
    public static String formatAddress(Address address) {
        StringBuilder formattedAddress = new StringBuilder();

        for (int i = address.getMaxAddressLineIndex(); i >= 0; i--) {
            if (i < address.getMaxAddressLineIndex()) {
                formattedAddress.append(", ");
            }
            formattedAddress.append(address.getAddressLine(i));
        }

        return formattedAddress.toString();
    }

    public final void setupMap() {
        if (map == null) return;

        // Check permission
        if (PermissionRequester.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && PermissionRequester.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Each map setting below is sent to the map delegate as a binder transaction
        try {
            BaseBinderProxy proxy = (MapDelegateProxy) map.b;
            Parcel parcel = proxy.obtainData();
            parcel.writeInt(1);
            proxy.transactAndRecycle(parcel, 22);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        PaymentSectionBinding uiSettings = map.p();
        try {
            BaseBinderProxy proxy = (UiSettingsDelegateProxy) uiSettings.first;
            Parcel parcel = proxy.obtainData();
            parcel.writeInt(1);
            proxy.transactAndRecycle(parcel, 3);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        PaymentSectionBinding uiSettings1 = map.p();
        try {
            BaseBinderProxy proxy = (UiSettingsDelegateProxy) uiSettings1.first;
            Parcel parcel = proxy.obtainData();
            parcel.writeInt(1);
            proxy.transactAndRecycle(parcel, 1);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        O1 map5 = map;
        try {
            BaseBinderProxy proxy = (MapDelegateProxy) map5.b;
            Parcel parcel = proxy.obtainData();
            parcel.writeFloat((float) 2.0);
            proxy.transactAndRecycle(parcel, 92);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        O1 map7 = map;
        LocationPermissionCallback callback7 = new LocationPermissionCallback(this);
        BaseBinderProxy proxy7 = (MapDelegateProxy) map7.b;
        try {
            MapListenerStub listener = new MapListenerStub(callback7, 1);
            Parcel parcel = proxy7.obtainData();
            ParcelCodec.writeStrongInterface(parcel, listener);
            proxy7.transactAndRecycle(parcel, 99);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        O1 map8 = map;
        LocationPermissionCallback callback8 = new LocationPermissionCallback(this);
        BaseBinderProxy proxy8 = (MapDelegateProxy) map8.b;
        try {
            MapListenerStub listener = new MapListenerStub(callback8, 0);
            Parcel parcel = proxy8.obtainData();
            ParcelCodec.writeStrongInterface(parcel, listener);
            proxy8.transactAndRecycle(parcel, 37);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }

        // Move to here
        map.w(Navigation.centerOn(new LatLng(address.getLatitude(), address.getLongitude())));

        // Circle around the default location
        O1 map9 = map;
        CircleStyle circleOptions = new CircleStyle();
        CircleDelegate circle = null;
        circleOptions.center = null;
        circleOptions.radius = 0.0;
        circleOptions.strokeWidth = 10.0F;
        circleOptions.strokeColor = -16777216;
        circleOptions.fillColor = 0;
        circleOptions.zIndex = 0.0F;
        circleOptions.visible = true;
        circleOptions.clickable = false;
        circleOptions.strokePattern = null;
        circleOptions.center = new LatLng(0.31481364662296646, 32.57886338979006);
        circleOptions.radius = 20000.0;
        circleOptions.strokeWidth = 4.0F;
        circleOptions.strokeColor = R.color.green;
        circleOptions.fillColor = 0;
        try {
            BaseBinderProxy proxy = (MapDelegateProxy) map9.b;
            Parcel parcel = proxy.obtainData();
            ParcelCodec.writeParcelable(parcel, circleOptions);
            Parcel reply = proxy.transactForReply(parcel, 35);
            IBinder binder = reply.readStrongBinder();
            if (binder != null) {
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
                circle = localInterface instanceof CircleDelegate ? (CircleDelegate) localInterface
                        : new DelegateProxy(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate", 2);
            }
            reply.recycle();
            A_2.i(circle);
        } catch (RemoteException e) {
            throw new RemoteCallException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_White);

        // Inflate the layout and make sure all required views are present
        View view = getLayoutInflater().inflate(2131558430, null, false);
        int missingId = 2131361968;
        EditText searchText = (EditText) F1.a_2.D(2131361968, view);
        if (searchText != null) {
            missingId = R.id.container;
            if (F1.a_2.D(R.id.container, view) != null) {
                missingId = 2131362525;
                if (F1.a_2.D(2131362525, view) != null) {
                    missingId = 2131362605;
                    if (F1.a_2.D(2131362605, view) != null) {
                        RelativeLayout root = (RelativeLayout) view;
                        binding = new PaymentSectionBinding(25, searchText, root);
                        setContentView(root);

                        ViewModelStore viewModelStore = getViewModelStore();
                        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
                        j0.b_2 defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
                        ArgumentChecks.checkNotNull("store", viewModelStore);
                        ArgumentChecks.checkNotNull("factory", defaultViewModelProviderFactory);
                        ArgumentChecks.checkNotNull("defaultCreationExtras", defaultViewModelCreationExtras);
                        FieldWrapper provider = new FieldWrapper(viewModelStore, defaultViewModelProviderFactory,
                                defaultViewModelCreationExtras);
                        KotlinType modelClass = KotlinTypes.of(LoadingViewModel.class);
                        String qualifiedName = TypeNames.qualifiedName(modelClass);
                        if (qualifiedName == null) {
                            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                        }
                        viewModel = (LoadingViewModel) provider.getViewModel(modelClass,
                                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

                        EditText dropoffEditText = (EditText) binding.first;
                        dropoffEditText.setOnEditorActionListener(new CartSearchOpenListener(this));

                        isPickup = getIntent().getBooleanExtra("ISPICKUP", false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            address = (DeliveryAddress) IntentExtras.getDeliveryAddress(getIntent());
                        } else {
                            // noinspection deprecation
                            address = (DeliveryAddress) getIntent().getSerializableExtra("ADDRESS");
                        }
                        if (address == null) {
                            address = new DeliveryAddress();
                            address.setLatitude(0.31481364662296646);
                            address.setLongitude(32.57886338979006);
                        }

                        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
                        SupportMapFragment mapFragment =
                                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                        if (mapFragment != null) {
                            A_2.d("getMapAsync must be called on the main thread.");
                            RvAicBinding caster = mapFragment.a;
                            O1 onMapReady = (O1) caster.delegate;
                            if (onMapReady != null) {
                                onMapReady.n(this);
                            } else {
                                ((ArrayList) caster.pendingCallbacks).add(this);
                            }
                        }

                        Bundle arguments = new Bundle();
                        arguments.putBoolean("ISPICKUP", isPickup);
                        arguments.putSerializable("ADDINFO", address);
                        CartSearchCloseListener fragment = new CartSearchCloseListener();
                        fragment.setArguments(arguments);
                        infoFragment = fragment;

                        // Add Fragment to FrameLayout
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                        fragmentTransaction.d(R.id.container, infoFragment, "1", 1);
                        fragmentTransaction.g(false);

                        // Observe the view model's state
                        P_2.e(viewModel.stateSource)
                                .e(this, new AddressObserver());
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onMapReady(O1 googleMap) {
        map = googleMap;
        setupMap();
    }
}
