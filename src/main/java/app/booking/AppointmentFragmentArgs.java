/*
 * Keeps a fragment's arguments in an untyped map, where only the "business" entry has meaning.
 * Equality, hashing and text form all depend on that one value. Two holders are equal when both
 * have the key or both lack it, and their Business values are equal or both null.
 */
package app.booking;

import com.galvalio.banking.caramel.core.model.Business;

import java.util.HashMap;

public final class AppointmentFragmentArgs {
    /**
     * Starts empty, so getBusiness returns null until a "business" entry is put into this map.
     */
    public final HashMap arguments;

    public AppointmentFragmentArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public Business getBusiness() {
        return (Business) this.arguments.get("business");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            AppointmentFragmentArgs that = (AppointmentFragmentArgs) object;
            // Key presence is compared before the values. A holder that maps "business" to null
            // therefore differs from one without the key, although getBusiness returns null for
            // both.
            if (this.arguments.containsKey("business") != that.arguments.containsKey("business")) {
                return false;
            } else {
                if (this.getBusiness() != null) {
                    return this.getBusiness().equals(that.getBusiness());
                } else {
                    return that.getBusiness() == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A missing key and a null value both give 31 * 1 + 0 = 31.
        result = 31 * result + (this.getBusiness() != null ? this.getBusiness().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AppointmentFragmentArgs{business=" + this.getBusiness() + "}";
    }
}
