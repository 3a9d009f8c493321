/*
 * Draws the back button icon at 17 dp with the theme tint, using the same drawable and size as
 * BackIconLambda. TitleBarLambdas.fallbackBackIconContent calls it.
 */
package app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.iconTint

object BackIconFallbackLambda {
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
