package modifiers

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** Keeps a fully expanded bottom sheet below the status bar. */
fun Modifier.bottomSheetModifier(): Modifier = statusBarsPadding()
