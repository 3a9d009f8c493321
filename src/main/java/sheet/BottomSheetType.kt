package sheet

/** Which bottom sheet a screen shows, if any. */
enum class BottomSheetType { HIDDEN, INSTRUCTIONS, OPTIONS }
