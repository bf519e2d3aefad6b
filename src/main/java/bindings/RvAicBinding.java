/*
 * Holds the views of several screens in one type: each public constructor takes the views one
 * layout provides and stores them in the slots that screen's code reads, leaving the rest null.
 * Some slots are filled twice with the same object, such as sendButton and verifyButton, so code
 * written against either name finds the view. inflate builds the biller payment screen itself,
 * looking up each required view in turn and throwing with the name of the first one missing. A
 * caller may read only the slots its own constructor or inflate fills.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;
import app.core.TextCardBinding;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.ui.layout.LoadingLayoutBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fields.FieldWrapper;

import ui.dialog.ProductItemBinding;

/**
 * View binding of several screens, one constructor each (order detail, activation, account
 * verification, parcel sending, contact details, business number payment, water bill payment,
 * extended confirmation), and {@link #inflate} for the biller payment screens. Each constructor
 * fills the slots its screen's code reads, some under two names.
 */
public final class RvAicBinding {
    /**
     * The one final slot, set by every constructor and by inflate; all other slots may stay null.
     */
    public final Object root;
    public View rootLayout;
    public Object container;
    public Object actionButton;
    public Object submitButton;
    public Object progress;
    /**
     * A holder whose target is the screen's ProgressBar; the confirmation observer casts that
     * target to show loading.
     */
    public CallbackHolder progressHolder;
    public Object progressBar;
    public Object message;
    public Object messageText;
    public Object content;
    public Object card;
    public Object messageCard;
    public Object title;

    // Order detail.
    public Object orderId;
    /**
     * Filled only by the order detail constructor, and read under these names as they stand.
     */
    public Object mEmptyLayout;
    public Object mLlTopBar;
    public Object fromDate;
    public Object fileName;
    public Object itemCount;
    public Object recyclerView;

    // Activation and account verification.
    public Object confirmPinInput;
    public Object pinInput;
    public Object otpInput;
    public Object sendButton;
    public Object verifyButton;

    // Parcel sending.
    public Object scrollContainer;
    public Object dropoffText;
    public Object deliveryAddressText;
    public Object dropoffCard;
    public Object distanceText;
    public Object descriptionInput;
    public Object pickupText;
    public Object pickupAddressText;
    public Object loadingContainer;

    // Contact details.
    public Object addressText;
    public Object alternateNumberField;
    public Object contactNameField;
    public Object contactNumberField;
    public Object contactTitle;
    public Object pickAlternateButton;
    public Object saveButton;

    // Biller payment screens.
    public TextInputEditText billerText;
    public TextInputEditText amountInput;
    public TextInputEditText referenceInput;
    public View resultCard;
    public TextView resultText;
    public AmountBinding amountCard;
    public Object amount;
    public Object areaItem;
    public TextCardBinding areaCard;
    public Object categoryCard;
    public Object statusCard;
    public FieldWrapper referenceWrapper;
    public Object field;
    public Object reference;

    // Extended confirmation.
    public Object product;
    public Object providerCard;
    public Object numberField;
    public Object mobileMoneyLayout;
    public Object manage;
    public Object otherProviderLayout;

    /**
     * Used only by inflate, which fills the remaining slots one by one after this sets root.
     */
    private RvAicBinding(Object root) {
        this.root = root;
    }

    /** Order detail: the address text (orderId), the status and summary texts and the items list. */
    public RvAicBinding(ScrollView root, TextView orderId, ProductItemBinding emptyLayout, LinearLayout topBar,
                        TextView fromDate, TextView fileName, TextView itemCount, CaramelRecyclerView recyclerView,
                        FloatingActionButton trackButton) {
        // The scroll view is the root; recyclerView is kept as Object, so readers cast it back to
        // CaramelRecyclerView.
        this.root = root;
        this.orderId = orderId;
        this.mEmptyLayout = emptyLayout;
        this.mLlTopBar = topBar;
        this.fromDate = fromDate;
        this.fileName = fileName;
        this.itemCount = itemCount;
        this.recyclerView = recyclerView;
    }

