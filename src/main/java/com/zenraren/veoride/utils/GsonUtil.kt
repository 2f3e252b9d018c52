/*
 * Lazily creates one shared Gson together with a single GsonUtil that converts between JSON
 * strings and objects.
 */
package com.zenraren.veoride.utils

import com.google.gson.Gson
import kotlin.LazyThreadSafetyMode

/**
 * Util for serserialize and derserialize json data
 */
class GsonUtil private constructor() {

    fun fromJson(json: String, t: Class<*>): Any? {
        return gson.fromJson(json, t)
    }

    fun toJson2(o: Any?): String {
        return gson.toJson(o)
    }

    companion object {

        private lateinit var gson: Gson

        /**
         * SYNCHRONIZED makes concurrent first callers receive the same instance and the same Gson.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            gson = Gson()
            GsonUtil()
        }

        val instance: GsonUtil
            get() = instanceLazy.value
    }
}
