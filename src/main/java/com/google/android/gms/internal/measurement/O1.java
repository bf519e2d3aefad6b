package com.google.android.gms.internal.measurement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalio.banking.caramel.R;

import androidx.viewbinding.ViewBindings;

/**
 * A holder class the app's code names in several shapes. The members here are the view binding of
 * a one-text list row, made by {@link #r}: {@code b} is the row's LinearLayout root, {@code c} its
 * TextView. The sheet option lists and the message lists use it.
 */
public final class O1 {
    public Object b;
    public Object c;

    private O1(LinearLayout root, TextView text) {
        this.b = root;
        this.c = text;
    }

    /**
     * Inflates the text row without attaching it to parent, so the adapter adds it.
     */
    public static O1 r(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.text_row, parent, false));
    }

    /**
     * Binds a text row already inflated, such as a recycled row's view.
     */
    public static O1 bind(View root) {
        TextView text = (TextView) ViewBindings.findChildViewById(root, R.id.row_text);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.row_text)));
        }
        return new O1((LinearLayout) root, text);
    }

    /**
     * Tink's SharedPrefKeysetReader (kind 20) and SharedPrefKeysetWriter (kind 21), as
     * app.core.KeysetStore uses this class: b is the preferences (reader) or an editor of them
     * (writer), c the name of the preference holding the keyset in hex. A null file name means
     * the default preferences.
     */
    /**
     * The pay-bill screen's pair of cards (kind 18), as its binding keeps them: b the first card
     * (pay by business number), c the second (pay by QR code).
     */
    public O1(Object first, int kind, Object second) {
        this.b = first;
        this.c = second;
    }

    public O1(android.content.Context context, String keysetName, String prefFileName, int kind) {
        if (keysetName == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        android.content.Context appContext = context.getApplicationContext();
        android.content.SharedPreferences preferences = prefFileName == null
                ? android.preference.PreferenceManager.getDefaultSharedPreferences(appContext)
                : appContext.getSharedPreferences(prefFileName, android.content.Context.MODE_PRIVATE);
        this.b = kind == 21 ? preferences.edit() : preferences;
        this.c = keysetName;
    }

    /** The reader's keyset bytes; FileNotFoundException when the preference is not set. */
    public byte[] E() throws java.io.IOException {
        String keysetHex = ((android.content.SharedPreferences) this.b).getString((String) this.c, null);
        if (keysetHex == null) {
            throw new java.io.FileNotFoundException(
                    String.format("can't read keyset; the pref value %s does not exist", this.c));
        }
        try {
            return com.google.crypto.tink.subtle.Hex.decode(keysetHex);
        } catch (IllegalArgumentException e) {
            throw new java.io.CharConversionException(String.format(
                    "can't read keyset; the pref value %s is not a valid hex string", this.c));
        }
    }
}
