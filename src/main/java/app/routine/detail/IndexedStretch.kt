package app.routine.detail

import app.routine4.Stretch

/**
 * Helper structure to store the index of a stretch.
 */
data class IndexedStretch(val stretch: Stretch, val index: Int)
