/*
 * Declares the calls that push account data to the backend. Each call returns a Result<Unit>, so
 * callers read success or failure from the value.
 */
package repository

import com.bravario.bend.database.data.dtos.DalneZoDTO
import com.bravario.bend.database.data.dtos.RecentRoutineDTO
import java.time.LocalDateTime
import java.time.ZonedDateTime

interface AccountSyncApi {
    /**
     * Takes the recent routines together with a map whose keys are timestamp strings.
     */
    suspend fun syncRecentRoutines(timestampToRoutineMap: Map<String, String>, recentRoutines: List<RecentRoutineDTO>): Result<Unit>

    /**
     * Sends the whole account snapshot in one call. The dates are zoned except the free-trial end,
     * which is a LocalDateTime, and only the last stretch date and the free-trial end may be null.
     */
    suspend fun syncAccountData(
        bendID: String,
        adjustID: String,
        name: String,
        email: String,
        deviceId: String,
        isNotFirstTimeUser: Boolean,
        subscribedToEmail: Boolean,
        subscribedToEmailTimestamp: ZonedDateTime,
        appVersion: String,
        initialAppVersion: String,
        rcOriginalUserID: String,
        isSubscribedToRevenueCat: Boolean,
        lastStretchDate: ZonedDateTime?,
        installDate: ZonedDateTime,
        createdDate: ZonedDateTime,
        dateLastOpened: ZonedDateTime,
        favoriteRoutineIDs: List<String>,
        obteTo: List<String>,
        conditions: List<String>,
        customRoutines: List<DalneZoDTO>,
        experienceLevel: String,
        focusAreas: List<String>,
        recentRoutines: List<RecentRoutineDTO>,
        routineDates: List<String>,
        isResearchParticipant: Boolean,
        endOfFreeTrialDate: LocalDateTime?,
        purchasedReferralsCodes: List<String>
    ): Result<Unit>
}
