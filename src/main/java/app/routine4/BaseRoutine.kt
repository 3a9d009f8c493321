package app.routine4

/** What the catalogue's routines and custom routines (DalneZo) share. */
interface BaseRoutine {
    val id: String
    val title: String
    val stretches: List<Stretch>
    val duration: Long
    val firstCoverImage: Int?
}
