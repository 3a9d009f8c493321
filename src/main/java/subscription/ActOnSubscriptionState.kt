/*
 * Declares a single suspend action, run by invoking the object.
 */
package subscription

/** Acts on the subscription state: stores whether the user has access and tells SubscriptionManager. */
interface ActOnSubscriptionState {
    suspend operator fun invoke()
}
