/*
 * Holds one profile entry's id, title and optional details, which default to empty.
 */
package app.profile

data class ProfileItem(
    val id: ProfileItemId,
    val title: String,
    val details: String = ""
)
