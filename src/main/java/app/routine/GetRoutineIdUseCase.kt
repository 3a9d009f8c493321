/*
 * Declares a single invokable stream of routine ids.
 */
package app.routine

import kotlinx.coroutines.flow.Flow

/** The id of the routine last played; empty before any. */
interface GetRoutineIdUseCase {
    operator fun invoke(): Flow<String>
}
