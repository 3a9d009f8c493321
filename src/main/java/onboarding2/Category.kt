package onboarding2

/** The kind of exercise a stretch is. */
enum class Category { STRETCH, STRENGTH, MOBILITY, RELAXATION }
