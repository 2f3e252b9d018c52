package app.serialization

import com.zenraren.veoride.message.Event

/**
 * [EventTransformer] implementation that simply returns the same event passed as argument.
 */
public class IdentityEventMapper : EventTransformer<Event> {
    /**
     * Returns the same instance that was passed in.
     */
    override fun mapEvent(event: Event): Event {
        return event
    }
}