    /** Activation: the resend button (actionButton), confirm PIN, PIN and OTP fields. */
    public RvAicBinding(ConstraintLayout root, TextView message, ActionButtonBinding actionButton,
                        TextInputEditText confirmPinInput, TextInputEditText pinInput, TextInputEditText otpInput,
                        CallbackHolder progressHolder, MaterialButton submitButton) {
        // Unlike the verification constructor, message gets no messageText alias here, and
        // progress, progressBar and sendButton stay null.
        this.root = root;
        this.message = message;
        this.actionButton = actionButton;
        this.confirmPinInput = confirmPinInput;
        this.pinInput = pinInput;
        this.otpInput = otpInput;
        this.progressHolder = progressHolder;
        this.submitButton = submitButton;
    }

    /** Account verification: the verify button, and the OTP card shown once the code is sent. */
    public RvAicBinding(ConstraintLayout root, TextView message, ActionButtonBinding actionButton, View sendButton,
                        ProgressBar progressBar, TextInputEditText otpInput, CardView card,
                        CallbackHolder progressHolder) {
        // message and messageText, sendButton and verifyButton, card and messageCard each hold one
        // object. This and the activation constructor both take eight arguments beginning with a
        // ConstraintLayout; Java tells them apart by argument types, a ProgressBar fifth here
        // against a TextInputEditText there.
        this.root = root;
        this.message = message;
        this.messageText = message;
        this.actionButton = actionButton;
        this.sendButton = sendButton;
        this.verifyButton = sendButton;
        this.progressBar = progressBar;
        this.otpInput = otpInput;
        this.card = card;
        this.messageCard = card;
        this.progressHolder = progressHolder;
    }

    /** Parcel sending: pickup and drop-off cards with their address texts, and the description. */
    public RvAicBinding(ScrollView root, ActionButtonBinding actionButton, TextView dropoffText, CardView dropoffCard,
                        TextView distanceText, TextInputEditText descriptionInput, View pickupCard,
                        TextView pickupText, CallbackHolder progress) {
        // The scroll view is stored as both root and scrollContainer, the drop-off text also as
        // deliveryAddressText, and the pickup text also as pickupAddressText.
        this.root = root;
        this.scrollContainer = root;
        this.actionButton = actionButton;
        this.dropoffText = dropoffText;
        this.deliveryAddressText = dropoffText;
        this.dropoffCard = dropoffCard;
        this.distanceText = distanceText;
        this.descriptionInput = descriptionInput;
        this.pickupText = pickupText;
        this.pickupAddressText = pickupText;
        this.progress = progress;
        // Casts progress.target to ProgressBar, so the holder must already carry the bar: a null
        // holder or another view type throws here, while this constructor runs.
        this.loadingContainer = new LoadingLayoutBinding((ProgressBar) progress.target);
    }

    /** Contact details of a delivery address. */
    public RvAicBinding(ScrollView root, TextView addressText, TextInputEditText alternateNumberField,
                        TextInputEditText contactNameField, TextInputEditText contactNumberField,
                        TextView contactTitle, FloatingActionButton pickAlternateButton,
                        FloatingActionButton saveButton, FloatingActionButton selectContactButton) {
        this.root = root;
        this.addressText = addressText;
        this.alternateNumberField = alternateNumberField;
        this.contactNameField = contactNameField;
        this.contactNumberField = contactNumberField;
        this.contactTitle = contactTitle;
        this.pickAlternateButton = pickAlternateButton;
        this.saveButton = saveButton;
    }

    /** Business number payment: the business number is the field include's text field. */
    public RvAicBinding(ConstraintLayout root, TextInputEditText amountInput, ActionButtonBinding actionButton,
                        TextInputEditText referenceInput, CallbackHolder progressHolder, CardView resultCard,
                        TextView resultText, FieldWrapper businessNumber) {
        // rootLayout repeats root typed as View for code that needs a View.
        this.root = root;
        this.rootLayout = root;
        this.amountInput = amountInput;
        this.actionButton = actionButton;
        this.referenceInput = referenceInput;
        this.progressHolder = progressHolder;
        this.resultCard = resultCard;
        this.resultText = resultText;
        // The business number field is taken from the wrapper's firstView, so the wrapper must
        // already be bound and that view must be a TextInputEditText, or the cast throws.
        this.billerText = (TextInputEditText) businessNumber.firstView;
    }

