/*
 * Shows a scrollable, centered column with a centered text on top and one choice button for each
 * DelaySeconds entry. Each button gets its entry's name as id and selectedDelay's name as the
 * selected id, and a name it reports is mapped back to DelaySeconds for onDelaySelected. No
 * selection state is kept here, so the shown choice follows selectedDelay.
 */
package app.elnotra

import androidx.compose.foundation.layout.Arrangement
import app.R
import app.settings.DelaySeconds
import app.player.ui.BodyText
import app.selection.ChoiceButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun DelaySelector(
    modifier: Modifier,
    selectedDelay: DelaySeconds,
    onDelaySelected: (DelaySeconds) -> Unit
) {
    // fillMaxSize applies after the caller's modifier, such as scaffold padding, and
    // verticalScroll keeps every entry reachable when the list is taller than the space.
    Column(
        modifier = modifier.fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BodyText(
            text = stringResource(R.string.unknown_app_version),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 32.dp).fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        // Buttons follow enum declaration order. remember keyed on onDelaySelected reuses one
        // mapping lambda until the callback changes; valueOf throws for a name that matches no
        // entry.
        DelaySeconds.values().forEach { delay ->
            ChoiceButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                id = delay.name,
                title = stringResource(delay.labelRes),
                selectedId = selectedDelay.name,
                // The choice button reports the chosen entry by its enum name.
                onSelected = remember(onDelaySelected) { { name: String -> onDelaySelected(DelaySeconds.valueOf(name)) } }
            )
        }
    }
}
