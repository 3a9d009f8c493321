/*
 * Loads an exercise routine's JSON text from a raw resource and turns it into Stretch objects.
 * Callers read the resource with readRawResource first, then pass the returned string to
 * parseExercises.
 */
package app.yoga

import android.content.Context
import app.routine4.Stretch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ExerciseDataSource(val context: Context) {

    /**
     * Runs on the Default dispatcher as CPU work. Malformed JSON, or an entry that fails mapping,
     * throws and fails the whole list rather than skipping that entry.
     */
    suspend fun parseExercises(routine: String): List<Stretch> = withContext(Dispatchers.Default) {
        val parsedValues = Json.decodeFromString(
            ListSerializer(JExercise.serializer()), routine
        )
        parsedValues.map { it.toExercise(context) }
    }

    suspend fun readRawResource(resourceId: Int): String = withContext(Dispatchers.IO) {
        // use closes the stream even if reading throws.
        context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
    }
}
