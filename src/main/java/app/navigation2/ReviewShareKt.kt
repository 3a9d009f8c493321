/*
 * Asks the user to leave a review, shows the given text inside a rounded card, and offers a button
 * that copies that text to the clipboard. A single saveable flag links the button's click handler
 * to its label. The first click sets the flag and copies the text, and the recomposition that
 * follows swaps the label for a confirmation. Because the flag is held with rememberSaveable, the
 * confirmation survives configuration changes such as rotation while this composable stays in the
 * composition.
 */
package app.navigation2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clipboard.ClipboardHelper
import app.player.ui.BodyText
import app.player.ui.UppercaseText
import app.styledtext.StyledMessage
import app.styledtext.StyledMessageText
import app.theme.ColorTokens
import app.theme.ThemeShapes

@Composable
internal fun ShareResponse(
    modifier: Modifier = Modifier,
    textToShare: String,
) {
    // The context is read during composition so the click lambda, which runs outside composition,
    // can pass it to the clipboard helper.
    val context = LocalContext.current
    // Starts false, and nothing here sets it back, so once the text is copied the button stays in
    // its copied state.
    var responseCopied by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Both ranges are 10..18, which spans the characters "the world" in the message (index 10
        // is the t after "It'd mean ").
        StyledMessageText(
            message = StyledMessage(
                "It'd mean the world to us if you copy your response below and add it as a review on the Play Store.",
                10..18,
                10..18
            ),
            modifier = Modifier.fillMaxWidth(),
            color = ColorTokens.primaryText()
        )
        Spacer(modifier = Modifier.height(48.dp))
        UppercaseText(
            text = "Your response",
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            color = ColorTokens.primaryText()
        )
        Spacer(modifier = Modifier.height(16.dp))
        BodyText(
            text = textToShare,
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // drawBehind comes before the padding modifier, so the size here is the full
                    // box including the 16dp padding. The rounded card therefore surrounds the
                    // text with that inset.
                    drawRoundRect(
                        color = ColorTokens.cardBackground(),
                        size = Size(width = size.width, height = size.height),
                        cornerRadius = CornerRadius(12.dp.toPx(), 12.dp.toPx())
                    )
                }
                .padding(16.dp),
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedButton(
            onClick = {
                // Copy only once; afterwards the button shows a confirmation
                if (!responseCopied) {
                    // Writing the state triggers recomposition, which swaps the button's label
                    // below.
                    responseCopied = true
                    ClipboardHelper.copyText(context, textToShare)
                }

            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = ThemeShapes.rounded(ThemeShapes.buttonCorner()),
            border = BorderStroke(2.dp, ColorTokens.outline())
        ) {
            // The label follows the flag: false shows the uppercase copy prompt, and true shows
            // the confirmation text.
            if (responseCopied)
                Text(
                    text = "Copied!",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = ColorTokens.primaryText()
                )
            else
                UppercaseText(
                    text = "COPY RESPONSE",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF90AE98)
                )
        }
    }

}
