/*
 * Draws the back button icon from a drawable resource at 18 dp with the shared theme tint.
 * TopBarContent.backButtonContent calls it as a composable slot body.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.iconTint

object BackButtonLambda {
    @Composable
    fun draw() {
        Icon(
            painter = painterResource(id = 2131231051),
            contentDescription = "back button",
            modifier = Modifier.size(18.dp),
            tint = iconTint
        )
    }
}
