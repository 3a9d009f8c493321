/*
 * A single suspend query that callers await before deciding to show the gift offer.
 */
package gift

/** Whether the one-time gift offer may be shown. */
interface GiftEligibility {
    suspend fun isGiftAvailable(): Boolean
}
