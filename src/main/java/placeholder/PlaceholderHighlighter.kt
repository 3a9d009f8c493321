/*
 * Bolds the substituted placeholder inside a formatted string resource.
 */
package placeholder

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Formats the string resource with [placeholder] and styles the placeholder's first occurrence.
 */
@Composable
fun highlightPlaceholder(
    placeholder: String,
    @StringRes resId: Int
): AnnotatedString {
    // placeholder is passed as the resource's format argument.
    val source = stringResource(resId, placeholder)
    // For example, "Hi Ann!" with "Ann" gives start 3 and end 6. If placeholder is absent, indexOf
    // returns -1, and the range becomes -1 until length - 1.
    val start = source.indexOf(placeholder)

    return AnnotatedString(
        text = source,
        spanStyles = listOf(
            AnnotatedString.Range(
                item = SpanStyle(
                    fontWeight = FontWeight.Bold
                ),
                start = start,
                end = start + placeholder.length
            )
        )
    )
}
