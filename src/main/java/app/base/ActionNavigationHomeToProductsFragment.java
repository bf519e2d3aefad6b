/*
 * Builds the navigation action to the products destination from a category and a title, with
 * isStore fixed to false. The constructor fills the arguments map. getArguments copies each
 * present key into a Bundle with the matching typed put, and the three getters read the map back.
 * equals and hashCode cover category, isStore and title in that order. The fixed action id appears
 * in getActionId, hashCode and toString.
 */
package app.base;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionNavigationHomeToProductsFragment implements NavDirections {
    public final HashMap arguments;

    public ActionNavigationHomeToProductsFragment(@NonNull String category, @NonNull String title) {
        this.arguments = new HashMap();
        if (category == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("category", category);
        // This constructor always stores false for isStore. Storing it keeps the unboxing in
        // getIsStore from meeting a missing entry.
        this.arguments.put("isStore", Boolean.FALSE);
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("title", title);
    }

    // Navigation arguments
    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("category")) {
            bundle.putString("category", (String) this.arguments.get("category"));
        }
        if (this.arguments.containsKey("isStore")) {
            // The value is unboxed before putBoolean; the constructor guarantees the entry exists.
            bundle.putBoolean("isStore", ((Boolean) this.arguments.get("isStore")).booleanValue());
        }
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public final int getActionId() {
        // Repeated in hashCode and toString; keep all three matching.
        return 2131361909;
    }

    @NonNull
    public final String getCategory() {
        return (String) this.arguments.get("category");
    }

    public final boolean getIsStore() {
        return ((Boolean) this.arguments.get("isStore")).booleanValue();
    }

    @NonNull
    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionNavigationHomeToProductsFragment other = (ActionNavigationHomeToProductsFragment) obj;
        if (this.arguments.containsKey("category") != other.arguments.containsKey("category")) {
            return false;
        }
        if (getCategory() != null) {
            if (!getCategory().equals(other.getCategory())) {
                return false;
            }
        } else if (other.getCategory() != null) {
            return false;
        }
        // Both the key presence and the flag value must match before the title is compared.
        if (this.arguments.containsKey("isStore") != other.arguments.containsKey("isStore") || getIsStore() != other.getIsStore()) {
            return false;
        }
        if (this.arguments.containsKey("title") != other.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null) {
            if (getTitle().equals(other.getTitle())) {
                return true;
            }
        } else if (other.getTitle() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in order. The category hash (0 if null) plus 31 is multiplied by 31;
        // then isStore adds 0 or 1 and the sum is multiplied by 31 again. A null category with
        // isStore false gives 961, then 29791, before combineHash mixes in the title hash and the
        // action id.
        int result = ((getCategory() != null ? getCategory().hashCode() : 0) + 31) * 31;
        return BundleUtils.combineHash(((getIsStore() ? 1 : 0) + result) * 31, getTitle() != null ? getTitle().hashCode() : 0, 31, 2131361909);
    }

    @Override
    public final String toString() {
        return "ActionNavigationHomeToProductsFragment(actionId=2131361909){category=" + getCategory() + ", isStore=" + getIsStore() + ", title=" + getTitle() + "}";
    }
}
