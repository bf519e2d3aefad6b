/*
 * Reacts to live-data updates for the account verification screen, and the constructor's kind
 * decides which update an instance handles. Kind 0 takes the loading flag, kinds 1 and 2 take a
 * Response, and any other kind takes an error string. Kind 1 hides the verify button on code 0,
 * and kind 0 later reads that visibility to pick which progress bar to drive. Kind 2 empties the
 * local cart table, saves the session, sets the activity's result and finishes it.
 */
package app.auth.listeners;

import android.view.View;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.Html;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.AccountVerificationFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;


import util.TextFormatting;

import java.util.Locale;
import java.util.Objects;

public final class AccountVerificationObserver implements Observer {
   public final int kind;
   public final AccountVerificationFragment fragment;

   public AccountVerificationObserver(AccountVerificationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
         case 0: {
            // The value is cast without a check, so each instance must be registered only on a
            // source of the matching type. The same holds for the casts in the other branches.
            Boolean loading = (Boolean)value;
            AccountVerificationFragment fragment = this.fragment;
            // While the verify button shows, the plain progress bar is used; after a code 0
            // response hides it, the holder's bar is used.
            if (((MaterialButton)fragment.binding.verifyButton).getVisibility() == View.VISIBLE) {
               fragment.setLoading(loading, (ProgressBar)fragment.binding.progressBar);
            } else {
               fragment.setLoading(loading, (ProgressBar)fragment.binding.progressHolder.target);
            }
            break;
         }
         case 1: {
            Response response = (Response)value;
            AccountVerificationFragment fragment = this.fragment;
            // Code 0 swaps the verify button for the message card.
            if (response.getResponseCode() == 0) {
               ((MaterialButton)fragment.binding.verifyButton).setVisibility(View.GONE);
               ((CardView)fragment.binding.messageCard).setVisibility(View.VISIBLE);
               TextView messageText = (TextView)fragment.binding.messageText;
               // The shown text is a string resource, a space, the msisdn wrapped in bold tags,
               // and a full stop. It is parsed as HTML with flag 0, the legacy mode.
               String prefix = fragment.getString(2132017184);
               Locale locale = Locale.ENGLISH;
               messageText.setText(Html.fromHtml(prefix + " "
                     + TextFormatting.build(new StringBuilder("<b>"), fragment.msisdn, "</b>") + ".", 0));
            } else {
               ((CardView)fragment.binding.messageCard).setVisibility(View.GONE);
               // Any nonzero code hides the card again and toasts the message. The verify button
               // is not made visible here, so it stays gone if an earlier code 0 hid it.
               fragment.showToast(fragment.requireContext(), response.getResponseMessage());
            }
            break;
         }
         case 2: {
            Response response = (Response)value;
            AccountVerificationFragment fragment = this.fragment;
            // With no activity attached nothing happens at all: the cart is not cleared, the
            // session is not saved and no result is set.
            if (fragment.getActivity() != null) {
               // clear the shopping cart
               SQLiteDatabase writableDatabase = CaramelDatabaseHelper.instance.getWritableDatabase();
               try {
                  // A null where clause makes delete remove every row. A failure is only logged,
                  // so the session is still saved and the activity still finishes.
                  writableDatabase.delete("caramel_cart", null, null);
               } catch (Exception e) {
                  Log.e("Caramel", "clearShoppingCart: ", e);
               }
               // The same response message serves as the saved session data and as the
               // ResponseData extra handed back to the caller.
               fragment.authViewModel.saveSession(response.getResponseMessage());
               fragment.showToast(fragment.requireContext(), "Verification Successful..");
               // The caller gets the result a login gives (-1 is Activity.RESULT_OK).
               fragment.getActivity().setResult(-1, new Intent().putExtra("ResponseData", response.getResponseMessage())
                     .putExtra("ItemId", fragment.requireArguments().getInt("itemId")));
               // requireArguments above throws if the fragment has no arguments, and getInt gives
               // 0 when itemId is missing. Finishing hands the result set above back to the
               // caller.
               fragment.getActivity().finish();
            }
            break;
         }
         default: {
            String message = (String)value;
            AccountVerificationFragment fragment = this.fragment;
            // Any other kind treats the value as an error: the OTP field is emptied so the user
            // must retype it, and then the message is toasted.
            Editable text = ((TextInputEditText)fragment.binding.otpInput).getText();
            // requireNonNull makes a null Editable fail here with a NullPointerException before
            // clear is called.
            Objects.requireNonNull(text);
            text.clear();
            fragment.showToast(fragment.requireContext(), message);
         }
      }
   }
}
