/*
 * Multi-role helper whose int kind, fixed at construction, selects behaviour in getFlag and get.
 * getFlag reads one of a set of configuration values, and get returns either a shared empty
 * registry or a new SingletonSupplier. The style constructors validate attribute-derived values.
 * The ViewModel create overloads all end at ResourceHelper.newViewModel, the String/Provider
 * create returns a Cipher, and wrapComponents rebuilds a registrar's component list. None of these
 * other methods reads kind.
 */
package app.core.compat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.internal.measurement.A3_2;
import com.google.android.gms.internal.measurement.A4_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.K3;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.d4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.q4;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.v4_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.x3_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.firebase.components.ComponentRegistrar;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import kotlin.reflect.KClass;

import common.ComponentFactory;
import engines.ModelFactory;
import geometry.CornerSize;
import helpers.Navigation;
import inject.ConfigSupplier;
import registry.Component;
import res.Styleables;
import resources.ResourceHelper;
import shape.ShapeAppearanceModel;
import store.EmptyRegistry;
import suppliers.SingletonSupplier;
import util.ViewBindings;

public class CalendarItemStyle implements FlagSource, ModelFactory, ViewModelProvider.Factory, ConfigSupplier {

    public static CalendarItemStyle sharedInstance;
    /**
     * getFlag handles 0 to 13 explicitly and sends every other value to its default branch, while
     * get treats only 24 specially. The constructors below set 21, 23 and 26.
     */
    public final int kind;

