/*
 * Acts as a supplier that builds a ClientImpl from injected suppliers, and also as a plain holder
 * of layout views for several screens. The first constructor stores the suppliers and two defaults
 * in nine final fields. get then calls each stored supplier in turn and passes the results to a
 * new ClientImpl. The other constructors put views into those same nine fields, and screens fill
 * the public slots separately. get casts every field to ConfigSupplier, so it needs an instance
 * built by the first constructor.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import java.util.concurrent.Executor;

import appcontext.ContextProvider;
import backend.ConfigLoader;
import persistence.PolicyHolder;
import persistence.PolicyStore;
import providers.ConfigSupplier;
import registry.RegistryFactory;
import sync.SessionStore;
import timing.CacheStore;
import timing.Defaults;
import uploader.ClientImpl;
import uploader.RegistryStore;
import fields.FieldWrapper;

/**
 * Supplies a {@link ClientImpl} built from the injected suppliers; the other constructors
 * only hold layout views.
 */
public final class ClientProvider implements ConfigSupplier {


    /**
     * get reads each of the nine final fields as a ConfigSupplier and casts its result to one
     * fixed type. Field names do not match the first constructor's parameter names.
     */
    public final Object contextProvider;

    public final Object configProvider;

    public final Object storageProvider;

    public final Object registryProvider;

    public final Object executorProvider;

    public final Object sessionProvider;

    public final Object primaryCacheProvider;

    public final Object secondaryCacheProvider;

    public final Object policyProvider;

    /**
     * View slots of the screens that use a view-holding constructor as their view binding
     * (bundles, DSTV, Startimes and settings). Each screen fills the slots its code reads after
     * construction, some views under two names.
     */
    public Object root;
    public Object container;
    public View rootLayout;
    public Object progress;
    public CallbackHolder progressHolder;
    public Object card;
    public View resultCard;
    public TextView resultText;
    public Object listener;
    public Object reference;
    public FieldWrapper referenceWrapper;
    public Object actionButton;
    public Object inputText;
    public TextInputEditText amountInput;
    public Object productType;
    public Object bouquet;
    public Object bouquetItem;
    public Object categoryItem;
    public TextCardBinding bouquetCard;
    public TextCardBinding productCard;
    public Object providerInput;
    public Object categoryInput;
    public Object bundleInput;
    public Object categoryCard;
    public Object subCategoryCard;
    public Object selfCheckBox;
    public Object numberCheck;
    public CheckBox providerCheckBox;
    public Object phoneInput;
    public Object mobileNumber;
    public FieldWrapper providerField;
    public View providerSection;
    public Object defaultAddress;
    public SwitchMaterial notificationSwitch;
    public Object biometricSwitch;

    /**
     * Parameters are routed by position, not by name. storageProvider feeds the configProvider
     * field (ConfigLoader), executorProvider feeds storageProvider (PolicyStore), and
     * configProvider feeds registryProvider (RegistryStore). policyProvider feeds executorProvider
     * (Executor), registryProvider feeds sessionProvider (SessionStore), and sessionProvider feeds
     * policyProvider (PolicyHolder). The two cache fields always get Defaults.itemStyle and
     * Defaults.entryFactory. contextProvider and the RegistryFactory must also implement
     * ConfigSupplier, because get casts them.
     */
    public ClientProvider(ContextProvider contextProvider, ConfigSupplier storageProvider, ConfigSupplier executorProvider, RegistryFactory configProvider, ConfigSupplier policyProvider, ConfigSupplier registryProvider, ConfigSupplier sessionProvider) {
        ConfigSupplier itemStyle = Defaults.itemStyle;
        ConfigSupplier entryFactory = Defaults.entryFactory;
        this.contextProvider = contextProvider;
        this.configProvider = storageProvider;
        this.storageProvider = executorProvider;
        this.registryProvider = configProvider;
        this.executorProvider = policyProvider;
        this.sessionProvider = registryProvider;
        this.primaryCacheProvider = itemStyle;
        this.secondaryCacheProvider = entryFactory;
        this.policyProvider = sessionProvider;
    }

    /**
     * The views land in the supplier fields. root goes to contextProvider, card1 to
     * storageProvider, bottomNavigationView to configProvider, categoryRecyclerView to
     * registryProvider and tvCategoriesTitle to executorProvider. scrollView goes to
     * policyProvider, cvPromotion to sessionProvider, and tvHello and shapeableImageView to the
     * two cache fields.
     */
    public ClientProvider(ConstraintLayout root, TextCardBinding card1, ActionButtonBinding bottomNavigationView, TextCardBinding categoryRecyclerView, TextView tvCategoriesTitle, CallbackHolder scrollView, CardView cvPromotion, TextView tvHello, FieldWrapper shapeableImageView) {
        this.contextProvider = root;
        this.storageProvider = card1;
        this.configProvider = bottomNavigationView;
        this.registryProvider = categoryRecyclerView;
        this.executorProvider = tvCategoriesTitle;
        this.policyProvider = scrollView;
        this.sessionProvider = cvPromotion;
        this.primaryCacheProvider = tvHello;
        this.secondaryCacheProvider = shapeableImageView;
    }

