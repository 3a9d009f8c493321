/*
 * Gives feedback questions the styled message type and draws them at 24 sp.
 */
package app.reviewquestion

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.styledtext.StyledMessage
import app.styledtext.StyledMessageText

/** A feedback question: its text and the range of its key word, shown like any styled message. */
typealias ReviewQuestion = StyledMessage

/**
 * Only the font size is fixed; the rest is left to StyledMessageText.
 */
@Composable
fun ReviewQuestion.QuestionText(modifier: Modifier = Modifier) = StyledMessageText(this, modifier, fontSize = 24.sp)
