/*
 * An event writer that returns true without storing the event.
 */
package app.upload.stub

import event.EventWriter

internal class AcceptingEventFilter : EventWriter {
    override fun write(event: ByteArray, data: ByteArray?): Boolean = true
}
