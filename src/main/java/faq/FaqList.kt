/*
 * Renders a lazy list of FAQ entries, each laid out as a bold question, the answer beneath it, and
 * an optional tappable link in the accent colour. Tapping the link hands it to
 * ShareHelper.openLink together with the composition's Context.
 */
package faq

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.share.ShareHelper
import app.support.FAQ
import app.theme.ColorTokens

/** The help entries, each a question over its answer; an entry's link opens in the browser. */
@Composable
fun FaqList(modifier: Modifier, viewModel: List<FAQ>) {
    // The Context is read here during composition, because the click lambda runs outside
    // composition and cannot read LocalContext.
    val context = LocalContext.current
    LazyColumn(modifier = modifier) {
        // Keying by id keeps each row's state with its entry when the list changes; ids must be
        // unique, since LazyColumn throws on duplicate keys.
        items(viewModel, key = { it.id }) { faq ->
            Column(Modifier.padding(horizontal = 24.dp, vertical = 12.dp)) {
                Text(faq.question, color = ColorTokens.titleColor(), fontSize = 17.sp, fontWeight = FontWeight.Bold)
                Text(faq.answer, Modifier.padding(top = 8.dp), color = ColorTokens.secondaryText(), fontSize = 15.sp)
                // An entry with a null link shows no link row.
                faq.link?.let { link ->
                    Text(link, Modifier.padding(top = 8.dp).clickable { ShareHelper.openLink(context, link) }, color = ColorTokens.accent(), fontSize = 15.sp)
                }
            }
        }
    }
}
