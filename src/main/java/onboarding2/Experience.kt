/*
 * The server form is the lowercase constant name, such as "intermediate", and fromString maps it
 * back.
 */
package onboarding2

import app.R

/** The user's experience level; the server stores it by toServer(). */
enum class Experience(val labelRes: Int) {
    BEGINNER(R.string.experience_beginner),
    INTERMEDIATE(R.string.experience_intermediate),
    EXPERT(R.string.experience_expert);

    fun toServer(): String = name.lowercase()

    companion object {
        // Exact, case-sensitive match; unknown text gives null.
        fun fromString(value: String): Experience? = entries.firstOrNull { it.toServer() == value }
    }
}
