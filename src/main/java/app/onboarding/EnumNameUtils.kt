/*
 * Joins enum constant names with commas and no spaces, e.g. "A,B".
 */
package app.onboarding

internal fun <T : Enum<T>> List<T>.joinNames(): String = joinToString(",") { it.name }
