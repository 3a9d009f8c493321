/*
 * Lays out a help-center section that fills its parent: a title pinned to the top and two
 * full-width buttons stacked at the bottom. Taps go straight to the caller's FAQ and contact
 * callbacks. The button labels come from MainScreenSingletons. The contact button is anchored to
 * the parent's bottom, and the FAQ button is chained above it, so the buttons are placed from the
 * bottom up.
 */
package app.main2

import com.bravario.bend.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorTokens

@Composable
fun supportContent(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    onFAQClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // fillMaxSize makes the parent's bottom the bottom of the available area, which is where the
    // button stack is anchored.
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        // rowA is the title, rowB the FAQ button and rowC the contact button.
        val (rowA, rowB, rowC) = createRefs()

        Text(
            modifier = Modifier
                .padding(24.dp)
                .constrainAs(rowA) {
                    // Linking both start and end to the parent centres the title horizontally.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = stringResource(R.string.profile_help_center),
            color = ColorTokens.titleColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        // Padding comes before height in the chain, so the button is 52 dp tall inside 8 dp
        // vertical padding and takes up 68 dp in total.
        Button(
            onClick = onFAQClick,
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(52.dp)
                .constrainAs(rowB) {
                    // Anchoring to the contact button's top keeps the FAQ button directly above
                    // it, whatever bottom padding the contact button gets.
                    bottom.linkTo(rowC.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorTokens.primaryButtonColor()
            ),
            content = MainScreenSingletons.firstButtonContent
        )

        // Its bottom padding is the caller's bottom padding plus 16 dp. For example, a 48 dp inset
        // gives 64 dp, which lifts both buttons clear of that inset.
        Button(
            onClick = onContactSupportClick,
            modifier = Modifier
                .padding(
                    start = 24.dp,
                    top = 8.dp,
                    end = 24.dp,
                    bottom = paddingValues.calculateBottomPadding() + 16.dp
                )
                .fillMaxWidth()
                .height(52.dp)
                .constrainAs(rowC) {
                    // Only this button is tied to the parent's bottom, so the caller's padding
                    // decides where the whole stack sits.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            border = BorderStroke(2.dp, ColorTokens.outlineColor()),
            colors = ButtonDefaults.buttonColors(
                containerColor = ColorTokens.secondaryButtonColor()
            ),
            content = MainScreenSingletons.secondButtonContent
        )
    }
}
