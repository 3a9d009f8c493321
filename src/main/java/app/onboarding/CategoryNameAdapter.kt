/*
 * Looks up a Category by its name string and hands the match to the callback.
 */
package app.onboarding

import onboarding2.Category

class CategoryNameAdapter(private val callback: (Category) -> Unit) : (String) -> Unit {
    override fun invoke(value: String) =
        callback.invoke(Category.valueOf(value))
}
