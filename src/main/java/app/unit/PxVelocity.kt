package app.unit

import kotlin.jvm.JvmInline

/**
 * Value class used to store velocity values in pixels per second.
 *
 * This value class represents a pair of [Float]s which specify velocity
 * in horizontal [x] and vertical [y] directions.
 *
 * @property packedValue The raw bits of [x] in the upper 32 bits and of [y] in the lower 32 bits.
 */
@JvmInline
value class PxVelocity internal constructor(internal val packedValue: Long) {

    /**
     * Returns the horizontal component of this [PxVelocity] in pixel units.
     */
    val x: Float
        get() = unpackFloat2(packedValue)

    /**
     * Returns the vertical component of this [PxVelocity] in pixel units.
     */
    val y: Float
        get() = unpackFloat1(packedValue)

    /**
     * Returns a copy of this [PxVelocity] with the given components replaced.
     */
    fun copy(x: Float = this.x, y: Float = this.y): PxVelocity =
        PxVelocity(packFloats(x, y))

    /**
     * Adds a [PxVelocity] to [this] component-wise.
     */
    operator fun plus(other: PxVelocity) =
        PxVelocity(packFloats(x + other.x, y + other.y))

    /**
     * Subtracts a [PxVelocity] from [this] component-wise.
     */
    operator fun minus(other: PxVelocity) =
        PxVelocity(packFloats(x - other.x, y - other.y))

    /**
     * Multiplies [this] by a scalar.
     */
    operator fun times(operand: Float) =
        PxVelocity(packFloats(x * operand, y * operand))

    override fun toString() = "($x, $y) px/sec"

    /**
     * Zero packs to 0L because +0f has all-zero raw bits in both halves.
     */
    companion object {
        /**
         * Represents a [PxVelocity] where [x] and [y] are 0.
         */
        val Zero = PxVelocity(0L)

        /**
         * The mask on val2 stops sign extension of a negative raw bit pattern from overwriting
         * val1 in the upper half. For example, -1f has raw bits 0xBF800000, which would otherwise
         * become 0xFFFFFFFFBF800000.
         */
        internal inline fun packFloats(val1: Float, val2: Float): Long {
            return (val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xFFFFFFFFL)
        }

        /**
         * toInt keeps only the low 32 bits, which hold y.
         */
        internal inline fun unpackFloat1(value: Long) = Float.fromBits(value.toInt())

        /**
         * The arithmetic shift brings the upper 32 bits, which hold x, down; toInt drops the
         * sign-filled upper half.
         */
        internal inline fun unpackFloat2(value: Long) = Float.fromBits((value shr 32).toInt())
    }
}
