/*
 * Clock that can also be shut down and reset and exposes a stats Counter; TimerHelper.readCount
 * returns that counter's count.
 */
package clock;

public interface Timer extends Clock {

	void shutdown();

	void reset();

	Counter getStats();

	abstract class TimerHelper {

		public static long readCount(Timer timer) {
			return timer.getStats().getCount();
		}
	}
}
