/*
 * Reads, saves and deletes referral codes through Firestore, with each call waiting for its task.
 */
package app.referral

import com.bravario.bend.referrals.data.dtos.ReferralCodeDTO
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/** The referral codes in Firestore, one document per code. */
class ReferralDataSource @Inject constructor() {
    private val codes = FirebaseFirestore.getInstance().collection("referralCodes")

    /**
     * Each collection makes one fresh read and emits once; later changes in Firestore are not
     * streamed.
     */
    val flow: Flow<List<ReferralCodeDTO?>> = flow {
        emit(codes.get().await().toObjects(ReferralCodeDTO::class.java))
    }

    suspend fun save(referralCode: ReferralCodeDTO) {
        // Saving a code that already exists replaces its document.
        codes.document(referralCode.code).set(referralCode).await()
    }

    suspend fun delete(referralCode: ReferralCodeDTO) {
        codes.document(referralCode.code).delete().await()
    }
}
