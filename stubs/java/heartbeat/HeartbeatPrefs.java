package heartbeat;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for Firebase's HeartBeatInfoStorage (package-private): the preferences that record on
 * which UTC day the app last sent a heartbeat ("last-used-date", a yyyy-MM-dd date).
 */
public final class HeartbeatPrefs {
    public final SharedPreferences preferences;

    public HeartbeatPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The UTC date of the time, as yyyy-MM-dd. */
    public synchronized String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** True when no heartbeat has been recorded on the time's UTC day. */
    public synchronized boolean shouldRecord(long millis) {
        return !formatDate(millis).equals(this.preferences.getString("last-used-date", null));
    }

    /** Drops the stored dates other than date, so only the day just recorded is kept. */
    public synchronized void cleanUpDates(String date) {
        SharedPreferences.Editor editor = this.preferences.edit();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            if (!"last-used-date".equals(entry.getKey()) && entry.getValue() instanceof String
                    && !date.equals(entry.getValue())) {
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }
}
