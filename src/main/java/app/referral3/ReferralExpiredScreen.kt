/*
 * Renders a fixed, centered notice that a referral code has expired, with an icon, a bold title, a
 * muted explanation and a single OK button. The screen keeps no state of its own, and its only
 * action is the button, which hands control straight back through the caller's onClose.
 */
package app.referral3

import com.bravario.bend.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.selection.primaryButton
import app.theme.ColorTokens
import coil.compose.AsyncImage

@Composable
fun ExpiredContent(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // The 32 dp padding is chained after the caller's modifier, so any size the caller sets bounds
    // the outside and the content sits inside that margin.
    Column(modifier = modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(Modifier.height(16.dp))
        // The fraction applies to the width left after padding, so a 360 dp column gives the icon
        // 0.3 × 296, about 89 dp.
        AsyncImage(model = R.drawable.referral_expired_icon, contentDescription = "Expired Referral Code", modifier = Modifier.fillMaxWidth(0.3f))
        Spacer(Modifier.height(32.dp))
        Text(text = "Referral Code Expired", modifier = Modifier.fillMaxWidth(), color = ColorTokens.onSurface(), fontSize = 21.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(16.dp))
        Text(text = "This referral code is no longer available.", modifier = Modifier.fillMaxWidth(), color = ColorTokens.onSurfaceVariant(), fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
        Spacer(Modifier.height(48.dp))
        primaryButton(modifier = Modifier.height(50.dp), onClick = onClose, text = "OK")
        Spacer(Modifier.height(16.dp))
    }
}
