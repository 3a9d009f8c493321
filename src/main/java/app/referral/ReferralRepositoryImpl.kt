/*
 * Backs the referral repository with a data source, converting codes to DTOs on writes and DTO
 * lists to codes on reads.
 */
package app.referral

import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import referral.ReferralCode
import referral.toDTO

class ReferralRepositoryImpl @Inject constructor(
    private val dataSource: ReferralDataSource
) : ReferralRepository {

    /**
     * Built once per instance, but the mapping runs anew for each collection.
     */
    override val flow: Flow<List<ReferralCode?>> =
        MappedReferralFlow(dataSource.flow)

    override suspend fun save(referralCode: ReferralCode) {
        dataSource.save(referralCode.toDTO())
    }

    override suspend fun delete(referralCode: ReferralCode) {
        dataSource.delete(referralCode.toDTO())
    }
}
