/*
 * Shows the checkout summary for a cart. It reads registered and unregistered service charges from
 * a required "serviceFeeJson" argument and turns cart totals, delivery cost, service charge and
 * discount into formatted text. View models and the adapter are created once in onCreate.
 * onCreateView builds the binding and installs the click and checked listeners, and onViewCreated
 * attaches the LiveData observers. Listener, observer and result callbacks are separate classes
 * that get this fragment plus an integer tag. The public fields such as cart, deliveryAddress and
 * isFeeWaived are what updateSummary reads, and it writes to binding, which only exists between
 * onCreateView and onDestroyView.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import app.shopping.adapter.ProductAdapter;

import app.base.BaseFragment;

import app.core.CallbackHolder;
import app.core.CartConfirmationBinding;
import bindings.SelectorFieldBinding;

import app.navigation.BackPressCallback;

import ui.dialog.ProductItemBinding;

import options.CheckOptionBinding;

import app.shopping.CartConfirmationCallbacks;
import app.shopping.CartConfirmationClickListener;
import app.shopping.CartConfirmationObserver;
import app.shopping.CartConfirmationServiceFeeArgs;
import app.shopping.ToggleCheckedListener;

import app.util.BundleUtils;

import app.viewmodel.SessionViewModel;
import app.viewmodel.CartViewModel;
import app.viewmodel.CommandViewModel;

import androidx.viewbinding.ViewBindings;

import widget.FieldWrapper;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveDataUtils;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CartConfirmationFragment extends BaseFragment {

    public CartData cart;
    public DeliveryAddress deliveryAddress;
    public boolean isSubmitting;
    /**
     * When true, updateSummary forces discount to zero, so the displayed total carries the full
     * unregistered charge instead of the registered one.
     */
    public boolean isFeeWaived;
    /**
     * Both parsed charges stay 0 unless "serviceFeeJson" supplies them, and serviceCharge is
     * overwritten with unregisteredServiceCharge on every updateSummary call.
     */
    public int serviceCharge, registeredServiceCharge, unregisteredServiceCharge;
    public int discount;
    public CartViewModel feeModel;
    public SessionViewModel balanceModel;
    public CommandViewModel productModel;
    public ProductAdapter adapter;
    public boolean paymentPending;
    public CartConfirmationBinding binding;
    public String[] paymentProviders;
    /**
     * Sum of insurance, item subtotal and delivery cost truncated to an int; service charge and
     * discount are added only when the total text is written, not stored here.
     */
    public int total;

    /**
     * Raw map that receives a fresh "request_id" each time the view is created; put replaces the
     * old value, so it holds one id at a time.
     */
    public final HashMap requestParams = new HashMap<>();
    public CartConfirmationFragment() {
        super();
        // Starts from an empty CartData with zero count and totals, so updateSummary can run from
        // onCreateView before any cart data has been observed.
        this.cart = new CartData(0, 0d, 0d);
    }

    /**
     * Launchers are registered as field initializers because the Activity Result API only accepts
     * registration before the fragment is started. Each one hands its result to
     * CartConfirmationCallbacks with its own tag, 1 to 3.
     */
    public final ActivityResultLauncher addressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CartConfirmationCallbacks(this, 1));

    /**
     * Uses the RequestPermission contract, so its callback gets whether a single runtime
     * permission was granted, not an activity result.
     */
    public final ActivityResultLauncher paymentLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CartConfirmationCallbacks(this, 2));

    public final ActivityResultLauncher cardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CartConfirmationCallbacks(this, 3));

    /** False when the address screen returned self pickup instead of a delivery address. */
    public boolean hasAddress;

    /**
     * Registered with the activity dispatcher in onCreate under this fragment's lifecycle, so it
     * only intercepts back presses while the fragment is started and is removed when it is
     * destroyed.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(10, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Models are fetched once per fragment instance and outlive each view. feeModel holds the
        // CartViewModel whose cartSource and cartData are observed, and productModel supplies
        // loading, command and error streams.
        this.balanceModel = getAppViewModel();
        this.productModel = getPresenterViewModel();
        this.feeModel = getRepositoryViewModel();
        // The adapter starts empty and is kept across view recreation, which is why onDestroyView
        // detaches it from the list instead of discarding it.
        this.adapter = new ProductAdapter(Collections.emptyList());

        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        
        onBackPressedDispatcher.addCallback(this, this.backPressedCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflates with the fragment's own inflater and no parent, so the root's layout_
        // attributes are not resolved against the container.
        View view = getLayoutInflater().inflate(R.layout.cart_confirmation, null, false);

        // Every required view is looked up here, and a null lookup throws a NullPointerException
        // naming that resource. A layout that lacks any listed ID therefore fails during view
        // creation, even for views that are only checked and never kept.
        View registrationView = ViewBindings.findChildViewById(view, 2131361967);
        if (registrationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131361967)));
        }
        FloatingActionButton registrationButton = (FloatingActionButton) ViewBindings.findChildViewById(registrationView, 2131361963);
        if (registrationButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131361963)));
        }
        // The row container is cast directly; the children found inside it are grouped into
        // CheckOptionBinding below and reached later through binding.registrationOption.
        ConstraintLayout registrationLayout = (ConstraintLayout) registrationView;
        CheckBox registrationCheck = (CheckBox) ViewBindings.findChildViewById(registrationView, 2131362140);
        if (registrationCheck == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362140)));
        }
        TextView registrationLabel = (TextView) ViewBindings.findChildViewById(registrationView, 2131362145);
        if (registrationLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362145)));
        }
        if (ViewBindings.findChildViewById(registrationView, 2131362146) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362146)));
        }
        View registrationDivider = ViewBindings.findChildViewById(registrationView, 2131362147);
        if (registrationDivider == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362147)));
        }
        if ((ConstraintLayout) ViewBindings.findChildViewById(registrationView, 2131362148) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362148)));
        }
        if ((TextView) ViewBindings.findChildViewById(registrationView, 2131362149) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362149)));
        }
        if (ViewBindings.findChildViewById(registrationView, 2131362173) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(registrationView.getResources().getResourceName(2131362173)));
        }
        CheckOptionBinding registrationOption = new CheckOptionBinding(registrationButton, registrationCheck, registrationLabel, registrationDivider);

        CardView productCard = (CardView) ViewBindings.findChildViewById(view, 2131362062);
        if (productCard == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362062)));
        }
        CaramelRecyclerView productList = (CaramelRecyclerView) ViewBindings.findChildViewById(view, 2131362064);
        if (productList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362064)));
        }
        if ((TextView) ViewBindings.findChildViewById(view, 2131362117) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362117)));
        }
        TextView deliveryFeeText = (TextView) ViewBindings.findChildViewById(view, 2131362143);
        if (deliveryFeeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362143)));
        }
        if ((TextView) ViewBindings.findChildViewById(view, 2131362144) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362144)));
        }
        TextView discountText = (TextView) ViewBindings.findChildViewById(view, 2131362167);
        if (discountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362167)));
        }
        if ((TextView) ViewBindings.findChildViewById(view, 2131362168) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362168)));
        }
        View productItemView = ViewBindings.findChildViewById(view, 2131362197);
        if (productItemView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362197)));
        }
        // The product item sub-layout is wrapped in its own binding after its root has been found.
        ProductItemBinding productItem = ProductItemBinding.bind(productItemView);
        TextView subTotalText = (TextView) ViewBindings.findChildViewById(view, 2131362289);
        if (subTotalText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362289)));
        }
        TextView itemCountText = (TextView) ViewBindings.findChildViewById(view, 2131362292);
        if (itemCountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362292)));
        }
        View feeCardView = ViewBindings.findChildViewById(view, 2131362315);
        if (feeCardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362315)));
        }
        // The fee card and the option card are bound by separate FieldWrapper factories, and their
        // labelText, primaryButton and secondaryButton are used when listeners are attached.
        FieldWrapper serviceFeeCard = FieldWrapper.bindFeeCard(feeCardView);
        View selectorView = ViewBindings.findChildViewById(view, 2131362470);
        if (selectorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362470)));
        }
        SelectorFieldBinding paymentSelector = SelectorFieldBinding.bind(selectorView);
        if ((LinearLayout) ViewBindings.findChildViewById(view, 2131362501) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362501)));
        }
        View optionCardView = ViewBindings.findChildViewById(view, 2131362507);
        if (optionCardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362507)));
        }
        FieldWrapper extraOptionCard = FieldWrapper.bindOptionCard(optionCardView);
        TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362508);
        if (emailLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362508)));
        }
        TextInputEditText emailInput = (TextInputEditText) ViewBindings.findChildViewById(view, 2131362512);
        if (emailInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362512)));
        }
        TextInputLayout secondLayout = (TextInputLayout) ViewBindings.findChildViewById(view, 2131362513);
        if (secondLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362513)));
        }
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, 2131362520);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362520)));
        }
        View progressView = ViewBindings.findChildViewById(view, 2131362539);
        if (progressView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362539)));
        }
        ProgressBar progressBar = (ProgressBar) progressView;
        // The progress bar is kept inside a CallbackHolder with tag 0 rather than as a bare view
        // in the binding.
        CallbackHolder progress = new CallbackHolder(0, progressBar);
        TextView serviceChargeText = (TextView) ViewBindings.findChildViewById(view, 2131362623);
        if (serviceChargeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362623)));
        }
        if ((TextView) ViewBindings.findChildViewById(view, 2131362624) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362624)));
        }
        TextView totalText = (TextView) ViewBindings.findChildViewById(view, 2131362724);
        if (totalText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362724)));
        }

        // binding must be assigned before the argument parsing below, because updateSummary writes
        // into its text views.
        binding = new CartConfirmationBinding((ScrollView) view, registrationOption, productCard, productList,
                deliveryFeeText, discountText, productItem, subTotalText, itemCountText, serviceFeeCard,
                paymentSelector, extraOptionCard, emailLayout, emailInput, secondLayout,
                submitButton, progress, serviceChargeText, totalText);
        // Without arguments both charges stay at zero and the summary is not computed here. With
        // arguments, a missing or null "serviceFeeJson" throws IllegalArgumentException and stops
        // view creation.
        if (getArguments() != null) {
            Bundle bundle_1 = getArguments();
            CartConfirmationServiceFeeArgs feeArgs = new CartConfirmationServiceFeeArgs();
            if (!BundleUtils.hasArgument(bundle_1, "serviceFeeJson", CartConfirmationServiceFeeArgs.class)) {
                throw new IllegalArgumentException("Required argument \"serviceFeeJson\" is missing and does not have an android:defaultValue");
            }
            String serviceFeeJson = bundle_1.getString("serviceFeeJson");
            if (null == serviceFeeJson) {
                throw new IllegalArgumentException("Argument \"serviceFeeJson\" is marked as non-null but was passed a null value.");
            }
            // The string is stored in the args holder's map and then read back through its getter.
            feeArgs.arguments.put("serviceFeeJson", serviceFeeJson);
            String str_2 = feeArgs.getServiceFeeJson();
            try {
                // optInt gives 0 for an absent key. Malformed JSON is only logged, which leaves
                // both charges unchanged (zero on first creation) and skips updateSummary.
                JSONObject json = new JSONObject(str_2);
                registeredServiceCharge = json.optInt("regServiceCharge", 0);
                unregisteredServiceCharge = json.optInt("unRegServiceCharge", 0);
                updateSummary();
            } catch (JSONException jsonException) {
                Log.e("Caramel", "onCreateView - serviceFeeJson: ", jsonException);
            }
        }

        binding.paymentSelector.label.setText("Make payment using");

        binding.paymentSelector.input.setHint("Select Payment Provider");
        // All five click listeners are the same class told apart by tags 0 to 4: payment selector,
        // registration button, option card button, fee card button and submit.
        binding.paymentSelector.container.setOnClickListener(new CartConfirmationClickListener(this, 0));

        ((FloatingActionButton) binding.registrationOption.actionButton).setOnClickListener(new CartConfirmationClickListener(this, 1));
        ((CheckBox) binding.registrationOption.checkBox).setOnCheckedChangeListener(new ToggleCheckedListener(0, this));

        ((FloatingActionButton) binding.extraOptionCard.secondaryButton).setOnClickListener(new CartConfirmationClickListener(this, 2));

        ((TextView) binding.serviceFeeCard.labelText).setText(getString(R.string.confirmation_total_fee) + " " + (unregisteredServiceCharge - registeredServiceCharge));
        ((FloatingActionButton) binding.serviceFeeCard.primaryButton).setOnClickListener(new CartConfirmationClickListener(this, 3));

        binding.submitButton.setOnClickListener(new CartConfirmationClickListener(this, 4));

        // A new random UUID is generated on every view creation, so recreating the view gives the
        // next request a different id.
        requestParams.put("request_id", UUID.randomUUID().toString());
        binding.productList.setLayoutManager(new LinearLayoutManager(getContext()));
        // setHasFixedSize only promises that adapter changes do not resize the list view itself,
        // which lets RecyclerView skip relayout of its parent on item changes.
        binding.productList.setHasFixedSize(true);
        addDivider(binding.productList);
        binding.productList.setAdapter(adapter);

        hideKeyboard((FloatingActionButton) binding.registrationOption.actionButton);
        return binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter lets the destroyed RecyclerView release it, since the adapter
        // lives on with the fragment. After binding is nulled, updateSummary and any listener
        // touching the views must not run.
        binding.productList.setAdapter(null);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Observers are bound to the view lifecycle, so they stop with the view and never outlive
        // binding. Tags 0 to 5 select each observer's handling. Four sources go through
        // LiveDataUtils.wrap, while the command and error sources are observed directly.
        LiveDataUtils.wrap(balanceModel.sessionSource).observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 0));
        LiveDataUtils.wrap(feeModel.cartSource).observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 1));
        LiveDataUtils.wrap(feeModel.cartData).observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 2));
        LiveDataUtils.wrap(productModel.loadingState).observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 3));
        productModel.commandSource.observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 4));
        productModel.errorSource.observe(getViewLifecycleOwner(), new CartConfirmationObserver(this, 5));
    }

    public final void updateSummary() {
        // The service charge is always the unregistered charge, and discount is the registered
        // charge minus it. With registered 50 and unregistered 80, discount is -30 unless the fee
        // is waived, in which case it is 0.
        serviceCharge = unregisteredServiceCharge;
        discount = isFeeWaived ? 0 : registeredServiceCharge - serviceCharge;
        int itemCount = cart.getItemsCount();
        double subTotal = cart.getItemsTotal();
        double totalDelivery = cart.getInsuranceTotal();

        // Uses the default locale's grouping, so for example 12500 renders as "12,500" under a US
        // locale.
        NumberFormat format = NumberFormat.getInstance();

        if (deliveryAddress != null) {
            // Insurance items are cleared before the new insurance amount is set, and the cart's
            // insurance total is truncated to an int.
            deliveryAddress.clearInsureItems();
            deliveryAddress.setInsuranceAmount((int) totalDelivery);
            // The double sum is truncated, not rounded. For example, insurance 10.6, subtotal 20.7
            // and delivery 5 make 36.3, stored as 36.
            total = (int) (totalDelivery + subTotal + deliveryAddress.getDeliveryCost());
            binding.deliveryFeeText.setText("" + format.format(deliveryAddress.getDeliveryCost()));
        } else {
            // With no delivery address, delivery counts as zero and the delivery text shows a
            // formatted 0.
            total = (int) (totalDelivery + subTotal + 0);
            binding.deliveryFeeText.setText("" + format.format(0));
        }
        binding.serviceChargeText.setText("" + format.format(serviceCharge));
        binding.discountText.setText("" + format.format(discount));

        // The plural string is used only when there is more than one item; both 0 and 1 take the
        // singular form, for example "0" followed by the singular text.
        String context = binding.subTotalText.getContext().getString(itemCount > 1 ? R.string.confirmation_count_multiple : R.string.confirmation_count_single);
        binding.itemCountText.setText(format.format(itemCount) + " " + context);
        binding.subTotalText.setText("" + format.format(subTotal));
        // The displayed total adds serviceCharge and discount, which together equal the registered
        // charge unless the fee is waived. For example, total 36 with charges 50 and 80 shows 36 +
        // 80 − 30 = 86, or 116 when isFeeWaived is true.
        binding.totalText.setText("" + format.format(total + serviceCharge + discount));
    }
}
