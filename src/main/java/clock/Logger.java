/*
 * Logging contract for plain messages, timed ranges, and errors carrying a throwable.
 */
package clock;

public interface Logger {

	void log(String message);

	void logRange(long ms, long startNs);

	void logError(String message, Throwable e);
}
