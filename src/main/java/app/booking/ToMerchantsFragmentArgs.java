/*
 * Carries the category and title for one navigation action and builds the Bundle that action
 * delivers. Both values are required when constructed. They live in a map keyed by argument name,
 * which every other method reads. SearchQueryListener builds an identical Bundle by hand for the
 * same action id.
 */
package app.booking;

import android.os.Bundle;

import java.util.HashMap;

import app.util.BundleUtils;
import androidx.navigation.NavDirections;

public final class ToMerchantsFragmentArgs implements NavDirections {
    public final HashMap values;

    public ToMerchantsFragmentArgs(String category, String title) {
        HashMap values = new HashMap();
        this.values = values;
        // A null category throws before title is examined. A null title throws after category is
        // already in the map, but the half-filled object is never returned.
        if (category != null) {
            values.put("category", category);
            if (title != null) {
                values.put("title", title);
            } else {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
    }

    @Override
    public final int getActionId() {
        // This is the same action id that SearchQueryListener navigates with.
        return 2131361944;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap values = this.values;
        // Keys are copied only when present, using the map's names as the Bundle keys.
        if (values.containsKey("category")) {
            bundle.putString("category", (String)values.get("category"));
        }

        if (values.containsKey("title")) {
            bundle.putString("title", (String)values.get("title"));
        }

        return bundle;
    }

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

            // Exact class match is required, so a subclass instance or null is unequal.
            if (ToMerchantsFragmentArgs.class == otherClass) {
                ToMerchantsFragmentArgs other = (ToMerchantsFragmentArgs)obj;
                // For each key, presence is checked before value, category first and then title,
                // returning false at the first difference.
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
        // Uses the same scheme as OpenCategoryArgs, but with this action id. For a title "x", the
        // second argument is "x".hashCode(), which is 120.
        return BundleUtils.combineHash(((this.getCategory() != null ? this.getCategory().hashCode() : 0) + 31) * 31,
                this.getTitle() != null ? this.getTitle().hashCode() : 0, 31, 2131361944);
    }

    @Override
    public final String toString() {
        // Output reads
        // ActionServiceCategoriesFragmentToMerchantsFragment(actionId=<id>){category=...,
        // title=...}.
        StringBuilder builder = new StringBuilder("ActionServiceCategoriesFragmentToMerchantsFragment(actionId=");
        builder.append(2131361944);
        builder.append("){category=");
        builder.append(this.getCategory());
        builder.append(", title=");
        builder.append(this.getTitle());
        builder.append("}");
        return builder.toString();
    }
}
