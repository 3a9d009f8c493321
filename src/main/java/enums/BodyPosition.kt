package enums

/** The position a stretch is done in: the catalogue's categoryType. */
enum class BodyPosition { STANDING, KNEELING, LYING }
