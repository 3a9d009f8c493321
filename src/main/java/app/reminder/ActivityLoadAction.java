/*
 * Binds a MainActivity and a SetPremiumState so that a no-argument callback can later call
 * ReminderSetupPaddingContent.requestExactAlarmPermissionFlow with both. Both references are fixed
 * at construction, and the activity stays reachable for as long as this callback is held.
 */
package app.reminder;

import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function0;

import premium.SetPremiumState;

public final class ActivityLoadAction implements Function0 {
    public final MainActivity activity;
    public final SetPremiumState setPremiumState;
    public ActivityLoadAction(MainActivity mainActivity, SetPremiumState setPremiumState) {
        this.activity = mainActivity;
        this.setPremiumState = setPremiumState;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent
                .requestExactAlarmPermissionFlow(this.activity, this.setPremiumState);
    }
}
