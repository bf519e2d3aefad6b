/*
 * Handles the registration screen's clicks, picked by the constructor's kind. Kind 0 and any
 * unlisted kind open a date picker, kind 1 validates the form and asks for confirmation, and kind
 * 2 navigates up. Kind 1 checks names, email, mobile number, date-of-birth length and the terms
 * box in that order, stopping at the first failure with a toast. On success it stores the
 * validated number in the fragment's errorText. It then shows an alert whose positive button
 * passes the names, email and date to RegistrationSubmitListener, so nothing is submitted until
 * that button is pressed.
 */
package app.auth.listeners;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.RegistrationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.validation.InputValidator;

import androidx.navigation.Navigation;

import app.ui.delivery.DatePickerFragment;

import app.listener.CancelDialogListener;

import ui.dialog.DialogHelper;

import alert.DialogParams;

import app.util.BundleUtils;

import java.util.Objects;

public final class RegistrationClickListener implements View.OnClickListener {
   public final int kind;
   public final RegistrationFragment fragment;

   public RegistrationClickListener(RegistrationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0: {
            RegistrationFragment fragment = this.fragment;
            // The picker is shown through the child fragment manager under the tag Date Picker.
            new DatePickerFragment().show(fragment.getChildFragmentManager(), "Date Picker");
            break;
         }
         case 1: {
            // The chained assignments fill this array, so validateNames sees the trimmed first and
            // last names in that order.
            String[] names = new String[2];
            RegistrationFragment fragment = this.fragment;
            String firstName = names[0] = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.firstNameInput);
            String lastName = names[1] = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.lastNameInput);
            String email = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.emailInput);
            Response namesResponse = InputValidator.validateNames(names);
            if (namesResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), namesResponse.getResponseMessage());
               return;
            }

            Response emailResponse = InputValidator.validateEmail(email);
            if (emailResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), emailResponse.getResponseMessage());
               return;
            }

            Editable mobileText = ((TextInputEditText)fragment.binding.mobileInput).getText();
            Objects.requireNonNull(mobileText);
            // Unlike the other fields, the mobile text is validated untrimmed, exactly as typed.
            Response mobileResponse = InputValidator.validatePhoneNumber(mobileText.toString());
            if (mobileResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), mobileResponse.getResponseMessage());
               return;
            }

            // The date is not trimmed and must be exactly 11 characters (dd/MMM/yyyy).
            String dateOfBirth = fragment.binding.dateOfBirthInput.getText().toString();
            // For example, an empty field or a value of length 10 or 12 shows the date prompt and
            // stops.
            if (dateOfBirth.length() != 11) {
               fragment.showToast(fragment.requireContext(), "Please select your date of birth.");
               return;
            }

            if (!((CheckBox)fragment.binding.termsCheckBox).isChecked()) {
               fragment.showToast(fragment.requireContext(), "You must accept the user terms and conditions to proceed.");
               return;
            }

            // errorText is set only after every check passes, so a failed attempt leaves its
            // previous value in place.
            fragment.errorText = mobileResponse.getResponseMessage();
            // The message is a string resource followed directly by the confirmation sentence,
            // with the number and email in bold, parsed as legacy HTML.
            Spanned message = Html.fromHtml(fragment.getString(2132017297) + "Please confirm that <b>" + fragment.errorText + "</b> is your mobile number and that <b>" + email + "</b> is your email address??", 0);
            // With no context the dialog is skipped and the click has no effect.
            if (fragment.getContext() != null) {
               DialogHelper dialog = new DialogHelper(fragment.requireContext());
               String title = fragment.getString(2132017532);
               DialogParams params = (DialogParams)dialog.target;
               params.title = title;
               params.message = message;
               // Title, message and icon are set directly on the params object before create
               // builds the dialog. The dialog is cancelable, and its negative button uses a
               // CancelDialogListener.
               params.iconId = android.R.drawable.ic_dialog_alert;
               dialog.setPositiveButton(fragment.getString(2132017274), new RegistrationSubmitListener(fragment, firstName, lastName, email, dateOfBirth));
               dialog.setNegativeButton(new CancelDialogListener(2));
               params.cancelable = true;
               dialog.create().show();
            }
            break;
         }
         case 2:
            Navigation.findNavController(this.fragment.requireView()).navigateUp();
            break;
         // This default duplicates kind 0, so any unexpected kind also opens the date picker.
         default: {
            RegistrationFragment fragment = this.fragment;
            new DatePickerFragment().show(fragment.getChildFragmentManager(), "Date Picker");
         }
      }
   }
}
