package app.rating

/** Where the in-app review keeps whether the user has rated. */
interface RatingStore
