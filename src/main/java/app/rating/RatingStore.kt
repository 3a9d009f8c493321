package app.rating

/**
 * Where the user's in-app rating is kept (`DataStoreRatingStore`).
 */
interface RatingStore
