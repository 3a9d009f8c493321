/*
 * Converts types Room cannot store to text or numbers and back, in matching pairs. Because the
 * class is a ProvidedTypeConverter, an instance must be handed to the database builder rather than
 * created by Room.
 */
package app.converters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import app.data.local.LocalStretch
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Room converters of the app database: days and lists as text, zoned timestamps as epoch millis.
 */
@ProvidedTypeConverter
class TypeConverters {
    @TypeConverter
    fun repeatDaysToString(days: Set<DayOfWeek>): String = days.joinToString(",") { it.name }

    /**
     * Splitting an empty string gives one empty piece, which the filter drops, so an empty set
     * round-trips. For example, "MONDAY,FRIDAY" gives {MONDAY, FRIDAY}.
     */
    @TypeConverter
    fun stringToRepeatDays(value: String): Set<DayOfWeek> =
        value.split(",").filter { it.isNotEmpty() }.map { DayOfWeek.valueOf(it) }.toSet()

    @TypeConverter
    fun timeToString(time: LocalTime): String = time.toString()

    @TypeConverter
    fun stringToTime(value: String): LocalTime = LocalTime.parse(value)

    @TypeConverter
    fun dateTimeToString(dateTime: LocalDateTime): String = dateTime.toString()

    @TypeConverter
    fun stringToDateTime(value: String): LocalDateTime = LocalDateTime.parse(value)

    @TypeConverter
    fun zonedToMillis(dateTime: ZonedDateTime): Long = dateTime.toInstant().toEpochMilli()

    /**
     * Only the instant is stored, so the original zone is lost; values come back in the device's
     * current zone.
     */
    @TypeConverter
    fun millisToZoned(value: Long): ZonedDateTime = Instant.ofEpochMilli(value).atZone(ZoneId.systemDefault())

    @TypeConverter
    fun stringsToString(list: List<String>): String = Json.encodeToString(list)

    /**
     * Reads the JSON array that stringsToString writes; text that is not such an array makes
     * decoding throw.
     */
    @TypeConverter
    fun stringToStrings(value: String): List<String> = Json.decodeFromString(value)

    @TypeConverter
    fun stretchesToString(list: List<LocalStretch>): String = Json.encodeToString(list)

    @TypeConverter
    fun stringToStretches(value: String): List<LocalStretch> = Json.decodeFromString(value)
}