    /** Water bill payment: amount include, collection area card and meter reference field. */
    public RvAicBinding(ConstraintLayout root, AmountBinding amountCard, ActionButtonBinding actionButton,
                        TextCardBinding areaCard, CallbackHolder progressHolder, CardView statusCard,
                        TextView resultText, FieldWrapper referenceWrapper) {
        // This screen has no amountInput, referenceInput or billerText; its amount comes through
        // amountCard and its meter reference through referenceWrapper.
        this.root = root;
        this.rootLayout = root;
        this.amountCard = amountCard;
        this.actionButton = actionButton;
        this.areaItem = areaCard;
        // The collection area card is stored three times, as areaItem, areaCard and categoryCard;
        // the status card likewise as statusCard and resultCard.
        this.areaCard = areaCard;
        this.categoryCard = areaCard;
        this.progressHolder = progressHolder;
        this.statusCard = statusCard;
        this.resultCard = statusCard;
        this.resultText = resultText;
        this.referenceWrapper = referenceWrapper;
    }

    /**
     * Extended confirmation: the payment provider card, the paying number field
     * (mobileMoneyLayout, numberField) and the PIN field (otherProviderLayout, manage).
     */
    public RvAicBinding(ConstraintLayout root, TextView content, TextCardBinding providerCard,
                        FieldWrapper numberField, TextInputLayout mobileMoneyLayout, TextInputEditText pinInput,
                        TextInputLayout otherProviderLayout, MaterialButton submitButton,
                        CallbackHolder progressHolder) {
        // The provider card is also product, and the PIN field is also manage, the name
        // ExtendedConfirmationClickListener reads the PIN from and ExtendedConfirmationObserver
        // clears after an error.
        this.root = root;
        this.content = content;
        this.product = providerCard;
        this.providerCard = providerCard;
        this.numberField = numberField;
        this.mobileMoneyLayout = mobileMoneyLayout;
        this.manage = pinInput;
        this.pinInput = pinInput;
        this.otherProviderLayout = otherProviderLayout;
        this.submitButton = submitButton;
        this.progressHolder = progressHolder;
    }

    /**
     * The biller payment screen (rv_aic_fragment): title, amount include (inc_amount), reference
     * field include (wrapper), status card with its text, submit button and progress bar.
     */
    public static RvAicBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the root view has no layout params from a
        // container until a caller adds it.
        View view = inflater.inflate(R.layout.rv_aic_fragment, null, false);
        // id is set before each lookup, so when a lookup gives null the nested ifs stop there and
        // the exception below names that view. If R.id.wrapper is missing, id still holds
        // R.id.wrapper when the throw runs.
        int id = R.id.title;
        TextView title = (TextView) view.findViewById(id);
        if (title != null) {
            id = R.id.inc_amount;
            View amountView = view.findViewById(id);
            if (amountView != null) {
                id = R.id.wrapper;
                View fieldView = view.findViewById(id);
                if (fieldView != null) {
                    id = R.id.status_card;
                    CardView statusCard = (CardView) view.findViewById(id);
                    if (statusCard != null) {
                        id = R.id.tv_status;
                        TextView statusText = (TextView) view.findViewById(id);
                        if (statusText != null) {
                            id = R.id.btn_submit;
                            MaterialButton submitButton = (MaterialButton) view.findViewById(id);
                            if (submitButton != null) {
                                id = R.id.progress;
                                ProgressBar progressBar = (ProgressBar) view.findViewById(id);
                                if (progressBar != null) {
                                    // Only here are container, title, amount, field, reference and
                                    // card filled; resultCard, statusCard and progressHolder stay
                                    // null, so biller screen code reads card for the status card
                                    // and progress for the bar.
                                    RvAicBinding binding = new RvAicBinding(view);
                                    binding.container = view;
                                    binding.title = title;
                                    binding.amount = AmountBinding.bind(amountView);
                                    // The reference field include is bound once and stored under
                                    // both field and reference.
                                    FieldWrapper field = FieldWrapper.bind(fieldView);
                                    binding.field = field;
                                    binding.reference = field;
                                    binding.card = statusCard;
                                    binding.resultText = statusText;
                                    // The plain submit button is wrapped to match the
                                    // ActionButtonBinding type the other screens store in
                                    // actionButton.
                                    binding.actionButton = new ActionButtonBinding(submitButton);
                                    // The bar is wrapped in a kind 0 CallbackHolder with the bar
                                    // as its target, the same shape the other constructors receive
                                    // ready-made.
                                    binding.progress = new CallbackHolder(0, progressBar);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after one lookup gave null; the resource name of that id, not its number,
        // goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
