/*
 * Exposes one account record as a set of streams, one per field, and writes single fields back by
 * key. Each getter calls accountDataSource.observeUserData() and wraps the result in a small Flow
 * class. That class's nested collector maps every emitted UserDataDTO to one field, turning empty
 * strings or a null record into null or false. Setters pass a fixed string key and a value to
 * setValue, or to addValue for list-like fields. The wrappers hold no state, so each collect call
 * collects the upstream flow again and emits once per upstream item, repeated values included.
 */
package app.install

import app.data.AccountDataSource
import com.bravario.bend.database.data.dtos.UserDataDTO
import com.google.firebase.Timestamp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserProfileRepositoryImpl(
    private val accountDataSource: AccountDataSource
) : UserProfileRepository {
    /**
     * Reads the initialAppVersion_AND property, matching the key setInitialAppVersionAnd writes,
     * while getInitialAppVersionFlow reads the separate initialAppVersion property.
     */
    override suspend fun getInitialAppVersionAndFlow(): Flow<String?> =
        InitialAppVersionAndFlow(accountDataSource.observeUserData())

    override suspend fun getInitialAppVersionFlow(): Flow<String?> =
        InitialAppVersionFlow(accountDataSource.observeUserData())

    override suspend fun getCompletedReviewPromptFlow(): Flow<Boolean> =
        CompletedReviewPromptFlow(accountDataSource.observeUserData())

    override suspend fun getEmailFlow(): Flow<String?> =
        EmailFlow(accountDataSource.observeUserData())

    override suspend fun getCustomerFlow(): Flow<Boolean> =
        CustomerFlow(accountDataSource.observeUserData())

    override suspend fun getFreeUserFlow(): Flow<Boolean> =
        FreeUserFlow(accountDataSource.observeUserData())

    override suspend fun getNameFlow(): Flow<String?> =
        NameFlow(accountDataSource.observeUserData())

    /**
     * Emits the stored Timestamp as it is, with no empty-to-null step, unlike the string getters.
     */
    override suspend fun getFreeTrialExpirationDateFlow(): Flow<Timestamp?> =
        FreeTrialExpirationDateFlow(accountDataSource.observeUserData())

    override suspend fun getLifetimeMemberFlow(): Flow<Boolean> =
        LifetimeMemberFlow(accountDataSource.observeUserData())

    /**
     * Field keys are string literals, so renaming a UserDataDTO property does not update them;
     * each key must be kept in step with the DTO by hand.
     */
    override suspend fun setDateInstalled(dateInstalled: Timestamp) {
        accountDataSource.setValue("dateInstalled", dateInstalled)
    }

    override suspend fun setInitialAppVersionAnd(appVersion: String) {
        accountDataSource.setValue("initialAppVersion_AND", appVersion)
    }

    /**
     * Written under currentAppVersion_AND; no getter in this class reads it back.
     */
    override suspend fun setCurrentAppVersionAnd(appVersion: String) {
        accountDataSource.setValue("currentAppVersion_AND", appVersion)
    }

    override suspend fun setDateLastOpened(dateTime: Timestamp) {
        accountDataSource.setValue("dateLastOpened", dateTime)
    }

    override suspend fun setDateLastStretched(dateTime: Timestamp?) {
        // A missing date is stored as an empty string
        accountDataSource.setValue("dateLastStretched", dateTime ?: "")
    }

    /**
     * The code is forwarded as given, null included, under the same key that
     * addPurchasedReferralsCodes uses.
     */
    override suspend fun addPurchasedReferralsCode(code: String?) {
        accountDataSource.addValue("purchasedReferralsCodes", code)
    }

    /**
     * Makes one addValue call per code, in list order; an empty list makes no call, and a code
     * listed twice is passed twice.
     */
    override suspend fun addPurchasedReferralsCodes(codes: List<String>) {
        codes.forEach { accountDataSource.addValue("purchasedReferralsCodes", it) }
    }

    override suspend fun setCompletedReviewPrompt(didComplete: Boolean) {
        accountDataSource.setValue("completedReviewPrompt", didComplete)
    }

    override suspend fun setFreeTrialExpirationDate(expirationDate: Timestamp?) {
        // A missing date is stored as an empty string
        accountDataSource.setValue("freeTrialExpirationDate", expirationDate ?: "")
    }

    override suspend fun setFcmToken(token: String) {
        accountDataSource.setValue("fcmToken", token)
    }

    override suspend fun setCustomer(isCustomer: Boolean) {
        accountDataSource.setValue("isCustomer", isCustomer)
    }

    override suspend fun setLifetimeMember(isLifetimeMember: Boolean) {
        accountDataSource.setValue("isLifetimeMember", isLifetimeMember)
    }

    override suspend fun setDateDeleted(dateDeleted: Timestamp) {
        accountDataSource.setValue("dateDeleted", dateDeleted)
    }

    override suspend fun setDeleted(isDeleted: Boolean) {
        accountDataSource.setValue("isDeleted", isDeleted)
    }

    override suspend fun setName(name: String) {
        accountDataSource.setValue("name", name)
    }

    override suspend fun setEmail(email: String) {
        accountDataSource.setValue("email", email)
    }

    /**
     * Adds one device per call through addValue rather than replacing the devices field, despite
     * the plural method name.
     */
    override suspend fun setDevices(device: String) {
        accountDataSource.addValue("devices", device)
    }
}

