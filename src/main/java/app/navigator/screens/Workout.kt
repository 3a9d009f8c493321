/*
 * Navigation route carrying a Stretch list and an optional routine ID. A list of custom objects is
 * not a built-in argument type, so the companion's NavType encodes it as JSON for both the route
 * string and Bundle storage. from() reuses that map so decoding mirrors encoding.
 */
package app.navigator.screens

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import androidx.navigation.toRoute
import app.routine4.Stretch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.typeOf

@Serializable
@SerialName("com.bravario.bend.app.navigator.models.NewScreen.Workout")
data class Workout(val stretches: List<Stretch>, val routineId: String?) {
    companion object {
        // Passes the stretch list as a JSON string navigation argument
        val typeMap = mapOf(
            typeOf<List<Stretch>>() to object : NavType<List<Stretch>>(isNullableAllowed = false) {
                // Returns null when the key is missing from the bundle, while malformed JSON makes
                // decodeFromString throw.
                override fun get(bundle: Bundle, key: String): List<Stretch>? {
                    return bundle.getString(key)?.let {
                        Json.decodeFromString(
                            ListSerializer(Stretch.serializer()),
                            it
                        )
                    }
                }

                // Receives what serializeAsValue produces, URI-decoded by navigation, so the list
                // round-trips through the route string.
                override fun parseValue(value: String): List<Stretch> {
                    return Json.decodeFromString(ListSerializer(Stretch.serializer()), value)
                }

                override fun put(bundle: Bundle, key: String, value: List<Stretch>) =
                    bundle.putString(key, Json.encodeToString(ListSerializer(Stretch.serializer()), value))

                // URI-encoding keeps the JSON's braces, quotes and slashes from breaking the route
                // string.
                override fun serializeAsValue(value: List<Stretch>): String {
                    return Uri.encode(Json.encodeToString(ListSerializer(Stretch.serializer()), value))
                }
            }
        )

        /**
         * Omitting typeMap here would leave toRoute unable to decode the List<Stretch> argument.
         */
        fun from(savedStateHandle: SavedStateHandle): Workout = savedStateHandle.toRoute<Workout>(typeMap)
    }
}
