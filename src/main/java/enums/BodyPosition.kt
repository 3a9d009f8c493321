package enums

import kotlinx.serialization.Serializable

/** The positions a stretch is done in; the catalogue names none yet. */
@Serializable
enum class BodyPosition
