/*
 * Downloads GeoJSON text from a URL and builds a layer for the activity's GoogleMap from it,
 * logging and returning null when the text cannot be turned into a JSONObject.
 */
package com.zenraren.veoride.maps.ui

import android.util.Log
import com.google.maps.android.data.geojson.GeoJsonLayer as GeoJsonData
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

internal fun loadGeoJson(activity: MapsActivity, geoJsonUrl: String): GeoJsonData? {
    try {
        val result = StringBuilder()
        // 读取失败时忽略，按已读到的内容继续解析
        runCatching {
            val inputStream = URL(geoJsonUrl).openStream()
            val reader = BufferedReader(
                InputStreamReader(inputStream)
            )

            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // Lines are joined without separators, which JSON parsing tolerates.
                result.append(line)
            }
            reader.close()
            inputStream.close()
        }
        // An empty buffer makes JSONObject throw JSONException, which is logged before null is
        // returned.
        return GeoJsonData(activity.googleMap, JSONObject(result.toString()))

    } catch (e: IOException) {
        Log.e("mLogTag", "GeoJSON file could not be read")
    } catch (e: JSONException) {
        Log.e("mLogTag", "GeoJSON file could not be converted to a JSONObject")
    }
    return null
}
