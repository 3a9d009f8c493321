/*
 * Displays a drawable resource, loaded through a Coil AsyncImage, inside a circle-shaped Surface,
 * with the image itself clipped to a circle.
 */
package app.image

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ResourceImage(
    modifier: Modifier,
    resId: Int?,
    contentScale: ContentScale,
    contentDescription: String,
    isCircular: Boolean = true,
    cornerRadius: Dp = 0.dp,
) {
    Surface(shape = CircleShape) {
        // When resId is null, no request is built and only the empty circular Surface is emitted.
        if (resId != null) {
            // The resource id becomes the request's data. The caller's modifier is extended with a
            // circle clip, so the image is drawn round.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(resId)
                    .build(),
                contentDescription = contentDescription,
                modifier = modifier.clip(CircleShape),
                contentScale = contentScale,
            )
        }
    }
}
