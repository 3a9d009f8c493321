package modifiers

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Modifier

/** A modal sheet's height: it stops below the status bar. */
fun Modifier.sheetHeight(): Modifier = statusBarsPadding()

/** A modal sheet's insets: it stops below the status bar. */
fun Modifier.bottomSheetInsets(): Modifier = statusBarsPadding()
