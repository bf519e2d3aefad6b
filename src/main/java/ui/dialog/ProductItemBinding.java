package ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import common.ExecutorHolder;

/**
 * View binding shared by several layouts; each constructor or factory fills the slots its layout
 * has, and the screens read the same view under the names listed on each one.
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup)}: the list screens' layout;</li>
 * <li>{@link #bind(View)}: the empty-state include (icon, title, message, button);</li>
 * <li>{@link #inflate(LayoutInflater)}: the micro loan screen;</li>
 * <li>the constructors, by their last argument: 1 cart row, 3 feedback screen, 4 add money
 * screen, 5 confirmation screen, 6 home screen, 8 PIN reset screen, 9 product card.</li>
 * </ul>
 */
public final class ProductItemBinding {
    public int kind;

    public Object root;
    public View rootLayout;
    public Object content;
    public Object container;

    /** List screens: the pull-to-refresh layout. */
    public View swipeRefresh;
    public Object refreshLayout;
    public Object refresh;
    public Object mRefresh;
    public Object fourth;
    public Object secondary;

    /** List screens: the list. */
    public Object recyclerView;
    public Object mRecyclerView;
    public Object third;
    public Object primary;
    public Object recycler;
    public Object listView;

    /** List screens: the layout shown while the list has items. */
    public Object coordinator;
    public Object mLinearLayout1;
    public Object second;
    public Object rv;
    public Object contentLayout;
    /** List screens: the content layout; empty-state include: its root. */
    public View emptyContainer;

    /** List screens: the empty-state include's binding. */
    public Object emptyState;
    public Object mEmptyLayout;
    public Object first;
    public Object empty;

    /** Empty-state include. */
    public Object icon;
    public Object title;
    public Object message;
    public Object button;

    public Object fab;

    /** Cart row and product card. */
    public Object imageView;
    public Object image;
    public Object titleText;
    public Object detail;
    public Object counter;
    public Object totalText;
    public Object quantity;

    /** PIN reset screen. */
    public Object confirmPinInput;
    public Object emailField;
    public Object msisdnField;
    public Object progressBar;

    /** Add money, feedback and confirmation screens. */
    public Object amount;
    public Object action;
    public Object cardItem;
    public Object source;
    public Object categoryCard;
    public Object progress;
    public Object paymentSection;

    /** Micro loan screen. */
    public View submitButton;
    public Object actionButton;
    public TextView resultText;
    public CallbackHolder progressHolder;

    private ProductItemBinding() {
    }

    /** Cart row (kind 1): the title is also read as detail and the total as quantity. */
    public ProductItemBinding(RelativeLayout root, ShapeableImageView imageView, TextView titleText,
                              ExecutorHolder counter, TextView totalText, int kind) {
        this.kind = kind;
        this.root = root;
        this.imageView = imageView;
        this.titleText = titleText;
        this.detail = titleText;
        this.counter = counter;
        this.totalText = totalText;
        this.quantity = totalText;
    }

    /** Product card (kind 9). */
    public ProductItemBinding(CardView root, ShapeableImageView image, TextView detail, TextView title,
                              TextView quantity, int kind) {
        this.kind = kind;
        this.root = root;
        this.image = image;
        this.detail = detail;
        this.title = title;
        this.quantity = quantity;
    }

    /** Home screen (kind 6). */
    public ProductItemBinding(ConstraintLayout root, ProductItemBinding emptyState, FloatingActionButton fab,
                              CaramelRecyclerView recycler, SwipeRefreshLayout swipeRefresh, int kind) {
        this.kind = kind;
        this.root = root;
        this.rootLayout = root;
        this.emptyState = emptyState;
        this.fab = fab;
        this.recycler = recycler;
        this.listView = recycler;
        this.swipeRefresh = swipeRefresh;
        this.refreshLayout = swipeRefresh;
    }

    /** PIN reset screen (kind 8): the e-mail and phone number fields and the submit button. */
    public ProductItemBinding(ScrollView root, MaterialButton button, TextInputEditText emailField,
                              TextInputEditText msisdnField, ProgressBar progressBar, MaterialButton backButton, int kind) {
        this.kind = kind;
        this.root = root;
        this.button = button;
        this.emailField = emailField;
        this.confirmPinInput = emailField;
        this.msisdnField = msisdnField;
        this.progressBar = progressBar;
    }

    /** Confirmation screen (kind 5): message, PIN section, submit button and progress. */
    public ProductItemBinding(ConstraintLayout root, TextView message, Object paymentSection,
                              MaterialButton button, CallbackHolder progress, int kind) {
        this.kind = kind;
        this.root = root;
        this.content = message;
        this.container = paymentSection;
        this.paymentSection = paymentSection;
        this.primary = button;
        this.progress = progress;
    }

