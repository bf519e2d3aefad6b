/*
 * Holds two strings, a long, a double, a float and a list of child l1 instances, and records in
 * the bit mask zze which of the optional fields are set. Static helpers write or clear a field and
 * its bit together, and instance getters read back the values or test the bits. A single default
 * instance zzc is built in the static block and used by C, D and e. The method e(int) maps an
 * operation code through X0_2.a to a result: a new instance, a k1_2 around zzc, a Q2_2
 * description, zzc itself, a shared parser, a constant byte or null.
 */
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class l1 extends r2_2 {
    // Presence bits of the optional fields
    private int zze;
    private double zzj;
    private long zzh;
    private float zzi;
    private String zzf = "";
    private String zzg = "";
    private A2_2 zzk = O2_2.m;

    private static final l1 zzc;
    private static volatile M2_2 zzd;

    static {
        l1 message = new l1();
        zzc = message;
        r2_2.h(l1.class, message);
    }

    public static void A(l1 instance) {
        instance.zzk = O2_2.m;
    }

    public static void C(l1 instance) {
        // Clears bit 2 and copies zzg from the default instance, so F() afterwards returns the
        // default's value.
        instance.zze &= ~2;
        instance.zzg = zzc.zzg;
    }

    public static k1_2 D() {
        return (k1_2) zzc.k();
    }

    public static void q(l1 instance, double value) {
        instance.zze |= 16;
        instance.zzj = value;
    }

    public static void r(l1 instance, long timestamp) {
        instance.zze |= 4;
        instance.zzh = timestamp;
    }

    public static void s(l1 instance, l1 child) {
        A2_2 collection = instance.zzk;
        // When the list's i flag is false, it is replaced by d(size << 1) before the add; for
        // example, 3 children ask for capacity 6.
        if (!((b2_2) collection).i) {
            instance.zzk = collection.d(collection.size() << 1);
        }
        instance.zzk.add(child);
    }

    public static void t(l1 instance, String name) {
        // getClass() on a null name throws NullPointerException before any state changes.
        name.getClass();
        instance.zze |= 1;
        instance.zzf = name;
    }

    public static void u(l1 instance, ArrayList children) {
        A2_2 collection = instance.zzk;
        if (!((b2_2) collection).i) {
            instance.zzk = collection.d(collection.size() << 1);
        }
        // Uses the same list replacement as s, then hands all the children to a2_2.b to add to
        // zzk.
        a2_2.b(children, instance.zzk);
    }

    public static void v(l1 instance) {
        // Clearing bit 16 makes H() false, and the value goes back to 0.0.
        instance.zze &= ~16;
        instance.zzj = 0.0;
    }

    public static void x(l1 instance) {
        instance.zze &= ~4;
        instance.zzh = 0L;
    }

    public static void y(l1 instance, String label) {
        label.getClass();
        instance.zze |= 2;
        instance.zzg = label;
    }

    public final long B() {
        return zzh;
    }

    public final String E() {
        return zzf;
    }

    public final String F() {
        return zzg;
    }

    public final List G() {
        return zzk;
    }

    public final boolean H() {
        return (zze & 16) != 0;
    }

    public final boolean I() {
        return (zze & 8) != 0;
    }

    public final boolean J() {
        return (zze & 4) != 0;
    }

    public final boolean K() {
        return (zze & 1) != 0;
    }

    public final boolean L() {
        return (zze & 2) != 0;
    }

    @Override
    public final Object e(int operation) {
        switch (X0_2.a[operation - 1]) {
            case 1:
                return new l1();
            case 2:
                return new k1_2(zzc);
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", "", "", l1.class};
                return new Q2_2(zzc, "", objects);
            case 4:
                return zzc;
            case 5:
                M2_2 parser = zzd;
                if (parser == null) {
                    synchronized (l1.class) {
                        parser = zzd;
                        if (parser == null) {
                            // Double-checked locking on the volatile zzd means all threads share a
                            // single s2_2 parser, created on first request.
                            parser = new s2_2(8);
                            zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any code whose X0_2.a entry is outside 1..7 is rejected.
                throw new UnsupportedOperationException();
        }
    }

    // Accessors
    public final double p() {
        return zzj;
    }

    public final float w() {
        return zzi;
    }

    /**
     * Counts only direct children in zzk, not their nested children.
     */
    public final int z() {
        return zzk.size();
    }
}
