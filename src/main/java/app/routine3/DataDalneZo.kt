/*
 * Routine data between the storage, server, domain and document mappers.
 */
package app.routine3

import app.data.local.LocalStretch as StretchEntity
import java.time.ZonedDateTime

data class DataDalneZo(
    val id: String,
    val title: String,
    val customCoverImages: List<String> = emptyList(),
    val stretches: List<StretchEntity>,
    val isDeleted: Boolean = false,
    val created: ZonedDateTime,
    val lastUpdate: ZonedDateTime,
)
