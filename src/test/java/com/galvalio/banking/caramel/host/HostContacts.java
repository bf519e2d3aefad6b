/*
 * A read-only contacts provider: a query answers with the row of the fixed contact whose id equals
 * the first selection argument, or an empty cursor if none matches. Inserts, deletes and updates
 * change nothing.
 */
package com.galvalio.banking.caramel.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The host's contacts, served where a test registers them as the contacts provider: contact id,
 * name and one mobile number each.
 */
public final class HostContacts extends ContentProvider {
    /**
     * Each entry is the contact id, the display name and the number, with the numbers written in
     * mixed formats.
     */
    static final String[][] CONTACTS = {
        {"5", "Opio Daniel", "+256 701-555123"},
        {"7", "Okello Brian", "+256 772-123456"},
        {"8", "Nakato Ruth", "0701 234567"}};

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The columns are the caller's projection, so it must list five columns in the order the
        // row values below are added.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] contact : CONTACTS) {
            // The first selection argument is read without a check, so a query with no selection
            // arguments throws.
            if (contact[0].equals(selectionArgs[0])) {
                cursor.addRow(new Object[]{contact[0], contact[1], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, contact[2], 1});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
