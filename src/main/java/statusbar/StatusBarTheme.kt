/*
 * Sets the status bar icon colour after every successful composition through SideEffect, so the
 * window follows isDarkTheme whenever it changes and recomposes.
 */
package statusbar

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.core.view.WindowCompat

/** Status bar icons light on a dark theme, dark on a light one. */
@Composable
fun StatusBarTheme(activity: Activity, isDarkTheme: Boolean) {
    SideEffect {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = !isDarkTheme
    }
}
