/*
 * Draws a title bar, a tab row of option labels and a divider, and passes each tapped tab index to
 * the caller's callback.
 */
package app.ui.selector

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.player.ui.Divider
import app.player.ui.TabRow
import app.ui.components.TopAppBarContent

@Composable
fun DrawOptionList(
    modifier: Modifier,
    title: String,
    options: List<String>,
    selectedIndex: Int = 0,
    onIndexSelected: (Int) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        TopAppBarContent(
            title = title,
            navigationIcon = {},
        )

        // The tab row ignores the caller's modifier. Its own modifier pads it, fixes its height at
        // 40dp and gives it 90% of the width.
        TabRow(
            items = options,
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
                .height(40.dp)
                .fillMaxWidth(0.9f),
            dividerStartPadding = 3.dp,
            selectedTabIndex = selectedIndex,
            onSelectedTab = SelectOption(onIndexSelected)
        )

        // The caller's modifier is applied only here, to the divider, with 8dp of padding added
        // above.
        Divider(modifier.padding(top = 8.dp))

    }
}
/**
 * Wraps the callback in a new lambda that forwards the tapped index unchanged.
 */
private fun SelectOption(onIndexSelected: (Int) -> Unit): (Int) -> Unit = {
    onIndexSelected(it)
}
