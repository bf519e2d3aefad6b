/*
 * Reads and validates the arguments of the products list screen from a Bundle into a map of
 * "category", "isStore" and "title". It exposes them through typed getters with value equality.
 * SearchQueryListener builds a Bundle with these same three keys, so the two must stay in step.
 */
package app.shopping;

import android.os.Bundle;

import java.util.HashMap;

import app.util.BundleUtils;

public final class ProductsArgs {
   public final HashMap arguments = new HashMap<>();

   /**
    * Fails fast with IllegalArgumentException when any argument is absent, and also when a String
    * argument is present but null. Checks run in the order category, isStore, title, so only the
    * first problem found is reported.
    */
   public static ProductsArgs fromBundle(Bundle bundle) {
      ProductsArgs args = new ProductsArgs();
      // Presence of "category" goes through BundleUtils, while the other two keys use containsKey
      // directly.
      if (!BundleUtils.hasArgument(bundle, "category", ProductsArgs.class)) {
         throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
      }
      String category = bundle.getString("category");
      if (category == null) {
         throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
      }
      HashMap arguments = args.arguments;
      arguments.put("category", category);
      // isStore is a primitive boolean, so no null check follows, only a presence check.
      if (!bundle.containsKey("isStore")) {
         throw new IllegalArgumentException("Required argument \"isStore\" is missing and does not have an android:defaultValue");
      }
      // Stored boxed as a Boolean, which isStore() unboxes on read.
      arguments.put("isStore", bundle.getBoolean("isStore"));
      if (!bundle.containsKey("title")) {
         throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
      }
      String title = bundle.getString("title");
      if (title == null) {
         throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      arguments.put("title", title);
      return args;
   }

   public final String getCategory() {
      return (String) this.arguments.get("category");
   }

   public final boolean isStore() {
      // Unboxes the stored Boolean. This relies on the map holding "isStore", which fromBundle
      // guarantees.
      return (Boolean) this.arguments.get("isStore");
   }

   public final String getTitle() {
      return (String) this.arguments.get("title");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && ProductsArgs.class == o.getClass()) {
         ProductsArgs other = (ProductsArgs) o;
         if (this.arguments.containsKey("category") != other.arguments.containsKey("category")) {
            return false;
         }
         if (this.getCategory() != null ? !this.getCategory().equals(other.getCategory()) : other.getCategory() != null) {
            return false;
         }
         // Key presence is tested before the value, as for the other two keys.
         if (this.arguments.containsKey("isStore") != other.arguments.containsKey("isStore")) {
            return false;
         }
         if (this.isStore() != other.isStore()) {
            return false;
         }
         if (this.arguments.containsKey("title") != other.arguments.containsKey("title")) {
            return false;
         }
         if (this.getTitle() != null ? !this.getTitle().equals(other.getTitle()) : other.getTitle() != null) {
            return false;
         }
         return true;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int result = ((this.getCategory() != null ? this.getCategory().hashCode() : 0) + 31) * 31;
      // Example: category "shoes", isStore true and title null give ((hash("shoes") + 31) * 31 +
      // 1) * 31 + 0.
      return ((this.isStore() ? 1 : 0) + result) * 31 + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
   }

   @Override
   public final String toString() {
      return "ProductsFragmentArgs{category=" + this.getCategory() + ", isStore=" + this.isStore() + ", title=" + this.getTitle() + "}";
   }
}
