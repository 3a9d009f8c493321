package app.routine4

/**
 * isPremiumFeature defaults to true.
 */
data class Routine(
    override val id: String,
    val coverImage: Int? = null,
    val routineImage: Int? = null,
    override val title: String,
    val description: Int?,
    override val stretches: List<Stretch>,
    val isPremiumFeature: Boolean = true
) : BaseRoutine {
    override val duration: Long
        get() = stretches.sumDurations()

    /**
     * Returns the fixed coverImage, unlike DalneZo, which looks up a stretch image.
     */
    override val firstCoverImage: Int?
        get() = coverImage
}
