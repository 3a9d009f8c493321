// Stand-in for the calendar library's CalendarDefaults (com.kizitonwose.calendar:compose). The only
// version served here, 2.5.0, was built for Compose 1.6 and snaps through SnapPositionInLayout, which
// Compose 1.7 no longer has; this class takes its place, written against Compose 1.7's snapping API.
package com.kizitonwose.calendar.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object CalendarDefaults {

    /** Paged: a fling moves one month (or week) and snaps it to the start; else a free fling. */
    @Composable
    fun flingBehavior(isPaged: Boolean, state: LazyListState): FlingBehavior =
        if (isPaged) pagedFlingBehavior(state) else ScrollableDefaults.flingBehavior()

    @Composable
    private fun pagedFlingBehavior(state: LazyListState): FlingBehavior {
        val provider = remember(state) {
            val list = SnapLayoutInfoProvider(state, SnapPosition.Start)
            object : SnapLayoutInfoProvider by list {
                override fun calculateApproachOffset(velocity: Float, decayOffset: Float) = 0f
            }
        }
        return rememberSnapFlingBehavior(provider)
    }
}
