package com.bravario.bend.domain.reminders

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.DayOfWeek
import java.time.LocalTime

/** A stretch reminder: at time on each of days, while enabled. */
@Entity(tableName = "reminder_notification_table")
data class Reminder(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String = "",
    val time: LocalTime,
    @ColumnInfo(name = "repeatDays") val days: Set<DayOfWeek>,
    @ColumnInfo(name = "isOn") val isEnabled: Boolean = true,
)
