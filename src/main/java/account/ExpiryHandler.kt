/*
 * Declares one suspending operation, extendMonths, taking a whole number of months.
 */
package account

interface ExpiryHandler {
    suspend fun extendMonths(months: Int)
}
