package o1;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for transport-runtime's SQLiteEventStore with the client-metrics members of
 * transport-runtime 3.1 and later (the 3.0.0 on the class path has none, and keeps the rest
 * package-private): the members the steps merged into app.textfield.MultiCallback call. b() is the
 * database, j the wall clock, l the store config (d: the age in milliseconds after which events
 * are dropped), l(step) runs a step in a transaction, z(cursor, step) runs a step on a cursor and
 * closes it, v records dropped events in log_event_dropped.
 */
public class j_2 implements c_2, d_2 {
    public final Clock j;
    public final Config l;
    private final SQLiteDatabase database;

    public j_2(SQLiteDatabase database, Clock j, Config l) {
        this.database = database;
        this.j = j;
        this.l = l;
    }

    public SQLiteDatabase b() {
        return this.database;
    }

    public static Object z(Cursor cursor, h step) {
        try {
            return step.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object l(h step) {
        SQLiteDatabase database = b();
        database.beginTransaction();
        try {
            Object result = step.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    public void v(long count, k1.c_2 reason, String logSource) {
        SQLiteDatabase database = b();
        String[] key = {logSource, Integer.toString(reason.number)};
        try (Cursor cursor = database.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            if (cursor.getCount() > 0) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
                        + " WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.number});
                return;
            }
        }
        ContentValues values = new ContentValues();
        values.put("log_source", logSource);
        values.put("reason", reason.number);
        values.put("events_dropped_count", count);
        database.insert("log_event_dropped", null, values);
    }

    /** The wall clock: a() is the time in milliseconds. */
    public interface Clock {
        long a();
    }

    /** The store config: d is the age in milliseconds after which events are dropped. */
    public static final class Config {
        public final long d;

        public Config(long d) {
            this.d = d;
        }
    }
}
