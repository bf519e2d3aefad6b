/*
 * Shows one product with an image pager, price, stock and a running total for a chosen quantity.
 * onCreate gets the cart view model once per fragment instance, and onCreateView checks every
 * required view, builds a ProductDetailBinding and attaches four click listeners. onViewCreated
 * marks the window secure, observes the cart data, adds a menu provider, parses the navigation
 * arguments, fills the views and prefetches the product images. onDestroyView clears the secure
 * flag and the binding. updateQuantity redraws the quantity and total and needs both product and
 * binding set.
 */
package com.galvalio.banking.caramel.ui.fragments.shopping;

import androidx.viewbinding.ViewBindings;

import app.viewmodel.ObserverAdapter;

import app.core.ProductDetailBinding;

import app.base.BaseFragment;
import app.base.NumberPickerSheet;

import app.booking.AppointmentMenuProvider;

import app.shopping.QuantityChangeListener;
import app.shopping.ProductDetailClickListener;
import app.shopping.ProductDetailArgs;
import app.shopping.ProductPagerListener;

import app.viewmodel.CartViewModel;

import app.shopping.adapter.BannerPagerAdapter;

import app.util.BundleUtils;

import common.ExecutorHolder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveDataUtils;
import androidx.viewpager.widget.ViewPager;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Product;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import androidx.appcompat.app.ActionBar;

public class ProductDetailFragment extends BaseFragment {
    /**
     * Fetched once in onCreate, so it survives view recreation; its cartData is observed again for
     * each view.
     */
    public CartViewModel productViewModel;
    /**
     * Parsed from the arguments in onViewCreated and reset to quantity 1 each time; every text in
     * the view is read from it.
     */
    public Product product;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    public ProductDetailBinding binding;
    /**
     * updateQuantity does not write this field, because its parameter of the same name shadows it.
     */
    public int quantity;
    public NumberPickerSheet productHelper;

