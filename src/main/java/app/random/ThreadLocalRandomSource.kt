/*
 * Serves every request from the calling thread's ThreadLocalRandom, fetching current() on each
 * call, so one instance can be shared across threads.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randomness.RandomBase

class ThreadLocalRandomSource : RandomBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()

    override fun nextDouble(bound: Double) = ThreadLocalRandom.current().nextDouble(bound)

    /**
     * An origin that is not below the bound throws IllegalArgumentException.
     */
    override fun nextInt(origin: Int, bound: Int) = ThreadLocalRandom.current().nextInt(origin, bound)

    override fun nextLong(bound: Long) = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(origin: Long, bound: Long) = ThreadLocalRandom.current().nextLong(origin, bound)
}
