/*
 * Holds two ready-made composable lambdas that callers place inside a Column, since both take
 * ColumnScope as their receiver. Each draws one string resource, kept to a single line, in a color
 * taken from ColorTokens.
 */
package app.dalnezo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import com.bravario.bend.R

/**
 * Single-line header texts shown in the custom routine flow.
 */
object RoutineComposables {

    /**
     * Centered, full-width title with 32dp below it; text too long for one line ends in an
     * ellipsis.
     */
    val headerComposable: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.setup_your_routine_title),
            modifier = Modifier
                .padding(bottom = 32.dp)
                .fillMaxWidth(),
            color = ColorTokens.titleColor(),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * Start-aligned subtitle with 6dp side padding; no overflow is set, so text past one line is
     * clipped rather than ellipsized.
     */
    val subtitleComposable: @Composable ColumnScope.() -> Unit = {
        Text(
            stringResource(R.string.what_type_of_workout_title),
            modifier = Modifier
                .padding(start = 6.dp, end = 6.dp, bottom = 8.dp),
            color = ColorTokens.subtitleColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
    }
}
