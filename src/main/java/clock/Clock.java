/*
 * Time source contract reporting the current time in nanoseconds and in milliseconds.
 */
package clock;

public interface Clock {

	long nanoseconds();

	long milliseconds();
}
