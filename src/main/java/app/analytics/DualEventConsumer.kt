/*
 * Implements EventConsumer while holding two consumers, one for RUM events and one for logs.
 */
package app.analytics

class DualEventConsumer(
    private val rumEventConsumer: EventConsumer,
    private val logsEventConsumer: EventConsumer
) : EventConsumer {

    companion object
}
