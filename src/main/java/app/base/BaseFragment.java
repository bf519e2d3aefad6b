/*
 * Base fragment that gathers helpers shared by screens: text and visibility binding, snackbars and
 * dialogs, the contacts permission and phone number picking, text formatting, view model lookup,
 * loading state and sharing. The view model getters build a ViewModelProvider over either the
 * activity's store, so fragments share one instance, or this fragment's own store;
 * getSecondaryViewModel and createScopedViewModel first fetch the activity-wide session model and
 * hand it to their factory. The contacts path runs requestContactsPermission, then
 * pickContactNumber once the picker returns, with DialogClickListener filling the field when a
 * contact has several numbers. Image sharing hands a load to ImageShareHelper, which watermarks
 * and shares the bitmap.
 */
package app.base;

import auth.AuthViewModel;
import app.core.CallbackHolder;
import app.textfield.ClickDispatcher;
import app.viewmodel.CartViewModel;
import app.viewmodel.CommandViewModel;
import app.viewmodel.PaymentFlowViewModel;
import app.viewmodel.SessionViewModel;
import app.viewmodel.ViewModelFactory;

import results.DeferredResult;
import common.ExecutorHolder;
import androidx.appcompat.app.AppCompatActivity;
import alert.DialogParams;
import androidx.appcompat.app.ActionBar;
import app.listener.CartDialogClickAction;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.ImageRequestBuilder;
import imaging.ImageUtils;
import imaging.LoadAction;
import imaging.RequestSpec;
import naming.ClassNames;
import androidx.navigation.Navigation;
import androidx.core.app.ActivityCompat;
import reflect.Checks;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.ScanOptions;
import action.ItemClickAction;
import snackbar.ManagerCallback;
import snackbar.TimeoutRecord;
import snackbar.TransientBar;
import androidx.activity.result.ActivityResultLauncher;
import ui.dialog.DialogHelper;
import ui.dialog.ProductItemBinding;
import androidx.lifecycle.viewmodel.CreationExtras;
import wrappers.FieldWrapper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.presenters.TimelinePresenterImpl;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;
import java.util.Locale;

