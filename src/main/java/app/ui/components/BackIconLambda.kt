/*
 * Draws the back button icon from a drawable resource at 17 dp with the theme tint.
 * TitleBarLambdas.backIconContent calls it as a slot body.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.iconTint

object BackIconLambda {
    @Composable
    fun draw() {
        Icon(
            painter = painterResource(id = 2131231061),
            contentDescription = "back button",
            modifier = Modifier.size(17.dp),
            tint = iconTint
        )
    }
}
