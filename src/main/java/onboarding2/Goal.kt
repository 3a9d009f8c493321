/*
 * Goals with their label resources; asGoal maps an index by declaration order, 0 to FLEXIBILITY
 * through 4 to RELAXATION, and throws outside that range.
 */
package onboarding2

import app.R

enum class Goal(val label: Int) {
    FLEXIBILITY(R.string.goal_flexibility),
    MOBILITY(R.string.goal_mobility),
    POSTURE(R.string.goal_posture),
    PAIN_RELIEF(R.string.goal_pain_relief),
    RELAXATION(R.string.goal_relaxation);

    companion object {
        /** Goals were once stored by position. */
        fun asGoal(index: Int): Goal = entries[index]
    }
}
