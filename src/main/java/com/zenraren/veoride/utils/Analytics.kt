/*
 * Sends a named event with optional JSON properties through the shared Amplitude client instance.
 */
package com.zenraren.veoride.utils

import com.amplitude.api.Amplitude
import org.json.JSONObject

class Analytics {

    companion object {

        @JvmStatic
        fun logEvent(key: String, jsonObject: JSONObject? = null) {
            Amplitude.getInstance().logEvent(key, jsonObject)
        }
    }
}
