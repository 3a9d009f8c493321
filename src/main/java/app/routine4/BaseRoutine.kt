/*
 * Gives catalogue and custom routines one shape so callers can handle either.
 */
package app.routine4

/** A routine of the catalogue (Routine) or one the user made (DalneZo). */
interface BaseRoutine {
    val id: String
    val title: String
    val stretches: List<Stretch>
    val duration: Long
    val firstCoverImage: Int?
}
