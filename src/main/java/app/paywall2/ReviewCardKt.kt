/*
 * Shows one Review as a themed card: a row with the title followed by a star-rating image, with
 * the body text below it. The card's width is derived from the screen width so that it spans the
 * screen less a fixed margin. Its height starts at a 220 dp minimum and grows with the text.
 */
package app.paywall2

import com.bravario.bend.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.Review
import app.theme.ColorTokens
import app.theme.ThemeShapes
import app.ui.DrawableImage
import app.util2.currentContext
import app.util2.pxToDp
import app.util2.screenWidthPx

@Composable
fun ReviewCard(review: Review) {
    // Width is the screen's pixel width converted to dp, minus 48 dp; if pxToDp yields 360 dp, the
    // card is 312 dp wide.
    Card(
        modifier = Modifier
            .defaultMinSize(minHeight = 220.dp)
            .width(pxToDp(screenWidthPx(currentContext())) - 48.dp),
        shape = ThemeShapes.roundedShape(ThemeShapes.cornerSize()),
        colors = CardDefaults.cardColors(containerColor = ColorTokens.surface()),
        content = {
            Column(
                modifier = Modifier
                    .padding(24.dp)
            ) {
                // Title and stars sit side by side from the start edge, and the 8 dp bottom
                // padding separates the row from the body.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth()
                ) {
                    Text(
                        text = review.title,
                        color = ColorTokens.onSurface(),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Normal
                    )
                    // The image has a fixed 100 dp width, and its content description is the same
                    // for every review.
                    DrawableImage(
                        R.drawable.ic_stars_rating,
                        "Five stars",
                        modifier = Modifier
                            .padding(2.dp)
                            .width(100.dp)
                    )
                }
                Text(
                    text = review.body,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = ColorTokens.onSurface()
                )
            }
        }
    )
}