public abstract class BaseFragment extends Fragment {
    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * the Activity Result API requires; registering after the fragment has started throws. It
     * starts an activity for a result, and the DeferredResult callback receives the outcome.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DeferredResult(7));

    /**
     * Null or empty text clears the view and hides it. Any other text shows it.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (text == null || text.isEmpty()) {
            textView.setText("");
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * A null binding does nothing. The button is always made visible, so a caller that wants no
     * button must hide it after this call.
     */
    public static void bindEmptyState(ProductItemBinding binding, String title, String message, int iconRes, String buttonText, View.OnClickListener buttonAction) {
        if (binding != null) {
            ((ImageView) binding.icon).setImageResource(iconRes);
            ((TextView) binding.title).setText(title);
            ((TextView) binding.message).setText(message);
            MaterialButton materialButton = (MaterialButton) binding.button;
            materialButton.setText(buttonText);
            materialButton.setVisibility(View.VISIBLE);
            materialButton.setOnClickListener(buttonAction);
        }
    }

    /**
     * The launcher must accept ScanOptions, as the barcode scanner's contract does. Only QR codes
     * are decoded. Camera 0, the beep and a locked orientation are requested, and no barcode image
     * is kept with the result.
     */
    public static void launchQrScanner(ActivityResultLauncher launcher) {
        ScanOptions options = new ScanOptions();
        options.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
        options.addExtra("PROMPT_MESSAGE", "Scan a Caramel QR Code");
        options.addExtra("SCAN_CAMERA_ID", 0);
        options.addExtra("BEEP_ENABLED", true);
        options.addExtra("BARCODE_IMAGE_ENABLED", false);
        options.addExtra("SCAN_ORIENTATION_LOCKED", true);
        launcher.launch(options);
    }

    /**
     * Shows an indefinite bar whose Retry action runs the given runnable, then registers the bar
     * with the shared ExecutorHolder queue. A null view, or one with no CoordinatorLayout or
     * FrameLayout above it, throws IllegalArgumentException.
     */
    public static void showNoInternetSnackbar(View view, Runnable runnable) {
        // Walk up to the nearest CoordinatorLayout or the content frame
        ViewGroup viewGroup = null;
        // A CoordinatorLayout or the content frame ends the walk at once. Any other FrameLayout is
        // kept only as a fallback while the walk goes on. So for a view inside two plain frames
        // with no content frame above them, the outer frame is used.
        do {
            if (view instanceof CoordinatorLayout) {
                viewGroup = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    viewGroup = (ViewGroup) view;
                    break;
                }
                viewGroup = (ViewGroup) view;
            }
            if (view != null) {
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        if (viewGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = viewGroup.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(TransientBar.STYLE_ATTRS);
        // If the theme lacks either styled attribute, getResourceId returns -1 and the plain
        // layout is inflated; the include layout is used only when both resolve.
        int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
        obtainStyledAttributes.recycle();
        SnackbarContentLayout inflate = (SnackbarContentLayout) from.inflate((resourceId == -1 || resourceId2 == -1) ? R.layout.m_snackbar : R.layout.m_snackbar_include, viewGroup, false);
        TransientBar bar = new TransientBar(context, viewGroup, inflate, inflate);
        ((SnackbarContentLayout) bar.view.getChildAt(0)).getMessageView().setText("No internet connection");
        // The timeout starts at -2 and the bar's duration is set to -2. The accessibility branch
        // below is therefore skipped, and -2 is what the queue records.
        int timeout = -2;
        bar.duration = -2;
        ClickDispatcher clickDispatcher = new ClickDispatcher(4, runnable);
        Button actionView = ((SnackbarContentLayout) bar.view.getChildAt(0)).getActionView();
        // With the fixed label the else branch runs: the action is shown and marked on the bar.
        // Its click goes through ItemClickAction with the dispatcher built from the runnable.
        if (TextUtils.isEmpty("Retry")) {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            bar.hasAction = false;
        } else {
            bar.hasAction = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("Retry");
            actionView.setOnClickListener(new ItemClickAction(bar, 0, clickDispatcher));
        }
        ExecutorHolder manager = ExecutorHolder.getInstance();
        int duration = bar.duration;
        if (duration != -2) {
            int sdk = Build.VERSION.SDK_INT;
            AccessibilityManager accessibilityManager = bar.accessibilityManager;
            // On API 29 and later the system picks the timeout. Flag 3 marks icons and text, and 4
            // adds controls when there is an action, so a bar with a button can get more time for
            // accessibility users.
            if (sdk >= 29) {
                timeout = accessibilityManager.getRecommendedTimeoutMillis(duration, (bar.hasAction ? 4 : 0) | 3);
            } else if (!bar.hasAction || !accessibilityManager.isTouchExplorationEnabled()) {
                timeout = duration;
            }
        }
        ManagerCallback callback = bar.managerCallback;
        // Update the shown bar's timeout, or queue this bar as the next one
        synchronized (manager.lock) {
            // If this bar's record is the one shown, only its duration changes. The pending
            // handler messages for the record are dropped, and its timeout restarts with the new
            // value.
            if (manager.isCurrent(callback)) {
                TimeoutRecord current = (TimeoutRecord) manager.primary;
                current.duration = timeout;
                ((Handler) manager.handler).removeCallbacksAndMessages(current);
                manager.startTimeout((TimeoutRecord) manager.primary);
            } else {
                TimeoutRecord next = (TimeoutRecord) manager.secondary;
                // A queued record for the same callback is updated in place rather than replaced,
                // so showing the same bar twice queues it once.
                if (next != null && callback != null && next.callback.get() == callback) {
                    ((TimeoutRecord) manager.secondary).duration = timeout;
                } else {
                    manager.secondary = new TimeoutRecord(timeout, callback);
                }
                TimeoutRecord current = (TimeoutRecord) manager.primary;
                // When nothing is shown, or cancel on the shown record returns false, the slot is
                // cleared and showNext promotes the queued record at once. When cancel returns
                // true, the queued record waits.
                if (current == null || !manager.cancel(current, 4)) {
                    manager.primary = null;
                    manager.showNext();
                }
            }
        }
    }

    /**
     * requireContext throws if the fragment is detached. The Grant Permission button hands the
     * launcher to CartDialogClickAction, and Cancel has no listener of its own.
     */
    public final void showContactsPermissionRationale(ActivityResultLauncher launcher) {
        DialogHelper dialogHelper = new DialogHelper(requireContext());
        DialogParams builder = (DialogParams) dialogHelper.target;
        builder.title = "Contacts Permission Required";
        builder.message = "This app requires access to your contacts to open the phone book.";
        dialogHelper.setPositiveButton("Grant Permission", new CartDialogClickAction(3, launcher));
        builder.negativeButtonText = "Cancel";
        builder.negativeButtonListener = null;
        dialogHelper.create().show();
    }

    /**
     * The Open Settings button passes this fragment to CartDialogClickAction; Cancel has no
     * listener of its own.
     */
    public final void showPermissionDeniedDialog() {
        DialogHelper dialogHelper = new DialogHelper(requireContext());
        DialogParams builder = (DialogParams) dialogHelper.target;
        builder.title = "Permission Required";
        builder.message = "Contacts permission is permanently denied. Please enable it in the app settings.";
        dialogHelper.setPositiveButton("Open Settings", new CartDialogClickAction(2, this));
        builder.negativeButtonText = "Cancel";
        builder.negativeButtonListener = null;
        dialogHelper.create().show();
    }

    public final void showToast(Context context, String str) {
        // A null context shows nothing; 0 is the short toast length.
        if (context != null) {
            Toast.makeText(context, str, 0).show();
        }
    }

    /**
     * Title-cases each whitespace-separated word. The first non-space character after whitespace
     * goes to title case and the rest of the word to lower case, and whitespace is kept as is. For
     * example, "  hELLO wORLD" becomes "  Hello World". Null returns null, and an empty string
     * comes back empty.
     */
    public final String toTitleCase(String input) {
        if (input == null) {
            return null;
        }
        StringBuilder builder  = new StringBuilder(input);
        int length = builder.length();
        boolean capitalize = true;
        for (int i = 0; i < length; i++) {
            char charAt = builder.charAt(i);
            if (capitalize) {
                if (!Character.isWhitespace(charAt)) {
                    builder.setCharAt(i, Character.toTitleCase(charAt));
                    capitalize = false;
                }
            } else if (Character.isWhitespace(charAt)) {
                capitalize = true;
            } else {
                builder.setCharAt(i, Character.toLowerCase(charAt));
            }
        }
        return builder.toString();
    }

    /**
     * Replaces the layout's children with length grey bullets and colours the one at
     * selectedPosition. When length is positive, selectedPosition must lie in 0 to length - 1, or
     * an ArrayIndexOutOfBoundsException follows. A length of 0 only clears the layout, and a
     * negative length throws.
     */
    public final void renderBulletPoints(LinearLayout layout, int selectedPosition, int length) {
        layout.removeAllViews();
        TextView[] textViewArr = new TextView[length];
        for (int i = 0; i < length; i++) {
            textViewArr[i] = new TextView(getContext());
            // Html.fromHtml turns the entity into a bullet character. Flag 0 is the legacy mode,
            // and this overload needs API 24.
            textViewArr[i].setText(Html.fromHtml("&#8226;", 0));
            textViewArr[i].setTextSize(30.0f);
            textViewArr[i].setTextColor(ContextCompat.getColor(requireContext(), R.color.grey));
            layout.addView(textViewArr[i]);
        }
        if (length > 0) {
            textViewArr[selectedPosition].setTextColor(ContextCompat.getColor(requireContext(), R.color.markerStroke));
        }
    }

    public final void addDivider(CaramelRecyclerView recyclerView) {
        // Orientation 1 is vertical, so the divider sits between rows. If the drawable cannot be
        // loaded, the decoration keeps its default divider from the theme.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), 1);
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.sl_recycler_view_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Fragment-scoped, so the instance lives as long as this fragment's view model store. The key
     * matches the one ViewModelProvider.get(Class) builds, so any lookup of AuthViewModel in this
     * store yields the same object. The factory is consulted only on the first lookup; on later
     * calls it is built but not used.
     */
    public final AuthViewModel createScopedViewModel() {
        ViewModelFactory factory = new ViewModelFactory(4, new FieldWrapper(requireContext(), getAppViewModel(), 15));
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
        Checks.requireNotNull("store", viewModelStore);
        Checks.requireNotNull("defaultCreationExtras", defaultCreationExtras);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
        Class modelClass = AuthViewModel.class;
        // qualifiedName gives null for a class with no canonical name, which the error message
        // ties to local and anonymous classes.
        String className = ClassNames.qualifiedName(modelClass);
        if (className != null) {
            return (AuthViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    /**
     * Activity-scoped, so every fragment in the same activity receives one CartViewModel. The
     * database helper and ExecutorHolder are built on each call, but they reach the view model
     * only through the factory on the first lookup.
     */
    public final CartViewModel getRepositoryViewModel() {
        CaramelDatabaseHelper databaseObject = CaramelDatabaseHelper.getInstance(requireContext());
        ViewModelFactory factory = new ViewModelFactory(0, new ExecutorHolder(databaseObject));
        FragmentActivity requireActivity = requireActivity();
        Checks.requireNotNull("owner", requireActivity);
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        CreationExtras defaultCreationExtras = requireActivity.getDefaultViewModelCreationExtras();
        Checks.requireNotNull("store", viewModelStore);
        Checks.requireNotNull("defaultCreationExtras", defaultCreationExtras);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
        Class modelClass = CartViewModel.class;
        String className = ClassNames.qualifiedName(modelClass);
        if (className != null) {
            return (CartViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    /**
     * Fragment-scoped. A new presenter is made on every call, but only the first lookup in this
     * store passes one to the view model.
     */
    public final CommandViewModel getPresenterViewModel(){
        ViewModelFactory factory = new ViewModelFactory(1, new TimelinePresenterImpl(this.requireContext()));
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
        Checks.requireNotNull("store", viewModelStore);
        Checks.requireNotNull("defaultCreationExtras", defaultCreationExtras);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
        Class modelClass = CommandViewModel.class;
        String className = ClassNames.qualifiedName(modelClass);
        if (className != null) {
            return (CommandViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    /**
     * Activity-scoped session model shared by every fragment of the activity. The application
     * context is cast to the app's own Application class, so any other class throws
     * ClassCastException.
     */
    public final SessionViewModel getAppViewModel() {
        CallbackHolder sessionManager = ( (CaramelApp) requireContext().getApplicationContext()).sessionManager;
        ViewModelFactory factory = new ViewModelFactory(2, sessionManager);
        FragmentActivity requireActivity = requireActivity();
        Checks.requireNotNull("owner", requireActivity);
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        CreationExtras defaultCreationExtras = requireActivity.getDefaultViewModelCreationExtras();
        Checks.requireNotNull("store", viewModelStore);
        Checks.requireNotNull("defaultCreationExtras", defaultCreationExtras);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
        Class modelClass = SessionViewModel.class;
        String className = ClassNames.qualifiedName(modelClass);
        if (className != null) {
            return (SessionViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    public final PaymentFlowViewModel getSecondaryViewModel() {
        // The session model is fetched first, so this fragment-scoped model is built around the
        // same activity-wide instance that other fragments see.
        SessionViewModel sessionViewModel = getAppViewModel();
        ViewModelFactory factory = new ViewModelFactory(3, new FieldWrapper(requireContext(), sessionViewModel, 16));
        ViewModelStore viewModelStore = getViewModelStore();
        CreationExtras defaultCreationExtras = getDefaultViewModelCreationExtras();
        Checks.requireNotNull("store", viewModelStore);
        Checks.requireNotNull("defaultCreationExtras", defaultCreationExtras);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, defaultCreationExtras);
        Class modelClass = PaymentFlowViewModel.class;
        String className = ClassNames.qualifiedName(modelClass);
        if (className != null) {
            return (PaymentFlowViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
    }

    public final void showUpButton() {
        // Does nothing unless the host is an AppCompatActivity with a support action bar.
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    /**
     * Joins extra info, address, a blank line, contact name, then the mobile and alternate numbers
     * joined by " / ", and passes the result through toTitleCase. For example, info "gate b" and
     * address "12 MAIN ST" give "Gate B\n12 Main St\n\n" and so on. A null field shows as the word
     * "Null", and a null address returns an empty string.
     */
    public final String formatAddress(DeliveryAddress deliveryAddress) {
        if (deliveryAddress != null) {
            Locale locale = Locale.ENGLISH;
            return toTitleCase(deliveryAddress.getAdditionalInfo() + "\n" + deliveryAddress.getDeliveryAddress() + "\n\n" + deliveryAddress.getContactName() + "\n" + deliveryAddress.getContactMobileNumber() + " / " + deliveryAddress.getContactAlternateNumber());
        }
        return "";
    }

    public final void hideKeyboard(View view) {
        // requireActivity throws when detached, even if view is null; a null view then skips
        // hiding. The window token of any view in the window is enough.
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService("input_method");
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Takes the focus off the field, so no keyboard opens with the screen. The field stays
     * focusable and takes the focus again when touched.
     */
    public final void clearFocusableTextInputEdit(TextInputEditText editText) {
        // Making the view unfocusable drops any focus it holds. Turning the flags back on
        // afterwards restores focusability without requesting focus.
        editText.setFocusableInTouchMode(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
    }

    public final void handleSessionExpired(View view, boolean expired) {
        // popBackStack with inclusive false returns to the sign-in destination and keeps it; if
        // sign-in is not on the back stack, nothing is popped. The toast still shows when view is
        // null.
        if (expired) {
            if (view != null) {
                Navigation.findNavController(view).popBackStack(R.id.signIn, false);
            }
            showToast(requireContext(), "Session Expired.\nLog in to proceed.");
        }
    }

    /**
     * The progress bar must not be null. Flag 16 is FLAG_NOT_TOUCHABLE, so the window ignores
     * touches while loading, and only a later call with loading false clears it. The keyboard is
     * hidden on both edges using the progress bar's window token.
     */
    public final void setLoading(boolean loading, ProgressBar progressBar) {
        if (loading) {
            hideKeyboard(progressBar);
            progressBar.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                getActivity().getWindow().setFlags(16, 16);
                return;
            }
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(16);
            hideKeyboard(progressBar);
        }
    }

    /**
     * The launcher must take a permission string. When the system says a rationale should be
     * shown, usually after one denial, the rationale dialog comes first; otherwise the request
     * goes straight out.
     */
    public final void requestContactsPermission(ActivityResultLauncher launcher) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.READ_CONTACTS")) {
            showContactsPermissionRationale(launcher);
        } else {
            launcher.launch("android.permission.READ_CONTACTS");
        }
    }

    /**
     * Reads the picked contact's id from the last path segment of the result URI and queries that
     * contact's phone rows, where data1 is the number and data2 its type. Several rows open a
     * chooser, one row fills the field with the number stripped of spaces, hyphens and plus signs,
     * and no rows clear the field. Nothing happens when detached or when the intent has no data.
     */
    public final void pickContactNumber(Intent intent, TextInputEditText editText) {
        if (getActivity() != null) {
            Uri data = intent.getData();
            if (data != null) {
                String[] selectionArgs = {data.getLastPathSegment()};
                String[] projection = {"contact_id", "display_name", "data2", "data1", "has_phone_number"};
                String selection = "contact_id=? and has_phone_number=1";
                Cursor query = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
                if (query == null || query.getColumnCount() <= 0) {
                    return;
                }
                int columnIndex = query.getColumnIndex("data1");
                int columnIndex2 = query.getColumnIndex("data2");
                if (query.getCount() > 1) {
                    CharSequence[] numbers = new CharSequence[query.getCount()];
                    if (query.moveToFirst()) {
                        int index = 0;
                        while (!query.isAfterLast()) {
                            // Each entry reads like "Mobile: +1 555-0100", with the type label
                            // from the platform and an empty custom label. DialogClickListener
                            // kind 0 cuts the text after ": " and strips the same characters as
                            // the single-row case.
                            numbers[index] = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), query.getInt(columnIndex2), "") + ": " + query.getString(columnIndex);
                            query.moveToNext();
                            index++;
                        }
                        DialogHelper dialogHelper = new DialogHelper(getActivity());
                        DialogParams builder = (DialogParams) dialogHelper.target;
                        builder.title = "Select Contact";
                        DialogClickListener listener = new DialogClickListener(numbers, 0, editText);
                        builder.items = numbers;
                        builder.onClickListener = listener;
                        Dialog create = dialogHelper.create();
                        create.setOwnerActivity(getActivity());
                        create.show();
                    }
                    query.close();
                    return;
                } else if (query.getCount() == 1) {
                    if (query.moveToFirst()) {
                        // For example, "+1 555-0100" becomes "15550100".
                        editText.setText(query.getString(columnIndex).replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+", ""));
                        query.close();
                        return;
                    }
                    query.close();
                    return;
                }
                editText.setText("");
                query.close();
            }
        }
    }

    public final void setActionBarTitle(String str) {
        ActionBar supportActionBar;
        // Assumes the activity is an AppCompatActivity. Any other activity type throws
        // ClassCastException.
        if (getActivity() != null && (supportActionBar = ((AppCompatActivity)getActivity()).getSupportActionBar()) != null) {
            supportActionBar.setTitle(str);
        }
    }

    /**
     * Loads the image at imageUrl through the app's loader into an ImageShareHelper target, which
     * shares it with the given title and description. A request with no uri or resource cancels
     * any pending load for the target and shares nothing. A cached bitmap is shared at once on
     * this thread. Otherwise a LoadAction is queued, and sharing happens in the target's callback.
     */
    public final void loadAndShareImage(Context context, String imageUrl, String title, String description) {
        CaramelApp caramelApp = ((CaramelApp) context.getApplicationContext());
        ImageRequestBuilder requestBuilder = new ImageRequestBuilder(caramelApp.picasso, imageUrl);
        ImageShareHelper imageLoadCallback = new ImageShareHelper(this, context, title, description);
        // Start time of the request, passed to createRequest.
        long beginDeliveryBreadcrumb  = System.nanoTime();
        ImageUtils.checkMain();
        // A deferred builder cannot serve a target, which has no size to fit to.
        if (requestBuilder.deferred) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        RequestSpec spec = requestBuilder.spec;
        boolean hasImage = spec.uri != null || spec.resourceId != 0;
        ImageLoader picasso = requestBuilder.loader;
        if (!hasImage) {
            picasso.cancelRequest(imageLoadCallback);
            requestBuilder.getPlaceholder();
            return;
        }
        ImageRequest request = requestBuilder.createRequest(beginDeliveryBreadcrumb);
        // The key builder is a shared static buffer, so it is reset right after the key is made;
        // two threads must not use it at once.
        StringBuilder builder  = ImageUtils.KEY_BUILDER;
        String key = ImageUtils.createKey(request, builder );
        builder.setLength(0);
        Bitmap bitmap = picasso.getCached(key);
        if (bitmap != null) {
            picasso.cancelRequest(imageLoadCallback);
            imageLoadCallback.shareBitmap(bitmap);
            return;
        }
        requestBuilder.getPlaceholder();
        int policy = requestBuilder.policy;
        ImageLoader requestLoader = requestBuilder.loader;
        picasso.enqueue(new LoadAction(requestLoader, imageLoadCallback, request, policy, key, false));
    }

    /**
     * Sends plain text recommending the app, with a store listing address built from the package
     * name, through a chooser. Nothing happens when detached.
     */
    public final void shareApp() {
        if (getActivity() != null) {
            String str = "\nThis is an application I believe you need.\nI recommend you try it out\n\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n\n";
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TITLE", getString(R.string.app_name));
            intent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            intent.putExtra("android.intent.extra.TEXT", str);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Caramel Share"));
        }
    }
}
