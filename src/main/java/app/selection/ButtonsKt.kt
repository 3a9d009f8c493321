/*
 * Compose helpers for full-width, 55dp-high buttons, all drawn at zIndex 8 and coloured from
 * ColorTokens. gradientButton and paddedPrimaryButton place a tintedButton or primaryButton inside
 * fadingBackdrop, a gradient strip sized so that 32dp of top padding plus the 55dp button leave
 * exactly the bottom padding below it. tintedButton fills an enabled button with onPrimary and
 * shows the caller's colour only when disabled. customColorButtonContent leaves every colour and
 * text style to the caller.
 */
package app.selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.theme.ColorTokens
import app.util2.coloredShadow

/**
 * A tinted button 32dp below the top of a backdrop that fades from transparent to the gradient
 * colour; the backdrop is 55 + 32 + bottomPadding high.
 */
@Composable
fun gradientButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    containerColor: Color = ColorTokens.neutral(),
    label: String,
    bottomPadding: Dp = 24.dp
) {
    // With the default 24dp, the backdrop is 55 + 32 + 24 = 111dp. The padding modifiers come
    // before tintedButton's height(55), so the button stays 55dp and sits 32dp below the top with
    // 24dp free underneath.
    fadingBackdrop(modifier, bottomPadding) {
        tintedButton(
            modifier = Modifier.padding(top = 32.dp).padding(horizontal = 24.dp)
                .coloredShadow(ColorTokens.shadow(), 0.2f),
            onClick = onClick,
            enabled = enabled,
            containerColor = containerColor,
            text = label
        )
    }
}

/**
 * A primary button 32dp below the top of the same fading backdrop as [gradientButton].
 */
@Composable
fun paddedPrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String,
    padding: Dp = 24.dp
) {
    // padding becomes the backdrop's bottom space, so raising it only grows the strip below the
    // button; the button stays 55dp.
    fadingBackdrop(modifier, padding) {
        primaryButton(
            modifier = Modifier.padding(top = 32.dp).padding(horizontal = 24.dp),
            onClick = onClick,
            enabled = enabled,
            text = text
        )
    }
}

/** The backdrop under [gradientButton] and [paddedPrimaryButton]: 55 + 32 + bottomPadding high,
 * fading from transparent to the gradient colour. */
@Composable
private fun fadingBackdrop(modifier: Modifier, bottomPadding: Dp, content: @Composable () -> Unit) {
    // The stops are fractions of the backdrop height. For a 111dp strip, the button spans about
    // 0.29 to 0.78, so it lies over the part that darkens from 0.5 towards 0.8 of the gradient
    // colour.
    val colorStops = arrayOf(
        0.0f to Color.Transparent,
        0.4f to ColorTokens.gradient().copy(alpha = 0.5f),
        1.0f to ColorTokens.gradient().copy(alpha = 0.8f)
    )
    // The height must match 32dp of child top padding plus the 55dp child button. Changing either
    // number here without the other shifts the button relative to the fade.
    Box(
        modifier = modifier.fillMaxWidth().height(55.dp + 32.dp + bottomPadding)
            .background(Brush.verticalGradient(*colorStops))
    ) {
        // Box stacks its children at the top-start corner, which is why children place themselves
        // with top padding.
        content()
    }
}

/**
 * Filled with primary, and switches to neutral when disabled.
 */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(55.dp).zIndex(8f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTokens.primary(),
            disabledContainerColor = ColorTokens.neutral()
        )
    ) {
        // The text colour is set explicitly, so it stays onPrimary in the disabled state too.
        Text(text, color = ColorTokens.onPrimary(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp)
    }
}

/**
 * [containerColor] is the colour of the disabled button; an enabled one is filled with onPrimary.
 */
@Composable
fun tintedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    containerColor: Color = ColorTokens.neutral(),
    text: String,
    bottomPadding: Dp = 0.dp
) {
    // The bottom padding is applied before height(55), so the button surface stays 55dp and the
    // whole node takes 55dp plus bottomPadding.
    Button(
        onClick = onClick,
        modifier = modifier.padding(bottom = bottomPadding).fillMaxWidth().height(55.dp).zIndex(8f)
            .coloredShadow(ColorTokens.shadow(), 0.15f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTokens.onPrimary(),
            disabledContainerColor = containerColor
        )
    ) {
        // The text is drawn in primary on the onPrimary fill, the reverse of primaryButton.
        Text(text, color = ColorTokens.primary(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp)
    }
}

/**
 * [content] is the colour of the disabled button.
 */
@Composable
fun customColorButtonContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    containerColor: Color = ColorTokens.primary(),
    enabled: Boolean = true,
    content: Color = ColorTokens.neutral(),
    text: String,
    textColor: Color = ColorTokens.onPrimary(),
    textSize: TextUnit = 18.sp,
    fontWeight: FontWeight = FontWeight.SemiBold,
    letterSpacing: TextUnit = 0.5.sp
) {
    // The content parameter supplies only the disabled container colour. All other colours and
    // text metrics come straight from the arguments.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(55.dp).zIndex(8f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, disabledContainerColor = content)
    ) {
        Text(text, color = textColor, fontSize = textSize, fontWeight = fontWeight, letterSpacing = letterSpacing)
    }
}

/**
 * The container is onPrimary whether enabled or not, and the text colour is fixed, so the two
 * states share their colours.
 */
@Composable
fun outlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String
) {
    // A 2dp neutral border outlines the onPrimary fill, and the label uses Medium weight instead
    // of SemiBold.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(55.dp).zIndex(8f),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = ColorTokens.onPrimary(),
            disabledContainerColor = ColorTokens.onPrimary()
        ),
        border = BorderStroke(2.dp, ColorTokens.neutral())
    ) {
        Text(text, color = ColorTokens.outlinedText(), fontSize = 18.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp)
    }
}
