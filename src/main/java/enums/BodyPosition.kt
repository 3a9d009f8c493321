package enums

/** The position a stretch is done in; the bundled data and the code name none yet. */
enum class BodyPosition
