/*
 * Throws IllegalStateException when end precedes start; equal values pass.
 */
package calendar

fun <T : Comparable<T>> requireOrdered(start: T, end: T) {
    check(end >= start) { "start: $start is greater than end: $end" }
}
