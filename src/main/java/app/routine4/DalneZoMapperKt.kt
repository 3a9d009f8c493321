/*
 * Converts a DalneZo into a DataDalneZo, copying fields directly except stretches, which pass
 * through toSummaries, and each Long cover-image id, which becomes its decimal string.
 */
package app.routine4

import app.routine3.DataDalneZo

/**
 * isDeleted is carried into DataDalneZo.
 */
fun DalneZo.toRoutine(): DataDalneZo {
    return DataDalneZo(
        id = id,
        title = title,
        stretches = stretches.toSummaries(),
        customCoverImages = customCoverImages.map { it.toString() },
        created = created,
        lastUpdate = lastUpdate,
        isDeleted = isDeleted
    )
}
