/*
 * Keeps the local SQLite database caramel.db with two tables: caramel_cart for products in the
 * cart, and bundle_providers for bundles fetched from the server. One helper is kept in the static
 * instance, created by getInstance; the static methods addToCart and removeFromCart use that
 * instance. Creating or upgrading the database drops and rebuilds both tables and then sends a
 * GETBUNDLES request, and BundleResponseHandler writes the reply back through insertBundles. Reads
 * turn rows into Bundle or Product objects and, when a query fails, log it and return what was
 * read so far.
 */
package com.galvalio.banking.caramel.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galvalio.banking.caramel.core.model.Bundle;
import com.galvalio.banking.caramel.core.model.Product;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import common.ExecutorHolder;

public final class CaramelDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set only by getInstance; onCreate reads it to reach CaramelApp, so a helper made with the
     * constructor alone has it null.
     */
    public Context appContext;

    /**
     * Null until getInstance has run; addToCart, removeFromCart and BundleResponseHandler read it
     * directly.
     */
    public static CaramelDatabaseHelper instance;

    public CaramelDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    /**
     * Synchronized, so threads calling it at the same time for the first time all get the same
     * helper, using version 1 of caramel.db.
     */
    public static synchronized CaramelDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            CaramelDatabaseHelper databaseHelper = new CaramelDatabaseHelper(context.getApplicationContext(), "caramel.db", null, 1);
            databaseHelper.appContext = context.getApplicationContext();
            instance = databaseHelper;
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Dropping first means every create or upgrade starts both tables empty.
        sqLiteDatabase.execSQL("drop table if exists caramel_cart");

        // The quantity column is spelled qantity, and every read and write here uses that exact
        // name; product_id as primary key allows one row per product.
        String createCartItemTable = "create table if not exists caramel_cart (product_id int primary key, title text, " +
                "category text, condition text, price int, qantity int, insurance_amount int," +
                "note text, image_url text)";
        sqLiteDatabase.execSQL(createCartItemTable);

        sqLiteDatabase.execSQL("drop table if exists bundle_providers");
        // bundle_code is the primary key, so when the server sends a code twice only the first row
        // is kept, because the second insert fails and returns -1.
        String createBundleProviderTable = "create table if not exists bundle_providers (provider text, bundle_code text primary key, bundle_type text, bundle_category text, bundle_desc text, item_order int)";
        sqLiteDatabase.execSQL(createBundleProviderTable);

        // Request the bundle list from the server; the handler stores the result
        Context appContext = this.appContext;
        BundleResponseHandler responseHandler = new BundleResponseHandler();
        // The cast needs the application to be CaramelApp, and its sessionManager and apiClient
        // must already be set.
        responseHandler.app = (CaramelApp) appContext.getApplicationContext();

        HashMap params = responseHandler.app.sessionManager.buildParams();
        params.put("command", "GETBUNDLES");
        params.put("action", "GETBUNDLES");

        JSONObject requestData = new JSONObject(params);
        ExecutorHolder apiClient = responseHandler.app.apiClient;
        apiClient.getClass();
        // The request runs on the executor, so onCreate returns at once and bundle_providers stays
        // empty until the reply is stored.
        apiClient.executor.execute(new task.RequestTask(apiClient, requestData, responseHandler, 1));

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Rebuilds everything, so a version change drops all cart and bundle rows and fetches the
        // bundles again.
        this.onCreate(sqLiteDatabase);
    }

    /**
     * Rows come back sorted by item_order; that value is the Bundle's first constructor argument
     * and is what insertBundles stored from getId.
     */
    public final ArrayList getProviderBundles() {

        ArrayList bundleList = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            String orderBy = " order by item_order";
            String statement = "SELECT item_order, provider, bundle_category, bundle_type, bundle_code, bundle_desc from bundle_providers";
            Cursor cursor = db.rawQuery(statement + orderBy, null);

            try {

                if (cursor.moveToFirst()) {

                    do {

                        int itemOrder = cursor.getInt(cursor.getColumnIndexOrThrow("item_order"));
                        String provider = cursor.getString(cursor.getColumnIndexOrThrow("provider"));
                        String bundleType = cursor.getString(cursor.getColumnIndexOrThrow("bundle_type"));
                        String bundleCategory = cursor.getString(cursor.getColumnIndexOrThrow("bundle_category"));
                        String bundleCode = cursor.getString(cursor.getColumnIndexOrThrow("bundle_code"));
                        String bundleDesc = cursor.getString(cursor.getColumnIndexOrThrow("bundle_desc"));

                        Bundle bundleProduct = new Bundle(itemOrder, provider, bundleType, bundleCategory, bundleCode, bundleDesc);
                        bundleList.add(bundleProduct);

                    } while (cursor.moveToNext());

                }

            } catch (Throwable throwable) {

                if (cursor != null) {

                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }

                }

                throw throwable;
            }

            cursor.close();
        } catch (Exception ex) {
            Log.e("Caramel", "getProviderDataBundles: ", ex);
        }

        return bundleList;
    }

    /**
     * Rows come back in no set order; a missing column makes getColumnIndexOrThrow throw, which is
     * logged, and the products read so far are returned.
     */
    public final ArrayList getCartItems() {

        ArrayList cartItems = new ArrayList();
        SQLiteDatabase db = this.getReadableDatabase();

        try {

            String statement = "SELECT * FROM caramel_cart";
            Cursor cursor = db.rawQuery(statement, null);

            try {

                if (cursor.moveToFirst()) {

                    do {

                        Product product = new Product();
                        product.setId(cursor.getInt(cursor.getColumnIndexOrThrow("product_id")));
                        product.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                        product.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("category")));
                        product.setCondition(cursor.getString(cursor.getColumnIndexOrThrow("condition")));
                        product.setPrice(cursor.getInt(cursor.getColumnIndexOrThrow("price")));
                        product.setQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("qantity")));
                        product.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
                        product.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
                        product.setInsuranceAmount(cursor.getInt(cursor.getColumnIndexOrThrow("insurance_amount")));

                        cartItems.add(product);

                    } while (cursor.moveToNext());

                }

            } catch (Throwable throwable) {

                if (cursor != null) {

                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }

                }

                throw throwable;
            }

            cursor.close();
        } catch (Exception ex) {
            Log.e("Caramel", "getAllCartItems: ", ex);
        }


        return cartItems;
    }

    /**
     * Needs getInstance to have run. The values are first inserted; when the insert gives -1, the
     * existing row for that product_id is overwritten, so adding product 7 again with quantity 2
     * stores 2 rather than adding it to the old quantity.
     */
    public static void addToCart(Product product) {

        final SQLiteDatabase db = instance.getWritableDatabase();
        ContentValues cartItemValues = new ContentValues();

        cartItemValues.put("product_id", product.getId());
        cartItemValues.put("title", product.getTitle());
        cartItemValues.put("category", product.getCategory());
        cartItemValues.put("condition", product.getCondition());
        cartItemValues.put("price", product.getPrice());
        cartItemValues.put("qantity", product.getQuantity());
        cartItemValues.put("insurance_amount", product.getInsuranceAmount());
        cartItemValues.put("note", product.getNote());
        cartItemValues.put("image_url", product.getImageUrl());

        db.beginTransaction();

        try {

            long rowId = db.insertWithOnConflict("caramel_cart", null, cartItemValues, 4);
            if (rowId == -1L) {
                db.update("caramel_cart", cartItemValues, "product_id = ?", new String[]{String.valueOf(product.getId())});
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            // When an error is logged, the transaction ends without being marked successful and is
            // rolled back.
            Log.e("Caramel", "addToCart: ", e);
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Deletes the cart row of productId, the product id bound as a parameter. Uses the static
     * instance, like addToCart. A product not in the cart deletes nothing.
     */
    public static void removeFromCart(int productId) {
        instance.getWritableDatabase().delete("caramel_cart", "product_id = ?", new String[]{String.valueOf(productId)});
    }

    /**
     * The caller passes an open database. Bundles are inserted in list order with item_order taken
     * from getId; an empty list commits nothing, and an element that is not a Bundle throws, rolls
     * the transaction back and reaches the caller.
     */
    public static void insertBundles(SQLiteDatabase db, ArrayList bundles) {

        db.beginTransaction();
        ContentValues values;

        try {

            for (Object bundle : bundles) {
                Bundle providerBundle = (Bundle) bundle;
                values = new ContentValues();

                values.put("provider", providerBundle.getProvider());
                values.put("bundle_code", providerBundle.getBundleCode());
                values.put("bundle_type", providerBundle.getBundleType());
                values.put("bundle_category", providerBundle.getBundleCategory());
                values.put("bundle_desc", providerBundle.getBundleDesc());
                values.put("item_order", providerBundle.getId());

                db.insert("bundle_providers", null, values);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }


}
