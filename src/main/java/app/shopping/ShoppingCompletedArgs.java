/*
 * Holds the successMessage argument of the shopping completed screen in a raw map and gives it
 * value equality. Both equals and hashCode depend only on that one key.
 */
package app.shopping;

import java.util.HashMap;

public final class ShoppingCompletedArgs {
  /**
   * A raw map, so getSuccessMessage throws ClassCastException if a non-String is stored under
   * successMessage.
   */
  public final HashMap arguments = new HashMap();

  public String getSuccessMessage() {
    return (String) arguments.get("successMessage");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShoppingCompletedArgs that = (ShoppingCompletedArgs) object;
    // A missing key and a key mapped to null compare unequal, even though both add 0 to hashCode.
    if (arguments.containsKey("successMessage") != that.arguments.containsKey("successMessage")) {
      return false;
    }
    if (getSuccessMessage() != null ? !getSuccessMessage().equals(that.getSuccessMessage()) : that.getSuccessMessage() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getSuccessMessage() != null ? getSuccessMessage().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShoppingCompletedFragmentArgs{"
        + "successMessage=" + getSuccessMessage()
        + "}";
  }
}
