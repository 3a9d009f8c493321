package app.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import onboarding2.BodyPart

/** The context whose resources give the app's texts in the user's language. */
@Composable
fun localizedContext(): Context = LocalContext.current

/** The body parts' names in the user's language, comma separated. */
fun joinToLocalizedString(parts: Set<BodyPart>, context: Context): String =
    parts.joinToString { context.getString(it.label) }
