package compat;

import java.util.List;

/**
 * The one-method list listener CallbackHolder declares (onItemsChanged). No library interface of
 * this shape is on the class path and nothing in the project calls it, so it is kept here as
 * declared.
 */
public interface ItemsListener {
    void onItemsChanged(List list);
}
