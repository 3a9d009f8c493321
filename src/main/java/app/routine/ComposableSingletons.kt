/*
 * Holds one composable lambda that passes the hint flag on to ExerciseLabelContent.drawContent.
 */
package app.routine

import androidx.compose.runtime.Composable

/**
 * Composable singletons
 */
object ComposableSingletons {
    val content: @Composable (Boolean) -> Unit = { showHint: Boolean -> ExerciseLabelContent.drawContent(showHint) }
}
