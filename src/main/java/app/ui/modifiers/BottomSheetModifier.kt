package app.ui.modifiers

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** A modal bottom sheet's modifier: a fully expanded sheet stays clear of the status bar. */
fun Modifier.bottomSheetModifier(): Modifier = statusBarsPadding()
