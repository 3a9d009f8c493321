/*
 * Renders a vertical list of settings rows, choosing each row's look from the item's type: a
 * switch item becomes a title plus a toggle, and a button item becomes a tappable title. Every row
 * reports back through one callback that SettingsScreen forwards to the caller. A toggle never
 * changes the item it was given; it emits an updated copy, so the shown state only moves when the
 * caller supplies a new list.
 */
package app.abtesting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TextColor
import menuitem.MenuItem

@Composable
private fun DrawToggleItem(modifier: Modifier, item: MenuItem.Switch, onClick: (MenuItem.Switch) -> Unit) {
    Row(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .fillMaxWidth(),

        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.title, color = TextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        // Flipping the switch sends a copy with isOn set to the new value. The title is set as the
        // content description so accessibility services announce the label with the toggle.
        Switch(
            checked = item.isOn,
            onCheckedChange = { onClick(item.copy(isOn = it)) },
            modifier = Modifier.semantics(mergeDescendants = false)
            { contentDescription = item.title })
    }
}

@Composable
private fun DrawActionItem(
    modifier: Modifier,
    item: MenuItem.Button,
    onClick: (MenuItem.Button) -> Unit
) {
    Row(
        modifier = modifier
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .fillMaxWidth()
            .clickable { onClick(item) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.title, color = TextColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun SettingsScreen(
    modifier: Modifier,
    settings: List<MenuItem>,
    onItemClick: (MenuItem) -> Unit
) {
    Column(modifier = modifier) {
        // Rows are drawn in list order. The caller's modifier applies only to the Column, and each
        // row gets a plain Modifier.
        settings.forEach { item ->
            when (item) {
                is MenuItem.Switch -> DrawToggleItem(onClick = { onItemClick(it) }, modifier = Modifier, item = item)
                is MenuItem.Button -> DrawActionItem(onClick = { onItemClick(it) }, modifier = Modifier, item = item)
            }
        }
    }
}
