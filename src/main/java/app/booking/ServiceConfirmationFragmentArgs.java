/*
 * Content-compared holder for the params argument of the confirmation screen, a HashMap stored
 * under a single key in the values map.
 */
package app.booking;

import java.util.HashMap;

public final class ServiceConfirmationFragmentArgs {
    public final HashMap values = new HashMap();

    public final HashMap getParams() {
        // Returns the stored map itself, so changes made through the returned map show up in this
        // object.
        return (HashMap)this.values.get("params");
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

            if (ServiceConfirmationFragmentArgs.class == otherClass) {
                ServiceConfirmationFragmentArgs other = (ServiceConfirmationFragmentArgs)obj;
                if (this.values.containsKey("params") != other.values.containsKey("params")) {
                    return false;
                } else {
                    if (this.getParams() != null) {
                        // HashMap.equals compares entries, so two distinct maps with the same keys
                        // and values count as equal.
                        if (!this.getParams().equals(other.getParams())) {
                            return false;
                        }
                    } else if (other.getParams() != null) {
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
        // An empty params map hashes to 0, giving 31, which is the same as an absent key. equals
        // still tells those two cases apart.
        return 31 + (this.getParams() != null ? this.getParams().hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ServiceConfirmationFragmentArgs{params=");
        builder.append(this.getParams());
        builder.append("}");
        return builder.toString();
    }
}
