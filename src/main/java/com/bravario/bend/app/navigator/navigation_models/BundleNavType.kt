/*
 * Lets a nullable TopBarNavType travel as a navigation argument: bundles hold it as a JSON string,
 * while routes carry URI-encoded JSON, with the literal text null standing for a null value.
 */
package com.bravario.bend.app.navigator.navigation_models

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class BundleNavType internal constructor() : NavType<TopBarNavType?>(true) {

    /**
     * Ignores unknown keys, so JSON with fields that TopBarNavType lacks still decodes.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun put(bundle: Bundle, key: String, value: TopBarNavType?) {
        putValue(bundle, key, value)
    }

    override fun get(bundle: Bundle, key: String): TopBarNavType? {
        return bundle.getString(key)?.let { json.decodeFromString<TopBarNavType>(it) }
    }

    override fun parseValue(value: String): TopBarNavType? {
        // Reverses serializeAsValue, so a null value becomes the text null and comes back as null.
        return if (value == "null") null else json.decodeFromString<TopBarNavType>(Uri.decode(value))
    }

    override fun serializeAsValue(answer: TopBarNavType?): String {
        return if (answer == null) "null" else Uri.encode(json.encodeToString(answer))
    }

    fun putValue(bundle: Bundle, key: String, value: TopBarNavType?) {
        bundle.putString(key, value?.let { json.encodeToString(it) })
    }
}
