package app.errors

import Jd.j_2

/**
 * True when any character is outside ASCII letters and space, so digits, accents and hyphens all
 * count.
 */
fun String.hasNonLetters(): Boolean = j_2("[^a-zA-Z ]").a(this)
