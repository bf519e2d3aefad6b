/*
 * Handles the two buttons of BVARICFragment, chosen by kind: kind 0 checks the biller field and
 * asks the view model to verify, and any other kind checks amount and reference and asks it to
 * pay. Both paths write into the fragment's shared requestParams map, so values put earlier (the
 * biller, or an initId stored by BVARICObserver) are still there when paying. Requests are skipped
 * while the fragment's loadingShown flag is set, which BVARICObserver keeps in step with the
 * loading state. A failed check shows the validator's message as a toast instead.
 */
package payments.billing;

import android.view.View;

import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.BVARICFragment;

import java.util.Objects;

import app.util.BundleUtils;
import app.validation.InputValidator;

public final class BVARICClickListener implements View.OnClickListener {

    public final BVARICFragment fragment;
    // Selects which button this instance handles.
    public final int kind;

    public BVARICClickListener(final BVARICFragment f, final int which) {
        this.kind = which;
        this.fragment = f;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.fragment;
                // requireNonNull throws if the field has no Editable, rather than passing null on.
                final var biller = Objects.requireNonNull(owner.binding.billerText.getText()).toString();
                final var fields = new String[]{biller};
                final var check = InputValidator.validateRequired(fields);
                // A response code of 0 counts as passing; any other code carries the message that
                // the toast shows.
                if (check.getResponseCode() == 0) {
                    final var confirmArgs = owner.requestParams;
                    confirmArgs.put("biller", biller);
                    if (!owner.loadingShown) {
                        owner.viewModel.verify(confirmArgs);
                    }
                } else {
                    owner.showToast(owner.requireContext(), check.getResponseMessage());
                }
                break;
            }
            default: {
                final var owner = this.fragment;
                final var params = owner.requestParams;
                params.put("command", "BILLPAYMENT");
                final var amountText = Objects.requireNonNull(owner.binding.amountInput.getText()).toString();
                final var amountCheck = InputValidator.validateAmount(amountText);
                if (amountCheck.getResponseCode() == 0) {
                    // The amount sent is the validator's response message, not the raw text, so
                    // whatever the validator returns there is what reaches the request.
                    final var amount = amountCheck.getResponseMessage();
                    final var reference = BundleUtils.textOf(owner.binding.referenceInput);
                    final var fieldsArr = new String[]{reference};
                    final var referenceCheck = InputValidator.validateRequired(fieldsArr);
                    if (referenceCheck.getResponseCode() == 0) {
                        params.put("amount", amount);
                        params.put("reference", reference);
                        if (!owner.loadingShown) {
                            owner.viewModel.pay(params);
                        }
                    } else {
                        owner.showToast(owner.requireContext(), referenceCheck.getResponseMessage());
                    }
                } else {
                    owner.showToast(owner.requireContext(), amountCheck.getResponseMessage());
                }
                break;
            }
        }
    }
}
