/*
 * Builds the scrolling, centered body of the account screen: a title, the version text passed in,
 * a call-to-action heading, and two paragraphs with a small round icon badge between them. It
 * holds no state. Everything it shows comes from its arguments, string resources or literals. The
 * caller's modifier decides where the column sits.
 */
package app.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.BodyText
import app.player.ui.UppercaseText
import app.selection.SurfaceContainer
import app.theme.ColorTokens
import app.util2.coloredShadow
import com.bravario.bend.R

object AccountInfoSection {
    @Composable
    fun showAccountInfo(
        modifier: Modifier,
        versionName: String,
        items: List<Any>
    ) {
        // The caller's modifier comes first in the chain, then fill, 32dp side padding and
        // vertical scrolling. The caller's constraints size the column, and the scroll lets taller
        // content move inside it.
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 32.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pushes the title down by a quarter of the screen height; on a screen 800dp tall that
            // is 200dp.
            Spacer(modifier = Modifier.height((LocalConfiguration.current.screenHeightDp / 4).dp))
            // A literal question mark is appended to the localized title. If the resource already
            // ends with one, two will show.
            val welcomeText = "${stringResource(R.string.account_description_title)}?"
            BodyText(
                welcomeText,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))

            // The version text is shown exactly as passed, with no prefix or formatting.
            Text(
                text = versionName,
                color = ColorTokens.TextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

            // 48dp separates the title block from the call-to-action.
            Spacer(modifier = Modifier.height(48.dp))

            // Kotlin's uppercase() is locale-invariant, so this literal converts the same way on
            // every device.
            val ctaText = "Create account".uppercase()
            UppercaseText(
                text = ctaText,
                color = ColorTokens.TextColor
            )

            // maxLines = 5 caps the paragraph. On a narrow screen, text past the fifth line is cut
            // off.
            BodyText(
                "Create a Bend account to access your membership across different devices.",
                    modifier = Modifier
                    .padding(
                        top = 16.dp,
                    ),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 5,
                        textAlign = TextAlign.Center
            )

            // Later children of a Box paint on top, so the shadowed circle is drawn first and the
            // icon over it. Padding comes before size, so the 32dp above and below lies outside
            // the 40dp square. The box takes 104dp of height in total.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.padding(
                    vertical = 32.dp
                ).size(40.dp)
            ) {
                // The 20dp corner radius is half the 40dp size, so the shadow outlines a circle.
                SurfaceContainer(
                    modifier = Modifier
                        .size(40.dp)
                        .coloredShadow(
                            color = ColorTokens.OnPrimaryContainer,
                            alpha = 0.15f,
                            cornerRadius = 20.dp
                        ),
                    enabled = false,
                    content = { }
                )

                // The icon is 10dp, a quarter of the badge width, and is centered over the circle.
                Image(
                    painter = painterResource(
                        id = 2131231095
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(10.dp)
                        .align(Alignment.Center)
                )
            }

            // Styled like the first paragraph, but with no top padding, since the badge box above
            // already adds 32dp.
            BodyText(
                "To create an account, tap on the profile icon and create an account using your email address.",
                    modifier = Modifier,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 5,
                        textAlign = TextAlign.Center
            )

            // This 142dp spacer lets the last paragraph scroll clear of the button that
            // AccountScreen places over the bottom of this column.
            Spacer(modifier = Modifier.height(142.dp))
        }
    }
}
