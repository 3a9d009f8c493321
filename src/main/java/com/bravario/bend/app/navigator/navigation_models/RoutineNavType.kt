/*
 * Carries a nullable RoutineNavModel as a navigation argument: a Bundle holds it as a JSON string,
 * and a route holds that JSON URI-encoded, with the literal "null" standing for no model.
 */
package com.bravario.bend.app.navigator.navigation_models

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import kotlinx.serialization.json.Json

class RoutineNavType : NavType<RoutineNavModel?>(true) {

    private val json = Json { ignoreUnknownKeys = true }

    override fun put(bundle: Bundle, key: String, value: RoutineNavModel?) {
        bundle.putString(key, value?.let { json.encodeToString(RoutineNavModel.serializer(), it) })
    }

    override fun get(bundle: Bundle, key: String): RoutineNavModel? {
        return bundle.getString(key)?.let { json.decodeFromString(RoutineNavModel.serializer(), it) }
    }

    override fun parseValue(value: String): RoutineNavModel? {
        // Only the exact text "null" means no model; anything else is URI-decoded and must parse
        // as a RoutineNavModel, or decoding throws.
        return if (value == "null") null else json.decodeFromString(RoutineNavModel.serializer(), Uri.decode(value))
    }

    override fun serializeAsValue(value: RoutineNavModel?): String {
        return if (value == null) "null" else Uri.encode(json.encodeToString(RoutineNavModel.serializer(), value))
    }
}
