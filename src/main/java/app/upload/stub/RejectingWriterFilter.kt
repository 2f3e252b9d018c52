/*
 * A writer filter that returns false for every writer and data value.
 */
package app.upload.stub

import event.EventWriter

internal class RejectingWriterFilter : WriterFilter {
    override fun accept(writer: EventWriter, data: Any?): Boolean = false
}
