/*
 * Holds the url argument in a map and gives it value semantics through equals, hashCode and
 * toString. Presence of the url key counts toward equality.
 */
package app.shopping;

import java.util.HashMap;

public final class LargerImageFragmentArgs {
    public final HashMap values = new HashMap();

    public final String getUrl() {
        return (String) this.values.get("url");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LargerImageFragmentArgs largerImageFragmentArgs = (LargerImageFragmentArgs) obj;
        // A missing key and a key mapped to null compare as different, although getUrl returns
        // null for both.
        if (this.values.containsKey("url") != largerImageFragmentArgs.values.containsKey("url")) {
            return false;
        }
        return getUrl() != null ? getUrl().equals(largerImageFragmentArgs.getUrl()) : largerImageFragmentArgs.getUrl() == null;
    }

    @Override
    public final int hashCode() {
        // With a null url the hash is 31 + 0 = 31.
        return 31 + (getUrl() != null ? getUrl().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LargerImageFragmentArgs{url=" + getUrl() + "}";
    }
}
