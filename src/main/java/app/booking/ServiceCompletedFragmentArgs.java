/*
 * Content-compared holder for the success message argument of the completion screen, read from a
 * map keyed by argument name.
 */
package app.booking;

import java.util.HashMap;

public final class ServiceCompletedFragmentArgs {
    /**
     * Holds at most the "successMessage" key; getSuccessMessage returns null when that key is
     * absent.
     */
    public final HashMap values = new HashMap();

    public final String getSuccessMessage() {
        return (String)this.values.get("successMessage");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            Class otherClass;
            if (obj != null) {
                otherClass = obj.getClass();
            } else {
                otherClass = null;
            }

            if (ServiceCompletedFragmentArgs.class == otherClass) {
                ServiceCompletedFragmentArgs other = (ServiceCompletedFragmentArgs)obj;
                // Key presence must match before values are compared, so an absent key and a key
                // mapped to null are unequal.
                if (this.values.containsKey("successMessage") != other.values.containsKey("successMessage")) {
                    return false;
                } else {
                    if (this.getSuccessMessage() != null) {
                        if (!this.getSuccessMessage().equals(other.getSuccessMessage())) {
                            return false;
                        }
                    } else if (other.getSuccessMessage() != null) {
                        return false;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // An absent or null message hashes to 31 + 0 = 31; otherwise the string's hash is added to
        // 31.
        return 31 + (this.getSuccessMessage() != null ? this.getSuccessMessage().hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints as ServiceCompletedFragmentArgs{successMessage=...}, with null shown for an
        // absent message.
        StringBuilder builder = new StringBuilder("ServiceCompletedFragmentArgs{successMessage=");
        builder.append(this.getSuccessMessage());
        builder.append("}");
        return builder.toString();
    }
}
