package logging;

import android.util.Log;

/**
 * Stand-in for one level channel of the measurement SDK's logger (play-services-measurement, not
 * on the class path): writes a message and up to three arguments to the Android log.
 */
public class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        Log.println(this.priority, "Measurement", message);
    }

    public void logWithArg(String message, Object arg) {
        log(message + ", " + arg);
    }

    public void logWithTwoArgs(Object first, String message, Object second) {
        log(message + ", " + first + ", " + second);
    }

    public void logWithThreeArgs(String message, Object first, Object second, Object third) {
        log(message + ", " + first + ", " + second + ", " + third);
    }
}
