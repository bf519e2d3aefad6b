/*
 * Serves the provider confirmation screen's button and provider card through one listener type
 * told apart by kind. The card builds the provider sheet from PROVIDERS. The button reads the
 * provider card's secondary text back, compares it with those same labels to choose which check
 * runs and which payment method name goes to fragment.submitPayment, and on any failure only shows
 * a toast, leaving the fields as typed.
 */
package app.ui.callbacks;

import android.view.View;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.ExtendedConfirmationFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import app.base.OptionsBottomSheet;
import app.core.TextCardBinding;
import app.util.BundleUtils;
import app.validation.InputValidator;
import fields.FieldWrapper;

/**
 * Clicks on the confirmation screen with a payment provider: kind 0 (the button) checks the paying
 * number of a mobile money provider, or else the PIN, and submits the payment; kind 1 (the
 * provider card) opens the provider sheet, whose pick the fragment's providerListener shows.
 */
public final class ExtendedConfirmationClickListener implements View.OnClickListener {
    /** The providers as the sheet shows them, the first two being mobile money. */
    public static final String[] PROVIDERS = {"MTN MOBILE MONEY", "AIRTEL MONEY", "CARAMEL"};

    public final int kind;
    public final ExtendedConfirmationFragment fragment;

    public ExtendedConfirmationClickListener(ExtendedConfirmationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 opens the sheet; kind 0 and every other value take the submit path below.
        if (this.kind == 1) {
            List<AppointmentOption> options = new ArrayList<>();
            // Each label becomes an option with only its category set, in array order, so the
            // sheet lists MTN, Airtel, then Caramel.
            for (String provider : PROVIDERS) {
                AppointmentOption option = new AppointmentOption();
                option.setCategory(provider);
                options.add(option);
            }
            OptionsBottomSheet.newInstance(fragment.providerListener, "PAYMENT OPTIONS", "CATEGORY", options)
                    .show(fragment.getChildFragmentManager(), null);
            return;
        }
        String provider = ((TextCardBinding) fragment.binding.providerCard).secondaryText.getText().toString();
        // Empty text means no provider has been picked yet, so nothing is checked or sent.
        if (provider.isEmpty()) {
            fragment.showToast(fragment.requireContext(), "No payment option selected. Please select an option to proceed.");
            return;
        }
        // Both values are read, trimmed, whatever the provider; the one not checked is still
        // passed to submitPayment.
        String payingNumber = BundleUtils.readText(((FieldWrapper) fragment.binding.numberField).input);
        String pin = BundleUtils.readText((TextInputEditText) fragment.binding.manage);
        Response response;
        String paymentMethod;
        // Only the exact labels match; any other text takes the PIN check. For example "MTN MOBILE
        // MONEY" with "0771234567" passes validateMtnNumber and submits "MTN" with the number as
        // typed, not its 256771234567 form.
        if (provider.equals(PROVIDERS[0])) {
            response = InputValidator.validateMtnNumber(payingNumber);
            paymentMethod = "MTN";
        } else if (provider.equals(PROVIDERS[1])) {
            response = InputValidator.validateAirtelNumber(payingNumber);
            paymentMethod = "AIRTEL";
        } else {
            response = InputValidator.validatePin(pin);
            paymentMethod = "CARAMEL";
        }
        if (response.getResponseCode() == 0) {
            fragment.submitPayment(paymentMethod, payingNumber, pin);
        } else {
            fragment.showToast(fragment.requireContext(), response.getResponseMessage());
        }
    }
}
