package text.layout

import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import kotlin.math.abs
import kotlin.math.max
import text.style.PaddingSpan

// Shared [TextMetrics] instance.
internal val sharedMetrics = TextMetrics()

// Cached result for lines with no line padding.
internal val zeroSize: Long = packSize(0, 0)

/** Packs two Ints into a Long (high 32 bits = left, low 32 = right) via [SizeCodec]. */
internal fun packSize(left: Int, right: Int): Long =
    SizeCodec.encode((left.toLong() shl 32) or (right.toLong() and 0xFFFFFFFFL))

/**
 * Computes font metrics for an empty last line (zero characters) to ensure the
 * layout's total height accounts for its height.
 *
 * If the last line is empty but has spans that affect line height (e.g. line spacing spans),
 * we measure a single-line ZWS layout to get its metrics.
 */
internal fun getEmptyLineMetrics(
    layoutParams: LayoutParams,
    paint: TextPaint,
    textDirectionHeuristic: TextDirectionHeuristic,
    spans: Array<out PaddingSpan>?,
): Paint.FontMetricsInt? = computeEmptyLineMetrics(layoutParams, paint, textDirectionHeuristic, spans)

/**
 * Computes the largest top and bottom padding of the spans.
 * Only negative paddings count, by their absolute value.
 */
internal fun getSpanPadding(spans: Array<out PaddingSpan>): Long =
    computeSpanPadding(spans)

/**
 * Finds all padding spans of the text, or null if the text has none.
 */
internal fun getSpans2(layoutParams: LayoutParams): Array<out PaddingSpan>? =
    findSpans(layoutParams)

/**
 * Evaluates ascent/descent/top/bottom bounds of the line and returns a packed
 * [SizeCodec]-encoded value, where the left 32 bits represent top padding
 * and the right 32 bits represent bottom padding.
 */
internal fun getPadding(layoutParams: LayoutParams): Long = computePadding(layoutParams)

/**
 * Returns null unless the last line holds no characters and at least one padding span exists, so
 * callers can fall back to the layout's own metrics.
 */
