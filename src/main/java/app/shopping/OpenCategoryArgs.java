/*
 * Builds the openCategory navigation action with category and title arguments held in a key-value
 * map. The constructor fills the map, getArguments copies the present keys into a Bundle, and
 * equals, hashCode and toString read the same values through the getters.
 */
package app.shopping;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import com.galvalio.banking.caramel.R;

import java.util.HashMap;

public final class OpenCategoryArgs implements NavDirections {
    public final HashMap values = new HashMap();

    /**
     * Category is checked before title, so two nulls report the category error; on success both
     * keys are always present.
     */
    public OpenCategoryArgs(String str, String str2) {
        if (str != null) {
            this.values.put("category", str);
            if (str2 != null) {
                this.values.put("title", str2);
                return;
            }
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
    }

    // Action id
    @Override
    public final int getActionId() {
        return R.id.openCategory;
    }

    // Arguments bundle
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        // Keys are copied only when present, so a key removed from the public map is left out of
        // the Bundle instead of being written as null.
        if (hashMap.containsKey("category")) {
            bundle.putString("category", (String) hashMap.get("category"));
        }
        if (hashMap.containsKey("title")) {
            bundle.putString("title", (String) hashMap.get("title"));
        }
        return bundle;
    }

    public final String getCategory() {
        return (String) this.values.get("category");
    }

    public final String getTitle() {
        return (String) this.values.get("title");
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
        OpenCategoryArgs openCategoryArgs = (OpenCategoryArgs) obj;
        HashMap hashMap = this.values;
        // Key presence is compared before values to keep an absent key apart from one mapped to
        // null.
        if (hashMap.containsKey("category") != openCategoryArgs.values.containsKey("category")) {
            return false;
        }
        // Uses null-safe equality: two null categories match, and a null never equals a non-null
        // value.
        if (getCategory() != null ? !getCategory().equals(openCategoryArgs.getCategory()) : openCategoryArgs.getCategory() != null) {
            return false;
        }
        if (hashMap.containsKey("title") != openCategoryArgs.values.containsKey("title")) {
            return false;
        }
        return getTitle() != null ? getTitle().equals(openCategoryArgs.getTitle()) : openCategoryArgs.getTitle() == null;
    }

    @Override
    public final int hashCode() {
        // Folds category, then title, then action id with multiplier 31; both null gives (961 *
        // 31) + actionId = 29791 + actionId.
        int hashCode = (((getCategory() != null ? getCategory().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0);
        return (hashCode * 31) + getActionId();
    }

    @Override
    public final String toString() {
        // Shows the action id with both argument values.
        return "OpenCategory(actionId=" + getActionId() + "){category=" + getCategory() + ", title=" + getTitle() + "}";
    }
}
