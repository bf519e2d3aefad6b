/*
 * Holds references to the product detail screen's views as final fields that are set once, in the
 * constructor. The constructor takes one argument for each distinct view and fills each alias
 * field from that same argument, so both names of a pair always point to one object.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import common.ExecutorHolder;

/**
 * View binding of the product detail screen. The root is also read as rootView, the bullet row
 * under the image pager as optionsLayout or indicatorLayout, and the quantity counter include as
 * quantityPicker or quantityControls.
 */
public final class ProductDetailBinding {
    public final ScrollView root;
    /**
     * This is the same ScrollView as root, typed as a plain View for callers that need no
     * scrolling methods.
     */
    public final View rootView;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final LinearLayout optionsLayout;
    public final LinearLayout indicatorLayout;
    public final TextView infoText;
    public final TextView categoryText;
    public final TextView conditionText;
    public final TextView longDescText;
    public final TextInputEditText noteInput;
    public final TextView priceText;
    public final RatingBar ratingBar;
    public final TextView shortDescText;
    public final TextView titleText;
    public final ExecutorHolder quantityPicker;
    public final ExecutorHolder quantityControls;
    public final TextView stockText;
    public final TextView totalText;
    public final ViewPager imagePager;

    /**
     * There are 17 arguments for 20 fields, because the three alias fields take no argument of
     * their own. Nothing is null-checked, so a null argument stays null in both of its names.
     */
    public ProductDetailBinding(ScrollView root, MaterialButton primaryButton, MaterialButton secondaryButton,
                                LinearLayout optionsLayout, TextView infoText, TextView categoryText,
                                TextView conditionText, TextView longDescText, TextInputEditText noteInput,
                                TextView priceText, RatingBar ratingBar, TextView shortDescText, TextView titleText,
                                ExecutorHolder quantityPicker, TextView stockText, TextView totalText,
                                ViewPager imagePager) {
        this.root = root;
        // Assigning root to a second field here means that replacing one name without the other
        // would split the pair.
        this.rootView = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.optionsLayout = optionsLayout;
        // The indicator row is the options layout itself, not a separate view.
        this.indicatorLayout = optionsLayout;
        this.infoText = infoText;
        this.categoryText = categoryText;
        this.conditionText = conditionText;
        this.longDescText = longDescText;
        this.noteInput = noteInput;
        this.priceText = priceText;
        this.ratingBar = ratingBar;
        this.shortDescText = shortDescText;
        this.titleText = titleText;
        this.quantityPicker = quantityPicker;
        // Both names share one ExecutorHolder, so changing its state through either name is seen
        // through the other.
        this.quantityControls = quantityPicker;
        this.stockText = stockText;
        this.totalText = totalText;
        this.imagePager = imagePager;
    }
}
