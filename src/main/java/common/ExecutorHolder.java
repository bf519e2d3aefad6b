package common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.C_2;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;
import com.galvalio.banking.caramel.core.SslHurlStack;
import com.galvalio.banking.caramel.core.model.Bundle;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.presenters.CartRunnable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holder shared by several unrelated uses, each with its own constructor:
 * <ul>
 * <li>the backend API client ({@link #ExecutorHolder(Context)}): an executor for request tasks,
 * the backend URL, the pinned certificate and the Volley queue that sends over SslHurlStack;
 * RequestSender extends it;</li>
 * <li>the cart repository ({@link #ExecutorHolder(CaramelDatabaseHelper)}): the database, an
 * executor for cart jobs and the cart and bundle lists as LiveData;</li>
 * <li>view bindings of small layouts (category card, order line row, counter include, completed
 * screen, withdraw screen, service confirmation screen).</li>
 * </ul>
 */
public class ExecutorHolder {

    /** The one Volley queue of the process, built by the first API client. */
    private static RequestQueue sharedQueue;

    /** API client: runs request tasks. Cart repository: runs cart jobs one at a time. */
    public ExecutorService executor;
    /** API client: the backend URL every request is posted to. */
    public String url;
    /** API client: the pinned backend certificate. */
    public Certificate certificate;
    /** API client: socket factory trusting only the pinned certificate. */
    public SSLSocketFactory socketFactory;
    /** API client: the Volley queue. */
    public RequestQueue requestQueue;

    /** Cart repository: the database helper. */
    public CaramelDatabaseHelper database;
    /** Cart repository: the cart rows. */
    public C_2<List<Product>> cart;
    /** Cart repository: the stored data bundles. */
    public C_2<List<Bundle>> products;

    // View slots of the binding uses.
    public Object root;
    public Object label;
    public Object secondary;
    public Object tertiary;
    public Object countText;
    public Object valueText;
    public Object quantityText;
    public Object actionButton;
    public Object cancelButton;
    public Object imageView;
    public Object infoView;
    public Object indexView;
    public Object titleView;
    public Object messageView;
    public Object cardView;
    public Object paymentSection;
    public Object progressLayout;
    public Object scrollView;
    public Object amount;
    public Object first;
    public Object second;
    public Object third;

    /** Empty binding; the service confirmation screen fills its slots itself. */
    public ExecutorHolder() {
    }

    /**
     * API client: reads the backend URL and the pinned certificate from the app's resources and
     * builds a socket factory that trusts only that certificate.
     */
    public ExecutorHolder(Context context) {
        this.executor = Executors.newCachedThreadPool();
        this.url = context.getString(R.string.backend_url);
        try (InputStream in = context.getResources().openRawResource(R.raw.backend_cert)) {
            this.certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("backend", this.certificate);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            this.socketFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Failed to load the backend certificate", e);
        }
        synchronized (ExecutorHolder.class) {
            if (sharedQueue == null) {
                sharedQueue = Volley.newRequestQueue(context.getApplicationContext(),
                        new SslHurlStack(this.socketFactory, this.certificate));
            }
            this.requestQueue = sharedQueue;
        }
    }

    /** Cart repository: loads the bundles and the cart once at creation. */
    public ExecutorHolder(CaramelDatabaseHelper database) {
        this.database = database;
        this.executor = Executors.newSingleThreadExecutor();
        this.cart = new C_2<>();
        this.products = new C_2<>();
        this.executor.execute(new CartRunnable(this, 0));
        this.executor.execute(new CartRunnable(this, 1));
    }

    /** Cart repository: reloads the cart rows into {@link #cart}. */
    public final void refreshCart() {
        this.executor.execute(new CartRunnable(this, 1));
    }

    /** Category card: label is the title, secondary the description, tertiary the image. */
    public ExecutorHolder(CardView root, TextView content, ImageView image, TextView title) {
        this.root = root;
        this.secondary = content;
        this.tertiary = image;
        this.label = title;
    }

    /** Order line row (product_template). */
    public ExecutorHolder(RelativeLayout root, ShapeableImageView image, TextView info, TextView index) {
        this.root = root;
        this.imageView = image;
        this.infoView = info;
        this.indexView = index;
    }

    /** Shopping completed screen. */
    public ExecutorHolder(ScrollView root, ActionButtonBinding actionButton, TextView titleView,
                          TextView messageView, View cardView) {
        this.root = root;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.messageView = messageView;
        this.cardView = cardView;
    }

    /**
     * Withdraw screen: scroll view (first, scrollView), amount include (second, amount), submit
     * button (third), progress holder (progressLayout) and title holder.
     */
    public ExecutorHolder(ScrollView root, AmountBinding amount, ActionButtonBinding button,
                          CallbackHolder progress, CallbackHolder title) {
        this.root = root;
        this.first = root;
        this.scrollView = root;
        this.second = amount;
        this.amount = amount;
        this.third = button;
        this.progressLayout = progress;
    }

    /**
     * Counter include: a text view, a round button and a second text view (ids counter_text,
     * counter_button, counter_label). The text view is read as label, countText, valueText or
     * quantityText, the button as secondary, actionButton or cancelButton.
     */
    public static ExecutorHolder bind(View view) {
        int id = R.id.counter_text;
        TextView text = view.findViewById(id);
        if (text != null) {
            id = R.id.counter_button;
            FloatingActionButton button = view.findViewById(id);
            if (button != null) {
                id = R.id.counter_label;
                TextView secondText = view.findViewById(id);
                if (secondText != null) {
                    ExecutorHolder holder = new ExecutorHolder();
                    holder.root = view;
                    holder.label = text;
                    holder.countText = text;
                    holder.valueText = text;
                    holder.quantityText = text;
                    holder.secondary = button;
                    holder.actionButton = button;
                    holder.cancelButton = button;
                    holder.tertiary = secondText;
                    return holder;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
