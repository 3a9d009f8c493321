package app.unit

/**
 * An entity that can be used to represent `sp` and `em` units, or `Unspecified`.
 *
 * The unit type is kept in bits 32..39 of [packedValue] and the [Float] value in the low 32 bits.
 */
@kotlin.jvm.JvmInline
value class TextUnit internal constructor(internal val packedValue: Long) {
    /**
     * The unit type bits of [packedValue].
     */
    internal val typeMask: Long
        get() = packedValue and 0xff00000000L

    /**
     * True when this [TextUnit] is `sp`.
     */
    val isSp: Boolean get() = typeMask == 0x100000000L

    /**
     * The [TextUnitType] of this [TextUnit].
     */
    val type: TextUnitType
        get() = unitTypes[(typeMask ushr 32).toInt()]

    /**
     * The [value] of this [TextUnit].
     */
    val value: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    /**
     * Types outside Unspecified, Sp and Em fall to "Invalid"; a type index of 3 or more throws
     * from the unitTypes lookup before this is reached.
     */
    override fun toString(): String {
        return when (type) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "$value.sp"
            TextUnitType.Em -> "$value.em"
            else -> "Invalid"
        }
    }

    /**
     * The array order must match the type bits: 0 is Unspecified, 0x1 shifted up by 32 is Sp, 0x2
     * shifted up by 32 is Em.
     */
    companion object {
        // Indexed by the unit type bits shifted down by 32.
        private val unitTypes = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)

        /**
         * A [TextUnit] without a unit type and with a NaN value.
         */
        val Unspecified: TextUnit = pack(0L, Float.NaN)
    }
}
