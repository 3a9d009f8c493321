package size

/**
 * A representation of a 2D size.
 *
 * @param width The horizontal component of the size.
 * @param height The vertical component of the size.
 */
data class Size(
    val width: Dimension,
    val height: Dimension,
) {

    /**
     * Equality is structural, so sizes built from equal Pixels values compare equal.
     */
    companion object {

        /** A size whose width and height are both undefined. */
        @JvmField
        val ZERO = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
