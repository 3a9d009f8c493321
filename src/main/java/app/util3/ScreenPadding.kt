/*
 * Adds top padding equal to the status bar inset plus 36dp; for example, a 24dp status bar gives
 * 60dp.
 */
package app.util3

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.withTopPadding(): Modifier {
    val insets = WindowInsets.statusBars.asPaddingValues()
    return this.padding(top = insets.calculateTopPadding() + 36.dp)
}
