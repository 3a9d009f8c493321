/*
 * Puts the four onboarding answers behind one injectable class, each read and write forwarded
 * straight to the store that owns that answer. Experience, focus areas and caution areas are read
 * through observe calls, while conditions use a plain getter. Every write is a suspend call that
 * passes a whole answer at once, so callers need a coroutine.
 */
package preferences

import app.account.sync.ConditionsRepository
import app.experience.ExperienceRepository
import app.focus.FocusAreaStore
import app.obteto.CautionAreaStore
import javax.inject.Inject
import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.Experience

/** The onboarding answers (experience, focus parts, conditions, caution areas) in the stores onboarding writes. */
class OnBoardingPreferences @Inject constructor(
    private val experienceRepository: ExperienceRepository,
    private val focusAreaStore: FocusAreaStore,
    private val conditionsRepository: ConditionsRepository,
    private val cautionAreaStore: CautionAreaStore,
) {
    fun experience() = experienceRepository.observeExperienceLevel()
    fun focusAreas() = focusAreaStore.observeFocusAreas()
    /**
     * Conditions come from getConditions rather than an observe call, so whether this updates over
     * time is up to ConditionsRepository.
     */
    fun healthConditions() = conditionsRepository.getConditions()
    fun obteTo() = cautionAreaStore.observeObteTo()
    suspend fun saveExperience(experience: Experience?) = experienceRepository.saveExperienceLevel(experience)
    suspend fun saveFocusAreas(focusAreas: List<BodyPart>) = focusAreaStore.saveFocusAreas(focusAreas)
    /**
     * Conditions are saved through the repository's sync call rather than a save call, unlike the
     * other three answers.
     */
    suspend fun saveHealthConditions(conditions: List<Condition>) = conditionsRepository.syncConditions(conditions)
    suspend fun saveObteTo(obteTo: List<CautionArea>) = cautionAreaStore.saveObteTo(obteTo)
}
