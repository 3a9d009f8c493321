package app.text

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

/** Text whose font shrinks step by step until it fits in [maxLines] at the width it is given. */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontSize: TextUnit = style.fontSize,
    alignment: Alignment = Alignment.TopStart,
    maxLines: Int = Int.MAX_VALUE,
) {
    var size by remember(text, fontSize) { mutableStateOf(fontSize) }
    Box(modifier, contentAlignment = alignment) {
        Text(
            text = text,
            style = style.copy(fontSize = size),
            maxLines = maxLines,
            onTextLayout = { if (it.hasVisualOverflow && size.value > 1f) size *= 0.9f }
        )
    }
}
