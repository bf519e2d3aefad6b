/*
 * Holds the serviceFeeJson argument of the cart confirmation screen in a raw map and gives it
 * value equality. Both equals and hashCode depend only on that one key.
 */
package app.shopping;

import java.util.HashMap;

public final class CartConfirmationServiceFeeArgs {
  /**
   * A raw map, so getServiceFeeJson throws ClassCastException if a non-String is stored under
   * serviceFeeJson.
   */
  public final HashMap arguments = new HashMap();

  public String getServiceFeeJson() {
    return (String) arguments.get("serviceFeeJson");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CartConfirmationServiceFeeArgs that = (CartConfirmationServiceFeeArgs) object;
    // A missing key and a key mapped to null compare unequal, even though both add 0 to hashCode.
    if (arguments.containsKey("serviceFeeJson") != that.arguments.containsKey("serviceFeeJson")) {
      return false;
    }
    if (getServiceFeeJson() != null ? !getServiceFeeJson().equals(that.getServiceFeeJson()) : that.getServiceFeeJson() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getServiceFeeJson() != null ? getServiceFeeJson().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CartConfirmationFragmentArgs{"
        + "serviceFeeJson=" + getServiceFeeJson()
        + "}";
  }
}
