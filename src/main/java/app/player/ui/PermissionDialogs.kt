/*
 * Provides shared Compose pieces: text helpers that apply theme colors and fixed typography
 * defaults, a themed divider, a spinning progress indicator, and AlertDialog wrappers for
 * permission prompts and confirmations. BodyText and UppercaseText both treat limitLines=false as
 * lifting the line cap to Int.MAX_VALUE. SectionTitle stacks an UppercaseText over a Divider. The
 * dialogs hold no state of their own: the caller decides when they are composed and reacts through
 * the callbacks, and every back-press or outside tap reaches onDismiss.
 */
package app.player.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.dialogCornerRadius
import app.theme.divider
import app.theme.labelColor
import app.theme.onSurface
import app.theme.primary
import app.theme.progressColor
import app.theme.roundedCornerShape
import permissions.PermissionTextProvider

/**
 * Body copy that always uses the onSurface color; there is no color parameter. lineHeight is given
 * in em, so it scales with fontSize: with the defaults, 18.sp × 1.2 gives 21.6sp per line.
 */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    limitLines: Boolean = true,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    letterSpacing: TextUnit = 0.2.sp,
    lineHeight: TextUnit = 1.2.em
) {
    // maxLines applies only while limitLines is true. With the defaults (true, 1), a long string
    // is cut to one line ending in an ellipsis. With limitLines=false, the cap becomes
    // Int.MAX_VALUE, so the text wraps in full and overflow never takes effect.
    Text(
        text = text,
        modifier = modifier,
        color = onSurface,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = if (limitLines) maxLines else Int.MAX_VALUE
    )
}

/**
 * Centered heading in the primary color by default. Unlike BodyText it passes no maxLines or
 * overflow, so Text's own defaults apply and long titles wrap without a limit.
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = primary,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign
    )
}

/** A large single-value text: a time, a countdown, an exercise title. */
@Composable
fun HeadlineText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 24.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
) = TitleText(text = text, modifier = modifier, fontSize = fontSize, fontWeight = fontWeight)

/**
 * A 1dp horizontal rule in the theme's divider color, placed after anything the caller's modifier
 * sets.
 */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier.height(1.dp),
        color = divider
    )
}

/**
 * The same isPermanentlyDenied flag picks both the body text from permissionTextProvider and the
 * confirm action. When true, the confirm button goes to app settings; otherwise it takes the plain
 * acknowledge path. The caller must hide the dialog itself inside these callbacks.
 */
@Composable
fun PermissionDialog(
    modifier: Modifier = Modifier,
    permissionTextProvider: PermissionTextProvider,
    isPermanentlyDenied: Boolean,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    onGoToAppSettingsClick: () -> Unit
) {
    // A back-press, an outside tap and the Cancel button all end in onDismiss, so the caller
    // cannot tell them apart.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = {
                    if (isPermanentlyDenied) onGoToAppSettingsClick() else onOkClick()
                }
            ) {
                // The label resource is chosen by the same flag as the click handler above, so the
                // label and the action stay paired.
                Text(
                    text = if (isPermanentlyDenied) stringResource(2131886453) else stringResource(2131886758),
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold
                )
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = { onDismiss() }) {
                // Cancel and the title are fixed literals, while the confirm label comes from
                // string resources.
                Text(text = "Cancel")
            }
        },
        title = { Text(text = "Permission required") },
        text = {
            Text(
                text = permissionTextProvider.getText(isPermanentlyDenied),
                color = onSurface,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
        },
        shape = roundedCornerShape(dialogCornerRadius)
    )
}

/**
 * Left-aligned, uppercased section label in the primary color, with a rule beneath it.
 */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Column(modifier = modifier) {
        UppercaseText(
            title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            color = primary
        )
        Divider(Modifier.padding(top = 8.dp).height(1.dp))
    }
}

/**
 * Has a confirm button only and no dismiss button, so the user can back out only by a back-press
 * or an outside tap, both of which call onDismiss. It uses the dialog's default shape, not
 * roundedCornerShape.
 */
@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    confirmText: String
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                // The label is uppercased at render time, so callers pass normal case: "delete"
                // shows as "DELETE".
                Text(confirmText.uppercase(), color = Color.Blue, fontWeight = FontWeight.SemiBold)
            }
        },
        title = { Text(title, color = onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold) }
    )
}

/**
 * Same as ConfirmDialog but with a body paragraph under the title; it still has no dismiss button.
 */
@Composable
fun ConfirmDialogWithBody(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    body: String,
    confirmText: String
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = { onConfirm() }) {
                Text(confirmText.uppercase(), color = Color.Blue, fontWeight = FontWeight.SemiBold)
            }
        },
        title = { Text(title, color = onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold) },
        text = { Text(body, color = onSurface, fontSize = 15.sp, fontWeight = FontWeight.Normal) }
    )
}

/**
 * Confirm dialog with 2 buttons (confirm + dismiss); rendered only while [isPermanentlyDenied] is true.
 */
@Composable
fun ConfirmDismissDialog(
    isPermanentlyDenied: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    title: String,
    body: String,
    confirmText: String,
    dismissText: String
) {
    // While the flag is false nothing is composed, so toggling it in the caller's state is what
    // shows or hides the dialog.
    if (isPermanentlyDenied) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                TextButton(onClick = { onConfirm() }) {
                    Text(confirmText.uppercase(), color = Color.Blue, fontWeight = FontWeight.SemiBold)
                }
            },
            dismissButton = {
                TextButton(onClick = { onDismiss() }) {
                    // Styled apart from the confirm button, which is blue and SemiBold, while this
                    // one is black and Bold; both labels are uppercased.
                    Text(dismissText.uppercase(), color = Color.Black, fontWeight = FontWeight.Bold)
                }
            },
            title = { Text(title, color = onSurface, fontSize = 18.sp, fontWeight = FontWeight.Bold) },
            text = { Text(body, color = onSurface, fontSize = 15.sp, fontWeight = FontWeight.Normal) },
            shape = roundedCornerShape(dialogCornerRadius)
        )
    }
}

/**
 * Circular progress indicator drawn in [color] at 80% alpha.
 */
@Composable
fun SectionDivider(
    modifier: Modifier = Modifier,
    color: Color = progressColor,
    strokeCap: StrokeCap = StrokeCap.Round,
    thickness: Dp = 5.dp,
    size: Dp = 50.dp
) {
    // With no progress value the indicator spins without end. copy(alpha = 0.8f) replaces the
    // alpha rather than scaling it: a color already at 0.5 alpha is drawn at 0.8.
    CircularProgressIndicator(
        modifier = modifier.size(size),
        color = color.copy(alpha = 0.8f),
        strokeWidth = thickness,
        strokeCap = strokeCap
    )
}

/**
 * Label text in labelColor, centered by default, with the same limitLines/maxLines rule as
 * BodyText.
 */
@Composable
fun UppercaseText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.Medium,
    limitLines: Boolean = true,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = labelColor,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    // uppercase() does not depend on the device locale, so "Settings" always renders as
    // "SETTINGS".
    Text(
        text = text.uppercase(),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = if (limitLines) maxLines else Int.MAX_VALUE
    )
}
