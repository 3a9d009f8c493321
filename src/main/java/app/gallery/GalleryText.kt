/*
 * Joins the categories' enum names with single spaces, in the set's iteration order.
 */
package app.gallery

import onboarding2.Category

/** The text a stretch's row shows for its types. */
object GalleryText {
    fun getString(categories: Set<Category>): String = categories.joinToString(" ") { it.name }
}
