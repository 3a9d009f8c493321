/*
 * Lays out a bold, single-line title above a body of styled text. Both sit in one column that
 * scrolls vertically and stays clear of the navigation bar.
 */
package app.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.BodyTextColor
import app.player.ui.UppercaseText

/**
 * Centred title over a scrolling body, used inside the sydevik details sheet.
 */
@Composable
fun SectionTitleAndBody(title: String, body: AnnotatedString) {
    // The same 32.dp is used twice: as the column's bottom padding and as the gap below the title.
    val margin = 32.dp
    // The inset and bottom padding come before verticalScroll, so they pad the scroll container
    // itself rather than scrolling with the content.
    Column(
        Modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(bottom = margin)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column {
            // The title is limited to one line with an ellipsis, so a title wider than the sheet
            // is cut short rather than wrapped.
            UppercaseText(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(margin))
        }
        // The body text is inset 24.dp on each side and aligned to the start. Its letter spacing
        // is 0.05.em at 16.sp, which comes to 0.8.sp.
        Text(
            text = body,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = BodyTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.05.em,
            textAlign = TextAlign.Start
        )
    }
}
