/*
 * Holds the category and title arguments in a map and gives them value semantics. Two instances
 * are equal only when the same keys are present with equal values. hashCode and toString read the
 * values through the same getters.
 */
package app.shopping;

import java.util.HashMap;

public final class CategoriesFragmentArgs {
    public final HashMap values = new HashMap();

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
        CategoriesFragmentArgs categoriesFragmentArgs = (CategoriesFragmentArgs) obj;
        HashMap hashMap = this.values;
        // Compares key presence before values, so an absent key and a key mapped to null count as
        // different even though both getters return null.
        if (hashMap.containsKey("category") != categoriesFragmentArgs.values.containsKey("category")) {
            return false;
        }
        if (getCategory() != null ? !getCategory().equals(categoriesFragmentArgs.getCategory()) : categoriesFragmentArgs.getCategory() != null) {
            return false;
        }
        if (hashMap.containsKey("title") != categoriesFragmentArgs.values.containsKey("title")) {
            return false;
        }
        return getTitle() != null ? getTitle().equals(categoriesFragmentArgs.getTitle()) : categoriesFragmentArgs.getTitle() == null;
    }

    @Override
    public final int hashCode() {
        // With both values null this gives (0 + 31) * 31 + 0 = 961; no action id is folded in
        // here.
        return (((getCategory() != null ? getCategory().hashCode() : 0) + 31) * 31) + (getTitle() != null ? getTitle().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CategoriesFragmentArgs{category=" + getCategory() + ", title=" + getTitle() + "}";
    }
}
