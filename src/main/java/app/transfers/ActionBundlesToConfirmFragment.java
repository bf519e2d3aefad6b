/*
 * Navigation directions that carry one map argument, "params", for the action from the bundles
 * screen to the confirmation screen. The constructor puts the map into a private arguments map.
 * getArguments turns that map into a Bundle for the navigation component, and getActionId supplies
 * the action's resource id. equals, hashCode and toString all read the map through getParams, so
 * two instances are equal when their maps are equal by content.
 */
package app.transfers;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.util.BundleUtils;

import com.galvalio.banking.caramel.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionBundlesToConfirmFragment implements NavDirections {
  /**
   * Holds arguments by name. Only the key "params" is ever put here, and only by the constructor,
   * so an instance's content is fixed once it is built.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionBundlesToConfirmFragment(@NonNull HashMap params) {
    // Null is rejected here, so getParams never returns null for an instance built through this
    // constructor.
    if (params == null) {
      throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("params", params);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public HashMap getParams() {
    return (HashMap) arguments.get("params");
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("params")) {
      HashMap params = (HashMap) arguments.get("params");
      // HashMap does not implement Parcelable, and params is non-null after the constructor check,
      // so this test fails. The map is then stored with putSerializable, because HashMap
      // implements Serializable.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
        __result.putParcelable("params", Parcelable.class.cast(params));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.putSerializable("params", Serializable.class.cast(params));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_bundlesFragment_to_confirmFragment;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActionBundlesToConfirmFragment that = (ActionBundlesToConfirmFragment) object;
    // Both instances always hold "params" because the constructor requires it, so this check only
    // matters if the arguments map were filled some other way.
    if (arguments.containsKey("params") != that.arguments.containsKey("params")) {
      return false;
    }
    if (getParams() != null ? !getParams().equals(that.getParams()) : that.getParams() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Passes the map's hash (0 when the map is null) and the action id to BundleUtils.combineHash,
    // each paired with the constant 31, so the hash depends on both the content and the action.
    return BundleUtils.combineHash(31, getParams() != null ? getParams().hashCode() : 0, 31, getActionId());
  }

  @Override
  public String toString() {
    return "ActionBundlesFragmentToConfirmFragment(actionId=" + getActionId() + "){"
        + "params=" + getParams()
      + "}";
  }
}
