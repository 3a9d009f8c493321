package app.main

import app.routine4.DalneZo

/**
 * Screen state whose defaults start with no routines and the progress bar shown.
 */
data class DalneZoUI(
    val routines: List<DalneZo> = emptyList(),
    val showProgressBar: Boolean = true
)
