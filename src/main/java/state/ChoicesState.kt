package state

import onboarding2.BodyPart
import onboarding2.CautionArea
import onboarding2.Condition
import onboarding2.Experience

/** The profile's choice editors: every option, what is picked now, and whether the edit is done. */
data class ChoicesState(
    val experienceOptions: List<Experience> = emptyList(),
    val focusAreaOptions: List<BodyPart> = emptyList(),
    val healthConditionOptions: List<Condition> = emptyList(),
    val cautionAreaOptions: List<CautionArea> = emptyList(),
    val selectedExperience: Experience? = null,
    val selectedFocusAreas: List<BodyPart> = emptyList(),
    val selectedHealthConditions: List<Condition> = emptyList(),
    val selectedObteTo: List<CautionArea> = emptyList(),
    val isSubmitted: Boolean = false,
)