    /**
     * Here searchEditText goes to executorProvider and layoutCartTotal to configProvider. A screen
     * must read each view back from the field chosen here, not from the one its parameter name
     * suggests.
     */
    public ClientProvider(ConstraintLayout root, TextInputEditText searchEditText, TextCardBinding menuWrapper, TextCardBinding cartRecyclerView, ActionButtonBinding layoutCartTotal, CallbackHolder placeOrderButton, CardView cardView, TextView shippingCost, FieldWrapper shimmerLayout) {
        this.contextProvider = root;
        this.executorProvider = searchEditText;
        this.storageProvider = menuWrapper;
        this.registryProvider = cartRecyclerView;
        this.configProvider = layoutCartTotal;
        this.policyProvider = placeOrderButton;
        this.sessionProvider = cardView;
        this.primaryCacheProvider = shippingCost;
        this.secondaryCacheProvider = shimmerLayout;
    }

    /**
     * toolbar and appBarLayout land in configProvider and storageProvider, and nestedScrollView in
     * registryProvider. The four TextViews fill executorProvider, sessionProvider and the two
     * cache fields, and the SwitchMaterial goes to policyProvider.
     */
    public ClientProvider(
            ConstraintLayout root,
            FloatingActionButton collapseArrow,
            FloatingActionButton toolbar,
            FloatingActionButton appBarLayout,
            MaterialButton nestedScrollView,
            TextView collapsingToolbar,
            TextView recyclerView,
            TextView trendingRecyclerView,
            TextView editCommentsButton,
            SwitchMaterial smartphone) {
        this.contextProvider = root;
        this.configProvider = toolbar;
        this.storageProvider = appBarLayout;
        this.registryProvider = nestedScrollView;
        this.executorProvider = collapsingToolbar;
        this.sessionProvider = recyclerView;
        this.primaryCacheProvider = trendingRecyclerView;
        this.secondaryCacheProvider = editCommentsButton;
        this.policyProvider = smartphone;
    }

    /**
     * reviewsWrapper goes to configProvider, and the three TextCardBindings go to storageProvider,
     * registryProvider and executorProvider. The CheckBox goes to sessionProvider, the
     * LinearLayout and FieldWrapper to the cache fields, and commentSubmitMessage to
     * policyProvider.
     */
    public ClientProvider(ConstraintLayout root, ActionButtonBinding reviewsWrapper, TextCardBinding ratingBar, TextCardBinding commentText, TextCardBinding weightsWrapper, CheckBox ratingHeader, LinearLayout commentWrapper, FieldWrapper anchorCard, CallbackHolder commentSubmitMessage, CallbackHolder ratingVisibleWhileReviewing) {
        this.contextProvider = root;
        this.configProvider = reviewsWrapper;
        this.storageProvider = ratingBar;
        this.registryProvider = commentText;
        this.executorProvider = weightsWrapper;
        this.sessionProvider = ratingHeader;
        this.primaryCacheProvider = commentWrapper;
        this.secondaryCacheProvider = anchorCard;
        this.policyProvider = commentSubmitMessage;
    }

    /**
     * Calls every stored supplier once per call and returns a new ClientImpl each time; nothing is
     * cached. A supplier result of the wrong type fails with ClassCastException before the client
     * is built.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ConfigSupplier) this.contextProvider).get();
        ConfigLoader configLoader = (ConfigLoader) ((ConfigSupplier) this.configProvider).get();
        PolicyStore policyStore = (PolicyStore) ((ConfigSupplier) this.storageProvider).get();
        RegistryStore registryStore = (RegistryStore) ((ConfigSupplier) this.registryProvider).get();
        Executor executor = (Executor) ((ConfigSupplier) this.executorProvider).get();
        SessionStore sessionStore = (SessionStore) ((ConfigSupplier) this.sessionProvider).get();
        CacheStore primaryCache = (CacheStore) ((ConfigSupplier) this.primaryCacheProvider).get();
        CacheStore secondaryCache = (CacheStore) ((ConfigSupplier) this.secondaryCacheProvider).get();
        PolicyHolder policyHolder = (PolicyHolder) ((ConfigSupplier) this.policyProvider).get();

        return new ClientImpl(context, configLoader, policyStore, registryStore, executor, sessionStore, primaryCache, secondaryCache, policyHolder);
    }
}
