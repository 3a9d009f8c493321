/*
 * Maps a page index to that review's body for use as the pager key.
 */
package app.paywall

internal class ReviewItemProvider(
    private val reviews: List<Review>
) : (Int) -> Any {
    fun reviewAt(index: Int): Any = reviews[index].body

    override fun invoke(index: Int): Any = reviewAt(index)
}
