package format

import onboarding2.Category

/** Formats model values for display. */
object DisplayFormatter {
    /** The categories' names capitalised and comma separated: STRETCH gives "Stretch". */
    fun capitalizeForDisplay(categories: Set<Category>): String =
        categories.joinToString { category -> category.name.lowercase().replaceFirstChar { it.uppercase() } }
}
