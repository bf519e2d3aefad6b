package common;

import androidx.lifecycle.LiveData;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.MutableLiveData;

import app.core.ActionButtonBinding;
import app.core.AmountBinding;
import app.core.CallbackHolder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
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
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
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

    /** The one Volley queue of the app's process, built by its first API client. */
    private static RequestQueue sharedQueue;
    /** The Application whose process the queue serves. */
    private static Context queueOwner;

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
    public MutableLiveData<List<Product>> cart;
    /** Cart repository: the stored data bundles. */
    public MutableLiveData<List<Bundle>> products;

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
            // One queue per app process, that is per Application. A host that starts the app
            // afresh in the same JVM (Robolectric, test after test) gets a new queue; the old one
            // stops and its requests are cancelled, so no reply meant for the earlier app is
            // delivered to this one.
            Context application = context.getApplicationContext();
            if (sharedQueue == null || queueOwner != application) {
                if (sharedQueue != null) {
                    sharedQueue.cancelAll(request -> true);
                    sharedQueue.stop();
                }
                sharedQueue = new RequestQueue(new NoCache(),
                        new BasicNetwork(new SslHurlStack(this.socketFactory, this.certificate)));
                sharedQueue.start();
                queueOwner = application;
            }
            this.requestQueue = sharedQueue;
        }
    }

    /** The cart repositories of the process, each reloaded when the bundle table is filled. */
    private static final Set<ExecutorHolder> repositories = Collections.newSetFromMap(new WeakHashMap<>());

    /** Cart repository: loads the bundles and the cart at creation. */
    public ExecutorHolder(CaramelDatabaseHelper database) {
        this.database = database;
        this.executor = Executors.newSingleThreadExecutor();
        this.cart = new MutableLiveData<>();
        this.products = new MutableLiveData<>();
        this.executor.execute(new CartRunnable(this, 0));
        this.executor.execute(new CartRunnable(this, 1));
        synchronized (repositories) {
            repositories.add(this);
        }
    }

    /** Cart repositories of this database: reload the bundles, after GETBUNDLES has stored them. */
    public static void reloadBundles(CaramelDatabaseHelper database) {
        synchronized (repositories) {
            for (ExecutorHolder repository : repositories) {
                if (repository.database == database) {
                    repository.executor.execute(new CartRunnable(repository, 0));
                }
            }
        }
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

    // Snackbar manager use (BaseFragment.showNoInternetSnackbar): the one instance from
    // getInstance() queues snackbar.TransientBar bars as Material's SnackbarManager does. primary
    // holds the record of the bar on screen and secondary the record of the bar waiting to be
    // shown (both snackbar.TimeoutRecord); a bar reports through onShown and onDismissed.

    /** The snackbar manager, made on first use. */
    private static ExecutorHolder snackbarManager;

    /** Snackbar manager: guards primary and secondary. */
    public Object lock;
    /** Snackbar manager: the record of the bar on screen, or null. */
    public Object primary;
    /** Snackbar manager: the main-thread android.os.Handler that times bars out. */
    public Object handler;

    /** The snackbar manager. */
    public static synchronized ExecutorHolder getInstance() {
        if (snackbarManager == null) {
            ExecutorHolder manager = new ExecutorHolder();
            manager.lock = new Object();
            manager.handler = new android.os.Handler(android.os.Looper.getMainLooper(), message -> {
                if (message.what != 0) {
                    return false;
                }
                manager.timeOut((snackbar.TimeoutRecord) message.obj);
                return true;
            });
            snackbarManager = manager;
        }
        return snackbarManager;
    }

    /** Snackbar manager: whether the bar on screen is the one with this callback. */
    public final boolean isCurrent(snackbar.ManagerCallback callback) {
        snackbar.TimeoutRecord current = (snackbar.TimeoutRecord) this.primary;
        return current != null && callback != null && current.callback.get() == callback;
    }

    /**
     * Snackbar manager: starts the record's timeout over. An indefinite bar (-2) has none; -1 is
     * the short length (1500 ms), 0 the long one (2750 ms), and any other value is milliseconds.
     */
    public final void startTimeout(snackbar.TimeoutRecord record) {
        if (record.duration == -2) {
            return;
        }
        int duration = 2750;
        if (record.duration > 0) {
            duration = record.duration;
        } else if (record.duration == -1) {
            duration = 1500;
        }
        android.os.Handler timeouts = (android.os.Handler) this.handler;
        timeouts.removeCallbacksAndMessages(record);
        timeouts.sendMessageDelayed(android.os.Message.obtain(timeouts, 0, record), duration);
    }

    /**
     * Snackbar manager: dismisses the record's bar with the event code. False when the bar is gone
     * already.
     */
    public final boolean cancel(snackbar.TimeoutRecord record, int event) {
        snackbar.ManagerCallback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        ((android.os.Handler) this.handler).removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** Snackbar manager: shows the waiting bar, if any, as the bar on screen. */
    public final void showNext() {
        snackbar.TimeoutRecord next = (snackbar.TimeoutRecord) this.secondary;
        if (next != null) {
            this.primary = next;
            this.secondary = null;
            snackbar.ManagerCallback callback = next.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                this.primary = null;
            }
        }
    }

    /** Snackbar manager: a bar is on screen, so its timeout starts. */
    public final void onShown(snackbar.ManagerCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                startTimeout((snackbar.TimeoutRecord) this.primary);
            }
        }
    }

    /** Snackbar manager: a bar is gone, so the waiting one, if any, is shown. */
    public final void onDismissed(snackbar.ManagerCallback callback) {
        synchronized (this.lock) {
            if (isCurrent(callback)) {
                this.primary = null;
                if (this.secondary != null) {
                    showNext();
                }
            }
        }
    }

    /** Snackbar manager: a bar's time is up; 2 is the timeout event. */
    private void timeOut(snackbar.TimeoutRecord record) {
        synchronized (this.lock) {
            if (this.primary == record || this.secondary == record) {
                cancel(record, 2);
            }
        }
    }
}
