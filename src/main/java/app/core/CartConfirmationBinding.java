/*
 * Holds the views of the cart confirmation screen for the fragment that drives it. The constructor
 * takes each view once and stores several of them under two field names, so both names of a pair
 * always point to the same object and a change made through one shows through the other. It keeps
 * the paying number and PIN layouts only as plain Views, and it builds the progress section itself
 * from the holder it is given.
 */
package app.core;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import bindings.SelectorFieldBinding;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.ui.layout.LoadingLayoutBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import options.CheckOptionBinding;

import ui.dialog.ProductItemBinding;

import widget.FieldWrapper;

/**
 * View binding of the cart confirmation screen. Several parts are read under a second name:
 * the address section (registrationOption, addressSection), the service fee card
 * (serviceFeeCard, totalsSection), the paying number field (extraOptionCard, numberSection), the
 * payment selector (paymentSelector, paymentMethodSection), the product list (productList,
 * cartRecyclerView) and its card (cartContent), and the empty state (emptyState).
 */
public final class CartConfirmationBinding {
    /**
     * The scroll container that the other views sit in.
     */
    public final ScrollView root;
    /**
     * Set from the same constructor argument as addressSection, so either name reaches the one
     * address option.
     */
    public final CheckOptionBinding registrationOption;
    public final CheckOptionBinding addressSection;
    /**
     * The product card, typed only as View, so CardView calls on it need a cast.
     */
    public final View cartContent;
    /**
     * Same list as cartRecyclerView; both are set from the productList argument.
     */
    public final CaramelRecyclerView productList;
    public final CaramelRecyclerView cartRecyclerView;
    public final TextView deliveryFeeText;
    public final TextView discountText;
    public final ProductItemBinding emptyState;
    public final TextView subTotalText;
    public final TextView itemCountText;
    /**
     * Same wrapper as totalsSection; both are set from serviceFeeCard.
     */
    public final FieldWrapper serviceFeeCard;
    public final FieldWrapper totalsSection;
    /**
     * Same selector binding as paymentMethodSection.
     */
    public final SelectorFieldBinding paymentSelector;
    public final SelectorFieldBinding paymentMethodSection;
    /**
     * Same wrapper as numberSection, the card that holds the paying number field.
     */
    public final FieldWrapper extraOptionCard;
    public final FieldWrapper numberSection;
    /** The paying number's layout, shown for mobile money. */
    public final View mobileNumberContainer;
    /**
     * The PIN text field; pinContainer holds its surrounding layout.
     */
    public final TextInputEditText pinInput;
    /** The PIN's layout, shown for the other payment methods. */
    public final View pinContainer;
    public final MaterialButton submitButton;
    public final LoadingLayoutBinding progressSection;
    public final TextView serviceChargeText;
    public final TextView totalText;

    /**
     * The layouts come in as TextInputLayout but are stored as View. The progress holder is not
     * stored; only the progress section made from it is kept.
     */
    public CartConfirmationBinding(ScrollView root, CheckOptionBinding addressSection, CardView productCard,
                                   CaramelRecyclerView productList, TextView deliveryFeeText, TextView discountText,
                                   ProductItemBinding emptyState, TextView subTotalText, TextView itemCountText,
                                   FieldWrapper serviceFeeCard, SelectorFieldBinding paymentSelector,
                                   FieldWrapper numberSection, TextInputLayout numberLayout, TextInputEditText pinInput,
                                   TextInputLayout pinLayout, MaterialButton submitButton, CallbackHolder progress,
                                   TextView serviceChargeText, TextView totalText) {
        this.root = root;
        this.registrationOption = addressSection;
        this.addressSection = addressSection;
        this.cartContent = productCard;
        this.productList = productList;
        this.cartRecyclerView = productList;
        this.deliveryFeeText = deliveryFeeText;
        this.discountText = discountText;
        this.emptyState = emptyState;
        this.subTotalText = subTotalText;
        this.itemCountText = itemCountText;
        this.serviceFeeCard = serviceFeeCard;
        this.totalsSection = serviceFeeCard;
        this.paymentSelector = paymentSelector;
        this.paymentMethodSection = paymentSelector;
        this.extraOptionCard = numberSection;
        this.numberSection = numberSection;
        this.mobileNumberContainer = numberLayout;
        this.pinInput = pinInput;
        this.pinContainer = pinLayout;
        this.submitButton = submitButton;
        // The holder's target is cast to ProgressBar, so a target of any other type throws
        // ClassCastException here, when the binding is made.
        this.progressSection = new LoadingLayoutBinding((ProgressBar) progress.target);
        this.serviceChargeText = serviceChargeText;
        this.totalText = totalText;
    }
}
