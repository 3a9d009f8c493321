/*
 * Snapshot of the review prompt screen; defaults describe an empty feedback step with no question.
 */
package app.navigation2

import app.reviewquestion.ReviewQuestion

data class ReviewPromptUIState(
    val question: ReviewQuestion? = null,
    val continueButtonText: String = "Submit",
    val screenTitle: String = "Feedback",
    val inputText: String = ""
)
