/*
 * Thin pass-throughs to FocusAreaStore. set accepts only non-null parts, which the store's
 * List<BodyPart?> parameter also takes.
 */
package app.focusparts

import app.focus.FocusAreaStore
import javax.inject.Inject
import onboarding2.BodyPart

class GetFocusPartsUseCase @Inject constructor(private val store: FocusAreaStore) {
    fun get() = store.observeFocusAreas()
}

class SetFocusPartsUseCase @Inject constructor(private val store: FocusAreaStore) {
    suspend fun set(focusParts: List<BodyPart>) = store.saveFocusAreas(focusParts)
}
