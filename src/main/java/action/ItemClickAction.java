package action;

import android.view.View;

import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.base.NumberPickerSheet;
import app.base.OptionsBottomSheet;
import app.shopping.adapter.CartItemViewHolder;
import app.shopping.adapter.TimelineListener;
import app.textfield.MultiCallback;

/**
 * Click on one row or button of a list. kind picks what happens, and first and second must be the
 * types that kind casts to:
 * 0 a snackbar and its action listener: the listener runs, then the bar goes away;
 * 1 the MultiCallback of an OptionsBottomSheet and the picked text: the sheet's listener gets the
 * option under the sheet's option type, and the sheet closes;
 * 2 the MultiCallback of a NumberPickerSheet and the picked number's text: the sheet's listener
 * gets the number, and the sheet closes;
 * 3 a cart row's holder and the cart screen, 4 the cart screen and a product: that row's product
 * becomes the selected one;
 * 5 and 6 a TimelineListener and an item: the listener gets the item.
 */
public final class ItemClickAction implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ItemClickAction(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((View.OnClickListener) this.second).onClick(view);
                ((BaseTransientBottomBar) this.first).dismiss();
                return;
            case 1: {
                OptionsBottomSheet sheet = (OptionsBottomSheet) ((MultiCallback) this.first).target;
                sheet.listener.onOptionSelected(sheet.optionType, (String) this.second);
                sheet.dismiss();
                return;
            }
            case 2: {
                NumberPickerSheet sheet = (NumberPickerSheet) ((MultiCallback) this.first).target;
                sheet.listener.onNumberSelected(Integer.parseInt((String) this.second));
                sheet.dismiss();
                return;
            }
            case 3:
                selectProduct((CartFragment) this.second, ((CartItemViewHolder) this.first).product);
                return;
            case 4:
                selectProduct((CartFragment) this.first, (Product) this.second);
                return;
            default:
                ((TimelineListener) this.first).onTimelineItem((TimelineItem) this.second);
        }
    }

    /** Clears the cart's highlighted rows and keeps product as the one the cart acts on. */
    private static void selectProduct(CartFragment cart, Product product) {
        cart.clearSelection();
        cart.product = product;
    }
}