    /**
     * Multiplies the unit price by the quantity in int arithmetic and shows both: for price 250
     * and quantity 3 the quantity text reads "3" and the total text reads the total label, a space
     * and 750 from the default-locale NumberFormat. It must run after onViewCreated sets product
     * and before onDestroyView clears binding.
     */
    public final void updateQuantity(int quantity) {
        int total = product.getPrice() * quantity;

        ((TextView) binding.quantityControls.quantityText).setText(String.valueOf(quantity));
        TextView totalText = binding.totalText;
        totalText.setText(totalText.getContext().getString(R.string.total) + " "
                + NumberFormat.getInstance().format(total));
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before any view exists, so onViewCreated can observe it straight away.
        productViewModel = this.getRepositoryViewModel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated without a parent, so the container argument plays no part and the fragment
        // machinery attaches the returned view.
        View root = getLayoutInflater().inflate(R.layout.fragment_productdetail, null, false);
        // accountRequest tracks the id being looked up, so the final exception names the first
        // missing view; if only rating_bar were absent, the message would carry the resource name
        // of rating_bar.
        int accountRequest = R.id.bottomLayout;
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.bottomLayout);
        // bottomLayout is checked for presence but not passed to the binding.
        if (bottomLayout != null) {
            accountRequest = R.id.primary_button;
            MaterialButton callingPackage = (MaterialButton) ViewBindings.findChildViewById(root, R.id.primary_button);
            if (callingPackage != null) {
                accountRequest = R.id.secondary_button;
                MaterialButton resolvedPolicy = (MaterialButton) ViewBindings.findChildViewById(root, R.id.secondary_button);
                if (resolvedPolicy != null) {
                    accountRequest = R.id.options_layout;
                    LinearLayout listener = (LinearLayout) ViewBindings.findChildViewById(root, R.id.options_layout);
                    if (listener != null) {
                        accountRequest = R.id.info_text;
                        TextView account = (TextView) ViewBindings.findChildViewById(root, R.id.info_text);
                        if (account != null) {
                            accountRequest = R.id.category_text;
                            TextView scopeText = (TextView) ViewBindings.findChildViewById(root, R.id.category_text);
                            if (scopeText != null) {
                                accountRequest = R.id.condition_text;
                                TextView scopeSet = (TextView) ViewBindings.findChildViewById(root, R.id.condition_text);

                                if (scopeSet != null) {
                                    accountRequest = R.id.long_desc;
                                    TextView scopes = (TextView) ViewBindings.findChildViewById(root, R.id.long_desc);
                                    if (scopes != null) {
                                        accountRequest = R.id.note_input;
                                        TextInputEditText callingPackage1 = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.note_input);
                                        if (callingPackage1 != null) {
                                            accountRequest = R.id.price_text;
                                            TextView resolvedPolicy1 = (TextView) ViewBindings.findChildViewById(root, R.id.price_text);
                                            if (resolvedPolicy1 != null) {
                                                accountRequest = R.id.rating_bar;
                                                RatingBar listener1 = (RatingBar) ViewBindings.findChildViewById(root, R.id.rating_bar);

                                                if (listener1 != null) {
                                                    accountRequest = R.id.short_desc;
                                                    TextView account1 = (TextView) ViewBindings.findChildViewById(root, R.id.short_desc);
                                                    if (account1 != null) {
                                                        accountRequest = R.id.title_text;
                                                        TextView scopeText1 = (TextView) ViewBindings.findChildViewById(root, R.id.title_text);

                                                        if (scopeText1 != null) {
                                                            accountRequest = R.id.topContainer;
                                                            View scopeSet1 = ViewBindings.findChildViewById(root, R.id.topContainer);
                                                            if (scopeSet1 != null) {
                                                                // topContainer is wrapped by ExecutorHolder.bind,
                                                                // and that wrapper, not the raw view, goes into the
                                                                // binding; its cancelButton gets handler 0 below.
                                                                ExecutorHolder scopes1 = ExecutorHolder.bind(scopeSet1);
                                                                accountRequest = R.id.stock_text;
                                                                TextView callingPackage2 = (TextView) ViewBindings.findChildViewById(root, R.id.stock_text);
                                                                if (callingPackage2 != null) {
                                                                    accountRequest = R.id.total_text;
                                                                    TextView resolvedPolicy2 = (TextView) ViewBindings.findChildViewById(root, R.id.total_text);
                                                                    if (resolvedPolicy2 != null) {
                                                                        accountRequest = R.id.viewpager;
                                                                        ViewPager listener2 = (ViewPager) ViewBindings.findChildViewById(root, R.id.viewpager);
                                                                        if (listener2 != null) {
                                                                            // The root must be a ScrollView or the cast throws;
                                                                            // the constructor takes the views by position, so
                                                                            // each must go in the slot it expects.
                                                                            this.binding = new ProductDetailBinding((ScrollView) root, callingPackage, resolvedPolicy, listener, account, scopeText, scopeSet, scopes, callingPackage1, resolvedPolicy1, listener1, account1, scopeText1, scopes1, callingPackage2, resolvedPolicy2, listener2);
                                                                            // ProductDetailClickListener tells its four handlers
                                                                            // apart by index: 0 for the top container's cancel
                                                                            // button, 1 for the secondary button, 2 for the
                                                                            // primary button and 3 for the info text.
                                                                            ProductDetailClickListener accountRequestBinding = new ProductDetailClickListener(this, 0);
                                                                            ((FloatingActionButton) scopes1.cancelButton).setOnClickListener(accountRequestBinding);
                                                                            this.binding.secondaryButton.setOnClickListener(new ProductDetailClickListener(this, 1));
                                                                            this.binding.primaryButton.setOnClickListener(new ProductDetailClickListener(this, 2));
                                                                            this.binding.infoText.setOnClickListener(new ProductDetailClickListener(this, 3));
                                                                            return this.binding.root;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the "package:type/entry"
        // form of the id.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(accountRequest)));
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The flag belongs to the activity window, not this view, so without clearing it here it
        // would stay on for later screens; this pairs with the set in onViewCreated.
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Block screenshots while the product is shown.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Tied to the view lifecycle owner, so this observer stops when the view is destroyed and
        // each new view adds its own.
        LiveDataUtils.wrap(productViewModel.cartData).observe(getViewLifecycleOwner(), new ObserverAdapter(1, this));
        // The provider's menu is shown only while the view lifecycle is at least RESUMED and is
        // removed once that lifecycle is destroyed.
        requireActivity().addMenuProvider(new AppointmentMenuProvider(this, 5), getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // Needs a non-null product under "product" and a non-null String under "title", and throws
        // IllegalArgumentException otherwise; with no arguments at all, product keeps its earlier
        // value and the lines below still read it.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            ProductDetailArgs args = new ProductDetailArgs();
            if (!BundleUtils.hasArgument(arguments, "product", ProductDetailArgs.class)) {
                throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
            }
            // Both branches read the product the same way; the check only rejects a Product class
            // that is neither Parcelable nor Serializable.
            if (!Parcelable.class.isAssignableFrom(Product.class)) {
                if (Serializable.class.isAssignableFrom(Product.class)) {
                    Product product = (Product) arguments.get("product");
                    if (product == null) {
                        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
                    }
                    args.arguments.put("product", product);
                } else {
                    throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                Product product2 = (Product) arguments.get("product");
                if (product2 == null) {
                    throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
                }
                args.arguments.put("product", product2);
            }
            if (!arguments.containsKey("title")) {
                throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
            }
            String title = arguments.getString("title");
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            // title is stored in args, but the action bar and the title text both use
            // product.getTitle().
            args.arguments.put("title", title);
            this.product = args.getProduct();
            // Each new view starts at quantity 1, matching the updateQuantity(1) call at the end.
            product.setQuantity(1);
        }
        if (getActivity() != null) {
            ActionBar actionBar;
            // The host is cast to AppCompatActivity, so another activity type throws here; with no
            // support action bar nothing changes.
            if ((actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar()) != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(product.getTitle());
            }
        }


        this.binding.titleText.setText(product.getTitle());
        this.binding.shortDescText.setText(product.getShortDesc());
        this.binding.longDescText.setText(product.getLongDesc());
        this.binding.categoryText.setText(product.getCategory());
        // Html.fromHtml with flag 0, the legacy mode, renders the condition in bold after its
        // label, so condition "New" shows the label, a space and a bold New.
        this.binding.conditionText.setText(
                Html.fromHtml(getString(R.string.condition) + " " + "<b>" + product.getCondition() + "</b>", 0));
        // The price goes through the default-locale NumberFormat, so 1500 shows as 1,500 in a US
        // locale.
        this.binding.priceText.setText(getString(R.string.price) + " "
                + NumberFormat.getInstance().format(product.getPrice()));
        this.binding.ratingBar.setRating(product.getRating());

        // Counts below 100 show as the number and anything from 100 up as "100+": stock 42 gives
        // the in-stock label then 42, and stock 250 gives the label then 100+.
        this.binding.stockText.setText(String.format(
                Locale.ENGLISH, "%s %s",
                getString(R.string.in_stock),
                product.getStock() < 100 ? product.getStock() : "100+"
        ));

        // The first URL goes in as is, even when null or empty. The next three go in only when
        // non-null and non-empty, and they are trimmed, so " b.jpg " is stored as "b.jpg".
        ArrayList<String> images = new ArrayList<>();
        images.add(product.getImageUrl());

        if (product.getImageUrl2() != null && !product.getImageUrl2().isEmpty())
            images.add(product.getImageUrl2().trim());

        if (product.getImageUrl3() != null && !product.getImageUrl3().isEmpty())
            images.add(product.getImageUrl3().trim());

        if (product.getImageUrl4() != null && !product.getImageUrl4().isEmpty())
            images.add(product.getImageUrl4().trim());

        // Skipped when the fragment has no context; the application object must be CaramelApp to
        // reach its picasso instance.
        if (this.getContext() != null) {
            CaramelApp app = (CaramelApp) this.getContext().getApplicationContext();

            // Prefetch the product images into the image cache.
            for (String image : images) {
                // Skips null and empty entries, because Picasso's load throws
                // IllegalArgumentException for an empty path.
                if (image == null || image.isEmpty()) continue;

                RequestCreator requestBuilder = app.picasso.load(image.trim());
                long started = System.nanoTime();

                // RequestCreator.fetch skips a request with no image, gives it low priority and
                // queues it unless the memory cache already holds the image.
                requestBuilder.fetch();
            }
        }

        // The pager adapter and the page listener share one list, so page index i maps to
        // images.get(i) in both.
        this.binding.imagePager.setAdapter(new BannerPagerAdapter(this.getContext(), images, new QuantityChangeListener(this)));
        this.binding.imagePager.addOnPageChangeListener(new ProductPagerListener(this, images));
        // Gets index 0 and the image count, the same count of pages the pager shows.
        renderBulletPoints(this.binding.optionsLayout, 0, images.size());
        // The first view shows quantity 1 and a total equal to one unit price.
        updateQuantity(1);
    }
}
