/*
 * An upload scheduler whose methods ignore their arguments and never call a callback, so no batch
 * is written, read or confirmed.
 */
package app.upload.stub

import context.DatadogContext
import event.EventWriter

internal class NoOpUploadScheduler : UploadScheduler {
    override fun writeBatch(datadogContext: DatadogContext, newBatch: Boolean, callback: (EventWriter) -> Unit) {}
    override fun confirmBatch(batchId: BatchId, callback: (BatchConfirmation) -> Unit) {}
    override fun readBatch(noBatchCallback: () -> Unit, batchCallback: (BatchId, BatchReader) -> Unit) {}
}
