package streak

/** The formatter `app.whatsnew.StreakRepository` is built with; the repository calls none of its members. */
class StreakFormatter
