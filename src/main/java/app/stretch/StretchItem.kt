package app.stretch

/** One stretch of a custom routine: the exercise's id and how much its time is scaled. */
data class StretchItem(val id: Long, val multiplier: Float)
