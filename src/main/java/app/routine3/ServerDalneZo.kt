/*
 * Routine as exchanged with the server: the data fields plus createdBy, which no field of
 * DataDalneZo holds.
 */
package app.routine3

import app.data.local.LocalStretch as StretchEntity
import java.time.ZonedDateTime

data class ServerDalneZo(
    val id: String,
    val title: String,
    val customCoverImages: List<String>,
    val stretches: List<StretchEntity>,
    val isDeleted: Boolean,
    val created: ZonedDateTime,
    val lastUpdate: ZonedDateTime,
    val createdBy: String,
)
