/*
 * Builds the data and voice bundle purchase form, where the user picks a provider, a category and
 * a bundle on three cards, enters or picks a mobile number and confirms. onCreateView binds the
 * required views into a ClientProvider, labels the three cards and attaches a
 * BundleSelectionClickListener to each selectable view. onViewCreated observes four sources of the
 * cart view model and five of the payment view model, then sets the title from the bundle_type
 * argument and seeds requestParams. filterBundlesByProvider records the chosen provider and
 * refills visibleBundles with that provider's distinct categories from allBundles. Two result
 * launchers are registered as fields and report to BundlesCallback.
 */
package com.galvalio.banking.caramel.ui.fragments.wallet.transfers;

import app.base.BaseFragment;

import app.core.ActionButtonBinding;
import app.core.TextCardBinding;
import app.core.ClientProvider;
import app.core.CallbackHolder;

import fields.FieldWrapper;

import app.shopping.ToggleCheckedListener;

import app.transfers.BundleSelectionClickListener;
import app.transfers.BundlesCallback;
import app.transfers.BundlesObserver;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.CartViewModel;
import app.viewmodel.PaymentFlowViewModel;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;

import com.galvalio.banking.caramel.core.model.Bundle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BundlesFragment extends BaseFragment {


    /**
     * Non-null only between onCreateView and onDestroyView; filterBundlesByProvider writes to it,
     * so it may only be called while the view exists.
     */
    public ClientProvider binding;
    public PaymentFlowViewModel walletViewModel;
    public CartViewModel bundlesViewModel;
    public String selectedProvider;
    public Bundle selectedBundle;
    public final HashMap requestParams = new HashMap<>();
    /**
     * Final list that is refilled in place by filterBundlesByProvider, so anything holding a
     * reference to it sees the new contents.
     */
    public final ArrayList visibleBundles = new ArrayList<>();
    /**
     * Read by filterBundlesByProvider; while it is null or empty, filtering leaves visibleBundles
     * unchanged.
     */
    public List allBundles;
    public boolean busy = false;

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletViewModel = getSecondaryViewModel();
        // Two view models: the cart one supplies products and loading, error and success states,
        // while the payment one handles the purchase itself.
        bundlesViewModel = getRepositoryViewModel();

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            android.os.Bundle savedInstanceState
    ) {
        // Inflated without a parent; the fragment manager attaches the returned root.
        View view = getLayoutInflater().inflate(2131558474, null, false);
        // Id reported when a required child view is missing
        int missingId = 2131361847;
        // missingId is set before each lookup, so the exception names the first missing view; this
        // first card is only checked for presence.
        if ((CardView) ViewBindings.findChildViewById(view, 2131361847) != null) {
            missingId = 2131362028;
            View buttonView = ViewBindings.findChildViewById(view, 2131362028);
            if (buttonView != null) {
                MaterialButton button = (MaterialButton) buttonView;
                ActionButtonBinding actionButton = new ActionButtonBinding(button);
                missingId = 2131362031;
                View firstCardView = ViewBindings.findChildViewById(view, 2131362031);
                if (firstCardView != null) {
                    TextCardBinding firstCard = TextCardBinding.bind(firstCardView);
                    missingId = 2131362032;
                    View secondCardView = ViewBindings.findChildViewById(view, 2131362032);
                    if (secondCardView != null) {
                        TextCardBinding secondCard = TextCardBinding.bind(secondCardView);
                        missingId = 2131362033;
                        View thirdCardView = ViewBindings.findChildViewById(view, 2131362033);
                        if (thirdCardView != null) {
                            TextCardBinding thirdCard = TextCardBinding.bind(thirdCardView);
                            missingId = 2131362084;
                            CheckBox toggle = (CheckBox) ViewBindings.findChildViewById(view, 2131362084);
                            if (toggle != null) {
                                missingId = 2131362125;
                                LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362125);
                                if (optionsLayout != null) {
                                    missingId = 2131362239;
                                    View formView = ViewBindings.findChildViewById(view, 2131362239);
                                    if (formView != null) {
                                        LinearLayout form = (LinearLayout) formView;
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        missingId = 2131362507;
                                        View mobileNumberView = ViewBindings.findChildViewById(view, 2131362507);
                                        if (mobileNumberView != null) {
                                            FieldWrapper mobileNumber = FieldWrapper.bind(mobileNumberView);
                                            missingId = 2131362539;
                                            View progressView = ViewBindings.findChildViewById(view, 2131362539);
                                            if (progressView != null) {
                                                ProgressBar progressBar = (ProgressBar) progressView;
                                                CallbackHolder progress = new CallbackHolder(0, progressBar);
                                                missingId = 2131362718;
                                                View titleView = ViewBindings.findChildViewById(view, 2131362718);
                                                if (titleView != null) {
                                                    TextView title = (TextView) titleView;
                                                    CallbackHolder titleBinding = new CallbackHolder(1, title);
                                                    // After the constructor, several fields are set to
                                                    // the same objects: root is also container, the
                                                    // toggle fills three checkbox fields and the mobile
                                                    // number fills three field slots.
                                                    binding = new ClientProvider(root, actionButton, firstCard, secondCard, thirdCard, toggle, optionsLayout, mobileNumber, progress, titleBinding);
                                                    binding.root = root;
                                                    binding.container = root;
                                                    binding.providerInput = thirdCard;
                                                    binding.categoryInput = firstCard;
                                                    binding.categoryCard = firstCard;
                                                    binding.bundleInput = secondCard;
                                                    binding.subCategoryCard = secondCard;
                                                    binding.selfCheckBox = toggle;
                                                    binding.numberCheck = toggle;
                                                    binding.providerCheckBox = toggle;
                                                    binding.phoneInput = mobileNumber;
                                                    binding.mobileNumber = mobileNumber;
                                                    binding.providerField = mobileNumber;
                                                    binding.providerSection = optionsLayout;
                                                    binding.progress = progress;
                                                    title.setText(getResources().getString(2132017219));

                                                    // The three cards are reached through
                                                    // executorProvider, storageProvider and
                                                    // registryProvider, which the constructor fills, and
                                                    // each gets a different listener index: 0, 1 and 2.
                                                    TextCardBinding cardItemBinding1 = (TextCardBinding) binding.executorProvider;
                                                    cardItemBinding1.primaryText.setText("Bundle Provider");
                                                    cardItemBinding1.secondaryText.setHint("Select Bundle Provider");
                                                    cardItemBinding1.root.setOnClickListener(new BundleSelectionClickListener(this, 0));

                                                    TextCardBinding cardItemBinding2 = (TextCardBinding) binding.storageProvider;
                                                    cardItemBinding2.primaryText.setText("Bundle Category");
                                                    cardItemBinding2.secondaryText.setHint("Select Bundle Category");
                                                    cardItemBinding2.root.setOnClickListener(new BundleSelectionClickListener(this, 1));

                                                    TextCardBinding cardItemBinding3 = (TextCardBinding) binding.registryProvider;
                                                    cardItemBinding3.primaryText.setText("Bundle");
                                                    cardItemBinding3.secondaryText.setHint("Select a Bundle");
                                                    cardItemBinding3.root.setOnClickListener(new BundleSelectionClickListener(this, 2));

                                                    ((FloatingActionButton) ((FieldWrapper) binding.secondaryCacheProvider).fab)
                                                            .setOnClickListener(new BundleSelectionClickListener(this, 3));

                                                    ((ActionButtonBinding) binding.configProvider).button.setOnClickListener(new BundleSelectionClickListener(this, 4));

                                                    // Called on the mobile number input once the contact
                                                    // button and action listeners are attached.
                                                    hideKeyboard(((FieldWrapper) binding.secondaryCacheProvider).input);
                                                    ((CheckBox) binding.sessionProvider).setOnCheckedChangeListener(new ToggleCheckedListener(3, this));

                                                    return (ConstraintLayout) binding.root;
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
        // Reached only after a null lookup; the id is turned into its resource name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Observers tied to the view lifecycle owner have stopped by now, so they do not see the
        // null binding.
        binding = null;
    }

    @Override
    public final void onViewCreated(
            View view,
            android.os.Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // Observer indices 0 to 3 listen to the cart view model and 4 to 8 to the payment view
        // model.
        LiveDataUtils.wrap(bundlesViewModel.loadingState).observe(getViewLifecycleOwner(), new BundlesObserver(this, 0));
        LiveDataUtils.wrap(bundlesViewModel.errorState).observe(getViewLifecycleOwner(), new BundlesObserver(this, 1));
        LiveDataUtils.wrap(bundlesViewModel.successState).observe(getViewLifecycleOwner(), new BundlesObserver(this, 2));
        bundlesViewModel.productSource.observe(getViewLifecycleOwner(), new BundlesObserver(this, 3));

        walletViewModel.amountSource.observe(getViewLifecycleOwner(), new BundlesObserver(this, 4));
        walletViewModel.addressSource.observe(getViewLifecycleOwner(), new BundlesObserver(this, 5));
        LiveDataUtils.wrap(walletViewModel.loadingState).observe(getViewLifecycleOwner(), new BundlesObserver(this, 6));
        walletViewModel.responseSource.observe(getViewLifecycleOwner(), new BundlesObserver(this, 7));
        walletViewModel.errorSource.observe(getViewLifecycleOwner(), new BundlesObserver(this, 8));

        BaseBundle arguments = getArguments();
        // Without an activity, arguments or a bundle_type value, no title is set and requestParams
        // stays as it was, empty on a new fragment.
        if (getActivity() != null && arguments != null && arguments.getString("bundle_type") != null) {
            String type = arguments.getString("bundle_type");
            if (type != null) {
                // Only the exact value DATABUNDLES gives the data title. Any other non-null value
                // is treated as voice.
                if (type.equals("DATABUNDLES")) {
                    getActivity().setTitle("Buy Data Bundle");
                } else {
                    getActivity().setTitle("Buy Voice Bundle");
                }
                HashMap requestParams = this.requestParams;
                requestParams.put("command", "BILLPAYMENT");
                // The biller is DATABUNDLES whichever title was chosen above, and request_id is a
                // new UUID on each view creation.
                requestParams.put("biller", "DATABUNDLES");
                requestParams.put("request_id", UUID.randomUUID().toString());
            }
        }

    }

    /**
     * Must run on the main thread, because LiveData.setValue requires it, and only while the view
     * exists, because it writes to binding.
     */
    public final void filterBundlesByProvider(String provider) {
        // Pushes the provider string into the cart view model's loadingState, which this fragment
        // observes with observer index 0.
        bundlesViewModel.loadingState.setValue(provider);
        selectedProvider = provider;
        ((TextCardBinding) binding.executorProvider).secondaryText.setText(provider);

        // Each category is added once, in the order first seen: with bundles (A, Data), (A,
        // Voice), (B, Data), (A, Data) and provider A, visibleBundles becomes [Data, Voice].
        if (allBundles != null && !allBundles.isEmpty()) {
            // Collect the distinct categories offered by the selected provider
            ArrayList sortedBundles = new ArrayList<>();
            for (Bundle currentBundle : (List<Bundle>) allBundles) {
                // contains scans the list, so the cost grows with the number of bundles times the
                // number of distinct categories.
                if (currentBundle.getProvider().equals(selectedProvider) && !sortedBundles.contains(currentBundle.getBundleCategory())) {
                    sortedBundles.add(currentBundle.getBundleCategory());
                }
            }
            ArrayList visibleBundles = this.visibleBundles;
            // Cleared and refilled rather than replaced, so the final field keeps the same list
            // object.
            visibleBundles.clear();
            visibleBundles.addAll(sortedBundles);
        }
    }

    /**
     * Registered at construction, as registerForActivityResult requires; it asks for one
     * permission and passes the granted flag to BundlesCallback with index 4.
     */
    public final ActivityResultLauncher pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new BundlesCallback(this, 4)
    );

    /**
     * Starts an activity for a result and passes the returned ActivityResult to BundlesCallback
     * with index 0.
     */
    public final ActivityResultLauncher permissionLauncher5 = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new BundlesCallback(this, 0)
    );

}
