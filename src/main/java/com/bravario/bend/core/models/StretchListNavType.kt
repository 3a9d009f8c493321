/*
 * Converts a list of stretches to and from JSON so the list can travel as a navigation argument.
 * In a Bundle it is stored as the raw JSON string. In a route it is URI-encoded JSON, which
 * parseValue decodes back. Unknown JSON keys are skipped when decoding.
 */
package com.bravario.bend.core.models

import android.net.Uri
import app.routine4.Stretch
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class StretchListNavType : NavType<List<Stretch>>(isNullableAllowed = false) {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun get(bundle: Bundle, key: String): List<Stretch>? {
        val jsonString = bundle.getString(key)
        // A missing key returns null instead of failing. Malformed JSON still throws from
        // decodeFromString.
        return jsonString?.let {
            json.decodeFromString<List<Stretch>>(it)
        }
    }

    override fun parseValue(value: String): List<Stretch> {
        val decodedString = Uri.decode(value)
        return json.decodeFromString<List<Stretch>>(decodedString)
    }

    override fun put(bundle: Bundle, key: String, value: List<Stretch>) {
        val jsonString = json.encodeToString<List<Stretch>>(value)
        bundle.putString(key, jsonString)
    }

    override fun serializeAsValue(value: List<Stretch>): String {
        val jsonString = json.encodeToString(value)
        return Uri.encode(jsonString)
    }
}
