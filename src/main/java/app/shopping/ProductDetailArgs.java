/*
 * Holds the arguments of a product detail screen, a "product" and a "title", in a map. Typed
 * getters read them back, and equals, hashCode and toString are built on those two entries. The
 * map is filled by whoever builds the object, because this class has no factory of its own.
 */
package app.shopping;

import com.galvalio.banking.caramel.core.model.Product;

import java.util.HashMap;

public final class ProductDetailArgs {
   /**
    * Filled directly by callers under the keys "product" and "title". A missing key yields null
    * from its getter.
    */
   public final HashMap arguments = new HashMap<>();

   public final Product getProduct() {
      return (Product) this.arguments.get("product");
   }

   public final String getTitle() {
      return (String) this.arguments.get("title");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && ProductDetailArgs.class == o.getClass()) {
         ProductDetailArgs other = (ProductDetailArgs) o;
         // Each key is checked twice, first for presence and then for value. Two objects whose
         // getters return the same values can still differ when only one of them stored the key.
         if (this.arguments.containsKey("product") != other.arguments.containsKey("product")) {
            return false;
         }
         if (this.getProduct() != null ? !this.getProduct().equals(other.getProduct()) : other.getProduct() != null) {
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
      int productHash = this.getProduct() != null ? this.getProduct().hashCode() : 0;
      int titleHash = this.getTitle() != null ? this.getTitle().hashCode() : 0;
      // Example: with a null product and the title "Shoes", the hash is (0 + 31) * 31 +
      // "Shoes".hashCode(), that is 961 plus the string hash.
      return (productHash + 31) * 31 + titleHash;
   }

   @Override
   public final String toString() {
      return "ProductDetailFragmentArgs{product=" + this.getProduct() + ", title=" + this.getTitle() + "}";
   }
}
