/*
 * Wraps Image with painterResource for a drawable id; a null contentDescription marks the image as
 * decorative for accessibility.
 */
package app.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** Shows a drawable resource as it is. */
@Composable
fun DrawableImage(resId: Int, contentDescription: String?, modifier: Modifier = Modifier) {
    Image(painter = painterResource(resId), contentDescription = contentDescription, modifier = modifier)
}
