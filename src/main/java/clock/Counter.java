/*
 * Contract for a long count that can be set, incremented, cleared and recorded, exposing min and
 * max.
 */
package clock;

public interface Counter {

	long getCount();

	void setCount(long value);

	void increment(long value);

	void clear();

	long getMin();
	long getMax();

	void record(long value);
}
