/*
 * Wraps one stored object and one int, and their meaning depends on which constructor was used;
 * methods cast the object to the type they expect. The no-argument constructor gives an int array
 * of ten slots, with value as a bit mask of filled slots, used by putSlot and getSlot. The
 * BottomSheetBehavior constructor pairs a sheet with a target state that perform applies. The
 * Context constructor builds DialogParams with a resolved theme; the button setters fill these
 * params and create turns them into an AppDialog. Calling a method on an instance built for
 * another purpose can throw ClassCastException.
 */
package ui.dialog;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import alert.AppDialog;
import alert.ChoiceListAdapter;
import alert.DialogController;
import alert.DialogParams;
import alert.ListItemClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import checks.Checks;
import codec.Entry;
import common.Handle;

import java.util.ArrayList;

public final class DialogHelper implements AccessibilityViewCommand {
    public final Object target;

    public int value;

    public DialogHelper(int value, Object[] items) {
        this.value = value;
        this.target = items;
    }

    // Slot 7 when its bit is marked as set, otherwise 65535.
    public int getSlot() {
        // Bit 128 is 1 << 7, which putSlot(7, ...) sets, so after putSlot(7, 40) this returns 40.
        if ((this.value & 128) != 0) {
            return ((int[]) this.target)[7];
        }
        return 65535;
    }

    /**
     * This needs the BottomSheetBehavior constructor. The value is passed as the sheet state, and
     * the command always reports itself as handled.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        ((BottomSheetBehavior) this.target).setState(this.value);
        return true;
    }

    // Stores a slot value and marks the slot's bit as set.
    public void putSlot(int index, int slotValue) {
        // An index below zero or past the end of the array is ignored, leaving both the mask and
        // the slots unchanged. With the ten-slot array, only indices 0 to 9 take effect.
        if (index >= 0) {
            int[] slots = (int[]) this.target;
            if (index < slots.length) {
                this.value = (1 << index) | this.value;
                slots[index] = slotValue;
            }
        }
    }

    public DialogHelper(Handle handle, int value) {
        Checks.checkNotNull(handle);
        this.target = handle;
        this.value = value;
    }

    public AppDialog create() {
        DialogParams params = (DialogParams) this.target;
        // The theme stored in value by the Context constructor becomes the dialog's theme.
        AppDialog alertDialog = new AppDialog((ContextThemeWrapper) params.context, this.value);
        DialogController controller = alertDialog.controller;
        View view = params.customTitleView;
        // A custom title view takes the place of the title and icon, which are then not copied at
        // all.
        if (view != null) {
            controller.customTitleView = view;
        } else {
            CharSequence charSequence = params.title;
            if (charSequence != null) {
                controller.title = charSequence;
                TextView textView = controller.titleView;
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = params.icon;
            if (drawable != null) {
                controller.icon = drawable;
                controller.iconId = 0;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(drawable);
                }
            }
            // This is applied after the drawable, so when both are set the resource id wins and
            // the drawable is cleared.
            int iconId = params.iconId;
            if (iconId != 0) {
                controller.icon = null;
                controller.iconId = iconId;
                ImageView imageView2 = controller.iconView;
                if (imageView2 != null) {
                    if (iconId != 0) {
                        imageView2.setVisibility(View.VISIBLE);
                        controller.iconView.setImageResource(controller.iconId);
                    } else {
                        imageView2.setVisibility(View.GONE);
                    }
                }
            }
        }
        CharSequence charSequence2 = params.message;
        if (charSequence2 != null) {
            controller.message = charSequence2;
            TextView textView2 = controller.messageView;
            if (textView2 != null) {
                textView2.setText(charSequence2);
            }
        }
        CharSequence charSequence3 = params.positiveButtonText;
        if (charSequence3 != null) {
            // -1, -2 and -3 are DialogInterface's positive, negative and neutral button ids. A
            // button with no text is skipped.
            controller.setButton(-1, charSequence3, params.positiveButtonListener);
        }
        CharSequence charSequence4 = params.negativeButtonText;
        if (charSequence4 != null) {
            controller.setButton(-2, charSequence4, params.negativeButtonListener);
        }
        CharSequence charSequence5 = params.neutralButtonText;
        if (charSequence5 != null) {
            controller.setButton(-3, charSequence5, params.neutralButtonListener);
        }
        if (params.items != null || params.adapter != null) {
            ListView alertController$RecycleListView = (ListView) params.inflater.inflate(controller.listLayout, (ViewGroup) null);
            // A caller-supplied adapter wins over items. Items alone are wrapped in a
            // ChoiceListAdapter that uses the single-choice or the plain row layout.
            int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
            ListAdapter listAdapter = params.adapter;
            if (listAdapter == null) {
                listAdapter = new ChoiceListAdapter(params.context, itemLayout, android.R.id.text1, params.items);
            }
            controller.adapter = listAdapter;
            controller.checkedItem = params.checkedItem;
            if (params.onClickListener != null) {
                alertController$RecycleListView.setOnItemClickListener(new ListItemClickListener(params, controller));
            }
            if (params.isSingleChoice) {
                // Mode 1 is ListView's single-choice mode, which lets the list keep one checked
                // row.
                alertController$RecycleListView.setChoiceMode(1);
            }
            controller.listView = alertController$RecycleListView;
        }
        alertDialog.setCancelable(params.cancelable);
        if (params.cancelable) {
            // Only cancelable dialogs are also made to close on a touch outside.
            alertDialog.setCanceledOnTouchOutside(true);
        }
        // Any cancel or dismiss listeners are cleared. The key listener is set only when one was
        // given.
        alertDialog.setOnCancelListener(null);
        alertDialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = params.onKeyListener;
        if (onKeyListener != null) {
            alertDialog.setOnKeyListener(onKeyListener);
        }
        return alertDialog;
    }

    public void setNegativeButton(DialogInterface.OnClickListener onClickListener) {
        DialogParams params = (DialogParams) this.target;
        // This only records the label and listener in the params. The label is a fixed string
        // resource read from the params context, and nothing changes until create is called.
        params.negativeButtonText = params.context.getText(17039360);
        params.negativeButtonListener = onClickListener;
    }

    public void setPositiveButton(String str, DialogInterface.OnClickListener onClickListener) {
        DialogParams params = (DialogParams) this.target;
        // As with the negative button, this takes effect on the next call to create.
        params.positiveButtonText = str;
        params.positiveButtonListener = onClickListener;
    }

    public DialogHelper(int value, Entry entry) {
        this.value = value;
        this.target = new Entry[]{entry};
    }

    public DialogHelper(Entry first, Entry second) {
        this.value = 62;
        this.target = new Entry[]{first, second};
    }

    public DialogHelper(ArrayList arrayList) {
        this.value = 0;
        this.target = arrayList;
    }

    public DialogHelper() {
        // value starts at zero, so no slot counts as set until putSlot marks it.
        this.target = new int[10];
    }

    public DialogHelper(Context context) {
        // The theme is resolved once from 0 and again from that result for the wrapper context.
        // The first result is kept in value for create.
        int theme = AppDialog.resolveTheme(context, 0);
        this.target = new DialogParams(new ContextThemeWrapper(context, AppDialog.resolveTheme(context, theme)));
        this.value = theme;
    }

    public DialogHelper(BottomSheetBehavior bottomSheetBehavior, int value) {
        this.target = bottomSheetBehavior;
        this.value = value;
    }
}
