package app.dao

import androidx.room.Dao

/** Room DAO over stats_table; nothing in the app queries it yet. */
@Dao
interface StatsDao
