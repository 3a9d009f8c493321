package com.bravario.bend.app.navigator.navigation_models

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class AnalyticsNavType : NavType<AnalyticsNavModel?>(true) {

    companion object {
        fun configureJson(builder: JsonBuilder) {
            builder.apply {
                applyJsonSettings(this)
            }
        }

        private fun applyJsonSettings(builder: JsonBuilder) {
            // Unknown keys are ignored so JSON carrying extra fields still decodes.
            builder.ignoreUnknownKeys = true
            // UUID fields are marked @Contextual, so their serializer is registered here
            builder.serializersModule =
                SerializersModule {
                    contextual(UUID::class, UuidSerializer)
                }
        }
    }

    private val json =
        Json {
            configureJson(this)
        }

    override fun put(
        bundle: Bundle,
        key: String,
        value: AnalyticsNavModel?,
    ) {
        putModel(bundle, key, value)
    }

    override fun serializeAsValue(value: AnalyticsNavModel?): String {
        return encodeModel(value)
    }

    override fun get(
        bundle: Bundle,
        key: String,
    ): AnalyticsNavModel? {
        val jsonString = bundle.getString(key) ?: return null
        return json.decodeFromString(AnalyticsNavModel.serializer(), jsonString)
    }

    override fun parseValue(value: String): AnalyticsNavModel? {
        // The literal "null" is the route form of a null model, matching what encodeModel writes;
        // any other value is URI-decoded before JSON parsing.
        if (value == "null") return null
        val decoded = Uri.decode(value)
        return json.decodeFromString(AnalyticsNavModel.serializer(), decoded)
    }

    fun putModel(
        bundle: Bundle,
        key: String,
        model: AnalyticsNavModel?,
    ) {
        // A null model stores a null string, which get reads back as null.
        bundle.putString(key, model?.let { json.encodeToString(AnalyticsNavModel.serializer(), it) })
    }

    fun encodeModel(model: AnalyticsNavModel?): String {
        // Null becomes the literal "null" so f can map it back; a non-null model is URI-encoded so
        // JSON braces and quotes survive as a route argument.
        if (model == null) return "null"
        return Uri.encode(json.encodeToString(AnalyticsNavModel.serializer(), model))
    }
}
