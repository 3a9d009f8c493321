package app.calendar

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.gestures.TargetedFlingBehavior

/**
 * Supplies the [androidx.compose.foundation.gestures.FlingBehavior] used by the calendar.
 */
object CalendarStyleProvider {

    @Composable
    private fun createDefaultStyle(): androidx.compose.foundation.gestures.FlingBehavior {
        return z.x_2.a()
    }

    /**
     * Derives a [TargetedFlingBehavior] from the state of the calendar.
     *
     * The [A.j_2] built from the calendar `state` is wrapped in a `remember` block
     * keyed by that `state`, so it is only created again when the `state` changes.
     *
     * @param state The current state of the calendar. The `remember` block uses this state as its key.
     */
    @Composable
    private fun createStyleForState(state: LazyListState): TargetedFlingBehavior {

        val calendarStyle = remember(state) {
            calendarLayoutInfo(
                A.f_2.a(state, A.k_2.a_2)
            )
        }

        // Runs on every recomposition; only the value passed in is cached by remember.
        return A.i_2.n(
            calendarStyle
        )
    }

    /**
     * Resolves and returns the [androidx.compose.foundation.gestures.FlingBehavior] to be used by the calendar.
     *
     * - `true`: the value is created from the `state` by [createStyleForState].
     * - `false`: the default value from [createDefaultStyle] is used.
     *
     * @param useStateStyle If `true`, the result is derived from the `state`.
     * @param state The current state of the calendar. It is only used if `useStateStyle` is `true`.
     */
    @Composable
    fun resolveStyle(
        useStateStyle: Boolean,
        state: LazyListState
    ): androidx.compose.foundation.gestures.FlingBehavior {
        // The remember in createStyleForState is called only in this branch, so switching to false
        // discards its cached value.
        return if (useStateStyle)
            createStyleForState(state)
        else
            createDefaultStyle()
    }

}
