/*
 * Renders one toggle option. Whether its id is in selectedIds picks the button style and which
 * callback a tap fires, so each tap asks the caller to flip the selection.
 */
package app.selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ui.TitleText
import app.theme.AppShellSurface
import app.theme.ButtonCornerSize
import app.theme.MainBackgroundTop
import app.theme.themeShape

/**
 * 선택됨 → Outlined 버튼, 미선택 → Filled 버튼으로 표시.
 * [onSelected]와 [onUnselected]는 눌린 아이템의 id를 콜백으로 받음.
 */
@Composable
fun SelectableOptionButton(
    id: String,
    title: String,
    selectedIds: List<String>,
    onSelected: (String) -> Unit,
    onUnselected: (String) -> Unit
) {
    // Both branches share this modifier and shape, so switching state keeps the same width and
    // 40dp height.
    val modifier = Modifier
        .padding(6.dp)
        .fillMaxWidth()
        .height(40.dp)
    val shape = themeShape(ButtonCornerSize)

    if (id in selectedIds) {
        // A selected option reports deselection, and it keeps this style until the caller drops
        // the id from selectedIds.
        OutlinedButton(
            onClick = { onUnselected(id) },
            modifier = modifier,
            shape = shape,
            border = BorderStroke(2.dp, AppShellSurface)
        ) {
            // The selected label uses TitleText at Medium weight, while the unselected one uses
            // SemiBold in the background-top color.
            TitleText(text = title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    } else {
        Button(
            onClick = { onSelected(id) },
            modifier = modifier,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppShellSurface
            )
        ) {
            // The label stays on one line, so a long title is cut off rather than making the
            // button taller.
            Text(
                text = title,
                color = MainBackgroundTop,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
