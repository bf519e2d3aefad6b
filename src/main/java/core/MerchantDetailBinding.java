/*
 * Holds the merchant detail screen's views as final fields, each set once by the one constructor
 * and never changed after. The only work beyond plain assignment is the loading view, which is
 * built from the progress holder when the binding is made.
 */
package core;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.ui.layout.LoadingLayoutBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of the merchant detail screen. The website text is also read as websiteText, and
 * the progress bar through loadingContainer.
 */
public final class MerchantDetailBinding {
    public final ScrollView root;
    public final TextView accessTime;
    public final MaterialButton actionButton;
    public final TextView email;
    public final ShapeableImageView image;
    public final TextView info;
    public final TextView location;
    public final TextView name;
    public final TextView offering;
    public final TextView phone;
    public final TextView type;
    public final TextView website;
    public final TextView websiteText;
    public final Button appointmentButton;
    public final RelativeLayout phoneLayout;
    public final Button mapButton;
    /**
     * The holder whose target view backs loadingContainer; the constructor reads that target only
     * once.
     */
    public final CallbackHolder progress;
    public final LoadingLayoutBinding loadingContainer;

    /**
     * Every argument is stored as passed, so a null view stays null here and fails only where a
     * screen uses it.
     */
    public MerchantDetailBinding(ScrollView root, TextView accessTime, MaterialButton actionButton, TextView email,
                                 ShapeableImageView image, TextView info, TextView location, TextView name,
                                 TextView offering, TextView phone, TextView type, TextView website,
                                 Button appointmentButton, RelativeLayout phoneLayout, Button mapButton,
                                 CallbackHolder progress) {
        this.root = root;
        this.accessTime = accessTime;
        this.actionButton = actionButton;
        this.email = email;
        this.image = image;
        this.info = info;
        this.location = location;
        this.name = name;
        this.offering = offering;
        this.phone = phone;
        this.type = type;
        this.website = website;
        this.websiteText = website;
        this.appointmentButton = appointmentButton;
        this.phoneLayout = phoneLayout;
        this.mapButton = mapButton;
        this.progress = progress;
        // progress must not be null, and its target must be a ProgressBar: a null holder throws
        // NullPointerException and any other view type throws ClassCastException, both while the
        // binding is being built.
        this.loadingContainer = new LoadingLayoutBinding((ProgressBar) progress.target);
    }
}
