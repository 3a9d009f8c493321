/*
 * Builds the caution text for an exercise. Caution areas and conditions are each mapped to display
 * names through stringProvider and lowercased. Each group becomes one sentence whose wording
 * depends on how many items it holds. buildCautionText then drops any empty sentence and always
 * adds a fixed general caution at the end, separating paragraphs with blank lines.
 */
package app.exercise

import onboarding2.CautionArea
import onboarding2.Condition

/**
 * Builds a warning string based on the intersected caution areas and conditions.
 */
fun buildExerciseWarning(
    intersectedObteTo: Set<CautionArea>,
    intersectedConditions: Set<Condition>,
    stringProvider: (String) -> String
): String {
    // String builder to make a custom warning for user caution areas and/or conditions
    var cautionAreaString = ""
    var cautionString = ""

    if (intersectedObteTo.isNotEmpty()) {

        val obteTo = intersectedObteTo
            .map { stringProvider(it.nameKey).lowercase() }

        // The singular wording is used only when exactly one area matched.
        val areaString = if (obteTo.size > 1) "areas" else "an area"
        val areaList = if (obteTo.size > 2) {
            val separator = "and ${obteTo.last()}"

            // With limit size - 1 and the truncated text, [neck, back, knee] becomes "neck, back,
            // and knee", with a comma before the last item.
            obteTo.joinToString(
                prefix = "This exercise impacts your ",
                postfix = ", which you've identified as $areaString of caution.",
                limit = obteTo.size - 1,
                truncated = separator
            )
        } else if (obteTo.size == 2) {
            "This exercise impacts your ${obteTo[0]} and ${obteTo[1]}, " +
                "which you've identified as $areaString of caution."
        } else {
            "This exercise impacts your ${obteTo[0]}, " +
                "which you've identified as $areaString of caution."
        }

        cautionAreaString = areaList
    }

    if (intersectedConditions.isNotEmpty()) {

        val conditions =
            intersectedConditions.map { stringProvider(it.nameKey).lowercase() }

        cautionString = if (conditions.size > 2) {
            // All but the last item are joined here and the postfix adds the last one, so [a, b,
            // c] becomes "a, b, and/or c.".
            conditions.dropLast(1).joinToString(
                prefix = "This exercise may be difficult for someone with ",
                postfix = ", and/or ${conditions.last()}."
            )
        } else if (conditions.size == 2) {
            "This exercise may be difficult for someone with " +
                "${conditions[0]} and/or ${conditions[1]}."
        } else {
            "This exercise may be difficult for someone with " +
                "${conditions[0]}."
        }
    }

    return buildCautionText(cautionAreaString, cautionString)
}

private fun buildCautionText(areaCautionInfo: String, conditionInfo: String): String {
    // Empty sentences are removed so no blank paragraph appears. When both inputs are empty, only
    // the default text is returned.
    val strings = listOf(areaCautionInfo, conditionInfo).filter { it.isNotEmpty() }
    val defaultString =
        "Please use caution while performing this exercise. Go slowly and stop if you feel any pain or discomfort."

    return strings
        .plus(defaultString)
        .joinToString("\n\n")
}
