package analytics;

import logging.Logger;

/**
 * Stand-in for a measurement SDK component that logs (play-services-measurement, not on the class
 * path): it hands out its logger.
 */
public class LogSource {
    private final Logger logger = new Logger();

    public Logger logger() {
        return this.logger;
    }
}
