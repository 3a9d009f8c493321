/*
 * Reports whether any character is not an ASCII letter or space.
 */
package app.errors

import kotlin.text.Regex

fun String.hasNonLetters(): Boolean = Regex("[^a-zA-Z ]").containsMatchIn(this)
