/*
 * Handles the clicks on the product detail screen, with one listener class serving four buttons
 * chosen by an action code. Code 0 opens a quantity picker whose choice flows back through
 * QuantityChangeListener into the fragment. Codes 1 and 2 copy the typed note onto the fragment's
 * product and queue it on the view model's executor. Code 1 then navigates away, while code 2
 * shows a confirmation dialog or refuses once the quantity limit is reached. Any other code
 * toggles the note field.
 */
package app.shopping;

import android.os.Bundle;
import android.view.View;

import com.galvalio.banking.caramel.util.ViewRunnable;
import app.base.NumberPickerSheet;
import alert.DialogParams;
import common.ExecutorHolder;
import app.dispatch.BackgroundTask;
import app.listener.CartDialogClickAction;
import androidx.navigation.Navigation;
import app.util.BundleUtils;

import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductDetailFragment;


import ui.dialog.DialogHelper;

public final class ProductDetailClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0, 1 and 2 are handled explicitly, and every other value falls
    * into the note toggle.
    */
   public final int action;
   public final ProductDetailFragment fragment;

   public ProductDetailClickListener(ProductDetailFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0: {
            ProductDetailFragment fragment = this.fragment;
            NumberPickerSheet sheet = new NumberPickerSheet();
            // The sheet is kept on the fragment so that its tag can be passed to show on the next
            // line.
            fragment.productHelper = sheet;
            sheet.listener = new QuantityChangeListener(fragment);
            sheet.show(fragment.getChildFragmentManager(), fragment.productHelper.getTag());
            return;
         }
         case 1: {
            ProductDetailFragment fragment = this.fragment;
            String note = BundleUtils.textOf(fragment.binding.noteInput);
            // The note is copied onto the product before the product is queued, so the background
            // task receives the current text.
            fragment.product.setNote(note);
            Product product = fragment.product;
            ExecutorHolder holder = fragment.productViewModel.args;
            // The executor is reached while holding the holder's lock, the same lock used in the
            // add-to-cart branch below.
            synchronized (holder) {
               holder.executor.execute(new BackgroundTask(holder, 8, product));
            }
            // Navigation happens right after the task is queued, without waiting for it to finish.
            Navigation.findNavController(fragment.requireView()).navigate(2131361935, new Bundle(), null);
            return;
         }
         case 2: {
            ProductDetailFragment fragment = this.fragment;
            // Only a quantity below 10 is added. For example, 9 goes through to the dialog, while
            // 10 or more shows the toast instead.
            if (fragment.quantity < 10) {
               String note = BundleUtils.textOf(fragment.binding.noteInput);
               fragment.product.setNote(note);
               Product product = fragment.product;
               ExecutorHolder holder = fragment.productViewModel.args;
               synchronized (holder) {
                  holder.executor.execute(new BackgroundTask(holder, 8, product));
               }
               // The dialog needs an activity, so a fragment already detached still queues the
               // product but shows no confirmation.
               if (fragment.getActivity() != null) {
                  DialogHelper dialogHelper = new DialogHelper(fragment.getActivity());
                  DialogParams params = (DialogParams) dialogHelper.target;
                  params.title = "Added to Cart";
                  params.message = "Item '" + fragment.product.getTitle() + "'\nQuantity: " + fragment.product.getQuantity() + "\nNote: " + fragment.product.getNote() + "\nhas successfully been added to your cart.";
                  params.iconId = 2131231016;
                  CartDialogClickAction clickAction = new CartDialogClickAction(7, fragment);
                  params.positiveButtonText = params.context.getText(android.R.string.ok);
                  params.positiveButtonListener = clickAction;
                  // The dialog cannot be dismissed by back or an outside tap. It closes only
                  // through the OK button, which runs the CartDialogClickAction.
                  params.cancelable = false;
                  dialogHelper.create().show();
               }
            } else {
               fragment.showToast(fragment.requireContext(), "You have reached the maximum items for a single shopping cart.");
            }
            return;
         }
         default: {
            ProductDetailFragment fragment = this.fragment;
            // The note field flips between GONE and VISIBLE. A field that is INVISIBLE counts as
            // shown, so the first tap sets it to GONE.
            if (fragment.binding.noteInput.getVisibility() == View.GONE) {
               fragment.binding.noteInput.setVisibility(View.VISIBLE);
            } else {
               fragment.binding.noteInput.setVisibility(View.GONE);
            }
            return;
         }
      }
   }
}
