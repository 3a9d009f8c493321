/*
 * Renders the picker's full-width sort control: a divider, 16dp of space, then an outlined button
 * with a 2dp accent border. Its click only forwards to the onSortClicked callback given at
 * construction. The button does no sorting itself; the caller must supply the reordered list back
 * to the grid.
 */
package app.tordetro

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.player.ui.Divider
import app.theme.AccentColor
import app.theme.CornerRadius
import app.theme.SecondaryTextColor
import app.theme.roundedShape

class SortButtonItem(private val onSortClicked: () -> Unit) {

    @Composable
    fun renderSortButton(scope: LazyGridItemScope) {
        Column {
            Divider()
            Spacer(modifier = Modifier.height(16.dp))

            OutlinedButton(
                onClick = { onSortClicked() },
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .fillMaxWidth()
                    .height(50.dp),
                shape = roundedShape(CornerRadius),
                border = BorderStroke(2.dp, AccentColor)
            ) {
                // The label first fills the button's width, then wraps to its own width centered
                // inside that space, so it stays horizontally centered whatever the text length.
                Text(
                    text = stringResource(R.string.sort),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally),
                    fontSize = 14.sp,
                    color = SecondaryTextColor
                )
            }
        }
    }
}
