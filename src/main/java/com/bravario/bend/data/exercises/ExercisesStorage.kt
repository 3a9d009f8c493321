/*
 * Holds the in-memory exercise catalogue. initialize stores an application context. getExercises
 * loads the JSON through ExerciseLoader when the list is empty, and saveExercises stores it sorted
 * by ascending id, which findExerciseById relies on for binary search. The only shared state is
 * the exercises list, which setExercises replaces whole. getExercises takes the object lock, while
 * saveExercises and getCachedExercises do not. initialize must come before any call that loads.
 */
package com.bravario.bend.data.exercises

import android.content.Context
import androidx.annotation.Keep
import app.exercises.ExerciseLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.routine4.Stretch

object ExercisesStorage {
    /**
     * Assigned only by initialize; any load before that throws.
     */
    private lateinit var appContext: Context

    // Drawable ids referenced here so that resource shrinking keeps them.
    @Keep
    private val keepResources: List<Int> = listOf(
        2131230763, 2131230843, 2131230844,
        2131230845, 2131230850, 2131230851, 2131230852, 2131230853, 2131230854, 2131230855, 2131230856, 2131230859,
        2131230860, 2131230867, 2131230868, 2131230869, 2131230870, 2131230871, 2131230872, 2131230873, 2131230882,
        2131230883, 2131230884, 2131230885, 2131230886, 2131230887, 2131230888, 2131230889, 2131230890, 2131230891,
        2131230892, 2131230914, 2131230915, 2131230916, 2131230918, 2131230919, 2131230921, 2131230927, 2131230928,
        2131230929, 2131230930, 2131230931, 2131230932, 2131230933, 2131230934, 2131230935, 2131230936, 2131230937,
        2131230938, 2131230939, 2131231024, 2131231025, 2131231026, 2131231027, 2131231029, 2131231030, 2131231031,
        2131231036, 2131231037, 2131231038, 2131231039, 2131231040, 2131231041, 2131231042, 2131231044, 2131231045,
        2131231046, 2131231047, 2131231048, 2131231107, 2131231108, 2131231109, 2131231110, 2131231111, 2131231112,
        2131231113, 2131231114, 2131231115, 2131231116, 2131231117, 2131231118, 2131231119, 2131231120, 2131231121,
        2131231122, 2131231123, 2131231124, 2131231125, 2131231126, 2131231127, 2131231129, 2131231131, 2131231132,
        2131231133, 2131231134, 2131231135, 2131231157, 2131231158, 2131231159, 2131231198, 2131231199, 2131231201,
        2131231202, 2131231203, 2131231204, 2131231205, 2131231206, 2131231207, 2131231208, 2131231222, 2131231223,
        2131231224, 2131231225, 2131231226, 2131231227, 2131231228, 2131231229, 2131231230, 2131231231, 2131231233,
        2131231234, 2131231235, 2131231236, 2131231237, 2131231238, 2131231239, 2131231240, 2131231241, 2131231242,
        2131231243, 2131231244, 2131231249, 2131231250, 2131231251, 2131231252, 2131231253, 2131231254, 2131231255,
        2131231256, 2131231257, 2131231258, 2131231259, 2131231260, 2131231261, 2131231262, 2131231263, 2131231264,
        2131231265, 2131231266, 2131231267, 2131231268, 2131231269, 2131231270, 2131231271, 2131231274, 2131231275,
        2131231276, 2131231277, 2131231278, 2131231279, 2131231280, 2131231281, 2131231283, 2131231284, 2131231286,
        2131231288, 2131231289, 2131231290, 2131231291, 2131231292, 2131231293, 2131231294, 2131231295, 2131231296,
        2131231299, 2131231300, 2131231301, 2131231302, 2131231303, 2131231305, 2131231306, 2131231307, 2131231311,
        2131231312, 2131231313, 2131231314, 2131231315, 2131231316, 2131231317, 2131231318, 2131231319, 2131231320,
        2131231321,
    )

    /**
     * Being empty is what marks the catalogue as not yet loaded.
     */
    private var exercises: List<Stretch> = emptyList()

    /**
     * Ties keep their input order because sortedWith is stable; with duplicate ids, binarySearch
     * may land on any of them.
     */
    class ExerciseIdComparator : Comparator<Stretch> {
        override fun compare(o1: Stretch, o2: Stretch): Int {
            return compareValues(o1.id, o2.id)
        }
    }

    private fun setExercises(exercises: List<Stretch>) {
        this.exercises = exercises
    }

    /**
     * Compares the element to the target, not the reverse: element id 5 against target 8 gives a
     * negative value, so the search moves right.
     */
    private fun compareId(id: Long, exercise: Stretch): Int {
        return exercise.id.compareTo(id)
    }

    private fun loadExercises() {
        // Blocks the calling thread, while it still holds getExercises' lock, until saveExercises
        // has stored the sorted result.
        runBlocking {
            saveExercises(ExerciseLoader.loadExercisesJson(appContext))
        }
    }

    /**
     * Binary search depends on the list being sorted by ascending id, which saveExercises keeps.
     * compareId orders the element against the target, as binarySearch expects. A negative index
     * means no match and gives null.
     */
    fun findExerciseById(id: Long): Stretch? {
        // With ids [2, 5, 9], id 5 gives index 1; id 6 has insertion point 2, so the search
        // returns -3.
        val index = getExercises().binarySearch { compareId(id, it) }
        return if (index >= 0) {
            getExercises()[index]
        } else {
            null
        }
    }

    /**
     * Loads lazily under the object lock. An empty list counts as not loaded, so an empty load
     * result is retried on every call. initialize must run first, or reading appContext throws
     * UninitializedPropertyAccessException.
     */
    fun getExercises(): List<Stretch> {
        synchronized(this) {
            if (exercises.isEmpty()) {
                loadExercises()
            }
            return exercises
        }
    }

    /**
     * sortedWith returns a new sorted list and leaves the argument unchanged; the sort runs on the
     * IO dispatcher, and the caller resumes only after the list has been replaced.
     */
    suspend fun saveExercises(exercises: List<Stretch>) {
        withContext(Dispatchers.IO) {
            setExercises(exercises.sortedWith(ExerciseIdComparator()))
        }
    }

    /** The list as stored, without loading it. */
    fun getCachedExercises(): List<Stretch> = exercises

    /**
     * Keeps the application context even when given an Activity, so no screen is retained; a later
     * call replaces the stored context.
     */
    fun initialize(context: Context) {
        appContext = context.applicationContext
    }
}
