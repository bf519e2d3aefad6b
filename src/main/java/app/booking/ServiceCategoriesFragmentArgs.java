/*
 * Value holder for the category and title arguments of the service categories screen, compared and
 * hashed by content. The map starts empty, and the getters return null for any key not put into
 * it.
 */
package app.booking;

import java.util.HashMap;

public final class ServiceCategoriesFragmentArgs {
    /**
     * Keys are "category" and "title". Values must be strings, because the getters cast them to
     * String.
     */
    public final HashMap values = new HashMap();

    public final String getCategory() {
        return (String)this.values.get("category");
    }

    public final String getTitle() {
        return (String)this.values.get("title");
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

            // Exact class match is required, so a subclass instance or null is never equal.
            if (ServiceCategoriesFragmentArgs.class == otherClass) {
                ServiceCategoriesFragmentArgs other = (ServiceCategoriesFragmentArgs)obj;
                // A map that lacks "title" differs from one holding "title" mapped to null, even
                // though getTitle returns null for both.
                if (this.values.containsKey("category") != other.values.containsKey("category")) {
                    return false;
                } else {
                    if (this.getCategory() != null) {
                        if (!this.getCategory().equals(other.getCategory())) {
                            return false;
                        }
                    } else if (other.getCategory() != null) {
                        return false;
                    }

                    if (this.values.containsKey("title") != other.values.containsKey("title")) {
                        return false;
                    } else {
                        if (this.getTitle() != null) {
                            if (!this.getTitle().equals(other.getTitle())) {
                                return false;
                            }
                        } else if (other.getTitle() != null) {
                            return false;
                        }

                        return true;
                    }
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Equal objects have equal category and title, so they hash alike. With both keys absent,
        // the result is (0 + 31) * 31 + 0 = 961.
        return ((this.getCategory() != null ? this.getCategory().hashCode() : 0) + 31) * 31
                + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Absent values print as null; an empty map gives
        // ServiceCategoriesFragmentArgs{category=null, title=null}.
        StringBuilder builder = new StringBuilder("ServiceCategoriesFragmentArgs{category=");
        builder.append(this.getCategory());
        builder.append(", title=");
        builder.append(this.getTitle());
        builder.append("}");
        return builder.toString();
    }
}