/**
 * Building this wrapper does no work; upstream collection starts only when collect is called.
 */
class InitialAppVersionAndFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<String?> {
    /**
     * Wraps the downstream collector so each upstream DTO is mapped before it is forwarded;
     * exceptions and cancellation pass straight through this call.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(InitialAppVersionAndCollector(collector))
    }

    class InitialAppVersionAndCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // ifEmpty turns "" into null, so a null record, a null property and an empty string
            // all emit null, while "2.1" emits "2.1".
            val initialAppVersionAnd = value?.initialAppVersion_AND?.ifEmpty { null }
            collector.emit(initialAppVersionAnd)
        }
    }
}

class InitialAppVersionFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(InitialAppVersionCollector(collector))
    }

    class InitialAppVersionCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // Same rule as InitialAppVersionAndCollector, but reads the initialAppVersion
            // property.
            val initialAppVersion = value?.initialAppVersion?.ifEmpty { null }
            collector.emit(initialAppVersion)
        }
    }
}

class CompletedReviewPromptFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CompletedReviewPromptCollector(collector))
    }

    class CompletedReviewPromptCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // A null record emits false, so collectors never receive null; a stored true passes
            // through.
            val completedReviewPrompt = value?.completedReviewPrompt ?: false
            collector.emit(completedReviewPrompt)
        }
    }
}

class EmailFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(EmailCollector(collector))
    }

    class EmailCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // An email stored as "" is reported as null, the same as having no email.
            val email = value?.email?.ifEmpty { null }
            collector.emit(email)
        }
    }
}

class CustomerFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(CustomerCollector(collector))
    }

    class CustomerCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // Same false default for a null record as CompletedReviewPromptCollector.
            val isCustomer = value?.isCustomer ?: false
            collector.emit(isCustomer)
        }
    }
}

class FreeUserFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FreeUserCollector(collector))
    }

    class FreeUserCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // Defaults to false when the record is null; nothing here ties this value to
            // isCustomer or to the trial date.
            val isFreeUser = value?.isFreeUser ?: false
            collector.emit(isFreeUser)
        }
    }
}

class NameFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(NameCollector(collector))
    }

    class NameCollector(private val collector: FlowCollector<String?>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // Both "" and a null record emit null, so collectors need only a null check.
            val name = value?.name?.ifEmpty { null }
            collector.emit(name)
        }
    }
}

class FreeTrialExpirationDateFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<Timestamp?> {
    override suspend fun collect(collector: FlowCollector<Timestamp?>) {
        flow.collect(FreeTrialExpirationDateCollector(collector))
    }

    class FreeTrialExpirationDateCollector(private val collector: FlowCollector<Timestamp?>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // A null record emits null; any Timestamp the DTO holds is passed on unchanged.
            val freeTrialExpirationDate = value?.freeTrialExpirationDate
            collector.emit(freeTrialExpirationDate)
        }
    }
}

class LifetimeMemberFlow(
    private val flow: Flow<UserDataDTO?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(LifetimeMemberCollector(collector))
    }

    class LifetimeMemberCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<UserDataDTO?> {
        override suspend fun emit(value: UserDataDTO?) {
            // A null record emits false, the same default as the other Boolean collectors.
            val isLifetimeMember = value?.isLifetimeMember ?: false
            collector.emit(isLifetimeMember)
        }
    }
}
