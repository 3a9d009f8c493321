/*
 * Holds the flow's UI state, which starts with loading set.
 */
package app.dalnezo

data class DalneZoFlowUIState(
    val isLoading: Boolean = true,
)
