package app.ui.toolbar

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ColorTokens
import app.ui.components.TopAppBarContent
import app.ui.components.TopBarContent
import com.bravario.bend.R

/** The reminder editor's bar: back, and a save action while [showDelete] (the reminder has days). */
@Composable
fun ReminderTopBar(title: String, onBackClick: () -> Unit, onSaveClick: () -> Unit, showDelete: Boolean) =
    TopAppBarContent(
        title = title,
        navigationIcon = { IconButton(onClick = onBackClick, content = TopBarContent.backButtonContent) },
        actions = {
            if (showDelete) TextButton(onClick = onSaveClick) { Text(stringResource(R.string.done), color = ColorTokens.accent) }
        }
    )
