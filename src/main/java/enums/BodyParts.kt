package enums

import kotlinx.serialization.Serializable

/** The body areas a stretch works; the catalogue names none yet. */
@Serializable
enum class BodyParts(val labelRes: Int)
