/*
 * Holds the version label and news items shown together, both defaulting to empty.
 */
package app.account

data class WhatsNewUiState(
    val versionName: String = "",
    val newsItems: List<HowTo> = emptyList(),
)
