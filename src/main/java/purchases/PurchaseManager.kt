/*
 * Declares suspend operations on the purchase provider for a user identified by a bend id.
 */
package purchases

interface PurchaseManager {
    suspend fun configurePurchases(bendId: String)
    suspend fun logIn(bendId: String)
    suspend fun hasCustomerInfo(): Boolean
    suspend fun logOut()
    suspend fun refreshSubscription()
    suspend fun syncPurchases()
}
