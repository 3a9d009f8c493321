/*
 * Declares the countdown route, which carries a list of Stretch items and an optional routine id,
 * plus a NavType that moves that list as JSON text. In route strings the JSON is URI-encoded,
 * while bundles store it plain. Pass navTypes wherever this route is registered or decoded,
 * because List<Stretch> is not a built-in argument type.
 */
package app.navigator.screens

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.routine4.Stretch
import kotlin.reflect.typeOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.CountDown")
data class CountDown(val stretches: List<Stretch>, val routineId: String?) {

    companion object {
        private val json: Json = Json
        /**
         * Keyed by the exact KType, so this list type must match the constructor parameter.
         */
        val navTypes = mapOf(
            typeOf<List<Stretch>>() to object : NavType<List<Stretch>>(isNullableAllowed = false) {
                override fun get(bundle: Bundle, key: String): List<Stretch>? {
                    return bundle.getString(key)?.let { string ->
                        return json.decodeFromString<List<Stretch>>(string)
                    }
                }

                override fun parseValue(value: String): List<Stretch> {
                    return json.decodeFromString<List<Stretch>>(value)
                }

                override fun serializeAsValue(value: List<Stretch>): String {
                    // Escapes the JSON quotes and brackets so the text can sit inside a route
                    // string.
                    return Uri.encode(json.encodeToString<List<Stretch>>(value))
                }

                override fun put(bundle: Bundle, key: String, value: List<Stretch>) {
                    bundle.putString(
                        key, json.encodeToString<List<Stretch>>(value)
                    )
                }
            })
    }
}
