package app.routine.sync

import app.paywall4.SubscriptionManager
import onboarding2.BodyPart
import app.routine.data.task.Task
import app.routine.device.getDeviceName
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first

/**
 * コルーチン: upload
 */
class SyncSessionCoroutine(
    val signUpManager: SignUpManager,
    val loadKey: Deferred<String?>,
    val loadVersion: Deferred<String?>,
    val loadFirstDate: Deferred<ZonedDateTime?>,
    val loadSecondDate: Deferred<ZonedDateTime?>,
    val fallbackDate: ZonedDateTime,
    val loadFlag: Deferred<Boolean>,
    val loadFirstList: Deferred<MutableList<Task>?>,
    val loadSecondList: Deferred<MutableList<Task>?>,
    val loadThirdList: Deferred<MutableList<Category>?>,
    val loadFourthList: Deferred<MutableList<WorkoutSplit>?>,
    val loadString: Deferred<String?>,
    val loadBodyParts: Deferred<MutableList<String>?>,
    val loadIds: Deferred<MutableList<Long>?>,
    val loadNames: Deferred<MutableList<String>?>,
    val loadFlag2: Deferred<Boolean>,
    val loadTime: Deferred<LocalDateTime?>,
    val loadList5: Deferred<MutableList<Instruction>?>,
    val textOne: String,
    val textTwo: String,
    val textThree: String,
    val isEnabled: Boolean,
) {
    // The deferred values are awaited one after another, in the order of the arguments below.
    suspend operator fun invoke(scope: CoroutineScope) = signUpManager.userDataMigrationRepository.uploadRecord(
            key = loadKey.await(),
            userName = getDeviceName(),
            appVersion = loadVersion.await()?.ifBlank { null} ?: "4.10.00",
            latestVersionAtSignUp = "4.10.00",
            originalAppUserId = SubscriptionManager.getOriginalAppUserId() ?: "",
            isPremium = SubscriptionManager.subscriptionStatusFlow.first(),
            pickedRoutineDate = loadFirstDate.await(),
            backupDate = loadSecondDate.await() ?: fallbackDate,
            dataSize = fallbackDate,
            registerDate = fallbackDate,
            flag = loadFlag.await(),
            taskList = loadFirstList.await(),
            activityList = loadSecondList.await() ?: listOf(),
            categoryList = loadThirdList.await() ?: listOf(),
            split = loadFourthList.await(),
            bodyMetricsUnit = loadString.await(),
            bodyParts = loadBodyParts.await()?.ifEmpty { null } ?: listOf(BodyPart.FULL_BODY.key),
            setMetricsCategoryIds = loadIds.await(),
            setMetricsPropertyNames = loadNames.await(),
            weightRecordId = loadFlag2.await(),
            weightRecordDate = loadTime.await(),
            weightRecordKg = loadList5.await(),
            region = textOne,
            language = textTwo,
            timeZoneId = textThree,
            isIcloudEnabled = isEnabled,
            premiumUntil = fallbackDate,
        )
}
