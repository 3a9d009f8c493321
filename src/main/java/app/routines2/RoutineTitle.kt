/*
 * Display titles for five featured routines, each constant carrying its title string.
 */
package app.routines2

/** Titles of the featured routines, as the catalogue names them. */
enum class RoutineTitle(val title: String) {
    WAKE_UP("Wake Up"), FULL_BODY("Full Body"), POSTURE_RESET("Posture Reset"), SLEEP("Sleep"), EXPERT("Expert")
}
