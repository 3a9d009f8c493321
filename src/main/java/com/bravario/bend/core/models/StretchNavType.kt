/*
 * Does the same JSON conversion for a single Stretch. put and get store plain JSON in a Bundle
 * under the given key. serializeAsValue and parseValue add and remove URI encoding so that quotes
 * and braces survive inside a route string.
 */
package com.bravario.bend.core.models

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StretchNavType : NavType<Stretch>(isNullableAllowed = false) {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun get(bundle: Bundle, key: String): Stretch? {
        val jsonString = bundle.getString(key)
        return jsonString?.let {
            json.decodeFromString<Stretch>(it)
        }
    }

    /**
     * The Uri.encode applied by serializeAsValue must be undone before parsing, or percent-escapes
     * would reach the JSON parser.
     */
    override fun parseValue(value: String): Stretch {
        val decodedString = Uri.decode(value)
        return json.decodeFromString<Stretch>(decodedString)
    }

    override fun put(bundle: Bundle, key: String, value: Stretch) {
        val jsonString = json.encodeToString<Stretch>(value)
        bundle.putString(key, jsonString)
    }

    override fun serializeAsValue(value: Stretch): String {
        val jsonString = json.encodeToString(value)
        return Uri.encode(jsonString)
    }
}
