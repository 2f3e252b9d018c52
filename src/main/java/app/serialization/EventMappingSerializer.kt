/*
 * Maps each model through eventMapper before delegating to the wrapped serializer, and returns
 * null without serializing when the mapper returns null.
 */
package app.serialization

import app.persistence.Serializer
import org.json.JSONException

internal class EventMappingSerializer(
    private val eventMapper: EventMapper,
    private val serializer: Serializer
) : Serializer {

    @Throws(JSONException::class)
    override fun serialize(model: Any): String? {
        val mappedModel = eventMapper.map(model) ?: return null
        return serializer.serialize(mappedModel)
    }
}
