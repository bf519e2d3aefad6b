package logging;

import android.util.Log;

/**
 * Stand-in for the measurement SDK's logger (play-services-measurement, not on the class path):
 * one channel per level, each writing to the Android log.
 */
public class Logger {
    public final LogChannel debug = new LogChannel(Log.DEBUG);
    public final LogChannel serviceError = new LogChannel(Log.ERROR);
    public final LogChannel internalError = new LogChannel(Log.ERROR);
    public final LogChannel error = new LogChannel(Log.ERROR);
    public final LogChannel serviceWarning = new LogChannel(Log.WARN);
    public final LogChannel internalWarning = new LogChannel(Log.WARN);
    public final LogChannel warning = new LogChannel(Log.WARN);
    public final LogChannel verbose = new LogChannel(Log.VERBOSE);
    public final LogChannel info = new LogChannel(Log.INFO);
}