    /** Add money screen (kind 4). */
    public ProductItemBinding(ConstraintLayout root, AmountBinding amount, ActionButtonBinding action,
                              Object cardItem, Object progress, Object title, int kind) {
        this.kind = kind;
        this.root = root;
        this.container = root;
        this.amount = amount;
        this.action = action;
        this.cardItem = cardItem;
        this.source = cardItem;
        this.categoryCard = cardItem;
        this.progress = progress;
        this.title = title;
    }

    /** Feedback screen (kind 3): first the button, second the text field, third the category card. */
    public ProductItemBinding(ConstraintLayout root, ActionButtonBinding button, AmountBinding input,
                              Object category, Object progress, Object title, int kind) {
        this.kind = kind;
        this.root = root;
        this.container = root;
        this.first = button;
        this.second = input;
        this.third = category;
        this.categoryCard = category;
        this.progress = progress;
        this.title = title;
    }

    /**
     * The list screens' layout: a LinearLayout holding the pull-to-refresh layout (2131362680),
     * the content layout (coordinator) with the list (2131362555), and the empty-state include
     * (2131362197).
     */
    public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_list, parent, false);
        int id = 2131362680;
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(id);
        if (swipeRefresh != null) {
            id = R.id.coordinator;
            View coordinator = view.findViewById(id);
            if (coordinator != null) {
                id = 2131362555;
                CaramelRecyclerView recyclerView = (CaramelRecyclerView) view.findViewById(id);
                if (recyclerView != null) {
                    id = 2131362197;
                    View emptyView = view.findViewById(id);
                    if (emptyView != null) {
                        ProductItemBinding binding = new ProductItemBinding();
                        binding.root = view;
                        binding.rootLayout = view;
                        binding.content = view;
                        binding.swipeRefresh = swipeRefresh;
                        binding.refreshLayout = swipeRefresh;
                        binding.refresh = swipeRefresh;
                        binding.mRefresh = swipeRefresh;
                        binding.fourth = swipeRefresh;
                        binding.secondary = swipeRefresh;
                        binding.recyclerView = recyclerView;
                        binding.mRecyclerView = recyclerView;
                        binding.third = recyclerView;
                        binding.primary = recyclerView;
                        binding.coordinator = coordinator;
                        binding.mLinearLayout1 = coordinator;
                        binding.second = coordinator;
                        binding.rv = coordinator;
                        binding.contentLayout = coordinator;
                        binding.emptyContainer = coordinator;
                        binding.container = coordinator;
                        ProductItemBinding emptyState = bind(emptyView);
                        binding.emptyState = emptyState;
                        binding.mEmptyLayout = emptyState;
                        binding.first = emptyState;
                        binding.empty = emptyState;
                        return binding;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /** The empty-state include: an image, a title, a message and a button. */
    public static ProductItemBinding bind(View view) {
        int id = R.id.empty_icon;
        ImageView icon = (ImageView) view.findViewById(id);
        if (icon != null) {
            id = R.id.empty_title;
            TextView title = (TextView) view.findViewById(id);
            if (title != null) {
                id = R.id.empty_message;
                TextView message = (TextView) view.findViewById(id);
                if (message != null) {
                    id = R.id.empty_button;
                    MaterialButton button = (MaterialButton) view.findViewById(id);
                    if (button != null) {
                        ProductItemBinding binding = new ProductItemBinding();
                        binding.root = view;
                        binding.emptyContainer = view;
                        binding.icon = icon;
                        binding.title = title;
                        binding.message = message;
                        binding.button = button;
                        return binding;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The micro loan screen: a submit button, a back button, the result text and a progress bar.
     */
    public static ProductItemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.micro_loan_fragment, null, false);
        int id = R.id.btn_submit;
        MaterialButton submitButton = (MaterialButton) view.findViewById(id);
        if (submitButton != null) {
            id = R.id.btn_back;
            MaterialButton backButton = (MaterialButton) view.findViewById(id);
            if (backButton != null) {
                id = R.id.tv_status;
                TextView resultText = (TextView) view.findViewById(id);
                if (resultText != null) {
                    id = R.id.progress;
                    ProgressBar progressBar = (ProgressBar) view.findViewById(id);
                    if (progressBar != null) {
                        ProductItemBinding binding = new ProductItemBinding();
                        binding.root = view;
                        binding.rootLayout = view;
                        binding.submitButton = submitButton;
                        binding.actionButton = new ActionButtonBinding(backButton);
                        binding.resultText = resultText;
                        binding.progressHolder = new CallbackHolder(0, progressBar);
                        return binding;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
