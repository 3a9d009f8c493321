/*
 * One FAQ entry: numeric id, question, answer and optional link.
 */
package app.support

data class FAQ(
    val id: Int,
    val question: String,
    val answer: String,
    val link: String? = null
)
