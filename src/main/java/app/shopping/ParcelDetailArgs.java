/*
 * Holds the arguments of a parcel detail screen in a map keyed by "order" and "orderId", and reads
 * them back through typed getters. equals, hashCode and toString are built on those two entries.
 * Nothing in this class fills the map; callers put the entries into arguments directly.
 */
package app.shopping;

import com.galvalio.banking.caramel.core.model.Order;

import java.util.HashMap;

public final class ParcelDetailArgs {
   /**
    * Keys are the literal strings the getters read. A missing key reads as null, and a value of
    * the wrong type makes the getter's cast throw ClassCastException.
    */
   public final HashMap arguments = new HashMap<>();

   public final Order getOrder() {
      return (Order) this.arguments.get("order");
   }

   public final String getOrderId() {
      return (String) this.arguments.get("orderId");
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && ParcelDetailArgs.class == o.getClass()) {
         ParcelDetailArgs other = (ParcelDetailArgs) o;
         // Key presence is compared before the value. A missing "order" and one stored as null are
         // therefore unequal, even though getOrder returns null for both.
         if (this.arguments.containsKey("order") != other.arguments.containsKey("order")) {
            return false;
         }
         if (this.getOrder() != null ? !this.getOrder().equals(other.getOrder()) : other.getOrder() != null) {
            return false;
         }
         if (this.arguments.containsKey("orderId") != other.arguments.containsKey("orderId")) {
            return false;
         }
         if (this.getOrderId() != null ? !this.getOrderId().equals(other.getOrderId()) : other.getOrderId() != null) {
            return false;
         }
         return true;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int orderHash = this.getOrder() != null ? this.getOrder().hashCode() : 0;
      int orderIdHash = this.getOrderId() != null ? this.getOrderId().hashCode() : 0;
      // With both values null the hash is (0 + 31) * 31 + 0 = 961. The hash does not separate a
      // missing key from a null value, which keeps equal objects at equal hashes.
      return (orderHash + 31) * 31 + orderIdHash;
   }

   @Override
   public final String toString() {
      return "ParcelDetailFragmentArgs{order=" + this.getOrder() + ", orderId=" + this.getOrderId() + "}";
   }
}
