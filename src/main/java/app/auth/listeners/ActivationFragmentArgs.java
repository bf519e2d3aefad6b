/*
 * Wraps a raw map of navigation arguments whose only read key is mobileNumber. It gives a typed
 * getter and value-based equals, hashCode and toString.
 */
package app.auth.listeners;

import java.util.HashMap;

public final class ActivationFragmentArgs {
   public final HashMap arguments = new HashMap();

   public final String getMobileNumber() {
      return (String)this.arguments.get("mobileNumber");
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         ActivationFragmentArgs other = (ActivationFragmentArgs)o;
         // Presence of the key is compared first, so an instance with mobileNumber mapped to null
         // does not equal one without the key.
         if (this.arguments.containsKey("mobileNumber") != other.arguments.containsKey("mobileNumber")) {
            return false;
         } else {
            if (this.getMobileNumber() != null) {
               result = this.getMobileNumber().equals(other.getMobileNumber());
            } else if (other.getMobileNumber() != null) {
               result = false;
            }

            return result;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash;
      if (this.getMobileNumber() != null) {
         hash = this.getMobileNumber().hashCode();
      } else {
         hash = 0;
      }

      // A null or absent number hashes to 0 + 31 = 31. Equal instances always get equal hashes,
      // because both results depend on the getter's value.
      return hash + 31;
   }

   @Override
   public final String toString() {
      return "ActivationFragmentArgs{mobileNumber=" + this.getMobileNumber() + "}";
   }
}
