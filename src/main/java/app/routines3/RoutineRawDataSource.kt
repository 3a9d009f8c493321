/*
 * Reads a raw resource as text on the IO dispatcher. It decodes such text as a JRoutine list on
 * the Default dispatcher and maps each entry to a Routine against the given stretches, so the
 * output of readRawText can feed loadRoutines.
 */
package app.routines3

import android.content.Context
import app.routine4.Routine
import app.routine4.Stretch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Raw routine data source that handles JSON deserialization
 * and text extraction from resources.
 */
class RoutineRawDataSource(
    val context: Context
) {

    suspend fun loadRoutines(
        routinesJson: String,
        stretches: List<Stretch>
    ): List<Routine> {
        return withContext(Dispatchers.Default) {

            // Text that does not match the JRoutine list shape throws SerializationException, and
            // nothing here catches it.
            val jsonRoutines = Json.decodeFromString<List<JRoutine>>(routinesJson)

            jsonRoutines.map {
                it.toRoutineSummary(
                    context,
                    stretches
                )
            }
        }
    }

    suspend fun readRawText(rawResId: Int): String {
        return withContext(Dispatchers.IO) {
            val inputStream = context.resources.openRawResource(rawResId)

            // use closes the reader and its stream even when reading fails.
            inputStream.bufferedReader().use {
                it.readText()
            }
        }
    }
}
