/*
 * Serializes each JsonObject with the given serializer through SerializationUtils and appends the
 * bytes to the batch. It returns false when serialization yields null.
 */
package app.writer

import app.persistence.SerializationUtils
import app.persistence.Serializer
import app.storage.BatchWriter
import app.upload.stub.WriterFilter
import com.datadog.android.v2.api.InternalLogger
import com.google.gson.JsonObject

internal class EventWriter(
    private val serializer: Serializer,
    private val internalLogger: InternalLogger
) : WriterFilter<JsonObject> {
    override fun write(writer: BatchWriter, element: JsonObject): Boolean {
        val bytes = SerializationUtils.serialize(serializer, element, internalLogger) ?: return false
        // Only the write is locked on this instance, so concurrent calls serialize in parallel but
        // write one at a time.
        synchronized(this) {
            return writer.writeBytes(bytes, null)
        }
    }

}
