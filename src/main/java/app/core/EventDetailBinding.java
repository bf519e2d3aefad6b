/*
 * One binding type serves three screens, and which constructor built it decides what each field
 * holds. Each constructor sets only its own screen's fields, so the others stay null, as they do
 * for any field a screen never passes. Many fields are typed Object, so readers must cast to the
 * view type that their screen's constructor stored. Some names are reused across screens for
 * different views, as with actionButton, accessTimeText and category, so code must know which
 * screen it is reading.
 */
package app.core;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of three screens, one constructor each: registration, event detail and
 * appointment booking.
 */
public final class EventDetailBinding {
    /**
     * A ConstraintLayout for registration, and a ScrollView for event detail and appointment
     * booking.
     */
    public final Object root;
    /**
     * A MaterialButton in registration but an ActionButtonBinding in the other two, so a cast has
     * to match the screen.
     */
    public Object actionButton;
    /**
     * Holds the back button in registration and a plain TextView in booking, and stays null for
     * event detail.
     */
    public TextView accessTimeText;
    /**
     * Set by event detail and booking only; registration keeps its bar in progressBar instead.
     */
    public CallbackHolder progress;

    // Registration.
    public Object termsText;
    /**
     * In registration this is the first-name field, the same object as firstNameInput; in booking
     * it is the category option card.
     */
    public Object category;
    public Object progressBar;
    public Object firstNameInput;
    public Object lastNameInput;
    public Object emailInput;
    public Object mobileInput;
    /**
     * The TextView that shows the picked date of birth.
     */
    public TextView dateOfBirthInput;
    public Object termsCheckBox;
    public Object genderMale;
    public Object genderFemale;

    // Event detail.
    public View anchor;
    public TextView categoryView;
    public Object dateView;
    public TextView descriptionView;
    public Object imageView;
    public TextView locationView;
    public TextView timeView;
    public Object titleView;
    /**
     * Stored as given, with no type check, so its real type is whatever the caller passes.
     */
    public Object fieldWrapper;
    public Object viewTickets;
    /**
     * Set only by the event detail constructor.
     */
    public KeysetStore keysetStore;

    // Appointment booking.
    public TextView selectedAmountText;
    public Object businessImage;
    public TextView businessNameText;
    public TextView businessNoteText;
    /**
     * location and locationField are one object; date, service, time and category have the same
     * pairing in booking.
     */
    public Object location;
    public Object locationField;
    public Object date;
    public Object dateField;
    public Object service;
    public Object serviceField;
    public Object time;
    public Object timeField;
    /**
     * Same object as category in booking; null for the other two screens.
     */
    public Object categoryField;

    /**
     * Registration: the date row opens the date picker and shows the date of birth; the three
     * buttons are submit (termsText), back (accessTimeText) and the date picker (actionButton).
     */
    public EventDetailBinding(ConstraintLayout root, LinearLayout dateRow, TextView dateOfBirth,
                              MaterialButton dateButton, MaterialButton backButton, CheckBox termsCheckBox,
                              RadioButton genderFemale, RadioButton genderMale, TextInputEditText emailInput,
                              TextInputEditText firstNameInput, TextInputEditText lastNameInput,
                              TextInputEditText mobileInput, ProgressBar progressBar, MaterialButton submitButton) {
        this.root = root;
        this.dateOfBirthInput = dateOfBirth;
        this.actionButton = dateButton;
        this.accessTimeText = backButton;
        this.termsText = submitButton;
        this.termsCheckBox = termsCheckBox;
        this.genderMale = genderMale;
        this.genderFemale = genderFemale;
        this.emailInput = emailInput;
        this.firstNameInput = firstNameInput;
        // The first-name field is also stored as category, so category reads on a registration
        // binding reach this input.
        this.category = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.mobileInput = mobileInput;
        this.progressBar = progressBar;
    }

    /** Event detail. */
    public EventDetailBinding(ScrollView root, ActionButtonBinding actionButton, TextView categoryView,
                              TextView dateView, TextView descriptionView, ShapeableImageView imageView,
                              TextView locationView, TextView timeView, TextView titleView, Object fieldWrapper,
                              FloatingActionButton viewTickets, CallbackHolder progress, KeysetStore keysetStore) {
        this.root = root;
        // anchor and root are the same ScrollView here.
        this.anchor = root;
        this.actionButton = actionButton;
        this.categoryView = categoryView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.imageView = imageView;
        this.locationView = locationView;
        this.timeView = timeView;
        this.titleView = titleView;
        this.fieldWrapper = fieldWrapper;
        this.viewTickets = viewTickets;
        this.progress = progress;
        this.keysetStore = keysetStore;
    }

    /** Appointment booking: five option cards, the business details and the book button. */
    public EventDetailBinding(ScrollView root, ActionButtonBinding actionButton, TextView selectedAmountText,
                              TextView accessTimeText, ImageView businessImage, TextView businessNameText,
                              TextView businessNoteText, Object location, Object category, Object date,
                              CallbackHolder progress, Object service, Object time) {
        // The five option cards each go into two fields, the plain name and the Field name. Both
        // names of a pair always refer to the same object.
        this.root = root;
        this.actionButton = actionButton;
        this.selectedAmountText = selectedAmountText;
        this.accessTimeText = accessTimeText;
        this.businessImage = businessImage;
        this.businessNameText = businessNameText;
        this.businessNoteText = businessNoteText;
        this.location = location;
        this.locationField = location;
        this.category = category;
        this.categoryField = category;
        this.date = date;
        this.dateField = date;
        // The booking screen's progress holder, stored under the same field that event detail
        // uses.
        this.progress = progress;
        this.service = service;
        this.serviceField = service;
        this.time = time;
        this.timeField = time;
    }
}
