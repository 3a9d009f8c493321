/*
 * Passes a list, null entries included, straight to the injected store's saveObteTo, with no
 * filtering or checks.
 */
package app.data

import app.obteto.CautionAreaStore
import javax.inject.Inject
import onboarding2.CautionArea

class RepositoryListWriter @Inject constructor(
    private val repository: CautionAreaStore
) {
    suspend fun writeList(list: List<CautionArea?>) {
        repository.saveObteTo(list)
    }
}
