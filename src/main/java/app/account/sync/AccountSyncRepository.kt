/*
 * Uploads a user's account profile and recently completed routines to a remote store through
 * AccountDataSource, as the AccountSyncApi implementation. syncAccountData flattens the given
 * profile fields into one string-keyed map, turning its date values into timestamps, and saves
 * that map in a single call. syncRecentRoutines turns each RecentRoutineDTO into a
 * DocumentRoutineDTO through buildRoutineDocument and uploads them all together to the "routines"
 * collection. Both public methods run on Dispatchers.IO, while each routine lookup runs on
 * Dispatchers.Default and falls back to the custom routines when the in-memory lookup throws.
 */
package app.account.sync

import android.content.Context
import app.routine3.toRoutine
import app.routine4.durationOf
import app.data.AccountDataSource
import com.bravario.bend.database.data.dtos.DalneZoDTO
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import app.routines2.RoutineRepository
import com.bravario.bend.database.data.dtos.DocumentRoutineDTO
import com.bravario.bend.database.data.dtos.RecentRoutineDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import repository.AccountSyncApi
import routines.RoutineRepository as CustomRoutinesApi
import util.device.nextId
import util.device.previousId
import util.device.getSimOrLocaleCountry
import util.device.localDateTimeToTimestamp
import util.device.zonedDateTimeToTimestamp
import java.time.LocalDateTime
import java.time.ZonedDateTime

/**
 * The injected context is only used to work out the region code when saving account data.
 */
class AccountSyncRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val accountDataSource: AccountDataSource,
    private val customRoutinesRepository: CustomRoutinesApi
) : AccountSyncApi {

    /**
     * Documents keep the order of recentRoutines, and an empty list still leads to one upload call
     * with no documents. If any routine cannot be resolved, the exception from require escapes
     * this method before anything is uploaded, rather than coming back inside the Result.
     */
    override suspend fun syncRecentRoutines(
        timestampToRoutineMap: Map<String, String>,
        recentRoutines: List<RecentRoutineDTO>
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            val routineDocuments = ArrayList<DocumentRoutineDTO>(recentRoutines.size)

            for (routine in recentRoutines) {
                val routineDoc = buildRoutineDocument(routine, timestampToRoutineMap)
                routineDocuments.add(routineDoc)
            }

            // The Result returned by uploadDocuments is handed back unchanged as this method's
            // result.
            accountDataSource.uploadDocuments(collection = "routines", routineDocuments)
        }
    }

    override suspend fun syncAccountData(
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
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            // Some stored keys differ from the parameter names, for example isNotFirstTimeUser is
            // stored as completedReviewPrompt, isSubscribedToRevenueCat as isCustomer and
            // isResearchParticipant as isLifetimeMember. Nullable dates are stored as null, and
            // emailOptInDate is null unless subscribedToEmail is true. The devices entry holds
            // only this deviceId. The last three entries are written as fixed values whatever the
            // input.
            val userDataMap = hashMapOf(
                "adjustID" to adjustID,
                "bendID" to bendID,
                "obteTo" to obteTo,
                "completedReviewPrompt" to isNotFirstTimeUser,
                "conditions" to conditions,
                "currentAppVersion_AND" to appVersion,
                "customRoutines" to customRoutines,
                "dateCreated" to createdDate.zonedDateTimeToTimestamp(),
                "dateInstalled" to installDate.zonedDateTimeToTimestamp(),
                "dateLastOpened" to dateLastOpened.zonedDateTimeToTimestamp(),
                "dateLastStretched" to lastStretchDate?.zonedDateTimeToTimestamp(),
                "devices" to listOf(deviceId),
                "email" to email,
                "emailOptIn" to subscribedToEmail,
                "emailOptInDate" to if (subscribedToEmail) subscribedToEmailTimestamp.zonedDateTimeToTimestamp() else null,
                "experienceLevel" to experienceLevel,
                "favoriteRoutineIDs" to favoriteRoutineIDs,
                "focusAreas" to focusAreas,
                "initialAppVersion_AND" to initialAppVersion,
                "isCustomer" to isSubscribedToRevenueCat,
                "name" to name,
                "rcOriginalUserID" to rcOriginalUserID,
                "recentRoutines" to recentRoutines,
                "regionCode" to getSimOrLocaleCountry(context),
                "routineDates" to routineDates,
                "isLifetimeMember" to isResearchParticipant,
                "freeTrialExpirationDate" to endOfFreeTrialDate?.localDateTimeToTimestamp(),
                "purchasedReferralsCodes" to purchasedReferralsCodes,
                "fcmToken" to "",
                "isFreeUser" to false,
                "initialAppVersion" to ""
            )

            // The whole map goes out in one save, and its Result becomes the method's result.
            accountDataSource.saveAccountData(userDataMap)
        }
    }

    /**
     * Returns a key whose value equals targetValue, or null if none does. If several keys share
     * that value, which one comes back depends on the iteration order of the given map.
     */
    private fun findKeyByValue(
        routineNameMap: Map<String, String>,
        targetValue: String
    ): String? {
        // Collect all matching key-value pairs into a Map
        val matchingEntries = routineNameMap.entries
            .filter { it.value == targetValue }
            .associate { it.key to it.value }

        // Return the first key, or null if no match
        return matchingEntries.keys.firstOrNull()
    }

    private suspend fun buildRoutineDocument(
        routine: RecentRoutineDTO,
        timestampToRoutineMap: Map<String, String>
    ): DocumentRoutineDTO {
        return withContext(Dispatchers.Default) {

            // The routine id is mapped through previousId before any lookup, and the same mapped id
            // is later turned into the document id by nextId.
            val memoryRoutineId = routine.id.previousId

            // get routine from memory, falling back to the custom routines
            var currentRoutine = try {
                // Any exception from the in-memory lookup, not only a missing id, sends control to
                // the custom-routine fallback.
                RoutineRepository.getRoutineById(memoryRoutineId)
            } catch (e: Exception) {
                // The map is searched in reverse: the key whose value equals the mapped routine id
                // is used as the custom routine id.
                val fetchedId = findKeyByValue(routineNameMap = timestampToRoutineMap, memoryRoutineId)
                // first() suspends until the flow emits, and only that first value is used.
                val dalneZo = customRoutinesRepository.observeRoutine(fetchedId.orEmpty()).first()
                dalneZo?.let { toRoutine(it) }
            }

            // Besides failing fast with IllegalArgumentException, this smart-casts currentRoutine
            // to non-null for the lines below.
            require(currentRoutine != null) { "Routine with id $memoryRoutineId not found" }

            val date = routine.date
            val id = memoryRoutineId.nextId
            // Integer division truncates, so a durationOf value of 90500 gives 90.
            val durationInSeconds = currentRoutine.durationOf().toInt() / 1000
            val stretchIds = currentRoutine.stretches.map { it.id }
            // Both lists map the same stretches in the same order, so stretchTimes[i] belongs to
            // stretchOrder[i].
            val stretchDurations = currentRoutine.stretches.map { it.multiplier.toInt() }

            DocumentRoutineDTO(
                date = date,
                id = id,
                seconds = durationInSeconds,
                stretchOrder = stretchIds,
                stretchTimes = stretchDurations
            )
        }
    }
}
