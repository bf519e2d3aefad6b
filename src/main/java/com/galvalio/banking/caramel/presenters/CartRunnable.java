/*
 * Runs one of three jobs against an ExecutorHolder, chosen by the kind given at construction. Kind
 * 0 posts provider bundles to the holder's products LiveData, and kind 1 posts cart items to its
 * cart LiveData. Any other value deletes the rows of caramel_cart and then calls refreshCart on
 * the holder. Every failure is logged and swallowed, so observers receive no value when a load
 * throws.
 */
package com.galvalio.banking.caramel.presenters;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import common.ExecutorHolder;

import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;

import java.util.ArrayList;

public final class CartRunnable implements Runnable {

    /**
     * Read only in run; every value other than 0 and 1 selects the clear-cart job, for example 2
     * or -1.
     */
    public final int kind;

    public final ExecutorHolder repository;

    public CartRunnable(ExecutorHolder repository, int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void run() {
        // 0: load bundles, 1: load cart items, otherwise: clear the cart
        switch (kind) {
            case 0: {
                try {
                    // Results are handed to the holder's products target, while kind 1 uses its
                    // cart field for cart items.
                    ArrayList bundles = repository.database.getProviderBundles();
                    ((MutableLiveData) repository.products).postValue(bundles);
                } catch (Exception e) {
                    Log.e("CartRepository", "Error loading Bundles", e);
                }
                break;
            }
            case 1: {
                try {
                    ArrayList items = repository.database.getCartItems();
                    ((MutableLiveData) repository.cart).postValue(items);
                } catch (Exception e) {
                    Log.e("CartRepository", "Error loading cart items", e);
                }
                break;
            }
            default: {
                try {
                    // The delete uses the shared helper instance's writable database, not the
                    // holder's database field that the two load jobs read from.
                    SQLiteDatabase writableDatabase = CaramelDatabaseHelper.instance.getWritableDatabase();
                    try {
                        // Null whereClause and whereArgs make this delete every row in the table.
                        writableDatabase.delete("caramel_cart", null, null);
                    } catch (Exception e) {
                        Log.e("Caramel", "clearShoppingCart: ", e);
                    }
                    // Still reached when the delete throws, because the inner catch handles that
                    // failure.
                    repository.refreshCart();
                } catch (Exception e) {
                    Log.e("CartRepository", "Error clearing cart", e);
                }
                break;
            }
        }
    }
}
