package D0;

import android.database.Cursor;

import java.util.EnumMap;
import java.util.Map;

import k1.a_2;
import k1.c_2;
import o1.h;

/**
 * Stand-in for transport-runtime's client metrics load step (transport-runtime 3.1 and later; not
 * in the 3.0.0 on the class path), run by app.textfield.MultiCallback (kind 16) on the rows
 * log_source, reason, events_dropped_count: it adds them up by log source and reason in the given
 * map and returns them as a k1.a_2 with the given window.
 */
public final class i_2 implements h {
    public final Object store;
    public final Map<String, Map<c_2, Long>> counts;
    public final Object window;
    public final int kind;

    public i_2(Object store, Map counts, Object window, int kind) {
        this.store = store;
        this.counts = counts;
        this.window = window;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            c_2 reason = c_2.forNumber(cursor.getInt(1));
            long dropped = cursor.getLong(2);
            this.counts.computeIfAbsent(logSource, source -> new EnumMap<>(c_2.class)).merge(reason, dropped, Long::sum);
        }
        return new a_2(this.counts, this.window);
    }
}
