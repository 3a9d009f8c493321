package account2

import consent.ConsentState

/**
 * Until the region is known, no consent is required and essential calls are not blocked.
 */
data class AccountState(
    val username: String = "",
    val email: String = "",
    val errorMessage: String = "",
    val loading: Boolean = false,
    val optInStatus: ConsentState = ConsentState(regionReq = false, blockEssentialCalls = false)
)
