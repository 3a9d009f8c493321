package account2

import consent.ConsentState

/**
 * Opt-in defaults to true but not yet written to the backend.
 */
data class AccountStateUI(
    val username: String = "",
    val email: String = "",
    val errorMessage: String = "",
    val isLoading: Boolean = false,
    val optInStatus: ConsentState = ConsentState(optedIn = true, writtenToBackend = false)
)
