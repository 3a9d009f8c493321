/*
 * Fetches the user's consent state in one suspend call.
 */
package app.region

import consent.ConsentState

interface GetOptInStatusUseCase {
    suspend fun fetchConsent(): ConsentState
}
