/*
 * Thin wrappers over Android SharedPreferences, all reached through the application instance from
 * VeorideApplication.getInstance(). Scalar values and long lists go into the file named by
 * SAVE_NAME. The int-to-long map, the string map and the survey flags each get their own file.
 * Lists and maps are stored as JSON array strings, so each getter only reads back what its
 * matching putter wrote to the same file. Every write uses apply(), which updates the in-memory
 * copy at once and writes to disk in the background, so a read right after a put already sees the
 * new value.
 */
package com.zenraren.veoride.utils

import android.content.Context
import com.zenraren.veoride.base.VeorideApplication
import org.json.JSONArray
import org.json.JSONObject

/**
 * File for the scalar helpers and for putLongList/getLongList, so a list key and a scalar key with
 * the same name overwrite each other.
 */
private const val SAVE_NAME = "save_name"
private const val sp_event_take_survey = "event_take_survey"
/**
 * Separate files for the two map types, so the same key can hold one map of each kind without
 * clashing.
 */
private const val sp_group_ride_id_hash_map = "sp_group_ride_id_hash_map"
private const val spCopyMap = "spCopyMap"

/**
 * SharedPreferences throws ClassCastException if the key was stored with another type, for example
 * by putLong2 or putString2.
 */
fun getInt2(key: String, defValue: Int = 0): Int {
    return VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .getInt(key, defValue)
}

fun putInt2(key: String, `val`: Int) {
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .edit()
        .putInt(key, `val`)
        .apply()
}

fun getBoolean2(key: String, defValue: Boolean = false): Boolean {
    return VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .getBoolean(key, defValue)
}

fun putBoolean2(key: String, `val`: Boolean) {
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(key, `val`)
        .apply()
}

fun getLong2(key: String, defValue: Long = 0L): Long {
    return VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .getLong(key, defValue)
}

fun putLong2(key: String, `val`: Long) {
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .edit()
        .putLong(key, `val`)
        .apply()
}

/**
 * A missing key returns the empty string unless the caller passes null as the default.
 */
fun getString2(key: String, defValue: String? = ""): String? {
    return VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .getString(key, defValue)
}

fun putString2(key: String, value: String?) {
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(key, value)
        .apply()
}

fun remove2(key: String) {
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE).edit()
        .remove(key).apply()
}

/**
 * Writes e.g. [3, 7] as the string "[3,7]"; getString2 on the same key returns that raw JSON text.
 */
fun putLongList(key: String, value: ArrayList<Long>) {
    val jsonArray = JSONArray()
    for (item in value) {
        jsonArray.put(item)
    }
    VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
        .edit()
        .putString(key, jsonArray.toString())
        .apply()
}

/**
 * A missing key falls back to "[]" and yields an empty list; a stored value that is not a JSON
 * array of numbers makes JSONArray or getLong throw JSONException.
 */
fun getLongList(key: String): ArrayList<Long> {

    val jsonString =
        VeorideApplication.getInstance().getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE)
            .getString(key, "[]")
    val jsonArray = JSONArray(jsonString)
    val list: ArrayList<Long> = ArrayList<Long>()
    if (jsonArray.length() > 0) {
        for (i in 0 until jsonArray.length()) {
            list.add(jsonArray.getLong(i))
        }
    }
    return list
}

/**
 * Reads an array of {"key":int,"val":long} objects; if a key appears twice, the later entry wins,
 * and any entry lacking "key" or "val" throws instead of being skipped.
 */
fun getIntLongMap(key: String): HashMap<Int, Long?> {

    val hashMap: HashMap<Int, Long?> = HashMap<Int, Long?>()
    val jsonString =
        VeorideApplication.getInstance().getSharedPreferences(sp_group_ride_id_hash_map, Context.MODE_PRIVATE)
            .getString(key, "[]") ?: "[]"
    val jsonArray = JSONArray(jsonString)
    if (jsonArray.length() > 0) {
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            val keyObject = jsonObject.getInt("key")
            val valObject = jsonObject.getLong("val")
            hashMap.put(keyObject, valObject)
        }
    }
    return hashMap
}

/**
 * Example: {5=120} is written as [{"key":5,"val":120}], replacing whatever map was stored under
 * this key.
 */
fun putIntLongMap(key: String, value: HashMap<Int, Long>) {
    var entry: Map.Entry<Int, Long>
    var keyObject: Int
    var valObject: Long
    var jsonObject: JSONObject
    val jsonArray = JSONArray()
    val it = value.entries.iterator()
    while (it.hasNext()) {
        entry = it.next()
        keyObject = entry.key
        valObject = entry.value
        jsonObject = JSONObject()
        jsonObject.put("key", keyObject)
        jsonObject.put("val", valObject)
        jsonArray.put(jsonObject)
    }
    VeorideApplication.getInstance().getSharedPreferences(sp_group_ride_id_hash_map, Context.MODE_PRIVATE)
        .edit()
        .putString(key, jsonArray.toString())
        .apply()
}

/**
 * Same format as the int-long map but with string fields; entries that fail to read are skipped by
 * the catch, so a partly broken array still returns the readable pairs.
 */
fun getStringMap(key: String): HashMap<String, String> {
    val hashMap: HashMap<String, String> = HashMap<String, String>()
    val jsonString =
        VeorideApplication.getInstance().getSharedPreferences(spCopyMap, Context.MODE_PRIVATE)
            .getString(key, "[]") ?: "[]"
    val jsonArray = JSONArray(jsonString)
    if (jsonArray.length() > 0) {
        for (i in 0 until jsonArray.length()) {
            val jsonObject = jsonArray.getJSONObject(i)
            try {
                // Android's org.json getString coerces a non-string value, so a numeric "val"
                // comes back as its text.
                val keyObject = jsonObject.getString("key")
                val valObject = jsonObject.getString("val")
                hashMap.put(keyObject, valObject)
            } catch (e: Exception) {
                continue
            }
        }
    }
    return hashMap
}

/**
 * HashMap iteration order is unspecified, so the stored array order can differ between writes of
 * equal maps.
 */
fun putStringMap(key: String, value: HashMap<String, String>) {
    val jsonArray = JSONArray()
    for ((keyObject, valObject) in value) {
        val jsonObject = JSONObject()
        jsonObject.put("key", keyObject)
        jsonObject.put("val", valObject)
        jsonArray.put(jsonObject)
    }
    VeorideApplication.getInstance().getSharedPreferences(spCopyMap, Context.MODE_PRIVATE)
        .edit()
        .putString(key, jsonArray.toString())
        .apply()
}

/**
 * Survey flags live in their own file, so getBoolean2 with the same key does not see them.
 */
fun putSurveyFlag(key: String, value: Boolean) {
    VeorideApplication.getInstance().getSharedPreferences(sp_event_take_survey, Context.MODE_PRIVATE)
        .edit()
        .putBoolean(key, value)
        .apply()
}
