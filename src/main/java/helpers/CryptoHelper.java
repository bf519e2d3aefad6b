package helpers;

import android.content.Context;

/**
 * Crypto helper the SessionManager builds and keeps for the app context. Nothing calls it yet, so
 * it holds only what it is built with.
 */
public final class CryptoHelper {
    public final Context context;
    public final char mode;

    public CryptoHelper(Context context, char mode) {
        this.context = context;
        this.mode = mode;
    }
}
