/*
 * Draws a compact button: a 40 dp circular image above a one-line title. ClickableContainer
 * supplies the rounded border, centring and click handling, and this file fills it with content.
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
fun PrimaryButton(
    modifier: Modifier = Modifier,
    index: Int,
    title: String,
    onClick: () -> Unit
) {
    ClickableContainer(modifier = modifier, onClick = onClick) {
        // The index argument is passed directly as the image model, and the title doubles as its
        // content description for accessibility.
        AsyncImage(
            model = index,
            contentDescription = title,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // Keeps a 6 dp gap between the image and the title.
        Spacer(
            modifier = Modifier.height(6.dp)
        )
        // Full width plus centre alignment centres the title. A longer title is cut to one line
        // with an ellipsis, so every primary button keeps the same height.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            color = ButtonTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
