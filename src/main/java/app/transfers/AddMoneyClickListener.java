/*
 * Handles two clicks on the add-money screen, picked by the action code. Code 0 opens a bottom
 * sheet with one CATEGORY option built from the view model's current source value. Any other code
 * reads the source card text and the amount input, runs each through an InputValidator check, and
 * then either shows a toast or opens a confirmation dialog. Each check returns a Response whose
 * zero code means its message is the value to use; any other code means the message is the text to
 * show.
 */
package app.transfers;

import android.view.View;

import app.base.OptionsBottomSheet;
import app.core.AmountBinding;
import app.core.TextCardBinding;
import app.listener.CancelDialogListener;
import app.auth.listeners.ResetPinConfirmListener;
import app.util.BundleUtils;
import app.validation.InputValidator;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AddMoneyFragment;

import java.util.ArrayList;
import java.util.Objects;
import alert.DialogParams;
import ui.dialog.DialogHelper;

public final class AddMoneyClickListener implements View.OnClickListener {
    public final int action;
    public final AddMoneyFragment AddMoneyFragment;

    public AddMoneyClickListener(AddMoneyFragment AddMoneyFragment, int i) {
        this.action = i;
        this.AddMoneyFragment = AddMoneyFragment;
    }

    @Override
    public final void onClick(View view) {
    	String cardNumber;
        int i = this.action;
        switch (i) {
            case 0:
                // The sheet lists exactly one option, whose category is this current source value.
                String select_section = (String) this.AddMoneyFragment.viewModel.source.getValue();
                AppointmentOption option = new AppointmentOption();
                option.setCategory(select_section);
                ArrayList<AppointmentOption> arrayList = new ArrayList<AppointmentOption>();
                arrayList.add(option);
                OptionsBottomSheet.newInstance(this.AddMoneyFragment.backCallback, "Add Money from", "CATEGORY", arrayList).show(this.AddMoneyFragment.getChildFragmentManager(), null);
                return;
            default:
                CharSequence amount = ((TextCardBinding) this.AddMoneyFragment.binding.source).value.getText();
                // Throws NullPointerException here if the card text is null, before any check
                // runs.
                Objects.requireNonNull(amount);
                String amountValue = amount.toString();
                cardNumber = BundleUtils.getText(((AmountBinding) this.AddMoneyFragment.binding.amount).input);
                Response amountData = InputValidator.validatePhoneNumber(amountValue);
                // A failed first check shows its message and stops, so the second check never
                // runs.
                if (amountData.getResponseCode().intValue() != 0) {
                    this.AddMoneyFragment.showToast(this.AddMoneyFragment.requireContext(), amountData.getResponseMessage());
                    return;
                }
                // On success the response message is taken as the checked value and used in the
                // dialog text and the PROCEED listener.
                String sAmount = amountData.getResponseMessage();
                Response cardData = InputValidator.validateAmount(cardNumber);
                if (cardData.getResponseCode().intValue() == 0) {
                    // If the fragment has no context the dialog is skipped without a toast.
                    if (this.AddMoneyFragment.getContext() != null) {
                        DialogHelper dialogHelper = new DialogHelper(this.AddMoneyFragment.getContext());
                        DialogParams dialogParams = (DialogParams) dialogHelper.target;
                        dialogParams.title = "Add Money?";
                        dialogParams.message = BundleUtils.concat("Are you sure you want to Add Money from ", sAmount, "???");
                        dialogParams.iconId = 17301543;
                        // PROCEED passes the fragment, the first check's returned value and the
                        // raw amount input text, not the second check's message.
                        dialogHelper.setPositiveButton("PROCEED", new ResetPinConfirmListener(this.AddMoneyFragment, sAmount, cardNumber, 1));
                        dialogHelper.setNegativeButton(new CancelDialogListener(2));
                        // Tapping outside or pressing back can dismiss the dialog, as well as the
                        // negative button.
                        dialogParams.cancelable = true;
                        dialogHelper.create().show();
                    }
                } else {
                    this.AddMoneyFragment.showToast(this.AddMoneyFragment.requireContext(), cardData.getResponseMessage());
                }
                return;
        }
    	
    }

}
