/*
 * Reads every transport_contexts row into a TransportContext list, Base64-decoding extras and
 * leaving null extras null.
 */
package D0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.List;

import o1.h;

/**
 * Stand-in for transport-runtime's active-contexts load step (a lambda of SQLiteEventStore), run by
 * app.textfield.MultiCallback's default kind inside a transaction: the transport contexts stored
 * in transport_contexts.
 */
public final class s_2 implements h {
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase database = (SQLiteDatabase) input;
        List<TransportContext> contexts = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", new String[0])) {
            while (cursor.moveToNext()) {
                String extras = cursor.getString(2);
                contexts.add(TransportContext.builder()
                        .setBackendName(cursor.getString(0))
                        .setPriority(PriorityMapping.valueOf(cursor.getInt(1)))
                        .setExtras(extras == null ? null : Base64.decode(extras, Base64.DEFAULT))
                        .build());
            }
        }
        return contexts;
    }
}
