/*
 * Holds three prompt icons, lock, account and share, as composable lambdas that callers invoke;
 * each is 22 dp, tinted by ColorTokens.iconColor() and given its own content description.
 */
package app.routine.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens

/** The icons of the summary's prompts, shared rather than built per call. */
internal object RoutineDetailsIcons {
    /**
     * Because these are lambdas, the icons are created once; iconColor() is still called on every
     * run, so the tint follows its current answer.
     */
    val unlockIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Lock, contentDescription = "unlock icon", modifier = Modifier.size(22.dp), tint = ColorTokens.iconColor())
    }
    val accountIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.AccountCircle, contentDescription = "account icon", modifier = Modifier.size(22.dp), tint = ColorTokens.iconColor())
    }
    val shareIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Share, contentDescription = "share icon", modifier = Modifier.size(22.dp), tint = ColorTokens.iconColor())
    }
}
