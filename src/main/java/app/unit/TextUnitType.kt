package app.unit

/**
 * An entity that can be used to represent `sp` and `em` units, or `Unspecified`.
 */
@kotlin.jvm.JvmInline
value class TextUnitType internal constructor(internal val packedValue: Long) {
    /**
     * Each value equals the type bits used in TextUnit.packedValue, so a TextUnit type can be
     * compared to these directly.
     */
    companion object {
        /**
         * Indicates that the [TextUnit]'s value is unspecified.
         */
        val Unspecified: TextUnitType = TextUnitType(0)

        /**
         * `sp` units.
         */
        val Sp: TextUnitType = TextUnitType(0x100000000L)

        /**
         * `em` units.
         */
        val Em: TextUnitType = TextUnitType(0x200000000L)
    }

    /**
     * Any packed value other than the three constants prints as "Invalid".
     */
    override fun toString(): String {
        return when (this) {
            Unspecified -> "Unspecified"
            Sp -> "Sp"
            Em -> "Em"
            else -> "Invalid"
        }
    }
}
