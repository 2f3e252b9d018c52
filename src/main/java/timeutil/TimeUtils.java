/*
 * Converts milliseconds to a TimeSpan whose nanos are a base span's nanos plus the millisecond
 * offset converted to nanoseconds.
 */
package timeutil;

import java.util.concurrent.TimeUnit;

public abstract class TimeUtils {
    public static final TimeSpan fromMillis(long timeMillis) {
        TimeSpan timeSpan = new TimeSpan(0L, 0L, 3, null);
        long millis = timeMillis - timeSpan.millis();
        return new TimeSpan(timeMillis, timeSpan.nanos() + TimeUnit.MILLISECONDS.toNanos(millis));
    }
}
