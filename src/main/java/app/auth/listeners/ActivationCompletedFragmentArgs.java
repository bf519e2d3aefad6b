/*
 * Holds a single responseMessage argument in a raw map keyed by name. It offers a typed getter,
 * plus equals, hashCode and toString that all read the value through that getter.
 */
package app.auth.listeners;

import java.util.HashMap;

public final class ActivationCompletedFragmentArgs {
   public final HashMap arguments = new HashMap();

   public final String getResponseMessage() {
      return (String)this.arguments.get("responseMessage");
   }

   @Override
   public final boolean equals(Object o) {
      boolean result = true;
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         ActivationCompletedFragmentArgs other = (ActivationCompletedFragmentArgs)o;
         // Two instances differ if only one of them has the key, even when the other maps it to
         // null. Otherwise the messages are compared, with null equal to null.
         if (this.arguments.containsKey("responseMessage") != other.arguments.containsKey("responseMessage")) {
            return false;
         } else {
            if (this.getResponseMessage() != null) {
               result = this.getResponseMessage().equals(other.getResponseMessage());
            } else if (other.getResponseMessage() != null) {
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
      if (this.getResponseMessage() != null) {
         hash = this.getResponseMessage().hashCode();
      } else {
         hash = 0;
      }

      // The hash is the message's hash plus 31, or just 31 when the message is null or absent. A
      // missing key and a null value therefore hash alike, although equals tells them apart.
      return hash + 31;
   }

   @Override
   public final String toString() {
      return "ActivationCompletedFragmentArgs{responseMessage=" + this.getResponseMessage() + "}";
   }
}
