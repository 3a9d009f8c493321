/*
 * Holds a file-private, process-wide flag that only setPaywallOpen writes.
 */
package app.home

private var paywallOpen = false

fun setPaywallOpen(open: Boolean) {
    paywallOpen = open
}
