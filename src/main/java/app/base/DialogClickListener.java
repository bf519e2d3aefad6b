/*
 * Dialog click listener whose kind picks both the action and the meaning of source and target.
 * Kind 0 takes the tapped entry from a CharSequence array and writes its number into a text field.
 * Every other kind reads the selected product of a CartFragment held by a CallbackHolder, queues a
 * DispatchRunnable for it, clears the selection and finishes the given ActionMode.
 */
package app.base;

import app.core.CallbackHolder;

import android.content.DialogInterface;

import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;
import com.google.android.material.textfield.TextInputEditText;


import common.ExecutorHolder;
import androidx.appcompat.view.ActionMode;
import tasks.DispatchRunnable;

public final class DialogClickListener implements DialogInterface.OnClickListener{
	public final int kind;
	public final Object source;
	public final Object target;

        public DialogClickListener(Object source,int kind, Object target){
            this.kind=kind;
            this.source=source;
            this.target=target;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            switch (kind){
                case 0:
                    // which is the tapped row index. "Mobile: +1 555-0100" skips past ": " to "+1
                    // 555-0100" and ends as "15550100". An entry with no colon gives indexOf -1,
                    // so the substring starts at index 1.
                    String phoneNumber = (String) ((CharSequence[]) source)[which];
                    String modifiedText = phoneNumber.substring(phoneNumber.indexOf(":") + 2).replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+", "");
                    ((TextInputEditText)target).setText(modifiedText);
                    break;
                default:
                    CallbackHolder productConsumer = (CallbackHolder) source;
                    ActionMode completion =
                            (ActionMode) target;
                    CartFragment cartFragment =
                            (CartFragment) productConsumer.target;

                    // The fragment's product must be set, or this throws NullPointerException.
                    int productId = cartFragment.product.getId();
                    ExecutorHolder repository = cartFragment.checkoutModel.args;
                    // The runnable, built from the product id and kind 2, is submitted while
                    // holding the repository's lock.
                    synchronized (repository) {
                        repository.executor.execute(new DispatchRunnable(productId,2,repository));
                    }

                    // Clear the selected product
                    cartFragment.product = null;
                    cartFragment.clearSelection();

                    completion.finish();
                    break;
            }
        }
    }