    /**
     * Each case fetches an object from a static supplier field and calls getClass on it, so a null
     * result throws NullPointerException. It then reads a static value and casts it. Boolean and
     * Long values get the same null check before being returned, but String values are returned
     * without it and may be null.
     */
    @Override
    public Object getFlag() {
        switch (this.kind) {
            case 0: {
                ((K3) (H3_2) I3_2.j.get()).getClass();
                Boolean value = (Boolean) K3.a.a();
                value.getClass();
                return value;
            }
            case 1: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                // The Long is narrowed to int, so only its low 32 bits survive; for example,
                // 4294967297L becomes 1.
                return (int) ((Long) h3_2.v.a()).longValue();
            }
            case 2: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.I.a();
            }
            case 3: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                Long value = (Long) h3_2.i.a();
                value.getClass();
                return value;
            }
            case 4: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.J.a();
            }
            case 5: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                Long value = (Long) h3_2.H.a();
                value.getClass();
                return value;
            }
            case 6: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                Boolean value = (Boolean) h3_2.z.a();
                value.getClass();
                return value;
            }
            case 7: {
                ((j4_2) (k4_2) h4_2.j.get()).getClass();
                Boolean value = (Boolean) j4_2.a.a();
                value.getClass();
                return value;
            }
            case 8: {
                ((d4_2) (e4_2) b4_2.j.get()).getClass();
                Boolean value = (Boolean) d4_2.a.a();
                value.getClass();
                return value;
            }
            case 9: {
                ((A4_2) (x4_2) y4_2.j.get()).getClass();
                Boolean value = (Boolean) A4_2.a.a();
                value.getClass();
                return value;
            }
            case 10: {
                ((z3_2) (A3_2) x3_2.j.get()).getClass();
                Boolean value = (Boolean) z3_2.b.a();
                value.getClass();
                return value;
            }
            case 11: {
                ((p4_2) (q4) n4_2.j.get()).getClass();
                Boolean value = (Boolean) p4_2.a.a();
                value.getClass();
                return value;
            }
            case 12: {
                ((h3_2) (i3_2) f3_2.j.get()).getClass();
                return (String) h3_2.E.a();
            }
            case 13: {
                ((v4_2) (w4_2) t4_2.j.get()).getClass();
                Boolean value = (Boolean) v4_2.e.a();
                value.getClass();
                return value;
            }
            default: {
                ((c4_2) (Z3_2) a4_2.j.get()).getClass();
                Boolean value = (Boolean) c4_2.a.a();
                value.getClass();
                return value;
            }
        }
    }

    @Override
    public Object get() {
        // Kind 24 returns the same shared registry object on every call; every other kind builds a
        // new SingletonSupplier(1) each time, so callers get distinct instances.
        switch (this.kind) {
            case 24:
                return EmptyRegistry.INSTANCE;
            default:
                return new SingletonSupplier(1);
        }
    }

    public CalendarItemStyle(int n) {
        this.kind = n;
    }


    public CalendarItemStyle(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList colorStateList3, int n, ShapeAppearanceModel shapeAppearanceModel, Rect contentRect) {
        this.kind = 21;
        // Each of contentRect's four edges is passed to ViewBindings.checkNonNegative.
        ViewBindings.checkNonNegative(contentRect.left);
        ViewBindings.checkNonNegative(contentRect.top);
        ViewBindings.checkNonNegative(contentRect.right);
        ViewBindings.checkNonNegative(contentRect.bottom);
    }

    public static CalendarItemStyle fromAttributes(Context context, int styleResId) {
        // A styleResId of 0 fails ViewBindings.checkArgument with the message shown, before any
        // attribute is read.
        ViewBindings.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray typedArray = context.obtainStyledAttributes(styleResId, Styleables.calendarItemStyle);
        // Indices point into Styleables.calendarItemStyle: left is read from 0, top from 2, right
        // from 1 and bottom from 3, and any missing attribute gives 0.
        int left = typedArray.getDimensionPixelOffset(0, 0);
        int top = typedArray.getDimensionPixelOffset(2, 0);
        int right = typedArray.getDimensionPixelOffset(1, 0);
        int bottom = typedArray.getDimensionPixelOffset(3, 0);
        Rect contentRect = new Rect(left, top, right, bottom);
        ColorStateList colorStateList = ResourceHelper.getColorStateList(context, typedArray, 4);
        ColorStateList colorStateList2 = ResourceHelper.getColorStateList(context, typedArray, 9);
        ColorStateList colorStateList3 = ResourceHelper.getColorStateList(context, typedArray, 7);
        int n3 = typedArray.getDimensionPixelSize(8, 0);
        // The shape model is built from two style resource ids, each 0 when its attribute is
        // absent.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder(context, typedArray.getResourceId(5, 0), typedArray.getResourceId(6, 0)).build();
        // Recycled only after the last read, since a TypedArray must not be used after recycle.
        typedArray.recycle();
        return new CalendarItemStyle(colorStateList, colorStateList2, colorStateList3, n3, shapeAppearanceModel, contentRect);
    }

    public CalendarItemStyle(int[] imageResIds, ValueAnimator frameAnimator) {
        kind = 26;
    }

    public CalendarItemStyle(CornerSize cornerSize, CornerSize cornerSize2) {
        kind = 23;
        // The getClass calls make a null corner size throw NullPointerException.
        cornerSize.getClass();
        cornerSize2.getClass();
        if (!(0.0f <= 0.0f)) {
            throw new IllegalArgumentException();
        }
    }


    @Override
    public ViewModel create(Class clazz) {
        // Every ViewModel create overload funnels here, so ResourceHelper.newViewModel alone
        // decides how a model is built.
        return ResourceHelper.newViewModel(clazz);
    }

    @Override
    public ViewModel create(KClass kClass, CreationExtras creationExtras) {
        // Converts the Kotlin class to a Java class and goes through the two-argument overload,
        // which drops the extras.
        return this.create(Navigation.toJavaClass(kClass), creationExtras);
    }

    @Override
    public Object create(String name, Provider prov) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider uses the default provider lookup of Cipher.getInstance; a non-null one
        // limits the lookup to that provider. An unknown transformation surfaces as
        // NoSuchAlgorithmException or NoSuchPaddingException.
        if (prov == null) {
            return (Object)Cipher.getInstance(name);
        }
        return (Object)Cipher.getInstance(name, prov);
    }

    @Override
    public ViewModel create(Class clazz, CreationExtras creationExtras) {
        return this.create(clazz);
    }

    // Wraps every named component so that its factory goes through ComponentFactory
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList<Component> arrayList = new ArrayList<>();
        Iterator<Component> iterator = ((List<Component>) componentRegistrar.getComponents()).iterator();
        while (iterator.hasNext()) {
            Component component = iterator.next();
            String name = component.name;
            // Unnamed components are added unchanged. A named one is replaced by a copy that keeps
            // its interfaces, deps, type, instantiation and exports but swaps in a
            // ComponentFactory built from the name and the original component.
            if (name != null) {
                ComponentFactory factory = new ComponentFactory(name, 8, component);
                int instantiation = component.instantiation;
                Set exports = component.exports;
                Set interfaces = component.interfaces;
                Set deps = component.deps;
                int type = component.type;
                component = new Component(name, interfaces, deps, type, instantiation, factory, exports);
            }
            // The output keeps the registrar's order, with one entry per input component.
            arrayList.add(component);
        }
        return arrayList;
    }
}
