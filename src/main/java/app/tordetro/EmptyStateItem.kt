/*
 * Renders the full-width grid cell shown when there are no stretches to pick from. While loading
 * it shows a panel-colored box with a centered SectionDivider. Otherwise it shows centered
 * secondary-colored text. The branch is fixed by the loading flag passed at construction, so a
 * changed flag needs a new instance.
 */
package app.tordetro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.player.ui.SectionDivider
import app.theme.PanelColor
import app.theme.SecondaryTextColor

class EmptyStateItem(private val loading: Boolean) {

    @Composable
    fun renderEmptyState(scope: LazyGridItemScope) {
        // Both branches use the same 24dp top padding, so switching from loading to the empty text
        // does not shift the cell's top edge.
        if (loading) {
            Box(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxSize()
                    .background(PanelColor),
                contentAlignment = Alignment.Center
            ) {
                SectionDivider()
            }

        } else
            Text(
                text = stringResource(R.string.empty_stretches),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(),
                color = SecondaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.4.sp,
                textAlign = TextAlign.Center
            )
    }
}
