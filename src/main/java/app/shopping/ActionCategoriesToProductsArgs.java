/*
 * Builds the navigation action from the categories screen to the products screen and carries its
 * arguments in a key-value map. The constructor fills that map, and the getters, getArguments,
 * equals, hashCode and toString all read from it. The constructor stores isStore as false, and a
 * key's presence in the map decides what is written to the Bundle and what is compared.
 */
package app.shopping;

import androidx.navigation.NavDirections;
import android.os.Bundle;

import com.galvalio.banking.caramel.R;

import java.util.HashMap;

public final class ActionCategoriesToProductsArgs implements NavDirections {
    /**
     * Holds the arguments by key; the constructor puts all three keys, and getArguments copies
     * only the keys that are present.
     */
    public final HashMap values = new HashMap();

    /**
     * Category is checked before title, so passing two nulls reports the category error; e.g.
     * ("shoes", null) stores category and isStore, then throws on title.
     */
    public ActionCategoriesToProductsArgs(String str, String str2) {
        if (str != null) {
            this.values.put("category", str);
            this.values.put("isStore", Boolean.FALSE);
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
        return R.id.action_categoriesFragment_to_productsFragment;
    }

    // Arguments bundle
    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.values;
        if (hashMap.containsKey("category")) {
            bundle.putString("category", (String) hashMap.get("category"));
        }
        if (hashMap.containsKey("isStore")) {
            // The stored Boolean is unboxed into a primitive before it goes into the Bundle.
            bundle.putBoolean("isStore", ((Boolean) hashMap.get("isStore")).booleanValue());
        }
        if (hashMap.containsKey("title")) {
            bundle.putString("title", (String) hashMap.get("title"));
        }
        return bundle;
    }

    public final String getCategory() {
        return (String) this.values.get("category");
    }

    public final boolean isStore() {
        return ((Boolean) this.values.get("isStore")).booleanValue();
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
        ActionCategoriesToProductsArgs actionCategoriesToProductsArgs = (ActionCategoriesToProductsArgs) obj;
        HashMap hashMap = this.values;
        // Checking key presence first keeps an absent key apart from a key mapped to null, since
        // the getter returns null in both cases.
        if (hashMap.containsKey("category") != actionCategoriesToProductsArgs.values.containsKey("category")) {
            return false;
        }
        if (getCategory() != null ? !getCategory().equals(actionCategoriesToProductsArgs.getCategory()) : actionCategoriesToProductsArgs.getCategory() != null) {
            return false;
        }
        if (hashMap.containsKey("isStore") != actionCategoriesToProductsArgs.values.containsKey("isStore")) {
            return false;
        }
        // Compares the unboxed flags, so two Boolean objects holding the same value are treated as
        // equal.
        if (isStore() != actionCategoriesToProductsArgs.isStore()) {
            return false;
        }
        if (hashMap.containsKey("title") != actionCategoriesToProductsArgs.values.containsKey("title")) {
            return false;
        }
        return getTitle() != null ? getTitle().equals(actionCategoriesToProductsArgs.getTitle()) : actionCategoriesToProductsArgs.getTitle() == null;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // Fields are folded in the order category, isStore, title, then action id, with multiplier
        // 31; a null category, false isStore and null title give ((961 + 0) * 31 + 0) * 31 +
        // actionId = 923521 + actionId.
        int hashCode = ((isStore() ? 1 : 0) + (((getCategory() != null ? getCategory().hashCode() : 0) + 31) * 31)) * 31;
        if (getTitle() != null) {
            i = getTitle().hashCode();
        }
        return ((hashCode + i) * 31) + getActionId();
    }

    @Override
    public final String toString() {
        // Includes the action id with the three argument values so instances can be told apart in
        // logs.
        return "ActionCategoriesFragmentToProductsFragment(actionId=" + getActionId() + "){category=" + getCategory() + ", isStore=" + isStore() + ", title=" + getTitle() + "}";
    }
}
