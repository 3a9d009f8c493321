/*
 * A no-argument callback that calls ReminderSetupPaddingContent.openAppDetails with the
 * MainActivity captured at construction and returns that call's result.
 */
package app.reminder;

import com.bravario.bend.app.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityRefreshAction implements Function0 {
    public final MainActivity activity;
    public ActivityRefreshAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent.openAppDetails(this.activity);
    }
}
