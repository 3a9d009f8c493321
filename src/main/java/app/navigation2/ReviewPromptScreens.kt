/*
 * Lays out the free-text review step: the question, a fixed-height text box with a
 * remaining-character counter pinned in its corner, and a closing note. The composable holds no
 * state of its own. The caller passes the current text in and receives each edit through the
 * callback. The field and the counter change only when the caller feeds a new value back in.
 */
package app.navigation2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.player.ui.UppercaseText
import app.reviewquestion.QuestionText
import app.reviewquestion.ReviewQuestion
import app.theme.ColorTokens
import app.theme.ThemeTextStyles

/**
 * Stateless content for one review prompt. inputText must be the latest value the caller stored
 * from onTextChanged, because the field shows only what it is given, so unsaved keystrokes would
 * not appear.
 */
@Composable
fun reviewPromptContent(
    modifier: Modifier = Modifier,
    question: ReviewQuestion,
    inputText: String,
    onTextChanged: (String) -> Unit
) {
    // The caller's modifier is applied first, then full width and 24 dp padding on every side
    // around the whole column.
    Column (
        modifier = modifier
            .fillMaxWidth()
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The question is drawn through the ReviewQuestion extension at full column width.
        question.QuestionText(
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(24.dp))
        // A 200 dp box holds both the text field and the counter, so the counter can be laid over
        // the field's bottom-end corner instead of sitting below it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        ) {
            // titleBox names the text field and goNextText names the counter; both serve only as
            // constraint anchors.
            val (titleBox, goNextText) = createRefs()
            TextField(
                modifier = Modifier.constrainAs(titleBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                }
                    .border(
                        border = BorderStroke(
                            width = 2.dp,
                            color = ColorTokens.outline()
                        ),
                        shape = ThemeTextStyles.titleStyle(ThemeTextStyles.defaultStyle)
                    ),
                value = inputText,
                onValueChange = { onTextChanged(it) },
                shape = ThemeTextStyles.titleStyle(ThemeTextStyles.defaultStyle),
                colors = TextFieldDefaults.colors(
                    unfocusedTextColor = ColorTokens.textColor(),
                    focusedContainerColor = ColorTokens.fieldBackground(),
                    unfocusedContainerColor = ColorTokens.fieldBackground(),
                    cursorColor = ColorTokens.textColor(),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Characters left out of 500
            UppercaseText(
                text = "${500 - inputText.length}",
                fontSize = 14.sp,
                modifier = Modifier.constrainAs(goNextText) {
                    // The counter sits 16 dp in from the field's bottom and end edges and is drawn
                    // over the field because it is declared after it. The value is 500 minus the
                    // current length, so 120 typed characters show 380.
                    bottom.linkTo(titleBox.bottom, margin = 16.dp)
                    end.linkTo(titleBox.end, margin = 16.dp)
                },
                fontWeight = FontWeight.Medium
            )
        }
        // Same 24 dp gap as above the field, separating it from the closing note.
        Spacer(Modifier.height(24.dp))
        Text(
            text = buildAnnotatedString {
                // Only the "P.S." prefix is bold; the rest of the note uses the Text's normal
                // weight.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("P.S.")
                }
                append(" We're very thoughtful about the experience we create for our users so your feedback is much appreciated!")
            },
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
