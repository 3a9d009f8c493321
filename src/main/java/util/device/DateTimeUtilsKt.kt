/*
 * Provides numeric id stepping, an offset encoding for ids, and conversions between java.time
 * values, epoch-second doubles and Firebase Timestamps. Offset ids are numbers of 10000 or more,
 * and nextId and previousId return them unchanged, as they do any empty or non-digit string. The
 * epoch conversions run on the Default dispatcher, and the Timestamp and LocalDateTime conversions
 * use the system default zone.
 */
package util.device

import android.text.TextUtils
import com.google.firebase.Timestamp
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val String.nextId: String
    get() {
        // isDigitsOnly is true for "", so the empty id is returned unchanged first.
        if (isEmpty() || !TextUtils.isDigitsOnly(this)) {
            return this
        }
        if (isOffsetId(this)) {
            return this
        }
        val nextId = (toIntOrNull() ?: 0).plus(1)
        // For example "00042" becomes "00043". Ids of 10000 or more return earlier, so the result
        // never exceeds five digits.
        return nextId.toString().padStart(5, '0').takeLast(5)
    }

val String.previousId: String
    get() = if (isNotEmpty() && TextUtils.isDigitsOnly(this)) {
        if (isOffsetId(this)) {
            this
        } else {
            // No padding is applied here: "00043" steps back to "42".
            val previousId = Integer.parseInt(this).minus(1)
            previousId.toString()
        }
    } else {
        this
    }
/**
 * Turns [untrimmedId] into an offset id by adding 10000.
 * Offset ids start at 10000.
 *
 * @see isOffsetId
 */
fun encodeId(untrimmedId: Long): String {
    // encodeId(5) gives "10005", which decodeId turns back into 5.
    return (10_000 + untrimmedId).toString()
}
/**
 * Whether [id] is an offset id.
 * Offset ids start at 10000.
 *
 * @see encodeId
 */
fun isOffsetId(id: String): Boolean = id.toLong() >= 10000
fun String.decodeId(): Long {
    return (toLong() - 10_000)
}

suspend fun toEpochSecondsDouble(time: ZonedDateTime): Double {
    return withContext(Dispatchers.Default) {
        // Nanoseconds are scaled to six decimal places with HALF_UP, so 1 s plus 123456789 ns
        // gives 1.123457.
        BigDecimal(time.toInstant().epochSecond)
            .add(BigDecimal(time.toInstant().nano).divide(BigDecimal(1_000_000_000), 6, RoundingMode.HALF_UP))
            .toDouble()
    }
}

suspend fun fromEpochSecondsDouble(seconds: Double): ZonedDateTime {
    return withContext(Dispatchers.Default) {
        // The fractional part becomes nanoseconds, so 1.25 gives 1 second plus 250000000 ns.
        ZonedDateTime.ofInstant(
            Instant.ofEpochSecond(seconds.toLong(), ((seconds % 1) * 1_000_000_000).toLong()),
            ZoneId.systemDefault()
        )
    }
}
// Conversions between LocalDateTime and Timestamp
fun Timestamp.timestampToLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(
    Instant.ofEpochSecond(seconds, nanoseconds.toLong()), ZoneId.systemDefault()
)

fun LocalDateTime.localDateTimeToTimestamp(): Timestamp = atZone(
    ZoneId.systemDefault(),
).let { Timestamp(it.toEpochSecond(), it.nano) }

// Conversions between ZonedDateTime and Timestamp
fun Timestamp.timestampToZonedDateTime(): ZonedDateTime = ZonedDateTime.ofInstant(
    Instant.ofEpochSecond(seconds, nanoseconds.toLong()), ZoneId.systemDefault()
)

fun ZonedDateTime.zonedDateTimeToTimestamp(): Timestamp = Timestamp(
    toEpochSecond(),
    nano,
)

/**
 * Shares the yyyy-MM-dd pattern with parseDate, so the two round-trip.
 */
fun LocalDate.formatDate(): String = format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))

fun String.parseDate(): LocalDate = LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
