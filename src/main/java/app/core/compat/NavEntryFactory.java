/*
 * Multi-role helper whose int kind, fixed at construction, selects behaviour only in getFlag and
 * get; every other method behaves the same for every instance. getFlag returns one of a set of
 * configuration values, and get returns a shared registry or a new SingletonSupplier.
 * applyWindowInsets pads a view by the system window insets. The rest build a sorted set, a
 * back-stack entry or a Mac, or read package signatures, and some do nothing.
 */
package app.core.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.V3_2;
import com.google.android.gms.internal.measurement.X3_2;
import com.google.android.gms.internal.measurement.Y3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.v4_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.z3_2;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.TreeSet;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Mac;

import engines.ModelFactory;
import inject.ConfigSupplier;
import insets.InitialPadding;
import insets.InsetsListener;
import nav.NavBackStackEntry;
import nav.NavDestination;
import nav.NavViewModel;
import runtime.Intrinsics;
import services.ServiceRegistrar;
import sources.ComponentSource;
import state.SavedStateOwner;
import store.DefaultRegistry;
import suppliers.SingletonSupplier;
import viewcompat.ViewCompat;
import viewcompat.WindowInsetsCompat;

public class NavEntryFactory implements FlagSource,
        ModelFactory, ComponentSource, InsetsListener, ConfigSupplier, SavedStateOwner, ServiceRegistrar {

    public static NavEntryFactory sharedInstance;
    /**
     * getFlag handles 0 to 13 explicitly and sends every other value to its default branch; get
     * treats only 24 specially.
     */
    public final int kind;

    /**
     * Each case fetches an object from a static supplier field and calls getClass on it, so a null
     * result throws NullPointerException. It then reads and casts a static value. Boolean and Long
     * values are null-checked the same way, but String values are not.
     */
    @Override
    public Object getFlag() {
        switch (this.kind) {
            case 0: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                Long value = (Long) h3_2.M.a();
                value.getClass();
                return value;
            }
            case 1: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.g.a();
            }
            case 2: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.G.a();
            }
            case 3: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.j.a();
            }
            case 4: {
                ((o4_2) (l4_2) m4_2.j.get()).getClass();
                Boolean value = (Boolean) o4_2.c.a();
                value.getClass();
                return value;
            }
            case 5: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.f.a();
            }
            case 6: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                Boolean value = (Boolean) h3_2.c.a();
                value.getClass();
                return value;
            }
            case 7: {
                ((o4_2) (l4_2) m4_2.j.get()).getClass();
                Boolean value = (Boolean) o4_2.b.a();
                value.getClass();
                return value;
            }
            case 8: {
                ((F3_2) (G3_2) D3_2.j.get()).getClass();
                Boolean value = (Boolean) F3_2.c.a();
                value.getClass();
                return value;
            }
            case 9: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                // Narrowing to int keeps only the low 32 bits of the Long; case 13 does the same.
                return (int) ((Long) h3_2.R.a()).longValue();
            }
            case 10: {
                ((z3_2) (A3_2) x3_2.j.get()).getClass();
                Boolean value = (Boolean) z3_2.a.a();
                value.getClass();
                return value;
            }
            case 11: {
                ((v4_2) (w4_2) t4_2.j.get()).getClass();
                Boolean value = (Boolean) v4_2.b.a();
                value.getClass();
                return value;
            }
            case 12: {
                ((v4_2) (w4_2) t4_2.j.get()).getClass();
                Boolean value = (Boolean) v4_2.c.a();
                value.getClass();
                return value;
            }
            case 13: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (int) ((Long) h3_2.Z.a()).longValue();
            }
            default: {
                ((X3_2) (Y3_2) V3_2.j.get()).getClass();
                Boolean value = (Boolean) X3_2.b.a();
                value.getClass();
                return value;
            }
        }
    }

    @Override
    public Object get() {
        // Kind 24 returns the same DefaultRegistry instance on each call; every other kind
        // allocates a new SingletonSupplier(0).
        switch (this.kind) {
            case 24:
                return DefaultRegistry.INSTANCE;
            default:
                return new SingletonSupplier(0);
        }
    }

    public NavEntryFactory(int n) {
        this.kind = n;
    }

    @Override
    public Object createSortedSet() {
        // Each call returns a new empty TreeSet ordered by its elements' natural ordering, so
        // added elements must be mutually Comparable.
        return new TreeSet<>();
    }

    public boolean isSupported(CharSequence charSequence) {
        // Returns false for every input.
        return false;
    }

    /**
     * Both callbacks are empty, so recording an event or signalling readiness has no effect here.
     */
    @Override
    public void recordEvent(int n, Serializable serializable) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, InitialPadding initialPadding) {
        int n = initialPadding.bottom;
        // The bottom system inset is added to the saved bottom padding, and the top padding is
        // left as saved.
        initialPadding.bottom = windowInsetsCompat.getSystemWindowInsetBottom() + n;
        WeakHashMap viewMap = ViewCompat.viewMap;
        // Layout direction 1 is right-to-left, where the start edge is on the right, so start
        // takes the right inset and end takes the left; left-to-right is the reverse. Example:
        // left-to-right with left inset 24, right inset 0, and saved start and end of 16 gives
        // start 40 and end 16.
        boolean bl = view.getLayoutDirection() == 1;
        int n2 = windowInsetsCompat.getSystemWindowInsetLeft();
        n = windowInsetsCompat.getSystemWindowInsetRight();
        initialPadding.start = bl ? initialPadding.start + n : initialPadding.start + n2;
        initialPadding.end = true ^ bl ? initialPadding.end + n : initialPadding.end + n2;
        // The sums are written back into initialPadding before being applied, and the insets are
        // returned as received, not consumed.
        view.setPaddingRelative(initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);
        return windowInsetsCompat;
    }

    public static NavBackStackEntry createBackStackEntry(
            Context context,
            NavDestination navDestination,
            Bundle args,
            Lifecycle.State state,
            NavViewModel navViewModel) {
        // Each entry gets a freshly generated random UUID string as its id, so two entries built
        // from the same destination and args still differ.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue("randomUUID().toString()", string);
        Intrinsics.checkNotNullParameter("destination", navDestination);
        Intrinsics.checkNotNullParameter("hostLifecycleState", state);
        return new NavBackStackEntry(
                context,
                navDestination,
                args,
                state,
                navViewModel,
                string,
                null
        );
    }

    public Signature[] getSignatures(PackageManager packageManager, String string) throws PackageManager.NameNotFoundException {
        // getPackageInfo throws NameNotFoundException for a package that is not installed;
        // otherwise the signatures array of the returned info is passed straight back.
        return packageManager.getPackageInfo(string, 64).signatures;
    }

    @Override
    public Object create(String string, Provider provider) throws NoSuchAlgorithmException {
        // A null provider uses the default provider lookup of Mac.getInstance; otherwise only the
        // given provider is asked.
        if (provider == null) {
            return (Object)Mac.getInstance(string);
        }
        return (Object)Mac.getInstance(string, provider);
    }
}
