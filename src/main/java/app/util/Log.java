package app.util;

import app.logging.Logger;
import app.logging.NullLogger;

/**
 * Static entry to the application's logger. Messages go to a NullLogger, which drops them.
 */
public class Log {
    /**
     * Static, so every class shares this one logger, which drops every message.
     */
    private static Logger logger = new NullLogger();

    public static void debug(String message) {
        logger.logDebug(message);
    }
}
