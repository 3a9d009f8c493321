/*
 * Runs a background job that reads routine options from the work input, turns the name strings
 * into enum values and collects a streamed text result. Each chunk is published as progress under
 * the same key that later holds the final output, so an observer can read one key throughout. The
 * last chunk becomes the success result, and any exception from parsing or generation ends in a
 * failure result.
 */
package com.bravario.bend.ai.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import generator.WorkoutGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import routine.DifficultyLevel
import routine.ExerciseType
import routine.Position
import routine.RoutineLength

public class GenerateAIRoutineWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val workoutGenerator: WorkoutGenerator,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result =
        withContext(Dispatchers.IO) {
            try {
                val args = inputData

                // A missing prompt becomes an empty string, while length and difficulty stay null
                // when absent; valueOf throws on an unknown name, and the catch turns that into
                // failure.
                val prompt = args.getString("KEY_PROMPT") ?: ""
                val routineLength =
                    args.getString("KEY_ROUTINE_LENGTH")?.let { RoutineLength.valueOf(it) }
                val difficultyLevel = args.getString("KEY_DIFFICULTY_LEVEL")?.let { DifficultyLevel.valueOf(it) }
                val exerciseTypes = args.getStringArray("KEY_EXERCISE_TYPES")?.toList() ?: emptyList()
                val positions = args.getStringArray("KEY_POSITIONS")?.toList() ?: emptyList()

                // Each string must exactly match a constant name, so one bad entry fails the whole
                // job.
                val exerciseTypeEnums =
                    exerciseTypes.map { type ->
                        ExerciseType.valueOf(type)
                    }

                val positionEnums =
                    positions.map { pos ->
                        Position.valueOf(pos)
                    }

                // Chunks arriving after the worker is stopped are dropped; if none pass the
                // filter, last() throws NoSuchElementException and the job returns failure.
                val responseText =
                    fk.i_2.w(
                        workoutGenerator
                            .generateRoutine(
                                prompt = prompt,
                                routineLength = routineLength,
                                difficultyLevel = difficultyLevel,
                                exerciseTypes = exerciseTypeEnums,
                                positions = positionEnums,
                            ),
                    ).filter { !isStopped }
                        .onEach { chunk ->
                            // Report each chunk of text as progress
                            setProgress(workDataOf("KEY_CHUNK_RESPONSE" to chunk))
                        }.last() // wait for the last emitted chunk

                Result.success(workDataOf("KEY_CHUNK_RESPONSE" to responseText))
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
        }
}
