package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.Settings
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import t7.LaunchViewModel
import com.bravario.bend.app.navigator.models.Screen
import java.util.Locale

/**
 * Uses the system density, not a per-Context one, so a display or configuration override of a
 * Context is ignored.
 */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/**
 * Truncates rather than rounds: 3 dp at density 1.5 is 4.5 px and returns 4.
 */
fun dpToPxInt(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Truncates toward zero before converting: 7 px at density 2.0 gives 3.5, then 3 dp.
 */
fun pxToDp(px: Int): Dp = (px / Resources.getSystem().displayMetrics.density).toInt().dp

fun is24HourClock(context: Context) = DateFormat.is24HourFormat(context)

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, counts as offline.
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities =
        connectivityManager.getNetworkCapabilities(network) ?: return false

    // Checks only the transport, not NET_CAPABILITY_VALIDATED, so a connected Wi-Fi without
    // internet still returns true.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
}

/**
 * Opens the app's settings.
 */
fun Activity.openAppSettings() {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    startActivity(intent)
}

fun screenWidthPx(context: Context): Int = context.resources.displayMetrics.widthPixels

@Composable
fun currentContext(): Context = LocalContext.current

fun NavController.currentScreen(): Screen? =
    findScreenByRoute(currentBackStackEntry?.destination?.route)

fun NavController.currentRoute(): String? = currentBackStackEntry?.destination?.route

// Looks up the Screen object with the given route; when several match, the last one wins.
fun findScreenByRoute(route: String?): Screen? =
    Screen::class.sealedSubclasses
        .map { it.objectInstance as Screen }
        .lastOrNull { it.route == route }

private fun LifecycleEffect(
    lifecycleOwner: State<LifecycleOwner>,
    onEvent: State<(LifecycleOwner, Lifecycle.Event) -> Unit>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    val lifecyclePairs = lifecycleOwner.value.lifecycle
    // Reads onEvent.value on each event, so the observer always calls the latest lambda from the
    // last recomposition.
    val lifecycleEventObserver = LifecycleEventObserver { owner, event ->
        onEvent.value.invoke(owner, event)
    }

    // Adding an observer replays events up to the current state, so onEvent can fire for
    // ON_CREATE, ON_START and ON_RESUME right away.
    lifecyclePairs.addObserver(lifecycleEventObserver)

    return LifecycleObserverDisposable(lifecyclePairs, lifecycleEventObserver)
}

private fun LifecycleEffectWithEvents(
    lifecycleOwner: State<LifecycleOwner>,
    onEvent: State<(LifecycleOwner, Lifecycle.Event) -> Unit>,
    scope: DisposableEffectScope
): DisposableEffectResult {
    val lifecyclePairs = lifecycleOwner.value.lifecycle
    val lifecycleEventObserver = LifecycleEventObserver { owner, event ->
        onEvent.value.invoke(owner, event)
    }

    lifecyclePairs.addObserver(lifecycleEventObserver)

    return LifecycleEffectDisposable(lifecyclePairs, lifecycleEventObserver)
}

@Composable
fun LifecycleEventEffect(
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    val lifecycle = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a new LifecycleOwner disposes the old observer and registers on the
    // new lifecycle, while a changed onEvent is read through State without re-registering.
    DisposableEffect(lifecycle.value) {
        LifecycleEffectWithEvents(lifecycle, currentOnEvent, this)
    }
}

@Composable
fun ViewModelEventEffect(
    viewModel: LaunchViewModel,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    val currentOnEvent = rememberUpdatedState(onEvent)
    val lifecycle = rememberUpdatedState(LocalLifecycleOwner.current)

    // Same keying as LifecycleEventEffect; viewModel is not a key, so passing another instance
    // does not restart the effect.
    DisposableEffect(lifecycle.value) {
        LifecycleEffect(lifecycle, currentOnEvent, this)
    }
}

fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { it.capitalizeFirst() }

/**
 * Capitalizes the first letter of the string.
 */
fun String.capitalizeFirst(): String {
    // Only a lowercase first character is changed, to its title case under Locale.US, so "élan"
    // becomes "Élan", an uppercase or non-letter start is kept, and an empty string stays empty.
    return replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString()
    }
}

// Draws a rounded rectangle with a colored shadow layer behind the content.
fun Modifier.coloredShadow(
    color: Color,
    alpha: Float = 0.2f,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 20.dp,
    spreadRatio: Float = 1f,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = composed {
    // The alpha argument replaces the color's own alpha rather than multiplying it.
    val opaque = color.copy(alpha = alpha).toArgb()
    val transparent = color.copy(alpha = 0f).toArgb()

    drawBehind {
        drawIntoCanvas {
            val paint = Paint()
            val frameworkPaint = paint.asFrameworkPaint()

            // Configure shadow paint
            frameworkPaint.color = transparent
            frameworkPaint.setShadowLayer(
                blurRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                opaque
            )

            // Draw the shadow shape with spread ratio
            val spreadWidth = size.width * spreadRatio
            // The shape grows from the top-left corner only: spreadRatio 1.5 on a 100×40 box draws
            // 150×60, not centered.
            val spreadHeight = size.height * spreadRatio

            it.drawRoundRect(
                left = 0f,
                top = 0f,
                right = spreadWidth,
                bottom = spreadHeight,
                radiusX = cornerRadius.toPx(),
                radiusY = cornerRadius.toPx(),
                paint = paint
            )
        }
    }
}
