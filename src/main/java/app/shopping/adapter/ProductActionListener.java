package app.shopping.adapter;

/**
 * The screen that hosts the cart list. The cart rows' click and long-click listeners hold it and
 * select the row's product on it.
 */
public interface ProductActionListener {
}
