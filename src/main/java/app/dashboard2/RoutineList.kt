/*
 * Renders completed routines as a lazily built, scrolling column of tappable rows, each with a
 * circular cover image, a relative completion time and the title. RoutineList turns the input into
 * an indexed map, uses its keys as item keys and its values as row data, and places an inset
 * divider between rows. Each row passes its routineId to the caller's onItemClick.
 */
package app.dashboard2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.onBackground
import app.player.ui.BodyText
import androidx.compose.material3.HorizontalDivider
import coil.compose.AsyncImage
import dashboard.RoutineUiState
import util.toIndexedMap
import java.time.ZonedDateTime

@Composable
fun RoutineList(
    modifier: Modifier,
    paddingValues: PaddingValues,
    completedRoutines: List<RoutineUiState>,
    onItemClick: (routineId: String) -> Unit
) {
    // The map is rebuilt only when completedRoutines changes. Its keys let the LazyColumn match
    // rows across updates.
    val indexedList by remember(completedRoutines) {
        mutableStateOf(completedRoutines.toIndexedMap())
    }

    // The bottom content padding adds 92dp to the scaffold's bottom inset. With a 24dp inset, the
    // last row can scroll up to 116dp above the list's bottom edge.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 8.dp,
            end = 0.dp,
            bottom = paddingValues.calculateBottomPadding() + 92.dp
        )
    ) {
        // Looking up the key and the value at the same position keeps each row's key and data
        // together.
        items(
            count = indexedList.size,
            key = { indexedList.keys.elementAt(it) }
        ) { index ->
            val item = indexedList.values.elementAt(index)
            RoutineItemEntry(
                modifier = Modifier,
                title = item.title,
                coverImage = item.coverImage,
                completedDate = item.completedDate,
                routineId = item.routineId,
                onItemClick = onItemClick
            )
            // Add divider after each item except the last one
            if (index < completedRoutines.size - 1) {
                // The 100dp start inset is the row's 24dp padding plus the 60dp image plus the
                // 16dp spacer, so the divider starts under the text column.
                HorizontalDivider(modifier = Modifier
                    .padding(
                        start = 100.dp
                    )
                    .fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun RoutineItemEntry(
    modifier: Modifier,
    title: String,
    @DrawableRes coverImage: Int?,
    completedDate: ZonedDateTime,
    routineId: String,
    onItemClick: (String) -> Unit
) {
    // The click lambda is remembered per onItemClick and routineId, so recompositions reuse it
    // until either input changes.
    val onClickCallback = remember(onItemClick, routineId) {
        { onItemClick(routineId) }
    }

    // Because clickable comes before padding, the touch area covers the whole 100dp-high row,
    // including its 24dp side padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(100.dp)
            .clickable(onClick = onClickCallback)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The nullable drawable resource id is passed to Coil as the model and cropped into a 60dp
        // circle.
        AsyncImage(
            model = coverImage,
            contentDescription = "",
            modifier = Modifier.size(60.dp).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.width(16.dp))

        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = formatRelativeTime(completedDate),
                color = onBackground(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(4.dp))
            BodyText(
                text = title,
                fontSize = 20.sp
            )
        }
    }
}
