package app.logging;

/**
 * Exception class that is thrown when something in a logger goes not according
 * to plan.
 *
 */
public class LoggingException extends Exception {
	
	/**
	 * Creates a new logging exception.
	 * 
	 * @param message		Exception message
	 */
	public LoggingException (final String message) {
		// The message is passed straight to Exception, so getMessage() returns it unchanged,
		// including null.
		super(message);
	}
}