private fun computeEmptyLineMetrics(
    layoutParams: LayoutParams,
    paint: TextPaint,
    textDirectionHeuristic: TextDirectionHeuristic,
    spans: Array<out PaddingSpan>?,
): Paint.FontMetricsInt? {
    // Assumes at least one line; with lineCount() of zero the index would be -1.
    val lastLineNum = layoutParams.lineCount() - 1
    // Only measure empty lines that have spans affecting the layout height.
    if (
        layoutParams.layout().getLineStart(lastLineNum) == layoutParams.layout().getLineEnd(lastLineNum) &&
        !spans.isNullOrEmpty()
    ) {
        // Measure a single line layout holding a zero-width space that carries the first span.
        val spannableString = SpannableString("\u200b")
        // Only the first span is carried over; any other spans on the empty line are not measured.
        val firstSpan = spans.first()

        // Passing true only when the last line is also line 0 keeps a leading-only effect from
        // applying to a trailing empty line.
        val newSpan = firstSpan.toSpan(
            0,
            spannableString.length,
            // The flag is kept only when the last line is also the first one.
            lastLineNum == 0 && firstSpan.isLeading()
        )

        // EXCLUSIVE_EXCLUSIVE is enough because the one-character text is never edited after the
        // span is set.
        spannableString.setSpan(
            newSpan,
            0,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Measure just the zero width space as the text to find its height and store.
        val lineTempLayout = StaticLayoutFactory.createStaticLayout(
            text = spannableString,
            paint = paint,
            width = Int.MAX_VALUE,
            start = 0,
            end = spannableString.length,
            textDir = textDirectionHeuristic,
            includeFontPadding = layoutParams.includePad(),
            useLineSpacingFromFallbacks = layoutParams.useLineSpacingFromFallbacks(),
        )
        // Top and bottom are read from the temporary layout's first line, so they are offsets
        // within that one-line layout.
        val tempResult = Paint.FontMetricsInt()
        tempResult.ascent = lineTempLayout.getLineAscent(0)
        tempResult.descent = lineTempLayout.getLineDescent(0)
        tempResult.top = lineTempLayout.getLineTop(0)
        tempResult.bottom = lineTempLayout.getLineBottom(0)
        return tempResult
    }
    return null
}

/**
 * Only negative paddings shrink the line, so their magnitudes are collected; e.g. tops of -3 and
 * -7 with bottoms of 2 and -4 give packSize(7, 4).
 */
private fun computeSpanPadding(spans: Array<out PaddingSpan>): Long {
    var fixTopPadding = 0
    var fixBottomPadding = 0
    spans.forEach {
        if (it.topPadding() < 0) {
            fixTopPadding = max(fixTopPadding, abs(it.topPadding()))
        }
        if (it.bottomPadding() < 0) {
            fixBottomPadding = max(fixBottomPadding, abs(it.bottomPadding()))
        }
    }

    // Returning the shared zeroSize keeps the all-zero case free of a second encode.
    if (fixTopPadding != 0 || fixBottomPadding != 0) {
        return packSize(fixTopPadding, fixBottomPadding)
    }
    return zeroSize
}

/**
 * Empty Spanned text still queries spans, because an empty text can carry spans that
 * getEmptyLineMetrics measures.
 */
private fun findSpans(layoutParams: LayoutParams): Array<out PaddingSpan>? {
    val text = layoutParams.text()
    return if (text !is Spanned) {
        null
    } else if (SpanUtils.hasSpan(text, PaddingSpan::class.java) || text.isEmpty()) {
        text.getSpans(0, text.length, PaddingSpan::class.java)
    } else {
        null
    }
}

/**
 * Returns the canonical [TextDirectionHeuristic] instance matching [direction].
 * Falls back to FIRSTSTRONG_LTR for invalid values.
 */
internal fun getTextDirectionHeuristic(direction: Int): TextDirectionHeuristic =
    when (direction) {
        // The integers 0..5 map in this order; reordering them changes every caller's direction.
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }

/**
 * Computes and returns the max (positive) top and bottom padding for the line as
 * a packed [SizeCodec] value (left = top, right = bottom).
 */
private fun computePadding(layoutParams: LayoutParams): Long {
    // Font padding already in the layout, or a truncated line, needs no extra room, so no fixup is
    // computed.
    if (layoutParams.includePad() || layoutParams.isTruncated()) {
        return zeroSize
    }
    val paint = layoutParams.layout().paint
    val text = layoutParams.layout().text
    val start = layoutParams.layout().getLineStart(0)
    val end = layoutParams.layout().getLineEnd(0)

    // Neither value is assigned a default here; each branch below sets it.
    var fixTopPadding: Int
    var fixBottomPadding: Int
    // Check top padding
    var lineBounds = TextMeasure.measureBounds(paint, text, start, end)

    val lineTop = layoutParams.layout().getLineAscent(0)
    val topBounds = lineBounds.top

    // Ascent and bounds top are negative offsets from the baseline; e.g. ascent -20 with ink top
    // -24 gives 4 pixels of top padding.
    fixTopPadding = if (topBounds < lineTop) {
        lineTop - topBounds
    } else {
        layoutParams.layout().topPadding
    }

    // Check bottom padding
    if (layoutParams.lineCount() != 1) {
        val lineNumber = layoutParams.lineCount() - 1
        lineBounds = TextMeasure.measureBounds(
            paint,
            text,
            layoutParams.layout().getLineStart(lineNumber),
            layoutParams.layout().getLineEnd(lineNumber)
        )
    }

    val lineBottom = layoutParams.layout().getLineDescent(layoutParams.lineCount() - 1)
    val bottomBounds = lineBounds.bottom

    // E.g. descent 5 with ink bottom 9 gives 4 pixels of bottom padding.
    fixBottomPadding = if (bottomBounds > lineBottom) {
        bottomBounds - lineBottom
    } else {
        layoutParams.layout().bottomPadding
    }

    return if (fixTopPadding != 0 || fixBottomPadding != 0) {
        packSize(fixTopPadding, fixBottomPadding)
    } else {
        zeroSize
    }
}

internal fun hasEllipsis(layout: Layout, lineNum: Int): Boolean = layout.getEllipsisCount(lineNum) > 0
