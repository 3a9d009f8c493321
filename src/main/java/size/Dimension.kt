package size

/** A dimension in either pixels or an undefined placeholder. */
sealed class Dimension {

    /** A discrete amount of physical pixels. */
    class Pixels(@JvmField val px: Int) : Dimension() {
        /**
         * Zero and negative values are rejected, so a Pixels instance always holds a positive
         * count.
         */
        init {
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Pixels && px == other.px
        }

        /**
         * Equal pixel counts give equal hashes, matching equals.
         */
        override fun hashCode(): Int = px

        override fun toString(): String = px.toString()
    }

    /** Used to represent a length that can't be calculated without additional information. */
    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
