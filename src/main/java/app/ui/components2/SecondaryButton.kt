/*
 * Draws a larger button than PrimaryButton inside the same ClickableContainer frame. It uses a 60
 * dp circular image, a 12 dp gap and an 18 sp title that can wrap to two lines.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonTextColor
import coil3.compose.AsyncImage

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    index: Int,
    title: String,
    onClick: () -> Unit
) {
    ClickableContainer(modifier = modifier, onClick = onClick) {
        // As in PrimaryButton, the index is the image model and the title is its content
        // description. Only the size differs here.
        AsyncImage(
            model = index,
            contentDescription = title,
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // Twice the gap used by PrimaryButton, to suit the larger image.
        Spacer(modifier = Modifier.height(12.dp))
        // The title can wrap to a second line before an ellipsis cuts it off, so button height
        // varies with title length.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            color = ButtonTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
